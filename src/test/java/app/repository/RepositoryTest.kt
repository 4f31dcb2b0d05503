package app.repository

import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStatsReporter
import app.download.CheckType
import app.download.HttpClientHolder
import app.download.SynthesizeModel
import com.wellenix.avozdazueira.AppTestRunner
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.SecurityCheckRequiredException
import com.wellenix.avozdazueira.api.UpgradeRequiredException
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import media.cache.OnDone
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import zueira.stub.VoiceServer

@RunWith(AppTestRunner::class)
class RepositoryTest {
    private val server = VoiceServer()
    private val client = HttpClient(OkHttp) {
        defaultRequest { url(server.baseUrl) }
        install(ContentNegotiation) { json() }
        install(UserAgent) { agent = "Zueira 6.1.75; Build 61075" }
    }
    private val repository = Repository(
        HttpClientHolder { client },
        CacheStatsReporter(ApplicationProvider.getApplicationContext()),
        GlobalScope,
    )

    @After
    fun stop() = server.close()

    private fun speak(text: String, voice: String = "leonor"): File = runBlocking {
        val events = repository.synthesize(SynthesizeModel(text = text, voice = voice), "", 0).toList()
        (events.last() as OnDone).file
    }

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
        assertEquals(2, server.synthesized)

        assertEquals(first, speak("Olá, tudo bem?"))
        assertEquals(2, server.synthesized)
        assertTrue(runBlocking { repository.statsReporter.cacheSize.value } >= first.length() + second.length())
    }

    @Test
    fun chunkedAnswersAreJoinedIntoAWavFile() {
        server.chunked = true
        val file = speak("Uma resposta em pedaços.")
        assertPlayableWav(file)
        assertEquals(File(file.parent, "zueira.tmp").exists(), false)
    }

    private fun failure(): Throwable = try {
        speak("Texto")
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

        server.minimumBuild = 61076
        assertTrue(failure() is UpgradeRequiredException)
        server.minimumBuild = 0

        val badRequest = try {
            speak(" ")
            null
        } catch (e: HttpResponseException) {
            e
        }
        assertEquals(400, badRequest?.statusCode)
        assertTrue(badRequest!!.serverTime > 0)
    }
}
