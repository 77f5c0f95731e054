/*
 * Plain data holder pairing an integer callback type with a digest string, each read and written
 * through its own getter and setter, with no checks on either value.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

public class SingleCallBack implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int callbackType;
    private String digest;

    public int getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
