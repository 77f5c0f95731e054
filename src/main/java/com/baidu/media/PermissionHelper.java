package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

/**
 * Base of the runtime-permission requesters: keeps the host (an activity or another object that
 * can reach one) and leaves the actual request to the host-specific subclass.
 */
public abstract class PermissionHelper<T> {

    private final T host;

    /** The app-wide handler that fragments forward their permission results to. */
    @NonNull
    public static PermissionManager getInstance() {
        return PermissionManager.INSTANCE;
    }

    public PermissionHelper(@NonNull T host) {
        this.host = host;
    }

    @NonNull
    public T getHost() {
        return host;
    }

    /** The activity behind the host: the host itself, or the activity a host context wraps. */
    public Activity getActivity() {
        Object h = host;
        while (h instanceof ContextWrapper && !(h instanceof Activity)) {
            Context base = ((ContextWrapper) h).getBaseContext();
            if (base == h) {
                break;
            }
            h = base;
        }
        return h instanceof Activity ? (Activity) h : null;
    }

    /** Asks the system for the given permissions; the result arrives at the host's callback. */
    public abstract void requestPermissions(int requestCode, @NonNull String... perms);
}
