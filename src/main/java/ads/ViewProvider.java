/*
 * Exposes the View an implementing object renders into.
 */
package ads;

import android.view.View;

public interface ViewProvider {
    View getView();
}
