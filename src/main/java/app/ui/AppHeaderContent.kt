/*
 * Lays out the speech recognizer dialog as a column: the app name, the recognizer panel, a waiting
 * indicator, a permission gate and a small label naming the language. The column scrolls
 * vertically inside a fixed DialogWidth. The three helpers all read recognizerState.value, so a
 * state change recomposes them. Both text lines are cleared from accessibility semantics.
 */
package app.ui

import android.content.res.Resources
import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.core.app.LocaleManagerCompat
import app.language.LanguageNames
import app.text.capitalizeDisplayName
import com.wellenix.avozdazueira.R
import java.util.Locale
import speech.SpeechRecognizerState
import speech.capitalizeWord

// Speech recognizer dialog: index 0 draws the surface, any other index its content.
internal class AppHeaderContent(
    private val languageTag: String?,
    private val languageNames: LanguageNames,
    private val onDismiss: () -> Unit,
    private val recognizerState: MutableState<SpeechRecognizerState>,
    private val index: Int
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The surface's content is a second instance with index 1, whose invoke takes the column path
    // below; with the same index it would keep wrapping surfaces without end.
    if (index == 0) {
      Surface(
        modifier = Modifier.animateContentSize(),
        shape = AlertDialogDefaults.shape,
        color = AlertDialogDefaults.containerColor,
        content = AppHeaderContent(languageTag, languageNames, onDismiss, recognizerState, 1)
      )
      // Stops index 0 from also drawing the column outside the surface.
      return
    }
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .width(DialogWidth)
        .padding(DialogContentPadding),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // clearAndSetSemantics with an empty block hides the title from accessibility services.
      Text(
        text = stringResource(R.string.app_name),
        modifier = Modifier.clearAndSetSemantics { },
        style = MaterialTheme.typography.headlineMedium
      )
      recognizerPanel(recognizerState.value, languageTag)
      waitingIndicator(recognizerState.value)
      Spacer(Modifier.height(4.dp))
      permissionGate(recognizerState.value, languageTag, languageNames, onDismiss)
      val ctx = LocalContext.current
      // Name of the recognition language, or of the app/system language when none is set.
      val languageLabel = remember(languageTag) {
        // A blank tag such as "  " is treated like null and falls through to the app or system
        // locale.
        val label = if (languageTag != null && !languageTag.isBlank()) {
          val displayName = Locale.forLanguageTag(languageTag).displayName
          // Below API 24, each space-separated word of the display name goes through
          // capitalizeWord; from 24 on, capitalizeDisplayName takes the whole name. For "en-US"
          // under an English default locale the input is "English (United States)".
          if (Build.VERSION.SDK_INT < 24) displayName.split(" ").joinToString(" ", transform = capitalizeWord)
          else capitalizeDisplayName(displayName)
        } else {
          // The first app-specific locale wins. get(0) yields null on an empty list; API 24 and
          // later then fall back to the system configuration's first locale, since
          // Configuration.locales needs API 24, and older versions use the default locale.
          val locale = LocaleManagerCompat.getApplicationLocales(ctx)[0]
            ?: if (Build.VERSION.SDK_INT >= 24) {
              Resources.getSystem().configuration.locales[0] ?: Locale.getDefault()
            } else {
              Locale.getDefault()
            }
          val displayName = locale.displayName
          if (Build.VERSION.SDK_INT < 24) displayName.split(" ").joinToString(" ", transform = capitalizeWord)
          else capitalizeDisplayName(displayName)
        }
        // Computed once per languageTag, so a later change of app or system locale does not
        // refresh the label while the tag stays the same.
        mutableStateOf(label)
      }
      Text(
        text = languageLabel.value,
        modifier = Modifier.clearAndSetSemantics { },
        style = MaterialTheme.typography.labelSmall
      )
    }
  }
}
