package app.compose.actions

import app.audio.AudioItem

/** A saved audio in the list, with whether the user selected it. */
data class SelectableMediaItem(val mediaItem: AudioItem, val selected: Boolean)
