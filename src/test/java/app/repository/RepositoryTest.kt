/*
 * Tests Repository against the VoiceServer instance: synthesis of text into a WAV file, the cache,
 * chunked answers, and the exception each server refusal becomes. speak collects every event of
 * synthesize and takes the file from the final OnDone, so the whole download runs before it
 * returns. The server's securityCheck, minimumBuild, chunked and acceptedCaptchaTokens fields
 * choose its answers, and synthesized counts the requests that produced audio. AudioDownloadJob is
 * also driven directly on in-memory channels to pin down how a known length and a length of zero
 * are read.
 */
package app.repository

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.download.AudioDownloadJob
import app.download.CaptchaVerifier
import app.network.UserAgentInterceptor
import app.voice.ClientConfigurator
import com.wellenix.avozdazueira.api.SecurityCheckExpiredException
import io.ktor.client.request.HttpSendPipeline
import app.cache.CacheStatsReporter
import app.download.CheckType
import app.download.HttpClientHolder
import app.download.SynthesizeModel
import com.wellenix.avozdazueira.AppTestRunner
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import com.wellenix.avozdazueira.api.SecurityCheckRequiredException
import com.wellenix.avozdazueira.api.UpgradeRequiredException
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readByte
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import media.cache.OnDone
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import zueira.stub.VoiceServer

@RunWith(AppTestRunner::class)
class RepositoryTest {
    private val server = VoiceServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Build 61075 is what minimumBuild = 61076 exceeds by one in serverErrorsEndInTheirExceptions.
     */
    private val userAgent = "Zueira 6.1.75; Build 61075"

    // The API client as DependencyProvider builds it: configured by ClientConfigurator, its
    // requests signed by UserAgentInterceptor.
    private val client = HttpClient(OkHttp) { ClientConfigurator(context, userAgent).invoke(this) }.also {
        it.sendPipeline.intercept(HttpSendPipeline.State, UserAgentInterceptor(userAgent, context))
    }
    private val holder = HttpClientHolder { client }
    /**
     * Reports to a CacheStatsReporter, which the cache test reads through statsReporter.cacheSize.
     */
    private val repository = Repository(holder, CacheStatsReporter(context), GlobalScope)

    @Before
    fun installFromThePlayStore() {
        // Robolectric knows no install source until told; the app asks for its installer.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
    }

    @After
    fun stop() = server.close()

    /**
     * runBlocking waits for the flow to end. If the last event is not OnDone the cast throws, and
     * any exception from synthesize reaches the caller.
     */
    private fun speak(text: String, token: String = ""): File = runBlocking {
        val events = repository.synthesize(SynthesizeModel(text = text, voice = "felipe"), token, 0).toList()
        (events.last() as OnDone).file
    }

    /**
     * Checks the RIFF and WAVE tags at byte offsets 0 and 8, and that the file is longer than a
     * 44-byte header plus 22050 bytes.
     */
    private fun assertPlayableWav(file: File) {
        val bytes = file.readBytes()
        assertArrayEquals("RIFF".toByteArray(), bytes.copyOfRange(0, 4))
        assertArrayEquals("WAVE".toByteArray(), bytes.copyOfRange(8, 12))
        assertTrue("has audio", bytes.size > 44 + 22050)
    }

    @Test
    fun twoTextsGiveTwoAudiosThatAreCachedOnTheSecondCall() {
        val first = speak("Olá, tudo bem?")
        val second = speak("Esta é outra frase.")
        assertPlayableWav(first)
        assertPlayableWav(second)
        assertNotEquals(first, second)
        assertTrue(!first.readBytes().contentEquals(second.readBytes()))
        // Two distinct texts make two requests.
        assertEquals(2, server.synthesized)

        // The repeated text returns the same File and the count stays at 2, so the answer came
        // from the cache.
        assertEquals(first, speak("Olá, tudo bem?"))
        assertEquals(2, server.synthesized)
        // The reported cache size is at least the size of both files together.
        assertTrue(runBlocking { repository.statsReporter.cacheSize.value } >= first.length() + second.length())
    }

    @Test
    fun chunkedAnswersAreJoinedIntoAWavFile() {
        server.chunked = true
        val file = speak("Uma resposta em pedaços.")
        assertPlayableWav(file)
        // The temporary file used while joining the chunks is gone once the WAV file is written.
        assertEquals(File(file.parent, "zueira.tmp").exists(), false)
    }

    @Test
    fun aFileOfKnownLengthEndsThereAndALengthOfZeroIsChunked() = runBlocking {
        // Four bytes of file, then a keep-alive of the stream that is not part of the file.
        val raw = File(context.cacheDir, "raw.mp3")
        val stream = ByteReadChannel(byteArrayOf(1, 2, 3, 4, 0))
        // Passes 4 as the known length and raw in both file positions, so the job writes straight
        // into raw.
        channelFlow<Float> { AudioDownloadJob(raw, Ref.BooleanRef(), 4, raw, stream, this, 1).run(this) }.toList()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), raw.readBytes())
        assertEquals(0.toByte(), stream.readByte())

        val target = File(context.cacheDir, "chunked.mp3")
        val temp = File(context.cacheDir, "chunked.tmp")
        val chunks = ByteReadChannel(byteArrayOf(3, 64, 4, 2, 0, 0, 0, 7, 7, 5))
        // A length of 0 makes the job read the stream as chunks into temp and then write target.
        // The assertions expect 46 bytes, a 44-byte header plus two bytes, and temp removed.
        channelFlow<Float> { AudioDownloadJob(temp, Ref.BooleanRef(), 0, target, chunks, this, 1).run(this) }.toList()
        assertEquals(44 + 2L, target.length())
        assertFalse(temp.exists())
    }

    /**
     * Returns what speak throws for the text "Texto", with the given token.
     */
    private fun failure(token: String = ""): Throwable = try {
        speak("Texto", token)
        fail("no error")
        error("unreachable")
    } catch (e: Throwable) {
        e
    }

    @Test
    fun serverErrorsEndInTheirExceptions() {
        server.securityCheck = "captcha_required"
        assertEquals(CheckType.Captcha, (failure() as SecurityCheckRequiredException).challenge)
        server.securityCheck = "integrity_check_required"
        assertEquals(CheckType.IntegrityCheck, (failure() as SecurityCheckRequiredException).challenge)
        server.securityCheck = null

        // One above the client's build 61075, so the server answers that an upgrade is required.
        server.minimumBuild = 61076
        assertTrue(failure() is UpgradeRequiredException)
        server.minimumBuild = 0

        val badRequest = try {
            // A blank text is refused with status 400, and the exception also carries the server's
            // time.
            speak(" ")
            null
        } catch (e: HttpResponseException) {
            e
        }
        assertEquals(400, badRequest?.statusCode)
        assertTrue(badRequest!!.serverTime > 0)
    }

    @Test
    fun aVerifiedCaptchaTokenUnlocksSynthesisUntilTheServerNoLongerTakesIt() {
        server.securityCheck = "captcha_required"
        // The server takes only this captcha answer; verify exchanges it for a token, which
        // synthesize then sends.
        server.acceptedCaptchaTokens += "solved-captcha"
        val token = runBlocking { CaptchaVerifier().verify(holder, "solved-captcha", 0) }
        assertPlayableWav(speak("Depois do captcha", token))

        // A token the server no longer takes fails as expired, and verifying a wrong answer is
        // refused with 403.
        assertTrue(failure("stale-token") is SecurityCheckExpiredException)
        val refused = try {
            runBlocking { CaptchaVerifier().verify(holder, "wrong-captcha", 0) }
            null
        } catch (e: HttpResponseException) {
            e
        }
        assertEquals(403, refused?.statusCode)
    }

    @Test
    fun anIntegrityVerdictTheServerRefusesIsAnIntegrityFailure() {
        assertTrue(runBlocking { repository.fetchToken() }.isNotBlank())
        // The server refuses this integrity verdict, and Repository reports it as
        // IntegrityCheckFailedException.
        val refused = runCatching { runBlocking { repository.request("attested-nonce", 0) } }.exceptionOrNull()
        assertTrue(refused is IntegrityCheckFailedException)
    }

    @Test
    fun unsignedRequestsAreRefused() {
        // Same configuration, but with no UserAgentInterceptor on the send pipeline, so requests
        // go out unsigned and the server answers 403.
        val unsigned = HttpClient(OkHttp) { ClientConfigurator(context, userAgent).invoke(this) }
        val plain = Repository(HttpClientHolder { unsigned }, CacheStatsReporter(context), GlobalScope)
        val error = try {
            runBlocking { plain.synthesize(SynthesizeModel(text = "Sem assinatura", voice = "felipe"), "", 0).toList() }
            null
        } catch (e: HttpResponseException) {
            e
        }
        assertEquals(403, error?.statusCode)
    }
}
