package app.tts

/** The offline engine under the name the object graph and the start-up services give it. */
typealias OfflineTextToSpeech = TtsEngine
