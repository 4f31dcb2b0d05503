package app.ui

class SemanticsSetter(val kind: Int) : kh.c_2 {
    override fun invoke(slot: Any?): Any? {
        val result = wg.z_2.a
        val semantics = slot as p2.l_2
        // Kind 2 and any unlisted kind do the same thing; kind 1 leaves semantics untouched.
        when (kind) {
            0 -> p2.w_2.f(semantics)
            1 -> {}
            2 -> semantics.e(p2.u_2.p, result)
            else -> semantics.e(p2.u_2.p, result)
        }
        return result
    }
}
