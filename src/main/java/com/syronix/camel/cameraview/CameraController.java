/*
 * Base for camera back ends that share a worker thread, a main-thread handler, a preview target
 * and a callback for errors, frames and focus events. Subclasses implement the abstract camera
 * operations, while this class keeps volatile state (previewing, smooth zoom, focus and the
 * current PlaybackConfig2) that several threads read and write. Construction ends by calling
 * setupCamera. applyParametersTo copies the current parameters into a SizeSelector before sizes
 * are chosen.
 */
package com.syronix.camel.cameraview;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.media.PlaybackConfig2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CameraController {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final CameraCallback callback;
    protected Handler handler;
    protected Handler mainHandler;
    private volatile boolean smoothZoom;
    protected HandlerThread handlerThread;
    /**
     * Starts as a fresh PlaybackConfig2; setParameters swaps the whole reference, and volatile
     * makes the new one visible to other threads.
     */
    private volatile PlaybackConfig2 parameters = new PlaybackConfig2();
    protected final CameraPreview2 preview;
    private volatile boolean previewing;
    protected volatile FocusMode focusMode;
    protected volatile FocusState focusState;

    CameraController(CameraPreview2 preview, CameraCallback callback) {
        this.focusMode = FocusMode.CONTINUOUS_FOCUS;
        this.focusState = FocusState.UNFOCUSED;
        this.preview = preview;
        this.callback = callback;
        // The thread is created and given priority 10, Thread.MAX_PRIORITY, but is not started
        // here.
        this.handlerThread = new HandlerThread("ZybCameraThread");
        this.handlerThread.setPriority(10);
        // Bound to the main looper so work can be posted to the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // setupCamera runs inside this constructor, before any subclass field initializers or
        // constructor body, so implementations can rely only on the fields assigned above.
        this.setupCamera();
    }

    void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    boolean isPreviewing() {
        return this.previewing;
    }

    void startPreviewSafely() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22590, new Class[0], Void.TYPE).isSupported) {
            this.startPreview();
        }
    }

    boolean isSmoothZoom() {
        return this.smoothZoom;
    }

    public void setSmoothZoom(boolean smoothZoom) {
        this.smoothZoom = smoothZoom;
    }

    /**
     * max is checked before min, so clamp(150, 0, 100) gives 100 and clamp(-5, 0, 100) gives 0; if
     * min exceeds max, values above max still return max.
     */
    public int clamp(int val, int min, int max) {
        if (val > max) {
            return max;
        }

        if (val < min) {
            return min;
        }

        return val;
    }

    public int getZoom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22593, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The zoom level is read from the parameters as a percent.
            return this.parameters.getProgressPercent();
        }
    }

    public PlaybackConfig2 getParameters() {
        return this.parameters;
    }

    public void setParameters(PlaybackConfig2 parameters) {
        this.parameters = parameters;
    }

    public boolean isZoomValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // Only 1 to 100 inclusive counts as valid, so 0 and 101 both fail.
            int zoom = this.getZoom();
            return zoom > 0 && zoom <= 100;
        }
    }

    public void applyParametersTo(SizeSelector sizeSelector) {
        if (!PatchProxy.proxy(new Object[]{sizeSelector}, this, changeQuickRedirect, false, 22592, new Class[]{SizeSelector.class}, Void.TYPE).isSupported) {
            // Maps parameter getters onto selector constraints: cursor to max area, start offset
            // and max level to target size, last index to min area, and retry count and timeout to
            // view size. Call this before selecting sizes, because selectPictureSize reads these
            // fields.
            PlaybackConfig2 param = this.getParameters();
            sizeSelector.setMaxArea(param.getCursor());
            sizeSelector.setTargetSize(param.getStartOffset(), param.getMaxLevel());
            sizeSelector.setMinArea(param.getLastIndex());
            sizeSelector.setViewSize(param.getRetryCount(), param.getTimeoutMs());
        }
    }

    abstract boolean isCameraOpened();

    public abstract void setupCamera();

    public abstract void startPreview();

    abstract void stopPreview();

    abstract void releaseCamera();

    abstract boolean isPreviewRunning();

    abstract void switchCamera();

    abstract void cancelFocus();

    abstract void setAutoFocusEnabled(boolean enabled);

    abstract void focusAt(float x, float y);

    abstract int getCameraId();

    abstract String getCameraName();

    abstract int getCameraOrientation();

    abstract void setDisplayOrientation(int orientation);

    abstract void setFlashMode(int flashMode);

    abstract boolean isFlashOn();

    abstract void setZoom(int zoom);

    abstract void setExposure(float exposure);

    abstract boolean isZoomSupported();

    abstract Size2 getPreviewSize();

    abstract Size2 getPictureSize();

    /**
     * Focus progress of the controller, which starts at UNFOCUSED.
     */
    public static enum FocusState {
        UNFOCUSED,
        FOCUSING,
        FOCUSED;

        public static ChangeQuickRedirect changeQuickRedirect;

        private FocusState() {
        }
    }

    public static enum FocusMode {
        CONTINUOUS_FOCUS,
        TOUCH_FOCUS;

        public static ChangeQuickRedirect changeQuickRedirect;

        private FocusMode() {
        }
    }

    /**
     * Events the controller reports to its owner: errors and warnings, low-light state, camera
     * close, raw preview frames with size, format and rotation, captured JPEG and picture data,
     * and focus start, end and result.
     */
    public interface CameraCallback {
        void onError(int errorCode, int extra, String message);

        void onWarning(int code, boolean flag, String message);

        void onLowLightState(int state);

        void onCameraClosed();

        void onPreviewFrame(byte[] data, int width, int height, int format, int rotation);

        void onJpegCaptured(byte[] data, boolean flag, int value);

        void onPictureTaken(byte[] data);

        void onFocusStart(boolean success, float x, float y);

        void onFocusEnd(boolean success, float x, float y);

        void onFocusResult(boolean success, int value, long time);
    }
}
