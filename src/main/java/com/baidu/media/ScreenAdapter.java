/*
 * Overrides the density, scaledDensity and densityDpi of a Resources object's DisplayMetrics so
 * that a design size in dp spans the screen width or height, and can put earlier values back.
 * Every method first hands its arguments to PatchProxy.proxy with its own fixed id, and stops
 * there, returning any proxied result, when isSupported is true. saveAndAdapt pushes a copy of the
 * current metrics onto a stack shared by all threads, guarded by a per-thread flag, before
 * adapting, and cancelAdapt pops that copy back. Cached values live in static fields shared
 * process-wide.
 */
package com.baidu.media;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Stack;

public final class ScreenAdapter {
    /**
     * Static redirect handle given to PatchProxy.proxy by the class's static methods; the
     * anonymous ThreadLocal below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger; the adapt and restore paths log old and new densities through its e method
     * when they change or restore a value.
     */
    public static final TaggedLogger logger = new TaggedLogger("AdaptScreen", true);
    /**
     * 基准密度
     */
    public static float targetDensity = 0;
    /**
     * Together with targetDensity and targetScaledDensity, zero means not loaded yet;
     * applyBaseDensity and the scale getters fill them lazily from Resources.getSystem().
     */
    public static int targetDensityDpi = 0;
    public static float targetScaledDensity = 0;
    /**
     * Set true after the first findMetricsField call whatever its outcome, so the class-name test
     * and reflection run once per process, decided by the first Resources passed in.
     */
    private static boolean systemReflectChecked = false;
    /**
     * The reflected mTmpMetrics field, or null when the first lookup skipped reflection or failed;
     * later lookups read it from whichever Resources they receive.
     */
    private static Field systemCacheField;
    /**
     * Width in pixels cached by the first adaptWidth call through getScreenWidth; zero means not
     * cached, and once set it is not recomputed even if widthPixels changes.
     */
    public static int screenWidth = 0;
    /**
     * Saved DisplayMetrics copies pushed by saveMetricsState and popped by cancelAdapt; one stack
     * serves every thread and every Resources, so restores follow last-in, first-out order.
     */
    private static final Stack<DisplayMetrics> densityStack = new Stack<>();

    /**
     * Per-thread marker that a state has been saved and not yet restored, so repeated saveAndAdapt
     * calls on one thread push only one copy until cancelAdapt clears it.
     */
    private static final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Yields false unless the patch proxy supplies a value; initialValue delegates here, so
        // each thread starts unflagged.
        public Boolean defaultValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12519,
                    new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return false;
        }

        @Override
        protected Boolean initialValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12520,
                    new Class[0], Object.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return defaultValue();
        }
    };


    private static void saveMetricsState(final Resources resources) {
        if (PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12517,
                new Class[]{Resources.class}, void.class).isSupported) {
            return;
        }
        // A save is already pending on this thread, so the first saved state is kept and nested
        // calls add nothing.
        if (Boolean.TRUE.equals(threadFlag.get())) {
            return;
        }
        final DisplayMetrics metrics = getMetrics(resources);
        // A copy is pushed because the live metrics object is overwritten in place by the adapt
        // methods right after; setTo copies its fields.
        DisplayMetrics stateMetrics = new DisplayMetrics();
        stateMetrics.setTo(metrics);
        densityStack.push(stateMetrics);
        // Set only after the push, marking this thread as holding an entry not yet restored.
        threadFlag.set(true);
    }

    /**
     * 开始适配，保存之前的状态，适配完后调用{@link #cancelAdapt(Resources)}
     */
    public static Resources saveAndAdapt(final Resources resources, final Object adaptSpec) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, adaptSpec}, null, changeQuickRedirect,
                    true, 12515, new Class[]{Resources.class, Object.class}, Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            // An EmptyMarker8 spec leaves the metrics untouched and saves nothing, so no
            // cancelAdapt call is needed to balance it.
            if (adaptSpec instanceof EmptyMarker8) {
                return resources;
            }
            // Saving happens before the spec is checked, so the branches below that call
            // cancelAdapt pop this very copy straight back and restore the metrics they started
            // with.
            saveMetricsState(resources);
            if (adaptSpec instanceof DpSizeSpec) {
                DpSizeSpec sizeSpec = (DpSizeSpec) adaptSpec;
                // For example a DpSizeSpec of 0 restores the state just saved instead of dividing
                // by zero.
                if (sizeSpec.getSizeInDp() <= 0) {
                    return cancelAdapt(resources);
                }
                // The spec's flag picks the axis: width divides the cached screen width, height
                // divides the current height in pixels.
                if (sizeSpec.isBaseOnWidth()) {
                    return adaptWidth(resources, sizeSpec.getSizeInDp());
                }
                return adaptHeight(resources, sizeSpec.getSizeInDp());
            }
            return cancelAdapt(resources);
    }

    /**
     * 开始适配，
     */
    public synchronized static Resources adapt(final Resources resources, final Object adaptSpec) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, adaptSpec}, null, changeQuickRedirect,
                    true, 12506, new Class[]{Resources.class, Object.class}, Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            // Unlike saveAndAdapt nothing is pushed here, so cancelAdapt has no state of this call
            // to return to; non-positive or unrecognised specs fall back to the system base
            // density instead.
            if (adaptSpec instanceof EmptyMarker8) {
                return resources;
            }
            if (adaptSpec instanceof DpSizeSpec) {
                DpSizeSpec sizeSpec = (DpSizeSpec) adaptSpec;
                if (sizeSpec.getSizeInDp() <= 0) {
                    return applyBaseDensity(resources);
                }
                if (sizeSpec.isBaseOnWidth()) {
                    return adaptWidth(resources, sizeSpec.getSizeInDp());
                }
                return adaptHeight(resources, sizeSpec.getSizeInDp());
            }
            return applyBaseDensity(resources);
    }

    /**
     * 结束  adapt
     */
    public synchronized static Resources cancelAdapt(final Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12516,
                new Class[]{Resources.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        final DisplayMetrics metrics = getMetrics(resources);
        // The thread flag is cleared even when the stack is empty, so the next saveAndAdapt on
        // this thread pushes again.
        resetThreadFlag();
        // With an empty stack the metrics stay as they are and resources comes back unchanged.
        if (!densityStack.isEmpty()) {
            // The popped copy is the latest one saved by any thread, and it is written onto this
            // resources' metrics even if it was taken from another Resources.
            DisplayMetrics oldDisplayMetrics = densityStack.pop();
            // 只还原密度相关的字段
            metrics.density = oldDisplayMetrics.density;
            metrics.scaledDensity = oldDisplayMetrics.scaledDensity;
            metrics.densityDpi = oldDisplayMetrics.densityDpi;
            logger.e("closeAdaptWithState", "已还原到之前保存的状态 density:" + metrics.density);
        }
        return resources;
    }

    /**
     * 适配宽度
     */
    public static Resources adaptWidth(final Resources resources, final int designWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, new Integer(designWidth)}, null,
                changeQuickRedirect, true, 12507, new Class[]{Resources.class, int.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // designWidth must be positive; the two entry points filter out values of zero or less
        // before calling here.
        DisplayMetrics metrics = getMetrics(resources);
        // 首次使用时缓存屏幕宽度
        if (screenWidth == 0) {
            screenWidth = getScreenWidth(metrics);
        }
        // Example: screenWidth 1080 and designWidth 360 give density 3.0 and densityDpi (int)(3.0
        // * 160) = 480, so 360 dp fill the cached width.
        float newDensity = (float) (screenWidth * 1.0 / designWidth);
        int newDensityDpi = (int) (newDensity * DisplayMetrics.DENSITY_DEFAULT);
        if (metrics.density != newDensity) {
            logger.e("adaptWidth", "适配old.density:" + metrics.density + "----new Density:" + newDensity + "----mScreenWidth:" + screenWidth);
        }
        // scaledDensity gets the same value as density, so text is sized by the new density
        // without the user's font scale on top.
        metrics.scaledDensity = newDensity;
        metrics.density = newDensity;
        metrics.densityDpi = newDensityDpi;
        return resources;
    }

    public static int getScreenWidth(DisplayMetrics metrics) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{metrics}, null, changeQuickRedirect, true, 12508,
                new Class[]{DisplayMetrics.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts from the reported widthPixels; a model string containing any listed substring
        // replaces it with a fixed width.
        int screenWidth = metrics.widthPixels;
        String model = Build.MODEL;
        if ((model.contains("SCM-W09")) || model.contains("SCM-AL09") ||
                model.contains("MRX-W09") || model.contains("MRX-AL09") || model.contains("MRX-W19") || model.contains("MRX-AL19") ||
                model.contains("CMR-W19") || model.contains("CMR-AL19") ||
                model.contains("CMR-W09") || model.contains("CMR-AL09") ||
                model.contains("VDR-W09") || model.contains("VDR-AL09") ||
                model.contains("SHT-W09") || model.contains("SHT-AL09")
        ) {
            // 以下机型使用固定宽度
            screenWidth = 2560;
        }
        // This check runs after the 2560 group, so a model matching both lists would end with
        // 1920.
        if (model.contains("BAH2-AL10") || model.contains("BLN-AL20")
                || model.contains("AGS2-W09HN") || model.contains("AGS2-AL00HN")
                || model.contains("BAH2-W10") || model.contains("AGS2-AL00")
                || model.contains("HDN-W09") || model.contains("BAH2-W09") || model.contains("BAH3-W09")
                || model.contains("BAH-W09") || model.contains("BAH-AL00")
                || model.contains("AGS2-W09") || model.contains("KJR-W09")) {
            screenWidth = 1920;
        }
        return screenWidth;
    }

    /**
     * 适配高度
     */
    public static Resources adaptHeight(final Resources resources, final int designHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, new Integer(designHeight)}, null,
                changeQuickRedirect, true, 12509, new Class[]{Resources.class, int.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        final DisplayMetrics metrics = getMetrics(resources);
        // Unlike adaptWidth the height is read from the live metrics on every call rather than
        // cached; heightPixels 1920 with designHeight 640 gives density 3.0 and densityDpi 480.
        float newDensity = (float) (metrics.heightPixels * 1.0 / designHeight);
        int newDensityDpi = (int) (newDensity * DisplayMetrics.DENSITY_DEFAULT);
        if (metrics.density != newDensity) {
            logger.e("adaptHeight", "适配old.density:" + metrics.density + "----new Density:" + newDensity);
        }
        metrics.scaledDensity = newDensity;
        metrics.density = newDensity;
        metrics.densityDpi = newDensityDpi;
        return resources;
    }

    public static Resources applyBaseDensity(final Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12510,
                new Class[]{Resources.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        final DisplayMetrics metrics = getMetrics(resources);
        // If any of the three base values is still zero, all three are reloaded together from the
        // metrics of Resources.getSystem().
        if (targetDensity == 0 || targetDensityDpi == 0 || targetScaledDensity == 0) {
            // 获取系统的基准值重新赋值
            DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
            targetDensity = systemDisplayMetrics.density;
            targetDensityDpi = systemDisplayMetrics.densityDpi;
            targetScaledDensity = systemDisplayMetrics.scaledDensity;
        }
        if (metrics.density != targetDensity) {
            logger.e("closeAdapt", "还原 old.density:" + metrics.density + "----new Density:" + targetDensity);
        }
        metrics.density = targetDensity;
        metrics.scaledDensity = targetDensity;
        metrics.densityDpi = targetDensityDpi;
        return resources;
    }

    /**
     * 获取宽度缩放值
     *
     * @param designWidth 设计稿宽度
     * @return 缩放值
     */
    public static float getWidthScale(final int designWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(designWidth)}, null, changeQuickRedirect,
                true, 12513, new Class[]{int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // A non-positive design width returns 1.0, meaning no scaling, and avoids dividing by
        // zero.
        if (designWidth <= 0) {
            return 1.0f;
        }
        DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // Only density and densityDpi are filled here; targetScaledDensity is left for
        // applyBaseDensity.
        if (targetDensity == 0 || targetDensityDpi == 0) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            targetDensity = displayMetrics.density;
            targetDensityDpi = displayMetrics.densityDpi;
        }
        // The system width, after the per-model overrides but not the cached screenWidth, over the
        // design width is divided by the base density: 1080 over 360 gives 3.0, and with
        // targetDensity 2.75 the scale is about 1.09.
        return (float) (getScreenWidth(systemDisplayMetrics) * 1.0 / designWidth) / targetDensity;
    }

    /**
     * 获取高度缩放值
     *
     * @param designHeight 设计稿高度
     * @return 缩放值
     */
    public static float getHeightScale(final int designHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(designHeight)}, null, changeQuickRedirect,
                true, 12514, new Class[]{int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (designHeight <= 0) {
            return 1.0f;
        }
        DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        if (targetDensity == 0 || targetDensityDpi == 0) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            targetDensity = displayMetrics.density;
            targetDensityDpi = displayMetrics.densityDpi;
        }
        // Same ratio as getWidthScale but from system heightPixels with no per-model override:
        // 2400 over 800 with targetDensity 3.0 gives 1.0.
        return (float) (systemDisplayMetrics.heightPixels * 1.0 / designHeight) / targetDensity;
    }

    private static void resetThreadFlag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12518, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Clears the flag only for the calling thread; a save pending on another thread stays
        // marked.
        threadFlag.set(false);
    }

    public static DisplayMetrics getMetrics(final Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12511,
                new Class[]{Resources.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // The reflected metrics object is preferred when available, otherwise getDisplayMetrics is
        // used; either way callers change the returned object in place.
        DisplayMetrics metrics = findMetricsField(resources);
        if (metrics != null) {
            return metrics;
        }
        return resources.getDisplayMetrics();
    }

    private static DisplayMetrics findMetricsField(final Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12512,
                new Class[]{Resources.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // The first call both decides and returns: reflection is tried only when the runtime
        // class's simple name is one of the two listed, and the check is recorded even if
        // reflection fails.
        if (!systemReflectChecked) {
            DisplayMetrics metrics = null;
            String classSimpleName = resources.getClass().getSimpleName();
            if ("MiuiResources".equals(classSimpleName) || "XResources".equals(classSimpleName)) {
                try {
                    // The field is declared on Resources itself, so looking it up on
                    // Resources.class finds it for the subclass instance, and setAccessible allows
                    // reading it whatever its access modifier.
                    systemCacheField = Resources.class.getDeclaredField("mTmpMetrics");
                    systemCacheField.setAccessible(true);
                    metrics = (DisplayMetrics) systemCacheField.get(resources);
                } catch (Exception e) {
                    Log.e("AdaptScreenUtils", "no field of mTmpMetrics in resources.");
                }
            }
            systemReflectChecked = true;
            return metrics;
        }
        // No cached field means reflection was skipped or failed, so getMetrics falls back to
        // getDisplayMetrics.
        if (systemCacheField == null) {
            return null;
        }
        // Any failure reading the field from this instance yields null rather than an exception.
        try {
            return (DisplayMetrics) systemCacheField.get(resources);
        } catch (Exception e) {
            return null;
        }
    }
}
