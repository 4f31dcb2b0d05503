/*
 * Each instance pipes one flow of an ad unit into one of the owner's six outputs, with kind
 * picking the pair. Even kinds copy views and odd kinds copy states. Kinds 0–1 target the primary
 * outputs, 2–3 the secondary and 4–5 the tertiary.
 */
package app.ads

import adunit.AdUnit
import kotlinx.coroutines.CoroutineScope

/** Forwards one flow of [adUnit] into the matching flow of [owner], chosen by [kind]. */
class ConsentCollectorLambda(
    val adUnit: AdUnit,
    val owner: AdManager,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each collect suspends until its source flow completes. Any kind outside 0–4, including
        // negatives, falls to the tertiary state flow.
        when (kind) {
            0 -> adUnit.views.collect(EmitFunctionAdapter(owner.primaryAdView, 0))
            1 -> adUnit.states.collect(EmitFunctionAdapter(owner.primaryAdState, 1))
            2 -> adUnit.views.collect(EmitFunctionAdapter(owner.secondaryAdView, 2))
            3 -> adUnit.states.collect(EmitFunctionAdapter(owner.secondaryAdState, 3))
            4 -> adUnit.views.collect(EmitFunctionAdapter(owner.tertiaryAdView, 4))
            else -> adUnit.states.collect(EmitFunctionAdapter(owner.tertiaryAdState, 5))
        }
    }
}
