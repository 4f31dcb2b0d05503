/*
 * Builds screen UI functions that each get an ElsaLiaViewModel by passing the owner from h5.a_2.a
 * and its creation extras to d8.a_2.O, then hand it to content lambdas for a result dialog, a text
 * menu item, an item menu and an item card. Each function mixes per-argument bits into its changed
 * mask and branches on composer.N. Values kept between calls are read with composer.K and written
 * with composer.g0 when K returns the sentinel w0.k_2.a. Every function ends by storing a lambda
 * built from its original arguments and changed on composer.r() when that is non-null.
 */
package app.ui.content

import app.actions.ActionLambda
import app.compose.actions.ElsaLiaLambda
import app.compose.actions.ElsaLiaViewModel
import app.dispatch.ScreenLambda
import app.coroutines.ConsentPurposes
import app.coroutines.ContentRestartLambda
import app.coroutines.ViewModelLambda
import app.model.SavedAudio
import app.results.ResultCallback
import app.speech.CoroutineUtils
import app.ui.components.Cards
import app.ui.dialogs.DialogContentLambda
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope

object ScreenComposables {
    /**
     * There are eleven prebuilt e1.g_2 values: nine wrap ScreenLambda with indices 5 to 13, two
     * wrap ConsentPurposes with 22 and 23, and all pass false.
     */
    @JvmField
    val lambdaFirst: e1.g_2 = e1.g_2(949233764, ScreenLambda(5), false)
    @JvmField
    val lambdaSecond: e1.g_2 = e1.g_2(-399765331, ScreenLambda(6), false)
    @JvmField
    val lambdaThird: e1.g_2 = e1.g_2(980364381, ScreenLambda(7), false)
    @JvmField
    val lambdaFourth: e1.g_2 = e1.g_2(-1557295437, ScreenLambda(8), false)
    @JvmField
    val lambdaFifth: e1.g_2 = e1.g_2(1971353928, ScreenLambda(9), false)
    @JvmField
    val lambdaSixth: e1.g_2 = e1.g_2(-785467426, ScreenLambda(10), false)
    @JvmField
    val lambdaSeventh: e1.g_2 = e1.g_2(-392984025, ScreenLambda(11), false)
    @JvmField
    val lambdaEighth: e1.g_2 = e1.g_2(-1317394472, ScreenLambda(12), false)
    @JvmField
    val lambdaNinth: e1.g_2 = e1.g_2(-487384333, ScreenLambda(13), false)
    @JvmField
    val lambdaTenth: e1.g_2 = e1.g_2(-1393978150, ConsentPurposes(22), false)
    @JvmField
    val lambdaEleventh: e1.g_2 = e1.g_2(1127702355, ConsentPurposes(23), false)

    /**
     * Passes onDismissRequest and three content lambdas built from viewModel, launcher and
     * onDismissRequest to s0.v_2.a, leaving the remaining arguments at null or zero.
     */
    @JvmStatic
    fun ResultDialog(onDismissRequest: () -> Unit, composer: w0.o_2, changed: Int) {
        composer.X(-755869702)
        // With changed 0, a true result from h gives dirty 4 and a second N argument of true; a
        // false result gives 2, where dirty and 3 equals 2 and the argument is false.
        val dirty = changed or (if (composer.h(onDismissRequest)) 4 else 2)
        if (composer.N(dirty and 1, (dirty and 3) != 2)) {
            val owner: ViewModelStoreOwner = h5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else g5.a_2.b
            val viewModel = d8.a_2.O(ElsaLiaViewModel::class, owner, extras, composer) as ElsaLiaViewModel
            // A second lookup of the same view model class backs the result callback and launcher.
            val launcherOwner: ViewModelStoreOwner = h5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val launcherExtras = if (launcherOwner is HasDefaultViewModelProviderFactory) launcherOwner.defaultViewModelCreationExtras else g5.a_2.b
            val launcherViewModel = d8.a_2.O(ElsaLiaViewModel::class, launcherOwner, launcherExtras, composer) as ElsaLiaViewModel
            val contract = androidx.fragment.app.t0_2(4)
            val launcherViewModelChanged = composer.h(launcherViewModel)
            var onResult = composer.K()
            // The result callback is remembered and only recreated when the view model instance changes
            if (launcherViewModelChanged || onResult === w0.k_2.a) {
                onResult = ResultCallback(launcherViewModel, 1)
                composer.g0(onResult)
            }
            @Suppress("UNCHECKED_CAST")
            val launcher = CoroutineUtils.rememberLauncher(contract, onResult as (Any?) -> Unit, composer)
            s0.v_2.a(
                onDismissRequest,
                e1.l_2.d(-1243197262, DialogContentLambda(viewModel, launcher, onDismissRequest, 2), composer),
                null,
                e1.l_2.d(-904909712, ActionLambda(2, onDismissRequest), composer),
                null,
                e1.l_2.d(-397478387, ViewModelLambda(viewModel, 6), composer),
                null,
                0L, 0L, 0L, 0L, 0.0f, null,
                composer, dirty and 0xe or 0x180c30, 0, 16308
            )
        } else {
            composer.Q()
        }
        // The stored lambda receives the caller's changed, not dirty.
        composer.r()?.d = ActionLambda(changed, 3, onDismissRequest)
    }

    /**
     * Passes a content lambda built from text, viewModel and a kept state, plus a click lambda, to
     * s0.o_2.b.
     */
    @JvmStatic
    fun TextMenuItem(text: String, composer: w0.o_2, changed: Int) {
        composer.X(-457343888)
        // Only the incoming changed bits are tested; text adds none, so with changed 2 the second
        // argument is false.
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            val owner: ViewModelStoreOwner = h5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else g5.a_2.b
            val viewModel = d8.a_2.O(ElsaLiaViewModel::class, owner, extras, composer) as ElsaLiaViewModel
            var state = composer.K()
            val empty = w0.k_2.a
            // Unlike the click lambda below, this state is only built on the first pass and is not
            // rebuilt when viewModel or text changes.
            if (state === empty) {
                state = w0.v_2.o(TextItemLambda(viewModel, text, 0))
                composer.g0(state)
            }
            val content = e1.l_2.d(1180137120, DialogContentLambda(text, viewModel, state as w0.k2_2, 1), composer)
            val viewModelChanged = composer.h(viewModel)
            var onClick = composer.K()
            // The click lambda is rebuilt whenever h reports a different view model, so it never
            // captures a stale one.
            if (viewModelChanged || onClick === empty) {
                onClick = TextItemLambda(viewModel, text, 1)
                composer.g0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            s0.o_2.b(content, onClick as () -> Unit, i1.p_2.a, false, null, null, null, composer, 390, 504)
        } else {
            composer.Q()
        }
        composer.r()?.d = TextItemRestart(text, changed)
    }

    @JvmStatic
    fun ItemMenu(expanded: Boolean, item: SavedAudio, onDismissRequest: () -> Unit, composer: w0.o_2, changed: Int) {
        composer.X(-1895175219)
        // Bits 4 or 2 come from expanded and 32 or 16 from item. With changed 128 and both
        // unchanged, dirty is 146, dirty and 0x93 equals 146, and the second N argument is false;
        // with changed 0, bit 128 is never set, so it is true.
        val dirty = changed or (if (composer.g(expanded)) 4 else 2) or (if (composer.f(item)) 32 else 16)
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val owner: ViewModelStoreOwner = h5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else g5.a_2.b
            val viewModel = d8.a_2.O(ElsaLiaViewModel::class, owner, extras, composer) as ElsaLiaViewModel
            val localValue = composer.j(i2.s1_2.l) as x1.a_2
            var scope = composer.K()
            // The coroutine scope is created once and reused on later passes, so work launched
            // from the menu content shares it.
            if (scope === w0.k_2.a) {
                scope = w0.v_2.m(composer)
                composer.g0(scope)
            }
            val content = e1.l_2.d(1238223880, MenuContentLambda(scope as CoroutineScope, localValue, viewModel, onDismissRequest, item), composer)
            // expanded and onDismissRequest go straight through; only the bits in dirty and 0xe
            // pass on, with 0x1b0 added.
            s0.o_2.a(expanded, onDismissRequest, i1.p_2.a, 0L, null, null, null, 0L, 0.0f, 0.0f, content, composer, dirty and 0xe or 0x1b0, 2040)
        } else {
            composer.Q()
        }
        composer.r()?.d = MenuRestart(expanded, item, onDismissRequest, changed)
    }

    @JvmStatic
    fun ItemCard(paddingValues: c0.v0_2, item: SavedAudio, composer: w0.o_2, changed: Int) {
        composer.X(367953165)
        // With changed 0 and h false for both arguments, dirty is 2 or 16, which is 18; dirty and
        // 0x13 equals 18, so the second N argument is false. A true result for either adds 4 or 32
        // and makes it true.
        val dirty = (if (composer.f(paddingValues)) 4 else 2) or changed or (if (composer.f(item)) 32 else 16)
        if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
            val header = e1.l_2.d(495504097, ItemLambda(item, 0), composer)
            val owner: ViewModelStoreOwner = h5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else g5.a_2.b
            val viewModel = d8.a_2.O(ElsaLiaViewModel::class, owner, extras, composer) as ElsaLiaViewModel
            // Corners and padding shrink to zero while the view model reports the expanded state
            val cornerRadius = w.f_2.a(if (viewModel.isExpanded()) 0f else 28f, null, composer, 384, 10)
            val padding = w.f_2.a(if (viewModel.isExpanded()) 0f else 8f, null, composer, 384, 10)
            val shape = i0.e_2.a((cornerRadius.value as e3.f_2).a)
            // The top inset comes from paddingValues.d() and is applied before the animated
            // padding.
            val top = paddingValues.d()
            Cards.SurfaceCard(
                androidx.compose.foundation.layout.c_2.k(
                    androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0.0f, top, 0.0f, 0.0f, 13),
                    (padding.value as e3.f_2).a,
                    (padding.value as e3.f_2).a,
                    (padding.value as e3.f_2).a,
                    8 - (padding.value as e3.f_2).a
                ),
                shape,
                e1.l_2.d(1476354766, ElsaLiaLambda(2, viewModel, header), composer),
                composer, 384, 0
            )
        } else {
            composer.Q()
        }
        // ContentRestartLambda keeps paddingValues, changed and item, with the fixed index 9.
        composer.r()?.d = ContentRestartLambda(paddingValues, changed, 9, item)
    }
}
