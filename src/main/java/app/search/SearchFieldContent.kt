/*
 * Builds one of two composable bodies, selected by kind, which is fixed by the constructor used.
 * The six-state constructor sets kind 0: a text field column with error content and a one-time
 * focus effect. The list constructor sets kind 1: a list hosted with listState and filled by
 * ListItemsContent. The shared fields hold different types per kind, so invoke casts them back.
 * Callback objects are cached through composer.K()/g0 and rebuilt only when a key they capture
 * reports a change or the slot holds the w0.k_2.a sentinel. If composer.N rejects the changed
 * flags, only composer.Q() runs.
 */
package app.search

import app.dispatch.ComposeContentLambda
import app.dispatch.DelayedActionLambda
import app.dispatch.MenuContent
import app.dispatch.UiLambda

import android.content.Context

import c0.w_2
import c0.y_2

import d.KeyboardDoneAction

import app.auth.TtsViewModel

import e0.d0_2

import app.elsalia.ListItemsContent

import j0.w0_2
import j0.x0_2

import s0.h4_2

import th.r

import app.speech.u0_2
import app.speech.v_2

import app.ui.NestedScrollHandler

// Shared composable body; [kind] selects the search field (0) or the item list (1).
class SearchFieldContent : kh.e_2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 1 for the list form and 0 for the text-field form. invoke
     * treats any value other than 0 as the list form.
     */
    val kind: Int
    val query: Any?
    val items: Any?
    val sink: Any?
    val onChange: Any?
    val holder: Any?
    val extra: Any?

    constructor(
        listState: d0_2,
        items: List<*>,
        sink: kh.c_2<*, *>,
        onChange: kh.c_2<*, *>,
        holder: wh.b_2,
        extra: kh.a_2<*>
    ) {
        // In this form, query holds the list state, holder holds the wh.b_2 set, and extra holds
        // the action that is later wrapped for nested scrolling.
        kind = 1
        query = listState
        this.items = items
        this.sink = sink
        this.onChange = onChange
        this.holder = holder
        this.extra = extra
    }

    constructor(
        query: u0_2<*>,
        viewModel: TtsViewModel,
        context: Context,
        items: u0_2<*>,
        sink: u0_2<*>,
        onChange: u0_2<*>
    ) {
        // Here items holds the state whose String value drives the error display, holder holds the
        // view model, and extra holds the Context.
        kind = 0
        this.query = query
        holder = viewModel
        extra = context
        this.items = items
        this.sink = sink
        this.onChange = onChange
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val which = kind
        val result = Unit
        val empty = w0.k_2.a
        val extraValue = extra
        val holderValue = holder
        val changeValue = onChange
        val sinkValue = sink
        val itemsValue = items
        val queryValue = query
        when (which) {
            0 -> {
                val textState = queryValue as u0_2<*>
                val viewModel = holderValue as TtsViewModel
                val context = extraValue as Context
                val errorState = itemsValue as u0_2<*>
                val sinkState = sinkValue as u0_2<*>
                val changeState = changeValue as u0_2<*>
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                // Same flag test as the other bodies: bit 0 of changed, plus whether its low two
                // bits differ from 2.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The n1.p_2 object is created only when the slot holds the sentinel. The same
                    // instance is therefore kept across recompositions and shared by the field
                    // modifier and the focus effect.
                    var focusObject = composer.K()
                    if (focusObject == empty) {
                        focusObject = n1.p_2()
                        composer.g0(focusObject)
                    }
                    val focusRequester = focusObject as n1.p_2
                    val measurePolicy = w_2.a(c0.k_2.c, i1.c_2.m, composer, 0)
                    val keyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(i1.p_2.a, composer)
                    val nodeFactory = h2.j.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    if (composer.S || !(composer.K() == keyHash)) {
                        n5.w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(modifier, h2.j.d, composer)
                    val value = textState.value as String
                    // isError here and showError below apply the same test to the error text. The
                    // field's error argument and the error content's flag therefore follow one
                    // condition, read twice.
                    val isError = !r.n0(errorState.value as String)
                    val keyboardOptions = x0_2(119)
                    // The done action is rebuilt when textState, viewModel, context or errorState
                    // reports a change. Kotlin's or evaluates all four checks on each pass.
                    val doneChanged = composer.f(textState) or composer.h(viewModel) or composer.h(context) or composer.f(errorState)
                    var doneObject = composer.K()
                    if (doneChanged || doneObject == empty) {
                        // KeyboardDoneAction captures viewModel, context, textState, changeState
                        // and errorState. Of these, changeState is not among the checked keys.
                        val doneAction = KeyboardDoneAction(viewModel, context, textState, changeState, errorState)
                        composer.g0(doneAction)
                        doneObject = doneAction
                    }
                    val onDone = doneObject as kh.c_2<*, *>
                    val keyboardActions = w0_2(onDone, 62)
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.d_2.a, focusRequester)
                    val valueChanged = composer.f(textState) or composer.f(sinkState) or composer.h(viewModel)
                    var onValueChange = composer.K()
                    if (valueChanged || onValueChange == empty) {
                        // UiLambda kind 2 receives viewModel, textState and sinkState. It is
                        // passed as the field's value-change callback, keyed on the same three.
                        onValueChange = UiLambda(viewModel, textState, sinkState, 2)
                        composer.g0(onValueChange)
                    }
                    // The seventh argument wraps ComposeContentLambda kind 1 over textState and
                    // sinkState. The keyboard options and actions built above fill the tenth and
                    // eleventh slots.
                    h4_2.a(value, onValueChange as kh.c_2<*, *>, fieldModifier, false, null, ComposableLambdas.textFieldLabel, e1.l_2.d(1689967488, ComposeContentLambda(textState, sinkState, 1), composer), isError, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 806879232, 12779520, 8150456)
                    val showError = !r.n0(errorState.value as String)
                    // MenuContent kind 3 reads errorState. It is passed to the animation call
                    // along with showError and y_2.a.
                    val errorContent = e1.l_2.d(1351354111, MenuContent(errorState, 3), composer)
                    androidx.compose.animation.a_2.b(y_2.a, showError, null, null, null, null, errorContent, composer, 1572870, 30)
                    // composer.p(true) runs before the focus effect is registered, so the effect
                    // call sits outside the span opened by Z.
                    composer.p(true)
                    var focusEffect = composer.K()
                    if (focusEffect == empty) {
                        // Created only once. v_2.g gets Unit as its key, a value that never
                        // changes between invocations, together with DelayedActionLambda kind 1
                        // over the focus requester.
                        focusEffect = DelayedActionLambda(focusRequester, null, 1)
                        composer.g0(focusEffect)
                    }
                    v_2.g(result, focusEffect as kh.e_2<*, *, *>, composer)
                } else {
                    composer.Q()
                }
                return result
            }
            else -> {
                val listState = queryValue as d0_2
                // The list may be null, and it is still one of the keys for rebuilding the content
                // lambda.
                val list = itemsValue as List<*>?
                val sinkCallback = sinkValue as kh.c_2<*, *>
                val changeCallback = changeValue as kh.c_2<*, *>
                val holderSet = holderValue as wh.b_2
                val extraAction = extraValue as kh.a_2<*>
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val defaultArrangement = c0.k_2.a
                    val spacedArrangement = c0.h_2(4)
                    val horizontalAlignment = i1.c_2.k
                    // extraAction is wrapped in NestedScrollHandler kind 0 and attached to the
                    // fill modifier, with null as the third argument.
                    val modifier = androidx.compose.ui.input.nestedscroll.a_2.a(androidx.compose.foundation.layout.d_2.a, NestedScrollHandler(0, extraAction), null)
                    val keysChanged = composer.h(list) or composer.f(sinkCallback) or composer.f(changeCallback) or composer.f(holderSet)
                    var contentObject = composer.K()
                    if (keysChanged || contentObject == empty) {
                        // ListItemsContent kind 5 captures the list, the holder set and both
                        // callbacks. A change in any of them produces a new instance.
                        contentObject = ListItemsContent(list, holderSet, sinkCallback, changeCallback, 5)
                        composer.g0(contentObject)
                    }
                    // This branch does no node setup of its own. uj.a_2.b gets the modifier,
                    // listState, the arrangement spaced by 4, the alignment and the cached
                    // content.
                    uj.a_2.b(modifier, listState, null, spacedArrangement, horizontalAlignment, null, false, null, contentObject as kh.c_2<*, *>, composer, 221184)
                } else {
                    composer.Q()
                }
                return result
            }
        }
    }
}
