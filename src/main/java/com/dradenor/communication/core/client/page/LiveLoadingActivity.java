/*
 * Shows a loading page while it waits for the server connection. On create it sets its layout and
 * registers itself with ServerConnectObserver, then finishes itself when serviceConnect is
 * delivered. goLoadingPage opens it from a given Context. A binder death is handed to
 * ServerConnectHelper.onConnect with this activity, and a disconnect is only logged.
 */
package com.dradenor.communication.core.client.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.ServerConnectHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.listener.IServerConnect;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;

public class LiveLoadingActivity extends Activity implements IServerConnect {
    private static final String TAG = "YKProcess_live_loading ";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Intent has no FLAG_ACTIVITY_NEW_TASK, so the caller should pass an Activity context;
     * newer Android versions reject starts from a non-Activity context without that flag.
     */
    public static void goLoadingPage(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46404, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the Intent and starts the loading page.
        context.startActivity(new Intent(context, LiveLoadingActivity.class));
    }

    @Override // com.dradenor.communication.core.connect.listener.IServerConnect
    public void onBinderDied() {
        // Passes this activity to ServerConnectHelper.onConnect when the binder dies.
        ServerConnectHelper.onConnect(this);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 46405, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        YKPocess.logger.error(TAG, " onCreate ");
        setContentView(2131559379);
        // Registers after the layout is set, so connection callbacks can reach a page that is
        // already showing.
        ServerConnectObserver.getInstance().register(this);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        YKPocess.logger.error(TAG, " onDestroy ");
    }

    @Override // com.dradenor.communication.core.connect.listener.IServerConnect
    public void serviceConnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKPocess.logger.error(TAG, " serviceConnect, so finish  ");
        // Closes the loading page as soon as the connection is reported.
        finish();
    }

    @Override // com.dradenor.communication.core.connect.listener.IServerConnect
    public void serviceDisconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A disconnect is logged only; the page stays open.
        YKPocess.logger.error(TAG, " serviceDisconnect, do something  ");
    }
}
