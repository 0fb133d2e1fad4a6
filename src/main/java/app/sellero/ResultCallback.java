package app.sellero;

import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

/**
 * Result callback for playlist loading.
 */
public interface ResultCallback<T, S> {

    void onResult(PlaylistLoader.LoadResult result, String error);
}
