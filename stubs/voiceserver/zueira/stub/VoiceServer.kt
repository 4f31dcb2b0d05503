package zueira.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in for the app's voice server, which can't be had. It speaks the app's protocol on
 * loopback and synthesizes each request's text for real with Debian's espeak-ng:
 *
 * - `POST /zueira/speak` takes the JSON of SynthesizeModel and answers 200 with a record stream:
 *   type byte 1, then the file's length as 8 bytes little-endian and the WAV file; or, in chunked
 *   mode, length -1, then records `3, progress, 4, length (4 bytes LE), raw PCM` and an end record
 *   `5`, the PCM being 16-bit mono at 22050 Hz (the native stand-in's writeHeader makes it a WAV).
 * - Every request must carry the hash and signature headers that the app's RequestSigner makes
 *   with the native library (the stand-in's keys, stubs/native/zueira.c); else 403
 *   `security_check_failed`.
 * - Errors: 426 for a client build below [minimumBuild] (read from the User-Agent's "Build N");
 *   403 with `captcha_required` or `integrity_check_required` when [securityCheck] asks for a
 *   check and the request has no token, `security_check_failed` when its token is not one this
 *   server gave out.
 * - `POST /recaptcha/verify` takes a reCAPTCHA token as the body and answers with a bearer token
 *   for the speak requests when the token is one of [acceptedCaptchaTokens].
 * - `POST /attestation/nonce` answers a fresh nonce; `POST /attestation/verify` refuses every Play
 *   Integrity token with 403 `integrity_check_failed`, as it can't have them decoded.
 *
 * Start it with `main` (port as the first argument) or from a test; it listens on 127.0.0.1 only.
 */
class VoiceServer(
    port: Int = 8075,
    var minimumBuild: Int = 0,
    var securityCheck: String? = null,
    var chunked: Boolean = false,
    val acceptedCaptchaTokens: MutableSet<String> = ConcurrentHashMap.newKeySet(),
) : AutoCloseable {
    private val issuedTokens = ConcurrentHashMap.newKeySet<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** How many speak requests were answered with audio. */
    @Volatile
    var synthesized = 0
        private set

    /** The last speak request's JSON body. */
    @Volatile
    var lastRequest: JsonObject? = null
        private set

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/zueira/speak") { exchange -> exchange.use { speak(it) } }
        server.createContext("/recaptcha/verify") { exchange -> exchange.use { verify(it) } }
        server.createContext("/attestation/nonce") { exchange -> exchange.use { nonce(it) } }
        // Play Integrity verdicts are decoded by Google's servers, which this stand-in can't reach.
        server.createContext("/attestation/verify") { exchange -> exchange.use { it.answer(403, "integrity_check_failed") } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun speak(exchange: HttpExchange) {
        val build = Regex("Build (\\d+)").find(exchange.requestHeaders.getFirst("User-Agent") ?: "")
            ?.groupValues?.get(1)?.toInt()
        if (build != null && build < minimumBuild) return exchange.answer(426, "upgrade_required")
        val body = exchange.requestBody.readBytes()
        val token = exchange.header("X-Zueira-Token")
        if (!signed(exchange, body, token ?: "", withSuffix = false)) return exchange.answer(403, "security_check_failed")
        securityCheck?.let { check ->
            if (token.isNullOrBlank()) return exchange.answer(403, check)
            if (token !in issuedTokens) return exchange.answer(403, "security_check_failed")
        }
        val request = runCatching {
            Json.parseToJsonElement(body.decodeToString()).jsonObject
        }.getOrNull() ?: return exchange.answer(400, "bad_request")
        lastRequest = request
        val text = request.string("text")
        val voice = request.string("voice")
        if (text.isNullOrBlank() || voice.isNullOrBlank()) return exchange.answer(400, "bad_request")

        val wav = synthesize(text, voice, request)
        synthesized++
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody
        out.write(0) // keep-alive
        out.write(1)
        if (!chunked) {
            out.write(littleEndian(8).putLong(wav.size.toLong()).array())
            out.write(wav)
        } else {
            out.write(littleEndian(8).putLong(-1).array())
            val pcm = wav.copyOfRange(WAV_HEADER, wav.size)
            val chunks = pcm.toList().chunked(4096)
            chunks.forEachIndexed { index, chunk ->
                out.write(3)
                out.write(index * 127 / chunks.size)
                out.write(4)
                out.write(littleEndian(4).putInt(chunk.size).array())
                out.write(chunk.toByteArray())
            }
            out.write(5)
        }
    }

    private fun verify(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        if (!signed(exchange, body, "", withSuffix = true)) return exchange.answer(403, "security_check_failed")
        val captchaToken = body.decodeToString()
        if (captchaToken !in acceptedCaptchaTokens) return exchange.answer(403, "security_check_failed")
        val token = UUID.randomUUID().toString()
        issuedTokens += token
        exchange.answer(200, token)
    }

    private fun nonce(exchange: HttpExchange) {
        if (!signed(exchange, exchange.requestBody.readBytes(), "", withSuffix = false)) return exchange.answer(403, "security_check_failed")
        exchange.answer(200, UUID.randomUUID().toString())
    }

    /**
     * Checks the hash header ("ms-" and the Base64 HMAC of the body, with the User-Agent appended
     * for captcha requests, and ":ms") and the signature header ("s-" and the Base64 HMAC of the
     * hash header's value, the User-Agent and the token, with ":s").
     */
    private fun signed(exchange: HttpExchange, body: ByteArray, token: String, withSuffix: Boolean): Boolean {
        val userAgent = exchange.requestHeaders.getFirst("User-Agent") ?: ""
        val hash = exchange.header("X-Zueira-Hash") ?: return false
        val signature = exchange.header("X-Zueira-Signature") ?: return false
        val millis = hash.substringBefore('-').toLongOrNull() ?: return false
        val seconds = signature.substringBefore('-').toLongOrNull() ?: return false
        val hashed = if (withSuffix) body + userAgent.toByteArray() else body
        return hash == "$millis-" + hmac(HASH_KEY, hashed, millis) &&
            signature == "$seconds-" + hmac(SIGN_KEY, (hash + userAgent + token).toByteArray(), seconds)
    }

    private fun hmac(key: String, input: ByteArray, time: Long): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return Base64.getEncoder().encodeToString(mac.doFinal(input + ":$time".toByteArray()))
    }

    private fun HttpExchange.header(name: String) =
        requestHeaders.getFirst(name)?.let { URLDecoder.decode(it, "utf-8") }

    /** espeak-ng speaks the text with a voice chosen by the request's voice, language and settings. */
    private fun synthesize(text: String, voice: String, request: JsonObject): ByteArray {
        val language = request.string("language")?.lowercase()?.takeIf { it.isNotBlank() } ?: "pt-br"
        val variant = if (request.bool("whisper") == true) "whisper" else VARIANTS[Math.floorMod(voice.hashCode(), VARIANTS.size)]
        val speed = 175 + 2 * ((request.int("speed") ?: 50) - 50)
        val pitch = (request.int("pitch") ?: 50).coerceIn(0, 99)
        val file = File.createTempFile("voice", ".wav")
        try {
            val process = ProcessBuilder(
                "espeak-ng", "-v", "$language+$variant", "-s", "${speed.coerceIn(80, 450)}", "-p", "$pitch",
                "-w", file.path, "--", text,
            ).redirectErrorStream(true).start()
            val output = ByteArrayOutputStream().also { process.inputStream.copyTo(it) }
            check(process.waitFor() == 0) { "espeak-ng failed: $output" }
            return file.readBytes()
        } finally {
            file.delete()
        }
    }

    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull
    private fun JsonObject.bool(key: String) = this[key]?.jsonPrimitive?.booleanOrNull

    private fun HttpExchange.answer(status: Int, body: String) {
        val bytes = body.toByteArray()
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.write(bytes)
    }

    private fun littleEndian(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    companion object {
        private const val WAV_HEADER = 44
        private const val HASH_KEY = "zueira-stub-hash-key"
        private const val SIGN_KEY = "zueira-stub-sign-key"
        private val VARIANTS = listOf("m1", "m3", "f1", "f3", "klatt", "croak")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = VoiceServer(port = args.firstOrNull()?.toInt() ?: 8075)
            println("Voice server stand-in on ${server.baseUrl}")
        }
    }
}
