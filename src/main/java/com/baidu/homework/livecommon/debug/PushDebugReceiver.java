/*
 * Turns a debug broadcast into a simulated push notification. The intent's data URI is handed to a
 * push URL handler as if it came from a real message.
 */
package com.baidu.homework.livecommon.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.media.PushNotifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * DESC：透传 debug
 */
public class PushDebugReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any intent whose action differs from the debug action string, and does nothing
        // when PatchProxy handles the call.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, PushDebugReceiver.changeQuickRedirect, false, 13704, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "com.syronix.com.action.PushDebugReceiver".equals(intent.getAction())) {
            try {
                Uri data = intent.getData();
                if (data == null) {
                    Log.e("PushDebugReceiver", "data is null, return");
                    return;
                }
                // The whole URI string is forwarded as the target URL.
                String scheme = data.toString();
                try {
                    ChangeQuickRedirect changeQuickRedirect = PushNotifier.changeQuickRedirect;
                    // Looked up by reflection with a fixed parameter list; invoke passes a null
                    // receiver, so the target has to be static.
                    Method method = PushNotifier.class.getDeclaredMethod("handleUrlMessage", Context.class, String.class, String.class, JSONObject.class, String.class, String.class);
                    if (method == null) {
                        Log.e("PushDebugReceiver", "[airclass] method[handleUrlMessage] not found, return");
                        return;
                    }
                    Log.e("PushDebugReceiver", "[airclass] method[handleUrlMessage] invoke");
                    // The URL is wrapped in a JSON object under the key url; the title, body and
                    // last two strings are fixed test values.
                    method.invoke(null, context, "测试", "Just a test!", new JSONObject().put("url", scheme), "", "test_url");
                } catch (Exception e) {
                    // Fall back to the homework app's notification helper
                    Method method2 = Class.forName("com.baidu.homework.receiver.NotificationHelper").getDeclaredMethod("handleUrlMessage", Context.class, String.class, String.class, String.class, String.class, String.class);
                    if (method2 == null) {
                        Log.e("PushDebugReceiver", "[homework] method[handleUrlMessage] not found, return");
                        return;
                    }
                    Log.e("PushDebugReceiver", "[homework] method[handleUrlMessage] invoke");
                    // Unlike the first path, the URL goes in as a plain string. Any exception from
                    // the first path leads here, including one thrown inside the invoked method.
                    method2.invoke(null, context, "测试", "Just a test!", scheme, "", "test_url");
                }
            } catch (Exception ex) {
                // Failures in the fallback lookup or call end up here and are only printed.
                ex.printStackTrace();
            }
        }
    }
}
