/*
 * Sets up and drives a GL rendering runtime inside a host Activity. create loads the native
 * library, initializes the helpers and then builds a FrameLayout holding one of two surface view
 * types, chosen by the DeviceUtils device check, each wired to a fresh renderer. Lifecycle calls
 * from the host (pause, resume, onWindowFocusChanged, stop, destroy) go to that same view, chosen
 * again by the same check on every call. The hasFocus and paused flags are shared state, and the
 * view is resumed only when both allow it. create must run before pause or resume, because those
 * dereference the view and orientation helper it builds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zybruntime.lib.CL;
import com.zybruntime.lib.CanvasRenderingContext2DImpl;
import com.zybruntime.lib.Cocos2dxActivity;
import com.zybruntime.lib.Cocos2dxGLSurfaceView;
import com.zybruntime.lib.Cocos2dxHelper;
import com.zybruntime.lib.Cocos2dxOrientationHelper;
import com.zybruntime.lib.Cocos2dxRenderer;
import com.zybruntime.lib.DeviceUtils;
import com.zybruntime.lib.EndCallback;
import com.zybruntime.lib.Utils;
import com.zybruntime.lib.ZybCocos2dxGLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import java.util.Arrays;

public class ZYBCocosRuntimeManager implements Cocos2dxHelper.Cocos2dxHelperListener {
    private static final String TAG = "ZYBCRM";

    /**
     * init creates only one of these two views, picked by the DeviceUtils device check; the other
     * stays null.
     */
    public Cocos2dxGLSurfaceView mGLSurfaceView = null;
    public ZybCocos2dxGLSurfaceView mZybGLSurfaceView = null;
    /**
     * Context attributes fetched in create; a positive entry at index 3 makes each created surface
     * translucent.
     */
    private int[] mGLContextAttrs;
    protected FrameLayout mFrameLayout;
    private String mDefaultRootResourcePath;
    private Activity mActivity;
    private Cocos2dxOrientationHelper mCocos2dxOrientationHelper = null;

    // The surface view is resumed only while the window has focus and the manager is not paused
    private boolean hasFocus = false;
    /**
     * Starts true, so a focus change that arrives before the first resume() does not resume the
     * view.
     */
    private boolean paused = true;

    public ZYBCocosRuntimeManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creates the default view, attaches a new renderer that carries the stored resource path, and
     * adds the view to mFrameLayout; mFrameLayout and mGLContextAttrs must already be set. On an
     * emulator, the config chooser set in createView is replaced by one with no stencil bits. init
     * ignores the returned renderer.
     */
    private Cocos2dxRenderer addSurfaceView() {

        CL.d(TAG, "addSurfaceView");

        mGLSurfaceView = createView();
        // Asks GLSurfaceView to try to keep the EGL context while the view is paused.
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mGLSurfaceView.setBackgroundColor(Color.TRANSPARENT);

        // check if in Android Emulator
        if (isAndroidEmulator())
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // Each view gets its own renderer; the resource path is copied in now, so later path
        // changes do not reach it.
        Cocos2dxRenderer renderer = new Cocos2dxRenderer();
        renderer.setDefaultResourcePath(mDefaultRootResourcePath);
        mGLSurfaceView.setCocos2dxRenderer(renderer);

        // The layout itself is handed to the host through getmFrameLayout.
        mFrameLayout.addView(mGLSurfaceView);

        return renderer;
    }

    /**
     * Same steps as addSurfaceView, but for the ZybCocos2dxGLSurfaceView type, stored in
     * mZybGLSurfaceView.
     */
    private Cocos2dxRenderer addZybSurfaceView() {

        CL.d(TAG, "addZybSurfaceView");

        mZybGLSurfaceView = createViewZyb();
        mZybGLSurfaceView.setPreserveEGLContextOnPause(true);
        mZybGLSurfaceView.setBackgroundColor(Color.TRANSPARENT);

        // check if in Android Emulator
        if (isAndroidEmulator())
            mZybGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        Cocos2dxRenderer renderer = new Cocos2dxRenderer();
        renderer.setDefaultResourcePath(mDefaultRootResourcePath);
        mZybGLSurfaceView.setCocos2dxRenderer(renderer);

        mFrameLayout.addView(mZybGLSurfaceView);

        return renderer;
    }


    /**
     * Requests 8 bits per RGBA channel, a 16-bit depth buffer and an 8-bit stencil buffer. Reading
     * mGLContextAttrs[3] requires create to have set the array first.
     */
    private Cocos2dxGLSurfaceView createView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(mActivity);

        if (mGLContextAttrs[3] > 0)
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        return glSurfaceView;
    }

    /**
     * Same format and config choice as createView, for the other view type.
     */
    private ZybCocos2dxGLSurfaceView createViewZyb() {
        ZybCocos2dxGLSurfaceView glSurfaceView = new ZybCocos2dxGLSurfaceView(mActivity);

        if (mGLContextAttrs[3] > 0)
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        return glSurfaceView;
    }

    /**
     * Builds a full-size FrameLayout, adds exactly one surface view, then creates the orientation
     * helper that pause and resume use.
     */
    private void init() {

        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mFrameLayout = new FrameLayout(mActivity);
        mFrameLayout.setLayoutParams(framelayout_params);

        // resumeIfHasFocus, pause, runOnGLThread and stop repeat this check, so it must keep
        // giving the same answer, or those calls would reach the view that was never created.
        if (DeviceUtils.isXiaoMiOrVivo()) {
            addZybSurfaceView();
        } else {
            addSurfaceView();
        }

        mCocos2dxOrientationHelper = new Cocos2dxOrientationHelper(mActivity);
    }

    /**
     * Returns true when Build.PRODUCT is exactly "sdk" or contains "_sdk" or "sdk_"; for example
     * "abc_sdk" matches through "_sdk", and a null product gives false. Build.MODEL is only
     * logged.
     */
    private static final boolean isAndroidEmulator() {

        final String model = Build.MODEL;
        CL.d(TAG, "model=" + model);
        final String product = Build.PRODUCT;
        CL.d(TAG, "product=" + product);
        boolean isEmulator = false;
        if (product != null) {
            isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
        }

        CL.d(TAG, "isEmulator=" + isEmulator);
        return isEmulator;
    }

    /**
     * Loads the native library named by the android.app.lib_name meta-data entry in the manifest.
     * Exceptions, such as a missing meta-data bundle, are caught and printed, and create carries
     * on.
     */
    private void onLoadNativeLibraries() {
        // Load shared object library
        if (mActivity != null) {
            try {
                final ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(
                        mActivity.getPackageName(), PackageManager.GET_META_DATA);
                String libName = ai.metaData.getString("android.app.lib_name");
                System.loadLibrary(libName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the helper and the active view only while the window has focus and no pause() has
     * come since the last resume(). Each time it resumes, it also hides the virtual buttons.
     */
    private void resumeIfHasFocus() {
        if (hasFocus && !paused) {
            CL.d(TAG, "resumeIfHasFocus()");
            Utils.hideVirtualButton();
            Cocos2dxHelper.onResume();

            if (DeviceUtils.isXiaoMiOrVivo()) {
                mZybGLSurfaceView.onResume();
            } else {
                mGLSurfaceView.onResume();
            }
        }
    }

    /**
     * With a null Activity, nothing is set up and the views and orientation helper stay null.
     * mGLContextAttrs is fetched before init() because createView indexes it.
     */
    public void create() {
        if (mActivity != null) {
            // Paired with the unregister call in destroy.
            Cocos2dxHelper.registerBatteryLevelReceiver(mActivity);
            onLoadNativeLibraries();

            // Passes this manager as the Cocos2dxHelperListener, whose runOnGLThread and
            // showDialog this class implements.
            Cocos2dxHelper.init(mActivity, this);

            CanvasRenderingContext2DImpl.init(mActivity);

            this.mGLContextAttrs = Cocos2dxActivity.getGLContextAttrs();

            init();
        }
    }

    /**
     * Undoes the receiver and canvas setup done by create and drops the view and layout
     * references; mActivity and the orientation helper are kept. Calling pause or resume after
     * this would dereference a null view.
     */
    public void destroy() {
        Cocos2dxHelper.unregisterBatteryLevelReceiver(mActivity);
        CanvasRenderingContext2DImpl.destroy();

        CL.d(TAG, "onDestroy");
        mGLSurfaceView = null;
        mFrameLayout = null;
        mZybGLSurfaceView = null;
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public ZybCocos2dxGLSurfaceView getZybGLSurfaceView() {
        return mZybGLSurfaceView;
    }

    public FrameLayout getmFrameLayout() {
        return mFrameLayout;
    }

    /**
     * Losing focus does not pause the view; it only stops a later resumeIfHasFocus from resuming
     * it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        CL.d(TAG, "onWindowFocusChanged() hasFocus=" + hasFocus);

        this.hasFocus = hasFocus;
        resumeIfHasFocus();
    }

    /**
     * Setting paused blocks resumeIfHasFocus until the next resume(), then the helper, the active
     * view and the orientation helper are paused. Requires create to have run.
     */
    public void pause() {
        CL.d(TAG, "onPause()");

        paused = true;
        Cocos2dxHelper.onPause();

        if (DeviceUtils.isXiaoMiOrVivo()) {
            mZybGLSurfaceView.onPause();
        } else {
            mGLSurfaceView.onPause();
        }
        mCocos2dxOrientationHelper.onPause();
    }

    /**
     * Forces hasFocus to true, so the view resumes at once even before onWindowFocusChanged
     * reports focus.
     */
    public void resume() {
        CL.d(TAG, "onResume()");

        paused = false;
        hasFocus = true;
        resumeIfHasFocus();

        mCocos2dxOrientationHelper.onResume();
    }

    // for cocos2d-x
    public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
        // ===========================================================
        // Fields
        // ===========================================================

        protected int[] configAttribs;

        // ===========================================================
        // Constructors
        // ===========================================================

        public Cocos2dxEGLConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            // The order is red, green, blue, alpha, depth, stencil; chooseConfig and ConfigValue
            // index the array in this order.
            this.configAttribs = new int[]{r, g, b, a, depth, stencil};
        }

        public Cocos2dxEGLConfigChooser(int[] attribs) {
            // Stores the given array itself, which must have at least six entries in the same
            // order.
            this.configAttribs = attribs;
        }

        // ===========================================================
        // Overriding methods
        // ===========================================================

        @Override
        public EGLConfig chooseConfig(final EGL10 pEgl, final EGLDisplay pEglDisplay) {
            // The exact request: the six sizes plus a renderable-type value of 4.
            int[] attribsArray = new int[]{
                    EGL10.EGL_RED_SIZE, configAttribs[0],
                    EGL10.EGL_GREEN_SIZE, configAttribs[1],
                    EGL10.EGL_BLUE_SIZE, configAttribs[2],
                    EGL10.EGL_ALPHA_SIZE, configAttribs[3],
                    EGL10.EGL_DEPTH_SIZE, configAttribs[4],
                    EGL10.EGL_STENCIL_SIZE, configAttribs[5],
                    EGL10.EGL_RENDERABLE_TYPE, 4,
                    EGL10.EGL_NONE};

            EGLConfig[] result = new EGLConfig[1];
            int[] resultNum = new int[1];
            // Asks for at most one config; the fallback runs when the call fails or finds none.
            if (!pEgl.eglChooseConfig(pEglDisplay, attribsArray, result, 1, resultNum)
                    || resultNum[0] <= 0) {

                // Fallback that filters only on renderable type: the first call passes a null
                // array to count matches, and the second fetches that many.
                int[] defaultAttribs = new int[]{EGL10.EGL_RENDERABLE_TYPE, 4,
                        EGL10.EGL_NONE};
                if (pEgl.eglChooseConfig(pEglDisplay, defaultAttribs, null, 0, resultNum)
                        && resultNum[0] > 0) {
                    int numConfigs = resultNum[0];
                    ConfigValue[] cfgs = new ConfigValue[numConfigs];

                    EGLConfig[] configs = new EGLConfig[numConfigs];
                    pEgl.eglChooseConfig(pEglDisplay, defaultAttribs, configs, numConfigs,
                            resultNum);
                    for (int i = 0; i < numConfigs; i++) {
                        cfgs[i] = new ConfigValue(pEgl, pEglDisplay, configs[i]);
                    }
                    // Sorting ascending by packed score is what the binary search below relies on.
                    Arrays.sort(cfgs);
                    // Scores the requested sizes the same way so they can be compared with each
                    // candidate.
                    ConfigValue config = new ConfigValue(configAttribs);

                    // binary search over the candidates for the closest config
                    int high = numConfigs;
                    int index = 0;
                    // Finds the last candidate whose score is not above the request's score; for
                    // example, scores [10, 20, 30] with a request scoring 25 end at index 1. With
                    // one candidate the loop does not run.
                    while (index < high - 1) {
                        int mid = (index + high) / 2;
                        if (config.compareTo(cfgs[mid]) < 0) {
                            high = mid;
                        } else {
                            index = mid;
                        }
                    }
                    // Steps up to the next higher score unless already at the end, so the example
                    // above returns the config scoring 30.
                    if (index != numConfigs - 1) {
                        index++;
                    }
                    Log.w("cocos2d", "Can't find EGLConfig match: " + config
                            + ", instead of closest one:" + cfgs[index]);
                    return cfgs[index].config;
                }
                // Reached when even the query on renderable type alone fails or finds nothing.
                Log.e("cocos2d", "Can not select an EGLConfig for rendering.");
                return null;


            }

            // The exact match from the first query.
            return result[0];
        }

        // ===========================================================
        // Methods
        // ===========================================================

        private int findConfigAttrib(final EGL10 pEgl, final EGLDisplay pEglDisplay, final EGLConfig pEglConfig, final int pAttribute, final int pDefaultValue) {

            // Reads one attribute of a config and returns pDefaultValue when eglGetConfigAttrib
            // fails; ConfigValue always passes 0.
            final int[] value = new int[1];
            if (pEgl.eglGetConfigAttrib(pEglDisplay, pEglConfig, pAttribute, value)) {
                return value[0];
            } else {
                return pDefaultValue;
            }
        }

        // ===========================================================
        // Inner and Anonymous Classes
        // ===========================================================
        public class ConfigValue implements Comparable<ConfigValue> {
            /**
             * Packed score built by calcValue; a higher score sorts later.
             */
            public int value;
            public int[] configAttribs;
            /**
             * Null for the instance that scores the requested sizes.
             */
            public EGLConfig config;

            public ConfigValue(int[] configAttribs) {
                // Zeroed first because calcValue adds into value.
                this.value = 0;
                this.config = null;
                // Keeps the caller's array rather than a copy.
                this.configAttribs = configAttribs;

                calcValue();
            }

            public ConfigValue(EGL10 pEgl, EGLDisplay pEglDisplay, EGLConfig config) {
                value = 0;
                this.config = config;
                // Holds the config's actual sizes, with 0 for any attribute EGL cannot report.
                configAttribs = new int[6];
                configAttribs[0] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_RED_SIZE, 0);
                configAttribs[1] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
                configAttribs[2] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_BLUE_SIZE, 0);
                configAttribs[3] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_ALPHA_SIZE, 0);
                configAttribs[4] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
                configAttribs[5] = findConfigAttrib(pEgl, pEglDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);

                calcValue();
            }

            /**
             * Packs presence flags into bit 30 (alpha), bit 29 (depth) and bit 28 (stencil), then
             * alpha mod 16 in bits 24-27, green in 20-23, blue in 16-19, red in 12-15, depth mod
             * 64 in 6-11 and stencil mod 64 in 0-5. For example, a config with only a 16-bit depth
             * buffer scores 2^29 + 16*64 = 536871936.
             */
            private void calcValue() {
                if (configAttribs[4] > 0) {
                    value += 1 << 29;
                    value += (configAttribs[4] % 64) << 6;
                }
                if (configAttribs[5] > 0) {
                    value += 1 << 28;
                    value += (configAttribs[5] % 64);
                }
                if (configAttribs[3] > 0) {
                    value += 1 << 30;
                    value += (configAttribs[3] % 16) << 24;
                }
                if (configAttribs[1] > 0) {
                    value += (configAttribs[1] % 16) << 20;
                }
                if (configAttribs[2] > 0) {
                    value += (configAttribs[2] % 16) << 16;
                }
                if (configAttribs[0] > 0) {
                    value += (configAttribs[0] % 16) << 12;
                }
            }

            @Override
            public String toString() {
                // Color sizes print as alpha, blue, green, red with no separators, so four 8-bit
                // channels show as 8888.
                StringBuilder sb = new StringBuilder();
                sb.append("{ color: ");
                sb.append(configAttribs[3]);
                sb.append(configAttribs[2]);
                sb.append(configAttribs[1]);
                sb.append(configAttribs[0]);
                sb.append("; depth: ");
                sb.append(configAttribs[4]);
                sb.append("; stencil: ");
                sb.append(configAttribs[5]);
                sb.append(";}");
                return sb.toString();
            }

            @Override
            public int compareTo(ConfigValue another) {
                // Orders by score alone, so different configs with equal scores compare as equal.
                if (value < another.value) {
                    return -1;
                }
                if (value > another.value) {
                    return 1;
                }
                return 0;
            }
        }
    }

    /*
     * cocos2dx GLSurfaceView中处理Runnable
     */
    @Override
    public void runOnGLThread(final Runnable pRunnable) {
        // Queues the task on the active view's GL thread. If the view does not exist yet or
        // renderAlreadySet is false, the task is dropped without notice.
        if (DeviceUtils.isXiaoMiOrVivo()) {
            if (mZybGLSurfaceView != null && mZybGLSurfaceView.renderAlreadySet) {
                mZybGLSurfaceView.queueEvent(pRunnable);
            }
        } else {
            if (mGLSurfaceView != null && mGLSurfaceView.renderAlreadySet) {
                mGLSurfaceView.queueEvent(pRunnable);
            }
        }
    }

    // Dialogs are not shown by this runtime
    @Override
    public void showDialog(final String pTitle, final String pMessage) {
    }

    /**
     * Must be called before create, since init copies this path into each new renderer.
     */
    public void setDefaultRootResourcePath(String pDefaultRootResourcePath) {
        this.mDefaultRootResourcePath = pDefaultRootResourcePath;
    }

    /**
     * Ends the active view; only the default view's onEnd receives the callback, and the other
     * view's onEnd is called without it.
     */
    public void stop(EndCallback callback) {
        CL.d(TAG, "stop()");

        if (DeviceUtils.isXiaoMiOrVivo()) {
            if (mZybGLSurfaceView != null) {
                mZybGLSurfaceView.onEnd();
            }
        } else {
            if (mGLSurfaceView != null) {
                mGLSurfaceView.onEnd(callback);
            }
        }
    }
}
