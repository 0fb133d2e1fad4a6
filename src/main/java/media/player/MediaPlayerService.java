/*
 * Each playback, status and media-info call declares PlayerException, which extends RpcException,
 * as well as RpcException. The two callback methods declare only RpcException.
 */
package media.player;

import core.RpcException;
import discovery.rpc.CallbackHandle;

/**
 * The media player service: playback control, status and media info.
 */
public interface MediaPlayerService {
    void play() throws PlayerException, RpcException;

    void pause() throws PlayerException, RpcException;

    void stop() throws PlayerException, RpcException;

    void seek(SeekMode target, long position) throws PlayerException, RpcException;

    long getDuration() throws PlayerException, RpcException;

    long getPosition() throws PlayerException, RpcException;

    PlayerStatus getStatus() throws PlayerException, RpcException;

    MediaInfoResult getMediaInfo() throws PlayerException, RpcException;

    /**
     * headers is passed as one string next to the uri and mime type; loop and mute are flags for
     * the new source.
     */
    void setMediaSource(String uri, String mimeType, boolean loop, boolean mute, String headers) throws PlayerException, RpcException;

    void addStatusCallback(CallbackHandle callback) throws RpcException;

    void removeStatusCallback(CallbackHandle handle) throws RpcException;
}
