/*
 * Holds a linear-layout root and the Lottie animation view inside it, both passed to the
 * constructor, and returns the root from getRoot.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.view.RootViewProvider;

public final class AnimationBinding2 implements RootViewProvider {

    public final LinearLayout root;
    public final LottieAnimationView animationView;

    public AnimationBinding2(LinearLayout root, LottieAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
