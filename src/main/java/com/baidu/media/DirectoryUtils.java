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
        // str must have a parent component, or getParent is null and this constructor throws.
        File file2 = new File(file.getParent());
        // A failure to create the directory is only logged.
        if (file2.exists() || file2.mkdirs()) {
            return;
        }
        TaskDownloadService.logger.e("path ", "路径创建失败");
    }

}
