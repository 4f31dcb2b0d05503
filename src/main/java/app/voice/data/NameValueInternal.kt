/*
 * Serializable name-value pair, encoded through NameValueInternalSerializer rather than a
 * plugin-generated serializer.
 */
package app.voice.data

import kotlinx.serialization.Serializable

@Serializable(with = NameValueInternalSerializer::class)
internal data class NameValueInternal(
    override val name: String, override val value: String, 
) : NameValue
