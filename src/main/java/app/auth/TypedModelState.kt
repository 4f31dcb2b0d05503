package app.auth

import app.download.ModelType
import app.download.SynthesizeModel

/**
 * A speech event with a model type; the model may be null.
 */
class TypedModelState(
    val type: ModelType,
    val model: SynthesizeModel?,
) : SpeechState
