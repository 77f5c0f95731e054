/*
 * Reports whether the application's app-specific external files directory exists and is writable,
 * using the application from BaseAppManager.
 */
package com.baidu.media;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class StorageUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean canWriteExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44084, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null when shared storage is not available
        File dir = BaseAppManager.getApplication().getExternalFilesDir(null);
        // Both checks are needed: a directory can exist yet refuse writes, and a null directory
        // means no storage.
        return dir != null && dir.canWrite();
    }
}
