/*
 * Holds three captured values and an index, and invoke runs one of eleven bodies chosen by the
 * index. Each body casts the captured values and the single argument to the types it needs.
 * Branches cover time bar rescheduling, owner registration, matching text against saved texts, key
 * registration that rejects duplicates, clip and placement math, and filling lazy lists. Most
 * return wg.z_2.a; branches 0, 1 and 3 return the postDelayed result or an object they create, and
 * branch 9 returns null when its callback is null.
 */
package app.dispatch

import android.view.View
import androidx.media3.ui.DefaultTimeBar
import callbacks.ScopedAction
import s0.g8_2
import s0.h4_2
import s0.k3_2
import s0.o5
import app.auth.TtsViewModel
import ui.ListComponents
import ui.ListItemContent

/** Single-argument lambda whose body is selected by [index]. */
class UiLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val index: Int): kh.c_2 {
    override fun invoke(arg: Any?): Any? {
        val kind = index
        var result: Any? = null
        var flag = false
        val unit = wg.z_2.a
        val third = third
        val second = second
        val first = first
        when (kind) {
            0 -> {
                val state = first as kotlin.jvm.internal.Ref.LongRef
                val bar = second as DefaultTimeBar
                val settings = third as SettingsViewModel
                val position = arg as Long
                // The first position seen, while element is still 0, seeds the stored value, so
                // the first gap is 0.
                if (state.element == 0L) {
                    state.element = position
                }
                // A jump of more than 16 from the stored position waits 1000 ms, otherwise the
                // bar's preferredUpdateDelay. For example, stored 100 and position 130 give 1000,
                // while position 110 gives the bar's delay.
                val delay = if (position - state.element > 16L) 1000L else bar.preferredUpdateDelay
                state.element = position
                // Returns the Boolean from postDelayed; the posted TimeBarRunnable carries bar and
                // settings.
                return bar.postDelayed(TimeBarRunnable(0, bar, settings), delay)
            }
            1 -> {
                val owner = first as c.i0_2
                val lifecycle = second as androidx.lifecycle.w_2
                val scope = third as d.d_2
                // Registers scope with owner against lifecycle and returns CallbackDisposer(scope,
                // 2) to the caller.
                owner.a(lifecycle, scope)
                return CallbackDisposer(scope, 2)
            }
            2 -> {
                val tts = first as TtsViewModel
                val text = second as w0.u0_2
                val matched = third as w0.u0_2
                val input = arg as String
                text.setValue(th.r.L0(50, th.r.y0(input, "\n", "")))
                val value = tts.savedTexts.getValue() as wh.b_2?
                if (value == null || !value.isEmpty()) {
                    val iterator = value!!.iterator()
                    do {
                        if (!iterator.hasNext()) {
                            matched.setValue(flag)
                            return unit
                        }
                    } while (!th.r.f0(iterator.next() as String, th.r.O0(text.getValue() as String).toString(), true))
                    flag = true
                }
                matched.setValue(flag)
                return unit
            }
            3 -> {
                val registry = first as f1.e_2
                val holder = third as f1.j
                val usedKeys = registry.b
                // A key already present in registry.b throws IllegalArgumentException with the key
                // in its message.
                if (usedKeys.b(second)) {
                    val message = "Key " + second + " was used multiple times "
                    throw IllegalArgumentException(message.toString())
                }
                // The key is removed from registry.a before holder is stored under it in
                // registry.b.
                registry.a.remove(second)
                usedKeys.m(second, holder)
                return f1.d_2(registry, second, holder)
            }
            4 -> {
                val scope = first as ci.x_2
                val state = second as o5
                val action = third as kh.a_2
                val value = arg as Float
                ci.a0_2.w(scope, null, null, o2.c_2(state, value, null), 3).I(k3_2(state, action, 1))
                return unit
            }
            5 -> {
                val provider = first as t0.k0_2
                val layout = second as c0.v0_2
                val density = third as i1.d_2
                val measure = arg as h2.k0_2
                // The packed size holds width in its high 32 bits and height in its low 32 bits,
                // both as float bits.
                val packedSize = (provider.get() as o1.e_2).a
                val width = Float.fromBits((packedSize shr 32).toInt())
                // A width of 0 or less skips the clip math and calls measure.a() directly.
                if (width > 0.0F) {
                    val outlinePadding = measure.T(h4_2.a_5)
                    val canvasScope = measure.a
                    val startPadding = measure.T(layout.b(measure.getLayoutDirection()))
                    val endPadding = measure.T(layout.c(measure.getLayoutDirection()))
                    // density.a gets the rounded width and the rounded canvas width less both
                    // paddings, and startPadding is then added to its result.
                    val start = density.a(mh.a_2.H(width), mh.a_2.H(Float.fromBits((canvasScope.b.I() shr 32).toInt()) - startPadding - endPadding), measure.getLayoutDirection()) + startPadding
                    val divisor = 2
                    val halfWidth = width / divisor
                    val center = start + halfWidth
                    // For example, start 10, width 100 and outlinePadding 4 give center 60, left 6
                    // and right 114; left is floored at 0 and right is capped at the canvas width.
                    val left = center - halfWidth - outlinePadding
                    val clampedLeft = if (left < 0.0F) 0.0F else left
                    val right = center + halfWidth + outlinePadding
                    val maxWidth = Float.fromBits((canvasScope.b.I() shr 32).toInt())
                    val clampedRight = if (right > maxWidth) maxWidth else right
                    val height = Float.fromBits((packedSize and 0xffffffffL).toInt())
                    val top = -height / divisor
                    val bottom = height / divisor
                    // The value from canvas.I() is saved before canvas.D().h() and passed to
                    // w0.w0_2.i in finally, so that call runs even if measure.a() throws.
                    val canvas = canvasScope.b
                    val previousSize = canvas.I()
                    canvas.D().h()
                    try {
                        ((canvas.b as o7.o_2).a_5 as wf.c_2).D().n(clampedLeft, top, clampedRight, bottom, 0)
                        measure.a()
                    } finally {
                        w0.w0_2.i(canvas, previousSize)
                    }
                } else {
                    measure.a()
                }
                return unit
            }
            6 -> {
                val label = first as String
                val scope = second as ci.x_2
                val adLoader = third as g8_2
                val host = arg as p2.l_2
                val action = ScopedAction(19, scope, adLoader)
                host.e(p2.k_2.c, p2.a_2(label, action))
                return unit
            }
            7 -> {
                val node: f2.r = first as f2.o0
                val state = second as t0.u_2
                val placeable = third as f2.x0_2
                val placementScope = arg as f2.w0_2
                // R() picks the offset source: state.o.d().d of h's value when true, else
                // state.o.f().
                val offset: Float = if (com.wellenix.avozdazueira.R()) {
                    state.o.d().d(state.o.h.getValue())
                } else {
                    state.o.f()
                }
                val orientation = state.q
                // Only the axis matching state.q gets the offset; for example, Horizontal with
                // offset 12 gives x 12 and y 0.
                val x = if (orientation == z.t0_2.Horizontal) offset else 0.0F
                val y = if (orientation == z.t0_2.Vertical) offset else 0.0F
                // placementScope.a is set true just for the g call and reset to false after it.
                placementScope.a = true
                f2.w0_2.g(placementScope, placeable, mh.a_2.H(x), mh.a_2.H(y))
                placementScope.a = false
                return unit
            }
            8 -> {
                val list = first as wh.b_2
                val itemAction = second as kh.c_2
                val itemSecondaryAction = third as kh.c_2
                val lazyRow = arg as e0.i_2
                val collection = list as xg.a_2
                // count comes from xg.a_2.a, keys from vf.i0_2(list, 15), and each row from
                // ListItemContent with both actions.
                val count = collection.a()
                val keyFactory = vf.i0_2(list, 15)
                val itemContent = ListItemContent(list, itemAction, itemSecondaryAction, 1)
                com.google.android.gms.internal.measurement.c_2.x(lazyRow, count, keyFactory, e1.g_2(-1546410597, itemContent, true))
                // An empty list still gets ListComponents.emptyItem, added after the zero-count
                // block.
                if (collection.isEmpty()) {
                    com.google.android.gms.internal.measurement.c_2.w(lazyRow, ListComponents.emptyItem)
                }
                return unit
            }
            9 -> {
                val callback = first as kh.c_2?
                val scope = second as ci.x_2
                val view = third as View
                val value = arg as Boolean
                // With a null callback nothing runs and null is returned. Otherwise
                // ViewCoroutineBlock is started on scope with ci.j0_2.a before the callback
                // receives the Boolean.
                if (callback != null) {
                    ci.a0_2.w(scope, ci.j0_2.a, null, ViewCoroutineBlock(view, null, 10), 2)
                    callback.invoke(value)
                    result = unit
                }
                return result
            }
            else -> {
                val list = first as wh.f_2
                val label = second as String
                val callback = third as kh.c_2
                val lazyColumn = arg as e0.i_2
                // Fills the list the same way as branch 8 but with key variant 16 and no empty
                // item.
                val count = (list as xg.e_2).c()
                val keyFactory = vf.i0_2(list, 16)
                val itemContent = ListItemContent(label, list, callback)
                com.google.android.gms.internal.measurement.c_2.x(lazyColumn, count, keyFactory, e1.g_2(-8698077, itemContent, true))
                return unit
            }
        }
    }
}
