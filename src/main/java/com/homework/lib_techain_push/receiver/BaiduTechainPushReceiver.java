/*
 * Broadcast receiver for push intents: a loaded Robust patch may take over onReceive, otherwise
 * the body proceeds only when both the intent and its extras are non-null.
 */
package com.homework.lib_techain_push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.media.PushRegistrar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaiduTechainPushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks run left to right, so intent is tested for null before getExtras is called on
        // it.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17407, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null && intent.getExtras() != null) {
            // Only reads the registrar's patch hook; the extras are not processed further here.
            ChangeQuickRedirect changeQuickRedirect = PushRegistrar.changeQuickRedirect;
        }
    }
}
