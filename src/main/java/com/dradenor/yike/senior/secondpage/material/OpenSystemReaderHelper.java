/*
 * Opens a local file in an installed app by turning a loose type string into a MaterialType and
 * building a matching view intent. open logs the request, skips a null or finishing activity,
 * picks a per-type intent builder through getDataType, and starts the activity, showing a toast if
 * that throws. Each builder wraps the path in a content URI via
 * Target26AdaptatUtil.fileProviderUri and grants read permission so the receiving app can read the
 * file.
 */
package com.dradenor.yike.senior.secondpage.material;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Describe 采用系统默认浏渲染器方式打开本地文件
 */
public class OpenSystemReaderHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches case-insensitive substrings in a fixed order, so the first hit wins: pdf, then ppt,
     * then word, then excel. For example, pptx gives PPT, and a string holding both pdf and ppt
     * gives PDF. docx and xlsx match none of them and give NONE, as do null and the empty string.
     */
    private static MaterialType getDataType(String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 80395, new Class[]{String.class}, MaterialType.class);
        if (patchProxyResult.isSupported) {
            return (MaterialType) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(type)) {
            return MaterialType.NONE;
        }
        if (type.toLowerCase().contains("pdf")) {
            return MaterialType.PDF;
        }
        if (type.toLowerCase().contains("ppt")) {
            return MaterialType.PPT;
        }
        if (type.toLowerCase().contains("word")) {
            return MaterialType.WORD;
        }
        if (type.toLowerCase().contains("excel")) {
            return MaterialType.EXCEL;
        }
        return MaterialType.NONE;
    }

    /**
     * Fallback for NONE: a view intent with the content URI but no MIME type, category or NEW_TASK
     * flag, so the target app is resolved from the URI alone.
     */
    private static Intent getDefaultIntent(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 80400, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URI is built against the current top activity, not the activity passed to open.
        intent.setData(Target26AdaptatUtil.fileProviderUri(AppContext2.getTopActivity(), new File(path), intent));
        return intent;
    }

    private static Intent getExcelFileIntent(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 80397, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setDataAndType is used because calling setData and setType separately would have each
        // call clear the other's value.
        intent.setDataAndType(Target26AdaptatUtil.fileProviderUri(AppContext2.getTopActivity(), new File(path), intent), "application/vnd.ms-excel");
        return intent;
    }

    /**
     * Same shape as the other typed builders: VIEW action, DEFAULT category, a new task, read
     * permission, and data with an explicit MIME type, here application/pdf.
     */
    private static Intent getPdfFileIntent(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 80399, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Target26AdaptatUtil.fileProviderUri(AppContext2.getTopActivity(), new File(path), intent), "application/pdf");
        return intent;
    }

    private static Intent getPptFileIntent(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 80396, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // PowerPoint MIME type; a pptx file reaches this builder because getDataType matches ppt
        // as a substring.
        intent.setDataAndType(Target26AdaptatUtil.fileProviderUri(AppContext2.getTopActivity(), new File(path), intent), "application/vnd.ms-powerpoint");
        return intent;
    }

    private static Intent getWordFileIntent(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 80398, new Class[]{String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Word MIME type; only reached when the type string contains word, since getDataType does
        // not match doc or docx.
        intent.setDataAndType(Target26AdaptatUtil.fileProviderUri(AppContext2.getTopActivity(), new File(path), intent), "application/msword");
        return intent;
    }

    public static void open(Activity activity, String type, String path) {
        if (!PatchProxy.proxy(new Object[]{activity, type, path}, null, changeQuickRedirect, true, 80394, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Logs the type and path before any checks, so skipped or failed opens still leave a
            // trace.
            ChatLog2.log("OpenSystemReaderHelper type=[" + type + "] url=[" + path + "]");
            // Nothing is started and no toast is shown for a null or finishing activity.
            if (activity != null && !activity.isFinishing()) {
                Intent intent;
                switch (getDataType(type)) {
                    case PDF:
                        intent = getPdfFileIntent(path);
                        break;
                    case PPT:
                        intent = getPptFileIntent(path);
                        break;
                    case WORD:
                        intent = getWordFileIntent(path);
                        break;
                    case EXCEL:
                        intent = getExcelFileIntent(path);
                        break;
                    default:
                        intent = getDefaultIntent(path);
                        break;
                }
                // Any exception from startActivity, such as no app handling the intent, is caught
                // and turned into a toast asking the user to install a reader.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ChatLog2.log("OpenSystemReaderHelper open error");
                    e.printStackTrace();
                    ToastUtils.showShortToast("文件打开失败，请安装阅读器之后打开");
                }
            }
        }
    }
}
