/*
 * Adapts Android native-library loading to the FileStorage interface: library names are mapped to
 * and from platform file names, remove loads a library by short name, create loads one by absolute
 * path, and listNames reports the device's supported ABIs.
 */
package com.baidu.media;

import android.os.Build;

public final class AndroidNativeLoader implements MediaFileHelper.FileStorage {
    AndroidNativeLoader() {
    }

    @Override
    public String getPath(String path) {
        // A name already shaped like "libfoo.so" is returned unchanged; a bare "foo" goes through
        // System.mapLibraryName.
        if (path.startsWith("lib") && path.endsWith(".so")) {
            return path;
        }
        return System.mapLibraryName(path);
    }

    // Strips the "lib" prefix and the ".so" suffix.
    @Override
    public String readText(String path) {
        return path.substring(3, path.length() - 3);
    }

    @Override
    public void remove(String path) {
        System.loadLibrary(path);
    }

    @Override
    public void create(String path) {
        System.load(path);
    }

    @Override
    public String[] listNames() {
        String[] strArr = Build.SUPPORTED_ABIS;
        // An empty list falls back to CPU_ABI, followed by CPU_ABI2 when that is set.
        if (strArr.length > 0) {
            return strArr;
        }
        String str = Build.CPU_ABI2;
        if (!StringUtils5.isNullOrEmpty(str)) {
            return new String[]{Build.CPU_ABI, str};
        }
        return new String[]{Build.CPU_ABI};
    }
}
