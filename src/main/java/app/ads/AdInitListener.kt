package app.ads

import ads.AdManager.Companion.refreshAds
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdInitListener(private val owner: AdManager, private val trace: Trace) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
       // Adapter setup runs off the main thread in the owner's lifecycle scope, so it is cancelled
       // when that scope ends.
       owner.lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            adapterInitJob(trace, status, owner)
            // Once the latch is released, the placements are requested in the same scope.
            launch { StartupCoroutine(3, owner).run() }
        }
    }
}

/**
 * Once the ads SDK is ready: ads are allowed, the placements are made (banners made before load
 * now), and whoever waits for the start-up (readyLatch) goes on.
 */
fun adapterInitJob(trace: Trace, status: InitializationStatus, owner: AdManager) {
    trace.stop()
    status.adapterStatusMap.forEach { (adapter, state) -> Log.d("", "adapter $adapter: ${state.initializationState}") }
    owner.speechViewModel.adsAllowed = true
    owner.refreshAds()
    // Banners made before the ads were allowed load now.
    listOfNotNull(owner.uniqueBanner, owner.mainTabBanner, owner.playerBottomSheetBanner).forEach { it.update() }
    owner.readyLatch.countDown()
}
