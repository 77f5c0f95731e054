/*
 * Handles the web page's gotoLiveTeacherDetail action by opening a URL taken from the action's
 * JSON arguments. onAction reads url together with the fr, lastfrom and logpath tracking values.
 * When url is non-empty, it runs url through StatsReporter.prependBaseUrl, then
 * appendTrackingParams, then AppContext2.buildUrl, and StorageUtils.openUrl opens the result from
 * the given activity. Nothing is sent back through the callback.
 */
package com.baidu.homework.activity.live.teacher;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.StorageUtils;
import com.baidu.media.StatsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "gotoLiveTeacherDetail")
public class GotoLiveTeacherDetailAction extends WebAction {
    public static final String COURSE_ID = "course_id";
    private static final String TEACHER_ID = "teacher_id";
    private static final String TEACHER_NAME = "teacher_name";
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject args, HybridWebView.ReturnCallback callback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 2914, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // optString yields an empty string when a key is absent, so each of these reads
            // produces a string rather than null.
            String url = args.optString("url");
            String fromLogin = args.optString("logpath");
            String from = args.optString("lastfrom");
            args.optLong("course_id");
            args.optString("teacher_name");
            String frStr = args.optString("fr");
            args.optLong("teacher_id");
            // An absent or empty url makes the action do nothing.
            if (!TextUtil.isEmpty(url)) {
                // fr goes in the third tracking slot, lastfrom in the fifth and logpath in the
                // sixth, with the second and fourth left empty.
                StorageUtils.openUrl(activity, AppContext2.buildUrl(StatsReporter.appendTrackingParams(StatsReporter.prependBaseUrl(url), "", frStr, "", from, fromLogin)));
            }
        }
    }
}
