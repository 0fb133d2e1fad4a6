/*
 * The concrete WebVideoSheet. WebVideoSheet.show casts the sheet to this type, so the dialog can
 * only be built through this subclass.
 */
package app.api;

public final class WebVideoDialog extends WebVideoSheet {
    public WebVideoDialog(android.content.Context context) {
        super(context);
    }
}
