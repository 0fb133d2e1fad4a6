/*
 * A callback that receives a result as an untyped Vector.
 */
package app.api;

import java.util.Vector;

public interface ResultListener {
    void onResult(Vector result);
}
