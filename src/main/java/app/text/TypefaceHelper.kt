/*
 * Groups unrelated helpers behind four interfaces: a cache configuration that expires an hour
 * after creation, typeface selection that maps a font weight to a sans-serif family name, a filter
 * that collapses runs of repeated stack-trace frame sequences, and deletion of whole CustomSpan
 * ranges around a collapsed cursor. The instance methods hold no state and hand typeface and cache
 * creation to companion functions, which Java callers can reach directly through @JvmStatic. Span
 * deletion edits an Editable in place and reports whether it deleted anything.
 */
package app.text

import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import androidx.work.n_2
import clock.RequestOptions
import common.Utils
import emoji.CustomSpan
import flags.PlayCallback
import font.FontFamily
import font.FontSpec
import font.TypefaceResolver
import input.BatchEditor
import org.json.JSONObject
import settings.CacheConfig
import settings.TypefaceFactory
import trace.StackTraceFilter
import typeface.ExtendedTypefaceResolver
import java.util.HashMap

class TypefaceHelper : TypefaceFactory, TypefaceResolver, ExtendedTypefaceResolver, StackTraceFilter {
    /**
     * Neither argument is read; the config comes from createCacheConfig, which ignores
     * requestOptions as well.
     */
    override fun create(requestOptions: RequestOptions, properties: JSONObject): CacheConfig {
        return TypefaceHelper.createCacheConfig(requestOptions)
    }

    /**
     * With a null family this yields Typeface.DEFAULT for style 0 and FontSpec.NORMAL, and
     * otherwise the platform default typeface for the resolved style.
     */
    override fun createDefault(fontSpec: FontSpec, style: Int): Typeface = TypefaceHelper.createTypeface(null, fontSpec, style)

    override fun createSansSerif(fontFamilyPreference: FontFamily, fontSpec: FontSpec, style: Int): Typeface {
        // Integer division buckets the weight by hundreds, so 550 gives 5 and sans-serif-medium,
        // 650 gives 6 and plain sans-serif, and any weight outside -99..1099 falls to the else
        // branch.
        val standardizedValue = when (fontSpec.weight / 100) {
            in 0..1 -> "sans-serif-thin"
            in 2..3 -> "sans-serif-light"
            4 -> "sans-serif"
            5 -> "sans-serif-medium"
            in 6..7 -> "sans-serif"
            in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }

        // The named family is kept only if its typeface differs from both the platform default for
        // the resolved style and the unnamed typeface from createTypeface; matching either one
        // yields null.
        val ariesSansSerif = if (standardizedValue.isNotEmpty()) {
            TypefaceHelper.createTypeface(standardizedValue, fontSpec, style).takeIf {
                it != Typeface.create(Typeface.DEFAULT, Utils.resolveStyle(fontSpec, style))
                    && it != TypefaceHelper.createTypeface(null, fontSpec, style)
            }
        } else {
            null
        }

        // A null result, from the takeIf or from the empty-name branch, falls back to the plain
        // sans-serif family with the same spec and style.
        return ariesSansSerif ?: TypefaceHelper.createTypeface("sans-serif", fontSpec, style)
    }

    /**
     * Removes repeated sequences of frames from a stack trace.
     */
    override fun removeRepeatedFrames(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last recorded; meeting that frame again marks
        // a candidate window whose length is the gap between the two indices. The output buffer
        // never needs more than the input length, since each input index is emitted at most once.
        val seenElements = HashMap<StackTraceElement, Int>()
        val resultArray = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var currentIndex = 0
        var repeatedFramesCount = 1

        var i = 0
        while (i < stackTrace.size) {
            val stackTraceElement = stackTrace[i]
            
            val previousFrame = seenElements[stackTraceElement]
            var lastHandledIndex = i
            var isRepeat = false

            if (previousFrame != null) {
                val prevIndex = previousFrame
                val currIndex = i

                // Example: for twelve identical frames X, index 0 is emitted, each later index
                // forms a one-frame window, copies are emitted until the run count reaches 10, and
                // the last two are dropped, leaving ten frames.
                val windowSize = currIndex - prevIndex
                // The window from prevIndex up to currIndex is only compared if an equally long
                // stretch starting at currIndex fits in the array, so the comparison cannot read
                // past the end.
                if (currIndex + windowSize <= stackTrace.size) {
                    // Check if repeat

                    var areEqual = true
                    for (j in 0 until windowSize) {
                        if (stackTrace[prevIndex + j] != stackTrace[currIndex + j]) {
                            areEqual = false
                            break
                        }
                    }

                    // Example: for A,B,A,B,A,B,C the second and third A,B pairs each match the
                    // window before them and are copied whole, the count reaching 3, so all seven
                    // frames survive.
                    if (areEqual) {
                        val frameAmount = currIndex - prevIndex

                        if (repeatedFramesCount < 10) {
                            /*
                             * Repeated sequence detected: it is copied only while it has been
                             * seen fewer than 10 times in a row, later repeats are dropped
                             */
                            System.arraycopy(stackTrace, currIndex, resultArray, currentIndex, frameAmount)
                            currentIndex += frameAmount
                            repeatedFramesCount++
                        }

                        // Moves the scan past the whole matched window, whether it was copied or
                        // dropped, so its inner frames are never examined one by one.
                        lastHandledIndex = currIndex + frameAmount - 1
                        isRepeat = true
                    }
                }
            }

            if (!isRepeat) {
                // Add the stack frame to the final result
                resultArray[currentIndex++] = stackTrace[i]
                // A non-repeating frame resets the count, so the limit of 10 applies to each
                // unbroken run of repeats separately.
                repeatedFramesCount = 1
            }

            // For a matched window only the index of its first frame is refreshed; the window's
            // other frames keep their older indices.
            seenElements[stackTraceElement] = i
            i = lastHandledIndex + 1
        }

        val finalArray = arrayOfNulls<StackTraceElement>(currentIndex)
        System.arraycopy(resultArray, 0, finalArray, 0, currentIndex)
        // When nothing was dropped the original array is returned; otherwise the trimmed copy is
        // returned, and because every slot below currentIndex was filled, the cast to a non-null
        // array holds.
        return when {
            currentIndex < stackTrace.size -> @Suppress("UNCHECKED_CAST") (finalArray as Array<StackTraceElement>)
            else -> stackTrace
        }
    }

    companion object {
        @JvmStatic
        fun createTypeface(fontFamily: String?, fontSpec: FontSpec?, style: Int): Typeface {
            // Returns Typeface.DEFAULT only when style is 0, fontSpec equals FontSpec.NORMAL and
            // no family name is given; a null fontSpec is not NORMAL and so goes through
            // Utils.resolveStyle.
            return when {
                style != 0 || fontSpec != FontSpec.NORMAL || !fontFamily.isNullOrEmpty() -> {
                    val newTypeface = Utils.resolveStyle(fontSpec, style)

                    when {
                        !fontFamily.isNullOrEmpty() -> Typeface.create(fontFamily, newTypeface)
                        else -> Typeface.defaultFromStyle(newTypeface)
                    }
                }
                else -> Typeface.DEFAULT
            }
        }

        /**
         * Only the expiry depends on the clock; every other constructor argument is fixed, and
         * requestOptions is never read.
         */
        @JvmStatic
        fun createCacheConfig(requestOptions: RequestOptions): CacheConfig {
            // Expires one hour from now
            return CacheConfig(
                System.currentTimeMillis() + 3600000, n_2(8), PlayCallback(true, false, false),
            10.0, 1.2, 60)
        }

        /**
         * Deletes text only when CustomSpan objects lie in the range around the cursor, widening
         * the deletion to cover those spans whole, and returns true only then. A null editable, a
         * negative length, a non-collapsed selection, a failed surrogate walk or a range without a
         * CustomSpan leave the text unchanged and give false. The two lengths count code points
         * when codePoints is true and UTF-16 chars otherwise.
         */
        @JvmStatic
        fun deleteSpansInSelection(batchEditor: BatchEditor?, editable: Editable?, beforeLengthReparse: Int, afterLengthReparse: Int, codePoints: Boolean): Boolean {
            var deletion = false

            if (editable != null && beforeLengthReparse >= 0 && afterLengthReparse >= 0) {
                val textStartPosition = Selection.getSelectionStart(editable)
                val textEndPosition = Selection.getSelectionEnd(editable)


                // Only a collapsed cursor qualifies: a missing selection reports -1 and a real
                // selection has differing ends, and both lead to returning false.
                if (textStartPosition != -1 && textEndPosition != -1 && textStartPosition == textEndPosition) {
                    var spanDeletionStartPosition: Int
                    var spanDeletionEndPosition: Int

                    when {
                        codePoints -> {
                            run {
                                spanDeletionStartPosition = textStartPosition
                                var backwardDelta: Int = Math.max(beforeLengthReparse, 0)
                                val textLength = editable.length
                                var isSurrogate = false

                                when {
                                    // A cursor outside the text makes the start -1, which aborts
                                    // the operation below.
                                    spanDeletionStartPosition < 0 || textLength < spanDeletionStartPosition -> {
                                        spanDeletionStartPosition = -1
                                    }
                                    else -> {
                                        // Walks back by code points; an unpaired surrogate gives -1
                                        do {
                                            if (backwardDelta == 0) {
                                                return@run
                                            }
                                            // Example: with a surrogate pair at indices 1 and 2
                                            // and the cursor at 3, stepping back one code point
                                            // first lands on the low half and sets isSurrogate,
                                            // then accepts the high half at 1 and stops there with
                                            // the count used up.
                                            spanDeletionStartPosition--

                                            if (spanDeletionStartPosition >= 0) {
                                                val spanDeletionStartPositionChar = editable[spanDeletionStartPosition]
                                                if (isSurrogate) {
                                                    if (!Character.isHighSurrogate(spanDeletionStartPositionChar)) {
                                                        spanDeletionStartPosition = -1
                                                        return@run
                                                    }
                                                    backwardDelta--
                                                    isSurrogate = false
                                                } else {
                                                    // Reaching a high surrogate before its low half
                                                    // means the walk began between the two halves or the
                                                    // high half is unpaired, so the start is invalid.
                                                    if (Character.isSurrogate(spanDeletionStartPositionChar)) {
                                                        if (Character.isHighSurrogate(spanDeletionStartPositionChar)) {
                                                            spanDeletionStartPosition = -1
                                                            return@run
                                                        }
                                                        isSurrogate = true
                                                    } else {
                                                        backwardDelta--
                                                    }
                                                }
                                            } else {
                                                // Running off the start of the text clamps to 0 even
                                                // if code points remain to step, unless a low
                                                // surrogate was left without its high half.
                                                spanDeletionStartPosition = if (isSurrogate) -1 else 0
                                                return@run
                                            }
                                        } while (true)
                                    }
                                }
                            }
                            run {
                                spanDeletionEndPosition = textEndPosition
                                var forwardDelta: Int = Math.max(afterLengthReparse, 0)
                                val textLength = editable.length
                                var isSurrogate = false

                                when {
                                    spanDeletionEndPosition < 0 || textLength < spanDeletionEndPosition -> {
                                        spanDeletionEndPosition = -1
                                    }
                                    else -> {
                                        // Walks forward by code points; an unpaired surrogate gives -1
                                        var curIndex = spanDeletionEndPosition
                                        // Example: with a pair at indices 1 and 2 and the cursor
                                        // at 1, stepping forward one code point passes the high
                                        // half, then the low half, and ends at 3.
                                        do {
                                            when {
                                                forwardDelta == 0 -> {
                                                    spanDeletionEndPosition = curIndex
                                                    return@run
                                                }
                                                curIndex >= textLength -> {
                                                    // Reaching the end of the text stops early at its
                                                    // length, or gives -1 if the last char seen was a
                                                    // high surrogate still waiting for its low half.
                                                    spanDeletionEndPosition = if (isSurrogate) -1 else textLength
                                                    return@run
                                                }
                                                else -> {

                                                    val spanDeletionEndPositionChar = editable[curIndex]
                                                    when {
                                                        isSurrogate -> {
                                                            if (!Character.isLowSurrogate(spanDeletionEndPositionChar)) {
                                                                spanDeletionEndPosition = -1
                                                                return@run
                                                            }
                                                            forwardDelta--
                                                            curIndex += 1
                                                            isSurrogate = false
                                                        }
                                                        else -> {
                                                            when {
                                                                !Character.isSurrogate(spanDeletionEndPositionChar) -> {
                                                                    forwardDelta--
                                                                    curIndex += 1
                                                                }
                                                                else -> {
                                                                    when {
                                                                        // A low surrogate met outside a pair means the
                                                                        // cursor sits between the halves of a pair or the
                                                                        // low half is unpaired.
                                                                        Character.isLowSurrogate(spanDeletionEndPositionChar) -> {
                                                                            spanDeletionEndPosition = -1
                                                                            return@run
                                                                        }
                                                                        else -> {
                                                                            curIndex += 1
                                                                            isSurrogate = true
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } while (true)
                                    }
                                }
                            }

                            // A failure in either walk abandons the operation without touching the
                            // text.
                            if (spanDeletionStartPosition == -1 || spanDeletionEndPosition == -1) {
                                return false
                            }
                        }
                        else -> {
                            // In char mode the range is only clamped to the text: a cursor at 2
                            // with lengths 5 and 3 in a 4-char text gives 0..4.
                            spanDeletionStartPosition = Math.max(textStartPosition - beforeLengthReparse, 0)
                            spanDeletionEndPosition = Math.min(textEndPosition + afterLengthReparse, editable.length)
                        }
                    }

                    // See if it contains any custom spans: if so, widen the range to their bounds
                    val spans = editable.getSpans(
                        spanDeletionStartPosition,
                        spanDeletionEndPosition,
                        CustomSpan::class.java
                    )

                    if (spans != null && spans.isNotEmpty()) {
                        // The folds start from the computed bounds, so the range can only grow: a
                        // range of 4..6 touching a span at 2..8 becomes 2..8, and all spans found
                        // are covered together.
                        spanDeletionStartPosition = spans.fold(spanDeletionStartPosition) { acc, it -> Math.min(editable.getSpanStart(it), acc) }
                        spanDeletionEndPosition = spans.fold(spanDeletionEndPosition) { acc, it -> Math.max(editable.getSpanEnd(it), acc) }

                        // Keep the range within the text bounds
                        spanDeletionStartPosition = Math.max(spanDeletionStartPosition, 0)
                        spanDeletionEndPosition = Math.min(spanDeletionEndPosition, editable.length)


                        // batchEditor must be non-null once any span is found, because !! throws
                        // otherwise; the delete runs between begin and end so it forms one batch
                        // edit.
                        batchEditor!!.beginBatchEdit()
                        editable.delete(spanDeletionStartPosition, spanDeletionEndPosition)
                        batchEditor.endBatchEdit()


                        deletion = true
                    }

                }
            }
            return deletion
        }
    }
}
