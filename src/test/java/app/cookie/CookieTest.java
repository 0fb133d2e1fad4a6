/*
 * Covers two cookie paths. AndroidCookieStore saves a response's cookies into the platform
 * CookieManager under the response URL and reads them back for a request. ConnectionInfo keeps its
 * domain and CookieEntry list through Java serialization.
 */
package app.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieTest {

    @Test
    public void cookiesFromAResponseAreKeptForThatUrlOnly() {
        HttpUrl url = HttpUrl.get("http://tv.example/api");
        AndroidCookieStore store = new AndroidCookieStore();
        // Cookie.parse gives null for text it cannot parse; both of these parse, so two cookies
        // reach the store.
        store.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "sid=abc"), Cookie.parse(url, "theme=dark")));

        String kept = CookieManager.getInstance().getCookie(url.toString());
        assertTrue(kept, kept.contains("sid=abc") && kept.contains("theme=dark"));
        // A different host gets no cookie string, so the saved cookies are bound to tv.example.
        assertNull(CookieManager.getInstance().getCookie("http://other.example/api"));
        assertFalse(store.loadForRequest(url).contains(null)); // pieces the parser rejects are left out
    }

    @Test
    public void connectionInfoKeepsItsCookieEntriesWhenStored() throws Exception {
        CookieEntry entry = new CookieEntry();
        entry.name = "sid";
        entry.value = "abc";
        entry.secure = true;
        ConnectionInfo info = new ConnectionInfo();
        info.domain = "tv.example";
        info.entries = new ArrayList<>(Arrays.asList(entry));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        }
        // The in-memory round trip needs ConnectionInfo and CookieEntry to be Serializable;
        // readObject builds new objects, so the checks below see only what was written.
        ConnectionInfo back = (ConnectionInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("tv.example", back.domain);
        CookieEntry kept = back.entries.get(0);
        assertEquals("sid", kept.name);
        assertEquals("abc", kept.value);
        assertTrue(kept.secure);
    }
}
