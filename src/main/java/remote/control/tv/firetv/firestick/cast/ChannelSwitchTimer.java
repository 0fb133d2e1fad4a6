/*
 * Cycles through a channel list on a timer, casting the next channel about every 5.1 seconds. The
 * constructor copies the list into the shared PlaylistManager and creates a Handler bound to the
 * calling thread's Looper, so it must run on a thread that has one. start() builds one reusable
 * tick Runnable and posts it. Each tick reposts itself after 100 ms, adds 100 to elapsed and
 * reports progress. Once elapsed passes 5000, the tick advances PlaylistManager.currentIndex and
 * hands that item to CastMediaController.
 */
package remote.control.tv.firetv.firestick.cast;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.sellero.CastMediaController;
import app.sellero.LoggingCommandCallback;
import app.sellero.PlaybackState;
import app.sellero.PlaylistManager;

public final class ChannelSwitchTimer {
	public int elapsed = 0;
	public final Handler handler;
	public ProgressListener listener;
	public final List<MediaInfo2> channels;
	public Runnable tickTask;
	public boolean running;

	public interface ProgressListener {
		void onProgress(int i);

		void onFinished();
	}

	public ChannelSwitchTimer(ArrayList arrayList) {
		this.channels = arrayList;
		final PlaylistManager playlistManager = PlaylistManager.INSTANCE;
		playlistManager.items.clear();
		playlistManager.items.addAll(arrayList);
		this.handler = new Handler();
	}

	public final void start() {
		Runnable runnable2 = this.tickTask;
		final Handler handler = this.handler;
		if (runnable2 == null) {
			handler.removeCallbacksAndMessages(null);
			this.tickTask = new Runnable() {
				@Override
				public final void run() {
					ChannelSwitchTimer.this.handler.removeCallbacksAndMessages(null);
					ChannelSwitchTimer channelSwitchTimer = ChannelSwitchTimer.this;
					// After more than 5 seconds, move on to the next channel, wrapping to the first
					if (channelSwitchTimer.elapsed > 5000) {
						channelSwitchTimer.elapsed = 0;
						final PlaylistManager playlistManager = PlaylistManager.INSTANCE;
						playlistManager.currentIndex++;
						int index = playlistManager.currentIndex;
						if (!(index >= 0 && index <= playlistManager.items.size() - 1)) {
							playlistManager.currentIndex = 0;
						}
						final MediaInfo2 item = playlistManager.getItem(playlistManager.currentIndex);
						if (item != null) {
							item.session = null;
							final CastMediaController castMediaController = CastMediaController.INSTANCE;
							castMediaController.setCurrentMedia(new ProxiedMediaInfo(item));
							castMediaController.updatePlaybackState(PlaybackState.PLAYING);
							castMediaController.playMedia(new LoggingCommandCallback());
						}
						if (channelSwitchTimer.listener != null) {
							channelSwitchTimer.listener.onFinished();
						}
					}
					// Trace: ticks raise elapsed to 100, 200, … 5100 and report 2 … 102. The next
					// tick sees 5100, switches, resets and reports 2 again, so a switch comes
					// every 51 ticks.
					int i2 = channelSwitchTimer.elapsed += 100;
					ProgressListener progressListener = channelSwitchTimer.listener;
					if (progressListener != null) {
						progressListener.onProgress(i2 / 50);
					}
					channelSwitchTimer.handler.postDelayed(this, 100L);
				}
			};
		}
		// Clearing pending posts first keeps repeated start() calls from running two tick chains
		// at once.
		handler.removeCallbacksAndMessages(null);
		handler.post(this.tickTask);
		this.running = true;
	}
}
