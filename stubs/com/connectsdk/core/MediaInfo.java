// Connect SDK replacement (the SDK is not served): the media item (URL, MIME type, title, subtitle, image size/rotation) sent to the TV.
package com.connectsdk.core;

/**
 * Holds a media item's URL and MIME type, fixed when it is built, plus an optional title,
 * description, icon URL, subtitle track and image size or rotation copied from the Builder;
 * duration is not set by the Builder and stays 0 until setDuration is called.
 */
public class MediaInfo {
    private final String url;
    private final String mimeType;
    private String title;
    private String description;
    private String icon;
    private SubtitleInfo subtitleInfo;
    private ImageConfig imageConfig;
    private long duration;

    private MediaInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        title = builder.title;
        description = builder.description;
        icon = builder.icon;
        subtitleInfo = builder.subtitleInfo;
        imageConfig = builder.imageConfig;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public static class ImageConfig {
        private int width;
        private int height;
        private int rotation;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }
    }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;
        private String description;
        private String icon;
        private SubtitleInfo subtitleInfo;
        private ImageConfig imageConfig;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setSubtitleInfo(SubtitleInfo subtitleInfo) {
            this.subtitleInfo = subtitleInfo;
            return this;
        }

        public Builder setImageConfig(ImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
