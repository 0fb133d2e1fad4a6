// Connect SDK replacement (the SDK is not served): a subtitle track handed to the TV with a media item.
package com.connectsdk.core;

/**
 * Holds a subtitle track's URL, fixed by the Builder, with a language, label and MIME type that
 * stay null unless set on the Builder before build.
 */
public class SubtitleInfo {
    private final String url;
    private String language;
    private String label;
    private String mimeType;

    private SubtitleInfo(Builder builder) {
        url = builder.url;
        language = builder.language;
        label = builder.label;
        mimeType = builder.mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }

    public String getLabel() {
        return label;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private final String url;
        private String language;
        private String label;
        private String mimeType;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public SubtitleInfo build() {
            return new SubtitleInfo(this);
        }
    }
}
