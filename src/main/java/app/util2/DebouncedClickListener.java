package app.util2;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Ignore clicks within 600 ms of the previous one, unless the clock went backwards
        if (now - lastClickTime <= 600) {
            long j = lastClickTime;
            if (now - j >= 0) {
                return;
            }
        }
        lastClickTime = System.currentTimeMillis();
        onDebouncedClick(view);
    }

    public abstract void onDebouncedClick(View view);
}
