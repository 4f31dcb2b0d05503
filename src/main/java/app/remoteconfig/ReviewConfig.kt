package app.remoteconfig

/** When the in-app review is asked for: after how many plays, and whether a dialog asks first. */
data class ReviewConfig(val inAppReviewThreshold: Int, val showDialogBefore: Boolean)

/** The app's version codes in the store: the newest, and the oldest still served. */
data class AppVersions(val latest: Int, val minimum: Int)
