package binding;

import android.view.View;
import android.widget.LinearLayout;

import remote.control.tv.firetv.firestick.widget.ColorChangeTextView;

import app.view.RootViewProvider;

public final class ColorTextBinding implements RootViewProvider {

    public final LinearLayout root;
    public final ColorChangeTextView colorText;

    public ColorTextBinding(LinearLayout root, ColorChangeTextView colorText) {
        this.root = root;
        this.colorText = colorText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
