package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void ensureParentDirectory(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10725,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        File file = new File(path);
        // For a path with no parent component getParent() returns null, and the current directory
        // is used as the parent.
        String parentPath = file.getParent();
        File parent = new File(parentPath != null ? parentPath : ".");
        if (!parent.exists()) {
            boolean succ = parent.mkdirs();
            // A mkdirs failure is only logged, and the method returns normally.
            if (!succ) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("path ","路径创建失败");
            }
        }
    }
}
