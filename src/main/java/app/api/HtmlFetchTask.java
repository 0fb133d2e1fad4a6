package app.api;

/** Gives the fetcher its WebView once the browser has started. */
public final class HtmlFetchTask implements Runnable {
    public final HtmlFetcher fetcher;

    public HtmlFetchTask(HtmlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        if (fetcher.webView == null) {
            fetcher.webView = HtmlFetcher.createWebView(fetcher);
        }
    }
}
