package app.sellero;

import java.util.ArrayList;

public final class MediaQueue {

    public final ArrayList<PlaybackListener2> listeners = new ArrayList<>();
}
