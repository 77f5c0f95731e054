/*
 * Action handler that opens the Flutter login page and then finishes the calling activity. The
 * JSON isManually flag is passed to the page as isFromJG, and optBoolean makes it false when the
 * key is absent.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class FlutterLoginRouter implements ActionHandler2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handle(Activity activity, JSONObject jSONObject, ActionCallback4 actionCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, actionCallback}, this, changeQuickRedirect, false, 18056, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isFromJG", jSONObject.optBoolean("isManually"));
        ServiceProvider.get(IFlutterService.class).openFlutterPage(activity, "loginPage", hashMap);
        // The activity finishes right after openFlutterPage is called, and the callback argument
        // is never invoked on this path.
        activity.finish();
    }
}
