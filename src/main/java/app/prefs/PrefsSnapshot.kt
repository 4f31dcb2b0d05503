/*
 * Pairs a SharedPreferences instance with a nullable, untyped set of keys.
 */
package app.prefs

import android.content.SharedPreferences

class PrefsSnapshot(
    val prefs: SharedPreferences,
    val keys: Set<*>?,
)
