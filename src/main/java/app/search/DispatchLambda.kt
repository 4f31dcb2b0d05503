/*
 * Picks one of 29 fixed behaviours for a two-argument call, using the index set at construction;
 * indices 0 to 28 have their own branch and every other index, including negative ones, goes to
 * the else branch. Most branches treat the first argument as a w0.o_2 composer and the second as
 * an Int of change flags. They either emit content (text through v7_2.b, an icon through m2_2.b,
 * p4.a, or a box around p4.a) or hand the composer straight to a preview function in TipPreviews,
 * LoadingPreviews, VoicePreviews, OfflinePreviews or SavedAudioPreviews. A few branches are plain
 * helpers: index 9 copies state maps from a registry into a holder map, 10 returns its second
 * argument, 24 and 25 read an element at a position, and 26 adds one to a count. Instances hold
 * only the index, while index 17 writes a cached icon into the shared field mh.a_2.b.
 */
package app.search

import com.wellenix.avozdazueira.R

import app.offline.OfflinePreviews
import app.saved.SavedAudioPreviews
import app.voices.VoicePreviews

import f2.m0_2

import i1.s_2

import java.util.ArrayList

import n5.w_2

import p1.k0_2
import p1.r

import qc.t1_2

import s0.a1_2
import s0.m2_2
import s0.p4
import s0.v7_2
import s0.z0_2

import t.j0_2

import app.speech.h1_2
import app.speech.v_2

/**
 * Implements Function2, so an instance can be passed wherever a two-argument function is expected;
 * the index chooses the branch of invoke and cannot change after construction.
 */
class DispatchLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so DispatchLambda(5, 3) behaves exactly like
     * DispatchLambda(3).
     */
    constructor(ignored: Int, index: Int) : this(index)

    /**
     * Each branch casts its arguments without checking them, so wrong argument types for an index
     * throw ClassCastException; content branches return Unit and helper branches return a value.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Read on every call, but only indices 11 and 28 use it as the base of the box modifier.
        val modifier = i1.p_2.a
        return when (index) {
            0 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                // N receives bit 0 of changed and a flag that the low two bits are not 2: changed
                // = 2 gives false, while changed = 0 or 3 gives true.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    v7_2.b("\ud83c\udf99\ufe0f", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Matches index 0 except for the literal passed as text.
                    v7_2.b("\u2728", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            2 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // p4.a gets null, zeroes and a trailing 63, with no value taken from this
                    // class.
                    p4.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                } else {
                    composer.Q()
                }
                Unit
            }
            3 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Unlike indices 0 and 1, the text comes from the tip_title resource through
                    // t1_2.Q, and the int before the last two zeros is 0 rather than 6.
                    v7_2.b(t1_2.Q(R.string.tip_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            4 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // tip_expressions_extras is resolved through t1_2.R with the two tab labels as
                    // arguments in this order: the expressions label first, then the extras label.
                    v7_2.b(t1_2.R(R.string.tip_expressions_extras,
                        arrayOf<Any?>(t1_2.Q(R.string.main_tab_expressions, composer),
                            t1_2.Q(R.string.main_tab_extras, composer)), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            5 -> {
                val composer = first as w0.o_2
                // The second argument is cast but unused, so a non-Int value still throws before
                // the preview runs.
                second as Int
                // The preview branches (5 to 8, 12 to 14, 20 to 23 and else) skip the change-flag
                // check and pass v_2.C(1) with the composer.
                TipPreviews.tipPreview(v_2.C(1), composer)
                Unit
            }
            6 -> {
                val composer = first as w0.o_2
                second as Int
                TipPreviews.tipExtrasPreview(v_2.C(1), composer)
                Unit
            }
            7 -> {
                val composer = first as w0.o_2
                second as Int
                TipPreviews.tipLoadingPreview(v_2.C(1), composer)
                Unit
            }
            8 -> {
                val composer = first as w0.o_2
                second as Int
                LoadingPreviews.loadingBoxPreview(v_2.C(1), composer)
                Unit
            }
            9 -> {
                first as f1.b_2?
                val holder = second as f1.e_2
                // savedStates is the map that is updated and returned; registries supplies
                // parallel keys and values arrays indexed by slot, and metadata holds one Long per
                // group of eight slots.
                val savedStates = holder.a
                val registries: j0_2 = holder.b
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                // lastIndex is the last group visited; with fewer than two Longs in metadata
                // nothing is walked and the result depends only on savedStates as it stood.
                val lastIndex = metadata.size - 2
                // Walks the occupied slots of the registry map and stores every non-empty saved state
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = metadata[group]
                        // Only groups whose masked value differs from the mask are read; the
                        // others are skipped whole.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for each group before lastIndex and 7 for lastIndex
                            // itself. With lastIndex = 1, group 0 gives (0 - 1).inv() = 0 and 0
                            // ushr 31 = 0, so 8; group 1 gives (0).inv() = -1 and -1 ushr 31 = 1,
                            // so 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // A slot is read when the current low byte is below 128; the shift
                                // by 8 after each offset brings the next byte down.
                                if ((0xffL and slot) < 128L) {
                                    // The slot index is group times eight plus offset: group 2,
                                    // offset 5 gives 21.
                                    val slotIndex = (group shl 3) + offset
                                    val key = keys[slotIndex]
                                    val map = (values[slotIndex] as f1.g_2).c()
                                    // An empty state map removes any earlier entry for the key
                                    // instead of storing an empty map.
                                    if (map.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, map)
                                    }
                                }
                                slot = slot shr 8
                            }
                            // Only the last group has count 7, so this ends the walk after reading
                            // it; the group == lastIndex check ends the walk when that group was
                            // skipped.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Returns null rather than an empty map; otherwise returns the same map object
                // held in holder.a.
                if (savedStates.isEmpty()) null else savedStates
            }
            10 -> {
                // The first argument is only cast and may be null; the second is returned
                // unchanged.
                first as f1.b_2?
                second
            }
            11 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val alignment = i1.c_2.e
                    // The box modifier starts from modifier passed through layout.d_2.k with 100,
                    // then adds a value read through composer.j(a1_2.a) and i0.e_2.a(8).
                    val boxModifier: s_2 = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.d_2.k(modifier, 100),
                        (composer.j(a1_2.a) as z0_2).r_2, i0.e_2.a(8))
                    val measurePolicy: m0_2 = c0.p_2.d(alignment, false)
                    val keyHash = v_2.p(composer)
                    val localMap: h1_2 = composer.l()
                    val materialized: s_2 = i1.a_2.c(boxModifier, composer)
                    val constructor = h2.j.b
                    composer.Z()
                    // composer.S selects between k with the constructor and j0.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    // keyHash is passed to w_2.F when composer.S is set or K() returns a different
                    // value, so an unchanged hash skips the call.
                    if (composer.S || composer.K() != keyHash) {
                        w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(materialized, h2.j.d, composer)
                    p4.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    // Runs after p4.a, so the inner content is emitted between the Z call above
                    // and this p(true).
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            12 -> {
                val composer = first as w0.o_2
                second as Int
                VoicePreviews.voiceListPreview(v_2.C(1), composer)
                Unit
            }
            13 -> {
                val composer = first as w0.o_2
                second as Int
                VoicePreviews.voiceItemPreview(v_2.C(1), composer)
                Unit
            }
            14 -> {
                val composer = first as w0.o_2
                second as Int
                VoicePreviews.voiceEmptyPreview(v_2.C(1), composer)
                Unit
            }
            15 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Indices 15, 16 and 18 are identical: an icon from z1.c_2.w() with the
                    // refresh_button_description text.
                    m2_2.b(z1.c_2.w(), t1_2.Q(R.string.refresh_button_description, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            16 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    m2_2.b(z1.c_2.w(), t1_2.Q(R.string.refresh_button_description, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            17 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The "add" icon is built once and cached
                    var icon = mh.a_2.b
                    if (icon == null) {
                        // The builder is named "Filled.Add" with 24 for each of its four sizes;
                        // fill wraps r.b in k0_2.
                        val builder = v1.e_2("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = k0_2(r.b)
                        val path = r4.a_2(6)
                        path.l(19.0f, 13.0f)
                        path.h(-6.0f)
                        path.p(6.0f)
                        path.h(-2.0f)
                        path.p(-6.0f)
                        path.g(5.0f)
                        path.p(-2.0f)
                        path.h(6.0f)
                        path.o(5.0f)
                        path.h(2.0f)
                        path.p(6.0f)
                        path.h(6.0f)
                        path.p(2.0f)
                        path.b()
                        v1.e_2.a(builder, path.a as ArrayList<*>, fill)
                        icon = builder.b()
                        // Stored in the shared static field mh.a_2.b, so each later call for index
                        // 17, from any instance, reuses this icon instead of rebuilding the path.
                        mh.a_2.b = icon
                    }
                    m2_2.b(icon, t1_2.Q(R.string.offline_tab_add_voices_description, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            18 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    m2_2.b(z1.c_2.w(), t1_2.Q(R.string.refresh_button_description, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            19 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Same call shape as index 15, with a.a_2.c0() as the icon and the engine
                    // settings description.
                    m2_2.b(a.a_2.c0(), t1_2.Q(R.string.offline_tab_engine_settings_description, composer), null, 0L,
                        composer, 0, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            20 -> {
                val composer = first as w0.o_2
                second as Int
                OfflinePreviews.offlineTabPreview(v_2.C(1), composer)
                Unit
            }
            21 -> {
                val composer = first as w0.o_2
                second as Int
                OfflinePreviews.offlineVoicesPreview(v_2.C(1), composer)
                Unit
            }
            22 -> {
                val composer = first as w0.o_2
                second as Int
                OfflinePreviews.engineSettingsPreview(v_2.C(1), composer)
                Unit
            }
            23 -> {
                val composer = first as w0.o_2
                second as Int
                OfflinePreviews.offlineEmptyPreview(v_2.C(1), composer)
                Unit
            }
            24 -> {
                val sequence = first as CharSequence
                val position = second as Int
                // Returns the Char at position; a position outside 0 until length throws
                // IndexOutOfBoundsException.
                sequence[position]
            }
            25 -> {
                val match = first as eg.v_2
                val position = second as Int
                // Returns the element at position from match.a_5.
                match.a_5[position]
            }
            26 -> {
                val count = first as Int
                // The second argument may be null and is ignored: a first argument of 4 returns 5.
                second as ah.g_2?
                count + 1
            }
            27 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                // Emits no content; the only action is calling Q when the check is false.
                if (!composer.N(changed and 1, (changed and 3) != 2)) {
                    composer.Q()
                }
                Unit
            }
            28 -> {
                val composer = first as w0.o_2
                val changed = second as Int
                // Identical, line for line, to index 11, so a change to one box has to be repeated
                // in the other.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val alignment = i1.c_2.e
                    val boxModifier: s_2 = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.d_2.k(modifier, 100),
                        (composer.j(a1_2.a) as z0_2).r_2, i0.e_2.a(8))
                    val measurePolicy: m0_2 = c0.p_2.d(alignment, false)
                    val keyHash = v_2.p(composer)
                    val localMap: h1_2 = composer.l()
                    val materialized: s_2 = i1.a_2.c(boxModifier, composer)
                    val constructor = h2.j.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    if (composer.S || composer.K() != keyHash) {
                        w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(materialized, h2.j.d, composer)
                    p4.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                val composer = first as w0.o_2
                second as Int
                // Reached for every index from 29 upward and for any negative index.
                SavedAudioPreviews.elsaLiaPreview(v_2.C(1), composer)
                Unit
            }
        }
    }
}
