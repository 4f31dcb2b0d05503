package app.dispatch

import app.ui.support.PlacementParams
import com.google.android.gms.internal.measurement.c_2

/** Places the measured placeable of [params] at its start and top offsets. */
class PlaceLambda(
    val params: PlacementParams,
    val kind: Int,
) : (f2.w0_2) -> Unit {
    /**
     * kind is not read, so placement is the same for every kind.
     */
    override fun invoke(p0: f2.w0_2) {
        f2.w0_2.i(
            p0,
            params.placeable,
            c_2.o(p0, params.left),
            c_2.o(p0, params.top),
        )
    }
}
