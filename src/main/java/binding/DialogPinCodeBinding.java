/*
 * Inflates the PIN code dialog layout and exposes its tip text, digit row, input field and confirm
 * button, with getRoot returning the outer LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class DialogPinCodeBinding implements RootViewProvider {
    public final LinearLayout root;
    public final TextView tipText;
    public final LinearLayout digitContainer;
    public final EditText input;
    public final TextView confirmButton;

    public DialogPinCodeBinding(LinearLayout root, TextView tipText, LinearLayout digitContainer, EditText input, TextView confirmButton) {
        this.root = root;
        this.tipText = tipText;
        this.digitContainer = digitContainer;
        this.input = input;
        this.confirmButton = confirmButton;
    }

    /**
     * findViewById results go to the constructor with no null check, so an id absent from the
     * layout leaves that field null instead of throwing; each result's type is inferred from the
     * matching constructor parameter.
     */
    public static DialogPinCodeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_pin_code, null, false);
        return new DialogPinCodeBinding((LinearLayout) root, root.findViewById(R.id.tv_pin_tip),
                root.findViewById(R.id.ll_pin_digits), root.findViewById(R.id.et_pin_input),
                root.findViewById(R.id.tv_pin_confirm));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
