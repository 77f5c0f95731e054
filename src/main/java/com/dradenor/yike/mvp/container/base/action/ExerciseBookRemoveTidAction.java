/*
 * Handles exerciseBookRemoveTid by reading the top-level tid and asking the pre-class download
 * manager, through its static method, to delete the sources stored for that tid. A null payload or
 * activity does nothing, and a payload without tid throws JSONException out of onAction.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookRemoveTidAction.TAG)
public class ExerciseBookRemoveTidAction extends WebAction {
    public static final String TAG = "exerciseBookRemoveTid";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64384, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }
        long tid = data.getLong("tid");
        // Nothing is sent back through the callback, so the page gets no confirmation of the
        // deletion.
        PreClassDownLoadManager.deleteSourceByTid(tid);
    }
}
