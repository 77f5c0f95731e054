package com.baidu.media;

import android.os.Build;

/**
 * Whether the Flutter pages (profile, half-screen login) can be used on this device: the Flutter
 * engine ships only for ARM (arm64-v8a, armeabi-v7a) and x86_64, so a device whose supported ABIs
 * include none of them stays on the native pages. The answer is also sent as the "abis" request
 * parameter.
 */
public final class FlutterProfileSwitch {

    public static final FlutterProfileSwitch INSTANCE = new FlutterProfileSwitch();
    public static final FlutterProfileSwitch instance = INSTANCE;

    private static final String[] FLUTTER_ABIS = {"arm64-v8a", "armeabi-v7a", "x86_64"};

    private volatile Boolean enabled;

    private FlutterProfileSwitch() {
    }

    public boolean isEnabled() {
        Boolean cached = enabled;
        if (cached == null) {
            cached = supportsFlutterAbi();
            enabled = cached;
        }
        return cached;
    }

    /** The Flutter half-screen login is offered where the Flutter pages can run. */
    public static boolean isFlutterLoginEnabled() {
        return INSTANCE.isEnabled();
    }

    private static boolean supportsFlutterAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            for (String flutterAbi : FLUTTER_ABIS) {
                if (flutterAbi.equals(abi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
