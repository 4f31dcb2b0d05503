/* Stand-in for the AdMob adapter class that keys a request's network extras (see MobileAds.kt). */
package com.google.ads.mediation.admob

class AdMobAdapter
