package app.settings2

/** One entry of the language list: the language tag ("" for the system language) and its label. */
data class LanguageOption(val code: String, val label: String)
