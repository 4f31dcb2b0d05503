/*
 * Holds one captured value and an index, and invoke runs one of ten bodies chosen by that index.
 * Each body casts the captured value and the three arguments to the types it needs, so a wrong
 * type for the index fails with ClassCastException at the first cast. Six bodies follow the same
 * composer protocol: they ask composer.N from bits of arg3, then either emit nodes and groups or
 * call composer.Q. The bodies at indexes 4, 7 and 8 take a Throwable and pass control to a
 * handler, a mutex or a group instead of drawing.
 */
package app.dispatch

import c0.m1_2
import c0.p1_2
import callbacks.SectionContent
import com.wellenix.avozdazueira.MainActivity
import com.wellenix.avozdazueira.R
import configuration.ConsentViewModel
import java.util.ArrayList
import java.util.WeakHashMap
import model.Voice
import offline.OfflineTtsState
import qc.t1_2
import s0.m2_2
import s0.v7_2
import shadow.ShadowStyle
import ui.ListComponents
import app.ui.PurchaseViewModel
import ui.SettingsCards
import app.tts.VoiceItem
import app.speech.k2_2

/** Three-argument lambda whose body is selected by [index]. */
class ScreenLambda2: kh.f_2 {
    /**
     * Picks the body in invoke: 0 to 8 each have a branch, and any other value runs the purchase
     * label branch.
     */
    @JvmField val index: Int
    /**
     * Cast differently per branch, for example to ShadowStyle for 0, MainActivity for 5 and
     * OfflineTtsState for 6.
     */
    @JvmField val state: Any?

    constructor(state: Any?, index: Int) {
        this.index = index
        this.state = state
    }

    /**
     * Fixes the index at 7, so invoke takes the branch that works on this mutex; owner is not
     * stored.
     */
    constructor(mutex: li.c_2, owner: li.b_2?): this(mutex, 7)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val kind = index
        val rectangleShape = p1.f0_2.a
        val baseModifier = i1.p_2.a
        val unit = wg.z_2.a
        val noText: String? = null
        val state = state
        when (kind) {
            0 -> {
                val stateHolder = state as ShadowStyle
                val scope = arg1 as c0.t_2
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                // N gets bit 0 of arg3 and whether arg3 masked with 0x11 differs from 16; for arg3
                // 16 the second argument is false, for 0 or 17 it is true. When N returns false,
                // the branch calls composer.Q instead.
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    val verticalArrangement = c0.k_2.c
                    val horizontalAlignment = i1.c_2.m
                    val measurePolicy = c0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val compositeKeyHash = w0.v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(baseModifier, composer)
                    val nodeFactory = h2.j.b
                    // Opens the outer node: with composer.S set a node is created from
                    // nodeFactory, otherwise j0 is called; the last p(true) below closes it.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = h2.j.f
                    w0.v_2.z(measurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = h2.j.e
                    w0.v_2.z(localMap, setLocalMap, composer)
                    val setCompositeKeyHash = h2.j.g
                    // The key hash is written only when composer.S is set or the stored value from
                    // K differs, so an unchanged hash is not written again.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        n5.w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = h2.j.d
                    w0.v_2.z(materializedModifier, setModifier, composer)
                    // The first child gets stateHolder.color as background over rectangleShape,
                    // then receives insets combined with 16 through p1_2.a.
                    val backgroundModifier = androidx.compose.foundation.a_2.a(baseModifier, stateHolder.color, rectangleShape).b(androidx.compose.foundation.layout.d_2.a)
                    val insetsMap: WeakHashMap<*, *> = m1_2.v
                    val insets = c0.d_2.f(composer).k
                    c0.e_2.b(p1_2.a(backgroundModifier, c0.s0_2(insets, 16)), composer)
                    val columnModifier = androidx.compose.foundation.a_2.a(baseModifier, p1.r.b((composer.j(s0.a1_2.a) as s0.z0_2).v, 0.8666667F, 0.0F, 0.0F, 0.0F, 14), rectangleShape)
                    val columnMeasurePolicy = c0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKeyHash = w0.v_2.p(composer)
                    val columnLocalMap = composer.l()
                    val columnMaterialized = i1.a_2.c(columnModifier, composer)
                    // The inner node follows the same protocol as the outer one, and ShadowBoxTop
                    // and ShadowBoxBottom become its children. The two p(true) calls then close
                    // the inner node first and the outer node second.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(columnMeasurePolicy, setMeasurePolicy, composer)
                    w0.v_2.z(columnLocalMap, setLocalMap, composer)
                    if (composer.S || composer.K() != columnKeyHash) {
                        n5.w_2.F(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    w0.v_2.z(columnMaterialized, setModifier, composer)
                    CommonComposables.ShadowBoxTop(0, composer)
                    CommonComposables.ShadowBoxBottom(0, composer)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            1 -> {
                val viewModel = state as SettingsViewModel
                val scope = arg1 as c0.d1_2
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    var icon: v1.f_2?
                    if (viewModel.isPlaying()) {
                        icon = mh.a_2.c
                        // The built vector is stored in the static mh.a_2.c. The path is therefore
                        // built only while that field is null, and later calls reuse the cached
                        // vector.
                        if (icon == null) {
                            val builder = v1.e_2("Filled.Pause", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                            val defaultFillType = v1.g0_2.a
                            val brush = p1.k0_2(p1.r.b)
                            val path = r4.a_2(6)
                            path.l(6.0F, 19.0F)
                            path.h(4.0F)
                            path.j(10.0F, 5.0F)
                            path.j(6.0F, 5.0F)
                            path.p(14.0F)
                            path.b()
                            path.l(14.0F, 5.0F)
                            path.p(14.0F)
                            path.h(4.0F)
                            path.j(18.0F, 5.0F)
                            path.h(-4.0F)
                            path.b()
                            v1.e_2.a(builder, path.a as ArrayList<*>, brush)
                            icon = builder.b()
                            mh.a_2.c = icon
                        }
                    } else {
                        // Uses the same caching scheme as the pause icon, with t1_2.b as the
                        // static slot for the play vector.
                        icon = t1_2.b
                        if (icon == null) {
                            val builder = v1.e_2("Filled.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                            val defaultFillType = v1.g0_2.a
                            val brush = p1.k0_2(p1.r.b)
                            val values = ArrayList<Any?>(32)
                            values.add(v1.n_2(8.0F, 5.0F))
                            values.add(v1.z_2(14.0F))
                            values.add(v1.u_2(11.0F, -7.0F))
                            values.add(v1.j.c)
                            v1.e_2.a(builder, values, brush)
                            icon = builder.b()
                            t1_2.b = icon
                        }
                    }
                    // Draws whichever icon was chosen, with null as the second argument and the
                    // plain modifier.
                    m2_2.b(icon, null, i1.p_2.a, 0L, composer, 432, 8)
                } else {
                    composer.Q()
                }
                return unit
            }
            2 -> {
                val sheetPadding = state as c0.s0_2
                val sheet = arg1 as c0.y_2
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                // Builds a column with spacing c0.h_2(4) and padding 8 through the same node
                // protocol, holding the sheet header, Header and Body.
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    val topArrangement = c0.k_2.a
                    val spacing = c0.h_2(4)
                    val padding = 8F
                    val companionModifier = i1.p_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(companionModifier, padding, 0.0F, 2)
                    val measurePolicy = c0.w_2.a(spacing, i1.c_2.m, composer, 6)
                    val keyHash = w0.v_2.p(composer)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(paddedModifier, composer)
                    val nodeFactory = h2.j.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(measurePolicy, h2.j.f, composer)
                    w0.v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    if (composer.S || composer.K() != keyHash) {
                        n5.w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.v_2.z(materialized, h2.j.d, composer)
                    ListComponents.SheetHeader(null, composer, 0)
                    BottomSheetContent.Header(0, composer)
                    BottomSheetContent.Body(0, composer)
                    // Closes the column. The spacer built next is therefore its sibling, padded
                    // with 8 and with sheetPadding through p1_2.a.
                    composer.p(true)
                    c0.e_2.b(p1_2.a(androidx.compose.foundation.layout.c_2.l(companionModifier, 0.0F, 0.0F, 0.0F, padding, 7), sheetPadding), composer)
                } else {
                    composer.Q()
                }
                return unit
            }
            3 -> {
                val prefs = state as ConsentViewModel
                val scope = arg1 as v.k_2
                val composer = arg2 as w0.o_2
                (arg3 as Int)
                // This branch never asks composer.N, so the card is emitted on every call. arg3 is
                // only cast, so a non-Int value throws.
                val title = t1_2.Q(R.string.configuration_tab_gdpr, composer)
                // The card content is SectionContent(prefs, 1), wrapped by e1.l_2.d under the key
                // 111848526.
                SettingsCards.Card(androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0.0F, 8F, 0.0F, 0.0F, 13), title, null, null, e1.l_2.d(111848526, SectionContent(prefs, 1), composer), composer, 24582, 12)
                return unit
            }
            4 -> {
                val handler = state as ErrorHandler
                val error = arg1 as Throwable
                val context = arg3 as ah.i_2
                // Only the Throwable reaches the handler. arg3 is still cast, so a value that is
                // not ah.i_2 throws before the handler runs.
                handler.invoke(error)
                return unit
            }
            5 -> {
                val activity = state as MainActivity
                val scope = arg1 as c0.t_2
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    // showContent is read through w0.v_2.l with Boolean.FALSE as its initial
                    // value.
                    val showContent: k2_2 = w0.v_2.l(activity.mainViewModel().showContent, java.lang.Boolean.FALSE, composer)
                    CommonComposables.AppBackground(0, composer)
                    if (showContent.getValue() as Boolean) {
                        // The two branches use distinct group keys, -17944010 and -17792079, and
                        // each closes its own group with p(false).
                        composer.W(-17944010)
                        activity.AppContent(0, composer)
                        activity.AppOverlays(0, composer)
                        composer.p(false)
                    } else {
                        composer.W(-17792079)
                        val background = androidx.compose.foundation.a_2.a(baseModifier, p1.r.f, rectangleShape)
                        // Uses the remember pattern: composer.K returns the stored slot. Only when
                        // that slot equals the empty sentinel w0.k_2.a is a new SemanticsBlock(5)
                        // made and stored with g0, so later passes reuse the same instance.
                        var semanticsBlock = composer.K()
                        val empty = w0.k_2.a
                        if (semanticsBlock == empty) {
                            semanticsBlock = SemanticsBlock(5)
                            composer.g0(semanticsBlock)
                        }
                        val overlayModifier = p2.n_2.a(background, false, semanticsBlock as kh.c_2).b(androidx.compose.foundation.layout.d_2.b)
                        var remembered = composer.K()
                        if (remembered == empty) {
                            remembered = w0.w0_2.c(composer)
                        }
                        val interactionSource = remembered as a0.k_2
                        var onClick = composer.K()
                        // ClickAction(18) is remembered the same way as the semantics block and
                        // becomes the placeholder's click handler.
                        if (onClick == empty) {
                            onClick = ClickAction(18)
                            composer.g0(onClick)
                        }
                        c0.p_2.a(androidx.compose.foundation.a_2.b(overlayModifier, interactionSource, null, false, null, onClick as kh.a_2, 28), composer, 0)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }
            6 -> {
                val offline = state as OfflineTtsState
                val item = arg1 as VoiceItem?
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                var dirty = intValue
                // When bits 1 and 2 of arg3 are both clear, the composer is asked about item: a
                // true result from f(item) adds 4 and a false result adds 2. For example, arg3 0
                // with f false gives dirty 2.
                if ((intValue and 6) == 0) {
                    dirty = intValue or (if (composer.f(item)) 4 else 2)
                }
                // With dirty 2, dirty masked with 0x13 is 2, not 18, so the body runs. Only a
                // masked value of exactly 18 makes the second argument to N false.
                if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                    // A null item still opens and closes group 1782001340, so both cases occupy a
                    // group, with keys one apart.
                    if (item == null) {
                        composer.W(1782001340)
                        composer.p(false)
                    } else {
                        composer.W(1782001341)
                        // item is cast to Voice, so a VoiceItem that is not a Voice throws here.
                        val voice = item as Voice
                        val enabled = offline.isEnabled()
                        val painter = m9.b_2.b(voice.icon, composer)
                        val tint = p1.r.g
                        // Alpha is 1.0 when offline.isEnabled() is true and 0.38 otherwise,
                        // applied by zb.a_2.h before the size of 36.
                        m2_2.a(painter, null, androidx.compose.foundation.layout.d_2.k(zb.a_2.h(baseModifier, if (enabled) 1.0F else 0.38F), 36F), tint, composer, 3120, 0)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }
            7 -> {
                val mutex = state as li.c_2
                val error = arg1 as Throwable
                val value = arg2 as wg.z_2
                val context = arg3 as ah.i_2
                // Sets the value behind li.c_2.h to null for this mutex before calling
                // mutex.e(null). The error, value and context are only cast.
                li.c_2.h.set(mutex, null)
                mutex.e(null)
                return unit
            }
            8 -> {
                val group = state as li.g_2
                val error = arg1 as Throwable
                val value = arg2 as wg.z_2
                val context = arg3 as ah.i_2
                // Only group.c() runs. All three arguments are cast first, so mismatched types
                // throw before the call.
                group.c()
                return unit
            }
            else -> {
                val purchase = state as PurchaseViewModel
                val scope = arg1 as c0.d1_2
                val composer = arg2 as w0.o_2
                val intValue = arg3 as Int
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    composer.W(204299986)
                    // price stays null when productDetails holds null or a() returns null, and the
                    // no-price string is then used. Otherwise price is the single format argument
                    // of the with-price string.
                    val details = purchase.productDetails.getValue() as c8.j?
                    val value = details?.a()
                    var price: String? = noText
                    value?.let {
                        price = it.a
                    }
                    val label: String
                    if (price == null) {
                        // The inner groups 1223536271 and 1223649545 each close with p(false). The
                        // p(false) after them closes the outer group 204299986.
                        composer.W(1223536271)
                        label = t1_2.Q(R.string.purchase_no_ads_buy_button_no_price, composer)
                        composer.p(false)
                    } else {
                        composer.W(1223649545)
                        label = t1_2.R(R.string.purchase_no_ads_buy_button_with_price, arrayOf<Any?>(price), composer)
                        composer.p(false)
                    }
                    composer.p(false)
                    v7_2.b(label, null, 0L, 0L, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261118)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
