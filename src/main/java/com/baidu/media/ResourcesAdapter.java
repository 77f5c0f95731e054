package com.baidu.media;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Tablet density adaptation of a page's resources: the shorter side of the screen is laid out as
 * DESIGN_WIDTH dp, enlarged by AMPLIFICATION (the defaults of DensityUtil.adaptDensityWithDefault),
 * and the font scale of the system is kept. The page's own Resources are changed and returned; the
 * baseline is read from the system resources, so repeated calls give the same metrics.
 */
public class ResourcesAdapter {
    private static final float DESIGN_WIDTH = 400.0F;
    private static final float AMPLIFICATION = 0.75F;

    private ResourcesAdapter() {
    }

    public static Resources adapt(Resources resources, Activity activity) {
        if (resources == null) {
            return null;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide <= 0 || system.density <= 0) {
            return resources;
        }
        float designDensity = shortSide / DESIGN_WIDTH;
        float density = designDensity * AMPLIFICATION;
        metrics.density = density;
        metrics.scaledDensity = system.scaledDensity / system.density * density;
        metrics.densityDpi = (int) ((int) (160.0F * designDensity) * AMPLIFICATION);
        return resources;
    }
}
