// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer (not served): the layout and which of its views shows each state.
package com.chad.library.adapter.base.loadmore

import android.view.View

abstract class LoadMoreView {
    var status = STATUS_DEFAULT

    abstract fun getLayoutId(): Int

    abstract fun getLoadingViewId(): Int

    abstract fun getLoadFailViewId(): Int

    abstract fun getLoadEndViewId(): Int

    /** Shows the view of the current state in [footer] and hides the others. */
    fun convert(footer: View) {
        show(footer, getLoadingViewId(), status == STATUS_LOADING)
        show(footer, getLoadFailViewId(), status == STATUS_FAIL)
        show(footer, getLoadEndViewId(), status == STATUS_END)
    }

    private fun show(footer: View, id: Int, visible: Boolean) {
        if (id != 0) footer.findViewById<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        const val STATUS_DEFAULT = 1
        const val STATUS_LOADING = 2
        const val STATUS_FAIL = 3
        const val STATUS_END = 4
    }
}
