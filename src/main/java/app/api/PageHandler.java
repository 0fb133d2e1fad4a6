/*
 * Keeps the current page title, URL, HTML, cookie, referer and user agent in static fields, plus a
 * Callback that RawResourceReader uses to deliver a string.
 */
package app.api;

public final class PageHandler {

    public static final PageHandler instance = new PageHandler();

    public static String currentTitle;
    public static String currentUrl;
    public static String currentHtml;
    public static String currentCookie;
    public static String currentReferer;
    public static String userAgent;

    public interface Callback {
        void onResult(String result);
    }


}
