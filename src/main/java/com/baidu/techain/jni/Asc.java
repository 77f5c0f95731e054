/*
 * Loads the native library techain once when the class is initialized and declares native entry
 * points into it; a load failure is swallowed, so the class still loads but any native call then
 * fails with UnsatisfiedLinkError.
 */
package com.baidu.techain.jni;

import com.baidu.media.StackTraceUtil;

public class Asc {

    static {
        try {
            System.loadLibrary("techain");
        } catch (Throwable e) {
            int unused = StackTraceUtil.NONE;
        }
    }

    public native byte[] ar(byte[] src, byte[] key);

    public native byte[] dr(byte[] src, byte[] key);

    public native byte[] ac(byte[] src, byte[] key);

    public native byte[] dc(byte[] src, byte[] key);

    public native byte[] acn(byte[] src, byte[] key);

    public native byte[] dcn(byte[] src, byte[] key);

    public native int df(String pri, String pub, byte[] des);

    public static native String fai(String appVersion, String appId, String ak);

}
