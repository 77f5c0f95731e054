/*
 * Playback activity variant that enables crash reporting on create, logs the delay from create to
 * each resume, and stops the live process when the activity is being finished.
 */
package com.dradenor.yike.mvp.playback;

import android.os.Bundle;
import android.util.Log;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

public class MvpPlayBackProcessActivity extends MvpPlayBackActivity {
    private static final String TAG = "YKProcess_mvp_playback";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock milliseconds recorded in onCreate; with onCreate at 1000 and a resume at 1350,
     * the resume log shows 350.
     */
    long times = 0;

    @Override
    public void onCreate(Bundle bundle) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 68007, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Taken after super.onCreate, so the time spent in the base class's setup is not counted.
        this.times = System.currentTimeMillis();
        Log.e(TAG, "activity onCreate....");
        CrashReporter.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Only a finishing activity stops the live process; a destroy that is not a finish, such
        // as a configuration change, leaves it running.
        if (isFinishing()) {
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Log.e(TAG, "activity onResume.... time " + (System.currentTimeMillis() - this.times));
    }
}
