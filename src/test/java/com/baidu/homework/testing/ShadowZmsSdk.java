package com.baidu.homework.testing;

import android.content.Context;

import com.dradenor.zms.callback.PrintLog;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.callback.IArcLogCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ZMS media SDK with no native library on the JVM: its init reports failure (as the native init does
 * when the engine can't start), so the player's own code runs up to it; its log hooks and release do
 * nothing. Use it together with {@link ShadowZmsObject}.
 */
@Implements(ZmsSdk.class)
public class ShadowZmsSdk extends ShadowZmsObject {

    @Implementation
    protected static int initSdk(Context context) {
        return -1;
    }

    @Implementation
    protected static void setPrintLogCallback(PrintLog callBack) {
    }

    @Implementation
    protected static void setArcLogCallback(IArcLogCallback callBack, boolean realTime) {
    }

    @Implementation
    protected static void releaseSdk() {
    }
}
