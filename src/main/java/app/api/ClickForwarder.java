/*
 * Passes each click to the wrapped listener; a null delegate throws on the first click.
 */
package app.api;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public ClickForwarder(View.OnClickListener delegate) { this.delegate = delegate; }
    @Override
    public void onClick(View v) { delegate.onClick(v); }
}
