package com.baidu.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.dradenor.router.ServiceFactory;

import java.util.List;

/**
 * Microphone (record audio) permission helper of the live room: checks the permission and asks
 * for it when missing, or sends the user to the system settings page and reports on return
 * whether the permission is now granted. Results go to onSuccess (granted) or onFail.
 */
public final class ActivityLauncher2 {
    private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private ActivityLauncher2() {
    }

    /** Result of a permission check or request. */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Result of a record-audio permission check, request or settings round trip. cancel is the
     * hook for a request dropped without an answer; it does nothing by default.
     */
    public abstract static class PermissionCallback implements Callback {
        public void cancel() {
        }
    }

    /** Makes sure the microphone may be used before the caller starts (e.g. a mic connection). */
    public static void launch(Activity activity, Callback callback) {
        request(activity, callback);
    }

    public static void checkRecordPermission(Activity activity, PermissionCallback callback) {
        request(activity, callback);
    }

    public static void requestPermission(Context context, PermissionCallback callback) {
        request(context, callback);
    }

    /** Opens the system settings page; on return reports whether recording is now allowed. */
    public static void openPermissionSettings(final Activity activity, final PermissionCallback callback) {
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        if (service == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        service.startSystemSettingPageForResult(new ActionStarter.Action() {
            @Override
            public void onAction() {
                if (callback == null) {
                    return;
                }
                if (hasRecordPermission(activity)) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        });
    }

    /** Same as openPermissionSettings; the callback may be null when the caller needs no result. */
    public static void openSettings(Activity activity, PermissionCallback callback) {
        openPermissionSettings(activity, callback);
    }

    private static boolean hasRecordPermission(Context context) {
        return context != null
                && ContextCompat.checkSelfPermission(context, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Context context, final Callback callback) {
        if (hasRecordPermission(context)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        IPermissionApplyService service = context == null ? null : ServiceFactory.getService(IPermissionApplyService.class);
        if (service == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        service.checkPermission(new ActionListener<List<String>>() {
            @Override
            public void onAction(List<String> granted) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new ActionListener<List<String>>() {
            @Override
            public void onAction(List<String> denied) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        }, RECORD_AUDIO);
    }
}
