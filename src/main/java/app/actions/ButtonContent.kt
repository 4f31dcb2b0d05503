/*
 * Draws a full-width row holding an icon and a label, in one of two layouts picked by variant when
 * invoke is called. The filled layout centres the pair, upper-cases the label and cuts it to one
 * line. The outlined layout keeps the label as given and separates the icon and label by a fixed
 * gap.
 */
package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

// Content of an icon-and-label button: variant 0 is the filled button, any other value the outlined one.
internal class ButtonContent(
    private val icon: Painter,
    private val label: String,
    private val variant: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only exactly 0 selects the filled layout; negative or any other values fall through to
        // the outlined one.
        if (variant == 0) {
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Center,
                Alignment.CenterVertically
            ) {
                // A null description marks the icon as decorative, so the label text names the
                // button.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 2.dp)
                )
                // The default locale sets the casing rules, so a Turkish locale turns "i" into
                // "İ".
                val upperCase = label.uppercase(Locale.getDefault())
                // One line with an ellipsis keeps the button one line tall, and a long label ends
                // in "…".
                Text(upperCase, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        } else {
            // The 8dp gap is fixed, and the pair is packed from the start of the row rather than
            // centred.
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.spacedBy(8.dp),
                Alignment.CenterVertically
            ) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                )
                // The label keeps its casing and has no line limit, so long text can wrap.
                Text(label, Modifier)
            }
        }
    }
}
