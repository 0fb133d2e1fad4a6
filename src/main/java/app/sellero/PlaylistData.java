/*
 * Holds one playlist's title, URL, loaded flag (initially false) and mutable list of MediaInfo2
 * items.
 */
package app.sellero;

import java.util.ArrayList;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class PlaylistData {

    public boolean loaded = false;
    public String title;
    public String url;
    public final ArrayList<MediaInfo2> items = new ArrayList<>();
}
