/*
 * A TextView whose marquee is driven by the marqueeEnabled flag instead of real focus: isFocused
 * and both focus callbacks report the flag, so scrolling follows setMarqueeEnable.
 */
package remote.control.tv.firetv.firestick.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public boolean marqueeEnabled = false;
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isFocused() {
        return marqueeEnabled;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(marqueeEnabled);
    }

    /**
     * Calling this with the current value does nothing. A change switches ellipsize between
     * MARQUEE and END, then passes the new flag through onWindowFocusChanged.
     */
    public void setMarqueeEnable(boolean on) {
        if (marqueeEnabled != on) {
            marqueeEnabled = on;
            if (on) {
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }else{
                setEllipsize(TextUtils.TruncateAt.END);
            }
            onWindowFocusChanged(on);
        }
    }
}
