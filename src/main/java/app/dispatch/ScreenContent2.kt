/*
 * Compose functions for one screen. ScreenSectionOne runs four sections that each look up the
 * shared StateHolderViewModel and pass a Boolean, read from a state built around it, to a function
 * in androidx.compose.animation. Host functions keep toggle state, launchers and callbacks between
 * runs and wire them into menus, a ConfirmDialog and LocalJobLauncher. Every function keeps one
 * order: composer.X with its own key, a flag word widened from changed, composer.N choosing
 * between the body and composer.Q, then a lambda of the same arguments stored into composer.r()'s
 * d. Kept values are built only when composer.K() returns the w0.k_2.a marker, then stored with
 * composer.g0.
 */
package app.dispatch

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.locals.LocalPlayCallback
import app.ui.locals.PlayCallback
import app.ui.modifiers.spacerModifierFactory
import app.ui.support.ConfirmDialog
import app.ui.JobLauncher
import app.ui.support.LocalJobLauncher
import c0.p1_2
import s0.a5_2
import s0.h8_2
import s0.i8_2

/**
 * The four constants below all hold 0, so no one of them can be told apart from another by value.
 */
const val zero: Int = 0

const val sentinel: Int = 0

const val flagNone: Int = 0

const val flagAll: Int = 0

// Composable lambda singletons shared by the screens below and elsewhere.
val composableFab: e1.g_2 = e1.g_2(1935396430, ComposeSlotLambda2Changed(0), false)

/**
 * ThemedSurface passes this as the fourth argument of a5_2.a.
 */
val snackbarHostContent: e1.g_2 = e1.g_2(1307914535, ComposeSlotLambda2Changed(5), false)

val composableSlot6: e1.g_2 = e1.g_2(-1146387365, ComposeSlotLambda2Changed(6), false)

/**
 * appBarTitle and appBarActions are the pair that ThemedBox hands to s0.t_2.b. The
 * ComposableBodyLambda values use indexes 0 to 6.
 */
val appBarTitle: e1.g_2 = e1.g_2(242906649, ComposeSlotLambda2Changed(7), false)

val appBarActions: e1.g_2 = e1.g_2(1283761744, ComposableBodyLambda(0), false)

val composableEmpty: e1.g_2 = e1.g_2(366692349, ComposeSlotLambda2Changed(8), false)

val composableBody: e1.g_2 = e1.g_2(407728941, ComposeSlotLambda2Changed(9), false)

val composableFooter: e1.g_2 = e1.g_2(1111385951, ComposeSlotLambda2Changed(10), false)

val composableSlot1: e1.g_2 = e1.g_2(-219536234, ComposeSlotLambda2Changed(1), false)

val composableSlot2: e1.g_2 = e1.g_2(1305684351, ComposeSlotLambda2Changed(2), false)

val composableSlot3: e1.g_2 = e1.g_2(-1303383010, ComposeSlotLambda2Changed(3), false)

val composableSlot4: e1.g_2 = e1.g_2(382516925, ComposeSlotLambda2Changed(4), false)

val composableBlock1: e1.g_2 = e1.g_2(2102834610, ComposableBodyLambda(1), false)

val composableBlock2: e1.g_2 = e1.g_2(1282703145, ComposableBodyLambda(2), false)

val composableBlock3: e1.g_2 = e1.g_2(2068468184, ComposableBodyLambda(3), false)

val composableBlock4: e1.g_2 = e1.g_2(380205963, ComposableBodyLambda(4), false)

val composableSlot11: e1.g_2 = e1.g_2(1918574572, ComposeSlotLambda2Changed(11), false)

val composableSlot12: e1.g_2 = e1.g_2(-1560321283, ComposeSlotLambda2Changed(12), false)

val composableSlot13: e1.g_2 = e1.g_2(-1755031068, ComposeSlotLambda2Changed(13), false)

val composableBlock5: e1.g_2 = e1.g_2(-935844081, ComposableBodyLambda(5), false)

val composableSlot14: e1.g_2 = e1.g_2(-768509852, ComposeSlotLambda2Changed(14), false)

val composableBlock6: e1.g_2 = e1.g_2(571431503, ComposableBodyLambda(6), false)

fun ScreenSectionOne(
    rowScope: c0.v0_2,
    paddingValues: w0.a1_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(54654588)
    // Bits 1–2 (mask 6) are filled only when the caller left them clear: composer.f(rowScope)
    // picks 4 or 2. With changed = 0 and f true, i = 4.
    val i = if ((changed and 6) == 0) {
        changed or if (composer.f(rowScope)) 4 else 2
    } else {
        changed
    }
    // Bits 4–5 (mask 48) are filled the same way from paddingValues, with 32 or 16. Continuing the
    // example with f false: i2 = 4 or 16 = 20.
    val i2 = if ((changed and 48) == 0) {
        i or if (composer.f(paddingValues)) 32 else 16
    } else {
        i
    }
    // The second argument is false only when bits 0, 1 and 4 read exactly 18, that is, both checks
    // gave 2 and 16 and bit 0 is clear (18 and 19 = 18). For i2 = 20, 20 and 19 = 16, so it is
    // true.
    if (composer.N(i2 and 1, (i2 and 19) != 18)) {
        // The four sections run in this fixed order. Each gets i2 with bit 0 dropped (mask 126),
        // so for i2 = 20 each receives 20.
        ScreenSectionTwo(
            rowScope = rowScope,
            paddingValues = paddingValues,
            composer = composer,
            changed = i2 and 126
        )
        ScreenSectionThree(
            rowScope = rowScope,
            paddingValues = paddingValues,
            composer = composer,
            changed = i2 and 126
        )
        ScreenSectionFour(
            rowScope = rowScope,
            paddingValues = paddingValues,
            composer = composer,
            changed = i2 and 126
        )
        LoadingSection(
            rowScope = rowScope,
            paddingValues = paddingValues,
            composer = composer,
            changed = i2 and 126
        )
    } else {
        composer.Q()
    }
    // This runs only when composer.r() is non-null. The lambda keeps the original changed, not i2,
    // with tag 0. The other section functions use tags 1 to 4.
    composer.r()?.let { targetScope ->

        targetScope.d = ScreenSectionTwoLambda(rowScope, paddingValues, changed, 0)

    }
}

fun LoadingSection(
    rowScope: c0.v0_2,
    paddingValues: w0.a1_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(-397861231)
    // Same flag widening and test as ScreenSectionOne.
    val i = if ((changed and 6) == 0) {
        changed or if (composer.f(rowScope)) 4 else 2
    } else {
        changed
    }
    val i2 = if ((changed and 48) == 0) {
        i or if (composer.f(paddingValues)) 32 else 16
    } else {
        i
    }
    if (composer.N(i2 and 1, (i2 and 19) != 18)) {
        // The owner comes from h5.a_2.a. A null result stops the call with IllegalStateException
        // instead of going on without a view model.
        val applicationContext = h5.a_2.a(composer)
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        // The extras are the owner's defaultViewModelCreationExtras when it implements
        // HasDefaultViewModelProviderFactory, and CreationExtras.Empty otherwise. The cast throws
        // ClassCastException if the returned object is not a StateHolderViewModel.
        val stateHolderViewModel = d8.a_2.O(
            StateHolderViewModel::class,
            applicationContext,
            if (applicationContext is HasDefaultViewModelProviderFactory) applicationContext.defaultViewModelCreationExtras else CreationExtras.Empty,
            composer,
        ) as StateHolderViewModel
        // The state wrapping the view model is built only on the first run. Later runs reuse the
        // stored object, which keeps the view model captured on that first run.
        var visibleState = composer.K()
        if (visibleState === w0.k_2.a) {
            visibleState = w0.v_2.o(ComposeSlotLambda2(stateHolderViewModel, 8))
            composer.g0(visibleState)
        }
        // The first argument is the state's value cast to Boolean, which throws if the state holds
        // anything else. The content lambda captures rowScope and paddingValues with tag 0.
        androidx.compose.animation.a_2.d(
            (visibleState as w0.k2_2).value as Boolean,
            null,
            v.u_2.a(),
            v.a0_2.b,
            null,
            e1.l_2.d(-1890007703, ScreenSectionOneLambda(rowScope, paddingValues, 0), composer),
            composer,
            196992,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->

        targetScope.d =
            ScreenSectionTwoLambda(rowScope, paddingValues, changed, 1)

    }
}

fun LocationHost(
    changed: Int,
    composer: w0.o_2,
) {
    composer.X(-143550503)
    // No argument flags are widened here. The second argument is true for any nonzero changed, and
    // bit 0 is passed on its own.
    if (composer.N(changed and 1, changed != 0)) {
        var scopeSlot = composer.K()
        val emptySlot = w0.k_2.a
        if (scopeSlot === emptySlot) {
            scopeSlot = w0.v_2.m(composer)
            composer.g0(scopeSlot)
        }
        // The object from w0.v_2.m(composer) is stored once and cast to ci.x_2 on each run.
        val coroutineScope = scopeSlot as ci.x_2
        val scopeChanged = composer.f(coroutineScope)
        var launcherSlot = composer.K()
        // The JobLauncher is rebuilt when composer.f(coroutineScope) returns true or nothing is
        // stored, so it always wraps the scope read just above.
        if (scopeChanged || launcherSlot === emptySlot) {
            launcherSlot = JobLauncher(coroutineScope)
            composer.g0(launcherSlot)
        }
        val jobLauncher = launcherSlot as JobLauncher
        // The PlayCallback is read from LocalPlayCallback on every run and is never stored.
        val playCallback = composer.j(LocalPlayCallback) as PlayCallback
        var stateSlot = composer.K()
        if (stateSlot === emptySlot) {
            // w0.a1_2(0) is created once. The same instance is captured by the content lambda on
            // every later run.
            stateSlot = w0.a1_2(0)
            composer.g0(stateSlot)
        }
        val selectionState = stateSlot as w0.a1_2
        // jobLauncher goes through LocalJobLauncher.a. The content lambda, ComposeBlockLambda tag
        // 0, captures playCallback and selectionState.
        w0.v_2.a(
            LocalJobLauncher.a(jobLauncher),
            e1.l_2.d(-1299444967, ComposeBlockLambda(0, playCallback, selectionState), composer),
            composer,
            56,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->
        targetScope.d = ComposeSlotLambda2Changed(changed, 18)
    }
}

fun PaddedScaffold(
    paddingValues: kh.a_2,
    modifier: x.j1_2,
    topBar: e1.g_2,
    bottomBar: kh.e_2,
    body: e1.g_2,
    composer: w0.o_2,
    changed: Int,
) {
    var bottomBar = bottomBar
    composer.X(-1072951318)
    // Here every flag is always OR-ed in, unlike in the sections: 4 or 2 from
    // composer.h(paddingValues), 32 or 16 from composer.f(modifier), plus 3072. With changed = 0
    // and both checks false, i = 2 + 16 + 3072 = 3090.
    val i = changed or
            (if (composer.h(paddingValues)) 4 else 2) or
            (if (composer.f(modifier)) 32 else 16) or 3072
    // Reaching 9362 needs bits 8192 and 128, and only changed can supply them. For i = 3090, 3090
    // and 9363 = 1042, so the body runs.
    if (composer.N(i and 1, (i and 9363) != 9362)) {
        composer.S()
        // With bit 0 of changed clear, the bottomBar argument is always replaced by composableFab.
        // With bit 0 set, it is kept unless composer.x() returns true.
        if ((changed and 1) == 0 || composer.x()) {
            bottomBar = composableFab
        } else {
            composer.Q()
        }
        composer.q()
        val defaultContainerColor = p1.r.f
        val contentInsets = c0.g0_2(0, 0)
        val content = e1.l_2.d(1523779643, PaddedScaffoldLambda(paddingValues, modifier, body), composer)
        // bottomBar goes in the third slot, topBar in the fifth, p1.r.f in the seventh and the
        // zero insets in the ninth. The content lambda captures paddingValues, modifier and body.
        a5_2.a(
            i1.p_2.a,
            null,
            bottomBar,
            null,
            topBar,
            0,
            defaultContainerColor,
            0L,
            contentInsets,
            content,
            composer,
            806904198,
            170,
        )
    } else {
        composer.Q()
    }
    // This lambda receives bottomBar after the replacement, so a rerun passes composableFab in
    // place of the caller's value.
    composer.r()?.let { targetScope ->

        targetScope.d = ScaffoldLambdaJ(paddingValues, modifier, topBar, bottomBar, body, changed)

    }
}

fun ThemedSurface(
    content: e1.g_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(415174113)
    // The body is skipped only when bits 0–1 of changed read exactly 2.
    if (composer.N(changed and 1, (changed and 3) != 2)) {
        // This holds the PlayCallback from LocalPlayCallback. Both ContentLambda instances, tags 0
        // and 1, capture it.
        val defaultContentColor = composer.j(LocalPlayCallback) as PlayCallback
        val defaultContainerColor = p1.r.f
        val insetsHolderCache = c0.m1_2.v
        val safeInsets = c0.d_2.f(composer).k
        val baseline = c0.e_2.g
        // The modifier joins i1.p_2.a with c0.s0_2, built from the k field of c0.d_2.f(composer)
        // and c0.e_2.g.
        val modifier = p1_2.a(i1.p_2.a, c0.s0_2(safeInsets, baseline))
        val composableNavBarr = e1.l_2.d(1852787109, ContentLambda(defaultContentColor, 0), composer)
        val bottomBar = e1.l_2.d(1580350822, ContentLambda(defaultContentColor, 1), composer)
        val body = e1.l_2.d(-1379067984, ScreenContentFunction(content, 1), composer)
        // The slots differ from PaddedScaffold's. The second and third take the two ContentLambda
        // wrappers, the fourth takes snackbarHostContent and the fifth is null. The caller's
        // content arrives through ScreenContentFunction tag 1 in the tenth.
        a5_2.a(
            modifier,
            composableNavBarr,
            bottomBar,
            snackbarHostContent,
            null,
            0,
            defaultContainerColor,
            0L,
            null,
            body,
            composer,
            806882736,
            432,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->
        targetScope.d = ThemedSurfaceLambda(content, changed, 0)
    }
}

fun PaddedColumn(
    spacing: Float,
    paddingValues: kh.a_2,
    modifier: x.j1_2,
    content: e1.g_2,
    composer: w0.o_2,
    changed: Int,
) {
    var spacing = spacing
    composer.X(2110972454)
    // 6 is always set. 32 or 16 come from composer.h(paddingValues) and 256 or 128 from
    // composer.f(modifier). For changed = 0 with both checks false, i = 6 + 16 + 128 = 150.
    val i = changed or 6 or
            (if (composer.h(paddingValues)) 32 else 16) or
            (if (composer.f(modifier)) 256 else 128)
    // 150 and 1171 = 146, not 1170, so the body runs. It is skipped only when changed supplies
    // 1024, both checks give the lower value and bit 0 is clear.
    if (composer.N(i and 1, (i and 1171) != 1170)) {
        composer.S()
        // spacing falls back to 8f whenever bit 0 of changed is clear. A caller passing 12f with
        // changed = 0 still gets 8f.
        if ((changed and 1) == 0 || composer.x()) {
            spacing = 8f
        } else {
            composer.Q()
        }
        composer.q()
        // spacing goes into the first modifier given to l5.d_2.P, together with the caller's
        // modifier.
        val scrollModifier = l5.d_2.P(
            androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.d_2.a, spacing, 0.0f, 2),
            modifier,
            true,
        )
        val columnMeasurePolicy = c0.w_2.a(c0.k_2.c, i1.c_2.m, composer, 0)
        val columnKeyHash = w0.v_2.p(composer)
        val columnLocals = composer.l()
        val columnModifier = i1.a_2.c(scrollModifier, composer)
        val nodeFactory = h2.j.b
        // Column node
        composer.Z()
        // composer.S selects between k(nodeFactory) and j0(). The box below repeats the same
        // choice.
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.j0()
        }
        val setMeasurePolicy = h2.j.f
        w0.v_2.z(columnMeasurePolicy, setMeasurePolicy, composer)
        val setLocals = h2.j.e
        w0.v_2.z(columnLocals, setLocals, composer)
        val setKeyHash = h2.j.g
        // The key hash is written only when composer.S is true or the stored value differs from
        // columnKeyHash. The measure policy, locals and modifier go through w0.v_2.z on every run.
        if (composer.S || composer.K() != columnKeyHash) {
            n5.w_2.F(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = h2.j.d
        w0.v_2.z(columnModifier, setModifier, composer)
        // PaddingValuesWrapper tag 0 wraps paddingValues for the first spacer. The last spacer
        // uses tag 1.
        val topInsetMeasure = PaddingValuesWrapper(0, paddingValues)
        val emptyModifier = i1.p_2.a
        // Top spacer
        c0.e_2.b(
            androidx.compose.foundation.layout.c_2.l(
                androidx.compose.ui.layout.a_2.b(emptyModifier, topInsetMeasure),
                0.0f,
                spacing,
                0.0f,
                0.0f,
                13,
            ),
            composer,
        )
        // The box uses the same emission steps as the column, with c0.p_2.d(i1.c_2.a, false) and
        // an empty modifier.
        val boxMeasurePolicy = c0.p_2.d(i1.c_2.a, false)
        val boxKeyHash = w0.v_2.p(composer)
        val boxLocals = composer.l()
        val boxModifier = i1.a_2.c(emptyModifier, composer)
        // Box node holding the content
        composer.Z()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.j0()
        }
        w0.v_2.z(boxMeasurePolicy, setMeasurePolicy, composer)
        w0.v_2.z(boxLocals, setLocals, composer)
        if (composer.S || composer.K() != boxKeyHash) {
            n5.w_2.F(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        w0.v_2.z(boxModifier, setModifier, composer)

        // The caller's content gets androidx.compose.foundation.layout.a_2.a and the flag word 54.
        content.invoke(androidx.compose.foundation.layout.a_2.a, composer, 54)

        // This p(true) pairs with the box's Z(). The next spacer is therefore emitted after the
        // box and before the final p(true), which pairs with the column's Z().
        composer.p(true)

        // Bottom spacer
        c0.e_2.b(
            androidx.compose.foundation.layout.c_2.l(
                i1.a_2.a(emptyModifier, spacerModifierFactory)
                    .b(androidx.compose.ui.layout.a_2.b(emptyModifier, PaddingValuesWrapper(1, paddingValues))),
                0.0f,
                0.0f,
                0.0f,
                spacing,
                7,
            ),
            composer,
        )
        composer.p(true)
    } else {
        composer.Q()
    }
    // The lambda receives spacing after the 8f fallback, not the caller's value.
    composer.r()?.let { targetScope ->
        targetScope.d = PaddedColumnLambda(spacing, paddingValues, modifier, content, changed)
    }
}

fun ScreenSectionTwo(
    rowScope: c0.v0_2,
    paddingValues: w0.a1_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(-644166608)
    val i = if ((changed and 6) == 0) {
        changed or if (composer.f(rowScope)) 4 else 2
    } else {
        changed
    }
    val i2 = if ((changed and 48) == 0) {
        i or if (composer.f(paddingValues)) 32 else 16
    } else {
        i
    }
    // Same steps as LoadingSection with different tags: ComposeSlotLambda2 tag 10, content tag 2,
    // and tag 3 for composer.r()'s lambda.
    if (composer.N(i2 and 1, (i2 and 19) != 18)) {
        val applicationContext = h5.a_2.a(composer)
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        val stateHolderViewModel = d8.a_2.O(
            StateHolderViewModel::class,
            applicationContext,
            if (applicationContext is HasDefaultViewModelProviderFactory) applicationContext.defaultViewModelCreationExtras else CreationExtras.Empty,
            composer,
        ) as StateHolderViewModel
        var visibleState = composer.K()
        if (visibleState === w0.k_2.a) {
            visibleState = w0.v_2.o(ComposeSlotLambda2(stateHolderViewModel, 10))
            composer.g0(visibleState)
        }
        androidx.compose.animation.a_2.d(
            (visibleState as w0.k2_2).value as Boolean,
            null,
            v.u_2.a(),
            v.a0_2.b,
            null,
            e1.l_2.d(1887670872, ScreenSectionOneLambda(rowScope, paddingValues, 2), composer),
            composer,
            196992,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->

        targetScope.d =
            ScreenSectionTwoLambda(rowScope, paddingValues, changed, 3)

    }
}

fun ToggleHost(
    changed: Int,
    composer: w0.o_2,
) {
    composer.X(-1107445951)
    if (composer.N(changed and 1, changed != 0)) {
        // f1.l_2.c receives an empty inputs array and the stored ToggleState(1). The result is
        // cast to w0.u0_2.
        val inputs = arrayOfNulls<Any>(0)
        var initSlot = composer.K()
        val emptySlot = w0.k_2.a
        if (initSlot === emptySlot) {
            initSlot = ToggleState(1)
            composer.g0(initSlot)
        }
        val menuExpanded = f1.l_2.c(inputs, initSlot as kh.a_2, composer) as w0.u0_2
        val toggleChanged = composer.f(menuExpanded)
        var toggleSlot = composer.K()
        // UiStateAction tag 3 is rebuilt whenever composer.f(menuExpanded) returns true or the
        // slot is empty, so it always refers to the current menuExpanded.
        if (toggleChanged || toggleSlot === emptySlot) {
            toggleSlot = UiStateAction(menuExpanded, 3)
            composer.g0(toggleSlot)
        }
        // This action and composableFooter go to s0.v_2.i. 1572864 and 62 are passed as fixed
        // values.
        s0.v_2.i(toggleSlot as kh.a_2, null, false, null, null, composableFooter, composer, 1572864, 62)
        // The value is read on every run and cast to Boolean, which throws if it holds anything
        // else.
        val expanded = menuExpanded.value as Boolean
        val dismissChanged = composer.f(menuExpanded)
        var dismissSlot = composer.K()
        if (dismissChanged || dismissSlot === emptySlot) {
            dismissSlot = UiStateAction(menuExpanded, 0)
            composer.g0(dismissSlot)
        }
        // expanded goes first and UiStateAction tag 0 second. The content is MenuContent tag 0
        // over the same menuExpanded.
        s0.o_2.a(
            expanded,
            dismissSlot as kh.a_2,
            null,
            0L,
            null,
            null,
            null,
            0L,
            0.0f,
            0.0f,
            e1.l_2.d(-452884890, MenuContent(menuExpanded, 0), composer),
            composer,
            0,
            2044,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->
        targetScope.d = ComposeSlotLambda2Changed(changed, 16)
    }
}

fun ScreenSectionThree(
    rowScope: c0.v0_2,
    paddingValues: w0.a1_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(-1225560898)
    val i = if ((changed and 6) == 0) {
        changed or if (composer.f(rowScope)) 4 else 2
    } else {
        changed
    }
    val i2 = if ((changed and 48) == 0) {
        i or if (composer.f(paddingValues)) 32 else 16
    } else {
        i
    }
    if (composer.N(i2 and 1, (i2 and 19) != 18)) {
        val applicationContext = h5.a_2.a(composer)
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        val stateHolderViewModel = d8.a_2.O(
            StateHolderViewModel::class,
            applicationContext,
            if (applicationContext is HasDefaultViewModelProviderFactory) applicationContext.defaultViewModelCreationExtras else CreationExtras.Empty,
            composer,
        ) as StateHolderViewModel
        var visibleState = composer.K()
        if (visibleState === w0.k_2.a) {
            visibleState = w0.v_2.o(ComposeSlotLambda2(stateHolderViewModel, 9))
            composer.g0(visibleState)
        }
        androidx.compose.animation.a_2.d(
            (visibleState as w0.k2_2).value as Boolean,
            null,
            v.u_2.a(),
            v.a0_2.b,
            null,
            e1.l_2.d(824120726, ScreenSectionOneLambda(rowScope, paddingValues, 1), composer),
            composer,
            196992,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->

        targetScope.d =
            ScreenSectionTwoLambda(rowScope, paddingValues, changed, 2)

    }
}

fun DialogHost(
    changed: Int,
    composer: w0.o_2,
) {
    composer.X(1028890379)
    if (composer.N(changed and 1, changed != 0)) {
        val inputs = arrayOfNulls<Any>(0)
        var initSlot = composer.K()
        val emptySlot = w0.k_2.a
        if (initSlot === emptySlot) {
            // Same pattern as ToggleHost, but seeded with ToggleState(0) instead of 1.
            initSlot = ToggleState(0)
            composer.g0(initSlot)
        }
        val dialogVisible = f1.l_2.c(inputs, initSlot as kh.a_2, composer) as w0.u0_2
        val openChanged = composer.f(dialogVisible)
        var openSlot = composer.K()
        if (openChanged || openSlot === emptySlot) {
            openSlot = UiStateAction(dialogVisible, 1)
            composer.g0(openSlot)
        }
        // UiStateAction tag 1 and composableBody go to s0.v_2.i with the same fixed values
        // ToggleHost uses.
        s0.v_2.i(openSlot as kh.a_2, null, false, null, null, composableBody, composer, 1572864, 62)
        if (dialogVisible.value as Boolean) {
            // Both branches call composer.W with distinct keys before the shared p(false) below.
            composer.W(-1507919510)
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            // Kotlin's or on Booleans evaluates both sides, so composer.h(context) and
            // composer.f(dialogVisible) are both called every time this branch runs.
            val confirmChanged = composer.h(context) or composer.f(dialogVisible)
            var confirmSlot = composer.K()
            if (confirmChanged || confirmSlot === emptySlot) {
                // ToolbarMenuAction tag 4 captures the Context and dialogVisible. It is rebuilt
                // when either check returns true.
                confirmSlot = ToolbarMenuAction(context, dialogVisible, 4)
                composer.g0(confirmSlot)
            }
            val onConfirm = confirmSlot as kh.a_2
            val dismissChanged = composer.f(dialogVisible)
            var dismissSlot = composer.K()
            if (dismissChanged || dismissSlot === emptySlot) {
                dismissSlot = UiStateAction(dialogVisible, 2)
                composer.g0(dismissSlot)
            }
            // ConfirmDialog gets the confirm action and UiStateAction tag 2 as its two callbacks.
            ConfirmDialog(onConfirm, dismissSlot as kh.a_2, composer, 0)
        } else {
            composer.W(-1523202665)
        }
        composer.p(false)
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->
        targetScope.d = ComposeSlotLambda2Changed(changed, 19)
    }
}

fun ScreenSectionFour(
    rowScope: c0.v0_2,
    paddingValues: w0.a1_2,
    composer: w0.o_2,
    changed: Int,
) {
    composer.X(-1860580001)
    val i = if ((changed and 6) == 0) {
        changed or if (composer.f(rowScope)) 4 else 2
    } else {
        changed
    }
    val i2 = if ((changed and 48) == 0) {
        i or if (composer.f(paddingValues)) 32 else 16
    } else {
        i
    }
    // Same steps as LoadingSection with tags 11, 3 and 4.
    if (composer.N(i2 and 1, (i2 and 19) != 18)) {
        val applicationContext = h5.a_2.a(composer)
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        val stateHolderViewModel = d8.a_2.O(
            StateHolderViewModel::class,
            applicationContext,
            if (applicationContext is HasDefaultViewModelProviderFactory) applicationContext.defaultViewModelCreationExtras else CreationExtras.Empty,
            composer,
        ) as StateHolderViewModel
        var visibleState = composer.K()
        if (visibleState === w0.k_2.a) {
            visibleState = w0.v_2.o(ComposeSlotLambda2(stateHolderViewModel, 11))
            composer.g0(visibleState)
        }
        androidx.compose.animation.a_2.d(
            (visibleState as w0.k2_2).value as Boolean,
            null,
            v.u_2.a(),
            v.a0_2.b,
            null,
            e1.l_2.d(1226132023, ScreenSectionOneLambda(rowScope, paddingValues, 3), composer),
            composer,
            196992,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->

        targetScope.d =
            ScreenSectionTwoLambda(rowScope, paddingValues, changed, 4)

    }
}

fun ViewModelHost(
    changed: Int,
    composer: w0.o_2,
) {
    composer.X(-1575511719)
    if (composer.N(changed and 1, changed != 0)) {
        val applicationContext = h5.a_2.a(composer)
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        val stateHolderViewModel = d8.a_2.O(
            StateHolderViewModel::class,
            applicationContext,
            if (applicationContext is HasDefaultViewModelProviderFactory) applicationContext.defaultViewModelCreationExtras else CreationExtras.Empty,
            composer,
        ) as StateHolderViewModel
        // stateHolder.g() is read on every run and passed as the third argument of s0.v_2.m.
        val selectedIndex = stateHolderViewModel.stateHolder.g()
        val containerColor = p1.r.f
        val content = e1.l_2.d(-1999342721, StateHolderLambda(stateHolderViewModel, 0), composer)
        // composableEmpty and StateHolderLambda tag 0 fill the seventh and eighth slots. 818089008
        // is passed as a fixed value.
        s0.v_2.m(
            0,
            0.0f,
            selectedIndex,
            818089008,
            containerColor,
            0L,
            composableEmpty,
            content,
            null,
            composer,
            null,
        )
    } else {
        composer.Q()
    }
    composer.r()?.let { targetScope ->
        targetScope.d = ComposeSlotLambda2Changed(changed, 17)
    }
}

fun ThemedBox(
    changed: Int,
    composer: w0.o_2,
) {
    composer.X(2040971423)
    if (composer.N(changed and 1, changed != 0)) {
        val insets = c0.g0_2(0, 0)
        val appBarHeight = i8_2.a
        val f = p1.r.f
        val f2 = p1.r.g
        // The object read through s0.a1_2.a is cast to s0.z0_2.
        val baseline = composer.j(s0.a1_2.a) as s0.z0_2
        // holderValues is built once per baseline object. When b0 is null, six s0.a1_2.d lookups
        // fill an h8_2 that is written back into b0, and later calls on the same object reuse it.
        val holderValues = baseline.b0
            .let { if (it == null) h8_2(s0.a1_2.d(baseline, v0.b_2.a), s0.a1_2.d(baseline, v0.b_2.c), s0.a1_2.d(baseline, v0.b_2.b), s0.a1_2.d(baseline, v0.b_2.e), s0.a1_2.d(baseline, v0.b_2.f), s0.a1_2.d(baseline, v0.b_2.d)).also { baseline.b0 = it } else it }
        // Each of the six values takes the constant when it differs from 16L, and the matching
        // holderValues field otherwise. The first uses p1.r.f, the other five p1.r.g. If p1.r.g
        // equals 16L, f3 through i3 are holderValues.b through holderValues.f.
        val modifier = if (f != 16L) f else holderValues.a
        val f3 = if (f2 != 16L) f2 else holderValues.b
        val f4 = if (f2 != 16L) f2 else holderValues.c
        val h = if (f2 != 16L) f2 else holderValues.d
        val i2 = if (f2 != 16L) f2 else holderValues.e
        // Same rule as above, written with the test inverted.
        val i3 = if (f2 == 16L) holderValues.f else f2
        // The h8_2 of the six chosen values goes to s0.t_2.b with appBarTitle, appBarActions, 0f
        // and zero insets.
        s0.t_2.b(
            appBarTitle,
            appBarActions,
            0.0f,
            insets,
            h8_2(modifier, f3, f4, h, i2, i3),
            composer,
            3510,
        )
    } else {
        composer.Q()
    }
    // The lambda stored into composer.r()'s d uses tag 15 with the original changed.
    composer.r()?.let { targetScope ->
        targetScope.d = ComposeSlotLambda2Changed(changed, 15)
    }
}
