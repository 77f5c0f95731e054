package com.dradenor.net.perf;

import okhttp3.Call;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.EventListener;

/**
 * Per-call event listener that times the phases of one HTTP call (dns, connect, tls, whole call)
 * into an {@link HttpPerfMeter} and hands the meter to the callback once the call ends or fails.
 */
public class HttpEventListener extends EventListener {
    private final IHttpPerfCallback mCallback;
    private final HttpPerfMeter mMeter = new HttpPerfMeter();
    private boolean mReported;

    public HttpEventListener(IHttpPerfCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void callStart(Call call) {
        try {
            mMeter.putPerfMap("url", call.request().url().toString());
        } catch (Throwable ignored) {
            // the url stays empty when the request cannot be read
        }
        mMeter.start("total");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        mMeter.putPerfMap("host", domainName);
        mMeter.start("dns");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        mMeter.end("dns");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            mMeter.putPerfMap("ip", inetSocketAddress.getAddress().getHostAddress());
        }
        mMeter.start("connect");
    }

    @Override
    public void secureConnectStart(Call call) {
        mMeter.start("tls");
    }

    @Override
    public void requestHeadersStart(Call call) {
        // Headers are written on an established connection: connect and tls phases are over.
        mMeter.end("tls");
        mMeter.end("connect");
    }

    @Override
    public void callEnd(Call call) {
        report(true, null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        report(false, ioe);
    }

    private synchronized void report(boolean success, IOException error) {
        if (mReported) {
            return;
        }
        mReported = true;
        mMeter.end("total");
        if (error != null) {
            mMeter.putPerfMap("error", error.getClass().getSimpleName() + ": " + error.getMessage());
        }
        if (mCallback != null) {
            mCallback.onResult(success, mMeter);
        }
    }
}
