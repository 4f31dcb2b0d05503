/*
 * Deletes a named SharedPreferences file through the Context and reports the platform's Boolean
 * result.
 */
package app.prefs

import android.content.Context

object PreferenceUtils {
    fun deletePreferences(context: Context, name: String): Boolean {
        return context.deleteSharedPreferences(name)
    }
}
