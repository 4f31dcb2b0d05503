/*
 * Runs one of six coroutine bodies chosen by `kind`, each reading its inputs from the untyped
 * fields `target`, `input` and `extra`. Every call to invoke first goes through create, which
 * builds a fresh SpeechTask with the same kind and fields and the given completion, and then runs
 * invokeSuspend on that copy. The bodies set or clear a name-clash message, make two j0.j0_2 calls
 * on a scope, and decode a JSON stream. Others publish a cached audio file as a MediaStore audio
 * record under a unique display name, assemble a code-to-name language map for a callback, or
 * start a SpeechRecognitionListener when a permission status allows it.
 */
package app.search

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment

import app.audio.AudioFileDeleter
import app.audio.ClosableMetadataRetriever

import app.tasks.x_2

import ci.a0_2
import ci.y_2

import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.mediaStore.MediaStoreInsertException

import io.ktor.utils.io.u_2

import j0.j1_2

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

import languages.LanguagesCallback

import qc.t1_2

import speech.ServiceResultReceiver
import speech.SpeechRecognitionListener

import text.WordCapitalizer

import ui.d0_2
import ui.n1_2

import app.speech.k2_2
import app.speech.u0_2

import wi.b0_2
import wi.r

class SpeechTask : ch.i_2, kh.e_2 {
    /**
     * Selects the body in both create and invokeSuspend: 0 message, 1 scope calls, 2 JSON, 3
     * MediaStore save, 4 languages, and any other value the permission check. create maps any
     * unknown kind to 5.
     */
    val kind: Int
    val input: Any?
    val extra: Any?
    var target: Any? = null

    /**
     * Kind 1 leaves target null here, and it is filled only in the copy that create makes.
     */
    constructor(first: x_2, second: j1_2, completion: ah.c_2?) : super(2, completion) {
        kind = 1
        input = first
        extra = second
    }

    /**
     * General form used by kinds 0, 2, 3 and 5; each branch of invokeSuspend decides how it casts
     * the three fields.
     */
    constructor(target: Any?, input: Any?, extra: Any?, completion: ah.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
        this.input = input
        this.extra = extra
    }

    constructor(receiver: ServiceResultReceiver, context: Context, callback: LanguagesCallback, completion: ah.c_2?) : super(2, completion) {
        kind = 4
        input = receiver
        target = context
        extra = callback
    }

    /**
     * Only kind 1 uses `value`. Every other kind copies its own fields unchanged, so the argument
     * passed to invoke is ignored there.
     */
    override fun create(value: Any?, completion: ah.c_2): ah.c_2 {
        return when (kind) {
            0 -> SpeechTask(target, input, extra, completion, 0)
            1 -> {
                val task = SpeechTask(input as x_2, extra as j1_2, completion)
                task.target = value
                task
            }
            2 -> SpeechTask(target, input, extra, completion, 2)
            3 -> SpeechTask(target, input, extra, completion, 3)
            4 -> SpeechTask(input as ServiceResultReceiver, target as Context, extra as LanguagesCallback, completion)
            else -> SpeechTask(target, input, extra, completion, 5)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // The body runs on the new copy, not on this instance, so a kind-1 task sees its scope
        // only through the copy's target.
        return (create(scope, completion as ah.c_2) as SpeechTask).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> {
                val showMsg = extra as u0_2
                val currentCallState = input as k2_2
                var s = ""
                // Shows the already-exists message when the k2_2 flag is true and otherwise sets
                // an empty string, so an earlier message is cleared on the next run.
                if (currentCallState.value as Boolean) {
                    s = (target as Context).getString(R.string.main_tab_configuration_already_exists_message)
                }
                showMsg.value = s
                Unit
            }
            1 -> {
                val scope = target as ci.x_2
                val first = input as x_2
                val second = extra as j1_2
                // Both calls use UNDISPATCHED and differ only in the last j0.j0_2 argument, 1 then
                // 2. The branch's value is whatever the second call returns.
                a0_2.w(scope, null, y_2.UNDISPATCHED, j0.j0_2(first, second, null, 1), 1)
                a0_2.w(scope, null, y_2.UNDISPATCHED, j0.j0_2(first, second, null, 2), 1)
            }
            2 -> {
                val channel = target as u_2
                val source = lg.g_2(channel, 3)
                val type = l5.d_2.k(input as pg.a_2)
                val format = extra as vi.d_2
                val serializer = l5.d_2.Q(format.b, type) as qi.b_2
                // The lexer reads the source through a 16384-char buffer.
                val lexer: b0_2 = r.e(format, o7.o_2(source), CharArray(16384))

                // If w() reports 8, that token is consumed and the stream is read as one wrapped
                // array; otherwise elements are taken as whitespace-separated.
                val mode: vi.b_2 = if (lexer.w().toInt() == 8) {
                    lexer.g(8.toByte())
                    vi.b_2.ARRAY_WRAPPED
                } else {
                    vi.b_2.WHITESPACE_SEPARATED
                }

                val reader: Any = when (mode.ordinal) {
                    0 -> wi.q_2(format, lexer, serializer)
                    1 -> wi.p_2(format, lexer, serializer)
                    2 -> throw IllegalStateException("AbstractJsonLexer.determineFormat must be called beforehand.")
                    else -> throw NoWhenBranchMatchedException()
                }

                // The branch's value is the result of sh.a_2 applied to the reader.
                sh.a_2(sh.j(reader, 2))
            }
            3 -> {
                val cacheFile = input as File
                val ctx = (target as AudioFileDeleter).context

                // Fails with a localized message before touching MediaStore whenever the storage
                // state is anything other than mounted.
                if (Environment.getExternalStorageState() != "mounted") {
                    throw Exception(ctx.getString(R.string.no_external_storage_available_message))
                }

                // Any failure while reading the metadata leaves the title unset
                val title: String? = try {
                    val retriever: MediaMetadataRetriever = ClosableMetadataRetriever()
                    val extracted: String?
                    try {
                        retriever.setDataSource(cacheFile.absolutePath)
                        extracted = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                    } catch (t: Throwable) {
                        // The retriever goes to t1_2.r with the error before rethrowing, and with
                        // null on success.
                        t1_2.r(retriever, t)
                        throw t
                    }
                    t1_2.r(retriever, null)
                    extracted
                } catch (t: Throwable) {
                    null
                }

                val contentValues = ContentValues()
                val outputName = extra as String
                var baseName = ac.b_2.j(outputName)
                // When th.r.n0 accepts the base name, the current time in milliseconds replaces
                // it.
                if (th.r.n0(baseName)) {
                    baseName = System.currentTimeMillis().toString()
                }

                var trialNumber = 1
                var displayName = baseName
                // Searches for a display name that is not yet used, comparing it
                // case-insensitively with the .mp3 form. Example: if Joke.mp3 exists, Joke (1) is
                // tried, then Joke (2). The loop stops at trialNumber 1000, so after Joke (999)
                // that name is kept whether or not it is taken.
                while (true) {
                    val query: Cursor? = ctx.contentResolver.query(
                        AudioFileDeleter.getAudioContentUri(),
                        arrayOf("_display_name"),
                        "_display_name = ? COLLATE NOCASE",
                        arrayOf(i1.o_2.i(displayName, ".mp3")),
                        null
                    )

                    // A null cursor counts as no match. A cursor is closed on success and handed
                    // to u6.y_2.g on failure before rethrowing.
                    val exists = if (query != null) {
                        val moved = try {
                            query.moveToNext()
                        } catch (t: Throwable) {
                            u6.y_2.g(query, t)
                            throw t
                        }
                        query.close()
                        moved
                    } else {
                        false
                    }

                    if (!exists || trialNumber >= 1000) {
                        break
                    }
                    // The suffix is always added to baseName, so names do not nest as in Joke (1)
                    // (2).
                    displayName = "$baseName ($trialNumber)"
                    trialNumber++
                }

                contentValues.put("_display_name", displayName)
                if (title != null) {
                    contentValues.put("title", title)
                }
                contentValues.put("artist", "A Voz da Zueira!")
                contentValues.put("album", "Zueira")
                contentValues.put("mime_type", "audio/mpeg")
                // _size is the cache file's length in bytes.
                contentValues.put("_size", cacheFile.length())
                contentValues.put("is_music", true)
                // Both dates are in seconds since the epoch, unlike the millisecond fallback name.
                val timeSec = System.currentTimeMillis() / 1000
                contentValues.put("date_added", timeSec)
                contentValues.put("date_modified", timeSec)

                // On API 29 and later the row stays pending until the copy ends; the flag is reset
                // to 0 below.
                if (Build.VERSION.SDK_INT >= 29) {
                    // For Android 10+, use relative_path instead of file path
                    contentValues.put("relative_path", File(Environment.DIRECTORY_MUSIC, "Zueira").path)
                    contentValues.put("is_pending", 1)
                } else {
                    @Suppress("DEPRECATION") val directory =
                        File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MUSIC
                            ), "Zueira"
                        )

                    directory.mkdirs()
                    // This path is built from outputName again, not from displayName, so on older
                    // versions the file name and the stored display name can differ.
                    var audioFile = File(directory, i1.o_2.i(ac.b_2.j(outputName), ".mp3"))

                    var finalInt = 1
                    // Example: name.mp3 exists, so name (1).mp3 is tried, then name (2).mp3. Once
                    // name (999).mp3 also exists, building name (1000).mp3 makes nextInt 1001 and
                    // throws Error.
                    while (audioFile.exists()) {
                        val nextInt = finalInt + 1
                        audioFile = File(directory, ac.b_2.j(outputName) + " (" + finalInt + ").mp3")

                        if (nextInt > 1000) throw Error("invalid name")
                        finalInt = nextInt
                    }

                    contentValues.put("_data", audioFile.absolutePath)
                }

                val contentResolver: ContentResolver = ctx.contentResolver
                // A null insert result becomes MediaStoreInsertException before any stream is
                // opened, so no row needs deleting at that point.
                val contentUri: Uri =
                    contentResolver.insert(
                        AudioFileDeleter.getAudioContentUri(),
                        contentValues
                    ) ?: throw MediaStoreInsertException("Failed to create MediaStore record.")

                // The MediaStore record is removed again if anything below fails
                val outputStream = try {
                    BufferedOutputStream(contentResolver.openOutputStream(contentUri))
                } catch (t: Throwable) {
                    contentResolver.delete(contentUri, null, null)
                    throw t
                }

                try {
                    try {
                        // Each stream is passed to u6.y_2.g with the error on failure and closed
                        // on success, the input stream before the output stream.
                        val inputStream = BufferedInputStream(FileInputStream(cacheFile))
                        try {
                            t1_2.t(inputStream, outputStream)
                        } catch (t: Throwable) {
                            u6.y_2.g(inputStream, t)
                            throw t
                        }
                        inputStream.close()
                    } catch (t: Throwable) {
                        u6.y_2.g(outputStream, t)
                        throw t
                    }

                    // The output is closed before is_pending drops to 0, so the row is finalized
                    // only after every byte is written.
                    outputStream.close()

                    if (Build.VERSION.SDK_INT >= 29) {
                        // clear() removes all earlier columns so that only is_pending is updated.
                        // The older branch keeps contentValues intact because it still reads _data
                        // from it.
                        contentValues.clear()
                        contentValues.put("is_pending", 0)
                        contentResolver.update(contentUri, contentValues, null, null)
                    } else {
                        MediaScannerConnection.scanFile(ctx,
                            arrayOf(contentValues.getAsString("_data")), null, null
                        )
                    }
                } catch (t: Throwable) {
                    // Any failure while copying, closing or finalizing deletes the row and
                    // rethrows.
                    contentResolver.delete(contentUri, null, null)
                    throw t
                }
                Unit
            }
            4 -> {
                val callback = extra as LanguagesCallback
                val a = target as Context
                // getResultExtras(true) creates an empty Bundle if none was set, so the lookups
                // below never see a null Bundle.
                val resultExtras: Bundle = (input as ServiceResultReceiver).getResultExtras(true)
                val noLanguages: Collection<String> = emptyList()

                // A present key holding a null list is treated like an empty list, which leads to
                // the bundled fallback.
                val codes: Array<String> = if (resultExtras.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                    (resultExtras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES") ?: noLanguages).toTypedArray()
                } else {
                    emptyArray()
                }

                if (codes.isEmpty()) {
                    // Fall back to the bundled list of recognizer languages
                    val stream: InputStream = a.resources.openRawResource(R.raw.google_speech_recognizer_languages)
                    try {
                        val json: vi.c_2 = vi.d_2.d
                        val stringSerializer = n1_2.a
                        // The raw resource is parsed with vi.d_2.d as a map with String keys and
                        // String values.
                        val languages = zb.b_2.T(json, d0_2(stringSerializer, stringSerializer, 0), stream) as HashMap<*, *>

                        // The first entry from t3.e_2.d(a) is used. If it is null, API 24 and
                        // later try the system configuration and then Locale.getDefault(); older
                        // versions use Locale.getDefault() directly.
                        var locale: Locale? = t3.e_2.d(a).a.get(0)
                        if (locale == null) {
                            locale = if (Build.VERSION.SDK_INT >= 24) {
                                td.e_2.d(com.google.android.gms.internal.ads.u_2.h(Resources.getSystem().configuration))
                                    ?: Locale.getDefault()
                            } else {
                                Locale.getDefault()
                            }
                        }
                        // The locale name is written in that locale's own language.
                        val displayName = locale!!.getDisplayName(locale)

                        // Below API 24 the name is split on spaces by th.r.C0 and rejoined by
                        // xg.p_2.P0 with WordCapitalizer; from API 24 it goes through t1_2.m.
                        val label = a.getString(R.string.speech_recognizer_language_default,
                            if (Build.VERSION.SDK_INT < 24)
                                xg.p_2.P0(th.r.C0(displayName, arrayOf(" "), 6), " ", null, null, WordCapitalizer.INSTANCE, 30)
                            else
                                t1_2.m(displayName))

                        // The default label sits under the empty key and is placed first;
                        // ac.b_2.a0 then combines it with the pairs from the resource.
                        val defaults = zh.d_2(z1.c_2.o())
                        ac.b_2.c0(defaults, arrayOf(wg.j("", label)))
                        val defaultLangEntry: wh.f_2 = defaults.build()

                        val pairs = xg.p_2.m1(languages.keys, languages.values)
                        callback.invoke(zb.b_2.q0(ac.b_2.a0(defaultLangEntry,
                            ac.b_2.n0(xg.p_2.c1(androidx.recyclerview.widget.q_2(6), pairs)))))
                    } catch (t: Throwable) {
                        // On failure the stream goes to u6.y_2.g before rethrowing; on success it
                        // is closed after the callback returns.
                        u6.y_2.g(stream, t)
                        throw t
                    }
                    stream.close()
                } else {
                    // A missing preference key yields an empty preference.
                    val preference: String? = if (resultExtras.containsKey("android.speech.extra.LANGUAGE_PREFERENCE")) {
                        resultExtras.getString("android.speech.extra.LANGUAGE_PREFERENCE")
                    } else {
                        ""
                    }

                    // Without a names list, the codes double as the display names.
                    val names: Array<String> = if (resultExtras.containsKey("android.speech.extra.SUPPORTED_LANGUAGE_NAMES")) {
                        val rawNames: Collection<String> =
                            resultExtras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGE_NAMES") ?: noLanguages
                        val labels = ArrayList<String>(xg.m_2.C0(rawNames, 10))
                        for (rawName in rawNames) {
                            val name = if (Build.VERSION.SDK_INT < 24) {
                                xg.p_2.P0(th.r.C0(rawName, arrayOf(" "), 6), " ", null, null, WordCapitalizer.INSTANCE, 30)
                            } else {
                                t1_2.m(rawName)
                            }
                            labels.add(name)
                        }
                        labels.toTypedArray()
                    } else {
                        codes
                    }

                    // Pairs codes and names by position and drops the surplus of the longer array.
                    // Example: codes en-US, pt-BR, es-ES with names English, Portuguese give two
                    // pairs.
                    val count = Math.min(codes.size, names.size)
                    val pairs = ArrayList<Any?>(count)
                    for (index in 0 until count) {
                        pairs.add(wg.j(codes[index], names[index]))
                    }

                    @Suppress("UNCHECKED_CAST")
                    val languages = ac.b_2.n0(xg.p_2.c1(androidx.recyclerview.widget.q_2(5), pairs)) as Map<Any?, Any?>
                    // If the preferred code has no entry, the label shows the code itself.
                    val preferredName = languages[preference] as String?
                    val label = a.getString(R.string.speech_recognizer_language_default,
                        preferredName ?: preference)

                    val defaults = zh.d_2(z1.c_2.o())
                    ac.b_2.c0(defaults, arrayOf(wg.j("", label)))
                    callback.invoke(zb.b_2.q0(ac.b_2.a0(defaults.build(), languages)))
                }
                Unit
            }
            else -> {
                val permission = target as n9.b_2
                // When zb.a_2.e0 accepts the status, the listener starts with the string held in
                // extra; otherwise only permission.a() is called.
                if (zb.a_2.e0(permission.status)) {
                    (input as SpeechRecognitionListener).start(extra as String)
                } else {
                    permission.a()
                }
                Unit
            }
        }
    }
}
