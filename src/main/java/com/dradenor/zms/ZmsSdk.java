/*
 * Sets up and tears down the native SDK. Using either static method initializes ZmsObject first,
 * so its libraries are loaded before any native call. initSdk binds the JVM once, records storage
 * and screen data in ZmsUtils, checks codec support, and returns the result of the native init.
 * releaseSdk does the native release and then clears the arc log callback.
 */
package com.dradenor.zms;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.PrintLog;
import com.dradenor.zms.utils.DeviceUtils;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;

public class ZmsSdk extends ZmsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int initSdk(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 81973, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // This is double-checked locking: the outer test avoids the lock once setup is done, and
        // the inner test stops two threads from both binding. A null context leaves the flag
        // false, so a later call with a context can still bind. dohPath then stays empty.
        if (!ZmsUtils.isJvmInitialized) {
            synchronized (ZmsUtils.jvmInitLock) {
                if (!ZmsUtils.isJvmInitialized && context != null) {
                    nativeInitJVM(context.getApplicationContext());
                    ZmsUtils.isJvmInitialized = true;
                }
            }
        }
        String dohPath = "";
        if (context != null) {
            File file = context.getExternalFilesDir("DOH");
            if (file != null) dohPath = file.getPath();
            file = context.getExternalCacheDir();
            // Falls back to internal cache storage when external storage is unavailable.
            if (file == null) file = context.getCacheDir();
            // The integer division gives whole GiB, rounded down. For example, 5,905,580,032 bytes
            // (5.5 GiB) becomes 5, and anything under 1 GiB becomes 0.
            ZmsUtils.availableBlockSize = DeviceUtils.getAvailableBlockSize(file.getPath()) / (1024 * 1024 * 1024);
            ZmsUtils.screeResolution = DeviceUtils.getScreenResolution(context);
        }
        DeviceUtils.checkCodecSupported();
        return nativeInitSdk(dohPath);
    }

    native public static void setPrintLogCallback(PrintLog callBack);

    native private static void nativeInitJVM(Context context);

    native private static int nativeInitSdk(String str);

    native public static void setArcLogCallback(IArcLogCallback callBack, boolean realTime);


    /**
     * The native release runs first, and only then is the arc log callback replaced with null.
     */
    public static void releaseSdk() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 81974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nativeReleaseSdk();
        setArcLogCallback(null, false);
    }

    native private static void nativeReleaseSdk();
}
