/*
 * Java front end for native last-mile and ping-RTT probes: the start and stop methods pass their
 * arguments straight to native code, and results come back through onEvent, which relays each
 * event code and its bytes to the Callback given at construction.
 */
package com.baidu.rtc.ndk;

import androidx.annotation.Keep;

public class NdkAdapter {

    public interface Callback {
        void onEvent(int event, byte[] data);
    }

    private Callback callback = null;
    private long handle = 0;

    public NdkAdapter() {
    }

    public NdkAdapter(Callback cb) {
        callback = cb;
    }

    public void startLastMile(String module, int times, int policy, int period, long timestamp) {
        nativeStartLastmile(module, times, policy, period, timestamp);
    }

    public void startPingRtt(String url, String ip)  {
        nativeStartPingRtt(url, ip);
    }

    public void stopLastMile() {
        nativeStopLastmile();
    }

    public void stopPingRtt() {
        nativeStopPingRtt();
    }

    @Keep
    private void onEvent(int event, byte[] data) {
        if (callback != null) {
            callback.onEvent(event, data);
        }
    }

    private native void nativeStartLastmile(String module, int times, int policy, int period, long timestamp);
    private native void nativeStartPingRtt(String url, String ip);

    private native void nativeStopLastmile();
    private native void nativeStopPingRtt();
}
