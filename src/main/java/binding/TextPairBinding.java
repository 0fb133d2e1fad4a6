/*
 * Exposes a constraint-layout root and two texts, primary and secondary, built from a
 * five-argument constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class TextPairBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Only the root and the last two arguments end up in fields; the image and the first text
     * argument are accepted but not kept.
     */
    public TextPairBinding(
            ConstraintLayout root,
            ImageView unusedImage,
            TextView unusedText,
            TextView primaryText,
            TextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
