/*
 * Handles the openLiveWindow request from a web page by reading window options from its JSON
 * parameters and starting a hybrid page activity for a result. onAction turns a relative url into
 * an absolute one, then chooses a builder. URLs that PageJumpHelper.isCocosUrl accepts go to the
 * preloading container, and all other URLs go to the live cache container. Both paths copy onto
 * the builder only the keys present in the JSON, then start with the same request code. The
 * callback stored by onAction is answered with an empty JSON object when that request code comes
 * back to onActivityResult.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.AppContext2;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.UrlUtils5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposed under the action name openLiveWindow. Each instance holds the latest return callback
 * between starting a window and receiving its result.
 */
@FeAction(name = "openLiveWindow")
public class OpenLiveWindowAction extends WebAction {
    /**
     * Used by both start paths and checked again in onActivityResult. A result with any other
     * request code does not reach the stored callback.
     */
    private static final int REQUEST_CODE = 2233;
    /**
     * JSON key names. For each optional key, whether the key is present, not just its value,
     * decides if the matching builder setter runs.
     */
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_PARAM_DIALOG_TITLE = "dialogTitle";
    private static final String ACTION_PARAM_DIALOG_SUBTITLE = "dialogSubTitle";
    private static final String ACTION_PARAM_DIALOG_POSITIVE_TEXT = "positiveText";
    private static final String ACTION_PARAM_DIALOG_NEGATIVE_TEXT = "negativeText";
    private static final String action_param_dialog_close_btn = "dialogCloseBtn";
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    private static final String ACTION_PARAM_HIDE_STATUS = "hideStatus";
    private static final String HYBRID_SWITCH = "hybridSwitch";
    private static final String ACTION_PARAM_LANDSCAPETYPE = "landscapeType";
    private static final String ACTION_PARAM_ISLANDSCAPE = "isLandscape";
    private static final String ACTION_PARAM_INPUT_HTML = "inputHtml";
    private static final String ACTION_PARAM_STATIC_TITLE = "staticTitle";
    private static final String ACTION_PARAM_LOADINGTYPE = "loadingType";
    private static final String ACTION_PARAM_STABARFULL = "staBarFull";
    /**
     * Robust hot-patch hook. When a patch is loaded for a method, PatchProxy runs the patched code
     * instead and the original body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten on every onAction call. If two windows are opened before either returns, only
     * the most recent callback is answered.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60493, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or null JSON returns before the callback is stored, so no reply follows.
        if (activity == null) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // Stored here so that onActivityResult can answer this request once the opened window
        // finishes.
        callback = returnCallback;
        // optString and optInt yield "" or the given default for absent keys. The jump methods
        // still test has(), so absent keys leave the builder's own defaults in place.
        String dialogTitle = jsonObject.optString(ACTION_PARAM_DIALOG_TITLE);
        String dialogSubTitle = jsonObject.optString(ACTION_PARAM_DIALOG_SUBTITLE);
        String dialogPositiveTxt = jsonObject.optString(ACTION_PARAM_DIALOG_POSITIVE_TEXT);
        String dialogNegativeTxt = jsonObject.optString(ACTION_PARAM_DIALOG_NEGATIVE_TEXT);
        int dialogCloseBtn = jsonObject.optInt(action_param_dialog_close_btn, 0);
        // The url is required. getString throws JSONException when the key is absent, and that
        // exception propagates out of onAction.
        String h5_url = jsonObject.getString(ACTION_OPEN_WINDOW_PARAM_URL);
        // A value that isUrlSupportedUrl rejects is treated as a path and prefixed with the app
        // host. For example, "/page" becomes AppContext2.getHost() + "/page".
        if (!UrlUtils5.isSupportedUrl(h5_url)) {
            h5_url = AppContext2.getHost() + h5_url;
        }
        int hideNav = jsonObject.optInt(ACTION_PARAM_HIDE_NAV, 0);
        int hideStatus = jsonObject.optInt(ACTION_PARAM_HIDE_STATUS, 0);
        int landscape = jsonObject.optInt(ACTION_PARAM_LANDSCAPETYPE, 0);
        int isLandscape = jsonObject.optInt(ACTION_PARAM_ISLANDSCAPE, 0);
        String inputHtml = jsonObject.optString(ACTION_PARAM_INPUT_HTML);
        String staticTitle = jsonObject.optString(ACTION_PARAM_STATIC_TITLE);
        // No explicit default is given here, so optInt returns 0 for an absent key, the same as
        // the other integer options.
        int loadingType = jsonObject.optInt(ACTION_PARAM_LOADINGTYPE);
        int staBarFull = jsonObject.optInt(ACTION_PARAM_STABARFULL, 0);
        //预加载h5容器
        if (PageJumpHelper.isCocosUrl(h5_url)) {
            // Cocos pages go to the preloading container, which also needs the framework download
            // state. Every other URL goes to the live cache container.
            jumpToPreProcessHybrid(activity, jsonObject, dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, dialogCloseBtn, h5_url, hideNav, hideStatus, landscape, isLandscape, inputHtml, staticTitle, loadingType, staBarFull);
        } else {
            jumpToNewHybrid(activity, jsonObject, dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, dialogCloseBtn, h5_url, hideNav, hideStatus, landscape, isLandscape, inputHtml, staticTitle, loadingType, staBarFull);
        }
    }

    /**
     * Builds a LiveCacheHybridActivity intent from the options present in the JSON and starts it
     * for a result under REQUEST_CODE.
     */
    private void jumpToNewHybrid(Activity activity, JSONObject jsonObject, String dialogTitle, String dialogSubTitle, String dialogPositiveTxt, String dialogNegativeTxt, int dialogCloseBtn, String h5_url, int hideNav, int hideStatus, int landscape, int isLandscape, String inputHtml, String staticTitle, int loadingType, int staBarFull) {

        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, new Integer(dialogCloseBtn), h5_url, new Integer(hideNav), new Integer(hideStatus), new Integer(landscape), new Integer(isLandscape), inputHtml, staticTitle, new Integer(loadingType), new Integer(staBarFull)}, this, changeQuickRedirect, false, 60494, new Class[]{Activity.class, JSONObject.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LiveCacheHybridActivity.LiveCacheIntentBuilder liveCacheIntentBuilder = new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity);
        // The dialog is set when either the title or the subtitle is present. The button texts and
        // close flag come along even when absent, as "" and 0.
        if (jsonObject.has(ACTION_PARAM_DIALOG_TITLE) || jsonObject.has(ACTION_PARAM_DIALOG_SUBTITLE)) {
            liveCacheIntentBuilder.setDialog(dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, dialogCloseBtn);
        }
        // This always holds at this point, because getString in onAction would already have thrown
        // without a url. The normalized h5_url is passed, not the raw JSON value.
        if (jsonObject.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
            liveCacheIntentBuilder.setUrl(h5_url);
        }
        if (jsonObject.has(ACTION_PARAM_HIDE_NAV)) {
            liveCacheIntentBuilder.setHideNav(hideNav);
        }

        if (jsonObject.has(ACTION_PARAM_HIDE_STATUS)){
            liveCacheIntentBuilder.setHideStatus(hideStatus);
        }

        if (jsonObject.has(ACTION_PARAM_LANDSCAPETYPE)) {
            liveCacheIntentBuilder.setLandscapeType(landscape);
        }
        if (jsonObject.has(ACTION_PARAM_ISLANDSCAPE)) {
            liveCacheIntentBuilder.setLandscape(isLandscape);
        }
        if (jsonObject.has(ACTION_PARAM_INPUT_HTML)) {
            liveCacheIntentBuilder.setInputHtml(inputHtml);
        }
        if (jsonObject.has(ACTION_PARAM_STATIC_TITLE)) {
            liveCacheIntentBuilder.setStaticTitle(staticTitle);
        }
        if (jsonObject.has(ACTION_PARAM_LOADINGTYPE)) {
            liveCacheIntentBuilder.setLoadingType(loadingType);
        }
        if (jsonObject.has(ACTION_PARAM_STABARFULL)) {
            liveCacheIntentBuilder.setStatusBarFull(staBarFull);
        }
        // The result of this start arrives in onActivityResult, which checks it against
        // REQUEST_CODE.
        activity.startActivityForResult(liveCacheIntentBuilder.getIntent(), REQUEST_CODE);
    }

    /**
     * Builds the same options into a PreLiveCacheHybridActivity builder for Cocos URLs. The setter
     * names differ here (setIsLandscape, setHtml, setTitle, setStaBarFull), and the Cocos
     * framework download state is added.
     */
    private void jumpToPreProcessHybrid(Activity activity, JSONObject jsonObject, String dialogTitle, String dialogSubTitle, String dialogPositiveTxt, String dialogNegativeTxt, int dialogCloseBtn, String h5_url, int hideNav, int hideStatus, int landscape, int isLandscape, String inputHtml, String staticTitle, int loadingType, int staBarFull) {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, new Integer(dialogCloseBtn), h5_url, new Integer(hideNav), new Integer(hideStatus), new Integer(landscape), new Integer(isLandscape), inputHtml, staticTitle, new Integer(loadingType), new Integer(staBarFull)}, this, changeQuickRedirect, false, 60495, new Class[]{Activity.class, JSONObject.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreLiveCacheHybridActivity.PreLiveCacheHybridBuilder liveCacheHybridBuilder = new PreLiveCacheHybridActivity.PreLiveCacheHybridBuilder(activity);
        if (jsonObject.has(ACTION_PARAM_DIALOG_TITLE) || jsonObject.has(ACTION_PARAM_DIALOG_SUBTITLE)) {
            liveCacheHybridBuilder.setDialog(dialogTitle, dialogSubTitle, dialogPositiveTxt, dialogNegativeTxt, dialogCloseBtn);
        }
        if (jsonObject.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
            liveCacheHybridBuilder.setUrl(h5_url);
        }
        if (jsonObject.has(ACTION_PARAM_HIDE_NAV)) {
            liveCacheHybridBuilder.setHideNav(hideNav);
        }
        if (jsonObject.has(ACTION_PARAM_HIDE_STATUS)){
            liveCacheHybridBuilder.setHideStatus(hideStatus);
        }
        if (jsonObject.has(ACTION_PARAM_LANDSCAPETYPE)) {
            liveCacheHybridBuilder.setLandscapeType(landscape);
        }
        if (jsonObject.has(ACTION_PARAM_ISLANDSCAPE)) {
            liveCacheHybridBuilder.setIsLandscape(isLandscape);
        }
        if (jsonObject.has(ACTION_PARAM_INPUT_HTML)) {
            liveCacheHybridBuilder.setHtml(inputHtml);
        }
        if (jsonObject.has(ACTION_PARAM_STATIC_TITLE)) {
            liveCacheHybridBuilder.setTitle(staticTitle);
        }
        if (jsonObject.has(ACTION_PARAM_LOADINGTYPE)) {
            liveCacheHybridBuilder.setLoadingType(loadingType);
        }
        if (jsonObject.has(ACTION_PARAM_STABARFULL)) {
            liveCacheHybridBuilder.setStaBarFull(staBarFull);
        }
        // Passes the value of the download manager singleton's frameworkDownloadComplete as it
        // stands when the jump is made.
        liveCacheHybridBuilder.setCocosFrameworkDownComplete(PreClassDownLoadManager.getInstance().frameworkDownloadComplete);
        // Started with the same REQUEST_CODE as the other path, so onActivityResult answers both
        // in the same way.
        activity.startActivityForResult(liveCacheHybridBuilder.build(), REQUEST_CODE);

    }

    /**
     * Lets the base class handle the result first, then replies to the web page that opened the
     * window.
     */
    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent data) {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 60496, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, data);

        // Replies with an empty JSON object whatever the resultCode or data. Without a stored
        // callback, for example after a null activity or JSON, nothing is sent.
        if (requestCode == REQUEST_CODE && callback != null) {
            callback.call(new JSONObject());
        }

    }

}
