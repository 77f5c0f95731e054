/*
 * Switches the interactive view between half-full-screen and normal layout for a live room
 * activity, based on "isFullScreen". It forwards the request and the callback to the animation
 * dispatch service from ControllerProvider. No switch happens and no reply is sent when the
 * activity, the request or the service is missing.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HDMakeInteractFullScreenAction
 * @Description 1vn互动是否进入半全屏
 */
@FeAction(name = "HDMakeInteractFullScreen")
public class HDMakeInteractFullScreenAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60328, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDMakeInteractFullScreen", "jsonObject [ " + jsonObject + " ] ");
        // Only live room activities are handled; a null or other activity returns at once.
        if (paramActivity == null || !(paramActivity instanceof IActivity)) {
            return;
        }

        IActivity activity = (IActivity) paramActivity;
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when the key is absent, so only exactly 1 enters half-full-screen; 0, 2
        // or a missing key all restore the normal layout.
        int   isFullScreen = jsonObject.optInt("isFullScreen");
        ILivingRoomComponentAnimExecutorDispatchComponentService manager = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (isFullScreen == 1){
            if(manager != null) {
                L.e("interactFullScreen", "1vn互动打开执行半全屏操作");
                // The callback goes to the service together with the request, so any reply to the
                // page comes from the service; the third argument is true in both branches.
                manager.switchToHalfOrNormal(true, returnCallback, true);
            }
        } else {
            if(manager != null) {
                L.e("interactFullScreen", "1vn互动关闭执行关闭半全屏操作");
                manager.switchToHalfOrNormal(false, returnCallback, true);
            }
        }
    }
}
