package app.picker

/** The choices offered on a feedback photo: pick another, delete it, open it. */
class ImageActionDialog {
    interface Listener {
        fun onPick()
        fun onDelete()
        fun onOpen()
    }
}
