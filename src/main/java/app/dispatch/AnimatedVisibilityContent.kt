package app.dispatch

import app.actions.CacheTabContent
import app.offlinetts.OfflineTtsScreens
import app.compose.actions.ElsaLiaScreenKt
import app.auth.BannerKt

/** Content of an AnimatedVisibility block, selected by [index]. */
class AnimatedVisibilityContent(@JvmField val modifier: c0.v0_2, @JvmField val state: w0.a1_2, @JvmField val index: Int): kh.f_2 {
    /**
     * Indexes 0 to 2 pick a screen, and any other value shows ElsaLiaList. arg3 is only cast,
     * so a non-Int throws.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val kind = index
        val visibility = arg1 as v.k_2
        val mod = modifier
        val active = state
        val composerImpl = arg2 as w0.o_2
        (arg3 as Int)
        when (kind) {
            0 -> CacheTabContent.Content(mod, active, composerImpl, 0)
            1 -> OfflineTtsScreens.VoicesSection(mod, active, composerImpl, 0)
            2 -> BannerKt.Banner(mod, active, composerImpl, 0)
            else -> ElsaLiaScreenKt.ElsaLiaList(mod, active, composerImpl, 0)
        }
        return wg.z_2.a
    }
}
