/*
 * Listens for the outcome of a command: an error writes a decoded message to the activity log, and
 * a success sets the shared controller's playback state to IDLE.
 */
package app.cast.mediacontrol

import app.buffer.BillingBridge as StringCipher
import app.sellero.CastMediaController
import app.sellero.PlaybackState
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import app.devices.LogUtil as MmapLogWriter

/**
 * 错误记录监听器
 */
class ErrorLoggingListener : ResponseListener<Any?> {

    // 错误回调，写入日志
    override fun onError(error: ServiceCommandError) {
        // Only this fixed decoded text is logged; the error object is not included.
        val msg = StringCipher.decode("", "")
        MmapLogWriter.logActivity(msg)
    }

    // 成功回调，重置播放状态为空闲
    override fun onSuccess(`object`: Any?) {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.IDLE)
    }
}
