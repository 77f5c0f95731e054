/*
 * Holds an immutable host and port pair and turns it into an InetSocketAddress or a string. Both
 * methods first ask PatchProxy whether a Robust patch replaces them and, if it does, return the
 * patch's result.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetSocketAddress;

/** Specifies the address and port of a host. */
public class HostPort {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String host;
    private final int port;

    HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    InetSocketAddress toInetSocketAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11661, new Class[0],
                InetSocketAddress.class);
        if (result.isSupported) {
            return (InetSocketAddress) result.result;
        }
        // This constructor tries to resolve the host name, so the call may block on a DNS lookup.
        return new InetSocketAddress(host, port);
    }

    private transient String cachedString;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11662, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built on the first call and reused; the field is transient, so serialization skips it.
        if (cachedString == null) {
            cachedString = String.format("", host, port);
        }
        return cachedString;
    }

}
