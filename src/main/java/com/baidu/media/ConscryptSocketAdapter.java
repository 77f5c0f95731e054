/*
 * Configures TLS sockets on Android 10 and later (SDK 29+) through the platform SSLSockets and
 * SSLParameters APIs. buildIfSupported hands out an adapter only on Android at that level, and
 * only when the internal conscrypt parameters class loads. setProtocols then turns on session
 * tickets and writes the ALPN list. selectedProtocol reads back the negotiated name.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * conscrypt:通过系统SSLSockets/SSLParameters API配置会话票据与ALPN协议
 */
@SuppressLint("NewApi")
public class ConscryptSocketAdapter extends PlatformSocketAdapter {

    ConscryptSocketAdapter(Class<?> conscryptClass) {
        // Only the loaded class reaches the superclass; its other four arguments are null.
        super(conscryptClass, null, null, null, null);
    }

    /**
     * 构造一个实例，当前环境不支持时返回null
     *
     */
    public static Platform buildIfSupported() {
        if (!Platform.isAndroid()) return null;

        try {
            // The SDK check runs before Class.forName, so older devices return null without trying
            // to load the class.
            if (PlatformSocketAdapter.getSdkVersion() >= 29) {
                Class<?> paramsClass = Class.forName("com.android.org.conscrypt.SSLParametersImpl");
                return new ConscryptSocketAdapter(paramsClass);
            }
        } catch (ClassNotFoundException ignored) {
        }

        return null;
    }

    private void enableSessionTickets(SSLSocket sslSocket) {
        // Sockets that SSLSockets does not accept are left unchanged, so setUseSessionTickets is
        // never called on them.
        if (SSLSockets.isSupportedSocket(sslSocket)) {
            SSLSockets.setUseSessionTickets(sslSocket, true);
        }
    }

    @Override
    public String selectedProtocol(SSLSocket socket) {
        String alpnResult = socket.getApplicationProtocol();
        // An empty result, meaning no ALPN protocol was agreed, is reported as null, the same as a
        // missing one.
        if (alpnResult == null || alpnResult.isEmpty()) {
            return null;
        }
        return alpnResult;
    }

    @Override
    @SuppressLint("NewApi")
    public void setProtocols(SSLSocket sslSocket, String hostname, List<HttpProtocol> protocols) throws IOException {
        try {
            enableSessionTickets(sslSocket);
            SSLParameters params = sslSocket.getSSLParameters();
            List<String> protocolNames = Platform.alpnProtocolNames(protocols);
            // The array keeps the list's order, and that order is the preference order sent to the
            // peer.
            params.setApplicationProtocols(protocolNames.toArray(new String[0]));
            sslSocket.setSSLParameters(params);
        } catch (IllegalArgumentException e) {
            // A rejected parameter set surfaces to callers as an IOException that keeps the
            // original as its cause.
            throw new IOException("Android internal error", e);
        }
    }
}
