/*
 * Supplies a three-argument composable body in two forms, picked by the constructor used. One form
 * wraps content in ComposableParts.screenFrame with a scroll state. The other renders
 * Components.ItemList for a list screen. Shared fields hold either form's values, and each branch
 * casts them back to the types its constructor took.
 */
package app.dispatch

import app.lists.ListContentLambda
import app.lists.ListScreenState
import app.ui.Components
import i2.s1_2

class ScaffoldContentLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Set only by the constructors: 1 for the list form and 0 for the scroll form.
     */
    private val caseIndex: Int
    private val target: Any
    private val content: Function<*>
    private val action: Function0<*>

    constructor(screenState: ListScreenState, listContent: Function1<*, *>, action: Function0<*>) {
        caseIndex = 1
        target = screenState
        content = listContent
        this.action = action
    }

    constructor(action: Function0<*>, scrollState: x.j1_2, content: e1.g_2) {
        caseIndex = 0
        this.action = action
        target = scrollState
        this.content = content
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scrollState = target as x.j1_2
                val innerContent = content as e1.g_2
                val composer = p2 as w0.o_2

                val flags = p3 as Int

                // p1 is not read in this branch. The second argument to N is false only when the
                // bits under 0x11 equal 16.
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val wrappedContent = e1.l_2.d(346754452, ContentWrapperLambda(innerContent, 0), composer)
                    ComposableParts.screenFrame(0.0f, action, scrollState, wrappedContent, composer, 3072)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val screenState = target as ListScreenState
                val listContent = content as Function1<*, *>
                val v0 = p1 as c0.v0_2
                val composer = p2 as w0.o_2

                var flags = p3 as Int

                // When neither bit 2 nor bit 4 is set, one is chosen from composer.f(v0). For
                // example, flags 0 becomes 4 when it returns true and 2 otherwise, and only 4
                // makes paddingChanged true.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(v0)) 4 else 2
                }

                if (composer.N(flags and 1, (flags and 0x13) != 18)) {
                    val layoutDirection = composer.j(s1_2.n) as e3.m_2
                    val listState = screenState.listState
                    val paddingChanged = (flags and 0xe) == 4
                    val invalid = composer.d(layoutDirection.ordinal) or paddingChanged or composer.f(listContent) or
                        composer.f(action)
                    var itemContent = composer.K()
                    // A new ListContentLambda is built and stored with composer.g0 when any of the
                    // four checks is true or composer.K returns the w0.k_2.a marker.
                    if (invalid || itemContent === w0.k_2.a) {
                        val created = ListContentLambda(listContent, v0, layoutDirection, action, 1)
                        composer.g0(created)
                        itemContent = created
                    }
                    Components.ItemList(
                        i1.p_2.a,
                        listState,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        itemContent as Function1<*, *>,
                        composer,
                        6,
                        508
                    )
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
