package app.player

import androidx.lifecycle.ViewModel
import mediaplayer.MediaPlayerController

/** The player sheet's view model: it holds the app's media player controller. */
class PlayerViewModel(val playerService: MediaPlayerController) : ViewModel()
