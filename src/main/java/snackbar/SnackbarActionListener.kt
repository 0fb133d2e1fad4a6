package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The action button of [snackbar]: runs [listener], then closes the snackbar. */
class SnackbarActionListener(val snackbar: Snackbar, val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
        snackbar.dismiss()
    }
}
