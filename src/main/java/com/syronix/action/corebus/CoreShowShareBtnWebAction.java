/*
 * Builds share settings from a web page's JSON request, fills defaults for missing fields and asks
 * the host ForbidBackActivity to show a share button with them. Title and text fall back to
 * CoreShareUtils.getAppName and HybridWebViewUtil.getDefaultShareText, the URL to a fixed link,
 * and the Weibo text is assembled from text and URL. An optional integer array limits which share
 * targets are offered. Any exception while reading the request is printed, and then no button is
 * shown.
 */
package com.syronix.action.corebus;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.BaseHybridPageAction;
import com.syronix.action.utils.CoreShareUtils;
import com.syronix.hybrid.util.HybridWebViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreShowShareBtnWebAction extends BaseHybridPageAction {
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_SHARE_TYPE = "share_type";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHOW_SHARE = "is_share";
    public static ChangeQuickRedirect changeQuickRedirect;
    private HybridWebView.ReturnCallback callback;

    @Override
    public void action(ForbidBackActivity activity, JSONObject inParams, HybridWebView.ReturnCallback callback2) throws JSONException {
        // Nothing happens when inParams is null or a patch has taken over the call.
        if (!PatchProxy.proxy(new Object[]{activity, inParams, callback2}, this, changeQuickRedirect, false, 17607, new Class[]{ForbidBackActivity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && inParams != null) {
            String text_weibo;
            String url;
            // Kept unless the request carries "share_origin".
            String origin = "Native_Share_WebActivity_Show_Share_Btn";
            List<Integer> enableShareType = null;
            try {
                // A missing "is_share" defaults to "true", so the button is shown unless the page
                // sends some other value.
                String isShare = inParams.optString("is_share", "true");
                String title2 = inParams.optString("share_title", CoreShareUtils.getAppName());
                String text2 = inParams.optString("share_text", HybridWebViewUtil.getDefaultShareText());
                String img2 = inParams.optString("share_img");
                if (inParams.has("share_origin")) {
                    origin = inParams.getString("share_origin");
                }
                if (inParams.has("share_url")) {
                    url = inParams.getString("share_url");
                } else {
                    url = "<![CDATA[https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.homework&g_f=991653]]>";
                }
                if (inParams.has("share_text_weibo")) {
                    text_weibo = inParams.getString("share_text_weibo");
                } else {
                    // Example: text "Hi" and URL U give "Hi" followed directly by U and the fixed
                    // suffix, with no space between text and URL.
                    text_weibo = text2 + url + " (想了解更多?@学习助手App ,请下载App)";
                }
                JSONArray enableShareJson = inParams.optJSONArray("share_type");
                // An absent or empty array leaves enableShareType null rather than an empty list.
                if (enableShareJson != null && enableShareJson.length() > 0) {
                    enableShareType = new ArrayList<>(enableShareJson.length());
                    for (int i = 0; i < enableShareJson.length(); i++) {
                        // optInt turns a non-numeric element into 0, so [1,"x",3] becomes [1,0,3].
                        enableShareType.add(Integer.valueOf(enableShareJson.optInt(i)));
                    }
                }
                // The comparison is case-sensitive, so "TRUE" or "1" hides the button.
                if ("true".equals(isShare) && activity != null) {
                    activity.showShareButton(title2, text2, img2, text_weibo, url, origin, enableShareType, callback2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
