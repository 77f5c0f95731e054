/*
 * Picks the socket factory for a connection. For SSL, it uses the SSL context's factory if one is
 * set, else the stored SSL factory, else the platform default. For plain sockets, it uses the
 * stored factory or the platform default.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SocketFactoryHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SocketFactory socketFactory;
    private SSLContext sslContext;
    private SSLSocketFactory sslSocketFactory;

    SocketFactoryHolder() {
    }

    public SocketFactory getSocketFactory(boolean isSsl) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isSsl ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 11900, new Class[]{Boolean.TYPE}, SocketFactory.class);
        if (result.isSupported) {
            return (SocketFactory) result.result;
        }
        if (isSsl) {
            SSLContext context = this.sslContext;
            // A set SSL context takes priority over any stored sslSocketFactory.
            if (context != null) {
                return context.getSocketFactory();
            }
            return this.sslSocketFactory != null ? this.sslSocketFactory : SSLSocketFactory.getDefault();
        }
        SocketFactory socketFactory;
        if (this.socketFactory != null) {
            socketFactory = this.socketFactory;
        } else {
            socketFactory = SocketFactory.getDefault();
        }
        return socketFactory;
    }

    /**
     * Passing null restores the fallback to sslSocketFactory or the platform default.
     */
    public void setSslContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }
}
