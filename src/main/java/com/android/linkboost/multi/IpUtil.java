/*
 * Finds a non-loopback IPv4 address as a dotted string, either by scanning network interfaces
 * whose display names start with "ccmni" or "rmnet", or from a given list of LinkAddress entries.
 * Both methods return the first match and fall back to "" when nothing matches or an exception is
 * thrown, so callers must treat "" as "no address".
 */
package com.android.linkboost.multi;

import android.net.LinkAddress;

import com.android.linkboost.multi.log.MpAccLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class IpUtil {
    public static String getSrcIpv4() {
        try {
            // getNetworkInterfaces can return null when no interfaces are found, hence the check
            // below.
            Enumeration eInterface = NetworkInterface.getNetworkInterfaces();
            if (eInterface == null) {
                MpAccLog.e("IpUtil", "getSrcIpv4: Enumeration is null");
                return "";
            }
            while (eInterface.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) eInterface.nextElement();
                if (intf == null || intf.getDisplayName() == null) {
                    continue;
                }
                // Only interfaces with these name prefixes are searched; one named "wlan0" is
                // skipped even if it holds an IPv4 address.
                if (intf.getDisplayName().startsWith("ccmni") || intf.getDisplayName().startsWith(
                        "rmnet")) {
                    Enumeration eAddress = intf.getInetAddresses();
                    if (eAddress == null) {
                        MpAccLog.e("IpUtil", "getSrcIpv4: InetAddress is null");
                        continue;
                    }
                    while (eAddress.hasMoreElements()) {
                        InetAddress inetaddress = (InetAddress) eAddress.nextElement();
                        // IPv6 and loopback addresses are passed over; the first IPv4 address on
                        // the first matching interface, in enumeration order, wins.
                        if (!inetaddress.isLoopbackAddress() && inetaddress instanceof Inet4Address) {
                            MpAccLog.i("IpUtil", "getMobileSrcIpv4: " + inetaddress.getHostAddress());
                            return inetaddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MpAccLog.e("IpUtil", "getSrcIpv4: " + e);
        }
        return "";
    }

    public static String getIpv4FromLinkAddresses(List<LinkAddress> addresses) {
        try {
            // A null list throws here, is caught, and yields "".
            for (LinkAddress address : addresses) {
                if (!address.getAddress().isLoopbackAddress() && address.getAddress() instanceof Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
