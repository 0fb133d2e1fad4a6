/*
 * Builds the dialog's content from its layout and wires its three buttons. Each button first
 * dismisses the dialog and then calls one listener method, so the listener always runs with the
 * dialog already closed. init must be called before the dialog is shown, because the constructor
 * only stores the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import remote.control.tv.firetv.firestick.R;

/** Says that no video was found on the page: close, reload the page, or look again. */
public final class NoResultDialog extends Dialog {

    public interface ResultListener {
        void onClose();

        void onReload();

        void onConnect();
    }

    public final ResultListener listener;

    public NoResultDialog(Context context, ResultListener listener) {
        super(context);
        this.listener = listener;
    }

    public final void init() {
        // The view is inflated with no parent, so the root's own layout params are dropped and the
        // window sizes the content.
        View root = getLayoutInflater().inflate(R.layout.dialog_no_result, null, false);
        setContentView(root);
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        root.findViewById(R.id.refresh).setOnClickListener(v -> {
            dismiss();
            listener.onReload();
        });
        root.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            dismiss();
            listener.onConnect();
        });
    }
}
