package media.player;

/**
 * Media info returned by getMediaInfo: three strings, each null when the reply leaves it out.
 */
public final class MediaInfoResult {
    public String primaryInfo;
    public String secondaryInfo;
    public String extraInfo;
}
