package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import remote.control.tv.firetv.firestick.R

/** A small spinner shown while media lists load or a cast starts. */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** The factory under the names its callers use. */
    object Builder {
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }

    object LoadingDialogBuilder {
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }

    object INIT {
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }

    companion object {
        fun newInstance(context: Context): LoadingDialog = LoadingDialog(context)

        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }
}
