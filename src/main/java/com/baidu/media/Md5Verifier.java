package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;

import java.io.File;

/**
 * MD5 check of a downloaded resource file against the md5 its task carries. A task without an md5
 * (empty or "empty") accepts any file.
 */
public class Md5Verifier {

    private Md5Verifier() {
    }

    /** True when the file's MD5 equals the task's md5 (or the task has none to compare). */
    public static boolean verify(TaskInfo taskInfo, File file) {
        if (taskInfo == null || file == null) {
            return false;
        }
        String md5 = taskInfo.getMd5();
        if (TextUtils.isEmpty(md5) || "empty".equals(md5)) {
            return true;
        }
        String fileMd5 = FileUtils.md5(file);
        if (fileMd5 == null) {
            fileMd5 = "";
        }
        boolean match = fileMd5.equalsIgnoreCase(md5);
        if (!match) {
            TaskDownloadService.logger.e("ERLog", "MD5校验失败:任务MD5=[" + md5 + "] 文件MD5=[" + fileMd5 + "] 下载链接=[" + taskInfo.getCurrentUrl() + "]");
        }
        return match;
    }
}
