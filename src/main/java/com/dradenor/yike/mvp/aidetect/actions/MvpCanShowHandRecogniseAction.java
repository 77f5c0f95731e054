/*
 * Tells a web page whether hand-raise recognition can be offered, by answering through the
 * callback with a JSON object whose "support" field is 1 or 0. The answer is 0 if the activity is
 * finished, if no AI detect service is registered, if the living room is playing, or if camera
 * permission is not held. Otherwise the answer is 1. The incoming JSON is only logged and never
 * read.
 */
package com.dradenor.yike.mvp.aidetect.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpCanShowHandRecognise")
public class MvpCanShowHandRecogniseAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        L.e("mvpCanShowHandRecognise", "jsonObject [ " + jsonObject + " ] ");
        // This check runs first, so the FragmentActivity cast and the view-model lookup below
        // never run on a finished activity.
        if (ActivityUtils2.isActivityFinished(activity)) {
            // Not support
            JSONObject robject = new JSONObject().put("support", 0);
            // With no callback the answer is dropped, but the method still returns early.
            if (returnCallback != null) {
                returnCallback.call(robject);
            }
            return;
        }
        IAiDetectComponentService manager = ControllerProvider.getInstance().getManager(IAiDetectComponentService.class);
        // The cast needs a FragmentActivity host. The boolean read here decides support along with
        // the manager check.
        boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) activity).playing.getValue();
        if (manager == null || isPlaying) {
            // Not support
            JSONObject robject = new JSONObject().put("support", 0);
            if (returnCallback != null) {
                returnCallback.call(robject);
            }
            return;
        }
        // Starts as false, so a missing permission-check service is treated the same as a denied
        // camera permission and gives support 0.
        boolean granted = false;
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            granted = service.hasPermissions(android.Manifest.permission.CAMERA);
        }
        if (!granted) {
            // Not support
            JSONObject robject = new JSONObject().put("support", 0);
            if (returnCallback != null) {
                returnCallback.call(robject);
            }
            return;
        }
        // Supported
        JSONObject robject = new JSONObject().put("support", 1);
        if (returnCallback != null) {
            returnCallback.call(robject);
        }
    }
}
