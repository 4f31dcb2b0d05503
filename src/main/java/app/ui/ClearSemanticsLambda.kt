package app.ui

/**
 * Being an object, every use passes the same function instance.
 */
object ClearSemanticsLambda : (p2.l_2) -> Unit {

    // Sets no semantics, so the cleared node stays empty
    override fun invoke(clearAndSetSemantics: p2.l_2) {
    }
}
