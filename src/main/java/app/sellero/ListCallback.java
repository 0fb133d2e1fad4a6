/*
 * Callback that hands a list of MediaInfo2 entries to its receiver in a single call.
 */
package app.sellero;

import java.util.ArrayList;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public interface ListCallback {
    void onResult(ArrayList<MediaInfo2> arrayList);
}
