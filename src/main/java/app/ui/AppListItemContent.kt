/*
 * Draws one row of the language list. e reads the LanguageOption at the given index from
 * itemsProvider's current list and marks it selected when it equals what selectedProvider returns.
 * It then passes the item to ScreenComponents.languageItem with onItemSelected, a cached tap
 * action and itemContent.
 */
package app.ui

import app.voice.data.LanguageOption

class AppListItemContent(
    val itemsProvider: () -> Any?,
    val selectedProvider: () -> LanguageOption?,
    val onItemSelected: (LanguageOption) -> Unit,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val headerContent: (Any?) -> Unit,
    val title: String?,
) : kh.g_2 {
    override fun e(
        scope: Any?,
        index: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val position = index as Int
        val composer1 = composer as w0.o_2
        var flag = changed as Int
        if ((flag and 0x30) == 0) {
            flag = flag or if (composer1.d(position)) 32 else 16
        }
        if (composer1.N(flag and 1, (flag and 0x91) != 144)) {
            val item = (itemsProvider.invoke() as wh.b_2).get(position) as LanguageOption
            // A null selection never matches, because the cast on the line above throws on null
            // rather than yielding a null item.
            val isSelected = item == selectedProvider.invoke()
            var onTap = composer1.K()
            if (onTap === w0.k_2.a) {
                // This is built only when the slot value read back is w0.k_2.a, so the action
                // keeps the item first seen at this position.
                onTap = cj.c_2(headerContent, title, item, 10)
                composer1.g0(onTap)
            }
            ScreenComponents.languageItem(item, isSelected, onItemSelected, onTap as Function0<*>, itemContent, composer1, 24960)
        } else {
            composer1.Q()
        }
        return Unit
    }
}
