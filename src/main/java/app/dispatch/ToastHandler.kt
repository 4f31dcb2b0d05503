/*
 * Shows each emitted value as a long toast, reading it by kind as a Throwable, a String or a
 * string resource id.
 */
package app.dispatch

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind:
 *  0 = shows the message of a Throwable
 *  1 = shows a String
 *  otherwise = shows the string resource with the emitted id
 */
class ToastHandler(
    val context: Context,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable
                // Uses a non-blank localized message first and then the plain message, falling
                // back to "unknown error" when both are null or blank.
                val errorMessage = when {
                    !error.localizedMessage.isNullOrBlank() -> error.localizedMessage.orEmpty()
                    error.message.isNullOrBlank() -> "unknown error"
                    else -> error.message.orEmpty()
                }
                // Replaces every occurrence of the API host with the bare domain before display.
                val sanitized = errorMessage.replace("api.voiceapp.example", "voiceapp.example")
                Toast.makeText(context, sanitized, Toast.LENGTH_LONG).show()
            }
            1 -> Toast.makeText(context, value as String?, Toast.LENGTH_LONG).show()
            else -> {
                // A value that is not a valid resource id makes getString throw
                // Resources.NotFoundException.
                val text = context.getString((value as Number).toInt())
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            }
        }
    }
}
