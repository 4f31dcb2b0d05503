/*
 * Applies the captured value to its argument in one of several ways chosen by type. It can set an
 * agent, write semantics properties, merge a text fragment into value, or delete or load one
 * configurations row by id over a DbConnection. Only types 7 and 9 return a computed result; every
 * other branch falls through to return Unit. A wrong argument type fails at the cast in its
 * branch.
 */
package app.voice

import app.database.ConfigurationEntity
import app.db.DbConnection
import app.plugins.AgentConfig
import app.semantics.SemanticsProperties
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsUtils
import app.semantics.SemanticsValue
import app.text.StringUtils
import app.util.AppUtils

// The behaviour is selected by type; value is the captured string.
class ConfigLambda(
    val value: String?,
    val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (type) {
            // A null value throws NullPointerException here instead of leaving the agent unset.
            0 -> {
                (o as AgentConfig).agent = value ?: throw NullPointerException()
            }
            1 -> {
                SemanticsUtils.setDescription(o as SemanticsReceiver, value)
            }
            2 -> {
                SemanticsUtils.setText(o as SemanticsReceiver, value)
            }
            3 -> {
                val receiver = o as SemanticsReceiver
                SemanticsUtils.setDescription(receiver, value)
                SemanticsUtils.setRole(receiver, 5)
            }
            4 -> {
                val receiver = o as SemanticsReceiver
                SemanticsUtils.setText(receiver, value)
                SemanticsProperties.FLOAT_PROPERTY.setValue(receiver, 0.0f)
            }
            5 -> {
                val receiver = o as SemanticsReceiver
                SemanticsProperties.VALUE_PROPERTY.setValue(receiver, SemanticsValue(1))
                SemanticsUtils.setText(receiver, value)
            }
            // The tag is set even when value is null, unlike type 10.
            6 -> {
                (o as SemanticsReceiver).set(SemanticsProperties.TAG, value)
            }
            // When replacesPrevious is true, s replaces value only if it is at least as long, and
            // value must be non-null on this path. Otherwise s is appended. Example: value "hel",
            // appended "lo" gives "hello"; a replacing "he" keeps "hel".
            7 -> {
                val s = o as String
                var result = value
                if (StringUtils.replacesPrevious(s)) {
                    if (s.length >= result!!.length) {
                        result = s
                    }
                } else {
                    result = result + s
                }
                return result
            }
            8 -> {
                val connection = o as DbConnection
                // The id binds to parameter 1 because SQLite parameters are 1-based; finally
                // closes the statement even when binding or stepping throws.
                val statement = connection.prepare("DELETE FROM configurations WHERE id = ?")
                try {
                    statement.bindText(1, value)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            9 -> {
                val connection = o as DbConnection
                val statement = connection.prepare("SELECT * FROM configurations WHERE id = ?")
                return try {
                    statement.bindText(1, value)
                    // Every column index is looked up by name once, before stepping, so the row
                    // reads below use plain positions.
                    val idIndex = AppUtils.columnIndexOrThrow(statement, "id")
                    val textIndex = AppUtils.columnIndexOrThrow(statement, "text")
                    val voiceIndex = AppUtils.columnIndexOrThrow(statement, "voice")
                    val languageIndex = AppUtils.columnIndexOrThrow(statement, "language")
                    val readSpeedIndex = AppUtils.columnIndexOrThrow(statement, "readSpeed")
                    val pitchIndex = AppUtils.columnIndexOrThrow(statement, "pitch")
                    val timbreIndex = AppUtils.columnIndexOrThrow(statement, "timbre")
                    val variationIndex = AppUtils.columnIndexOrThrow(statement, "variation")
                    val audioSpeedIndex = AppUtils.columnIndexOrThrow(statement, "audioSpeed")
                    val reverbIndex = AppUtils.columnIndexOrThrow(statement, "reverb")
                    val whisperIndex = AppUtils.columnIndexOrThrow(statement, "whisper")
                    val robotEffectIndex = AppUtils.columnIndexOrThrow(statement, "robotEffect")
                    val profileIndex = AppUtils.columnIndexOrThrow(statement, "profile")
                    val engineEffectIndex = AppUtils.columnIndexOrThrow(statement, "engineEffect")
                    // Only the first matching row is read; no match returns null instead of an
                    // entity.
                    if (statement.step()) {
                        // The id is read without a null check, unlike every other column.
                        val id = statement.getText(idIndex)
                        val text = if (statement.isNull(textIndex)) null else statement.getText(textIndex)
                        val voice = if (statement.isNull(voiceIndex)) null else statement.getText(voiceIndex)
                        val language = if (statement.isNull(languageIndex)) null else statement.getText(languageIndex)
                        // REAL columns are read as Double and narrowed to Float, while NULL stays
                        // null rather than becoming 0.
                        val readSpeed = if (statement.isNull(readSpeedIndex)) null else statement.getDouble(readSpeedIndex).toFloat()
                        val pitch = if (statement.isNull(pitchIndex)) null else statement.getDouble(pitchIndex).toFloat()
                        val timbre = if (statement.isNull(timbreIndex)) null else statement.getDouble(timbreIndex).toFloat()
                        val variation = if (statement.isNull(variationIndex)) null else statement.getDouble(variationIndex).toFloat()
                        val audioSpeed = if (statement.isNull(audioSpeedIndex)) null else statement.getDouble(audioSpeedIndex).toFloat()
                        val reverbNumber = if (statement.isNull(reverbIndex)) null else statement.getLong(reverbIndex).toInt()
                        // Integer flags map 0 to false and any other value to true, so 2 gives
                        // true and NULL gives null.
                        val reverb = reverbNumber?.let { it != 0 }
                        val whisperNumber = if (statement.isNull(whisperIndex)) null else statement.getLong(whisperIndex).toInt()
                        val whisper = whisperNumber?.let { it != 0 }
                        val robotEffect = if (statement.isNull(robotEffectIndex)) null else statement.getText(robotEffectIndex)
                        val profile = if (statement.isNull(profileIndex)) null else statement.getText(profileIndex)
                        val engineEffect = if (statement.isNull(engineEffectIndex)) null else statement.getText(engineEffectIndex)
                        ConfigurationEntity(
                            id, text, voice, language, readSpeed, pitch, timbre, variation,
                            audioSpeed, reverb, whisper, robotEffect, profile, engineEffect
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val receiver = o as SemanticsReceiver
                // Unlike type 6, a null value leaves the tag untouched.
                if (value != null) {
                    receiver.set(SemanticsProperties.TAG, value)
                }
            }
            else -> {
                // Any other type, including negative ones, behaves like type 1.
                SemanticsUtils.setDescription(o as SemanticsReceiver, value)
            }
        }
        return Unit
    }
}
