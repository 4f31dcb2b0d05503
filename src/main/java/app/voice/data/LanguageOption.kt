package app.voice.data

/** An option a picker shows: the same thing as a NameValue, under the name the screens use. */
typealias LanguageOption = NameValue
