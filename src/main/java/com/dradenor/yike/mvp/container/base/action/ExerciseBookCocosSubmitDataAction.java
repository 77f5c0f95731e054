/*
 * Handles exerciseBookCocosSubmitData by forwarding the whole payload as a JSON string to the
 * page's JavaScript function exerciseBookSubmitCallback. Only a PreLiveCacheHybridActivity runs
 * that command; for any other activity the data is dropped without error. The callback is never
 * called.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookCocosSubmitDataAction.TAG)
public class ExerciseBookCocosSubmitDataAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookCocosSubmitData";
    /**
     * Name of the JavaScript function that receives the submitted data through runJsCommand.
     */
    public static final String FE_CALLBACK_FUN = "exerciseBookSubmitCallback";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64373, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }
        if (activity instanceof PreLiveCacheHybridActivity) {
            ((PreLiveCacheHybridActivity) activity).runJsCommand(FE_CALLBACK_FUN,data.toString());
        }
    }
}
