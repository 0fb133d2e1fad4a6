/*
 * Broadcast receiver that, for intents whose action matches a decoded string, looks up the active
 * network and the Wi-Fi connection info and reports them to an optional listener. It logs the
 * network type, formats the Wi-Fi IPv4 address and calls onNetworkChanged with that address and a
 * Wi-Fi flag. Without a listener, the intent is dropped after the network lookup.
 */
package app.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.buffer.BillingBridge
import app.devices.LogUtil as MmapLogWriter
import text.StringBuilders
import app.util2.IpAddressUtils
import java.util.regex.Pattern

class NetworkChangeReceiver(val listener: NetworkChangeListener?) : BroadcastReceiver() {
    interface NetworkChangeListener {
        fun onNetworkChanged(ipAddress: String?, isConnectedToWifi: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (BillingBridge.decodeString("", "") == intent.getAction()) {
            val connectivityManager =
                context.getSystemService(BillingBridge.decodeString("", "")) as ConnectivityManager?
            val networkInfo = if (connectivityManager != null) connectivityManager.getActiveNetworkInfo() else null
            if (listener != null) {
                // This is false when there is no active network, so a disconnected device reports
                // that it is not on Wi-Fi.
                val isConnectedToWifi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                if (networkInfo != null) {
                    MmapLogWriter.logCommon(BillingBridge.decodeString("", "") + (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
                } else {
                    MmapLogWriter.logCommon(BillingBridge.decodeString("", ""))
                }
                val pattern: Pattern = IpAddressUtils.ADDRESS_PATTERN
                var ipAddress = ""
                val wifiInfo =
                    (context.getSystemService(BillingBridge.decodeString("", "")) as WifiManager).getConnectionInfo()
                // A missing connection info and an unassigned address both read as 0, which leaves
                // the address as an empty string.
                val ip = if (wifiInfo != null) wifiInfo.getIpAddress() else 0
                if (ip != 0) {
                    // The int holds the address low byte first, so 0x0101A8C0 yields the octets
                    // 192, 168, 1 and 1 in that order, joined by decoded separators.
                    ipAddress = ((ip and 0xFF).toString() + BillingBridge.decodeString("", "")
                            + (ip shr 8 and 0xFF) + BillingBridge.decodeString("", "")
                            + (ip shr 16 and 0xFF) + BillingBridge.decodeString("", "")
                            + (ip shr 24 and 0xFF))
                }
                val status = StringBuilders.of("", "")
                    .append(BillingBridge.decodeString("", "")).append(isConnectedToWifi).toString()
                BillingBridge.decodeString("", "")
                listener.onNetworkChanged(ipAddress, isConnectedToWifi)
            }
        }
    }

    companion object {
        init {
            BillingBridge.decodeString("", "")
        }
    }
}
