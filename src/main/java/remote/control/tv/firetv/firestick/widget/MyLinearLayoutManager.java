/*
 * A LinearLayoutManager that turns off predictive item animations and catches any exception thrown
 * while laying out children, printing its stack trace instead of letting it propagate.
 */
package remote.control.tv.firetv.firestick.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Builds a layout that is not reversed, with the given orientation and no context.
     */
    public MyLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false means RecyclerView runs no predictive pre-layout pass for item animations.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
