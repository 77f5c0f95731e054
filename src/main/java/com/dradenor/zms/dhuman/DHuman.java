/*
 * Java front end to a native engine, reached through one lazily created instance. Public calls
 * check the init flag and forward to native methods, except httpGet and httpPost, which skip that
 * check. Native code calls back into the package-private onNative methods, which pass events,
 * audio frames and HTTP results to the registered listeners. init must run before preview,
 * recording, sending and interrupt do anything; until then they return early. mLifecycleLock
 * guards the listeners, so close() clearing them cannot overlap a callback that is delivering to
 * them.
 */
package com.dradenor.zms.dhuman;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.dradenor.zms.ZmsObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DHuman extends ZmsObject {
    private static final String TAG = "DHuman";
    /**
     * Held by close() and by the event and audio callbacks while they call a listener, so close()
     * waits for any listener call in progress.
     */
    private final Object mLifecycleLock = new Object();
    /**
     * Pending HTTP callbacks keyed by request id; an entry is removed when its result arrives, or
     * all are dropped by close().
     */
    private final ConcurrentHashMap<Long, DHttpCallback> mHttpCallbacks = new ConcurrentHashMap<>();
    private boolean mInitialized = false;
    private DHumanCallback mCallback;
    private DAudioRecordCallback mAudioRecordCallback;
    /**
     * Surface last built from a TextureView and handed to preview; kept so it can be released once
     * a later call replaces it.
     */
    private Surface mTextureSurface;

    private static final Object sLock = new Object();
    private static DHuman sInstance = null;
    /**
     * Static, so request ids increase across the whole process and start at 1.
     */
    private static final AtomicLong sHttpRequestIdGen = new AtomicLong(1);

    private DHuman() {
    }

    /**
     * The second null check inside sLock stops two threads that both saw null from each creating
     * an instance.
     */
    public static DHuman getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new DHuman();
                }
            }
        }
        return sInstance;
    }

    /**
     * A repeat call while initialized only logs, so the callback and params are not replaced;
     * close() must come first. The callback is stored before nativeInit, so events raised during
     * native init can already reach it.
     */
    public void init(String appId, String token, DHumanStartParams params, DHumanCallback callback) {
        if (mInitialized) {
            Log.w(TAG, "init: already initialized");
            return;
        }
        synchronized (mLifecycleLock) {
            mCallback = callback;
        }
        String safeToken = token != null ? token : "";
        nativeInit(appId, safeToken, params);
        // Set only after nativeInit returns, so flag-checked calls made meanwhile are ignored.
        mInitialized = true;
    }

    public void close() {
        synchronized (mLifecycleLock) {
            if (!mInitialized) {
                return;
            }
            // Flag and listeners are cleared under the lock before nativeClose, so later native
            // events are dropped and pending HTTP callbacks never fire.
            mInitialized = false;
            mCallback = null;
            mAudioRecordCallback = null;
            mHttpCallbacks.clear();
        }
        nativeClose();
    }

    /**
     * A null view or holder sends null to preview.
     */
    public void previewSurfaceView(SurfaceView surfaceView) {
        Surface surface = null;
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null) {
                surface = holder.getSurface();
            }
        }
        preview(surface);
    }

    public void previewTextureView(TextureView textureView) {
        Surface surface = null;
        // A Surface is built only once the TextureView's texture is available; otherwise preview
        // gets null. Each call wraps a new Surface.
        if (textureView != null && textureView.isAvailable()) {
            SurfaceTexture st = textureView.getSurfaceTexture();
            if (st != null) {
                surface = new Surface(st);
            }
        }
        preview(surface);
        // The Surface from the previous call has now been replaced in native code, so release it.
        Surface old = mTextureSurface;
        mTextureSurface = surface;
        if (old != null) {
            old.release();
        }
    }

    /**
     * Can be set before or after init; close() clears it.
     */
    public void setAudioRecordCallback(DAudioRecordCallback callback) {
        mAudioRecordCallback = callback;
    }

    public void startAudioRecord(int sampleRate, int frameSize) {
        if (!mInitialized) {
            Log.w(TAG, "startAudioRecord: not initialized");
            return;
        }
        nativeStartAudioRecord(sampleRate, frameSize);
    }

    public void stopAudioRecord() {
        if (!mInitialized) {
            Log.w(TAG, "stopAudioRecord: not initialized");
            return;
        }
        nativeStopAudioRecord();
    }

    public void sendText(String requestId, String text, int priority, boolean select) {
        // Same as the five-argument form, with null extras.
        sendText(requestId, text, priority, select, null);
    }

    public void sendText(String requestId, String text, int priority, boolean select, String extras) {
        if (!mInitialized) {
            Log.w(TAG, "sendText: not initialized");
            return;
        }
        nativeSendText(requestId, text, priority, select, extras);
    }

    public void interrupt() {
        // Uses the fixed request id "0".
        interrupt("0");
    }

    public void interrupt(String requestId) {
        if (!mInitialized) {
            return;
        }
        // A null id is sent as an empty string.
        nativeInterrupt(requestId != null ? requestId : "");
    }

    public void sendAudio(String requestId, long partId, byte[] data, String faceData,
                          boolean isFirst, boolean isLast,
                          int seq, int type) {
        if (!mInitialized) {
            Log.w(TAG, "sendAudio: not initialized");
            return;
        }
        // Null data becomes an empty array and null faceData an empty string, so native code gets
        // no null for either.
        nativeSendAudio(requestId, partId,
            data != null ? data : new byte[0],
            faceData != null ? faceData : "",
            isFirst, isLast, seq, type);
    }

    /**
     * The callback is stored before the native call, so a result arriving at once still finds it.
     * Headers are flattened into parallel arrays in entry-set order: {A=1, B=2} gives keys {A, B}
     * and values {1, 2}. A null or empty map sends null for both arrays.
     */
    public long httpGet(String url, java.util.Map<String, String> headers, DHttpCallback callback) {
        long requestId = sHttpRequestIdGen.getAndIncrement();
        if (callback != null) {
            mHttpCallbacks.put(requestId, callback);
        }
        String[] keys = null;
        String[] values = null;
        if (headers != null && !headers.isEmpty()) {
            keys = new String[headers.size()];
            values = new String[headers.size()];
            int i = 0;
            for (java.util.Map.Entry<String, String> e : headers.entrySet()) {
                keys[i] = e.getKey();
                values[i] = e.getValue();
                i++;
            }
        }
        nativeHttpGet(requestId, url, keys, values);
        return requestId;
    }

    /**
     * Works like httpGet; a null body is sent as an empty string.
     */
    public long httpPost(String url, String json, java.util.Map<String, String> headers, DHttpCallback callback) {
        long requestId = sHttpRequestIdGen.getAndIncrement();
        if (callback != null) {
            mHttpCallbacks.put(requestId, callback);
        }
        String[] keys = null;
        String[] values = null;
        if (headers != null && !headers.isEmpty()) {
            keys = new String[headers.size()];
            values = new String[headers.size()];
            int i = 0;
            for (java.util.Map.Entry<String, String> e : headers.entrySet()) {
                keys[i] = e.getKey();
                values[i] = e.getValue();
                i++;
            }
        }
        nativeHttpPost(requestId, url, json != null ? json : "", keys, values);
        return requestId;
    }

    // Called from native code.
    void onNativeEvent(int eventType, String message, int arg2, String arg3) {
        // fromNative maps codes outside the enum range to Error; with ten types, code 10 or -1
        // becomes Error.
        synchronized (mLifecycleLock) {
            if (mCallback != null) {
                DHumanCallback.DHumanEventType type = DHumanCallback.DHumanEventType.fromNative(eventType);
                mCallback.onEvent(type, message, arg2, arg3);
            }
        }
    }

    // Called from native code.
    void onNativeHttpResult(long requestId, boolean success, String json, long code) {
        DHttpCallback cb;
        synchronized (mLifecycleLock) {
            // remove() makes each callback fire at most once. The callback runs after the lock is
            // released, so it may call into this object.
            cb = mHttpCallbacks.remove(requestId);
        }
        if (cb != null) {
            cb.onResult(success, json, code);
        }
    }

    // Called from native code.
    void onNativeAudioRecordData(byte[] data, int isPcmFull, int isUpdate, int frameId, int recordType) {
        // The listener runs while the lock is held, as in onNativeEvent.
        synchronized (mLifecycleLock) {
            if (mAudioRecordCallback != null) {
                mAudioRecordCallback.onAudioData(data, isPcmFull, isUpdate, frameId, recordType);
            }
        }
    }

    /**
     * A null surface is passed on to native code unchanged.
     */
    public void preview(Surface surface) {
        if (!mInitialized) {
            Log.w(TAG, "preview: not initialized");
            return;
        }
        nativePreview(surface);
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    private native void nativeInit(String appId, String token, DHumanStartParams params);
    private native void nativeClose();
    private native void nativePreview(Surface surface);
    private native void nativeStartAudioRecord(int sampleRate, int frameSize);
    private native void nativeStopAudioRecord();
    private native void nativeSendText(String requestId, String text, int priority, boolean select,
                                      String extras);
    private native void nativeInterrupt(String requestId);
    private native void nativeSendAudio(String requestId, long partId, byte[] data,
                                        String faceData, boolean isFirst, boolean isLast,
                                        int seq, int type);
    private native void nativeHttpGet(long requestId, String url, String[] headerKeys,
                                      String[] headerValues);
    private native void nativeHttpPost(long requestId, String url, String json,
                                       String[] headerKeys, String[] headerValues);

    public interface DHttpCallback {
        void onResult(boolean success, String responseJson, long arg2);
    }

    public interface DAudioRecordCallback {
        void onAudioData(byte[] data, int isPcmFull, int isUpdate, int frameId, int recordType);
    }
}
