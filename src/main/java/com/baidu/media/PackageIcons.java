package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syronix.iot.tools.AppContext;

/**
 * Icons looked up by package (DownloadTaskController's completion notification).
 */
public final class PackageIcons {
    private PackageIcons() {
    }

    public static final class Installed {
        private Installed() {
        }

        /** The icon resource of the installed package, 0 when it is not installed or has none. */
        public static int getIcon(String packageName) {
            Context context = AppContext.getContext();
            try {
                return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return 0;
            }
        }
    }
}
