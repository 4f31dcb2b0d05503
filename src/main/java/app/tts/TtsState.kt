/*
 * Declares the events the offline engine reports, each a class implementing the TtsState marker.
 */
package app.tts

import kotlinx.collections.immutable.PersistentList

/** What the offline engine reports through TtsEngine.events. */
interface TtsState

/** The engine could not be bound for the chosen item. */
class EngineSelectionFailed(val engine: VoiceItem, val status: Int) : TtsState

/** The engine is bound, with its languages and voices. */
class EngineReady(val engine: VoiceItem, val languages: PersistentList<LocaleEntry>, val voices: PersistentList<VoiceEntry>) : TtsState

/**
 * Carries a nullable voice, so the type allows a change to no voice at all.
 */
class VoiceChanged(val voice: VoiceEntry?) : TtsState

/**
 * Carries no data; the type alone is the event.
 */
class TtsShutdown : TtsState

/** An utterance is being prepared. */
class Preparing : TtsState
