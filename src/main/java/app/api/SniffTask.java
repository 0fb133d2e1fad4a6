/*
 * A Runnable that inspects the current page and decides how to collect its media. It builds a
 * RequestConfig from the page URL, the WebView's title, the host's current URL and the request
 * headers. It then tests the config's apiKey text against a fixed sequence of patterns, and only
 * the first match acts: it queues a request directly on ItemQueue or starts a UrlFetcher download
 * whose handler continues the work. It reads WebView getters, so it must run on the thread that
 * owns the WebView.
 */
package app.api;

import android.webkit.WebView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.StringMatcher;
import text.StringUtils;

public final class SniffTask implements Runnable {
    public final WebView webView;
    public final String pageUrl;
    public final BrowserWebViewClient host;
    public final Map headers;

    public SniffTask(WebView webView, String pageUrl, Map headers, BrowserWebViewClient host) {
        this.host = host;
        this.pageUrl = pageUrl;
        this.headers = headers;
        this.webView = webView;
    }

    @Override
    public final void run() {
        String title = this.webView.getTitle();
        String url = this.host.webView.getUrl();
        String pageUrl = this.pageUrl;
        Map map = this.headers;
        // All the patterns and fields used below come from this config; the text being matched is
        // its apiKey.
        RequestConfig config = new RequestConfig(pageUrl, title, url, map);
        String text = config.apiKey;
        Matcher resultMatcher = config.resultPattern.matcher(text);
        // A direct result match counts only when an endpoint exists and does not match the marker
        // string; otherwise the link pattern is tried next.
        if (resultMatcher.find() && config.endpoint != null && !StringMatcher.matches(config.endpoint, Cve.fuM.kKs("", ""))) {
            String result = resultMatcher.group(0);
            if (result != null) {
                ItemQueue.getInstance().append(RequestConfig.createRequest(config, result, config.headers, config.baseUrl));
            }
        } else {
            Matcher matcher = config.linkPattern.matcher(text);
            if (matcher.find()) {
                // Group 1 is the captured embed id. It is appended to a fixed prefix, and the
                // fetched body is then scanned with the freshly compiled pattern.
                String embedId = matcher.group(1);
                String embedUrl = Cve.fuM.kKs("", "") + embedId;
                Pattern embedCustomPattern = Pattern.compile(Cve.fuM.kKs("", ""));
                UrlFetcher.fetchUrl(embedUrl, null, new PatternResponseHandler(embedCustomPattern, config));
            } else {
                Matcher m3 = config.authorPattern.matcher(text);
                if (m3.find()) {
                    String authorUrl = m3.group(0);
                    if (authorUrl != null) {
                        // A match that does not start with the expected prefix has the prefix
                        // added, so the fetch always gets an absolute URL.
                        if (!StringUtils.startsWith(authorUrl, Cve.fuM.kKs("", ""), false)) {
                            authorUrl = Cve.fuM.kKs("", "") + authorUrl;
                        }
                        UrlFetcher.fetchUrl(authorUrl, null, new JsonResponseCallback(config));
                    }
                } else {
                    Matcher m4 = config.titlePattern.matcher(text);
                    if (m4.find()) {
                        String titleUrlPart = m4.group(0);
                        if (titleUrlPart != null) {
                            ItemQueue.getInstance().append(RequestConfig.createRequest(config, titleUrlPart, config.headers, config.baseUrl));
                        }
                    } else if (config.datePattern.matcher(text).find()) {
                        // A date match is queued only when there is no endpoint, or when the
                        // endpoint also matches pagePattern; otherwise nothing happens.
                        if (config.endpoint == null || config.pagePattern.matcher(config.endpoint).find()) {
                            ItemQueue.getInstance().append(RequestConfig.createRequest(config, text, config.headers, config.baseUrl));
                        }
                    } else if (config.sizePattern.matcher(text).find()) {
                        // For size matches, the whole text rather than the matched part becomes
                        // the request URL.
                        ItemQueue.getInstance().append(RequestConfig.createRequest(config, text, config.headers, config.baseUrl));
                    } else if (config.tagPattern.matcher(text).find()) {
                        UrlFetcher.fetchUrl(text, config.headers, new JsonResponseHandler2(config));
                    } else if (StringUtils.startsWith(text, config.query, false)) {
                        // The last option: text that starts with config.query is fetched with the
                        // config headers. If no test matches, run ends without doing anything.
                        UrlFetcher.fetchUrl(text, config.headers, new JsonResponseHandler(config, config.headers));
                    }
                }
            }
        }
    }
}
