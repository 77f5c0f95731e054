package com.syronix.baseutil;

/**
 * Key access of the base util native library: the key for a given input (the app's version code)
 * as the native side derives it. Answers null while the native library is not loaded.
 */
public final class NativeKeys {

    private NativeKeys() {
    }

    /** The native key for input, or null when the native library is unavailable. */
    public static String getKey(String input) {
        try {
            return NativeHelper.nativeGetKey(input);
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }
}
