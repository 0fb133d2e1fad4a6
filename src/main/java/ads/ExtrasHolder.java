/*
 * Wraps a single Bundle of extras in a final field.
 */
package ads;

import android.os.Bundle;

public final class ExtrasHolder {
    public final Bundle extras;

    public ExtrasHolder(Bundle bundle) {
        this.extras = bundle;
    }
}
