/*
 * Returns the same View each time after removing it from any ViewGroup parent, so it can be
 * attached to a new one; all three kinds behave identically.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

class ViewRemover(
    val view: View,
    val kind: Int,
) : (Context) -> View {

    override fun invoke(context: Context): View = when (kind) {

        0 -> {
            (view.parent as? ViewGroup)?.removeView(view)
            view
        }

        1 -> {
            (view.parent as? ViewGroup)?.removeView(view)
            view
        }

        else -> {
            (view.parent as? ViewGroup)?.removeView(view)
            view
        }
    }
}
