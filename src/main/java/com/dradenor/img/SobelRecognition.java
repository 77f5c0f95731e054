/*
 * Loads the sobel_recognition native library once, when the class is first used, and exposes its
 * single native entry point.
 */
package com.dradenor.img;

import com.baidu.media.NativeLibLoader;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;

public class SobelRecognition {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        try {
            System.loadLibrary("sobel_recognition");
        } catch (Throwable th) {
            // fall back to loading the library through the application context
            try {
                // If this also fails, the error is dropped, and calling the native method then
                // throws UnsatisfiedLinkError.
                NativeLibLoader.loadLibrary(BaseAppManager.getApplication(), "sobel_recognition");
            } catch (Throwable unused) {
            }
        }
    }

    public static native void recognitionReturn(int[] iArr, int[] iArr2, int i, int i2, double d, double d2, double d3, int i3);
}
