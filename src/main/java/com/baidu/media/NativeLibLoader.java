package com.baidu.media;

import android.content.Context;
import android.os.Build;

/**
 * Loads native libraries through {@link System} and maps library names.
 */
public final class NativeLibLoader implements NativeLibraryLinker.LibraryLoader {

    NativeLibLoader() {
    }

    /**
     * Loads a native library, falling back to the app's own copy when the system loader cannot find it
     * (see {@link NativeLibraryLinker}).
     */
    public static void loadLibrary(Context context, String libName) {
        new NativeLibraryLinker(new NativeLibLoader()).loadLibrary(context, libName);
    }

    @Override
    public String stripLibraryName(String libname) {
        // Drops three characters at each end, so "libfoo.so" becomes "foo". Names shorter than six
        // characters throw StringIndexOutOfBoundsException.
        return libname.substring(3, libname.length() - 3);
    }

    @Override
    public void loadFromPath(String path) {
        System.load(path);
    }

    @Override
    public String[] getSupportedAbis() {
        // Falls back to CPU_ABI, plus CPU_ABI2 when it is not empty, if SUPPORTED_ABIS is empty.
        if (Build.SUPPORTED_ABIS.length > 0)
            return Build.SUPPORTED_ABIS;
        String cpuAbi2 = Build.CPU_ABI2;
        if (!StringUtils2.isEmpty(cpuAbi2))
            return new String[] { Build.CPU_ABI, cpuAbi2 };
        return new String[] { Build.CPU_ABI };
    }

    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }

    @Override
    public String mapLibraryName(String libName) {
        // Names already in "lib*.so" form are returned unchanged
        if (libName.startsWith("lib") && libName.endsWith(".so"))
            return libName;

        // On Android "foo" maps to "libfoo.so".
        return System.mapLibraryName(libName);
    }
}
