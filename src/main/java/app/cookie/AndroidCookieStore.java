package app.cookie;

import app.buffer.BillingBridge;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import http.CookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class AndroidCookieStore implements CookieStore {

    public final CookieManager cookieManager;

    public AndroidCookieStore() {
        cookieManager = CookieManager.getInstance();
    }


    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        try {
            String urlString = url.toString(); // String to retrieve cookies for
            String cookiesString = cookieManager.getCookie(urlString);

            if (cookiesString != null && !cookiesString.isEmpty()) {
                String[] cookieHeaders = cookiesString.split(BillingBridge.decodeString("", ""));
                List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

                for (String header : cookieHeaders) {
                    Cookie cookie = Cookie.parse(url, header);
                    if (cookie != null) cookies.add(cookie);
                }

                return cookies;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }



    @Override
    public void saveFromResponse(HttpUrl url, List<?> cookie) {
        try {
            String urlString = url.toString();
            for( Object c : cookie){
                cookieManager.setCookie(urlString,c.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
