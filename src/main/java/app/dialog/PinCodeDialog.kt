package app.dialog

import android.content.Context
import binding.DialogPinCodeBinding
import remote.control.tv.firetv.firestick.R
import ui.BaseDialog

/** Asks for the PIN the TV shows; the digits typed fill the boxes and the confirm button hands them to [listener]. */
class PinCodeDialog(context: Context, val listener: OnPinEnteredListener) : BaseDialog<DialogPinCodeBinding>(context) {

    interface OnPinEnteredListener {
        fun onPinEntered(dialog: PinCodeDialog, pin: String)
    }

    init {
        setup()
    }

    override fun inflateBinding(): DialogPinCodeBinding = DialogPinCodeBinding.inflate(layoutInflater)

    override fun setupListeners() {
        binding.input.addTextChangedListener(DigitBoxWatcher(this))
        binding.confirmButton.setOnClickListener { listener.onPinEntered(this, binding.input.text.toString()) }
    }

    /** Back to the plain prompt. */
    fun updateTexts() {
        binding.tipText.setText(R.string.pin_code_tip)
        binding.tipText.setTextColor(context.getColor(R.color.pin_code_tip))
    }

    /** The wrong-PIN state. */
    fun showError() {
        binding.tipText.setText(R.string.pin_code_wrong)
        binding.tipText.setTextColor(context.getColor(R.color.pin_code_error))
    }
}
