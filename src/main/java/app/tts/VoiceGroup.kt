/*
 * Bundles an optional current voice with language and voice lists as TtsState.
 */
package app.tts

import kotlinx.collections.immutable.PersistentList

class VoiceGroup(val voice: VoiceEntry?, val languages: PersistentList<LocaleEntry>, val voices: PersistentList<VoiceEntry>) : TtsState
