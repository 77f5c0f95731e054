/*
 * Static helpers that find the Activity behind a View or Context, test whether it is finishing or
 * destroyed, and check for or launch the index screen whose class name comes from IndexService.
 * Every method first offers its call to PatchProxy with the shared changeQuickRedirect. When the
 * proxy result is supported, its value is returned, or for openIndexActivity the body is skipped,
 * instead of running the local logic. isContextFinished and getActivityFromView both resolve
 * through getActivityFromContext, and isActivityFinished reports a missing Activity as finished.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import java.util.Iterator;
import java.util.List;

public class ActivityUtils2 {
    /**
     * Patch hook that every method consults before its own logic; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityUtils2() {
    }

    public static boolean isContextFinished(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14642,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null Activity counts as finished, so a Context with no Activity in its wrapper chain
        // makes this return true.
        return isActivityFinished(getActivityFromContext(context));
    }

    public static Activity getActivityFromContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14641,
                new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // Walks the getBaseContext chain until it finds an Activity or a Context that is not a
            // wrapper. For example, a ContextThemeWrapper around an Activity yields the Activity
            // after one step.
            while(context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }

                context = ((ContextWrapper)context).getBaseContext();
            }

            // Also reached for a null context, because null fails every instanceof test.
            return null;
        }
    }

    public static boolean isIndexActivityOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14645, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Any exception from the list lookup or the service lookup is printed and the result
            // falls through to false.
            List<Activity> activityList = ActivityStack.getActivityList();
            if (activityList != null && !activityList.isEmpty()) {
                Iterator<Activity> iterator = activityList.iterator();

                while(iterator.hasNext()) {
                    Activity activity = iterator.next();
                    // Null entries are skipped, and IndexService is fetched again for each entry
                    // compared.
                    if (activity != null && activity.getComponentName().getClassName().equals(ServiceProvider.get(IndexService.class).getIndexClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Activity getActivityFromView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14640,
                new Class[]{View.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // A null view yields null, and isActivityFinished treats that as finished.
        if (view == null) {
            return null;
        } else {
            Context context = view.getContext();
            return getActivityFromContext(context);
        }
    }

    public static void openIndexActivity(Activity activity) {
        // The body runs only when the patch does not handle the call and the activity is non-null,
        // so a null activity does nothing.
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14644,
                new Class[]{Activity.class}, void.class).isSupported && activity != null) {
            try {
                Bundle bundle = new Bundle();
                // Both values go into the Bundle handed to IntentService.createIntent for
                // INDEX_ACTIVITY.
                bundle.putInt("INPUT_TAB_INDEX", 0);
                bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);

                try {
                    // A failed launch is printed and not rethrown, so callers get no signal.
                    activity.startActivity(ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INDEX_ACTIVITY, bundle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean isActivityFinished(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14643,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for a null Activity, or for one that is finishing or already destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
