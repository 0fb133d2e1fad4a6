/*
 * Lets an object hand callers the View at the root of its layout.
 */
package app.view;

import android.view.View;

public interface RootViewProvider {

    View getRoot();

}
