package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Filesystem helpers. When a hot patch handles a call, the method body is skipped.
 */
public class DirectoryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void createParentDirs(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 25284, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(str);
        // For a path with no parent component getParent() returns null, and the current directory
        // is used as the parent.
        String parentPath = file.getParent();
        File file2 = new File(parentPath != null ? parentPath : ".");
        // A failure to create the directory is only logged.
        if (file2.exists() || file2.mkdirs()) {
            return;
        }
        TaskDownloadService.logger.e("path ", "路径创建失败");
    }

}
