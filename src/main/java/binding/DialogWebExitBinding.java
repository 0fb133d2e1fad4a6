/*
 * Inflates the exit dialog layout and binds its title, yes and no texts. inflate looks them up in
 * the order no, title, yes, and either builds the binding once all three are found or throws
 * naming the first id that was not.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.R;

import app.buffer.BillingBridge;
import androidx.viewbinding.ViewBindings;
import app.view.RootViewProvider;

public final class DialogWebExitBinding implements RootViewProvider {

    public final ConstraintLayout root;

    public final AppCompatTextView noText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView yesText;

    public DialogWebExitBinding(
            ConstraintLayout root,
            AppCompatTextView noText,
            AppCompatTextView titleText,
            AppCompatTextView yesText) {
        this.root = root;
        this.noText = noText;
        this.titleText = titleText;
        this.yesText = yesText;
    }

    /**
     * noId doubles as the id to report: it starts as tv_no and is moved on only when a later
     * lookup is the one that fails.
     */
    public static DialogWebExitBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_web_exit, null, false);
        int noId = R.id.tv_no;
        AppCompatTextView noText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, noId);
        if (noText != null) {
            int titleId = R.id.tv_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, titleId);
            if (titleText != null) {
                int yesId = R.id.tv_yes;
                AppCompatTextView yesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, yesId);
                if (yesText != null) {
                    return new DialogWebExitBinding((ConstraintLayout) rootView, noText, titleText, yesText);
                }
                // Example: tv_no and tv_title are found but tv_yes is missing, so noId becomes
                // tv_yes and the message names tv_yes.
                noId = yesId;
            } else {
                noId = titleId;
            }
        }
        // Report the first view id that could not be found
        String missingId = rootView.getResources().getResourceName(noId);
        // The message is the string returned by BillingBridge.decodeString with the resource name
        // appended.
        throw new NullPointerException(BillingBridge.decodeString("", "").concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }

}
