/*
 * Stores a login token sent by another component. It reads the token from the intent's "app_token"
 * extra and, failing that, from the ordered-broadcast result extras under the same key. It acts
 * only when the intent's app id is empty or matches this app's id.
 */
package com.baidu.homework.zybloginunion.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.SessionManager;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 更新登录态
 */
public class LoginUnionUpdateReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(Context context, String calleeAppId, String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, calleeAppId, token}, null, changeQuickRedirect, true, 17097, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // The component is bound to the context's package, and the "app_token" key must match what
        // onReceive and LoginUnionBootReceiver use.
        intent.setComponent(new ComponentName(context, LoginUnionUpdateReceiver.class.getName()));
        intent.putExtra(LoginUnionBootReceiver.appIdExtra, calleeAppId);
        intent.putExtra("app_token", token);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17098, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String calleeAppId = intent.getStringExtra(LoginUnionBootReceiver.appIdExtra);
        // An empty or missing app id counts as addressed to any app, and a different id means the
        // update was meant for another app. Example: intent id "x" with own id "y" is ignored.
        if (!(TextUtil.isEmpty(calleeAppId) || calleeAppId.equals(BaseAppManager.getAppId()))) {
            return;
        }
        String token = intent.getStringExtra("app_token");
        if (!TextUtil.isEmpty(token)) {
            SessionManager.getInstance().setToken(token);
            return;
        }
        // Fallback for an ordered broadcast where a boot receiver placed the token in the result
        // extras; passing true gives an empty bundle rather than null when none exist.
        Bundle extras = getResultExtras(true);
        String s = extras.getString("app_token");
        if (!TextUtil.isEmpty(s)) {
            SessionManager.getInstance().setToken(s);
        }
    }
}
