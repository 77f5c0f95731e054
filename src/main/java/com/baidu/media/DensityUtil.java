/*
 * Rescales an activity's display metrics so that layouts sized for a fixed design width fill the
 * screen's shorter side, and stores the resulting density in appDensity for use across the app.
 * The first call records the application's original density, scaled density and dpi. It also
 * registers a callback that refreshes the saved scaled density when the font scale changes. Later
 * calculations divide by these saved values. All callers share the static fields, and a patch
 * proxy may take over either entry point.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DensityUtil {

    /**
     * Last density applied by adaptDensity, with the amplification ratio included; it stays at 3.0
     * until the first adaptation.
     */
    public static float appDensity = 3.0F;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means the original metrics have not been captured yet; adaptDensity checks this before
     * it captures them and registers its callback.
     */
    private static float initialDensity = 0.0F;
    private static float initialScaledDensity = 0.0F;

    private static int initialDpi;
    private static boolean densityAdapted = false;

    /**
     * Called from the configuration callback, so later adaptations keep the user's current font
     * scale relative to the original density.
     */
    static float setInitialScaledDensity(float density) {

        return initialScaledDensity = density;
    }

    public static void adaptDensity(final Application application, Activity activity, float designWidth, float amplificationRatio) {

        if (PatchProxy.proxy(new Object[]{application, activity, new Float(designWidth), new Float(amplificationRatio)}, null, changeQuickRedirect, true, 14704,
                new Class[]{Application.class, Activity.class, float.class, float.class}, void.class).isSupported || densityAdapted) {

            return;
        }

        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Runs only on the first call, so the callback is registered once and the saved original
        // values feed the ratio computed below.
        if (initialDensity == 0.0F) {

            initialDensity = displayMetrics.density;
            initialScaledDensity = displayMetrics.scaledDensity;
            initialDpi = displayMetrics.densityDpi;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                    if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14707,
                            new Class[]{Configuration.class}, void.class).isSupported
                            && newConfig != null && newConfig.fontScale > 0.0F) {
                        DensityUtil.setInitialScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // Example: a 1080x1920 screen with designWidth 400 gives 1080 / 400 = 2.7 pixels per
        // design unit.
        float targetDensity = (float)Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / designWidth;

        // Keeps the original ratio of scaled density to density: an original 3.0 and 3.3 with a
        // target of 2.7 gives 3.3 / 3.0 * 2.7 = 2.97.
        float targetScaledDensity = initialScaledDensity / initialDensity * targetDensity;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        // Dpi is taken before amplification, 160 * 2.7 = 432, and is then scaled separately below,
        // 432 * 0.75 = 324.
        int targetDpi = (int)(160.0F * targetDensity);
        targetDensity *= amplificationRatio;
        activityDisplayMetrics.density = targetDensity;

        targetScaledDensity *= amplificationRatio;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        targetDpi = (int)(targetDpi * amplificationRatio);
        activityDisplayMetrics.densityDpi = targetDpi;
        appDensity = targetDensity;
        Log.e("DensityUtil:", "appDensity " + initialDensity + " => " + activityDisplayMetrics.density);

        Log.e("DensityUtil:", "appScaleDensity " + initialScaledDensity + " => " + activityDisplayMetrics.scaledDensity);

        Log.e("DensityUtil:", "appDpi " + initialDpi + " => " + activityDisplayMetrics.densityDpi);

    }

    /**
     * Design width 400 with ratio 0.75: on a 1080-pixel-wide screen the density becomes 2.7 * 0.75
     * = 2.025.
     */
    public static void adaptDensityWithDefault(Application application, Activity activity) {

        if (PatchProxy.proxy(new Object[]{application, activity}, null, changeQuickRedirect, true, 14705,
                new Class[]{Application.class, Activity.class}, void.class).isSupported) {
            return;
        }
        adaptDensity(application, activity, 400.0F, 0.75F);

    }
}
