package com.baidu.media;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Picks a file handler for the running API level and forwards file checks and installs to it.
 */
public class FileDispatcher {

    private static FileInstaller createDelegate() {
        // API level 26 (Android O) and above gets the modern handler; anything lower falls back to
        // the legacy one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new ModernFileHandler();
        }
        return new LegacyFileHandler();
    }


    /**
     * @return false when no context is given, otherwise the handler's result for the file.
     */
    public static boolean tryDispatch(Context context, File archive) {
        if (context == null) {
            return false;
        }
        FileInstaller handler = createDelegate();
        return handler.verify(context, archive);
    }

    public static void dispatch(Context context,
                                File archive) {
        // Any exception from creating the handler or installing is printed and swallowed, so the
        // caller cannot tell whether the install failed.
        try {
            FileInstaller handler = createDelegate();
            handler.install(context, archive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
