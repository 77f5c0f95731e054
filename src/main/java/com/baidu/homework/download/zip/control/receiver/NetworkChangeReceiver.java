/*
 * Reacts to broadcasts by checking for a connectivity-change action, reading the attached
 * NetworkInfo and testing whether it reports CONNECTED; a patch registered through PatchProxy can
 * take over the whole handler first.
 */
package com.baidu.homework.download.zip.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * Redirect consulted by PatchProxy.proxy; when that call reports isSupported, the patched code
	 * has run and the body here is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
    public void onReceive(Context context, Intent intent) {
		// proxy方法
		if(PatchProxy.proxy(new Object[]{context,intent},this,changeQuickRedirect,false, 10759, new Class[]{Context.class,Intent.class},Void.TYPE).isSupported){
		return;
		}
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The extra can be absent, so the null check below guards every later access.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState()) {
                    info.isAvailable();
                }
            }

        }
    }
}
