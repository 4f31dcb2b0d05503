package app.ui.content

import android.os.Bundle

import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import app.compose.actions.ElsaLiaViewModel
import wg.z_2

class SortOptionAction(
    @JvmField val scope: ElsaLiaViewModel,
    @JvmField val label: String,
    @JvmField val variant: Int,
) : kh.a_2 {

    override fun invoke(): Any? {
        when (variant) {
            // Variant 0 reports whether this label is the stored sort field. A null field matches
            // no label.
            0 -> return (this.scope.settings.sortField.value as String?) == this.label
            else -> {
                val viewModel = this.scope
                val settings = viewModel.settings
                val analytics: FirebaseAnalytics = Analytics.instance()
                val bundle = Bundle()
                val field = this.label
                bundle.putString("value", field)
                analytics.a(bundle, "sort_items_by")
                val currentSettings = viewModel.settings
                // Choosing the active field again flips the sort order
                if ((currentSettings.sortField.value as String?) == field) {
                    // ASC becomes DESC, and any other value, including null, becomes ASC.
                    val order = if ((currentSettings.sortOrder.value as String?) == "ASC") "DESC" else "ASC"
                    val editor = settings.prefs.edit()
                    editor.putString("elsaLiaSortOrder", order)
                    editor.apply()
                }
                // The field is written only after the comparison above, so the flip is decided
                // against the previous field.
                val editor = settings.prefs.edit()
                editor.putString("elsaLiaSortField", field)
                editor.apply()
                viewModel.reload(true)
                return z_2.a
            }
        }
    }
}
