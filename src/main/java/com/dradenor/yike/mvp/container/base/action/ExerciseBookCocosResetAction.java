/*
 * Handles exerciseBookCocosReset by asking the shared pre-class container manager to inject a
 * reset. The payload is not read, yet a null payload or null activity still returns without
 * resetting, and the callback is never answered.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookCocosResetAction.TAG)
public class ExerciseBookCocosResetAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookCocosReset";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64372, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }
        // The reset goes through the singleton manager, not through the activity passed in.
        PreClassContainerManager.getInstance().injectReset();

    }
}
