/*
 * A yes/no dialog over the browser's exit layout, whose listener hears each choice and each time
 * the dialog is shown. Yes leaves closing to the listener, while no closes the dialog first and
 * then reports the cancel.
 */
package app.dialog;

import android.content.Context;

import binding.DialogWebExitBinding;
import ui.BaseDialog;

/** Asks before leaving the browser; the listener hears yes, no and when the dialog shows. */
public final class ExitConfirmDialog extends BaseDialog<DialogWebExitBinding> {

    public interface ExitConfirmListener {
        void onConfirm();

        void onCancel();

        void onLoaded();
    }

    public ExitConfirmListener listener;

    public ExitConfirmDialog(Context context) {
        super(context);
    }

    public final void init() {
        setup();
    }

    @Override
    public DialogWebExitBinding inflateBinding() {
        return DialogWebExitBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setupListeners() {
        binding.yesText.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        binding.noText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    @Override
    public void show() {
        // onLoaded runs after super.show, and only while a listener is set.
        super.show();
        if (listener != null) listener.onLoaded();
    }
}
