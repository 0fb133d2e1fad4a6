/*
 * Observes the folder adapter and builds a horizontal strip of folder tabs by hand inside
 * leftContainer, instead of letting a list view lay them out. When the adapter reports loading,
 * each item gets a new view holder, its label is measured to size the tab, and margins are set by
 * position; the pager adapter then receives the same items. When it is not loading, only the tabs
 * at selectedPosition and targetPosition are rebound. These rebinds rely on the holders that the
 * earlier full build stored as view tags. An empty adapter clears and hides the container.
 */
package app.cast.mediacontrol

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemFolderTabBinding
import binding.FragmentMediaFolderBinding
import app.buffer.BillingBridge as StringCipher
import app.sellero.PlaylistData
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.CastsActivity
import text.StringBuilders as StringBuilderFactory
import ui.BindingViewHolder

/**
 * 媒体文件夹条形视图渲染器
 * 负责渲染界面中的文件夹导航条
 */
class FolderStripRenderer(@JvmField val owner: MediaFolderFragment) :
    RecyclerView.AdapterDataObserver() {

    @SuppressLint("Range")
    override fun onChanged() {
        val countMessage = StringBuilderFactory.of("", "").append(StringCipher.decode("", ""))
            .append(owner.mediaAdapter?.itemCount ?: 0).toString()
        StringCipher.decode("", "")
        val fragment = owner
        val itemCount = fragment.mediaAdapter?.itemCount ?: 0
        // itemCount falls back to 0 when mediaAdapter is null, so a missing adapter takes the
        // empty branch.
        if (itemCount > 0) {
            // 处于加载状态时的渲染逻辑
            if (fragment.mediaAdapter!!.loading) {
                val container = (fragment.binding as FragmentMediaFolderBinding).leftContainer
                // Clearing first keeps tabs from doubling up when loading is reported more than
                // once.
                container.removeAllViews()
                container.visibility = View.VISIBLE
                val sideMargin = fragment.resources.getDimensionPixelOffset(R.dimen.dp_14)
                val itemMargin = fragment.resources.getDimensionPixelOffset(R.dimen.cm_dp_8)
                val itemHeight = fragment.resources.getDimensionPixelOffset(R.dimen.cm_dp_50)
                // AT_MOST with a very large width lets the label report its natural width, and the
                // height is fixed to the 50dp row.
                val measureWidthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
                val measureHeightSpec = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)

                for (i in 0 until itemCount) {
                    // 创建文件夹条目视图
                    val holder = fragment.mediaAdapter!!.createViewHolder(container, 0) as BindingViewHolder<*>
                    // The holder is stored on its view so that the non-loading branch can get it
                    // back by child index.
                    holder.itemView.setTag(R.id.holder_media_folder, holder)

                    val title = (fragment.mediaAdapter!!.getItem(i) as PlaylistData).title
                    val b = holder.binding as ItemFolderTabBinding

                    // An empty or null title marks the all-items folder, and its label depends on
                    // the category: PHOTO gets the all-photos string, and any other category gets
                    // the all-videos string.
                    if (TextUtils.isEmpty(title)) {
                        // 处理无标题的特殊情况
                        if (fragment.mediaAdapter!!.category == CastsActivity.MediaType.PHOTO) {
                            b.colorText.text = holder.itemView.resources.getString(R.string.all_photos)
                        } else {
                            b.colorText.text = holder.itemView.resources.getString(R.string.d12_all_videos)
                        }
                    } else {
                        // 处理有标题的情况
                        b.colorText.text = title
                    }

                    // 设置视图尺寸和边距
                    b.colorText.measure(measureWidthSpec, measureHeightSpec)
                    val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // Each tab is exactly as wide as its label. With three tabs, for example, the
                    // first gets start margin dp_14, the others cm_dp_8, and only the last gets
                    // end margin dp_14.
                    lp.width = b.colorText.measuredWidth
                    lp.marginStart = if (i == 0) sideMargin else itemMargin
                    lp.marginEnd = if (i == itemCount - 1) sideMargin else 0
                    holder.itemView.layoutParams = lp
                    // The layout params are assigned before addView, so the container lays out
                    // with these margins.
                    container.addView(holder.itemView)

                    // 绑定条目数据
                    fragment.mediaAdapter?.bindViewHolder(holder, i)

                    // 第一个元素时同步 closeIcon 的宽度和位置
                    if (i == 0) {
                        (fragment.binding as FragmentMediaFolderBinding).closeIcon.layoutParams =
                            (fragment.binding as FragmentMediaFolderBinding).closeIcon.layoutParams.apply {
                                // Giving closeIcon the first label's width and shifting it by the
                                // side margin lines it up with the first tab.
                                width = b.colorText.measuredWidth
                            }
                        (fragment.binding as FragmentMediaFolderBinding).closeIcon.translationX =
                            sideMargin.toFloat()
                    }
                }
                // The pager gets the strip's item list, or an empty list if mediaAdapter is gone.
                fragment.pagerAdapter?.apply {
                    items = fragment.mediaAdapter?.items ?: ArrayList()
                    notifyDataSetChanged()
                }
            } else {
                // 非加载状态下的渲染逻辑
                val container = (fragment.binding as FragmentMediaFolderBinding).leftContainer
                // This requires a prior full build, and both positions must fall within the
                // current children. Otherwise getChildAt returns null and the tag lookup fails.
                val selectedHolder = container.getChildAt(fragment.selectedPosition)
                    .getTag(R.id.holder_media_folder) as BindingViewHolder<*>
                val playingHolder = container.getChildAt(fragment.targetPosition)
                    .getTag(R.id.holder_media_folder) as BindingViewHolder<*>

                // Only these two tabs are rebound and the rest keep their last binding. If both
                // positions are equal, the same holder is bound twice.
                fragment.mediaAdapter?.bindViewHolder(selectedHolder, fragment.selectedPosition)
                fragment.mediaAdapter?.bindViewHolder(playingHolder, fragment.targetPosition)

                val positionMessage = StringBuilderFactory.of("", "TdQworiY")
                    .append(StringCipher.decode("", "")).append(fragment.selectedPosition)
                    .append(StringCipher.decode("", "")).append(fragment.targetPosition).toString()
                StringCipher.decode("", "")
            }
        } else {
            // 无数据时的处理
            val container = (fragment.binding as FragmentMediaFolderBinding).leftContainer
            container.removeAllViews()
            // GONE is used so that the empty strip takes no layout space.
            container.visibility = View.GONE
        }
    }
}
