/*
 * Wraps a save request as a no-argument callback. invoke hands the view model, the context and the
 * three u0_2 holders for the entered name, min and max, in that order, to
 * ConfigurationsTabs.onSave and returns Unit.
 */
package app.search

import android.content.Context

import app.auth.TtsViewModel

import app.speech.u0_2

class SaveConfigAction(val viewModel: TtsViewModel,
                       val context: Context,
                       val enteredName: u0_2,
                       val min: u0_2,
                       val max: u0_2
) : kotlin.jvm.internal.j(
    0,
    kotlin.jvm.internal.k_2::class.java,
    "onSave",
    "SaveCurrentConfigurationsButtonAndDialog\$onSave(Lcom/exampledev/avozdazueira/ui/screens/main/tabs/main/MainTabViewModel;Landroid/content/Context;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), kh.a_2 {
    override fun invoke(): Any? {
        ConfigurationsTabs.onSave(viewModel, context, enteredName, min, max)
        return Unit
    }
}
