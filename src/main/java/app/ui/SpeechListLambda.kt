/*
 * Draws one row of a speech list for a given position, choosing among three layouts by kind. Kind
 * 0 reads SpeechListEntry items and shows labels as headings and all other entries as action items
 * with two callbacks. Kind 1 shows option values as action items. Any other kind, including the 2
 * set by the String constructor, draws a selectable row built from two text lists in options. Each
 * branch first folds the position's flags into dirty, then either draws or calls composer.Q(), and
 * keeps its lambdas in composer slots that are rebuilt only when their inputs change.
 */
package app.ui

import androidx.compose.ui.semantics.AppendedSemanticsElement
import s0.l8_2
import s0.m8_2
import s0.s4_2
import s0.u4_2
import s0.v7_2

/** Item content of the speech lists; [kind] selects which list it draws. */
class SpeechListLambda : kh.g_2 {
    /**
     * Values 0 and 1 pick the list branches; every other value falls to the selectable-row branch,
     * which the three-argument constructor always selects by setting 2.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the list for kinds 0 and 1, or the selected String for the selectable row; extra holds
     * the secondary click callback or the options to match, so the pair only makes sense together
     * with kind.
     */
    @JvmField
    val data: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val onItemClick: kh.c_2

    /**
     * Selectable-row form: selected is compared with each row's primary text, and onItemClick is
     * wrapped together with that text when the row is drawn.
     */
    constructor(selected: String, options: wh.f_2, onItemClick: kh.c_2) {
        kind = 2
        data = selected
        extra = options
        this.onItemClick = onItemClick
    }

    /**
     * List form: kind comes from the caller, and onSecondaryClick is kept in extra, where the kind
     * 0 and 1 branches cast it back to kh.c_2.
     */
    constructor(list: List<*>, onItemClick: kh.c_2, onSecondaryClick: kh.c_2, kind: Int) {
        this.kind = kind
        data = list
        this.onItemClick = onItemClick
        extra = onSecondaryClick
    }

    /**
     * Called once per item, with the position as an Int and the composer as a w0.o_2, and returns
     * the shared unit value whichever branch runs.
     */
    override fun e(scope: Any?, position: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val kind = this.kind
        val unit = wg.z_2.a
        val empty = w0.k_2.a
        // 16 is put into the position field when composer.d(index) is false, and 32 when it is
        // true; both values fall inside the 0x30 field.
        val unchanged = 16
        val onItemClick = this.onItemClick
        val extra = this.extra
        val data = this.data
        when (kind) {
            0 -> {
                val list = data as List<*>
                val onSecondaryClick = extra as kh.c_2
                val index = position as Int
                val composer = composerArg as w0.o_2
                var dirty = changedArg as Int
                // Fills the position field only when the caller left it at zero, so flags passed
                // in are kept. For example, changedArg 0 with composer.d false gives dirty 16.
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else unchanged)
                }
                // 0x91 keeps bits 1, 16 and 128, and the item is skipped only when these read
                // exactly 144. With dirty 16 the masked value is 16, so the item is drawn; with
                // 144 the code goes to composer.Q().
                if (composer.N(dirty and 1, (dirty and 0x91) != 144)) {
                    val entry = list[index] as SpeechListEntry
                    // Labels are plain headings; other entries are clickable items.
                    if (entry.isLabel) {
                        // Each branch opens with its own integer key through W and calls p(false)
                        // before leaving.
                        composer.W(1804153521)
                        val content = entry.content
                        val style = (composer.j(m8_2.a) as l8_2).i
                        // The heading semantics lambda is built once and stored with g0; later
                        // passes reuse whatever composer.K() returns unless it equals empty.
                        var rememberedSemantics = composer.K()
                        if (rememberedSemantics == empty) {
                            rememberedSemantics = vf.l_2(18)
                            composer.g0(rememberedSemantics)
                        }
                        val headingSemantics = rememberedSemantics as kh.c_2
                        v7_2.b(
                            content,
                            androidx.compose.foundation.layout.d_2.s(AppendedSemanticsElement(headingSemantics, false)),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131068
                        )
                        composer.p(false)
                    } else {
                        composer.W(1804630146)
                        val content = entry.content
                        // The click wrapper is rebuilt when composer.f(onItemClick) is true or
                        // nothing is stored yet; the trailing 0 and 1 on EntryAction tell the
                        // primary and secondary actions over the same entry apart.
                        val clickChanged = composer.f(onItemClick)
                        var rememberedOnClick = composer.K()
                        if (clickChanged || rememberedOnClick == empty) {
                            rememberedOnClick = EntryAction(onItemClick, entry, 0)
                            composer.g0(rememberedOnClick)
                        }
                        val onClick = rememberedOnClick as kh.a_2
                        val secondaryChanged = composer.f(onSecondaryClick)
                        var rememberedOnSecondary = composer.K()
                        if (secondaryChanged || rememberedOnSecondary == empty) {
                            rememberedOnSecondary = EntryAction(onSecondaryClick, entry, 1)
                            composer.g0(rememberedOnSecondary)
                        }
                        // Kind 0 passes a null first argument with flags 0 and 17, whereas kind 1
                        // passes i1.p_2.a with 6 and 16.
                        SpeechItems.actionItem(null, content, onClick, rememberedOnSecondary as kh.a_2, false, composer, 0, 17)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }
            1 -> {
                // The options arrive as wh.b_2 and are indexed as a List; each item is cast to
                // x8.e_2 and only its value is shown.
                val list: List<*> = data as wh.b_2<*>
                val onSecondaryClick = extra as kh.c_2
                val index = position as Int
                val composer = composerArg as w0.o_2
                var dirty = changedArg as Int
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else unchanged)
                }
                if (composer.N(dirty and 1, (dirty and 0x91) != 144)) {
                    val option = list[index] as x8.e_2
                    val value = option.value
                    val clickChanged = composer.f(onItemClick)
                    var rememberedOnClick = composer.K()
                    if (clickChanged || rememberedOnClick == empty) {
                        rememberedOnClick = OptionAction(onItemClick, option, 0)
                        composer.g0(rememberedOnClick)
                    }
                    val onClick = rememberedOnClick as kh.a_2
                    val secondaryChanged = composer.f(onSecondaryClick)
                    var rememberedOnSecondary = composer.K()
                    if (secondaryChanged || rememberedOnSecondary == empty) {
                        rememberedOnSecondary = OptionAction(onSecondaryClick, option, 1)
                        composer.g0(rememberedOnSecondary)
                    }
                    val onSecondary = rememberedOnSecondary as kh.a_2
                    SpeechItems.actionItem(i1.p_2.a, value, onClick, onSecondary, false, composer, 6, 16)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                val selected = data as String
                val options = extra as wh.f_2
                val index = position as Int
                val composer = composerArg as w0.o_2
                var dirty = changedArg as Int
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else unchanged)
                }
                if (composer.N(dirty and 1, (dirty and 0x91) != 144)) {
                    // The primary and secondary texts are read at this index from options.b() and
                    // options.d() through xg.p_2.H0 and stored only when the slot is empty, so a
                    // later change of options or index does not refresh them in this slot.
                    var rememberedPrimary = composer.K()
                    if (rememberedPrimary == empty) {
                        rememberedPrimary = xg.p_2.H0((options as xg.e_2).b(), index) as String?
                        composer.g0(rememberedPrimary)
                    }
                    // isSelected compares selected with the primary text, not the secondary text
                    // that is shown. A null primary text never matches, because selected is a
                    // non-null String.
                    val primaryText = rememberedPrimary as String?
                    var rememberedSecondary = composer.K()
                    if (rememberedSecondary == empty) {
                        rememberedSecondary = xg.p_2.H0((options as xg.e_2).d(), index) as String?
                        composer.g0(rememberedSecondary)
                    }
                    val secondaryText = rememberedSecondary as String?
                    val isSelected = selected == primaryText
                    val rememberedSource = composer.K()
                    // This interaction source goes both to the row modifier and to the s4_2.a
                    // control below.
                    val interactionSource =
                        (if (rememberedSource == empty) w0.w0_2.c(composer) else rememberedSource) as a0.k_2
                    // SelectAction is stored once with no change check, so the first onItemClick
                    // and primaryText seen by this slot stay in use.
                    var rememberedOnSelect = composer.K()
                    if (rememberedOnSelect == empty) {
                        rememberedOnSelect = SelectAction(onItemClick, primaryText, 2)
                        composer.g0(rememberedOnSelect)
                    }
                    val onSelect = rememberedOnSelect as kh.a_2
                    val arrangement = c0.k_2.a
                    val spacing = c0.h_2(4f)
                    val alignment = i1.c_2.k
                    // The same onSelect is given to the row modifier here and to s4_2.a below.
                    val modifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.a, interactionSource,
                        u4_2.a(0.0f, 7, 0L, false), false, p2.h_2(3), onSelect, 12
                    )
                    val rowPolicy = c0.a1_2.a(spacing, alignment, composer, 54)
                    val keyHash = w0.v_2.p(composer)
                    val locals = composer.l()
                    val materialized = i1.a_2.c(modifier, composer)
                    val nodeFactory = h2.j.b
                    // After Z, a node is made from nodeFactory when composer.S is true, and j0 is
                    // called otherwise. The measure policy, locals, key hash and modifier are then
                    // set in that order before any child is drawn, and p(true) at the end closes
                    // the node.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(rowPolicy, h2.j.f, composer)
                    w0.v_2.z(locals, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    // The key hash is written only when composer.S is true or when the stored
                    // value differs from it.
                    if (composer.S || composer.K() != keyHash) {
                        n5.w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.v_2.z(materialized, h2.j.d, composer)
                    s4_2.a(isSelected, onSelect, i1.p_2.a, false, null, interactionSource, composer, 197040, 24)
                    // The text shown is the secondary one, and its font argument switches on
                    // isSelected.
                    v7_2.b(
                        secondaryText, null, 0L, 0L, null, if (isSelected) w2.j(1000) else w2.j.c,
                        0L, null, 0L, 0, false, 0, 0, (composer.j(m8_2.a) as l8_2).h, composer, 6, 0, 131006
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
