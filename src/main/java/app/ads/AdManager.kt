package app.ads

/** The ad manager that most callers import under this name: the one in ads/AdManager.kt. */
typealias AdManager = ads.AdManager
