package app.ads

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
        }
    }
}
