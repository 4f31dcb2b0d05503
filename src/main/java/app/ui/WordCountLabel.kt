/*
 * Shows the length counter right-aligned on a full-width line and attaches accessibility
 * properties from ContentDescriptionAction. The text is read through textProvider on each
 * recomposition, and the trimmed length is recomputed only when that text changes.
 */
package app.ui

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

/**
 * Length counter label formatted as `N/T`, where N is the length of the current
 * text without leading and trailing whitespace and T is the limit.
 */
internal class WordCountLabel(
    private val maxWords: Int,
    private val textProvider: () -> TextFieldValue
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    val appContext = LocalContext.current
    val text = textProvider().text
    // Each text value gets a new state object. TextUtils.getTrimmedLength ignores leading and
    // trailing characters up to the space character, so "  hi " counts 2 and shows "2/50" when
    // maxWords is 50.
    val counter = remember(text) {
      mutableIntStateOf(TextUtils.getTrimmedLength(textProvider().text))
    }
    val count = counter.intValue
    val label = "$count/$maxWords"
    val labelStyle = MaterialTheme.typography.labelSmall
    // counter is a new object whenever the text changes, so this key rebuilds the semantics action
    // with the fresh count.
    val announcement = remember(appContext, counter, maxWords) {
      ContentDescriptionAction(appContext, maxWords, counter)
    }
    Text(
      text = label,
      modifier = Modifier.semantics(properties = announcement).fillMaxWidth(),
      textAlign = TextAlign.End,
      style = labelStyle
    )
  }
}
