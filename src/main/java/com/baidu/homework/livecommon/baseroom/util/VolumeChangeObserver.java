/*
 * Warns the user with a toast when media volume falls below 20 percent of its maximum. A receiver
 * for volume change broadcasts is registered in onResume and removed in onPause. It holds the
 * observer weakly and calls checkVolume(false) only for music stream changes. checkVolume(true)
 * serves the class-entry check: it delays the toast 3 s and shows it only while the app is in the
 * foreground. Both paths share one timestamp that limits warnings to one per 5 s, and after
 * release, checks and registration return early.
 */
package com.baidu.homework.livecommon.baseroom.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityStack;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 音量检测观察者
 */
public class VolumeChangeObserver extends BaseLifecyclePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One static logger under the StatusCheck tag, shared by all instances.
     */
    private static TaggedLogger logger = new TaggedLogger("StatusCheck", true);
    /**
     * Must be an Activity, because checkVolume casts it to read its finishing and destroyed state.
     */
    private Context context;
    /**
     * Obtained from the application context rather than from the activity.
     */
    private AudioManager audioManager;
    private VolumeBroadcastReceiver volumeReceiver;
    /**
     * Lets unregisterVolumeReceiver act only after a registration; it is cleared only when
     * unregistering succeeds.
     */
    private boolean receiverRegistered = false;
    /**
     * Starts at 0, so the first low reading always passes the 5000 ms throttle.
     */
    private long lastToastTime;

    public VolumeChangeObserver(FragmentActivity context) {
        super(context);
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Nothing to set up here; registration is tied to onResume instead.
     */
    @Override
    public void init() {

    }

    /**
     * Each resume builds and registers a fresh receiver, and the paired onPause removes it, so
     * while the two alternate at most one receiver is registered.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 13431, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        registerVolumeReceiver();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 13432, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        unregisterVolumeReceiver();
    }

    @Override
    public void release() {
        audioManager = null;
        context = null;
    }

    /**
     * 检查音量大小
     */
    public void checkVolume(boolean isForClassReport) {
        // Returns early after release, or once the activity is finishing or destroyed, before any
        // volume is read.
        if (PatchProxy.proxy(new Object[]{new Byte(isForClassReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13433, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        int max = getMaxVolume();
        int cur = getCurrentVolume();
        if (isForClassReport) {
            logger.e("VolumeChangeObserver", "进教室音量检查, max = " + max + ", current = " + cur);
        } else {
            logger.e("VolumeChangeObserver", "音量键改变检查, max = " + max + ", current = " + cur);
        }

        // Skips unusable readings and a zero divisor. With no audio manager, max falls back to 15
        // but current reads -1, so the check returns here.
        if (max <= 0 || cur < 0) {
            return;
        }

        // Integer percent: with max 15, current 2 gives 200/15 = 13, which warns, and current 3
        // gives 300/15 = 20, which does not.
        int percent = cur * 100 / max;
        if (percent < 20) {
            long curTime = System.currentTimeMillis();
            // The timestamp is stored before the toast, so a delayed toast later suppressed in the
            // background still blocks warnings for the next 5 s.
            if (curTime - lastToastTime >= 5000) {
                lastToastTime = curTime;

                logger.e("VolumeChangeObserver", "提示音量过低");
                if (isForClassReport) {
                    // The foreground check happens when the delayed task runs on the main thread,
                    // not when it is posted.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13438, new Class[0], Void.TYPE).isSupported) {
                                boolean isForeground = ActivityStack.isAppInForeground();
                                logger.e("VolumeChangeObserver", "isForeground=  " + isForeground);
                                if (isForeground) {
                                    ToastUtils.showToast("音量过小，调大一点吧");
                                }
                            }
                        }
                    }, 3000);
                } else {
                    ToastUtils.showToast("音量过小，调大一点吧");
                }
            }
        }
    }

    /**
     * 获取媒体音乐最大音量
     */
    private int getMaxVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13435, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } else {
                return 15;
            }
        }
    }

    /**
     * 获取媒体音乐当前音量
     */
    private int getCurrentVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13434, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            if (audioManager != null) {
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                return -1;
            }
        }
    }

    /**
     * 注册音量广播接收器.
     */
    private void registerVolumeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After release the context is null and nothing is registered.
        if (context == null) {
            return;
        }
        //注册广播接收者
        volumeReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        ContextCompat.registerReceiver(context, volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Set only after registerReceiver returns without throwing.
        receiverRegistered = true;
    }

    /**
     * 反注册音量广播接收器.
     */
    private void unregisterVolumeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (receiverRegistered) {
            //取消广播，每一个广播都要取消广播
            try {
                // If unregistering throws, the error is printed and receiverRegistered stays true.
                context.unregisterReceiver(volumeReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 广播接收类
    public static class VolumeBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VolumeChangeObserver> observerRef;

        public VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            observerRef = new WeakReference<>(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 13439, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                //判断广播是否是音量改变的广播
                if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    //只处理媒体音量的变化
                    int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                    // A missing stream type reads as -1, which never equals STREAM_MUSIC, so such
                    // broadcasts are ignored.
                    if (type != AudioManager.STREAM_MUSIC) {
                        return;
                    }
                    // If the observer has already been collected, the broadcast is dropped.
                    VolumeChangeObserver observer = observerRef.get();
                    if (observer != null) {
                        observer.checkVolume(false);
                    }
                }
            }
        }
    }
}
