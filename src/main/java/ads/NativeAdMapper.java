package ads;

/** Maps a network's native ad onto the fields a native ad listener gets. */
public class NativeAdMapper {
}
