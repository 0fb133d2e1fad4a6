/*
 * Decides whether the system UI is in dark mode, for a BackgroundService. On API 24 and later it
 * asks UiModeManager for the night mode. On older releases it inflates a notification's content
 * layout, takes a text color from it with findTextColor, and counts the theme as dark when that
 * color is far from black.
 */
package app.sellero;

import android.app.UiModeManager;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

import app.buffer.StringCipher;
import app.callback.NotificationBuilder;
import remote.control.tv.firetv.firestick.cast.BackgroundService;

public final class ThemeUtils {
    public static boolean isDarkTheme(BackgroundService backgroundService) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Mode 2 is UiModeManager.MODE_NIGHT_YES. Auto, custom or unset modes count as not
            // dark.
            return ((UiModeManager) backgroundService.getSystemService(StringCipher.BillingBridge.decodeString("", ""))).getNightMode() == 2;
        }

        // Older versions: judge by how close the notification text color is to black
        boolean nearBlack = false;
        try {
            // Forces full alpha so that any transparency in the found color does not affect the
            // distance.
            int findTextColor = findTextColor(backgroundService) | 255 << 24;
            // Euclidean RGB distance from opaque black (-16777216 is 0xFF000000), which can reach
            // about 441.7. White text gives about 441.7, so the result is dark. Gray 0x404040
            // gives about 110.9, which is under 180 and so counts as near black, giving light.
            if (Math.sqrt((double) (((Color.blue(-16777216) - Color.blue(findTextColor)) * (Color.blue(-16777216) - Color.blue(findTextColor))) + ((Color.red(-16777216) - Color.red(findTextColor)) * (Color.red(-16777216) - Color.red(findTextColor))) + ((Color.green(-16777216) - Color.green(findTextColor)) * (Color.green(-16777216) - Color.green(findTextColor))))) < 180) {
                nearBlack = true;
            }
            return !nearBlack;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while inflating or reading the layout reports a light theme.
            return false;
        }
    }

    /**
     * Returns the color of the standard title view when the layout has one. Otherwise it walks the
     * layout breadth-first and keeps the color of the last TextView whose color is not -1 (opaque
     * white). It returns 0 when no such view exists.
     */
    public static int findTextColor(BackgroundService backgroundService) {
        int i = 0;
        LinkedList linkedList = new LinkedList();
        // Builds a notification only to obtain the layout id of its content view, which is
        // inflated with no parent.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(backgroundService).inflate(new NotificationBuilder(backgroundService, null).build().contentView.getLayoutId(), null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        linkedList.add(viewGroup);
        while (linkedList.size() > 0) {
            int i2 = 0;
            // Takes the head of the queue. Child groups found below are added to the back, giving
            // breadth-first order.
            viewGroup = (ViewGroup) linkedList.getFirst();
            while (i2 < viewGroup.getChildCount()) {
                if (viewGroup.getChildAt(i2) instanceof ViewGroup) {
                    linkedList.add((ViewGroup) viewGroup.getChildAt(i2));
                } else if ((viewGroup.getChildAt(i2) instanceof TextView) && ((TextView) viewGroup.getChildAt(i2)).getCurrentTextColor() != -1) {
                    // Later matches overwrite earlier ones, so the last qualifying TextView in
                    // traversal order decides the result.
                    i = ((TextView) viewGroup.getChildAt(i2)).getCurrentTextColor();
                }
                i2++;
            }
            // Removes the group once its children are scanned. The loop ends when no groups
            // remain.
            linkedList.remove(viewGroup);
        }
        return i;
    }
}
