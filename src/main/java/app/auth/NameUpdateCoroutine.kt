/*
 * Starts a NameTask through a0_2.i for the view model's searchViewModel, with kind passed as the
 * task's last argument.
 */
package app.auth

import app.viewmodel.NameTask
import ci.a0_2
import ci.z_2

suspend fun updateName(
    kind: Int,
    viewModel: TtsViewModel,
    name: String
): Unit? =
    when (kind) {
        // Kind 0 yields null when searchViewModel is null, while kind 1 yields Unit either way.
        0 -> viewModel.searchViewModel?.let {
            a0_2.i(NameTask(it, name, null, 0))
            Unit
        }
        1 -> {
            viewModel.searchViewModel?.let { a0_2.i(NameTask(it, name, null, 1)) }
            Unit
        }
        else -> {
            val searchViewModel = viewModel.searchViewModel
            if (searchViewModel != null) {
                // For any other kind, the name "_current", or any name for which th.r.n0 returns
                // true, throws z_2.
                if (!th.r.n0(name) && name != "_current") {
                    a0_2.i(NameTask(searchViewModel, name, null, 2))
                } else {
                    throw z_2("Invalid name")
                }
                Unit
            } else {
                null
            }
        }
    }
