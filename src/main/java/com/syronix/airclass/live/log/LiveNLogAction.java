/*
 * Handles the liveNlog call from a hybrid web page by reading an event name and an optional params
 * object from the arguments, then reporting one statistics event under a fixed group label. Params
 * are flattened into an alternating key, value string array. Pairs whose value StatisticsUtils
 * judges to be a mobile number are skipped. Nothing is reported when args is null or the name is
 * empty, and the callback is never invoked.
 */
package com.syronix.airclass.live.log;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveNlog")
public class LiveNLogAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.ReturnCallback callback) throws JSONException {
        String eventId;
        // Robust patch hook: when a loaded patch supports this method the body is skipped.
        // Otherwise a null args ends the call without reporting.
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 18783, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && args != null) {
            String nameKey = "name";
            eventId = args.optString(nameKey);
            // optString yields an empty string for a missing name, so an absent or blank name
            // reports nothing.
            if (!TextUtils.isEmpty(eventId)) {
                JSONObject params = args.optJSONObject("params");
                LogEvent logEvent;

                logEvent = new LogEvent("H5页面打点", eventId);
                // Without a params object the event goes out with no extra fields.
                if (params == null) {
                    StatEventGroup.reportEvent(logEvent);
                    return;
                }
                // Entries alternate key then value in params.keys() order, e.g. {"a":"1","b":"2"}
                // becomes [a, 1, b, 2].
                ArrayList<String> list = new ArrayList();
                Iterator iterator = params.keys();
                String key;
                String value;
                boolean isMobile;
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    value = params.optString(key);
                    if (key != null && value != null) {
                        isMobile = StatisticsUtils.INSTANCE.isMobile(value);
                        // Phone-number values are left out
                        if (!isMobile) {
                            list.add(key);
                            list.add(value);
                        }
                    }
                }
                StatEventGroup.reportEvent(logEvent, list.toArray(new String[list.size()]));
            }
        }
    }
}
