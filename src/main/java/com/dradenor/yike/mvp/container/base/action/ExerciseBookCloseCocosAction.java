/*
 * Handles exerciseBookCloseCocos by releasing the shared pre-class container manager and then the
 * shared pre-class download manager. The payload's contents are never read, but a null payload or
 * null activity skips both releases.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookCloseCocosAction.TAG)
public class ExerciseBookCloseCocosAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookCloseCocos";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64371, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }
        // Both calls act on singletons, so they affect every user of those managers, not just the
        // calling page.
        PreClassContainerManager.getInstance().release();
        PreClassDownLoadManager.getInstance().release();

    }
}
