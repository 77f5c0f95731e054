/*
 * Runs the recorded-lesson page with extra process work layered on RecordActivity's lifecycle.
 * onCreate stamps the creation time in times. On a fresh start it schedules a 13-second
 * foreground-service start, and on every creation it schedules a 3-second request that asks the
 * Flutter side to release. sameProcessCheck either raises a quit dialog after a failed end or
 * records this process id. onRestart and onStop log step 5 only within 5000 ms of creation. When
 * the activity is finishing, onDestroy stops the live process and cancels the tasks posted on
 * mHandler.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.PageAnnotation;
import com.baidu.media.StepLogger2;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.livecommon.event.process.StudyFlutterReleaseMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.transact.MethodInvoker;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.util.ForegroundDeviceUtil;

@PageAnnotation(pageType = "recordPage", needVerify = true)
public class RecordProcessActivity extends RecordActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creation time in epoch milliseconds; it stays 0 if onCreate returns early.
     */
    long times = 0;

    /**
     * Holds the 3-second release task so that onDestroy can cancel it.
     */
    private Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 76372, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent may already have finished the page for invalid data; the check is repeated
        // here so this class skips its own setup too.
        super.onCreate(savedInstanceState);
        if (isDataInvalid()) {
            finish();
            return;
        }
        times = System.currentTimeMillis();
        // Only on a fresh start: after 13000 ms, and unless the page is stopped or the device is
        // on the block list, the process starts foreground mode.
        if (savedInstanceState == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76379, new Class[0], Void.TYPE).isSupported || mIsStop) {
                        return;
                    }
                    boolean inBlockList = ForegroundDeviceUtil.inBlackList();
                    AbsLiveRoomActivity.L.e(TAG, "inBlockList :" + inBlockList);
                    if (!inBlockList) {
                        YKPocess.startForeground();
                    }
                }
            }, 13000);
        }
        Log.e("YKProcess_mvp", "activity onCreate....");
        setActivityFinishListener();
        mHandler = new Handler(Looper.getMainLooper());
        // After 3000 ms, if the page is neither finishing nor destroyed, the IPC method is checked
        // and a release is sent; any exception is logged and not rethrown.
        mHandler.postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76378, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                if (!isFinishing() && !isDestroyed()) {
                    IPCInvoker.getInstance().check(MethodInvoker.getMethodId(StudyFlutterReleaseMethod.class));
                    StudyFlutterReleaseMethod.sendFlutterRelease();
                }
            } catch (Exception e) {
                AbsLiveRoomActivity.L.e("StudyFlutterReleaseMethod", "StudyFlutter EXCEPTION", e);
            }
        }, 3000L);

    }

    @Override
    public void sameProcessCheck(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 76373, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.sameProcessCheck(savedInstanceState);
        // After a failed end, the quit dialog is shown only on a fresh start. The flag is then
        // cleared, so a later creation takes the pid branch.
        if (ContainerSwitchUtils.isOnEndFail()) {
            if (savedInstanceState == null) {
                shouldShowQuitDialog = true;
            }
            ContainerSwitchUtils.setOnEndFail(false);
        } else {
            KeyValueStore.putIntForUser("live_last_pid", android.os.Process.myPid());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Log.e("YKProcess_mvp", "activity onResume.... time " + (System.currentTimeMillis() - times));
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        // Example: a restart 3200 ms after creation logs step 5, while one at 6000 ms does not.
        if (getData() != null && System.currentTimeMillis() - times < 5000) {
            StepLogger2.logStep(getData().courseId, getData().lessonId, 5);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Same 5000 ms window as onRestart; the finishing state is passed to the logger.
        if (getData() != null && System.currentTimeMillis() - times < 5000) {
            StepLogger2.logStepIfBackground(getData().courseId, getData().lessonId, 5, isFinishing());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // A destroy that is not finishing (such as recreation) leaves the live process running.
        if (isFinishing()) {
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
