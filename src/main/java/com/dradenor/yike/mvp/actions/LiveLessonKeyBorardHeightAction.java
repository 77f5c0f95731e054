/*
 * Handles the page's liveKeyBoardHideHeight call by passing the page's cover height, and
 * optionally an adjust switch, to a keyboard adjustment helper bound to the calling web view. The
 * helper is created on first use and stored as a tag on that web view, so repeated calls from the
 * same page update one helper instead of making new ones.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ChatLog2;
import com.baidu.media.KeyboardAdjustHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveKeyBoardHideHeight")
public class LiveLessonKeyBorardHeightAction extends WebAction {
    /**
     * Patch redirect slot read by PatchProxy; when a patch claims a method, that method returns
     * before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback feCallbak) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, feCallbak}, this, changeQuickRedirect, false, 60381, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog2.log("LiveLessonKeyBorardHeightAction params: " + data);
        // Expects the callback's web view to be a CacheHybridWebView; a null web view skips all
        // the work below.
        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) feCallbak.getWebview();
        if (cacheHybridWebView != null) {
            // The same tag key is used for the read and the write, so changing one without the
            // other would build a fresh helper on every call.
            KeyboardAdjustHelper helper = (KeyboardAdjustHelper) cacheHybridWebView.getTag(2131364673);
            if (helper == null) {
                helper = new KeyboardAdjustHelper(activity, cacheHybridWebView);
                cacheHybridWebView.setTag(2131364673, helper);
            }
            // optInt yields 0 when cover_height is absent or not numeric, so a missing field sets
            // the hide height to 0.
            helper.setHideHeight(data.optInt("cover_height"));
            if (data.has("adjust")) {
                // Only applied when adjust is present, so the helper otherwise keeps its previous
                // setting; getBoolean throws JSONException unless the value is a boolean or the
                // string true or false.
                helper.setAdjustEnabled(data.getBoolean("adjust"));
            }
        }
    }
}
