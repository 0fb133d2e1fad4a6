/*
 * Reacts to ad lifecycle events on the media folder screen. Only onAdStart acts, by hiding the tab
 * container through the fragment's binding; every other callback is empty.
 */
package app.cast.mediacontrol

import app.ads3.AdEventListener
import binding.FragmentMediaFolderBinding
import app.util2.hide

/**
 * 广告状态监听器
 * 处理文件夹界面广告的显示状态变化
 */
class FolderAdListener(@JvmField val fragment: MediaFolderFragment) : AdEventListener {

    // 广告开始显示时隐藏标签容器
    override fun onAdStart() {
        (fragment.binding as FragmentMediaFolderBinding).tabContainer.hide()
    }

    override fun onAdShown() {
        // 广告显示回调，不做处理
    }

    override fun onAdReady() {
        // 广告准备就绪回调，不做处理
    }

    override fun onAdClose() {
        // 广告关闭回调，不做处理
    }

    /**
     * The success flag is ignored, whether true or false.
     */
    override fun onAdCompleted(isSuccess: Boolean) {
    }

    override fun onAdOpen() {
    }
}
