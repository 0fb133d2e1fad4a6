/*
 * All parsing happens in the constructor, which reads the JSON string once and keeps only the
 * extracted values in public fields.
 */
package app.vimeo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// A video's player configuration: its title, thumbnails and progressive streams (quality -> url)
public final class VimeoConfig {

    public String title;
    public final Map<String, String> details = new HashMap<>();
    /**
     * Stays null if parsing fails before every progressive entry is read, because it is assigned
     * only after the loop completes, so it is never partly filled.
     */
    public Map<String, String> streams;

    /**
     * A missing required object or field throws JSONException, which is printed and swallowed.
     * Fields filled before the failure keep their values: title and thumbnails survive a missing
     * request object.
     */
    public VimeoConfig(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject video = root.getJSONObject("video");
            title = video.optString("title");
            JSONObject thumbs = video.optJSONObject("thumbs");
            if (thumbs != null) {
                Iterator<String> keys = thumbs.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    details.put(key, thumbs.getString(key));
                }
            }
            JSONArray progressive = root.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject stream = progressive.getJSONObject(i);
                // When a quality is repeated, the URL of the last entry with that quality wins.
                found.put(stream.getString("quality"), stream.getString("url"));
            }
            streams = found;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
