/*
 * Handles the page's "openPdfPreview" call. It downloads the file at the input "pdfUrl" into one
 * fixed cache file while a waiting dialog is shown, then asks another installed app to open it
 * through an intent. Failures are reported through showToast and callFeResult with result codes 1
 * (empty url), 2 (download error or empty file) and 3 (no app can open the file). Both helpers
 * read the same nativeNotShowToast flag: at 1 the toast is suppressed and the code goes back to
 * the page, and otherwise the toast shows and the callback is not called. The anonymous download
 * callback captures the activity, callback, dialog and flag from onAction.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.media.DownloadListener7;
import com.baidu.media.RequestException;
import com.baidu.media.StorageUtils;
import com.baidu.media.ToastUtils;
import com.baidu.media.ChatLog2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONObject;

@FeAction(name = "openPdfPreview")
public class OpenPdfPreviewAction extends WebAction {
    /**
     * Read by every PatchProxy check in this class; when a patch reports isSupported, the method
     * returns at once and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 不显示提示的字段
     */
    private final String NATIVE_SHOW_TOAST = "nativeNotShowToast";

    private static final String OPEN_PDF_ERROR = "请下载pdf阅读器打开文档";
    private static final String DOWNLOAD_ERROR = "文件下载失败";
    private static final String INPUT_URL_ERROR = "文件地址为空";

    /**
     * Sends the result code to the page as a string, for example 2 becomes "2", but only when a
     * callback exists and the flag is 1; for any other flag value nothing is sent.
     */
    private void callFeResult(HybridWebView.ReturnCallback callback, int result, int nativeNotShowToast) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(result), new Integer(nativeNotShowToast)}, this, changeQuickRedirect, false, 4716, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (callback != null && nativeNotShowToast == 1) {
            callback.call(String.valueOf(result));
        }
    }

    /** Shows a native toast unless the page asked for none (nativeNotShowToast 1). */
    private static void showToast(String message, int nativeNotShowToast) {
        if (nativeNotShowToast != 1) {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4717, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no input the flag cannot be read, so this case is only logged: no toast, no
        // callback.
        if (activity == null || input == null) {
            logError("参数异常");
            return;
        }

        // optInt gives 0 when the key is absent, so toasts are shown and callbacks skipped by
        // default.
        int nativeNotShowToast = input.optInt(NATIVE_SHOW_TOAST);
        String pdfUrl = input.optString("pdfUrl");
        if (TextUtils.isEmpty(pdfUrl)) {
            logError(INPUT_URL_ERROR);
            showToast(INPUT_URL_ERROR, nativeNotShowToast);
            callFeResult(callback, 1, nativeNotShowToast);
            return;
        }

        final WaitingDialog waitingDialog = WaitingDialog.createDialog(activity, "数据获取中……", true);
        // Every call uses the same cache path; deleting an earlier copy first means the exists and
        // length checks in onResponse only see what this download wrote.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "pdf_temp.pdf");
        if (file.exists()) {
            file.delete();
        }
        Net.getFileDownloader().downloadFile(file.getAbsolutePath(), pdfUrl, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4721, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed on both the success and error paths, so it never
                // outlives the request.
                super.onResponse(file);
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // A missing or zero-byte file is treated like a network error and reported with
                // code 2.
                if (!file.exists() || file.length() == 0) {
                    logError(DOWNLOAD_ERROR);
                    showToast(DOWNLOAD_ERROR, nativeNotShowToast);
                    callFeResult(callback, 2, nativeNotShowToast);
                    return;
                }
                try {
                    // StorageUtils builds the open intent from the path; when no installed app
                    // handles it, startActivity throws ActivityNotFoundException, which maps to
                    // code 3. A successful open sends no callback.
                    Intent intent = StorageUtils.getFileOpenIntent(file.getPath());
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(OPEN_PDF_ERROR, nativeNotShowToast);
                    callFeResult(callback, 3, nativeNotShowToast);
                }
            }

            @Override
            public void onError(RequestException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4722, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                e.printStackTrace();
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // The exception text is appended only to the log; the page gets the plain code 2.
                logError(DOWNLOAD_ERROR + ", e = " + e.toString());
                showToast(DOWNLOAD_ERROR, nativeNotShowToast);
                callFeResult(callback, 2, nativeNotShowToast);
            }
        });
    }

    /**
     * Prefixes each message with the action name so ChatLog2 entries can be traced to this action.
     */
    private void logError(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 4718, new Class[]{String.class}, Void.TYPE).isSupported) return;
        ChatLog2.log("action: OpenPdfPreviewAction " + content);
    }
}
