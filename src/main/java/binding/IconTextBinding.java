package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.view.RootViewProvider;

public final class IconTextBinding implements RootViewProvider {

    public final LinearLayout root;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final TextView subtitleText;

    public IconTextBinding(
            LinearLayout root,
            AppCompatImageView iconImage,
            AppCompatTextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
