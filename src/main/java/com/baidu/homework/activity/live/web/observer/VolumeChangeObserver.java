/*
 * Wraps AudioManager for the music stream. It reads the current and maximum volume, nudges the
 * volume for the volume keys, and forwards VOLUME_CHANGED_ACTION broadcasts for STREAM_MUSIC to
 * one VolumeChangeListener. The expected order is setListener, then register, then unregister, and
 * unregister also drops the listener. The receiver reaches the observer only weakly and asks it
 * for the current volume, not reading the level from the intent.
 */
package com.baidu.homework.activity.live.web.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 音量改变监测
 */
public class VolumeChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private VolumeChangeListener listener;
    private VolumeBroadcastReceiver volumeReceiver;
    /**
     * Looked up once in the constructor. When it is null, the getters return fixed fallbacks and
     * adjustVolumeByKey does nothing.
     */
    private AudioManager audioManager;
    /**
     * Guards unregister, so calling it without an earlier register does nothing.
     */
    private boolean registered = false;

    public VolumeChangeObserver(Context context) {
        this.context = context;

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Only KEYCODE_VOLUME_DOWN and KEYCODE_VOLUME_UP act, and every other key code is ignored.
     * adjustVolume changes whichever stream the system judges most relevant, and flags 0 asks for
     * no volume panel or sound.
     */
    public void adjustVolumeByKey(int keyCode) {
        if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 3535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (audioManager != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
            }

        }
    }

    /**
     * Returns -1 when there is no AudioManager. The receiver treats a negative value as "no
     * reading" and skips the callback.
     */
    public int getCurrentVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3533, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return -1;
    }

    public VolumeChangeListener getListener() {
        return listener;
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to a fixed 15 when no AudioManager is available.
     */
    public int getMaxVolume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3534, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 15;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new receiver and overwrites volumeReceiver, so unregister can only
        // remove the most recent one.
        volumeReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        ContextCompat.registerReceiver(context, volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If unregisterReceiver throws, the trace is printed, and the listener and the registered
        // flag are left as they were.
        if (registered) {
            try {
                context.unregisterReceiver(volumeReceiver);
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static nested class, so it holds no implicit reference to an observer instance, only the
     * weak one below.
     */
    public static class VolumeBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<VolumeChangeObserver> observerRef;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            // Hold weak reference to the observer to avoid possible leak
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3538, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A missing stream-type extra defaults to -1 and never matches. For example, a
            // ring-volume change carries STREAM_RING and is ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = observerRef.get();
                if (observer != null) {
                    VolumeChangeListener volumeListener = observer.getListener();
                    if (volumeListener != null) {
                        // The level is read again from AudioManager. If it returns -1, the
                        // listener is not called.
                        int volume = observer.getCurrentVolume();
                        if (volume >= 0) {
                            volumeListener.onVolumeChanged(volume);
                        }

                    }
                }
            }
        }
    }

    /**
     * Receives the STREAM_MUSIC index as returned by getStreamVolume, which is never negative when
     * delivered.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int currentVolume);
    }

}
