/*
 * Bundles the inputs for one text layout with the latest TextLayoutResult and a TextLayoutCache
 * built from this object.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

class TextLayoutParams(val text: AnnotatedString, val minLines: Int, val maxLines: Int, val style: TextStyle, val fontFamilyResolver: FontFamily.Resolver, val onLayout: (Any?, Any?) -> Unit) {
  var layoutResult: TextLayoutResult? = null
  
  init {
    // check throws IllegalStateException; minLines may be 0, but maxLines must be at least 1.
    check(minLines >= 0)
    check(maxLines > 0)
  }

  /**
   * Initialized after the init block, so the cache is created only once both line-count checks
   * have passed.
   */
  val layoutCache = TextLayoutCache(this@TextLayoutParams)
}
