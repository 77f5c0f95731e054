/*
 * Declares the JNI entry points for the base-util native code; the package-private constructor and
 * static methods keep them callable only from this package.
 */
package com.syronix.baseutil;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class NativeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    NativeHelper() {
    }

    static native String nativeInitBaseUtil(Context context, String input);

    static native boolean nativeSetToken(Context context, String first, String second, String third);

    static native String nativeGetKey(String input);

    static native String nativeGetSign(String input);

    static native String nativeGetRandom();

}
