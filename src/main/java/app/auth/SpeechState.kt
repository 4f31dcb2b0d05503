package app.auth

/** What the main tab's synthesis reports to its screen through TtsViewModel.eventFlow. */
interface SpeechState
