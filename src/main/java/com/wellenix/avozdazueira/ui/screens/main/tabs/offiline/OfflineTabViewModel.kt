/*
 * Exposes the offline text-to-speech engine, player and stored input text to the UI, and drives
 * floating action button visibility from the playback scroll position. In init, a coroutine on
 * viewModelScope turns the scroll value into a snapshot flow, and a collector updates showFab.
 * Engine loading goes through refreshEngines, which shows the loading flag only on its first call.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.offiline

import android.content.res.Resources
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f5.EngineList
import f5.TtsEngine
import g5.ConfigurationPersistence
import h5.PlayerService
import j5.ConfigRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import w4.AdManager
import i5.AdPreferences
import z4.Analytics
import java.io.File
import kotlin.math.abs

class OfflineTabViewModel (
    val tts: TtsEngine,
    val playerService: PlayerService,
    val configurationPersistence: ConfigurationPersistence,
    private val analytics: Analytics,
    private val remoteConfig: ConfigRepository,
    private val adManager: AdManager,
    private val preferences: AdPreferences,
) : ViewModel() {

    val playbackProgress = ScrollState(0)
    val showFab: MutableState<Boolean> = mutableStateOf(true)
    val speedRange = 1.0f.rangeTo(19.0f)
    val fabThreshold = 10f

    private val _isLoading = mutableStateOf(false)
    private val _isBusy = mutableStateOf(false)
    private val _isEnabled = mutableStateOf(true)

    /**
     * Reads the scroll position inside snapshotFlow, so the flow emits each time that Compose
     * state changes.
     */
    private class EnginesSupplier(private val model: OfflineTabViewModel) : () -> Int {
        override fun invoke() = model.playbackProgress.value
    }

    // Hides the FAB when scrolling down and shows it when scrolling up or when there is little to scroll
    private class FabVisibilityCollector(private val model: OfflineTabViewModel,
                                         private val threshold: Float,
                                         private val showFab: MutableState<Boolean>)
        : FlowCollector<Int> {
        /**
         * Starting at Int.MAX_VALUE makes the first emission on scrollable content count as a
         * large upward move, which shows the FAB.
         */
        private var last = Int.MAX_VALUE
        override suspend fun emit(value: Int) {
            val y = value
            // With threshold 20, last 100 and y 150 give a distance of 50, so the FAB hides and
            // last becomes 150; a later y of 160 moves only 10 and changes nothing. If maxValue
            // equals the threshold exactly, neither branch runs.
            if (model.playbackProgress.maxValue > threshold && abs(last - y).toFloat() > threshold) {
                showFab.value = last > y
                last = y
            } else if (model.playbackProgress.maxValue < threshold) {
                showFab.value = true
            }
        }
    }

    init {
        viewModelScope.launch {
            // The threshold is ten density-independent pixels converted to pixels, for example 20
            // at density 2.
            val thresholdPx = 10 * Resources.getSystem().displayMetrics.density
            snapshotFlow(EnginesSupplier(this@OfflineTabViewModel)).collect(FabVisibilityCollector(this@OfflineTabViewModel,
                thresholdPx, showFab))
        }
    }

    fun getTtsEngines(): EngineList {
        return tts.getEngines()
    }

    /**
     * Deletes outFile once the engine call returns; any Throwable from deletion is swallowed, so
     * the method still completes normally.
     */
    suspend fun encodeToMp3(outFile: File, extractErrorMessage: String) {
        tts.encodeToMp3(outFile, extractErrorMessage)
        try {
            outFile.delete()
        } catch (e: Throwable) {
            // a failed deletion is ignored
        }
    }

    fun getInputText() = configurationPersistence.getText()

    fun isLoading() = _isLoading.value

    private var showLoadingOnRefresh = true

    /**
     * The finally block clears the loading flag even when loadEngines throws. It also turns off
     * showLoadingOnRefresh, so later calls never touch _isLoading.
     */
    suspend fun refreshEngines() {
        if (showLoadingOnRefresh) _isLoading.value = true
        try {
            if (!tts.areEnginesLoaded()) {
                tts.loadEngines()
            }
        } finally {
            if (showLoadingOnRefresh) {
                _isLoading.value = false
                showLoadingOnRefresh = false
            }
        }
    }

}
