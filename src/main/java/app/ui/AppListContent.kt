/*
 * Feeds a list scope from itemsProvider. Each invoke takes the item count from the provider's
 * current value and builds a key with s0.r over the same provider. It hands both to x, together
 * with an AppListItemContent that carries every other field.
 */
package app.ui

import app.voice.data.LanguageOption

class AppListContent(
    val itemsProvider: () -> Any?,
    val selectedProvider: () -> LanguageOption?,
    val onItemSelected: (LanguageOption) -> Unit,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val headerContent: (Any?) -> Unit,
    val title: String?,
) : (e0.i_2) -> Unit {
    override fun invoke(scope: e0.i_2) {
        val provider = itemsProvider
        val size = ((provider.invoke() as wh.b_2) as xg.a_2).a()
        val key = s0.r(5, provider)
        val itemLambda = AppListItemContent(provider, selectedProvider, onItemSelected, itemContent, headerContent, title)
        com.google.android.gms.internal.measurement.c_2.x(scope, size, key, e1.g_2(-516956996, itemLambda, true))
    }
}
