/*
 * Walks the device's network interfaces and returns the text form of the first non-loopback IPv4
 * address, or an empty string when there is none or enumeration fails.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 获取本机 IP
 */
public class IpGetUtil {

    /** 第一个非回环 IPv4 地址（WiFi 或移动网络），没有网络时返回 "" **/
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The interfaces and their addresses are checked in enumeration order, so with
                    // several active networks the first one listed wins. IPv6 addresses are
                    // skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogHelper.e("IpGetUtil", e.toString());
        }
        return "";
    }
}
