/*
 * Bundles many three-argument callbacks behind one Function3, and the integer arity fixed at
 * construction picks the branch that invoke runs. Most branches cast the arguments to a scope, a
 * composer and an Int of flags, test bits of the flags through composer.N, and then either call
 * the app's tab, dialog, scaffold and welcome functions or call composer.Q. Arities 24, 26 and 27
 * instead inspect a Throwable or a numeric field and return a Boolean. Arity 25 measures a child
 * and forwards its size to measureScope.u. Every branch casts with as, so arguments whose types do
 * not match that branch throw ClassCastException.
 */
package app.dispatch

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import com.wellenix.avozdazueira.R
import components.TabComponents
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import p1.k0_2
import p1.r
import primarytab.PrimaryTabButtons
import primarytab.RowOverflow
import qc.t1_2
import s0.l8_2
import s0.m2_2
import s0.m8_2
import s0.v7_2
import scaffold.ScaffoldSections
import secondarytab.SecondaryTabButtons
import welcome.WelcomeItem

// Several slot lambdas merged into one class; arity selects which one runs.
class ComposableSlotLambda(@JvmField val arity: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * The result type depends on the branch: Unit for the composer branches, a Boolean for 24, 26
     * and 27, and whatever measureScope.u returns for 25, so a caller must know which arity it
     * built before using the value.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 to 28 have their own branches, and any other arity, negative ones included, falls
        // to the else branch. Several branches are identical: 3, 5, 10, 11, 13, 17, 18 and 28 all
        // show android.R.string.ok, while 4, 14, 16, 23 and the else branch all show
        // android.R.string.cancel.
        return when (arity) {
            0 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                // Both arguments come from the flags alone. flags and 0x11 equals 16 only when bit
                // 4 is set and bit 0 is clear, so flags = 16 gives false while 17 or 0 give true;
                // the first argument is just bit 0, either 0 or 1.
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // The two TopAppBarActions calls run in this order, each with 0 as its first
                    // argument, whenever composer.N returns true.
                    TopAppBarActions.TextButtonTrailingIcon(0, composer)
                    TopAppBarActions.TextButtonContent(0, composer)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                // When bits 1 and 2 of flags are both clear, one of them is filled in from
                // composer.f(scope): 4 when it returns true, 2 otherwise. Starting from flags = 0,
                // a true result gives 4 and a false one gives 2; if either bit was already set,
                // flags stays as passed.
                if (flags and 6 == 0) {
                    flags = flags or if (composer.f(scope)) 0b0100 else 2
                }
                // After that step the mask 0x13 keeps bits 0, 1 and 4. For flags = 18 the masked
                // value is 18 and the second argument is false; for flags = 4 it is 0, so the
                // second argument is true.
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    // Each RowScopedContent call receives the same scope and flags and 0b1110,
                    // which keeps only bits 1 to 3; for flags = 5 that forwards 4.
                    RowScopedContent.AlertDialogIcon(scope, composer, flags and 0b1110)
                    RowScopedContent.AlertDialogTitle(scope, composer, flags and 0b1110)
                    RowScopedContent.AlertDialogContent(scope, composer, flags and 0b1110)
                } else {
                    composer.Q()
                }
                Unit
            }
            2 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // Draws the vector from zb.a_2.X() through m2_2.b, passing null for the second
                    // and third arguments.
                    m2_2.b(zb.a_2.X(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            3 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // The text comes from t1_2.Q applied to the platform ok string resource; every
                    // other argument is a constant, so the branch depends only on the composer and
                    // the flags.
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            4 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            5 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            6 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // Same shape as arity 2, but the vector comes from ac.b_2.J().
                    m2_2.b(ac.b_2.J(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.Q()
                }
                Unit
            }
            7 -> {
                val scope = p1 as c0.t_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // Inlined column layout node
                    val measurePolicy = c0.w_2.a(c0.k_2.c, i1.c_2.m, composer, 0)
                    val compositeKeyHash = w0.v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(i1.p_2.a, composer)
                    val factory = h2.j.b
                    composer.Z()
                    // composer.S decides between composer.k(factory) and composer.j0(); the same
                    // flag is tested again below together with the stored key.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(measurePolicy, h2.j.f, composer)
                    w0.v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    // n5.w_2.F is called when composer.S is true or when composer.K() differs from
                    // the hash taken from w0.v_2.p earlier in this branch; otherwise that step is
                    // skipped.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        n5.w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.v_2.z(modifier, h2.j.d, composer)
                    val columnScope = c0.y_2.a
                    // The children are emitted in a fixed order, all sharing the column scope
                    // c0.y_2.a: the save button, the leading section, the speed dropdown, the
                    // central and trailing sections, then the text line.
                    TabComponents.SaveConfigButton(columnScope, composer, 6)
                    ScaffoldSections.LeadingSection(0, composer)
                    // Unlike arities 9 and 20, which pass false, false, false with 7 last, this
                    // call passes true as the third Boolean with 3510 and 0 as the trailing
                    // integers.
                    TabComponents.SpeedRateDropdown(columnScope, false, false, true, composer, 3510, 0)
                    ScaffoldSections.CentralSection(0, composer)
                    ScaffoldSections.TrailingSection(6, composer)
                    // The string literal is drawn with two values read from the composer through
                    // composer.j: the s field of the s0.z0_2 found under s0.a1_2.a, and the l
                    // field of the l8_2 found under m8_2.a; both casts throw if those lookups
                    // return other types.
                    v7_2.b("v6.1.75", null, (composer.j(s0.a1_2.a) as s0.z0_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, (composer.j(m8_2.a) as l8_2).l, composer, 0, 0, 131066)
                    // composer.p(true) is the last call on the path that began with composer.Z,
                    // after every child, so the two stay paired within this branch.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                Unit
            }
            8 -> {
                val enabled = p1 as Boolean
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                // Same flag fill-in as arity 1, but it tests the Boolean with composer.g(enabled)
                // instead of testing a scope with composer.f.
                if (flags and 6 == 0) {
                    flags = flags or if (composer.g(enabled)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    // A true value shows the d8.a_2.z() vector with the stop description, and
                    // false shows uj.a_2.q() with the speak description. Each side opens with its
                    // own W key and ends with composer.p(false), so both paths issue the same W
                    // then p pair.
                    if (enabled) {
                        composer.W(-396175975)
                        m2_2.b(d8.a_2.z(), t1_2.Q(R.string.main_tab_stop_button_description, composer), null, 0L, composer, 0,
                            12)
                        composer.p(false)
                    } else {
                        composer.W(-395904942)
                        m2_2.b(uj.a_2.q(), t1_2.Q(R.string.main_tab_speak_button_description, composer), null, 0L, composer, 0,
                            12)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }
            9 -> {
                val scope = p1 as c0.y_2
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.f(scope)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    TabComponents.SaveConfigButton(scope, composer, flags and 0b1110)
                    PrimaryTabButtons.DeleteConfigButton(scope, composer, flags and 0b1110)
                    PrimaryTabButtons.ExtraActionButton(scope, composer, flags and 0b1110)
                    TabComponents.SavedConfigurationsDropdown(null, composer, 0)
                    // SpeedRateDropdown gets three false flags, the masked flags and 7 as its last
                    // argument, whereas SavedConfigurationsDropdown before it gets null and 0.
                    TabComponents.SpeedRateDropdown(scope, false, false, false, composer, flags and 0b1110, 7)
                    PrimaryTabButtons.SwapLanguagesButton(scope, composer, flags and 0b1110)
                    RowOverflow.RowOverflowIndicator(scope, composer, flags and 0b1110)
                    // d8.a_2.f runs last, with 0 and the composer, after all the row children.
                    d8.a_2.f(0, composer)
                } else {
                    composer.Q()
                }
                Unit
            }
            10 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            11 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            12 -> {
                val scope = p1 as e0.d_2
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.f(scope)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    val text = t1_2.Q(R.string.main_tab_saved_configurations_empty_text, composer)
                    // The fade-in and fade-out specs are built with the same call and arguments,
                    // 0.0f, 400.0f, null and 5; the placement spec differs only in the packed
                    // offset and its last argument, 1.
                    val fadeInSpec = w.e_2.m(0.0f, 400.0f, null, 5)
                    val offset = 1L
                    // Offset (1, 1) packed into a single long
                    val placementSpec = w.e_2.m(0.0f, 400.0f, e3.j(offset and 0xffffffffL or (offset shl 32)), 1)
                    val fadeOutSpec = w.e_2.m(0.0f, 400.0f, null, 5)
                    // The three specs are wrapped in a LazyLayoutAnimateItemElement passed as the
                    // second argument, and w2.h_2(1) fills the fifth argument, which the plain
                    // text branches leave null.
                    v7_2.b(text, LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec), 0L, 0L, w2.h_2(1), null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262108)
                } else {
                    composer.Q()
                }
                Unit
            }
            13 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            14 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            15 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    // Arity 15 is the only text branch that uses the app's R.string.delete rather
                    // than a platform string.
                    v7_2.b(t1_2.Q(R.string.delete, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            16 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            17 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            18 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            19 -> {
                val enabled = p1 as Boolean
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.g(enabled)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    // Arity 19 mirrors arity 8 with the mapping reversed: true shows the speak
                    // vector and description and false shows the stop ones, under different W
                    // keys.
                    if (enabled) {
                        composer.W(-1497479545)
                        m2_2.b(uj.a_2.q(), t1_2.Q(R.string.main_tab_speak_button_description, composer), null, 0L, composer, 0,
                            12)
                        composer.p(false)
                    } else {
                        composer.W(-1497221842)
                        m2_2.b(d8.a_2.z(), t1_2.Q(R.string.main_tab_stop_button_description, composer), null, 0L, composer, 0,
                            12)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }
            20 -> {
                val scope = p1 as c0.y_2
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.f(scope)) 0b0100 else 0b0010
                }
                // Uses the same save button, saved configuration dropdown and speed dropdown calls
                // as arity 9, mixed with SecondaryTabButtons entries in the order written.
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    TabComponents.SaveConfigButton(scope, composer, flags and 0b1110)
                    SecondaryTabButtons.DirectionArrowContent(scope, composer, flags and 0b1110)
                    TabComponents.SavedConfigurationsDropdown(null, composer, 0)
                    SecondaryTabButtons.DirectionArrowIcon(scope, composer, flags and 0b1110)
                    TabComponents.SpeedRateDropdown(scope, false, false, false, composer, flags and 0b1110, 7)
                    SecondaryTabButtons.LeadingActionButton(0, composer)
                    SecondaryTabButtons.TrailingActionButton(0, composer)
                } else {
                    composer.Q()
                }
                Unit
            }
            21 -> {
                val scope = p1 as e0.d_2
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.f(scope)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    // The whole body is one WelcomeContent call that receives the e0.d_2 scope and
                    // the masked flags.
                    WelcomeItem.WelcomeContent(scope, composer, flags and 0b1110)
                } else {
                    composer.Q()
                }
                Unit
            }
            22 -> {
                val enabled = p1 as Boolean
                val composer = p2 as w0.o_2
                var flags = p3 as Int
                if (flags and 6 == 0) {
                    flags = flags or if (composer.g(enabled)) 0b0100 else 0b0010
                }
                if (composer.N(flags and 1, flags and 0x13 != 18)) {
                    if (enabled) {
                        composer.W(35778857)
                        // u6.y_2.a_5 is a static slot: when it is non-null the stored vector is
                        // reused and the builder below is skipped, so the path steps run only
                        // while the slot is null.
                        var arrowDownward = u6.y_2.a_5
                        if (arrowDownward == null) {
                            // Vector built once and cached
                            val builder = v1.e_2("Filled.ArrowDownward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                96)
                            val defaultFillType = v1.g0_2.a
                            val fill = k0_2(r.b)
                            val pathBuilder = r4.a_2(6)
                            pathBuilder.l(20.0f, 12.0f)
                            pathBuilder.k(-1.41f, -1.41f)
                            pathBuilder.j(13.0f, 16.17f)
                            pathBuilder.o(4.0f)
                            pathBuilder.h(-2.0f)
                            pathBuilder.p(12.17f)
                            pathBuilder.k(-5.58f, -5.59f)
                            pathBuilder.j(4.0f, 12.0f)
                            pathBuilder.k(8.0f, 8.0f)
                            pathBuilder.k(8.0f, -8.0f)
                            pathBuilder.b()
                            // v1.e_2.a adds the recorded path list, cast to ArrayList, with the
                            // fill k0_2(r.b) to the builder. builder.b() then yields the vector,
                            // which is stored back into the static slot before it is drawn.
                            v1.e_2.a(builder, pathBuilder.a as ArrayList<*>, fill)
                            arrowDownward = builder.b()
                            u6.y_2.a_5 = arrowDownward
                        }
                        // Both arrow vectors go through m2_2.b with null as the second argument,
                        // where arities 8 and 19 pass a description string.
                        m2_2.b(arrowDownward, null, null, 0L, composer, 48, 12)
                        composer.p(false)
                    } else {
                        composer.W(36005963)
                        // The upward arrow has its own slot uj.a_2.a_5, with the same null check
                        // and the same build-then-store order.
                        var arrowUpward = uj.a_2.a_5
                        if (arrowUpward == null) {
                            // Vector built once and cached
                            val builder = v1.e_2("Filled.ArrowUpward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                                96)
                            val defaultFillType = v1.g0_2.a
                            val fill = k0_2(r.b)
                            val pathBuilder = r4.a_2(6)
                            pathBuilder.l(4.0f, 12.0f)
                            pathBuilder.k(1.41f, 1.41f)
                            pathBuilder.j(11.0f, 7.83f)
                            pathBuilder.o(20.0f)
                            pathBuilder.h(2.0f)
                            pathBuilder.o(7.83f)
                            pathBuilder.k(5.58f, 5.59f)
                            pathBuilder.j(20.0f, 12.0f)
                            pathBuilder.k(-8.0f, -8.0f)
                            pathBuilder.k(-8.0f, 8.0f)
                            pathBuilder.b()
                            v1.e_2.a(builder, pathBuilder.a as ArrayList<*>, fill)
                            arrowUpward = builder.b()
                            uj.a_2.a_5 = arrowUpward
                        }
                        m2_2.b(arrowUpward, null, null, 0L, composer, 48, 12)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }
            23 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            24 -> {
                val scope = p1 as vf.t0_2
                val request = p2 as ag.c_2
                val httpSend = p3 as Throwable
                // The Boolean result is true only when the Throwable is a
                // java.net.SocketTimeoutException or one of its subclasses.
                httpSend is SocketTimeoutException
            }
            25 -> {
                val measureScope = p1 as f2.o0
                // p2 is measured by calling z with the a field of the e3.a_2 passed in p3. The
                // resulting placeable supplies both the size and the placement block.
                val placeable = (p2 as f2.l0_2).z((p3 as e3.a_2).a)
                val width = placeable.a_5
                val height = placeable.b
                val layoutBlock = qf.e_2(5)
                val placementBlock = s0.u_2(placeable, 0)
                // The placeable's a_5 and b fields are passed as the first two arguments, followed
                // by xg.s_2.a, qf.e_2(5) and an s0.u_2 built around the same placeable with 0; the
                // branch returns whatever u returns.
                measureScope.u(width, height, xg.s_2.a, layoutBlock, placementBlock)
            }
            26 -> {
                val scope = p1 as vf.t0_2
                val request = p2 as ag.c_2
                val httpSend = p3 as Throwable
                val logger = vf.q0.a_5
                // The Throwable is first passed through cg.a_2.a, and the three timeout checks
                // below test that result.
                val cause = cg.a_2.a(httpSend)
                // Returns true only when the derived cause is none of HttpRequestTimeoutException,
                // ConnectTimeoutException or SocketTimeoutException and the original Throwable is
                // not a java.util.concurrent.CancellationException; any single match makes it
                // false. The cancellation test looks at httpSend, not at cause.
                cause !is HttpRequestTimeoutException && cause !is ConnectTimeoutException && cause !is SocketTimeoutException && httpSend !is CancellationException
            }
            27 -> {
                val scope = p1 as vf.t0_2
                val request = p2 as ag.b_2
                val httpSend = p3 as bg.a_2
                // The number checked is the a_5 field of the object returned by httpSend.d().
                val response = httpSend.d().a_5
                // True for any value from 500 to 599 inclusive: 500 and 503 give true, while 499
                // and 600 give false.
                response >= 500 && response < 600
            }
            28 -> {
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                // Because the else branch also catches arities outside 0 to 28, such an arity
                // renders this cancel text instead of throwing.
                val scope = p1 as c0.d1_2
                val composer = p2 as w0.o_2
                val flags = p3 as Int
                if (composer.N(flags and 1, flags and 0x11 != 16)) {
                    v7_2.b(t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
