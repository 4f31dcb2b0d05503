/*
 * Runs one of two actions chosen by kind. With 0 the receiver is a PurchaseViewModel:
 * "restore_purchase_click" is passed to dc.a_2.a().a, then a PurchaseStateCollector goes to
 * ci.a0_2.w along with androidx.lifecycle.t0_2.i(viewModel). Any other kind treats the receiver as
 * u6.x_2: its a goes to ci.a0_2.h, i() is called, and its e.g and e.h are closed.
 */
package app.ui

class ClickOrCloseAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature), kh.a_2 {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val viewModel = this.receiver as PurchaseViewModel
                dc.a_2.a().a(null, "restore_purchase_click")
                ci.a0_2.w(
                    androidx.lifecycle.t0_2.i(viewModel),
                    null,
                    null,
                    PurchaseStateCollector(viewModel, null, 3),
                    3
                )
            }

            else -> {
                val viewModel = this.receiver as u6.x_2
                val scope = viewModel.a
                ci.a0_2.h(scope, null)
                viewModel.i()

                // sync.g is cast as non-null and closed first, while sync.h may be null and is
                // then skipped.
                val sync = viewModel.e
                (sync.g as w6.b_2).close()
                (sync.h as e7.e_2?)?.close()
            }
        }
        return wg.z_2.a
    }
}
