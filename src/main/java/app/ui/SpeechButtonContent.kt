/*
 * Reuses the Material 3 outlined text field decoration without a real text field, drawing
 * ButtonPanel where the input text would be. The same interaction source drives both the
 * decoration and its container, so their focus and press states match.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

// Outlined field decoration around the speech button panel, labelled with [hint].
internal class SpeechButtonContent(private val interactionSource: MutableInteractionSource, private val colors: e0.d0_2, private val items: List<String>, private val onStart: (String) -> Unit, private val onStop: (String) -> Unit, private val iconTint: wh.b_2, private val onToggle: () -> Unit, private val hint: String) : @Composable BoxScope.() -> Unit {
  @Composable
  override fun invoke(scope: BoxScope) {
    // A single space makes the decoration treat the field as non-empty, so the hint label stays
    // raised instead of sitting over the panel. Zero vertical content padding keeps the field's
    // height set by the panel itself.
    OutlinedTextFieldDefaults.DecorationBox(
      value = " ",
      innerTextField = { ButtonPanel(colors, items, onStart, onStop, iconTint, onToggle) },
      enabled = true,
      singleLine = true,
      visualTransformation = VisualTransformation.None,
      interactionSource = interactionSource,
      isError = false,
      label = { Text(hint) },
      colors = OutlinedTextFieldDefaults.colors(),
      contentPadding = OutlinedTextFieldDefaults.contentPadding(top = 0.dp, bottom = 0.dp),
      container = {
        OutlinedTextFieldDefaults.Container(enabled = true, isError = false, interactionSource = interactionSource)
      }
    )
  }
}
