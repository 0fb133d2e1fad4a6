/*
 * Gives access to the VideoController of the implementing object.
 */
package ads;

import video.VideoController;

public interface VideoControllerProvider {
    VideoController getVideoController();
}
