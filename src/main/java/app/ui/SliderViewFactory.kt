/*
 * Inflates R.layout.slider_layout and sets range, value, default, step and description on its
 * CustomSlider. It tints the slider's parts from the r5_2 colors, recolors the tooltips read by
 * reflection, and adds a SliderChangeListener before returning the root view. Each invocation
 * builds a new view with its own listener.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.ui.controls.CustomSlider
import java.lang.reflect.Field
import java.util.ArrayList
import qh.d_2
import s0.r5_2

class SliderViewFactory(
    val range: d_2,
    val value: kh.a_2,
    val defaultValue: Float,
    val stepSize: Int,
    val contentDescription: String,
    val colors: r5_2,
    val tooltipColor: Long,
    val onFinished: kh.a_2?,
    val onValueChange: kh.c_2,
) : kh.c_2 {
    override fun invoke(context: Any?): Any? {
        context as Context
        val view: View = LayoutInflater.from(context).inflate(R.layout.slider_layout, null)
        val slider = view.findViewById<CustomSlider>(R.id.slider)
        slider.valueFrom = range.a
        slider.valueTo = range.b
        slider.value = (value.invoke() as Number).toFloat()
        slider.setDefaultValue(defaultValue)
        slider.stepSize = stepSize.toFloat()
        slider.contentDescription = contentDescription
        // ColorStateList takes the first matching state set, so the empty array is the fallback
        // whenever the slider is not enabled. Each tint below pairs an enabled color with that
        // fallback.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colorList = colors
        slider.thumbTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(colorList.a), p1.f0_2.w(colorList.f)))
        // The halo, and later the tooltip, use 0 as the fallback color.
        slider.haloTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(p1.r.b(colorList.b, 0.16f, 0.0f, 0.0f, 0.0f, 14)), 0))
        slider.trackActiveTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(colorList.b), p1.f0_2.w(colorList.g)))
        slider.trackInactiveTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(colorList.d), p1.f0_2.w(colorList.i)))
        slider.tickActiveTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(colorList.c), p1.f0_2.w(colorList.h)))
        slider.tickInactiveTintList = ColorStateList(states, intArrayOf(p1.f0_2.w(colorList.e), p1.f0_2.w(colorList.j)))
        // The slider's tooltip drawables are read by reflection; any failure leaves them untouched.
        val tooltips = runCatching { (SliderUi.tooltipFieldLazy.value as Field).get(slider) as ArrayList<*> }
            .getOrElse { ArrayList<Any>() }

        // Each element is cast to lb.b_2 outside runCatching, so an element of another type throws
        // here.
        tooltips.forEach { tooltip ->
            val drawable = tooltip as lb.b_2
            drawable.o(slider.thumbTintList)
            drawable.J.f?.apply {
                k = ColorStateList(states, intArrayOf(p1.f0_2.w(tooltipColor), 0))
            }
        }

        val listener = SliderChangeListener(onFinished, onValueChange)
        slider.m.add(listener)
        return view
    }
}
