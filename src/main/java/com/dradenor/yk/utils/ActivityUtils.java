/*
 * Finds the Activity behind a View or Context and decides whether it is gone. The Context lookup
 * returns the context itself if it is an Activity, and otherwise unwraps ContextWrapper layers
 * until it finds one. isDestroyed(Context) applies that lookup and then the Activity check, so a
 * context with no Activity behind it counts as destroyed.
 */
package com.dradenor.yk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Activity相关
 */
public class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取View所在Activity
     */
    public static Activity getActivityFrom(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 81844, new Class[]{View.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        } else if (view == null) {
            return null;
        } else {
            // A null view yields null just above; otherwise lookup is delegated to the view's
            // context.
            return getActivityFrom(view.getContext());
        }
    }

    public static boolean isDestroyed(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 81846, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: an application context resolves to null, and isDestroyed(null) returns true.
        return isDestroyed(getActivityFrom(context));
    }

    public static Activity getActivityFrom(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 81845, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // Each pass peels one getBaseContext layer; for example, a theme wrapper around an
            // Activity is resolved in one step.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Also reached for a null context, since instanceof is false for null.
            return null;
        }
    }

    public static boolean isDestroyed(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 81847, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Finishing counts as destroyed, so callers avoid showing dialogs on an activity that is
        // being torn down.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
