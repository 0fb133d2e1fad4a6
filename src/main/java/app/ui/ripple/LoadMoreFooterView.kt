/*
 * Supplies the footer layout and the ids of its loading and load-failed views to the adapter's
 * load-more handling.
 */
package app.ui.ripple

import com.chad.library.adapter.base.loadmore.LoadMoreView

import remote.control.tv.firetv.firestick.R

class LoadMoreFooterView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.list_load_more

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    /**
     * Zero gives no load-end view id.
     */
    override fun getLoadEndViewId(): Int = 0
}
