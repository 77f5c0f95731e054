/*
 * Puts a directory on the context class loader's native library search path; any failure is
 * printed and swallowed, never thrown.
 */
package com.tencent.dynamicso;

import android.content.Context;

import java.io.File;

public class LibraryPathInstaller {

    public static void installLibraryPath(Context context, File libraryDirectory) {
        try {
            NativeLibraryPathInstaller.installNativeLibraryPath(context.getClassLoader(),
                    libraryDirectory);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
