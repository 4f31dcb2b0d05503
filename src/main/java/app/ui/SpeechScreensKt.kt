/*
 * Composable screens for speech recognition, written directly against the composer. Each function
 * folds its arguments into dirty flags from composer.f or composer.h, and skips to composer.Q()
 * when the mask matches the all-unchanged value. Lambdas and states are kept in composer slots
 * guarded by an empty check. At the end, each function hands the scope from composer.r() a
 * callable built from the same arguments. permissionRequest obtains SpeechViewModel, wraps its
 * recognizer in state, requests RECORD_AUDIO and collects the recognizer's internalState; the
 * other functions take the recognizer from a k9.h_2 holder.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.recognition.VoiceRecognizer
import com.wellenix.avozdazueira.R
import s0.y5_2
import app.speech.k2_2

@JvmField
val padding: c0.w0_2 = c0.w0_2(24f, 24f, 24f, 24f)

@JvmField
val dialogWidth: Float = 320f

/** Lays out the recognizer's two sections in one box. */
fun recognizerPanel(holder: k9.h_2, language: String, composer: w0.o_2, changed: Int) {
    composer.X(1918504263)
    // holder adds 4 or 2 and language adds 32 or 16 on top of the caller's changed. For example,
    // both false with changed 0 gives 18, and 18 and 0x13 is 18, so the body is skipped; with
    // language true the value is 34, which masks to 2, so the body runs.
    val dirty = (if (composer.f(holder)) 4 else 2) or changed or (if (composer.f(language)) 32 else 16)
    if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
        // holder.a is cast to VoiceRecognizer, so a holder with any other payload throws
        // ClassCastException here.
        val speechRecognizer = holder.a as VoiceRecognizer
        val modifier = androidx.compose.foundation.layout.d_2.k(i1.p_2.a, 64f)
        val measurePolicy = c0.p_2.d(i1.c_2.a, false)
        val keyHash = w0.v_2.p(composer)
        val locals = composer.l()
        val materialized = i1.a_2.c(modifier, composer)
        val nodeFactory = h2.j.b
        // A node is created with nodeFactory when composer.S is true, and j0 is called otherwise.
        // Then the policy, locals, key hash and modifier are set, the children are drawn, and
        // p(true) closes the node.
        composer.Z()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.j0()
        }
        w0.v_2.z(measurePolicy, h2.j.f, composer)
        w0.v_2.z(locals, h2.j.e, composer)
        val setKeyHash = h2.j.g
        if (composer.S || composer.K() != keyHash) {
            n5.w_2.F(keyHash, composer, keyHash, setKeyHash)
        }
        w0.v_2.z(materialized, h2.j.d, composer)
        // Both sections get lambdas over the same recognizer, and only the second also takes
        // language; they are drawn in this order inside the box.
        SpeechPanels.section(e1.l_2.d(-417052182, a9.h_2(speechRecognizer, 20), composer), composer, 6)
        SpeechPanels.section(e1.l_2.d(-825313631, a9.m_2(14, speechRecognizer, language), composer), composer, 6)
        composer.p(true)
    } else {
        composer.Q()
    }
    // scope.d captures holder, language and the caller's changed, not dirty.
    val scope = composer.r()
    if (scope != null) {
        scope.d = a9.m_2(holder, changed, 15, language)
    }
}

/** Asks for the microphone permission in a dialog and forwards recognition results. */
fun permissionRequest(
    language: String,
    onDismissRequest: kh.a_2,
    onResultsAvailable: kh.c_2,
    composer: w0.o_2,
    changed: Int
) {
    composer.X(737494201)
    // There are three fields: language 4 or 2, onDismissRequest 32 or 16, and onResultsAvailable
    // 256 or 128. All false with changed 0 gives 146, which equals dirty masked with 0x93, so the
    // body is skipped.
    val dirty = (if (composer.f(language)) 4 else 2) or changed or
        (if (composer.h(onDismissRequest)) 32 else 16) or
        (if (composer.h(onResultsAvailable)) 256 else 128)
    if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
        // With no owner found, an IllegalStateException is thrown before any slot is touched.
        val owner = h5.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners with a default factory supply their own creation extras, and all others fall back
        // to g5.a_2.b.
        val extras: g5.b_2 = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            g5.a_2.b
        }
        val viewModel = d8.a_2.O(SpeechViewModel::class, owner, extras, composer) as SpeechViewModel
        var rememberedState = composer.K()
        val empty = w0.k_2.a
        // The recognizer holder is wrapped in state only when the slot is empty, so later passes
        // keep the first recognizer taken from the view model.
        if (rememberedState == empty) {
            rememberedState = w0.v_2.t(k9.h_2(viewModel.speechRecognizer))
            composer.g0(rememberedState)
        }
        val recognizerState = rememberedState as w0.u0_2
        var rememberedDispose = composer.K()
        if (rememberedDispose == empty) {
            rememberedDispose = RecognizerDisposeEffect(recognizerState, 1)
            composer.g0(rememberedDispose)
        }
        val disposeEffect = rememberedDispose as kh.c_2
        // The key passed with disposeEffect is the constant wg.z_2.a, so no argument change alters
        // it.
        w0.v_2.d(wg.z_2.a, disposeEffect, composer)
        val speechRecognizer = (recognizerState.value as k9.h_2).a as VoiceRecognizer
        // 0xe isolates the language field, and it equals 4 only when composer.f(language) was true
        // and the caller's changed added nothing else there.
        val languageFlags = dirty and 0xe
        val languageChanged = languageFlags == 4
        var rememberedLanguage = composer.K()
        if (languageChanged || rememberedLanguage == empty) {
            composer.g0(language)
            rememberedLanguage = language
        }
        val currentLanguage = rememberedLanguage as String
        val resultChanged = (languageFlags == 4) or composer.h(speechRecognizer)
        var rememberedOnResult = composer.K()
        if (resultChanged || rememberedOnResult == empty) {
            rememberedOnResult = a9.a0_2(27, speechRecognizer, language)
            composer.g0(rememberedOnResult)
        }
        // The permission callback is rebuilt when the language field reads 4 or when
        // composer.h(speechRecognizer) is true.
        val permissionState = z1.c_2.H("android.permission.RECORD_AUDIO", rememberedOnResult as kh.c_2, composer, 6)
        val stateFlow = fi.r0_2(speechRecognizer.internalState)
        // (dirty and 0x380) == 256 detects a new onResultsAvailable; together with the recognizer
        // check, it decides when the collector paired with stateFlow is rebuilt.
        val collectChanged = composer.h(speechRecognizer) or ((dirty and 0x380) == 256)
        var rememberedCollector = composer.K()
        if (collectChanged || rememberedCollector == empty) {
            rememberedCollector = y5_2(speechRecognizer, onResultsAvailable, null, 20)
            composer.g0(rememberedCollector)
        }
        w0.v_2.g(stateFlow, rememberedCollector as kh.e_2, composer)
        // The flag argument shifts onDismissRequest's field right by 3, from 0x70 down to 0xe, and
        // adds 0x1b0. For example, 32 in that field becomes 4, so 0x1b4 is passed.
        ac.b_2.h(
            onDismissRequest,
            i3.r(3),
            e1.l_2.d(
                729556994,
                PermissionDialogContent(currentLanguage, permissionState, onDismissRequest, recognizerState, 0),
                composer
            ),
            composer,
            ((dirty shr 3) and 0xe) or 0x1b0
        )
        // The grant action depends on permissionState, the recognizer and currentLanguage, and it
        // is paired with granted in w0.v_2.g, the same call used above with stateFlow.
        val granted = zb.a_2.e0(permissionState.status)
        val grantChanged = composer.f(permissionState) or composer.h(speechRecognizer) or composer.f(currentLanguage)
        var rememberedOnGrant = composer.K()
        if (grantChanged || rememberedOnGrant == empty) {
            val onGrant = e9.i_2(permissionState, speechRecognizer, currentLanguage, null, 5)
            composer.g0(onGrant)
            rememberedOnGrant = onGrant
        }
        w0.v_2.g(granted, rememberedOnGrant as kh.e_2, composer)
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = PermissionRequestRecompose(language, onDismissRequest, onResultsAvailable, changed)
    }
}

/** Shows the waiting text, revealed piece by piece while the recognizer reports progress. */
fun waitingIndicator(holder: k9.h_2, composer: w0.o_2, changed: Int) {
    composer.X(1699743917)
    val dirty = changed or (if (composer.f(holder)) 4 else 2)
    // startIndex stays 0 unless revealEnd holds a value below Int.MAX_VALUE.
    var startIndex = 0
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val speechRecognizer = holder.a as VoiceRecognizer
        val context = composer.j(LocalContext) as Context
        var rememberedText = composer.K()
        val empty = w0.k_2.a
        // The waiting string is read from resources only when the slot is empty; a later Context
        // change rebuilds the collector but not this text.
        if (rememberedText == empty) {
            val string = context.getString(R.string.speech_recognizer_wait)
            rememberedText = w0.v_2.t(s2.g_2(string))
            composer.g0(rememberedText)
        }
        val textState = rememberedText as w0.u0_2
        var rememberedEnd = composer.K()
        if (rememberedEnd == empty) {
            // Int.MAX_VALUE means no end has been set, and the start index is read below only once
            // the end is smaller. For example, with the end still at MAX the range is 0 to MAX; if
            // revealEnd becomes 12, endChanged is true, a fresh start of 0 is stored, and the
            // range is 0 to 12.
            rememberedEnd = w0.a1_2(Int.MAX_VALUE)
            composer.g0(rememberedEnd)
        }
        val revealEnd = rememberedEnd as w0.a1_2
        val dimmedColor = p1.r.b((composer.j(s0.j1_2.a) as p1.r).a, 0.38f, 0.0f, 0.0f, 0.0f, 14)
        val stateFlow = fi.r0_2(speechRecognizer.internalState)
        // The updater receives revealEnd, dimmedColor and textState, and it is rebuilt when the
        // recognizer, the context or the color changes.
        val collectChanged = composer.h(speechRecognizer) or composer.h(context) or composer.e(dimmedColor)
        var rememberedCollector = composer.K()
        if (collectChanged || rememberedCollector == empty) {
            rememberedCollector = WaitingTextUpdater(speechRecognizer, context, revealEnd, dimmedColor, textState, null)
            composer.g0(rememberedCollector)
        }
        w0.v_2.g(stateFlow, rememberedCollector as kh.e_2, composer)
        // The start index is reset whenever the end index changes.
        val endChanged = composer.d(revealEnd.g())
        var rememberedStart = composer.K()
        if (endChanged || rememberedStart == empty) {
            rememberedStart = w0.a1_2(0)
            composer.g0(rememberedStart)
        }
        val revealStart = rememberedStart as w0.a1_2
        val text = textState.value as s2.g_2
        if (revealEnd.g() < Int.MAX_VALUE) {
            startIndex = revealStart.g()
        }
        val endIndex = revealEnd.g()
        var rememberedSemantics = composer.K()
        if (rememberedSemantics == empty) {
            rememberedSemantics = vf.l_2(24)
            composer.g0(rememberedSemantics)
        }
        val clearSemantics = rememberedSemantics as kh.c_2
        // ClearAndSetSemanticsElement replaces the semantics of the partly revealed text with
        // those set by the stored lambda.
        val modifier = ClearAndSetSemanticsElement(clearSemantics).b(androidx.compose.foundation.layout.d_2.a)
        val startChanged = composer.f(revealStart)
        var rememberedOnReveal = composer.K()
        // The reveal callback wraps revealStart and is rebuilt whenever a new start state is
        // stored, which happens each time the end changes.
        if (startChanged || rememberedOnReveal == empty) {
            rememberedOnReveal = a9.n_2(revealStart, 1)
            composer.g0(rememberedOnReveal)
        }
        RevealText.content(
            text, startIndex, endIndex, modifier, 0L, 0L, 0L, 3, 0L, null,
            rememberedOnReveal as kh.e_2, composer, 0
        )
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = a9.h_2(changed, 19, holder)
    }
}

/** Shows a button for the permission only while the recognizer state asks for it. */
fun permissionGate(
    holder: k9.h_2,
    language: String,
    permissionState: n9.b_2,
    onDismissRequest: kh.a_2,
    composer: w0.o_2,
    changed: Int
) {
    composer.X(1551522106)
    // There are four fields: holder 4 or 2, language 32 or 16, permissionState 256 or 128, and
    // onDismissRequest 2048 or 1024. All false gives 1170, the only masked value that skips the
    // body.
    val dirty = changed or (if (composer.f(holder)) 4 else 2) or
        (if (composer.f(language)) 32 else 16) or
        (if (composer.f(permissionState)) 256 else 128) or
        (if (composer.h(onDismissRequest)) 2048 else 1024)
    if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
        val speechRecognizer = holder.a as VoiceRecognizer
        // The visibility state is derived from the collected internalState and created only when
        // the slot is empty; the branch below reads it on every pass.
        val collectedState = w0.v_2.l(fi.r0_2(speechRecognizer.internalState), null, composer)
        var rememberedVisible = composer.K()
        val empty = w0.k_2.a
        if (rememberedVisible == empty) {
            rememberedVisible = w0.v_2.o(a9.n0_2(collectedState, 3))
            composer.g0(rememberedVisible)
        }
        if ((rememberedVisible as k2_2).value as Boolean) {
            // Each branch opens with its own key through W, and both share the single p(false)
            // after the if.
            composer.W(-1042480511)
            val context = composer.j(LocalContext) as Context
            val shape = ac.b_2.f((composer.j(s0.a1_2.a) as s0.z0_2).a, 1)
            // The masks compare the language (0x70), permissionState (0x380) and onDismissRequest
            // (0x1c00) fields with their changed values, alongside checks on the recognizer and
            // the context; if any is true, the click action is rebuilt.
            val clickChanged = ((dirty and 0x70) == 32) or
                (((dirty and 0x380) == 256) or composer.h(speechRecognizer)) or
                composer.h(context) or
                ((dirty and 0x1c00) == 2048)
            var rememberedOnClick = composer.K()
            if (clickChanged || rememberedOnClick == empty) {
                val onClick = PermissionButtonAction(permissionState, speechRecognizer, language, onDismissRequest, context)
                composer.g0(onClick)
                rememberedOnClick = onClick
            }
            val onClick = rememberedOnClick as kh.a_2
            // The label content is a lambda over permissionState.
            val label = e1.l_2.d(1203512839, i9.b_2(permissionState, 1), composer)
            s0.v_2.l(onClick, i1.p_2.a, false, null, null, shape, null, label, composer, 805306416, 444)
        } else {
            composer.W(-1056797272)
        }
        composer.p(false)
    } else {
        composer.Q()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = h9.m_2(holder, language, permissionState, onDismissRequest, changed, 4)
    }
}
