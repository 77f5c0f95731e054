/*
 * Checks a downloaded offline file against the MD5 carried by its task record. It returns false on
 * null input or a mismatch, and logs each mismatch with both hashes and the download URL.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 离线文件校验器
 */
public class OfflineFileVerifier {

    /**
     * Set from outside. When it makes PatchProxy report a call as supported, the proxied result
     * replaces the whole method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MD5校验
     *
     * @param model 离线任务信息
     * @param file  待校验的文件
     * @return true=校验通过
     */
    public static boolean verifyMd5(OffLineTaskInfo model, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, file}, null, changeQuickRedirect, true, 10971, new Class[]{OffLineTaskInfo.class, File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (model == null || file == null) {
            return false;
        }

        final String md5 = model.getMd5();
        // An empty expected hash, or the literal "empty", passes without reading the file.
        if (TextUtils.isEmpty(md5) || "empty".equals(md5)) {
            return true;
        }

        String resultMd5 = FileUtils.md5(file);
        // A failed hash becomes "", so it fails the case-sensitive comparison against any
        // non-empty expected value instead of throwing on equals.
        if (resultMd5 == null) {
            resultMd5 = "";
        }
        if (!resultMd5.equals(md5)) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("ERLog", "MD5校验失败:后端返回MD5=[" + md5 + "] 端生成的MD5=[" + resultMd5 + "] 下载链接=[" + model.getCurrentUrl() + "]");
        }
        return resultMd5.equals(md5);
    }
}
