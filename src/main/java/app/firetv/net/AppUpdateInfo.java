/*
 * Holds update metadata for an app, built in two steps. The constructor keeps a title and a text
 * block, and pulls four line-based values out of that text with extractValue. parseXml then fills
 * the mutable fields from an XML document by matching element names with a pull parser. Keys and
 * element names come from PageListener.decodeString, and toString lists every field.
 */
package app.firetv.net;

import buffer.PageListener;

import text.StringBuilders;

import app.core.ToStringHelper;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppUpdateInfo {
    public final String checksum;
    public final String packageName;
    public final String size;
    public final String title;
    public final String versionCode;
    public final String xml;
    /**
     * Set only by parseXml; each stays null until then, and also when its element never appears.
     */
    public String author;
    public String category;
    public String downloadUrl;
    public String language;
    public String minSdk;
    public String platform;
    public String publishDate;
    public String rawXml;
    public String releaseNotes;
    public String signature;
    public String targetSdk;
    public String versionName;

    public AppUpdateInfo(String title, String xml) {
        this.xml = xml;
        this.title = title;
        // xml must be non-null, since extractValue calls indexOf on it; a key that is absent
        // leaves its field as an empty string, not null.
        versionCode = extractValue(xml, PageListener.decodeString("", ""));
        packageName = extractValue(xml, PageListener.decodeString("", ""));
        size = extractValue(xml, PageListener.decodeString("", ""));
        checksum = extractValue(xml, PageListener.decodeString("", ""));
    }

    /**
     * Only the first occurrence of tag counts; e.g. source "a=1\r\nb=2" with tag "a=" finds index
     * 0 and the CRLF at 3, returning "1", while tag "b=" finds no later CRLF and returns "2" up to
     * the end.
     */
    public static String extractValue(String source, String tag) {
        String extracted = "";
        final int startIndex = source.indexOf(tag);
        if (startIndex != -1) {
            int endIndex = source.indexOf("\r\n", startIndex + tag.length());
            extracted = source.substring(startIndex + tag.length(), endIndex == -1 ? source.length() : endIndex);
        }
        return extracted;
    }

    /**
     * 解析xml值.
     */
    public final void parseXml(String xml) {
        // Stored before parsing, so rawXml is kept even when the parse fails.
        this.rawXml = xml;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));

            // Only START_TAG events are checked, and a repeated element overwrites the earlier
            // value.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    // The first matching name wins; nextText returns the element's text and moves
                    // to its END_TAG, and throws on an element with child elements, which ends
                    // parsing through the catch.
                    if (PageListener.decodeString("", "").equals(parser.getName())) {
                        versionName = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        releaseNotes = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        downloadUrl = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        minSdk = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        targetSdk = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        author = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        publishDate = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        category = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        language = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        platform = parser.nextText();
                    } else if (PageListener.decodeString("", "").equals(parser.getName())) {
                        signature = parser.nextText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are only printed; fields read before the error keep their values.
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        // Fields are appended in a fixed order, with signature last, followed by the closing "'}".
        final StringBuilder sb = new StringBuilder(PageListener.decodeString("", ""));
        StringBuilders.appendQuoted(sb, title, '\'', "", "");
        StringBuilders.appendQuoted(sb, xml, '\'', "", "");
        StringBuilders.appendQuoted(sb, versionCode, '\'', "", "");
        StringBuilders.appendQuoted(sb, packageName, '\'', "", "");
        StringBuilders.appendQuoted(sb, size, '\'', "", "");
        StringBuilders.appendQuoted(sb, checksum, '\'', "", "");
        StringBuilders.appendQuoted(sb, rawXml, '\'', "", "");
        StringBuilders.appendQuoted(sb, releaseNotes, '\'', "", "");
        StringBuilders.appendQuoted(sb, versionName, '\'', "", "");
        StringBuilders.appendQuoted(sb, downloadUrl, '\'', "", "");
        StringBuilders.appendQuoted(sb, minSdk, '\'', "", "");
        StringBuilders.appendQuoted(sb, targetSdk, '\'', "", "");
        StringBuilders.appendQuoted(sb, author, '\'', "", "");
        StringBuilders.appendQuoted(sb, publishDate, '\'', "", "");
        StringBuilders.appendQuoted(sb, category, '\'', "", "");
        StringBuilders.appendQuoted(sb, language, '\'', "", "");
        StringBuilders.appendQuoted(sb, platform, '\'', "", "");
        return StringBuilders.appendAndBuild(sb, signature, "'}");
    }
}
