package app.iptv

/** The presenter that PresenterClickListener is given, with its listener type. */
class PresenterHolder {
    interface Listener
}
