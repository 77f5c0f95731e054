/*
 * Forwards a menu selection from the web page to native listeners by posting the selected index on
 * the event bus, wrapped in a SerializableInt.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.SerializableInt;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "menuSelect")
public class MenuSelectAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5552, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optInt gives 0 when feSelectIndex is missing or not a number, so such a request selects
        // index 0. Only negative values are dropped below.
        int index = inputObj.optInt("feSelectIndex");
        if (index < 0)
            return;
        EventBus.post(new SerializableInt(index));
    }
}
