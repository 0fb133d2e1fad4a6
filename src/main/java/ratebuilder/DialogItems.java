package ratebuilder;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

import ratelib.ListenerDialog;
import remote.control.tv.firetv.firestick.rate.StarCheckView1;

/** The rate dialog's stars in the order shown; animates the star picked and shakes the inviting one. */
public final class DialogItems implements ListenerDialog {
    public final ArrayList<StarCheckView1> stars;
    public boolean stopped;
    public ObjectAnimator shakeAnimator;

    public DialogItems(ArrayList<StarCheckView1> stars) {
        this.stars = stars;
    }

    @Override
    public void onStarChanged(int index) {
        stopped = true;
        cancelAnimation();
        if (index >= 0 && index < stars.size()) {
            stars.get(index).animateCheck(true, true);
        }
    }

    public void cancelAnimation() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    /** Set on a star: when its check animation ends, [target] is shaken while no star has been picked. */
    public static final class StarAnimationEndListener implements StarCheckView1.OnAnimationEndListener {
        public final DialogItems outer;
        public final View target;
        public boolean enabled;

        public StarAnimationEndListener(DialogItems outer, View target, boolean enabled) {
            this.outer = outer;
            this.target = target;
            this.enabled = enabled;
        }
    }
}
