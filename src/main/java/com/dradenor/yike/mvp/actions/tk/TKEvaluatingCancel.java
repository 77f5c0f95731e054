/*
 * Handles the page's TKEvaluatingCancel action by stopping the shared VoiceTestManager engine and
 * then cancelling any OvertimeController timeout, such as the one TKEvaluatingAgain starts. The
 * request data is ignored, and nothing is sent back through callback, so the page gets no reply to
 * the cancel.
 */
package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;

import com.baidu.media.OvertimeController;
import com.baidu.media.VoiceTestManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
        name = "TKEvaluatingCancel"
)
public class TKEvaluatingCancel extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TKEvaluatingCancel() {
    }

    public void onAction(final Activity mActivity, final JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{mActivity, data, callback}, this, changeQuickRedirect, false, 60558, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceTestManager.getInstance().stop();
        OvertimeController.getInstance().cancelOvertime();
    }
}
