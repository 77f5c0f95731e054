/*
 * Asks the update service whether an app upgrade applies and, if so, shows the upgrade view. The
 * page's numeric triggerSource is converted into an update trigger source, and the action returns
 * early if the result is empty. It then requests upgrade info with the order, room and class ids.
 * When the request callback receives no NetError, CommonService.judgeAndDoUpdate decides for that
 * source and posClass.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取升级信息并显示是否强制升级弹窗
 */
@FeAction(name = "loadDataAndShowForceUpgradeView")
public class LiveLoadUpgradeDataAndShowUpdateView extends WebAction {
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, final JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4687, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || params == null) {
            return;
        }
        // Absent numeric keys read as 0, so the request sends "0" for any id the page omits.
        final int triggerSource = params.optInt("triggerSource");
        long orderId = params.optLong("orderId");
        long roomId = params.optLong("roomId");
        int classId = params.optInt("classId");
        final String posClass = params.optString("posClass");
        // The trigger is passed to convertTriggerSource as a decimal string; for example, 3
        // becomes "3".
        final String updateTriggerSource = AppRequestUpdateInfo.convertTriggerSource(String.valueOf(triggerSource));
        // An empty converted source ends the action before any network request is made.
        if (updateTriggerSource.isEmpty() && updateTriggerSource.length() < 1) {
            return;
        }
        AppRequestUpdateInfo.requestAppUpgradeInfo(String.valueOf(triggerSource), String.valueOf(orderId), String.valueOf(roomId), String.valueOf(classId), new ResultCallback16() {
            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4689, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic callback casts its argument to NetError and forwards it. A null
                // argument therefore reaches the branch below as success.
                callback((NetError) obj);
            }

            public void callback(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4688, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a null error counts as success. Any NetError ends silently with no upgrade
                // view.
                if (netError == null) {
                    try {
                        // Exceptions from the update service are caught and printed so they do not
                        // escape the network callback.
                        ServiceProvider.get(CommonService.class).judgeAndDoUpdate(updateTriggerSource, posClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
