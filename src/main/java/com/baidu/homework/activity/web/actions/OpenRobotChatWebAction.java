/*
 * Handles "openRobotChat" by opening a course page in the app's web view. An absolute input url is
 * first cut down to the path after its host. ConfigService then rebuilds that path into a web view
 * url, StatsReporter adds tracking parameters built from the "fr" input, and flags that hide the
 * title and navigation bars are added. The result goes to LiveHelper.openWebView. The callback is
 * never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.media.StatsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据传入的课程URL打开对应的网页
 */
@FeAction(name = "openRobotChat")
public class OpenRobotChatWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String INPUT_URL = "url";
    public static final String INPUT_FR = "fr";

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4724, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (input == null) {
            return;
        }
        String url = input.optString(INPUT_URL);
        int httpIndex = 0;
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("zyb://")) {
            httpIndex = url.indexOf(".com");
            if (httpIndex >= 0) {
                url = url.substring(httpIndex, url.length()).replace(".com", "");
            }
        }
        // getWebViewUrl runs twice: here on the bare path, and again after tracking and the
        // display flags have been added.
        url = ServiceProvider.get(ConfigService.class).getWebViewUrl(url);
        String fr = input.optString(INPUT_FR);
        url = StatsReporter.appendTrackingParams(url, "ori_course_zx_sell_", fr, "", "in_course_zx_sell_", "");
        // The flags are joined with "&", so they only form extra query parameters when the url at
        // this point already holds a "?".
        url = ServiceProvider.get(ConfigService.class).getWebViewUrl(url + "&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1");
        // Only a non-empty result is opened; otherwise the call ends silently.
        if (!TextUtils.isEmpty(url)) {
            LiveHelper.openWebView(activity, url);
        }
    }
}
