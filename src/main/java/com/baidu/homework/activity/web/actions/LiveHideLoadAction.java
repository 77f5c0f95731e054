/*
 * Deprecated bridge action that hides the hosting screen's loading indicator. It works only when
 * the activity implements LoadViewControl and otherwise does nothing; params and callback are not
 * read.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.LoadViewControl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播隐藏加载圈
 */
@FeAction(name = "liveHideLoad")
@Deprecated
public class LiveHideLoadAction extends WebAction {
    private static final String INPUT_STATUS = "status";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4680, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // instanceof is false for a null activity, so a null host falls through without a separate
        // check.
        if (activity instanceof LoadViewControl) {
            ((LoadViewControl) activity).hideLoadView();
        }
    }
}
