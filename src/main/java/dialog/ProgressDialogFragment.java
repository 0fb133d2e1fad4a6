package dialog;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment that shows progress. */
public class ProgressDialogFragment extends DialogFragment {
}
