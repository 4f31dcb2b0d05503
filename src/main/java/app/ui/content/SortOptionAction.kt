/*
 * Backs one sort option with two behaviours chosen by variant. Variant 0 reports whether label
 * equals the stored elsaLiaSortField. Any other variant logs a sort_items_by analytics event,
 * toggles the order when the same field is picked again, stores the field and reruns search(true).
 */
package app.ui.content

import android.os.Bundle

import app.analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import app.compose.actions.ElsaLiaViewModel

class SortOptionAction(
    @JvmField val scope: ElsaLiaViewModel,
    @JvmField val label: String,
    @JvmField val variant: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            0 -> return this.scope.preferences.elsaLiaSortField.value == this.label
            else -> {
                val viewModel = this.scope
                val settings = viewModel.preferences
                val analytics: FirebaseAnalytics = Analytics.get()
                val bundle = Bundle()
                val field = this.label
                bundle.putString("value", field)
                analytics.logEvent("sort_items_by", bundle)
                val currentSettings = viewModel.preferences
                // Choosing the active field again flips the sort order
                if (currentSettings.elsaLiaSortField.value == field) {
                    // Example: with elsaLiaSortOrder "ASC" this writes "DESC"; any other value,
                    // null included, becomes "ASC".
                    val order = if (currentSettings.elsaLiaSortOrder.value == "ASC") "DESC" else "ASC"
                    val editor = settings.prefs.edit()
                    editor.putString("elsaLiaSortOrder", order)
                    editor.apply()
                }
                // The field is written on every selection, even when it already matches, and
                // search runs after both writes.
                val editor = settings.prefs.edit()
                editor.putString("elsaLiaSortField", field)
                editor.apply()
                viewModel.search(true)
                return Unit
            }
        }
    }
}
