/*
 * Keeps a process-wide map of string states keyed by name, reached through the eagerly created
 * singleton. Writers either replace a value with setState or grow it with appendState, which joins
 * entries with '-' and trims the front once a length cap is passed. Readers use get, which maps a
 * missing key to an empty string, or getState for the VOICE_STATUS entry. Every map access holds
 * mLock, so concurrent appends do not interleave.
 */
package com.dradenor.voice.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 录音过程与录音状态相关的杂项逻辑
 */

public class VoiceState {

    public static final String KEY_STATUS = "VOICE_STATUS";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private final static VoiceState sVoiceState = new VoiceState();
    /**
     * HashMap is not thread-safe by itself; each read and write below goes through mLock.
     */
    private final HashMap<String, String> mStateMap = new HashMap<>();
    private final Object mLock = new Object();

    private VoiceState() {

    }

    public static VoiceState getInstance() {
        return sVoiceState;
    }

    /**
     * 追加状态
     * @param key key
     * @param state state
     */
    public void appendState(String key, String state) {
        if (PatchProxy.proxy(new Object[]{key, state}, this, changeQuickRedirect, false, 57701, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses a default cap of 1000 characters and delegates to the three-argument overload.
        int length = 1000;
        appendState(key, state, length);
    }

    /**
     * 提供Key值，获取当前状态码
     */
    public String get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 57704, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        synchronized (mLock) {
            String v = mStateMap.get(key);
            // Unlike getState, a missing key yields an empty string rather than null.
            return v != null ? v : "";
        }
    }

    /**
     * 获取当前语音状态
     */
    public String getState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57703, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        synchronized (mLock) {
            // Returns null when VOICE_STATUS was never set.
            return mStateMap.get(KEY_STATUS);
        }
    }

    /**
     * 设置状态
     */
    public void setState(String key, String state) {
        if (PatchProxy.proxy(new Object[]{key, state}, this, changeQuickRedirect, false, 57699, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null state is ignored and leaves any earlier value in place.
        if (state == null) {
            return;
        }

        synchronized (mLock) {
            mStateMap.put(key, state);
        }
    }

    /**
     * 设置状态
     */
    public void setState(String key, int state) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(state)}, this, changeQuickRedirect, false, 57700, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mLock) {
            // Stored as decimal text, so 3 becomes "3" and reads back through get like any other
            // state.
            mStateMap.put(key, "" + state);
        }
    }

    /**
     * 追加状态，超过maxLength时删除前半部分
     */
    public void appendState(String key, String state, int maxLength) {
        if (PatchProxy.proxy(new Object[]{key, state, new Integer(maxLength)}, this, changeQuickRedirect, false, 57702, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (mLock) {
            StringBuilder stringBuilder;
            // An absent or empty value starts a new chain with no leading separator; otherwise the
            // new state is added after a '-'.
            if (mStateMap.containsKey(key) && !TextUtils.isEmpty(mStateMap.get(key))) {
                stringBuilder = new StringBuilder(mStateMap.get(key)).append('-').append(state);
            } else {
                stringBuilder = new StringBuilder(state);
            }


            // Once the result exceeds maxLength, maxLength / 2 characters are cut from the front.
            // For example, maxLength 10 with an 11-character string drops 5 and leaves 6. A single
            // long append can still leave it above the cap, and a maxLength of zero or less turns
            // trimming off.
            if (maxLength > 0 && stringBuilder.length() > maxLength) {
                stringBuilder.delete(0, maxLength / 2);
            }
            mStateMap.put(key, stringBuilder.toString());
        }
    }
}
