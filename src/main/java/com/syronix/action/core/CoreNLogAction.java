/*
 * Records a log event requested by the page. The "name" gives the event id, and an optional
 * "param" object supplies extra fields that are flattened into alternating key and value strings.
 * The event is sent through NlogUtils, and an empty JSON object is then returned to the page.
 * Nothing is logged or returned when the name is missing.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;
import com.syronix.hybrid.util.NlogUtils;
import com.dradenor.nlog.core.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call to record native log info
 */
@Deprecated
public class CoreNLogAction extends HybridWebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null param ends the call without answering the page.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17564, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || param == null) {
            return;
        }
        try {
            String eventId = param.optString("name", "");
            if (TextUtils.isEmpty(eventId))
                return;
            JSONObject jsonExtras = param.optJSONObject("param");
            String action = param.optString("act");

            if (jsonExtras == null) {
                NlogUtils.INSTANCE.statDeprecated(eventId, 100);
            } else {
                // Each entry adds two items, so {"a":"x","b":2} becomes ["a","x","b","2"], in the
                // order the key iterator yields them.
                List<String> extras = new ArrayList<>();
                Iterator<String> keys = jsonExtras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonExtras.optString(key);
                    if (key != null && value != null) {
                        extras.add(key);
                        extras.add(value);
                    }
                }

                String[] arrays = extras.toArray(new String[extras.size()]);

                // the resolved action type is not used; the event is always logged with type 100
                Constants.ActionType.getType(action);
                NlogUtils.INSTANCE.statDeprecated(eventId, 100, arrays);
            }
            // Reached only when logging succeeded; an exception is printed and the page gets no
            // reply.
            callback.call("{}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
