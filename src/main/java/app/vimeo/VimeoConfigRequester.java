package app.vimeo;

import http.HttpClient;
import http.HttpRequest;
import http.connection.HttpCall;

import java.io.IOException;

// Builds a call for a video's player configuration
public final class VimeoConfigRequester {

    public static HttpCall buildCall(String videoId) throws IOException {
        String url = String.format(
            "https://player.vimeo.com/video/%s/config",
            videoId);
        String referer = String.format(
            "https://vimeo.com/%s",
            videoId);
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
        requestBuilder.url(url);
        requestBuilder.header("Content-Type", "application/json");
        requestBuilder.header("Referer", referer);
        HttpRequest request = requestBuilder.build();
        return new HttpCall(new HttpClient(), request, false);
    }

}
