/*
 * Answers the page's question of whether to warn about low device performance.
 * MvpDevPerCheckHelper.isPlayMvp classifies the activity. Types 1 to 3 are logged and answered at
 * once through doReturn, while type 0 hands the check to WebglFeCheck together with this action.
 * doReturn is the shared exit: it shows the change-device dialog while the stored flag is unset,
 * then replies {"show":0} or {"show":1}.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.StatEventGroup;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglFeCheck;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpLowPerformanceShow")
public class MvpLowPerformanceShowAction extends WebAction {

    public static final int FE_SHOW_LOW_NO = 0;
    public static final int FE_SHOW_LOW_YES = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are replaced on each onAction call and read by doReturn, so doReturn answers the
     * latest request.
     */
    HybridWebView.ReturnCallback returnCallback;
    /**
     * Held weakly so a pending check does not keep the activity alive; doReturn does nothing once
     * the activity is cleared.
     */
    WeakReference<Activity> weakReference;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60403, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.returnCallback = returnCallback;
        weakReference = new WeakReference<>(activity);
        int type = MvpDevPerCheckHelper.isPlayMvp(activity);
        if (type == 0) {
            new WebglFeCheck(this, activity).check();
            return;
        }
        if (type == 1) {
            // Type 1 logs test_result "0" and answers 0. Types 2 and 3 log "2" and "1" but both
            // answer 1. Any other type sends no reply.
            StatEventGroup.logEvent(MvpStat.YK_N293_4_1, "test_result", "0");
            doReturn(FE_SHOW_LOW_NO);
            return;
        }
        if (type == 2) {
            StatEventGroup.logEvent(MvpStat.YK_N293_4_1, "test_result", "2");
            doReturn(FE_SHOW_LOW_YES);
            return;
        }
        if (type == 3) {
            StatEventGroup.logEvent(MvpStat.YK_N293_4_1, "test_result", "1");
            doReturn(FE_SHOW_LOW_YES);
            return;
        }
    }

    /**
     * js回调 比较复杂 这里统一个回调出口
     *
     * @param show 0 1
     */
    public void doReturn(int show) {
        if (PatchProxy.proxy(new Object[]{new Integer(show)}, this, changeQuickRedirect, false, 60404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || weakReference.get() == null) {
            return;
        }
        // The dialog appears only for a "1" answer and only until the flag is recorded; for
        // example, two type 2 calls show it once.
        if (show == FE_SHOW_LOW_YES && !MvpDevPerCheckHelper.isChangeDeviceShowed()) {
            MvpDevPerDialogHelper.showChangeDevice(weakReference.get());
            MvpDevPerCheckHelper.setChangeDeviceShowed(true);
        }
        if (returnCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("show", show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSONObject itself is passed here, not its string form.
            returnCallback.call(jsonObject);
        }
    }
}
