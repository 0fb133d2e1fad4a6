// Stand-in for BaseRecyclerViewAdapterHelper's list adapter (not served): rows of data, item clicks, and a load-more footer that asks for the next page.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreView

abstract class BaseQuickAdapter<T, K : RecyclerView.ViewHolder>(private val layoutResId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    }

    var data: MutableList<T> = ArrayList()
    private var loadMoreView: LoadMoreView? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var itemClickListener: OnItemClickListener? = null
    private var loading = false

    /** Makes the row holder of one item view. */
    abstract fun createHolder(view: View): K

    /** Shows [item] in [holder]. */
    protected abstract fun convert(holder: K, item: T)

    fun setNewData(list: List<T>?) {
        data = if (list == null) ArrayList() else ArrayList(list)
        loading = false
        loadMoreView?.status = LoadMoreView.STATUS_DEFAULT
        notifyDataSetChanged()
    }

    fun addData(list: Collection<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setLoadMoreView(view: LoadMoreView) {
        loadMoreView = view
    }

    /**
     * The recyclerView argument is ignored and only the listener is kept, unlike
     * BaseRecyclerViewAdapterHelper, where this call also turns load more on and attaches the
     * adapter to that RecyclerView.
     */
    fun setOnLoadMoreListener(listener: RequestLoadMoreListener, recyclerView: RecyclerView?) {
        loadMoreListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /** The page asked for has come in: the footer may ask again. */
    fun loadMoreComplete() {
        loading = false
        loadMoreView?.status = LoadMoreView.STATUS_DEFAULT
        if (hasFooter()) notifyItemChanged(data.size)
    }

    /**
     * No footer row appears until setLoadMoreView is called, unlike the library, which starts with
     * a default load-more view.
     */
    private fun hasFooter() = loadMoreView != null && loadMoreListener != null && data.isNotEmpty()

    override fun getItemCount(): Int = data.size + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position == data.size) FOOTER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == FOOTER) {
            return object : RecyclerView.ViewHolder(inflater.inflate(loadMoreView!!.getLayoutId(), parent, false)) {}
        }
        val holder = createHolder(inflater.inflate(layoutResId, parent, false))
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(this, it, position)
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != FOOTER) {
            convert(holder as K, data[position])
            return
        }
        val footer = loadMoreView!!
        if (footer.status == LoadMoreView.STATUS_DEFAULT && !loading) {
            loading = true
            footer.status = LoadMoreView.STATUS_LOADING
            holder.itemView.post { loadMoreListener?.onLoadMoreRequested() }
        }
        footer.convert(holder.itemView)
    }

    companion object {
        private const val FOOTER = 0x222
    }
}
