/*
 * Handles a media item picked from the web video sheet. The sheet is closed first. An item whose
 * mime type equals a decoded value goes through ResultFilter, which reports back through onResult;
 * any other item plays at once. onResult plays the filtered item only while the fragment is still
 * alive.
 */
package app.cast.mediacontrol

import app.api.ResultFilter
import app.api.WebVideoSheet
import app.buffer.BillingBridge as StringCipher
import app.sellero.MediaInfo2 as MediaFile
import app.sellero.MediaItem

/**
 * 媒体操作监听器
 * 处理媒体选择与筛选结果回调
 */
class PhotoActionListener(@JvmField val fragment: MediaCastFragment) :
    WebVideoSheet.OnSelectListener, ResultFilter.ResultCallback {

    // 视频/媒体选择回调
    override fun onSelect(sheet: WebVideoSheet, item: MediaFile) {
        sheet.dismiss()
        StringCipher.decode("", "")
        val mimeType = item.mimeType
        if (StringCipher.decode("", "") == mimeType) {
            val resultFilter =
                ResultFilter(fragment.activity, PhotoActionListener(fragment))
            resultFilter.submit(item)
        } else {
            fragment.playMedia(item, false)
        }
    }

    // 通用结果回调
    override fun onResult(item: MediaItem) {
        if (fragment.isAlive) {
            fragment.playMedia(item, false)
        }
    }
}
