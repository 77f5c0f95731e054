/*
 * Handles the mainIndexRequestFail page call by posting an AnnounceTextEvent built with 50 on
 * EventBus. Nothing is sent back through the return callback.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mainIndexRequestFail")
public class MainIndexRequestFailAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79994, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both activity and payload must be non-null, though no field of the payload is ever read.
        if (activity == null || jsonObject == null) return;
        EventBus.post(new AnnounceTextEvent<>(50));
    }

}
