/*
 * Handles exerciseBookOpenCocos. It optionally shows a loading view, makes sure the resources for
 * the tid in data.data are downloaded, and then asks the pre-class container manager to update
 * with the full payload. The download manager either reports readiness at once or later calls back
 * with success or failure. Every outcome ends in cocosCallBack, which closes the loading view and
 * sends {"result": n}: n is 1 on update success, 3 on update failure, or the failure code the
 * download manager supplies.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.media.ChatLog;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.preappImpl.IContainerUpdateCallback;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.resourcedown.preclass.CocosResourceAndBundleDownCallback;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookOpenCocosAction.TAG)
public class ExerciseBookOpenCocosAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookOpenCocos";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64374, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }

        JSONObject dataObj = data.getJSONObject("data");
        // Loading is shown unless hideLoading is present and non-zero. An absent field or 0 shows
        // it; 1 or -1 hides it.
        boolean hide = false;
        if (dataObj.has("hideLoading")){
            if (dataObj.getInt("hideLoading") != 0){
                hide = true;
            }
        }
        if (!hide) {
            if (activity instanceof PreLiveCacheHybridActivity) {
                ((PreLiveCacheHybridActivity) activity).showLoading();
            }
        }
        long tid = dataObj.getLong("tid");
        // A true return means the resources are already in place, so the update starts right
        // below. Otherwise the callback drives the next step.
        boolean isHaveenough = PreClassDownLoadManager.getInstance().checkDownloadCompleteByTid(activity, tid, new CocosResourceAndBundleDownCallback() {
            @Override
            public void downLoadSuccess(int tid) {
                if (PatchProxy.proxy(new Object[]{tid}, this, changeQuickRedirect, false, 64379, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The tid argument is ignored; the update uses the original payload.
                startUpdate(activity, data, callback);
            }

            @Override
            public void downLoadFail(int type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 64380, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The download manager's failure code is sent to the page unchanged as the result
                // value.
                cocosCallBack(activity,type,callback);
            }
        });
        if (isHaveenough) {
            startUpdate(activity, data, callback);
        }
    }

    /**
     * Hands the whole action payload, not just data.data, to the container manager and maps its
     * outcome to result 1 or 3.
     */
    private void startUpdate(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64375, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PreClassContainerManager.getInstance().injectUpdate(data, new IContainerUpdateCallback() {
            @Override
            public void onUpdateSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64381, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cocosCallBack(activity, 1, callback);
            }

            @Override
            public void onUpdateFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64382, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cocosCallBack(activity, 3, callback);
            }
        });
    }

    /**
     * Closes loading whether or not it was shown, then answers the web callback once with a JSON
     * object holding result.
     */
    private void cocosCallBack(Activity activity, int type, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false, 64376, new Class[]{Activity.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof PreLiveCacheHybridActivity) {
            ((PreLiveCacheHybridActivity) activity).closeLoading();
        }
        JSONObject call = new JSONObject();
        try {
            call.put("result", type);
        } catch (JSONException e) {
            ChatLog.errorWithTag(TAG, e.getMessage());
        }
        callback.call(call.toString());
    }
}
