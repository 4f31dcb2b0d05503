/*
 * Casts its three arguments and calls SliderComposables.visibleContent with the captured visible
 * flag, returning wg.z_2.a.
 */
package app.ui

class AnimatedVisibilityContent2(val visible: Boolean) : kh.f_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        scope as v.k_2
        val currentComposer = composer as w0.o_2
        changed as Int
        SliderComposables.visibleContent(visible, currentComposer, 0)
        return wg.z_2.a
    }
}
