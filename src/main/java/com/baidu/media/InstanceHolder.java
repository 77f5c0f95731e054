/*
 * Static holder for one FileUploader. getInstance returns null until setInstance is called, and
 * each later set replaces the value.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FileUploader instance;

    public static FileUploader getInstance() {
        return instance;
    }

    public static void setInstance(FileUploader uploader) {
        instance = uploader;
    }

}
