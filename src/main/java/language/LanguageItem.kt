package language

/** A row of the language lists: the language's name as the app lists it, its label, its place in the list, whether it is the chosen one. */
class LanguageItem(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val position: Int,
    @JvmField var selected: Boolean,
)
