/*
 * Finds the device's own IPv4 address on the local network. getLocalIpAddress first checks
 * isWifiConnected. When Wi-Fi is down, it calls a WifiManager method by reflection, and if that
 * returns true, it scans network interfaces: first those whose names contain either of two fixed
 * substrings, then any address matching ADDRESS_PATTERN. In every other case it unpacks the
 * integer address from WifiManager's connection info. A null result means no address was found.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.buffer.BillingBridge;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * IP 地址工具类：用于获取设备本机 IP。
 * - Wi‑Fi 未连接且热点开启：从 NetworkInterface 中查找地址。
 * - 其他情况：返回 WifiManager.getConnectionInfo() 中的 IP。
 */
public final class IpAddressUtils {

    /**
     * Addresses in the second interface scan must match this pattern as a whole via matches(), not
     * merely contain it.
     */
    public static final Pattern ADDRESS_PATTERN = Pattern.compile(BillingBridge.decodeString("", ""));

    /**
     * 判断当前设备是否已连接 Wi‑Fi。
     *
     * @param context 上下文
     * @return 已连接 Wi‑Fi 返回 true，否则 false
     */
    public static boolean isWifiConnected(Context context) {
        // A null context, or a missing ConnectivityManager, is reported as not connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(BillingBridge.decodeString("", ""));
        if (cm == null) {
            return false;
        }
        // A null NetworkInfo for the Wi-Fi type also counts as not connected.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * 获取本机 IP 地址。
     * - Wi‑Fi 未连接且热点开启时，从 NetworkInterface 中查找
     * - 否则使用 WifiManager 的连接信息
     *
     * @param context 上下文
     * @return 本机 InetAddress，获取失败返回 null
     * @throws UnknownHostException 当无法根据 IP 建立 InetAddress 时抛出
     */
    public static InetAddress getLocalIpAddress(Context context) throws UnknownHostException {
        if (!isWifiConnected(context)) {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                    .getSystemService(BillingBridge.decodeString("", ""));
            boolean isHotspot = false;
            try {
                // Any reflection failure leaves isHotspot false and falls through to the
                // connection-info path. That includes a missing method, a null WifiManager, or a
                // null or non-Boolean result that fails to unbox.
                Method method = wm.getClass().getDeclaredMethod(BillingBridge.decodeString("", ""));
                method.setAccessible(true);
                isHotspot = (Boolean) method.invoke(wm);
            } catch (Throwable ignored) {
                // 反射失败不影响
            }
            if (isHotspot) {
                String hotspotIp = null;
                ArrayList<String> ipv4List;
                try {
                    ipv4List = new ArrayList<>();
                    // First pass: only interfaces whose names contain either decoded substring are
                    // searched, keeping non-loopback addresses of exactly 4 bytes, which means
                    // IPv4. The first one collected is used.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        if (intf.getName().contains(BillingBridge.decodeString("", ""))
                                || intf.getName().contains(BillingBridge.decodeString("", ""))) {
                            for (Enumeration<InetAddress> addr = intf.getInetAddresses(); addr.hasMoreElements();) {
                                InetAddress inetAddress = addr.nextElement();
                                if(inetAddress.isLoopbackAddress())continue;
                                if (inetAddress.getAddress().length == 4) {
                                    ipv4List.add(inetAddress.getHostAddress());
                                }
                            }
                        }
                    }
                    // An empty result and a SocketException both end as null, which sends control
                    // to the second scan below.
                    if(ipv4List.isEmpty()){
                        ipv4List = null;
                    }
                } catch (SocketException e) {
                    Log.e(BillingBridge.decodeString("", ""), e.toString());
                    ipv4List = null;
                }
                if (ipv4List != null && !ipv4List.isEmpty()) {
                    hotspotIp = ipv4List.get(0);
                }
                // The second pass covers every interface and runs only when the first pass found
                // nothing.
                if(hotspotIp == null){
                    try {
                        String selectedAddress = null;
                        Enumeration<NetworkInterface> enumeration = NetworkInterface
                                .getNetworkInterfaces();
                        if (enumeration == null) {
                            // Returns null at once, without falling back to the WifiManager
                            // connection info.
                            return null;
                        }
                        // 名称匹配的网卡优先，否则取最后一个符合条件的地址
                        search:
                        while (enumeration.hasMoreElements()) {
                            NetworkInterface nif = enumeration.nextElement();
                            String nifName = nif.getName();
                            Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress inetAddress = inetAddresses.nextElement();
                                String hostAddress = inetAddress.getHostAddress();
                                // For example, if interfaces A and then B each have a matching
                                // address and only B's lowercased name contains the substring, B's
                                // address is chosen and the search stops. If neither name matches,
                                // the last matching address seen is kept.
                                if (ADDRESS_PATTERN.matcher(hostAddress).matches() && !inetAddress.isLinkLocalAddress() && !inetAddress.isLoopbackAddress()) {
                                    if (nifName.toLowerCase(Locale.US).contains(BillingBridge.decodeString("", ""))) {
                                        selectedAddress = inetAddress.getHostAddress();
                                        break search;
                                    }
                                    selectedAddress = inetAddress.getHostAddress();
                                }
                            }
                        }
                        hotspotIp = selectedAddress;
                    } catch(SocketException e) {

                    }
                }
                // A null hotspotIp, from either pass or from a swallowed SocketException in the
                // second, returns null instead of using connection info. getByName on a numeric
                // address string parses it without a DNS lookup.
                return hotspotIp != null ? InetAddress.getByName(hotspotIp) : null;
            }
        }
        // Reached when Wi-Fi is connected, or when the reflective check did not return true.
        WifiManager wm = (WifiManager) context.getSystemService(BillingBridge.decodeString("", ""));
        WifiInfo info = wm.getConnectionInfo();
        if (info == null) {
            return null;
        }
        int ip = info.getIpAddress();
        // An address value of 0 is treated as no address.
        if (ip == 0) {
            return null;
        }
        // getIpAddress packs the first octet into the lowest byte. For example, 0x0A01A8C0 unpacks
        // to C0, A8, 01 and 0A, which is 192.168.1.10.
        byte[] ipBytes = { (byte) (ip & 0xFF), (byte) (ip >>  8 & 0xFF),
                (byte) (ip >> 16 & 0xFF), (byte) (ip >> 24 & 0xFF) };
        return InetAddress.getByAddress(ipBytes);
    }

}
