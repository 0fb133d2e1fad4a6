package app.api

/** What the browser keeps between its screens: the text last typed in its address bar. */
object BrowserState {
    @JvmField
    var lastInput: String = ""
}
