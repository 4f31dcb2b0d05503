/*
 * Casts its single argument to p2.l_2 and returns z_2.a without doing anything else.
 */
package app.ui.content

import wg.z_2

object NoOpSemantics : kh.c_2 {
    override fun invoke(o: Any?): Any? {
        o as p2.l_2
        return z_2.a
    }
}
