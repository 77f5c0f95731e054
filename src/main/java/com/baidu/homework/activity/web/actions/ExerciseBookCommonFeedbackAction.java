/*
 * Handles the "exerciseBookCommonFeedback" request by showing a right-or-wrong overlay built from
 * the page's "isCorrect" value. onAction checks the param and the activity, copies isCorrect into
 * a new PreInteractResultInfo and hands it to showPreClassResult. That method creates a
 * PreAnswerResultRightOrWrongView, attaches a callback and shows the view on the activity. The
 * page receives an empty JSON object once the overlay closes or fails to show, while a successful
 * show sends nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.PreInteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.PreAnswerResultRightOrWrongView;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "exerciseBookCommonFeedback")
public class ExerciseBookCommonFeedbackAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示对错概览
     */
    private void showPreClassResult(Activity activity, PreInteractResultInfo info, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, info, returnCallback}, this, changeQuickRedirect, false, 4547, new Class[]{Activity.class, PreInteractResultInfo.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        IAnswerResultView view = new PreAnswerResultRightOrWrongView(info);
        // The callback is attached before show, so it is already in place for any callback that
        // show itself triggers.
        view.setCallback(new IAnswerShowCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowSuccess() {
            }

            @Override
            public void onShowError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The reply is the same "{}" as on close, so the payload does not tell the page
                // whether the overlay failed or was closed.
                returnCallback.call("{}");
            }

            @Override
            public void onClosed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4549, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                returnCallback.call("{}");
            }
        });
        view.show(activity);
    }

    @Override
    public void onAction(Activity activity, JSONObject param, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4546, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null) {
            return;
        } else if (activity == null || activity.isFinishing()) {
            return;
        }
        PreInteractResultInfo info = new PreInteractResultInfo();
        // getInt throws JSONException when isCorrect is missing or not a number; onAction passes
        // it to its caller, so no overlay is shown.
        info.isCorrect = param.getInt("isCorrect");
        showPreClassResult(activity, info, returnCallback);
    }
}
