/*
 * Keeps one shared Configuration keyed by ConfigurationDao.CURRENT, with every parameter null,
 * built once when the object is first accessed.
 */
package app.database

import com.wellenix.avozdazueira.room.ConfigurationDao

/** The parameters in use before anything was chosen: the `_current` row with nothing set. */
object ConfigurationDefaults {
    val DEFAULT = Configuration(
        id = ConfigurationDao.CURRENT,
        text = null, voice = null, language = null, readSpeed = null, pitch = null, timbre = null,
        variation = null, audioSpeed = null, reverb = null, whisper = null, robotEffect = null,
        profile = null, engineEffect = null,
    )
}
