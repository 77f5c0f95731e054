/*
 * Switches to the live tab by asking the IndexService from ServiceProvider for a live-screen
 * intent and starting it from the calling activity. params and callback are not read.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 跳转直播 tab
 */
@FeAction(name = "goToLiveTab")
public class LiveHomeWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4681, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The intent comes entirely from IndexService, so the target screen and its extras are
        // decided there.
        activity.startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
    }

}
