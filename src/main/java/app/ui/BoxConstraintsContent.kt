/*
 * Hosts one of three embedded Android views in a box-with-constraints scope, chosen by kind: 0
 * shows secondView, 1 shows thirdView, and any other value shows firstView. Each branch first
 * passes the scope's b() value and the constructor's viewModel to a ScrollHeightCollector through
 * w0.v_2.g. It then resolves a HomeViewModel from the current ViewModelStoreOwner and wraps the
 * view in a ViewRemover factory that is kept across calls. The view goes to the viewinterop a_2.b
 * call, with 350f passed to d_2.e, and a DefaultIcon with ColumnLambdaE follows on every drawn
 * path. The branches differ only in the view they read and where 8f sits in the nested c_2.l
 * calls.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory

/**
 * The constructor's viewModel only reaches ScrollHeightCollector; the displayed view is read from
 * a separately resolved HomeViewModel.
 */
class BoxConstraintsContent(
    val viewModel: HomeViewModel,
    val kind: Int,
) : (androidx.compose.foundation.layout.b_2, w0.o_2, Int) -> Unit {

    /**
     * The suppression covers casting the stored factory to (Context) -> View, a cast the compiler
     * cannot check for a generic function type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        boxWithConstraints: androidx.compose.foundation.layout.b_2,
        composer: w0.o_2,
        i: Int,
    ) { when (kind) {

        0 -> {
            var flags = i
            // When neither bit of 6 is set in i, the result of composer.f on the scope decides
            // whether 4 or 2 is added; for example, i = 0 with f true gives flags 4.
            if ((flags and 6) == 0) {
                flags = flags or if (composer.f(boxWithConstraints)) 4 else 2
            }
            // With flags 4, (4 and 19) is 0, which differs from 18, so the second argument is
            // true; flags 18 would make it false. When N returns false, only Q runs.
            if (composer.N(flags and 1, (flags and 19) != 18)) {
                val maxHeight = boxWithConstraints.b()
                w0.v_2.g(e3.f_2(maxHeight), ScrollHeightCollector(boxWithConstraints, null, viewModel, 0), composer)
                // The HomeViewModel below needs an owner, so a null lookup throws
                // IllegalStateException instead of going on.
                val owner = h5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners with a default factory supply their own creation extras; any other owner
                // gets g5.a_2.b.
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras
                else
                    g5.a_2.b
                val homeViewModel = d8.a_2.O(HomeViewModel::class, owner, creationExtras, composer) as HomeViewModel
                // A null secondView skips hosting, so only the DefaultIcon is added.
                val view = homeViewModel.secondView.value as View?
                composer.U(-1269633924, view)
                if (view != null) {
                    composer.W(-703909646)
                    val viewChanged = composer.h(view)
                    var factory = composer.K()
                    // A new ViewRemover is made only when h reports the view changed or K returns
                    // the w0.k_2.a marker, and each new one is handed to g0; otherwise the earlier
                    // factory is reused.
                    if (viewChanged || factory === w0.k_2.a) {
                        factory = ViewRemover(view, 0)
                        composer.g0(factory)
                    }
                    // Kind 0 puts 8f as the second value of the inner c_2.l call.
                    androidx.compose.ui.viewinterop.a_2.b(
                        factory as (Context) -> View,
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.l(
                                androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.a, 0f, 350f, 1),
                                0f, 8f, 0f, 0f, 13,
                            ),
                            0f, 0f, 0f, 0f, 7,
                        ),
                        null,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.W(-707863975)
                }
                // Both p(false) calls run on either path, after whichever W call ran.
                composer.p(false)
                composer.p(false)
                DefaultIcon(androidx.compose.foundation.layout.a_2.a.a(i1.p_2.a), null, ColumnLambdaE, composer, 3072)
            } else composer.Q()
        }

        // Same steps as kind 0, but it reads thirdView and tags the ScrollHeightCollector and the
        // ViewRemover with 1.
        1 -> {
            var flags = i
            if ((flags and 6) == 0) {
                flags = flags or if (composer.f(boxWithConstraints)) 4 else 2
            }
            if (composer.N(flags and 1, (flags and 19) != 18)) {
                val maxHeight = boxWithConstraints.b()
                w0.v_2.g(e3.f_2(maxHeight), ScrollHeightCollector(boxWithConstraints, null, viewModel, 1), composer)
                val owner = h5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras
                else
                    g5.a_2.b
                val homeViewModel = d8.a_2.O(HomeViewModel::class, owner, creationExtras, composer) as HomeViewModel
                val view = homeViewModel.thirdView.value as View?
                composer.U(-1269633924, view)
                if (view != null) {
                    composer.W(-703909646)
                    val viewChanged = composer.h(view)
                    var factory = composer.K()
                    if (viewChanged || factory === w0.k_2.a) {
                        factory = ViewRemover(view, 1)
                        composer.g0(factory)
                    }
                    // Here 8f is the fourth value of the outer c_2.l call, not part of the inner
                    // one.
                    androidx.compose.ui.viewinterop.a_2.b(
                        factory as (Context) -> View,
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.l(
                                androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.a, 0f, 350f, 1),
                                0f, 0f, 0f, 0f, 13,
                            ),
                            0f, 0f, 0f, 8f, 7,
                        ),
                        null,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.W(-707863975)
                }
                composer.p(false)
                composer.p(false)
                DefaultIcon(androidx.compose.foundation.layout.a_2.a.a(i1.p_2.a), null, ColumnLambdaE, composer, 3072)
            } else composer.Q()
        }

        else -> {
            // Every kind other than 0 and 1 lands here and reads firstView, though the helpers are
            // always tagged with 2.
            var flags = i
            if ((flags and 6) == 0) {
                flags = flags or if (composer.f(boxWithConstraints)) 4 else 2
            }
            if (composer.N(flags and 1, (flags and 19) != 18)) {
                val maxHeight = boxWithConstraints.b()
                w0.v_2.g(e3.f_2(maxHeight), ScrollHeightCollector(boxWithConstraints, null, viewModel, 2), composer)
                val owner = h5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val creationExtras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras
                else
                    g5.a_2.b
                val homeViewModel = d8.a_2.O(HomeViewModel::class, owner, creationExtras, composer) as HomeViewModel
                val view = homeViewModel.firstView.value as View?
                composer.U(-1269633924, view)
                if (view != null) {
                    composer.W(-703909646)
                    val viewChanged = composer.h(view)
                    var factory = composer.K()
                    if (viewChanged || factory === w0.k_2.a) {
                        factory = ViewRemover(view, 2)
                        composer.g0(factory)
                    }
                    // Both c_2.l calls get only zeros, so this branch adds no 8f value.
                    androidx.compose.ui.viewinterop.a_2.b(
                        factory as (Context) -> View,
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.l(
                                androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.a, 0f, 350f, 1),
                                0f, 0f, 0f, 0f, 13,
                            ),
                            0f, 0f, 0f, 0f, 7,
                        ),
                        null,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.W(-707863975)
                }
                composer.p(false)
                composer.p(false)
                // The DefaultIcon is added whether or not firstView was null.
                DefaultIcon(androidx.compose.foundation.layout.a_2.a.a(i1.p_2.a), null, ColumnLambdaE, composer, 3072)
            } else composer.Q()
        }
    } }
}
