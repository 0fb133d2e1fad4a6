/*
 * Shows the sheet's overlay view while the list can still scroll downward and hides it once the
 * bottom has been reached.
 */
package app.api;

public final class ScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
    public final WebVideoSheet sheet;

    public ScrollListener(WebVideoDialog dialog) {
        this.sheet = dialog;
    }

    @Override
    public final void onScrolled(androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
        // Direction 1 checks downward scrolling. False means the list's end is fully in view.
        boolean canScroll = rv.canScrollVertically(1);
        if (!canScroll) {
            this.sheet.overlayView.setVisibility(android.view.View.GONE);
        } else {
            this.sheet.overlayView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
