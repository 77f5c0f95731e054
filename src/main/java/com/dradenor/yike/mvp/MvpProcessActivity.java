/*
 * Live-room activity that adds process handling on top of MvpMainActivity. onCreate repeats the
 * data check and notes the creation time for the onResume log. On a fresh start it posts a task
 * that, after 13000 ms, calls YKPocess.startForeground, unless the activity has stopped or
 * ForegroundDeviceUtil reports the device in its blacklist. Back presses call HostConfig.warmUp
 * before the base handling, and onDestroy asks IMvpLiveProcess to stop the live process only when
 * the activity is finishing.
 */
package com.dradenor.yike.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.media.HostConfig;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.PageAnnotation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.util.ForegroundDeviceUtil;

@PageAnnotation(pageType = "livePage", needVerify = true)
public class MvpProcessActivity extends MvpMainActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock time set in onCreate; onResume logs the time since then, for example 450 ms. It
     * stays 0 when onCreate ends early on invalid data.
     */
    long times = 0L;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HostConfig.warmUp();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60277, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The parent's onCreate finishes on invalid data but returns normally, so this second
        // check keeps the rest of this method from running on a finishing activity.
        boolean isk = isDataInvalid();
        if (isk) {
            finish();
            return;
        }
        times = System.currentTimeMillis();
        // Only on a fresh creation; a restore from saved state posts no task.
        if (savedInstanceState == null) {
            // 延迟启动前台服务
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // mIsStop is read when the task runs, so an activity stopped by then starts
                    // nothing.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60281, new Class[0], Void.TYPE).isSupported && !mIsStop) {
                        if (!ForegroundDeviceUtil.inBlackList()) {
                            YKPocess.startForeground();
                        }
                    }
                }
            }, 13000L);
        }
        Log.e("YKProcess_mvp", "activity onCreate....");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // A destroy for a configuration change is not finishing, so the live process survives it;
        // only a real close stops it.
        if (isFinishing()) {
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        Log.e("YKProcess_mvp", "activity onResume.... time " + (System.currentTimeMillis() - times));
    }
}
