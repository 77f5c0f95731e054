package com.dradenor.org.chromium.base;

/**
 * Check made before a generated JNI class hands out its native implementation: when the library
 * loader has registered a provider and it reports the native methods as not yet registered, the
 * call would crash in native code, so it fails here with a clear error instead. Without a
 * provider nothing is checked.
 */
public final class NativeLibraryLoadedStatus {

    /** Tells whether the JNI methods are registered (all of them, or those of the main dex). */
    public interface NativeLibraryLoadedStatusProvider {
        boolean areMainDexNativeMethodsReady();

        boolean areNativeMethodsReady();
    }

    private static volatile NativeLibraryLoadedStatusProvider sProvider;

    private NativeLibraryLoadedStatus() {
    }

    public static void setProvider(NativeLibraryLoadedStatusProvider provider) {
        sProvider = provider;
    }

    public static void checkLoaded(boolean isMainDex) {
        NativeLibraryLoadedStatusProvider provider = sProvider;
        if (provider == null) {
            return;
        }
        boolean ready = isMainDex ? provider.areMainDexNativeMethodsReady() : provider.areNativeMethodsReady();
        if (!ready) {
            throw new IllegalStateException("Native method called before the native library was ready.");
        }
    }
}
