/*
 * Shows a dialog for adding a new IPTV entry or editing the CookieEntry passed in, with a name
 * field and a URL field. setupListeners wires the field watchers, the close taps and the save tap,
 * then prefills the fields from the entry; inflateBinding builds the view binding that setup
 * relies on. Saving checks the URL against decoded prefixes, fills in a default name and writes
 * the entry to HistoryDatabase on an IO coroutine. Afterwards it calls listener and dismisses on
 * the main thread. An invalid URL shows a toast through the shared ToastUtil state instead.
 */
package app.dialog

import android.content.ContentValues
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.api.CookieEntry
import app.api.HistoryDatabase
import app.api.ToastUtil
import ui.BaseDialog
import fonts.FontLoader
import app.buffer.BillingBridge as StringDecoder
import app.util2.DebouncedClickListener as NoDoubleClickListener
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import binding.DialogIptvAddBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.R

/**
 * entry is null when adding; when it is set, the dialog edits that object in place and uses its
 * expiry to find the stored row.
 */
class IPTVAddDialog(
    context: Context,
    private val entry: CookieEntry?
) : BaseDialog<DialogIptvAddBinding>(context) {

    /**
     * Callback fired on the main thread after a save finishes, just before the dialog dismisses.
     */
    fun interface OnSavedListener {
        fun onSaved()
    }

    /**
     * Set by the caller; if it is null, the save still happens but nobody is notified.
     */
    var listener: OnSavedListener? = null

    override fun setupListeners() {
        // Back presses and outside touches don't dismiss the dialog, so only the logo, title and
        // save taps close it.
        setCancelable(false)
        val b = binding

        if (entry == null) {
            b.cancelText.text = context.getString(R.string.add_iptv)
        } else {
            b.cancelText.text = context.getString(R.string.edit_iptv_gpt)
        }

        // An empty URL field hides the clear icon and uses the semi-bold 16sp style; any text
        // shows the icon and switches to bold 18sp. getDimension returns pixels, hence
        // COMPLEX_UNIT_PX.
        b.secondInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    b.closeIcon.hide()
                    b.secondInput.typeface = FontLoader.load(R.font.nunito_sans_semi_bold, context)
                    b.secondInput.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_16)
                    )
                } else {
                    b.closeIcon.show()
                    b.secondInput.typeface = FontLoader.load(R.font.nunito_sans_bold, context)
                    b.secondInput.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_18)
                    )
                }
            }
        })

        // Clearing the URL re-enters the watcher above, which hides this icon again.
        b.closeIcon.setOnClick { b.secondInput.setText("") }
        // Same font and size switch as the URL field, but with no clear icon.
        b.firstInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    b.firstInput.typeface = FontLoader.load(R.font.nunito_sans_semi_bold, context)
                    b.firstInput.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_16)
                    )
                } else {
                    b.firstInput.typeface = FontLoader.load(R.font.nunito_sans_bold, context)
                    b.firstInput.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_18)
                    )
                }
            }
        })

        // The logo and title taps both close the dialog without saving.
        b.logoImage.setOnClickListener(object : NoDoubleClickListener() {
            override fun onDebouncedClick(v: View) {
                dismiss()
            }
        })

        b.titleText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onDebouncedClick(v: View) {
                dismiss()
            }
        })

        b.confirmText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onDebouncedClick(v: View) {
                val url = b.secondInput.text.toString()

                // && binds tighter than ||, so the check passes when the URL is non-empty and
                // starts with the first decoded prefix, or when it starts with the second or third
                // one. The false argument keeps prefix matching case-sensitive.
                if (
                    !TextUtils.isEmpty(url) && url.toString().startsWith(StringDecoder.decode("", ""), false)
                    || url.toString().startsWith(StringDecoder.decode("", ""), false)
                    || url.toString().startsWith(StringDecoder.decode("", ""), false)
                ) {
                    // Edit mode: the form values are written into the passed-in entry object
                    // itself, not into a copy.
                    entry?.let {
                        it.cookieName = b.firstInput.text.toString()
                        it.cookieValue = b.secondInput.text.toString()
                        // Runs before the database work so that a blank name is stored as the
                        // derived default.
                        fillDefaultName(this@IPTVAddDialog, it)
                        // A new scope is created for each save and has no parent, so the write is
                        // not tied to the dialog's lifetime.
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            // Update the stored entry with the same time if there is one, otherwise insert it
                            val database = HistoryDatabase()
                            // The expiry value acts as the row key; it is passed as the single
                            // selection argument, converted to a string.
                            val time = it.expiry
                            val helper = database.helper
                            val readableDatabase = helper.readableDatabase
                            var stored: CookieEntry? = null
                            if (readableDatabase.isOpen) {
                                val cursor = readableDatabase.query(
                                    StringDecoder.decode("", ""),
                                    null,
                                    StringDecoder.decode("", ""),
                                    arrayOf("" + time),
                                    null,
                                    null,
                                    null
                                )
                                // Only the first matching row is read into stored, and whether it
                                // exists decides between update and insert.
                                if (cursor != null && cursor.moveToNext()) {
                                    val storedName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                                    val storedUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                                    val storedTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                                    stored = CookieEntry(storedName, storedUrl, storedTime)
                                    cursor.close()
                                    // The readable handle is closed here, before a writable one
                                    // may be requested from the same helper below.
                                    readableDatabase.close()
                                }
                            }
                            // No matching row means an insert through saveEntry; otherwise the URL
                            // and name columns of the rows with this expiry are updated in place.
                            if (stored == null) {
                                database.saveEntry(it)
                            } else {
                                val writableDatabase = helper.writableDatabase
                                if (writableDatabase.isOpen) {
                                    val values = ContentValues()
                                    values.put(StringDecoder.decode("", ""), it.cookieValue)
                                    values.put(StringDecoder.decode("", ""), it.cookieName)
                                    writableDatabase.update(
                                        StringDecoder.decode("", ""),
                                        values,
                                        StringDecoder.decode("", ""),
                                        arrayOf("" + it.expiry)
                                    )
                                    writableDatabase.close()
                                }
                            }
                            // A child coroutine on the main dispatcher, because the listener and
                            // dismiss touch the UI. It starts only after the database work above
                            // has finished.
                            launch(Dispatchers.Main) {
                                listener?.onSaved()
                                dismiss()
                            }
                        }
                    } ?: run {
                        // Add mode: the current time in milliseconds becomes the new entry's
                        // expiry, which later edits use as its key.
                        val newEntry = CookieEntry(
                            b.firstInput.text.toString(),
                            b.secondInput.text.toString(),
                            System.currentTimeMillis()
                        )
                        fillDefaultName(this@IPTVAddDialog, newEntry)
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            HistoryDatabase().saveEntry(newEntry)
                            launch(Dispatchers.Main) {
                                listener?.onSaved()
                                dismiss()
                            }
                        }
                    }
                } else {
                    // Invalid URL: shows the invalide_iptv message through the shared ToastUtil
                    // fields, and does nothing if the application or its resources are null.
                    val app = BaseApp.instance
                    if (app != null) {
                        val resources = app.resources
                        if (resources != null) {
                            val message = resources.getString(R.string.invalide_iptv)
                            // With no stored toast, one is created, shown and kept for reuse; a
                            // failure is only logged.
                            if (ToastUtil.toast == null) {
                                try {
                                    ToastUtil.toast = Toast.makeText(app.applicationContext, message, Toast.LENGTH_SHORT)
                                    ToastUtil.toast?.show()
                                    ToastUtil.lastShowTime = System.currentTimeMillis()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // A stored toast is reused: the same text is shown again once the
                                // clock has moved since the last show, while a different text
                                // first replaces the toast's text.
                                ToastUtil.currentTime = System.currentTimeMillis()
                                if (TextUtils.equals(message, ToastUtil.lastText)) {
                                    if (ToastUtil.currentTime - ToastUtil.lastShowTime > 0L) {
                                        ToastUtil.toast?.show()
                                    }
                                } else {
                                    ToastUtil.lastText = message
                                    ToastUtil.toast?.setText(message)
                                    ToastUtil.toast?.show()
                                }
                            }
                            // Records the time that the elapsed check uses on the next invalid
                            // save.
                            ToastUtil.lastShowTime = ToastUtil.currentTime
                        }
                    }
                }
            }
        })

        // Prefill runs after the watchers are attached, so setText triggers them and existing text
        // gets the bold style and the clear icon. Empty values are skipped, which leaves those
        // fields blank.
        entry?.let {
            if (!TextUtils.isEmpty(it.cookieValue)) {
                b.secondInput.setText(it.cookieValue)
            }

            if (!TextUtils.isEmpty(it.cookieName)) {
                b.firstInput.setText(it.cookieName)
            }
        }
    }

    /**
     * Binds views by id by hand; a missing view stops inflation with a NullPointerException that
     * names it.
     */
    override fun inflateBinding(): DialogIptvAddBinding {
        val root = layoutInflater.inflate(R.layout.dialog_iptv_add, null, false)

        val cancel = ViewBindings.findChildViewById<View>(root, R.id.cancel) as TextView?
        val errorMsg = ViewBindings.findChildViewById<View>(root, R.id.error_msg) as TextView?
        val ivClear = ViewBindings.findChildViewById<View>(root, R.id.iv_clear) as AppCompatImageView?
        val ivClose = ViewBindings.findChildViewById<View>(root, R.id.iv_close) as ImageView?
        val name = ViewBindings.findChildViewById<View>(root, R.id.name) as AppCompatEditText?
        val save = ViewBindings.findChildViewById<View>(root, R.id.save) as AppCompatTextView?
        val title = ViewBindings.findChildViewById<View>(root, R.id.tv_title) as AppCompatTextView?
        val url = ViewBindings.findChildViewById<View>(root, R.id.url) as AppCompatEditText?

        if (cancel == null || errorMsg == null || ivClear == null || ivClose == null || name == null || save == null || title == null || url == null) {
            // Report the first view that could not be found
            val missing = when {
                // The when tests the ids in declaration order, so only the first missing view is
                // reported. For example, with name and url both missing, R.id.name is named.
                cancel == null -> R.id.cancel
                errorMsg == null -> R.id.error_msg
                ivClear == null -> R.id.iv_clear
                ivClose == null -> R.id.iv_close
                name == null -> R.id.name
                save == null -> R.id.save
                title == null -> R.id.tv_title
                else -> R.id.url
            }
            // getResourceName gives the id in package:type/entry form, which is appended to a
            // decoded message prefix.
            val missingId = root.resources.getResourceName(missing)
            throw NullPointerException(StringDecoder.decode("", "") + missingId)
        }

        // The layout's root view must be a RelativeLayout, or this cast throws.
        return DialogIptvAddBinding(
            root as RelativeLayout,
            cancel,
            ivClear,
            ivClose,
            name,
            save,
            title,
            url
        )
    }

    companion object {
        const val defaultFlag = 0
        /**
         * Fills in a name only when the entry's name is null or empty; an existing name is kept.
         */
        fun fillDefaultName(dialog: IPTVAddDialog, entry: CookieEntry) {
            val name = entry.cookieName
            if (name == null || name.isEmpty()) {
                val defaultName: String

                val url = entry.cookieValue
                val flag =
                    url.lastIndexOf(
                        StringDecoder.decode("", "")
                    )

                // flag > 0 rules out both a missing separator (-1) and one at index 0. For
                // example, if lastIndexOf returns 7 for a 15-character URL, the name is the 7
                // characters from index 8; otherwise the localized media string is used.
                if (flag > 0) {
                    defaultName = entry.cookieValue.substring(flag + 1)
                } else {
                    defaultName = dialog.context.getString(R.string.media)
                }
                entry.cookieName = defaultName
            }
        }
    }
}
