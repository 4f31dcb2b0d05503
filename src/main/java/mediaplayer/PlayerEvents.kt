package mediaplayer

/** What the media player reports through MediaPlayerController.eventFlow. */
interface PlayerEvent

data class OnPlayWhenReadyChanged(val value: Boolean) : PlayerEvent

data class OnIsPlayingChanged(val value: Boolean) : PlayerEvent

data class OnBufferingChanged(val value: Boolean) : PlayerEvent

data class OnSeekPosition(val positionMs: Long) : PlayerEvent

/** The tag of a media item: whether it is a preview. */
data class PreviewTag(val isPreview: Boolean)
