/*
 * Two mutable flags, one saying whether consent was checked and one saying whether ads are
 * allowed.
 */
package app.ads;

public final class AdsFlags {
    public boolean consentChecked;
    public boolean adsAllowed;
}
