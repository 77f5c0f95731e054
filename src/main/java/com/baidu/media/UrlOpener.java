/*
 * Opens the url taken from a JSON params object by starting an ACTION_VIEW intent from the given
 * activity, then reports success to the callback with an empty JSON object.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UrlOpener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void handle(Activity activity, JSONObject params, ActionCallback4 callback) {
        String url;
        // A null activity stops here before params is read.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 17955, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        try {
            // Nothing happens and the callback is not invoked when params is empty, lacks url or
            // holds an empty url.
            if (params.length() != 0 && params.has("url") && !TextUtil.isEmpty(url = params.optString("url", ""))) {
                openUrl(activity, url);
                if (callback != null) {
                    callback.onResult(new JSONObject());
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a null params or a failed startActivity, is printed and
            // swallowed, and the callback is skipped.
            t.printStackTrace();
        }
    }

    private void openUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 17956, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.setData(uri);
        activity.startActivity(it);
    }
}
