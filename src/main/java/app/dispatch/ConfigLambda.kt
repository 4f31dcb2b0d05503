/*
 * Acts as one shared function object whose integer kind selects one of many small, unrelated
 * operations on a single untyped argument. These include a theme check, string formatting,
 * observer fan-out, voice ranking keys and setup blocks for an HTTP client, its JSON converter and
 * its default request. Kinds 18 and 20 build on further instances (22 and 21) to run nested setup
 * blocks. Every branch casts the argument to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.dispatch

import android.content.res.Resources
import android.speech.tts.Voice
import app.http.HttpLambda
import java.util.Locale

/**
 * The kind is fixed at construction; any value outside 0 to 28, negatives included, falls through
 * to the client-setup branch at the end.
 */
class ConfigLambda(private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                val resources = o as Resources
                // Masks the night-mode bits of Configuration.uiMode and compares them with
                // UI_MODE_NIGHT_YES, so this is true only while the dark theme is active.
                return (resources.configuration.uiMode and 0x30) == 32
            }
            3 -> {
                // Safe cast: an argument of another type, or null, yields null here instead of
                // throwing.
                return o as? ci.t_2
            }
            4 -> {
                (o as () -> Any?).invoke()
                return Unit
            }
            5 -> {
                (o as p2.l_2).e(p2.u_2.p, Unit)
                return Unit
            }
            6 -> {
                return o as String
            }
            7 -> {
                val pair = o as Pair<*, *>
                val first = pair.first as String
                val second = pair.second
                // A null second value drops the separator: ("q", 5) gives "q=5", while ("q", null)
                // gives just "q".
                return if (second != null) "$first=$second" else first
            }
            8 -> {
                return f1.e_2(o as Map<*, *>)
            }
            9 -> {
                return o
            }
            10 -> {
                return 500L
            }
            11 -> {
                // Every listener in the list runs in list order with the same argument, all while
                // this lock is held.
                synchronized(g1.o_2.c) {
                    val observers = g1.o_2.i as List<*>
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(o)
                    }
                }
                return Unit
            }
            12 -> {
                return Unit
            }
            13 -> {
                return je.h_2.b
            }
            14 -> {
                return (o as CharSequence).length
            }
            15 -> {
                return (o as eg.v_2).a_5.length
            }
            16 -> {
                return "media-item"
            }
            17 -> {
                val builder = o as vi.i_2
                builder.a = true
                builder.d = true
                builder.e = true
                builder.f = true
                return Unit
            }
            18 -> {
                val config = o as xf.b_2
                // ConfigLambda(22) is the settings block for the JSON instance; it only sets b to
                // false on its builder.
                val json = zb.a_2.e(kg.b_2.a, ConfigLambda(22))
                val contentType = eg.c_2.a
                val converter = jg.h_2(json)
                val matcher: eg.g_2 =
                    if (contentType.o(contentType)) xf.j.a else o7.o_2(contentType)
                config.b.add(xf.a_2(converter, contentType, matcher))
                return Unit
            }
            19 -> {
                val config = o as vf.l0_2
                config.f = 2
                config.b = DispatchLambda(24)
                config.e = HttpLambda(14)
                return Unit
            }
            20 -> {
                val builder = o as vf.e_2
                // Applies the default-request setup of kind 21 to the builder's nested b object.
                ConfigLambda(21).invoke(builder.b)
                return Unit
            }
            21 -> {
                val builder = o as eg.c0_2
                builder.d = eg.e0_2.d
                builder.a = "backend.voicebox.example"
                val parameters = builder.j
                val values = c8.e0_2(false)
                values.g("v", "6.1.75")
                values.g("c", "61075")
                // Three-letter code of the default locale, for example eng for English; Locale
                // throws MissingResourceException when a locale has no such code.
                val iso3Language = Locale.getDefault().getISO3Language()
                values.g("lang", iso3Language)
                val stringValues = lg.m_2(false, values.c as Map<*, *>)
                mh.a_2.e(parameters.c as eg.a0_2, stringValues)
                return Unit
            }
            22 -> {
                (o as vi.i_2).b = false
                return Unit
            }
            23 -> {
                val entry = o as Map.Entry<*, *>
                // Kinds 23 and 24 turn a map entry into the same shape; 24 first passes its String
                // key through qc.t1_2.n, just as 26 does for a bare key.
                return b1.a_2(1, (entry.key as lg.c_2).a, entry.value)
            }
            24 -> {
                val entry = o as Map.Entry<*, *>
                return b1.a_2(1, qc.t1_2.n(entry.key as String), entry.value)
            }
            25 -> {
                return (o as lg.c_2).a
            }
            26 -> {
                return qc.t1_2.n(o as String)
            }
            27 -> {
                // Negated so that an ascending order on this value puts higher quality first: 400
                // becomes -400, which sorts ahead of 300's -300.
                return -(o as Voice).quality
            }
            28 -> {
                return (o as Voice).isNetworkConnectionRequired
            }
            else -> {
                val client = o as qf.d_2
                client.e.f(ag.e_2.j, qf.b_2(3, null, 2))
                val pipeline = client.f
                val phase = bg.b_2.k
                // Both entries go into pipeline f at the same phase, in the order they are added
                // here.
                pipeline.f(phase, fi.o_2(client, null))
                pipeline.f(phase, qf.b_2(3, null, 3))
                return Unit
            }
        }
    }
}
