/*
 * Answers a request for the stored login token. On an ordered broadcast it writes the token into
 * the result extras and stops the broadcast. On a normal broadcast it sends a
 * LoginUnionUpdateReceiver intent carrying the requested app id and the token. It does nothing
 * when there is no cache file or the token is empty.
 */
package com.baidu.homework.zybloginunion.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.SessionManager;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginUnionBootReceiver extends BroadcastReceiver {
    private static String receiverClassName = "com.baidu.homework.zybloginunion.receiver.LoginUnionBootReceiver";
    public static String appIdExtra = "appId";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(Context context, String appId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, appId}, null, changeQuickRedirect, true, 17094, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // A ComponentName built from a context takes that context's package, so the intent targets
        // this receiver class inside the sender's own package.
        intent.setComponent(new ComponentName(context, receiverClassName));
        intent.putExtra(appIdExtra, appId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17096, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!SessionManager.getInstance().isCacheExist()) {
            return;//没有登录缓存
        }
        String token = SessionManager.getInstance().getToken2();
        if (TextUtil.isEmpty(token)) {
            return;
        }
        // Aborting keeps lower-priority receivers from getting the broadcast, so the result extras
        // still hold this receiver's "app_token" when the sender reads them.
        if (isOrderedBroadcast()) {
            Bundle b = getResultExtras(true);
            b.putString("app_token", token);
            setResultExtras(b);
            abortBroadcast();
        } else {
            // LoginUnionUpdateReceiver.createIntent is given this context, so the update goes to
            // that receiver in this same package.
            context.sendBroadcast(LoginUnionUpdateReceiver.createIntent(context, intent.getStringExtra(appIdExtra), token));
        }
    }
}
