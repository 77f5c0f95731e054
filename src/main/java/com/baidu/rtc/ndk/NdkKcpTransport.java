/*
 * Wraps one native transport instance identified by the long handle that nativeInit returns in the
 * constructor. Every public method takes the object's lock and checks the handle first. If it is
 * zero, because init gave none or destroy already ran, connect, networkChange, poll and send
 * return -1 and destroy returns. Otherwise the handle is passed to the matching native call.
 * destroy clears the handle under the lock and frees it afterwards, so later calls see zero and
 * each native instance is released at most once.
 */
package com.baidu.rtc.ndk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NdkKcpTransport {
    // Native interface callback event definition.
    public interface NativeCallback {
        void onEvent(int out, int id, String content);

        // Receive NDK message.
        void onMessage(String data);

        @Retention(RetentionPolicy.SOURCE)
        @interface FailTypeId {
            int ON_FAIL_CONNECT_TIMEOUT_ID = 1;
            int ON_FAIL_DNS_RESOLVE_ID = 2;
            int ON_FAIL_IDLE_TIMEOUT_ID = 3;
        }
    }
    private NativeCallback callback;
    /**
     * Zero means there is no native instance. Outside the constructor it is written only while
     * holding the lock.
     */
    private volatile long handle;
    private int flags;
    private int mode;

    public NdkKcpTransport(NativeCallback cb, int out, int flag, String configInfo,
                     String transportExt) {
        handle = 0;
        callback = cb;
        mode = out;
        flags = flag;
        handle = nativeInit(cb, out, flag, configInfo, transportExt);
    }

    public int connect(String url, int port, String args) {
        // The lock covers both the zero check and the native call.
        synchronized (this) {
            if (handle == 0) {
                return -1;
            }
            return nativeConnect(handle, url, port, args);
        }
    }

    /**
     * The handle is copied and zeroed inside the lock, so if two destroy calls race only one gets
     * the nonzero value to release. The native release itself runs outside the lock.
     */
    public void destroy() {
        long tumpHandle;
        synchronized (this) {
            if (handle == 0) {
                return;
            }
            tumpHandle = handle;
            handle = 0;
        }
        nativeDestroy(tumpHandle);
    }

    public int networkChange(int type) {
        synchronized (this) {
            if (handle == 0) {
                return -1;
            }
            return nativeNetworkChange(handle, type);
        }
    }

    public int poll() {
        synchronized (this) {
            if (handle == 0) {
                return -1;
            }
            return nativePoll(handle);
        }
    }

    public int send(String args) {
        synchronized (this) {
            if (handle == 0) {
                return -1;
            }
            return nativeSend(handle, args);
        }
    }

    private native long nativeInit(NativeCallback cb, int out, int flag, String configInfo,
                                   String transportExt);

    private native int nativeConnect(long hnd, String url, int port, String connectE);

    private native int nativeDestroy(long hnd);

    private native int nativeNetworkChange(long hnd, int networkType);

    private native int nativePoll(long hnd);

    private native int nativeSend(long hnd, String args);
}
