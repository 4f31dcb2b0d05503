package app.offlinetts

import app.database.Configuration

class ResolvedSpeechText(
    entry: Configuration?,
    viewModel: OfflineTtsViewModel,
) {
    // Empty without input text, null when the input already matches the current speech.
    val resolvedEntry: String? =
        if (entry?.text ==
            null
        ) {
            ""
        } else if (viewModel.currentSpeechValue?.text != entry.text) {
            // entry is non-null here because the first branch handles a null entry.
            entry.text
        } else {
            null
        }
}
