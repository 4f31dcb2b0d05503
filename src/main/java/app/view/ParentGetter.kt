/*
 * Function object that returns the given ViewParent's own parent, moving one level up.
 */
package app.view

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(parent: ViewParent): ViewParent? {
        return parent.parent
    }
}
