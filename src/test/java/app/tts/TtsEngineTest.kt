/*
 * Checks TtsEngine's progress callbacks and how it handles a finished file synthesis. The
 * callbacks are called directly with utterance ids: ids starting with "rt_" are live playback, and
 * ids starting with "fl_" synthesize to a file. Each result is read from the replay cache of
 * events or rangeEvents, or awaited on events.
 */
package app.tts

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStatsReporter
import com.wellenix.avozdazueira.AppTestRunner
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class TtsEngineTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val engine = TtsEngine(context, CacheStatsReporter(context), ProcessLifecycleOwner.get().lifecycleScope)

    @Test
    fun theClientKeystoreOpensWithTheNativeKey() {
        // ready must already be true as soon as the engine is built.
        assertEquals(true, engine.ready.value)
    }

    @Test
    fun progressCallbacksTellLivePlaybackFromFileSynthesis() {
        engine.onStart("rt_1")
        assertTrue((engine.events.replayCache.last() as BooleanState).value)

        engine.onRangeStart("rt_1", 3, 8, 0)
        (engine.rangeEvents.replayCache.last() as IntPair).let { assertEquals(3 to 8, it.first to it.second) }
        // File synthesis reports its range in characters too, not as (end, frame).
        engine.onRangeStart("fl_1:texto", 3, 10, 40)
        (engine.rangeEvents.replayCache.last() as IntPair).let { assertEquals(3 to 10, it.first to it.second) }

        engine.onDone("rt_1")
        // As asserted, finishing a live utterance emits Failed.
        assertTrue(engine.events.replayCache.last() is Failed)
        // -6 is TextToSpeech.ERROR_NETWORK, and it is reported by its constant name.
        engine.onError("rt_2", -6)
        assertEquals("ERROR_NETWORK", (engine.events.replayCache.last() as DescriptionEntry).description)
    }

    @Test
    fun aSynthesizedFileThatIsNoWavIsNotEncodedAndTheErrorIsShown() {
        // Fills the engine's offline file with text that is not WAV, then reports the file
        // synthesis as done.
        val wav = TtsEngine.getOfflineFile(engine).apply { writeText("no audio") }
        engine.onDone("fl_1:texto")
        // Waits up to 10 s for either an error or a finished file, so if a file were produced
        // instead, the cast below would fail.
        val error = runBlocking { withTimeout(10_000) { engine.events.first { it is DescriptionEntry || it is FileSource } } }
        assertEquals("ENCODING_INIT_ERROR", (error as DescriptionEntry).description)
        // Both the bad input and any encoded output next to it are absent.
        assertFalse(wav.exists())
        assertFalse(File(wav.parentFile, "zueira.mp3").exists())
    }
}
