/*
 * One lambda class does two jobs chosen by kind. Kind 0 prunes option-set entries whose recorded
 * count differs from this lambda's count, and any other kind writes a character-count content
 * description onto a semantics node. Every path returns Unit, so callers use it only for its side
 * effects.
 */
package app.speech

import android.content.Context
import collection.OptionSet
import com.wellenix.avozdazueira.R
import scopes.ScopeMaps
import semantics.SemanticsNode
import semantics.setContentDescription

class TabActionLambda(
    @JvmField val context: Any?,
    @JvmField val count: Int,
    @JvmField val kind: Int,
    @JvmField val state: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                releaseStaleEntries(context as LanguageTab, state as OptionSet, p1 as Query?)
            }
            else -> {
                (p1 as SemanticsNode).setContentDescription("${(context as Context).getString(R.string.main_tab_what_to_speak_char_count_description, (state as ButtonState).count(), count)}")
            }
        }
        return Unit
    }

    // Walks the occupied slots of the set and drops entries recorded under another count.
    private fun releaseStaleEntries(tab: LanguageTab, option: OptionSet, query: Query?) {
        // Pruning happens only when the tab is still at this count, still holds this exact option
        // set, and the query is a Row; otherwise the call does nothing.
        if (tab.index == count && option == tab.option && query is Row) {
            val keys = option.keys
            // keyCursor is the last key word visited, so with fewer than two words the loop never
            // runs.
            val keyCursor = keys.size - 2
            if (keyCursor >= 0) {
                var keyIndex = 0
                while (true) {
                    var key = keys[keyIndex]
                    // Words that give this exact mask value are skipped whole, and any other word
                    // is scanned slot by slot.
                    if (((key.inv() shl 7) and key and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Below keyCursor the difference is negative, its inverse is non-negative,
                        // ushr 31 gives 0, and 8 slots are read. At keyCursor the inverse is -1,
                        // ushr 31 gives 1, so 7 slots are read and the return below ends the walk.
                        val slotCount = 8 - ((keyIndex - keyCursor).inv() ushr 31)
                        for (slotIndex in 0 until slotCount) {
                            if ((key and 0xffL) < 128L) {
                                // Each word packs 8 slot bytes, read from the low byte upward by
                                // shifting 8 bits per slot, so slot 2 of word 3 maps to index 26.
                                val index = (keyIndex shl 3) + slotIndex
                                val entry = option.entries[index]
                                val stale = option.values[index] != count
                                if (stale) {
                                    val observed = query.observed
                                    ScopeMaps.removeScope(observed, entry, tab)
                                    if (entry is DerivedValue) {
                                        // derivedIndex loses the value only once no observed scope
                                        // still refers to it.
                                        if (!observed.contains(entry)) {
                                            ScopeMaps.removeValue(query.derivedIndex, entry)
                                        }
                                        tab.pendingValues?.remove(entry)
                                    }
                                }
                                // The entry leaves the set only after its scope links have been
                                // cleaned up.
                                if (stale) {
                                    option.removeAt(index)
                                }
                            }
                            key = key shr 8
                        }
                        if (slotCount != 8) return
                    }
                    if (keyIndex == keyCursor) return
                    keyIndex++
                }
            }
        }
    }
}
