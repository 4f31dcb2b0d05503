package app.voice.data

/** An option with the name the server takes and the text the app shows. */
interface NameValue {
    val name: String
    val value: String
}
