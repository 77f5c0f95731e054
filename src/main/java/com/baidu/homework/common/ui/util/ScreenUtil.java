/*
 * Converts between dp, sp and pixel units and reads screen size, density and a view's on-screen
 * rectangle, using DisplayMetrics taken either from the application held by BaseAppManager or from
 * a caller-supplied Context. Most methods first pass their arguments to PatchProxy.proxy, along
 * with changeQuickRedirect and their own number. When the proxy reports isSupported, they return
 * its result instead of running their own body. The size getters without a Context all go through
 * the deprecated getMetrics, which falls back to resource metrics on failure, while the Context
 * overloads use a variant with no fallback. The only shared state is the cached DPI level and the
 * view-id counter.
 */
package com.baidu.homework.common.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenUtil {
    /**
     * Level values run from 1 for MDPI to 4 for XXHDPI; getDpiLevel returns the raw resource
     * integer and does not map it onto these constants.
     */
    public static final int LEVEL_HDPI = 2;
    public static final int LEVEL_MDPI = 1;
    public static final int LEVEL_XHDPI = 3;
    public static final int LEVEL_XXHDPI = 4;
    /**
     * Cache for getDpiLevel, where -1 means the resource has not been read yet, so only the first
     * call loads it and later calls reuse it.
     */
    private static int DPI_LEVEL = -1;
    /**
     * Handed to every PatchProxy.proxy call below, together with that method's own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用于生成View的ID，view.setId()
     * 采取AtomicInteger做ID，防止并发时出现相同的ID，超过0xFFFFFF后回到1，也防止一直++溢出而产生负数ID
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        // When the proxy reports isSupported, its boxed result replaces the whole method body; the
        // same pattern opens the other proxied methods.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8918, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        AtomicInteger counter;
        int current;
        // Compare-and-set loop that reads the counter, computes its successor and retries if
        // another thread changed the counter in between, so two callers never receive the same
        // value from one read.
        while (true) {
            counter = sNextGeneratedId;
            current = counter.get();
            int value = current + 1;
            // Example: with the counter at 16777215 the successor would be 16777216, so 1 is
            // stored instead and 16777215 is returned, keeping ids within 1..16777215.
            if (value > 16777215) {
                value = 1;
            }
            if (counter.compareAndSet(current, value)) {
                break;
            }
        }
        // Returns the value from before the increment, so the first call yields 1.
        return current;
    }

    @Deprecated
    public static int dp2px(float f) {
        // Adding 0.5 before the int cast rounds to nearest for positive input; at density 2.75, 10
        // dp gives 27.5 + 0.5 = 28 px.
        return (int) ((BaseAppManager.getApplication().getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    @Deprecated
    public static int getBarHeight(Context context) {
        return StatusBarHelper.getStatusbarHeight(context);
    }

    public static int getDpiLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8910, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The resource is read once and the value is kept for the life of the process, since
        // nothing in this class resets DPI_LEVEL.
        if (DPI_LEVEL == -1) {
            DPI_LEVEL = BaseAppManager.getApplication().getResources().getInteger(2131427338);
        }
        return DPI_LEVEL;
    }

    public static int getGenerateViewId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8917, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses the platform's own generator, a counter separate from sNextGeneratedId, so ids from
        // this method and from generateViewId can coincide.
        return View.generateViewId();
    }

    @Deprecated
    public static DisplayMetrics getMetrics() {
        // Asks the WindowManager for the default display's metrics; any exception on the way, such
        // as a null service, falls back to the application resources' metrics.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) BaseAppManager.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        } catch (Exception e) {
            return BaseAppManager.getApplication().getResources().getDisplayMetrics();
        }
    }

    public static float getScreenDensity() {
        // Each of these getters builds a fresh DisplayMetrics per call through getMetrics.
        return getMetrics().density;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static float getSmallestWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8919, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        DisplayMetrics metrics = getMetrics();
        // Dividing pixels by density gives dp; for example, 1080 x 2340 px at 2.75 gives about
        // 392.7 x 850.9 dp, and the smaller value, 392.7, is returned in either orientation.
        float screenHeight = getScreenHeight() / metrics.density;
        float screenWidth = getScreenWidth() / metrics.density;
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    /**
     * Returns the view's visible rectangle with top and bottom measured from the top of the
     * window's visible display frame rather than the screen. A passed rect is overwritten and
     * returned, and null makes a new one. The view's context must be an Activity for the cast to
     * succeed.
     */
    public static Rect getViewRect(View view, Rect rect) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, rect}, null, changeQuickRedirect, true, 8915, new Class[]{View.class, Rect.class}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        }
        if (rect == null) {
            rect = new Rect();
        }
        ((Activity) view.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The frame's top is saved because the next call overwrites rect with the view's bounds;
        // frame top 63 with view top 200 and bottom 400 gives 137 and 337, while left and right
        // stay in screen coordinates.
        int windowTop = rect.top;
        view.getGlobalVisibleRect(rect);
        rect.top -= windowTop;
        rect.bottom -= windowTop;
        return rect;
    }

    @Deprecated
    public static int px2dp(float f) {
        // Inverse of dp2px with the same rounding: 28 px at density 2.75 is 10.18 + 0.5, truncated
        // to 10 dp.
        return (int) ((f / BaseAppManager.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Deprecated
    public static int px2sp(float f) {
        // scaledDensity includes the user's font scale, so sp results differ from dp ones once the
        // system font size changes.
        return (int) ((f / BaseAppManager.getApplication().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    @Deprecated
    public static int sp2px(float f) {
        return (int) ((BaseAppManager.getApplication().getResources().getDisplayMetrics().scaledDensity * f) + 0.5f);
    }

    public static int dp2px(@NonNull Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 8911, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses the same rounding as the deprecated dp2px, but takes density from the given
        // context's resources instead of the application's.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    /** Int form for Kotlin callers (Kotlin does not widen Int to Float). */
    public static int dp2px(@NonNull Context context, int i) {
        // Widens to float and reuses the proxied float overload, so that overload's patch hook
        // also covers int callers.
        return dp2px(context, (float) i);
    }

    public static float getScreenDensity(@NonNull Context context) {
        return getMetrics(context).density;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int px2dp(@NonNull Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 8912, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(@NonNull Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 8913, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((f / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(@NonNull Context context, float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 8914, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * f) + 0.5f);
    }

    /**
     * Unlike the no-argument getMetrics, this has no fallback, so any exception from the window
     * service reaches the caller.
     */
    public static DisplayMetrics getMetrics(@NonNull Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static Rect getViewRect(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8916, new Class[]{View.class}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        }
        // Passing null makes the two-argument form allocate a fresh Rect.
        return getViewRect(view, null);
    }
}
