/*
 * Live-room entry activity whose two exit paths, the back key and the title bar's left button,
 * both call HostConfig.warmUp and then ask the IMvpLiveProcess service from ServiceLocator2 to
 * stop the live process with false. The left-button path runs through onLiveLeftButtonClicked,
 * which does the base class's left-button handling before those two steps.
 */
package com.dradenor.yike.mvp;

import android.util.Log;
import android.view.View;

import com.baidu.media.HostConfig;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

/**
 * Description : 入口直播间
 */
public class EntryLiveProcessActivity extends LiveBaseActivity {
    /**
     * Robust redirect hook: each method first asks PatchProxy whether a patch takes the call, and
     * returns at once if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base back handling runs first, so the warm-up and the stop request follow whatever
        // it does to this activity.
        super.onBackPressed();
        Log.e("live_process", "entry activity onBackPressed....");
        HostConfig.warmUp();
        ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    @Override
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60210, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("live_process", "entry activity onLeftButtonClicked....");
        // Delegated rather than handled here, so onLiveLeftButtonClicked is the single place that
        // holds the exit steps for this button.
        onLiveLeftButtonClicked(v);
    }

    public void onLiveLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60211, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLeftButtonClicked(v);
        Log.e("live_process", "entry activity onLiveLeftButtonClicked....");
        HostConfig.warmUp();
        ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }
}
