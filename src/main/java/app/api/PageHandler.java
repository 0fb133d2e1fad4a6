package app.api;

public final class PageHandler {

    public static final PageHandler instance = new PageHandler();

    public static String currentTitle;
    public static String currentUrl;

    public interface Callback {
        void onResult(String result);
    }


}
