/*
 * Carries the outcome of an upload: a status, a message, current and total progress, and a file id
 * and url. Each of the three constructors fills a different subset: a message, a message with a
 * fileId, or progress. The fields it does not fill stay at Java defaults, null or 0.
 */
package com.baidu.homework.bean;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上传结果
 */
public class UploadResult implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each id is set apart from declaration order, so ordinal() and id differ. For example,
     * NET_ERROR is declared third (ordinal 2) but has id -3, so compare or store id, not ordinal.
     */
    public enum UploadStatus {
        FILE_NO_EXIST(-2),
        REQUEST_DATA_ERROR(-1),
        NET_ERROR(-3),
        UPLOADING(2),
        FINISH(0),
        FAIL(1),
        CANCLE(3);

        public static ChangeQuickRedirect changeQuickRedirect;

        UploadStatus(int id) {
            this.id = id;
        }

        public int id;
    }

    public UploadStatus code;
    public String message;
    public long current;
    public long total;
    public String fileId;
    /**
     * No constructor sets url, so it stays null until assigned directly.
     */
    public String url;

    public UploadResult(UploadStatus code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5461, new Class[0], String.class);
        if (proxyRet.isSupported) {
            return (String) proxyRet.result;
        }
        // The string includes code, message, progress and fileId, but leaves out url.
        return "UploadResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", current=" + current +
                ", total=" + total +
                ", fileId='" + fileId + '\'' +
                '}';
    }

    public UploadResult(UploadStatus code, String message, String fileId) {
        this.code = code;
        this.message = message;
        this.fileId = fileId;
    }

    /**
     * The progress form leaves message and fileId null.
     */
    public UploadResult(final UploadStatus code, long current, long total) {
        this.code = code;
        this.current = current;
        this.total = total;
    }
}
