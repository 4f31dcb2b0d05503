/*
 * A speech state that carries the synthesis request it describes.
 */
package app.auth

import app.download.SynthesizeModel

class ModelState(
    val model: SynthesizeModel,
) : SpeechState
