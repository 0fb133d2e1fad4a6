/*
 * Mutable page record with a title and two URLs, enabled from construction.
 */
package app.api;

public final class PageEntry {

    public boolean enabled = true;

    public String title;
    public String url;
    public String altUrl;
}
