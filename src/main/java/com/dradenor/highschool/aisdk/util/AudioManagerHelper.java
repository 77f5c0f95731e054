/*
 * Wraps the system AudioManager to read the current, maximum and minimum volume of a stream and to
 * set a new level, all in the stream's own integer steps. The AudioManager is fetched once in the
 * constructor and shared by all four methods. Callers such as SetAudioVolumeAction convert between
 * steps and fractions themselves.
 */
package com.dradenor.highschool.aisdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 系统全局音量管理帮助
 */
public class AudioManagerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "AudioManagerHelper";

    /**
     * 最小音量
     */
    public static final int MIN_VOLUME = 0;

    /**
     * Obtained from the constructor's Context; every method dereferences it without a null check.
     */
    private final AudioManager mAudioManager;

    public AudioManagerHelper(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 改变系统音量值
     */
    public int changeVolume(int value, int streamType, int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value), new Integer(streamType), new Integer(flags)}, this, changeQuickRedirect, false, 51361, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Log.d(TAG, "changeVolume.volume = " + value);
        // The flags go straight to AudioManager, for example FLAG_SHOW_UI to show the system
        // volume panel or 0 to change the level silently.
        mAudioManager.setStreamVolume(streamType, value, flags);
        // Returns the requested value rather than reading the stream again, so the caller sees the
        // requested level even if the system applied a different one.
        return value;
    }

    /**
     * 当前音量，如最大15，范围[0,15]
     *
     * @param streamType 优先级类型
     */
    public int getCurrentVolume(int streamType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(streamType)}, this, changeQuickRedirect, false, 51363, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return mAudioManager.getStreamVolume(streamType);
    }

    /**
     * 最大音量，如15
     *
     * @param streamType 优先级类型
     */
    public int getMaxVolume(int streamType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(streamType)}, this, changeQuickRedirect, false, 51362, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return mAudioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 最小音量，一般是0，就是静音
     *
     * @param streamType 优先级类型
     */
    public int getMiniVolume(int streamType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(streamType)}, this, changeQuickRedirect, false, 51364, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // AudioManager.getStreamMinVolume exists only from API 28 (P); older releases fall back to
        // MIN_VOLUME, which is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return mAudioManager.getStreamMinVolume(streamType);
        }
        return MIN_VOLUME;
    }
}
