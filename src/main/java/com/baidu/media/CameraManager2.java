/*
 * Owns a single Camera with its preview-frame and autofocus callbacks. init creates the instance,
 * openDriver opens and configures the camera, startPreview and requestPreviewFrame deliver frames
 * to a Handler, and stopPreview and closeDriver tear them down. FrameSource supplies the screen
 * and camera resolutions and the preview format. From these a centered square framing rect is
 * built in screen coordinates, scaled to preview coordinates and used by buildLuminanceSource to
 * crop frames.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.baidu.homework.common.ui.util.ScreenUtil;

import java.io.IOException;

public final class CameraManager2 {
    /**
     * Parsed from Build.VERSION.SDK once at class load; 10000 when that string is not a number.
     */
    static final int sdkVersion;
    private final Context context;
    private final FrameSource configManager;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Set on the first open and never cleared, so FrameSource.initFromCamera runs once per
     * instance while configureCamera runs on every open.
     */
    private boolean initialized;
    private boolean previewing;
    private static CameraManager2 instance;
    private final PreviewFrameCallback previewCallback;
    private final AutoFocusHandler autoFocusCallback;
    /**
     * True when the SDK level is above 3; each requestPreviewFrame then delivers one frame and
     * must be called again for the next.
     */
    private final boolean oneShotPreview;

    static {
        int sdkVer = 10000;
        try {
            sdkVer = Integer.parseInt(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException ignored) {
        }
        sdkVersion = sdkVer;
    }

    private CameraManager2(Context context) {
        this.context = context;
        this.configManager = new FrameSource(context);
        oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
        previewCallback = new PreviewFrameCallback(configManager, oneShotPreview);
        autoFocusCallback = new AutoFocusHandler();
    }

    /**
     * Only the first call creates the instance and later contexts are ignored; getInstance returns
     * null until this has run.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager2(context);
        }
    }

    public static CameraManager2 getInstance() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Does nothing if a camera is already open; closeDriver must run before the camera can be
        // opened again.
        if (this.camera == null) {
            this.camera = Camera.open();
            if (this.camera == null) {
                throw new IOException();
            }
            this.camera.setPreviewDisplay(holder);
            if (!initialized) {
                initialized = true;
                configManager.initFromCamera(camera);
            }
            configManager.configureCamera(camera);
            CameraLifecycle.onOpened();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Listeners are told before release, while the camera is still valid; clearing the
            // field lets openDriver open it again.
            CameraLifecycle.onClosing();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        Camera camera = this.camera;
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // A repeating callback stays registered until cleared, while a one-shot one is dropped
            // after its single frame.
            if (!oneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Both callbacks get a null handler here, so any later request must pass a handler
            // again.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        // Any exception from autoFocus is swallowed and the caller is not told.
        try {
            if (camera != null && previewing) {
                autoFocusCallback.setHandler(handler, message);
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Landscape builds the rect from ScreenUtil sizes on each call and returns null without an
     * open camera; portrait uses FrameSource's screen resolution and its cached rect, and returns
     * null without a resolution, or without a camera before a rect is cached.
     */
    public Rect getFramingRect() {
        if (DeviceOrientation.isLandscape()) {
            return buildFramingRect();
        } else {
            return buildFramingRectInPreview();
        }
    }

    /**
     * Computed once and cached in framingRect, so later orientation or size changes are not picked
     * up. Each edge is multiplied before dividing to keep integer precision: in landscape, with
     * camera 1280x720 and screen 1920x1080, left 540 becomes 540*1280/1920 = 360. Portrait scales
     * horizontal edges by camera y and vertical edges by camera x.
     */
    public Rect getFramingRectInPreview() {
        if (null == framingRect) {
            Rect framingRect = new Rect(getFramingRect());
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (DeviceOrientation.isLandscape()) {
                framingRect.left = framingRect.left * cameraResolution.x / screenResolution.x;
                framingRect.right = framingRect.right * cameraResolution.x / screenResolution.x;
                framingRect.top = framingRect.top * cameraResolution.y / screenResolution.y;
                framingRect.bottom = framingRect.bottom * cameraResolution.y / screenResolution.y;
            } else {
                framingRect.left = framingRect.left * cameraResolution.y / screenResolution.x;
                framingRect.right = framingRect.right * cameraResolution.y / screenResolution.x;
                framingRect.top = framingRect.top * cameraResolution.x / screenResolution.y;
                framingRect.bottom = framingRect.bottom * cameraResolution.x / screenResolution.y;
            }
            CameraManager2.this.framingRect = framingRect;
        }
        return framingRect;
    }

    /**
     * Example: a 1080x1920 screen gives width 756 and height 1344; the smaller, 756, is scaled by
     * 0.7 to 529, so left is 275, top is 695 and the square spans 275,695 to 804,1224.
     */
    private Rect buildFramingRect() {
        if (camera == null) {
            return null;
        } else {
            int screenWidth = ScreenUtil.getScreenWidth();
            int screenHeight = ScreenUtil.getScreenHeight();
            int width = screenWidth * 7 / 10;
            int height = screenHeight * 7 / 10;
            if (height < width) {
                width = height;
            }
            float ratio = 0.7f;
            width = (int) (width * ratio);
            int left = (screenWidth - width) / 2;
            int top = (screenHeight - width) / 2;

            // Stored in the same field that buildFramingRectInPreview caches, overwriting it on
            // every landscape call.
            framingRectInPreview = new Rect(left, top, left + width, top + width);

            return framingRectInPreview;
        }
    }

    private Rect buildFramingRectInPreview() {
        Point screenResolution = configManager.getScreenResolution();
        if (screenResolution == null) {
            return null;
        } else {
            // Built only once; a 1080x1920 resolution gives a 756 square at left 162, top 582,
            // with no extra 0.7 scaling.
            if (null == framingRectInPreview) {
                if (camera == null) {
                    return null;
                }

                int width = screenResolution.x * 7 / 10;
                int height = screenResolution.y * 7 / 10;
                if (height < width) {
                    width = height;
                }
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - width) / 2;

                framingRectInPreview = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
            }
            return framingRectInPreview;
        }
    }

    /**
     * Crops the frame to the preview-space framing rect; formats 16 and 17 or the format string
     * yuv420p are accepted, and anything else throws IllegalArgumentException naming both values.
     */
    public PreviewLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();
        String previewFormatString = configManager.getPreviewFormatString();
        switch (previewFormat) {
            // NV16 and NV21 preview formats
            case 16: case 17:
                return new PreviewLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
        }
        if ("yuv420p".equals(previewFormatString)) {
            return new PreviewLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
        }
        throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }
}
