package com.dradenor.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Routes activity results to callbacks registered per activity and request code. register keeps
 * the callback and hands the request code back through onRequestCodeGet; the activity passes what
 * it receives in onActivityResult to dispatchResult, which calls the callback once and drops it.
 * Activities are held weakly, so a finished activity's pending callbacks go with it.
 */
public class ActivityResultManager {
    private static final ActivityResultManager INSTANCE = new ActivityResultManager();

    private final Map<Activity, SparseArray<IActivityResultCallback>> pending = new WeakHashMap<>();

    private ActivityResultManager() {
    }

    public static ActivityResultManager getInstance() {
        return INSTANCE;
    }

    /** A later registration for the same activity and code replaces the earlier callback. */
    public void register(@NonNull Activity activity, int requestCode, @NonNull IActivityResultCallback callback) {
        synchronized (pending) {
            SparseArray<IActivityResultCallback> callbacks = pending.get(activity);
            if (callbacks == null) {
                callbacks = new SparseArray<>();
                pending.put(activity, callbacks);
            }
            callbacks.put(requestCode, callback);
        }
        callback.onRequestCodeGet(requestCode);
    }

    /** Returns true when a callback was registered for this result and has been called. */
    public boolean dispatchResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        IActivityResultCallback callback;
        synchronized (pending) {
            SparseArray<IActivityResultCallback> callbacks = pending.get(activity);
            if (callbacks == null) {
                return false;
            }
            callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callbacks.remove(requestCode);
            if (callbacks.size() == 0) {
                pending.remove(activity);
            }
        }
        callback.onActivityResult(new ActivityResult(requestCode, resultCode, data));
        return true;
    }
}
