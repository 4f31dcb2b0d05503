/*
 * Builds two parts of a form screen from the same shared states. Variant 0 lays out a text field
 * with an animated error line and requests focus for it. Variant 1 lays out a button whose click
 * runs SaveAudioFunction. The keyboard handler and the button action receive the same eight
 * collaborators, so both paths act on the same text, loading, submitting, result and error states.
 * The two constructors differ only in parameter order, which is what selects the variant.
 */
package app.dispatch

import android.content.Context

import s0.h4_2

import app.speech.k2_2

class ScreenContent : kh.e_2 {
    @JvmField val variant: Int
    @JvmField val scope: ci.x_2
    @JvmField val viewModel: PlaybackViewModel
    @JvmField val text: w0.u0_2
    @JvmField val context: Context
    @JvmField val errorMessage: w0.u0_2
    @JvmField val isLoading: k2_2
    @JvmField val isSubmitting: w0.u0_2
    @JvmField val resultState: w0.u0_2

    /**
     * Both constructors take the same types in a different order, so the order alone picks variant
     * 1 here and variant 0 below.
     */
    constructor(
        scope: ci.x_2,
        viewModel: PlaybackViewModel,
        text: w0.u0_2,
        context: Context,
        errorMessage: w0.u0_2,
        isLoading: k2_2,
        isSubmitting: w0.u0_2,
        resultState: w0.u0_2,
    ) {
        variant = 1
        this.scope = scope
        this.viewModel = viewModel
        this.text = text
        this.context = context
        this.errorMessage = errorMessage
        this.isLoading = isLoading
        this.isSubmitting = isSubmitting
        this.resultState = resultState
    }

    constructor(
        text: w0.u0_2,
        errorMessage: w0.u0_2,
        scope: ci.x_2,
        isLoading: k2_2,
        isSubmitting: w0.u0_2,
        viewModel: PlaybackViewModel,
        context: Context,
        resultState: w0.u0_2,
    ) {
        variant = 0
        this.text = text
        this.errorMessage = errorMessage
        this.scope = scope
        this.isLoading = isLoading
        this.isSubmitting = isSubmitting
        this.viewModel = viewModel
        this.context = context
        this.resultState = resultState
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                // For example, changed = 2 gives changed and 3 = 2, so the second argument to N is
                // false. Whenever N returns false, this content is skipped through Q.
                val shouldCompose = composer.N(changed and 1, (changed and 3) != 2)
                val unit = wg.z_2.a
                if (shouldCompose) {
                    var focusRequesterSlot = composer.K()
                    val empty = w0.k_2.a
                    // The focus requester is created on the first composition and reused
                    // afterwards, since no key is checked.
                    if (focusRequesterSlot === empty) {
                        focusRequesterSlot = n1.p_2()
                        composer.g0(focusRequesterSlot)
                    }
                    val focusRequester = focusRequesterSlot as n1.p_2
                    // Column holding the text field and the animated error message
                    val columnPolicy = c0.w_2.a(c0.k_2.c, i1.c_2.m, composer, 0)
                    val compositeKeyHash = w0.v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(i1.p_2.a, composer)
                    val factory = h2.j.b
                    composer.Z()
                    // When composer.S is set, the factory is passed to k; otherwise j0 is called.
                    // The policy, local map and modifier are then stored through w0.v_2.z under
                    // their h2.j keys.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(columnPolicy, h2.j.f, composer)
                    w0.v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    // The key hash is written only when composer.S is set or the stored slot
                    // differs from it.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        n5.w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.v_2.z(modifier, h2.j.d, composer)
                    val text = this.text
                    val value = text.value as String
                    val errorMessage = this.errorMessage
                    // hasError is true whenever th.r.n0 rejects the current error text, and it
                    // sets the field's error flag.
                    val hasError = !th.r.n0(errorMessage.value as String)
                    val keyboardOptions = j0.x0_2(119)
                    var keyboardActionsSlot = composer.K()
                    val isSubmitting = this.isSubmitting
                    // The keyboard actions are built only while the slot is empty. Unlike the
                    // button's click in variant 1, they are not rebuilt when the scope, viewModel,
                    // text, context or errorMessage change.
                    if (keyboardActionsSlot === empty) {
                        val keyboardActions = j0.w0_2(
                            KeyboardActionHandler(scope, viewModel, isSubmitting, context, text, isLoading, resultState, errorMessage),
                            62,
                        )
                        composer.g0(keyboardActions)
                        keyboardActionsSlot = keyboardActions
                    }
                    val keyboardActions = keyboardActionsSlot as j0.w0_2
                    // The field is disabled while isSubmitting holds true.
                    val enabled = !(isSubmitting.value as Boolean)
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.d_2.a, focusRequester)
                    val textChanged = composer.f(text)
                    var onValueChangeSlot = composer.K()
                    // TextChangeHandler variant 0 is rebuilt whenever the text state is reported
                    // as changed, so edits go to the holder currently passed in.
                    if (textChanged || onValueChangeSlot === empty) {
                        onValueChangeSlot = TextChangeHandler(text, 0)
                        composer.g0(onValueChangeSlot)
                    }
                    h4_2.a(value, onValueChangeSlot as kh.c_2, fieldModifier, enabled, null, ComposableLambdas.textFieldLabel,
                        e1.l_2.d(-1818025958, TextFieldDecoration(text, 0), composer),
                        hasError, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879232, 14352384, 8150448)
                    val showError = !th.r.n0(errorMessage.value as String)
                    // The error line reuses MenuContent variant 1 on the errorMessage state, and
                    // its visibility uses the same th.r.n0 test as hasError.
                    val errorContent = e1.l_2.d(-1938410949, MenuContent(errorMessage, 1), composer)
                    androidx.compose.animation.a_2.b(c0.y_2.a, showError, null, null, null, null, errorContent, composer, 1572870, 30)
                    composer.p(true)
                    var focusEffectSlot = composer.K()
                    if (focusEffectSlot === empty) {
                        focusEffectSlot = FocusRequestEffect(focusRequester, null, 0)
                        composer.g0(focusEffectSlot)
                    }
                    // The focus effect task is created once and passed to w0.v_2.g with the fixed
                    // key wg.z_2.a.
                    w0.v_2.g(unit, focusEffectSlot as kh.e_2, composer)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                var enabled = false
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val isLoading = this.isLoading
                    val loading = isLoading.value as Boolean
                    val isSubmitting = this.isSubmitting
                    // The button is enabled only when both isLoading and isSubmitting are false.
                    // For example, loading false and submitting true leaves it disabled.
                    if (!loading && !(isSubmitting.value as Boolean)) {
                        enabled = true
                    }
                    val scope = this.scope
                    val scopeChanged = composer.h(scope)
                    val viewModel = this.viewModel
                    val viewModelChanged = scopeChanged or composer.h(viewModel)
                    val text = this.text
                    val textChanged = viewModelChanged or composer.f(text)
                    val context = this.context
                    val contextChanged = textChanged or composer.h(context)
                    val errorMessage = this.errorMessage
                    // The click action is rebuilt when the scope, viewModel, text, context or
                    // errorMessage change, or when the slot is empty. isSubmitting, isLoading and
                    // resultState are not among these keys.
                    val anyChanged = contextChanged or composer.f(errorMessage)
                    var onClickSlot = composer.K()
                    if (anyChanged || onClickSlot === w0.k_2.a) {
                        val onClick = SaveAudioFunction(scope, viewModel, isSubmitting, context, text, isLoading, resultState, errorMessage)
                        composer.g0(onClick)
                        onClickSlot = onClick
                    }
                    val onClick = onClickSlot as kh.a_2
                    val content = ComposableLambdas.buttonContent
                    s0.v_2.b(onClick, i1.p_2.a, enabled, null, null, null, null, null, content, composer, 805306416, 504)
                } else {
                    composer.Q()
                }
                return wg.z_2.a
            }
        }
    }
}
