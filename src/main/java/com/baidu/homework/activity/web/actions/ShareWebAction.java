/*
 * Handles a web page's share request. onAction reads the share fields from the JSON params, fills
 * in defaults, clamps the share type index and collects an optional list of integer share targets.
 * shareAct then builds a ShareUtils.ShareBuilder and shows the share dialog. The bridge callback
 * is kept in a field so the share listener can send the result JSON back to the page. Any
 * exception in either step is printed and swallowed, so the page gets no reply when parsing or
 * showing fails.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.ResultCallback16;
import com.baidu.media.ShareListenerWrapper;
import com.baidu.homework.R;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareWebAction extends WebAction {

    /**
     * Written by each onAction call and read only when a share finishes, so a result goes to
     * whichever callback the latest call stored. Nothing is sent if it is null.
     */
    private HybridWebView.ReturnCallback callback;

    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_ST = "st";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";
    private static final String ACTION_SHARE_PARAM_SHARE_TYPE = "share_type";

    /**
     * Left null unless a Robust patch installs a redirect. While it is null, the proxy checks fall
     * through to the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) {
        // When the Robust proxy reports the call as handled, the patched code has already run and
        // this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4758, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before parsing so the listener created in shareAct can reach it.
        this.callback = callback;
        try {
            StatisticsBase.onNlogStatEvent("WEBVIEW_SHARE_CLICK");
            // Missing keys fall back to a fixed default title, empty strings, or the app's
            // share_url string resource for the link.
            String title = params.optString(ACTION_SHARE_PARAM_TITLE, "大招魔方");
            String text = params.optString(ACTION_SHARE_PARAM_TEXT, "");
            String image = params.optString(ACTION_SHARE_PARAM_IMG, "");
            String origin = params.optString(ACTION_SHARE_PARAM_ORIGIN, "");
            String textWeibo = params.optString(ACTION_SHARE_PARAM_TEXT_WEIBO, "");
            String url = params.optString(ACTION_SHARE_PARAM_URL, activity.getString(R.string.share_url));
            // Clamps the requested index into the ShareType range so the values()[st] lookup below
            // cannot go out of bounds. If ShareType had five values, st = -2 would become 0 and st
            // = 9 would become 4. When st is absent it defaults to SHARE_NG's ordinal.
            int st = Math.min(Math.max(params.optInt(ACTION_SHARE_PARAM_ST, ShareUtils.ShareType.SHARE_NG.ordinal()), 0), ShareUtils.ShareType.values().length - 1);
            JSONArray array = params.optJSONArray(ACTION_SHARE_PARAM_SHARE_TYPE);
            List<Integer> typeList = null;
            // typeList stays null when share_type is missing or an empty array, and that null is
            // handed to the builder as-is. optInt turns a non-numeric entry into 0.
            if (array != null && array.length() > 0){
                typeList = new ArrayList<Integer>(array.length());
                for(int i = 0; i < array.length(); i++){
                    typeList.add(array.optInt(i));
                }
            }

            int style = params.optInt(ACTION_SHARE_PARAM_STYLE, 0);
            shareAct(activity, title, text, image, textWeibo, url, origin, typeList, style, ShareUtils.ShareType.values()[st]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareAct(final Activity activity,
                          String title,
                          String text,
                          String image,
                          String textWeibo,
                          String url,
                          String origin,
                          List<Integer> typeList,
                          int sharestyle,
                          ShareUtils.ShareType type) {

        if (PatchProxy.proxy(new Object[]{activity, title, text, image, textWeibo, url, origin, typeList, sharestyle, type}, this, changeQuickRedirect, false, 4759, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class, Integer.TYPE, ShareUtils.ShareType.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Treats image as a raw resource name in this package. getIdentifier returns 0 when no
            // such resource exists, for example when image holds a web URL, and that 0 is passed
            // on as the Weibo image.
            int weiboRes = activity.getResources().
                    getIdentifier(image, "raw", activity.getPackageName());
            // The builder receives the wrapper's listener field, and each result JSON it produces
            // is forwarded to the callback field stored by onAction.
            ShareListenerWrapper listener = new ShareListenerWrapper(new ResultCallback16<JSONObject>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void callback(JSONObject callbackInfo) {
                    if (PatchProxy.proxy(new Object[]{callbackInfo}, this, changeQuickRedirect, false, 4760, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.call(callbackInfo);
                    }
                }
            });
            // The Weibo text is the title, a newline, then share_text_weibo, so "T" and "W" give
            // "T\nW". The plain share_text goes only to setContent.
            new ShareUtils().showShareDialog(
                new ShareUtils.ShareBuilder()
                    .setActivity(activity)
                    .setTitle(title)
                    .setContent(text)
                    .setUrl(url)
                    .setWeiboContent(title + "\n" + textWeibo)
                    .setOrigin(origin)
                    .setImageUrl(image)
                    .setWeiboImageRes(weiboRes)
                    .setShareType(type)
                    .listen(listener.listener)
                    .shareStyle(sharestyle)
                    .typeList(typeList)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
