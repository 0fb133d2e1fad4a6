package remote.control.tv.firetv.firestick.cast;

public final class Labels {
    /** What a media server path stands for: the file path or URL it serves, and the file's name/type. */
    public static final class LabelPair {
        public final String source;
        public final String fileName;

        public LabelPair(String source, String fileName) {
            this.source = source;
            this.fileName = fileName;
        }
    }
}
