/*
 * Reads and writes objects as JSON through GsonUtils. readEntity loads a file's text and passes it
 * to readEntityFromJson, while getJsonString serializes in the other direction. Failures are
 * reported to ExceptionReporter and returned as null rather than thrown. Each method first offers
 * the call to the patch redirect and returns its result when it is handled there.
 */
package com.dradenor.nlog.utils;

import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonUtils;

import java.io.File;

public class GsonUtilCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> T readEntity(Class<T> classOfT, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{classOfT, str}, null, changeQuickRedirect, true, 54836, new Class[]{Class.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // The string is taken as a file path; a missing file returns null without any report.
        File file = new File(str);
        if (file.exists()) {
            // The bytes are decoded with the platform default charset.
            return readEntityFromJson(classOfT, new String(FileUtils.readFile(file)));
        }
        return null;
    }

    public static <T> T readEntityFromJson(Class<T> classOfT, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{classOfT, str}, null, changeQuickRedirect, true, 54837, new Class[]{Class.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        try {
            return GsonUtils.fromJsonSafe(str, classOfT);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    public static String getJsonString(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 54838, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return GsonUtils.toJson(obj);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }
}
