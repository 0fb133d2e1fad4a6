/*
 * Shows a bottom-anchored dialog listing the media items held by ItemQueue. A loading page is
 * shown while the queue is empty, and a RecyclerView page once it has items. show registers the
 * sheet as an observer of ItemQueue and either builds the dialog or refreshes the one already
 * showing. update then redraws the list on each notification, and dismiss unregisters the sheet
 * and closes the dialog. SelectAdapter reads rows straight from ItemQueue, highlights the entry
 * matching the referer, labels mime type and resolution, and passes taps to the OnSelectListener.
 * While the loading page is shown, a task is scheduled ten seconds ahead on a main-looper handler,
 * and it is cancelled once the list page takes over.
 */
package app.api;

import app.buffer.BillingBridge;
import app.sellero.MediaInfo2;
import app.devices.LogUtil;
import app.prefs.PrefsHelper;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.base.BaseApp;
import remote.control.tv.firetv.firestick.widget.MyLinearLayoutManager;

public abstract class WebVideoSheet
        implements android.view.View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener, WebVideoHost, java.util.Observer {
    public final android.content.Context context;
    /**
     * Null until the first show builds the dialog. dismiss and the refresh path of show both test
     * it.
     */
    public DialogHolder dialogHolder;
    public final SelectAdapter adapter;
    public android.widget.FrameLayout contentLayout;
    public android.view.View loadingView;
    /**
     * Toggled by ScrollListener so it is visible only while more rows lie below.
     */
    public android.view.View overlayView;
    /**
     * Replaced each time the loading page is shown, after its pending callbacks are removed, so
     * only one delayed task is pending at a time.
     */
    public android.os.Handler handler;
    /**
     * When this is null, taps on rows do nothing.
     */
    public OnSelectListener selectListener;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The list page that showCurrentPage swaps in for loadingView inside contentLayout.
     */
    public android.view.View recyclePage;
    public android.view.View refreshView;
    /**
     * Compiled once per sheet. extractFirstGroup returns its first capture group for a thumbnail
     * URL.
     */
    public final java.util.regex.Pattern urlPattern = java.util.regex.Pattern.compile(BillingBridge.decodeString("", ""));
    /**
     * A resolution string that ends with a decoded suffix is shown only if this set contains it.
     * Strings without that suffix are always shown.
     */
    public static final java.util.HashSet<String> KNOWN_RESOLUTIONS;

    static {
        java.util.Vector localVector = new java.util.Vector();
        java.util.Vector localVector2 = new java.util.Vector();
        KNOWN_RESOLUTIONS = new java.util.HashSet<String>();
        localVector.add(BillingBridge.decodeString("", ""));
        localVector.add(BillingBridge.decodeString("", ""));
        localVector.add(BillingBridge.decodeString("", ""));
        localVector2.add(BillingBridge.decodeString("", ""));
        localVector2.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
        KNOWN_RESOLUTIONS.add(BillingBridge.decodeString("", ""));
    }

    public WebVideoSheet(android.content.Context context) {
        this.context = context;
        // Created in the constructor so that it exists before show. As an inner class, it reads
        // this sheet's referer and listener.
        this.adapter = new SelectAdapter();
    }

    @Override
    public final void onClick(android.view.View view) {
        // Only the close button is wired to this listener.
        if (view.getId() == R.id.close) dismiss();
    }

    /**
     * Writes true under one decoded key whatever the switch state, then stores the actual checked
     * state through PrefsHelper under another key.
     */
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        String key = BillingBridge.decodeString("", "");
        android.content.SharedPreferences pref = AppPreferences.getPreferences();
        android.content.SharedPreferences.Editor editor = null;
        if (pref != null) {
            editor = pref.edit();
        }
        if (editor != null) {
            editor.putBoolean(key, true).apply();
        }
        PrefsHelper.putBoolean(compoundButton.getContext(), BillingBridge.decodeString("", ""), z);
    }

    public final void dismiss() {
        // Unregisters first, so queue updates stop even when the dialog cannot be closed, for
        // example when the holder is null or the Activity is finishing.
        ItemQueue.getInstance().deleteObserver(WebVideoSheet.this);
        DialogHolder holder = this.dialogHolder;
        if (holder == null) return;
        android.content.Context ctx = holder.context;
        // When the holder's context is not an Activity, the dialog is left as it is.
        if (ctx instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) ctx;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            android.app.Dialog dialog = this.dialogHolder.dialog;
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Either refreshes a dialog that is already showing, or builds and shows a new one when the
     * context is a live Activity.
     */
    public final void show(String referer) {
        ItemQueue.getInstance().addObserver(WebVideoSheet.this);
        DialogHolder holder = this.dialogHolder;
        SelectAdapter adapterObj = this.adapter;
        if (holder != null) {
            android.app.Dialog dialog = holder.dialog;
            boolean isShowing = false;
            if (dialog != null && dialog.isShowing()) {
                isShowing = true;
            }
            // Refresh path: the page is re-chosen, and the recycled view pool is cleared so that
            // every row is rebound. The referer argument is not applied here, so the highlight
            // keeps the value from the last build.
            if (isShowing) {
                LogUtil.logCommon(BillingBridge.decodeString("", ""));
                showCurrentPage();
                if (adapterObj != null) {
                    recyclerView.getRecycledViewPool().clear();
                    adapterObj.notifyDataSetChanged();
                }
                return;
            }
        }
        android.content.Context ctx = this.context;
        if (ctx != null && ctx instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) ctx;
            // When this returns, nothing is shown but the sheet stays registered as an observer
            // from the first line of show.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            android.view.View shellView = android.view.View.inflate(ctx, R.layout.web_video_bottom_sheet, null);
            // The cast succeeds only for WebVideoDialog instances and throws ClassCastException
            // for any other subclass.
            WebVideoDialog self = (WebVideoDialog) WebVideoSheet.this;
            this.dialogHolder = new DialogHolder(self.context);
            // Attached as the dialog's dismiss listener, so it sees every way the dialog closes.
            DialogHolderListener listener = new DialogHolderListener(this.dialogHolder);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(self.context);
            builder.setView(shellView);
            builder.setOnDismissListener(listener);
            this.dialogHolder.dialog = builder.create();
            this.contentLayout = (android.widget.FrameLayout) shellView.findViewById(R.id.content_page);
            this.overlayView = shellView.findViewById(R.id.v_layer);
            shellView.findViewById(R.id.close).setOnClickListener(this);
            this.recyclePage = android.view.View.inflate(ctx, R.layout.web_video_select_recycler_page, null);
            this.recyclerView = (androidx.recyclerview.widget.RecyclerView) recyclePage.findViewById(R.id.recyclerView);
            this.recyclerView.setLayoutManager(new MyLinearLayoutManager(1));
            if (adapterObj != null) {
                adapterObj.referer = referer;
            }
            this.recyclerView.setAdapter(adapterObj);
            // Lets the overlay react to whether the list has reached its bottom.
            this.recyclerView.addOnScrollListener(new ScrollListener(self));
            this.loadingView = android.view.View.inflate(ctx, R.layout.web_video_select_loading_page, null);
            this.refreshView = android.view.View.inflate(ctx, R.layout.web_video_select_refresh_page, null);
            DialogHolder holder2 = this.dialogHolder;
            android.content.Context ctx2 = holder2.context;
            if (ctx2 instanceof android.app.Activity) {
                android.app.Activity act = (android.app.Activity) ctx2;
                // Checks the Activity again just before show(), so the dialog is never shown on a
                // finishing or destroyed window.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    android.app.Dialog dialog = holder2.dialog;
                    if (dialog != null) {
                        dialog.show();
                        android.view.Window window = this.dialogHolder.dialog.getWindow();
                        if (window != null) {
                            // A colour value of 0 is fully transparent, so only the inflated
                            // layout's own background is drawn.
                            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                            android.view.WindowManager.LayoutParams attrs = window.getAttributes();
                            attrs.gravity = android.view.Gravity.BOTTOM;
                            attrs.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                            int h = ViewUtils.cachedSize;
                            android.content.Context ctx3 = this.dialogHolder.context;
                            int screenHeight = 0;
                            if (ctx3 != null) {
                                android.view.Display display = ((android.view.WindowManager) ctx3.getSystemService(BillingBridge.decodeString("", ""))).getDefaultDisplay();
                                android.graphics.Point pt = new android.graphics.Point();
                                display.getSize(pt);
                                screenHeight = pt.y;
                            }
                            // Example: a 1920 px tall display gives a cap of 1305 px (1920 × 0.68
                            // = 1305.6, truncated). The height is changed only when it is already
                            // at or above the cap, so the negative MATCH_PARENT and WRAP_CONTENT
                            // values pass through unchanged.
                            int targetMax = (int) (screenHeight * 0.68f);
                            if (attrs.height >= targetMax) {
                                attrs.height = targetMax;
                            }
                            attrs.dimAmount = 0.69f;
                            window.setAttributes(attrs);
                            app.util2.UiUtils.applyFullscreen(window);
                        }
                    }
                }
            }
            // Set after the dialog has been shown, so the holder refers back to this sheet from
            // then on.
            this.dialogHolder.callback = self;
            LogUtil.logCommon(BillingBridge.decodeString("", ""));
            // Picks the loading page or the list page depending on whether the queue holds any
            // items yet.
            showCurrentPage();
        }
    }

    /**
     * Does nothing until show has inflated the layout. Otherwise it shows the loading page with a
     * timer for an empty queue, or the list page.
     */
    public final void showCurrentPage() {
        if (this.contentLayout == null) return;
        boolean empty = ItemQueue.getInstance().size() == 0;
        if (empty) {
            LogUtil.logCommon(BillingBridge.decodeString("", ""));
            this.contentLayout.removeAllViews();
            // A View that already has a parent cannot be added to another, so it is first detached
            // from wherever it last sat.
            ViewUtils.removeFromParent(loadingView);
            this.contentLayout.addView(loadingView);
            android.os.Handler h = this.handler;
            if (h != null) h.removeCallbacksAndMessages(null);
            this.handler = new android.os.Handler(android.os.Looper.getMainLooper());
            // 10000 ms is ten seconds. Any earlier timer was removed above, so repeated empty
            // refreshes restart the countdown rather than stacking tasks.
            this.handler.postDelayed(new androidx.activity.aHw_2(this, 7), 10000L);
        } else {
            android.os.Handler h = this.handler;
            // A non-empty queue cancels the pending loading timer.
            if (h != null) h.removeCallbacksAndMessages(null);
            int pageCount = this.contentLayout.getChildCount();
            LogUtil.logCommon(BillingBridge.decodeString("", ""));
            // Example: if child 0 is loadingView, the page is swapped for recyclePage. If
            // recyclePage is already child 0, the view tree is left alone, which avoids rebuilding
            // it on each refresh.
            if (pageCount <= 0 || this.contentLayout.getChildAt(0) != this.recyclePage) {
                this.contentLayout.removeAllViews();
                ViewUtils.removeFromParent(recyclePage);
                this.contentLayout.addView(recyclePage);
            }
        }
    }

    @Override
    public final void update(java.util.Observable observable, Object obj) {
        // Called for each ItemQueue notification. The list has no copy of its own, so a full
        // redraw is the only way to pick up changes.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps no list of its own. The item count and each row come from ItemQueue at bind time, so
     * every change to the queue must be followed by a notify.
     */
    public final class SelectAdapter
            extends androidx.recyclerview.widget.RecyclerView.Adapter
            implements android.view.View.OnClickListener {
        public String referer;

        @Override
        public final int getItemCount() {
            return ItemQueue.getInstance().size();
        }

        @Override
        public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return new BaseViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.web_video_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder itemHolder = (BaseViewHolder) holder;
            // Holders are recycled, so the last row gets a 20 dp bottom margin and every other row
            // has its margin reset to 0.
            boolean isLast = position == ItemQueue.getInstance().size() - 1;
            if (isLast) {
                android.view.ViewGroup.MarginLayoutParams margin = (android.view.ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
                android.content.Context ctx = BaseApp.instance.getApplicationContext();
                margin.bottomMargin = lifecycle.DebugLog.dp2px(ctx, 20.0f);
            } else {
                ((android.view.ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams()).bottomMargin = 0;
            }
            MediaInfo2 mediaItem = ItemQueue.getInstance().items.get(position);
            // A null entry returns before binding, so the holder keeps whatever it showed before.
            if (mediaItem == null) return;
            // The row is marked selected when the referer equals the item's URL or contains the
            // file name that PlaylistLoader builds for it.
            itemHolder.itemView.setSelected(WebVideoSheet.this.adapter.referer != null && (WebVideoSheet.this.adapter.referer.equals(mediaItem.url) || WebVideoSheet.this.adapter.referer.contains(remote.control.tv.firetv.firestick.cast.PlaylistLoader.buildFileName(mediaItem))));
            itemHolder.getView(com.connectsdk.R.id.title).setText("" + mediaItem.title);
            String mime = mediaItem.mimeType;
            android.util.SparseArray views = itemHolder.views;
            WebVideoSheet self = WebVideoSheet.this;
            // Items whose mime type lacks the decoded marker get a trimmed label and an image
            // loaded by Glide. The others get their label and the default audio drawable.
            if (mime == null || !mime.contains(BillingBridge.decodeString("", ""))) {
                // A value equal to one decoded string is swapped for another decoded string.
                // Otherwise the decoded prefix's length is cut from the front, and substring
                // throws if the mime type is shorter than that prefix.
                itemHolder.getView(R.id.mime_type).setText(mime != null ? (mime.equals(BillingBridge.decodeString("", "")) ? BillingBridge.decodeString("", "") : mime.substring(BillingBridge.decodeString("", "").length())) : "");
                // The artist field, when not empty, is used as the image source; otherwise the
                // item's URL is.
                String img = android.text.TextUtils.isEmpty(mediaItem.artist) ? mediaItem.url : mediaItem.artist;
                // thumbnail(0.5f) first shows a half-size version while the full image loads.
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> req = com.bumptech.glide.Glide.with(self.context).asBitmap().load(img).thumbnail(0.5f);
                // The holder's SparseArray caches view lookups by id, so findViewById runs only on
                // the first bind.
                android.view.View v = (android.view.View) views.get(R.id.iv_image);
                if (v == null) {
                    v = itemHolder.itemView.findViewById(R.id.iv_image);
                    if (v != null) {
                        views.put(R.id.iv_image, v);
                    }
                }
                req.into((android.widget.ImageView) v);
            } else {
                itemHolder.getView(R.id.mime_type).setText(mime.equals(BillingBridge.decodeString("", "")) ? BillingBridge.decodeString("", "") : mime.substring(BillingBridge.decodeString("", "").length()));
                android.view.View v = (android.view.View) views.get(R.id.iv_image);
                if (v == null) {
                    v = itemHolder.itemView.findViewById(R.id.iv_image);
                    if (v != null) {
                        views.put(R.id.iv_image, v);
                    }
                }
                ((android.widget.ImageView) v).setImageResource(R.drawable.ic_audio_default);
            }
            String thumb = mediaItem.thumbnailUrl;
            // The resolution label is group 1 of urlPattern matched against the thumbnail URL. A
            // missing URL or no match hides the label.
            if (thumb != null && WebVideoSheet.extractFirstGroup(self, thumb) != null) {
                String res = WebVideoSheet.extractFirstGroup(self, mediaItem.thumbnailUrl);
                // A value ending with the decoded suffix is shown only if it is in
                // KNOWN_RESOLUTIONS. Any other value is shown as it is.
                if (res.endsWith(BillingBridge.decodeString("", ""))) {
                    if (KNOWN_RESOLUTIONS.contains(res)) {
                        itemHolder.getView(R.id.resolution).setVisibility(android.view.View.VISIBLE);
                        itemHolder.getView(R.id.resolution).setText(res);
                    } else {
                        itemHolder.getView(R.id.resolution).setVisibility(android.view.View.GONE);
                    }
                } else {
                    itemHolder.getView(R.id.resolution).setVisibility(android.view.View.VISIBLE);
                    itemHolder.getView(R.id.resolution).setText(res);
                }
            } else {
                itemHolder.getView(R.id.resolution).setVisibility(android.view.View.GONE);
            }
            // The tag carries the item to onClick, so taps do not have to look the position up
            // again.
            itemHolder.itemView.setTag(mediaItem);
            itemHolder.itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(android.view.View view) {
            // Ignores views whose tag is not a MediaInfo2, and taps that arrive while no listener
            // is set.
            Object tag = view.getTag();
            if (tag == null) return;
            if (tag instanceof MediaInfo2) {
                MediaInfo2 mediaItem = (MediaInfo2) tag;
                if (WebVideoSheet.this.selectListener != null) {
                    ItemQueue.getInstance().items.indexOf(mediaItem);
                    WebVideoSheet.this.selectListener.onSelect(WebVideoSheet.this, mediaItem);
                }
            }
        }
    }

    /**
     * Receives the sheet and the tapped item, so the listener can act on it or dismiss the sheet.
     */
    public interface OnSelectListener {
        void onSelect(WebVideoSheet webVideoSheet, MediaInfo2 mediaInfo2);
    }

    /**
     * Returns null for a null string, when there is no match, or when the pattern has no groups.
     * It may also return null when group 1 took no part in the match.
     */
    public static String extractFirstGroup(WebVideoSheet webVideoSheet, String str) {
        if (str != null) {
            java.util.regex.Matcher matcher = webVideoSheet.urlPattern.matcher(str);
            if (matcher.find() && matcher.groupCount() > 0) {
                return matcher.group(1);
            }
        }
        return null;
    }
}
