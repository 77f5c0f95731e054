/*
 * Handles the "mixFloatingButtonControl" web action by driving the floating-button service from
 * the payload's flags. It stops early if no IFloatingButtonComponentService is registered.
 * Otherwise it updates the tips text and hides the button when isClose is 1. It shows the button
 * when isPackUp is 1, leaving full-screen first if needed. Last, isClose and isPackUp are
 * forwarded to ActionCallTransferInterface when one is provided, whichever branches ran.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.media.AppLogger;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;
import com.dradenor.yike.mvp.room.ActionCallTransferInterface;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mixFloatingButtonControl")
public class MixLiveFloatingButtonControlAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // The whole body runs only when no Robust patch takes the call, which is why this check is
        // negated.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 64387, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            AppLogger.logError("pickUp MixFloatingButtonControl params [ " + jsonObject + " ]");
            IFloatingButtonComponentService pickUpPlugin = ControllerProvider.getInstance().getManager(IFloatingButtonComponentService.class);
            if (pickUpPlugin == null) {
                AppLogger.logError("mixPickUp plugin is null so return ");
                return;
            }
            String tipsName = jsonObject.optString("tipsName");
            // optInt gives 0 for a missing key, so absent flags act as off. Only the exact value 1
            // triggers hide or show.
            int isClose = jsonObject.optInt("isClose");
            int isPackUp = jsonObject.optInt("isPackUp");
            String buttonName = jsonObject.optString("buttonName");
            String statusName = jsonObject.optString("statusName");
            AppLogger.logError("pickUp floatingButtonControl update [ " + jsonObject + " ]");
            int interactType = jsonObject.optInt("interactType");
            if (!TextUtil.isEmpty(tipsName)) {
                pickUpPlugin.updateTips(tipsName);
            }

            // isClose and isPackUp are tested independently. A payload with both set to 1 first
            // hides the button and then shows it again.
            if (isClose == 1) {
                pickUpPlugin.hide(false);
            }

            if (isPackUp == 1) {
                // The web view is passed only when a callback exists. With a null callback the
                // service receives null for it.
                pickUpPlugin.show(interactType, null == returnCallback ? null : returnCallback.getWebview(), buttonName, statusName);
                ILivingRoomComponentAnimExecutorDispatchComponentService fullScreenAnim = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                // switchBetweenFullAndNormal(true) is called only while the animation service
                // reports full-screen status, so showing the button from normal layout changes
                // nothing here.
                if (fullScreenAnim != null && fullScreenAnim.isInFullScreenStatus()) {
                    fullScreenAnim.switchBetweenFullAndNormal(true);
                }

            }
            // Reached even when neither flag is 1, so the transfer interface hears every call that
            // got past the null-plugin check.
            ActionCallTransferInterface acti = ServiceProvider.get(ActionCallTransferInterface.class);
            if (null != acti) {
                acti.onMixFloatingButtonControl(isClose, isPackUp);
            }
        }
    }
}
