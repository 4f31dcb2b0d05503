/*
 * A speech state pairing a check type with an optional synthesis request.
 */
package app.auth

import app.download.CheckType
import app.download.SynthesizeModel

class TypedModelState(
    val type: CheckType,
    val model: SynthesizeModel?,
) : SpeechState
