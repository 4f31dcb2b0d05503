/*
 * Renders one selectable language option as a row of a radio button, caller-supplied leading
 * content and the option's text. The caller owns the selection state, the click handler and the
 * interaction source, so a surrounding clickable can share the radio's press feedback.
 * Accessibility is gathered on the radio button, which reports the option's value and selected
 * state, while the text's own semantics are removed. As a result, a screen reader announces the
 * option once.
 */
package app.actions

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.voice.data.LanguageOption

internal class FieldContentLambda(
    private val isSelected: Boolean,
    private val option: LanguageOption,
    private val onClick: () -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val leadingContent: @Composable (LanguageOption) -> Unit
) {

    @Composable
    operator fun invoke() {
        // Each pair of neighbouring children, radio, leading content and text, is separated by
        // 4dp.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button carries the option's semantics for the whole row
            RadioButton(
                selected = isSelected,
                onClick = onClick,
                modifier = Modifier.clearAndSetSemantics {
                    // This is the same string the Text shows, so the radio alone supplies the
                    // spoken name.
                    contentDescription = option.value
                    selected = isSelected
                },
                enabled = true,
                interactionSource = interactionSource
            )

            // The leading content receives the option and sits between radio and text; its
            // semantics are not cleared here.
            leadingContent(option)

            val text = option.value
            // 1000 is the top of the allowed weight range of 1 to 1000, and a font without that
            // weight uses its nearest available one.
            val fontWeight = if (isSelected) FontWeight(1000) else FontWeight.Normal
            Text(
                text = text,
                modifier = Modifier.clearAndSetSemantics {},
                fontWeight = fontWeight,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
