/*
 * Reapplies range, current value, default value and step size to the CustomSlider found under
 * R.id.slider in a view that is already inflated.
 */
package app.ui

import android.view.View
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.ui.controls.CustomSlider
import qh.d_2

class SliderUpdater(
    val range: d_2,
    val value: kh.a_2,
    val defaultValue: Float,
    val stepSize: Int,
) : kh.c_2 {
    override fun invoke(slot: Any?): Any? {
        val view = slot as View

        val slider = view.findViewById<CustomSlider>(R.id.slider)
        // The default 0..1 range leaves the inflated slider's range as it is.
        if (range != d_2(0.0f, 1.0f)) {
            slider.valueFrom = range.a
            slider.valueTo = range.b
        }
        // value must return a Number, or this cast throws.
        slider.value = (value.invoke() as Number).toFloat()
        slider.setDefaultValue(defaultValue)
        slider.stepSize = stepSize.toFloat()

        return wg.z_2.a
    }
}
