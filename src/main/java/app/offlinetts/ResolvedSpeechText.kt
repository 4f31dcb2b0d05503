package app.offlinetts

import app.speech.SpeechQueueEntry

class ResolvedSpeechText(
    entry: SpeechQueueEntry?,
    viewModel: OfflineTtsViewModel,
) {
    // Empty without input text, null when the input already matches the current speech.
    val resolvedEntry: String? =
        if (entry?.inputText ==
            null
        ) {
            ""
        } else if (viewModel.currentSpeechValue?.text != entry.inputText) {
            // entry is non-null here because the first branch handles a null entry.
            entry.inputText
        } else {
            null
        }
}
