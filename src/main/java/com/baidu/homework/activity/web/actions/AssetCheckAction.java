/*
 * Handles the web page's "AssetsCheck" request by inspecting a local path and reporting what it
 * finds as a C9D_386 statistics event. onAction normalizes the "path" parameter and passes it to
 * printAssetsFile. printAssetsFile reports one of four "type" codes: 1 for a directory with its
 * child names, 2 for an existing file with its md5 computed on a new thread, 3 for a missing image
 * or json file with its parent's child names, and 4 for any other missing path. Each method first
 * offers the call to the Robust PatchProxy hook and skips its own body when a patch reports that
 * it handled the call.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "AssetsCheck")
public class AssetCheckAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every report in this class is sent under this event, including the one from the hashing
     * thread, as "type", "path" and "info" pairs.
     */
    public static LogEvent C9D_386 = new LogEvent("获取cocos资源加载失败的点", "C9D_386", StatEventGroup.ASSET_GROUP);
    TaggedLogger log = new TaggedLogger("AssetCheckAction", true);

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null parameter object or null activity ends the action silently, with nothing
        // reported.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 4466, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || jSONObject == null || activity == null) {
            return;
        }
        this.log.e("onAction", "params:" + jSONObject.toString());
        try {
            // optString yields an empty string for a missing key, so a request without "path"
            // falls through to the error log below instead of being reported.
            String optString = jSONObject.optString("path");
            if (optString != null) {
                if (optString.startsWith("file://")) {
                    printAssetsFile(optString.substring(7));
                } else if (optString.startsWith("/")) {
                    printAssetsFile(optString);
                } else {
                    this.log.e("onAction", "path error,path:" + optString);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the page's callback is never called on any path.
            e.printStackTrace();
        }
    }

    public void printAssetsFile(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4467, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final File file = new File(str);
        // Both listing loops use this index, and at most one of them runs per call, so each starts
        // at 0.
        int i = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null when the directory cannot be read, and that case is
                // reported the same as an empty directory, with info "empty".
                if (listFiles == null || listFiles.length == 0) {
                    StatEventGroup.report(C9D_386, "type", "1", "path", str, "info", "empty");
                    this.log.e("printAssetsFile", "路径是一个文件夹，没有子文件");
                    return;
                }
                // Names are joined with a trailing comma, as in "a.png,b.json,".
                StringBuffer stringBuffer = new StringBuffer();
                while (i < listFiles.length) {
                    stringBuffer.append(listFiles[i].getName() + ",");
                    i++;
                }
                StatEventGroup.report(C9D_386, "type", "1", "path", str, "info", stringBuffer.toString());
                this.log.e("printAssetsFile", "路径是一个文件夹，子文件包含:" + stringBuffer.toString());
                return;
            }
            // The md5 of a single file is computed off the calling thread
            new Thread(new Runnable() {
                private static final String MD5_KEY = "file md5=";

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{file, str}, null, changeQuickRedirect, true, 4469, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Existence is checked again inside the thread because the file may be
                        // removed after the check above, and a vanished file is reported as "file
                        // not exist".
                        if (file != null) {
                            if (file.exists()) {
                                StatEventGroup.report(AssetCheckAction.C9D_386, "type", "2", "path", str, "info", MD5_KEY + FileUtils.md5(file));
                                return;
                            }
                        }
                        StatEventGroup.report(AssetCheckAction.C9D_386, "type", "2", "path", str, "info", "file not exist");
                    } catch (Exception e) {
                        // A hashing failure is still reported as type 2, with the exception
                        // message in info.
                        LogEvent logEvent = AssetCheckAction.C9D_386;
                        String[] objArr = new String[6];
                        objArr[0] = "type";
                        objArr[1] = "2";
                        objArr[2] = "path";
                        objArr[3] = str;
                        objArr[4] = "info";
                        objArr[5] = "md5 error=" + e.getMessage();
                        StatEventGroup.report(logEvent, objArr);
                    }
                }
            }).start();
            this.log.e("printAssetsFile", "路径是一个文件，文件存在");
            return;
        }
        this.log.e("printAssetsFile", "文件或者目录不存在");
        // Only a non-empty path with a resource suffix gets the parent listing: a missing
        // "/x/y/a.png" lists "/x/y", while a missing "/x/y/a.txt" goes straight to the type 4
        // report with empty info.
        if (!TextUtils.isEmpty(str) && isResourceFile(str)) {
            this.log.e("printAssetsFile", "文件不存在:" + str);
            File parentFile = file.getParentFile();
            if (parentFile == null || !parentFile.exists()) {
                StatEventGroup.report(C9D_386, "type", "3", "path", str, "info", "父文件不存在");
                this.log.e("printAssetsFile", "父文件不存在");
                return;
            }
            File[] listFiles2 = parentFile.listFiles();
            if (listFiles2 == null || listFiles2.length == 0) {
                StatEventGroup.report(C9D_386, "type", "3", "path", str, "info", "父文件没有子文件");
                this.log.e("printAssetsFile", "父文件没有子文件");
                return;
            }
            StringBuilder sb = new StringBuilder();
            int length = listFiles2.length;
            while (i < length) {
                File file2 = listFiles2[i];
                sb.append(file2.getName());
                sb.append(",");
                i++;
            }
            StatEventGroup.report(C9D_386, "type", "3", "path", str, "info", sb.toString());
            this.log.e("printAssetsFile", "父文件包含:" + sb.toString());
            return;
        }
        StatEventGroup.report(C9D_386, "type", "4", "path", str, "info", "");
    }

    /**
     * Matching is by case-sensitive suffix only, so "a.jpeg" passes but "a.PNG" does not; when the
     * patch hook handles the call, its Boolean result is returned instead.
     */
    public static boolean isResourceFile(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4468, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : str.endsWith(".json") || str.endsWith(".png") || str.endsWith(".jpeg") || str.endsWith(".jpg");
    }
}
