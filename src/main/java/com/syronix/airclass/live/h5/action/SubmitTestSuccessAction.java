/*
 * Reacts to submitTestSuccess from the page by entering split screen. When ServiceFactory supplies
 * an I3ScreenSplitService, the service does this directly with the activity. Otherwise the action
 * posts 44 on EventBus instead.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenSplitService;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "submitTestSuccess")
public class SubmitTestSuccessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18658, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("liveTest SubmitTestSuccessAction ");
        // The payload is never read. A null activity means the call only logs and does nothing
        // else.
        if (activity != null) {
            I3ScreenSplitService i3ScreenSplitService = ServiceFactory.getService(I3ScreenSplitService.class);
            if (i3ScreenSplitService != null) {
                i3ScreenSplitService.enterSplitScreen(activity);
            } else {
                // This fallback is reached only when ServiceFactory returns no service.
                EventBus.post(44);
            }
        }
    }
}
