/*
 * Base for turning download failures into short string codes. Both instance versions return ""
 * here, and subclasses override them. The static ERROR_CODE holds the last code a subclass stored
 * and is read back through the static getErrorCode.
 */
package com.dradenor.yike.mvp.resourcedown.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;

import java.util.List;

public abstract class AbsErrorCodeStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and subclasses; DownErrorCodeStrategy's list check writes it.
     */
    protected static String ERROR_CODE = "";
    protected static final String ERROR_CODE_SOURCE_NULL = "100";
    protected static final String ERROR_CODE_URL_EMPTY = "101";
    public static final String ERROR_CODE_MD5_ERROR = "103";
    public static final String ERROR_CODE_STORAGE_NOT_ENOUGH = "104";
    public static final String ERROR_CODE_UNZIP_OTHER = "105";

    public String getErrorCode(Exception exception) {
        return "";
    }
    public  String getErrorCode(List<DownloadInfo> list) {
        return "";
    }

    public static String getErrorCode() {
        return ERROR_CODE;
    }
}
