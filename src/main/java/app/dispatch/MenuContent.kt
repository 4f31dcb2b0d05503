/*
 * Supplies composable content built around one shared state holder, chosen by variant: a four-item
 * menu, a caption and an icon button. Variant 0 emits four menu items in a fixed order, each with
 * a click action kept in the composer's slots. Variant 1 and the default both pass the state's
 * String value to v7_2.b with the colour and style read from the composer. Variant 2 emits an icon
 * button whose click runs StateAction. Each callback is cached by reading a slot with K and
 * writing a replacement with g0, in a fixed sequence that later compositions read back in the same
 * order.
 */
package app.dispatch

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import s0.l8_2
import s0.m8_2
import s0.v7_2

class MenuContent(state: w0.u0_2, variant: Int) : kh.f_2 {
    @JvmField val variant: Int = variant
    @JvmField val state: w0.u0_2 = state

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                // When composer.N returns false, the whole menu is skipped through Q. For example,
                // changed = 16 gives changed and 1 = 0 and changed and 0x11 = 16, so N receives 0
                // and false.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                    val firstItem = ComposableLambdas.menuItemFirst
                    val state = this.state
                    // Each item's action is rebuilt when the state or context is reported as
                    // changed, or when its slot still holds w0.k_2.a; otherwise the stored action
                    // is reused.
                    val firstChanged = composer.f(state) or composer.h(context)
                    var firstSlot = composer.K()
                    val empty = w0.k_2.a
                    if (firstChanged || firstSlot === empty) {
                        // The first item uses the two-argument ToolbarMenuAction constructor,
                        // while the other three pass the context first, followed by variants 1, 2
                        // and 3.
                        firstSlot = ToolbarMenuAction(state, context)
                        composer.g0(firstSlot)
                    }
                    s0.o_2.b(firstItem, firstSlot as kh.a_2, null, false, null, null, null, composer, 6, 508)
                    val secondItem = ComposableLambdas.menuItemSecond
                    val secondChanged = composer.f(state) or composer.h(context)
                    var secondSlot = composer.K()
                    if (secondChanged || secondSlot === empty) {
                        secondSlot = ToolbarMenuAction(context, state, 1)
                        composer.g0(secondSlot)
                    }
                    s0.o_2.b(secondItem, secondSlot as kh.a_2, null, false, null, null, null, composer, 6, 508)
                    val thirdItem = ComposableLambdas.menuItemThird
                    val thirdChanged = composer.f(state) or composer.h(context)
                    var thirdSlot = composer.K()
                    if (thirdChanged || thirdSlot === empty) {
                        thirdSlot = ToolbarMenuAction(context, state, 2)
                        composer.g0(thirdSlot)
                    }
                    s0.o_2.b(thirdItem, thirdSlot as kh.a_2, null, false, null, null, null, composer, 6, 508)
                    val fourthItem = ComposableLambdas.menuItemFourth
                    val fourthChanged = composer.f(state) or composer.h(context)
                    var fourthSlot = composer.K()
                    if (fourthChanged || fourthSlot === empty) {
                        fourthSlot = ToolbarMenuAction(context, state, 3)
                        composer.g0(fourthSlot)
                    }
                    s0.o_2.b(fourthItem, fourthSlot as kh.a_2, null, false, null, null, null, composer, 6, 508)
                } else {
                    composer.Q()
                }
                return wg.z_2.a
            }
            1 -> {
                val composer = composerArg as w0.o_2
                // The state must hold a String here, because any other type fails at the cast. The
                // colour comes from field w and the style from field l of values read through
                // composer.j.
                val value = this.state.value as String
                val color = (composer.j(s0.a1_2.a) as s0.z0_2).w
                val style = (composer.j(m8_2.a) as l8_2).l
                v7_2.b(value, androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13), color, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064)
            }
            2 -> {
                val composer = composerArg as w0.o_2
                val state = this.state
                val stateChanged = composer.f(state)
                var onClickSlot = composer.K()
                if (stateChanged || onClickSlot === w0.k_2.a) {
                    // StateAction variant 7 is rebuilt only when the state changes or the slot is
                    // still empty.
                    onClickSlot = StateAction(state, 7)
                    composer.g0(onClickSlot)
                }
                s0.v_2.i(onClickSlot as kh.a_2, null, false, null, null, ComposableLambdas.iconButtonContent, composer, 1572864, 62)
            }
            else -> {
                // Renders exactly as variant 1 does and is reached by variant 3 or any larger
                // number.
                val composer = composerArg as w0.o_2
                val value = this.state.value as String
                val color = (composer.j(s0.a1_2.a) as s0.z0_2).w
                val style = (composer.j(m8_2.a) as l8_2).l
                v7_2.b(value, androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13), color, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064)
            }
        }
        return wg.z_2.a
    }
}
