/*
 * Reports page-load and page-finish statistics events for H5 plugin pages, at most once per page
 * path and interactId pair, using two static sets of keys already reported. Each stat method reads
 * interactId from the message bean's JSON data and skips reporting when it is 0. Otherwise it
 * builds a key from getPath2 of the URL plus "?l_interactId=" and the id, and sends the event only
 * if that key is new. clearStatTempParam empties both sets so the same pages can be reported
 * again. Each method first asks the Robust PatchProxy hook and returns early when a patch handles
 * the call.
 */
package com.syronix.plugin.common;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.media.UrlUtils5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5PluginData;

import java.util.HashSet;

import org.json.JSONObject;

public class PluginCommonParams {

    public static final int EXIT_DELAY_TIME = 5000;
    // 页面加载，按同一页面路径与interactId去重后上报
    public static final String STAT_START_SHOW = "YK_N325_36_1";
    // 页面加载完成，按同一页面路径与interactId去重后上报
    public static final String STAT_SHOW_RESULT = "YK_N325_37_1";
    public static final String STAT_NO_USE = "YK_N325_39_1";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys of pages already reported as loaded, shaped "<getPath2(url)>?l_interactId=<id>"; for
     * example, path part P and interactId 42 give "P?l_interactId=42".
     */
    private static HashSet<String> loadInteractIdSet = new HashSet<>();
    /**
     * Same key shape as loadInteractIdSet but kept apart, so one page can be reported once as
     * loaded and once as finished.
     */
    private static HashSet<String> finishInteractIdSet = new HashSet<>();

    public static void clearStatTempParam() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43167, new Class[0], void.class).isSupported) {
            return;
        }
        // The stat methods recreate a set if it is null, so clearing simply skips a null set
        // instead of creating one.
        if (loadInteractIdSet != null)
            loadInteractIdSet.clear();
        if (finishInteractIdSet != null)
            finishInteractIdSet.clear();
    }

    /**
     * 解析interactId
     */
    private static long parseInteractId(H5PluginData h5MessageBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{h5MessageBean}, null, changeQuickRedirect, true, 43168,
                new Class[]{H5PluginData.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // 0 means no interactId; it is returned when the bean is null, its data is empty, the JSON
        // fails to parse, or neither key holds a number.
        long interactId = 0;
        if (h5MessageBean != null && !TextUtils.isEmpty(h5MessageBean.data)) {
            try {
                JSONObject jsonObject = new JSONObject(h5MessageBean.data);
                interactId = jsonObject.optLong("interactId");
                // Falls back to the lowercase key only when the first read gives 0; for data
                // {"interactid":7} the first optLong returns 0 and the second returns 7.
                if (interactId == 0) {
                    interactId = jsonObject.optLong("interactid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return interactId;
    }

    public static void statFinishWithFilter(String realUrl, int pid, boolean isReceivedError, H5PluginData h5MessageBean) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pid) == null ? null : realUrl, Integer.valueOf(pid),
                        Byte.valueOf(isReceivedError ? (byte) 1 : (byte) 0), h5MessageBean}, null,
                changeQuickRedirect, true, 43166,
                new Class[]{String.class, int.class, boolean.class, H5PluginData.class}, void.class).isSupported) {
            return;
        }
        long interactId = parseInteractId(h5MessageBean);
        // With no interactId nothing is recorded or reported, so such pages never enter the set.
        if (interactId != 0) {
            if (finishInteractIdSet == null)
                finishInteractIdSet = new HashSet<>();

            // pid and isReceivedError are not part of the key, so only the first finish for a path
            // and id is sent; a later call for the same key with isReceivedError true sends
            // nothing.
            String path = UrlUtils5.getPath2(realUrl) + "?l_interactId=" + interactId;
            if (!finishInteractIdSet.contains(path)) {
                finishInteractIdSet.add(path);
                H5PluginLog.d("webPage stat finish: url = [" + realUrl + "], pid = [" + pid + "], interactId = [" + interactId + "], isReceivedError = [" + isReceivedError + "]");
                // The event carries the full realUrl, not the dedup key, and the error flag as "1"
                // or "0".
                StatisticsBase.onNlogStatEvent(
                        STAT_SHOW_RESULT,
                        new String[]{"url", realUrl,
                                "pid", "" + pid,
                                "interactId", "" + interactId,
                                "isReceivedError", isReceivedError ? "1" : "0",
                        });
            }
        }
    }

    public static void statLoadWithFilter(String url, int pid, H5PluginData h5MessageBean) {
        if (PatchProxy.proxy(new Object[]{url, Integer.valueOf(pid), h5MessageBean}, null, changeQuickRedirect, true, 43165,
                new Class[]{String.class, int.class, H5PluginData.class}, void.class).isSupported) {
            return;
        }
        long interactId = parseInteractId(h5MessageBean);
        if (interactId != 0) {
            if (loadInteractIdSet == null)
                loadInteractIdSet = new HashSet<>();

            // Key is built exactly as in statFinishWithFilter, but it is checked against the
            // separate load set.
            String path = UrlUtils5.getPath2(url) + "?l_interactId=" + interactId;
            if (!loadInteractIdSet.contains(path)) {
                loadInteractIdSet.add(path);
                H5PluginLog.d("webPage stat show: url = [" + url + "], pid = [" + pid + "], interactId = [" + interactId + "]");
                StatisticsBase.onNlogStatEvent(
                        STAT_START_SHOW,
                        new String[]{"url", url,
                                "pid", "" + pid,
                                "interactId", "" + interactId,
                        });
            }
        }
    }
}
