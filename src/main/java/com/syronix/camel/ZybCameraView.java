/*
 * The camera opens only when the view is resumed and its surface exists: onResume opens it if
 * surfaceCreated came first, and surfaceCreated opens it if onResume came first. A capture runs
 * captureImage, then an optional auto focus, then takePicture, whose JPEG callback hands the bytes
 * to handlePicture to rotate, scale, re-encode, write to the photo path and deliver; the preview
 * is then restarted. The camera, the capturing flag and flashMode are shared by the capture,
 * tap-focus, flash and close paths. Each lifecycle step posts a state name to CameraStateMonitor.
 */
package com.syronix.camel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syronix.camel.cameraview.CameraStateMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview view (android.hardware.Camera, API 1): shows the preview in a SurfaceView, focuses
 * on tap, toggles the flash, takes a JPEG picture and writes it to the photo path, and reports
 * through its listeners (focus, capture, camera state, permission, preview frames with a
 * brightness hint, device movement, horizontal swipes and statistics).
 */
public class ZybCameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback,
        SensorEventListener {

    /**
     * These values are the positions of the cycle in toggleFlashMode's (mode + 1) % 3, so
     * reordering them changes the cycle.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    /**
     * Passed to CameraListener as the camera API in use, since only android.hardware.Camera is
     * driven here.
     */
    private static final int API_VERSION = 1;
    /**
     * Threshold on the 0..255 mean luma from meanLuma: a mean below 40 gives light flag 1.
     */
    private static final int DARK_LUMA = 40;

    public interface FocusListener {
        void onFocusStart(boolean autoFocus, float x, float y);

        void onFocusEnd(boolean success, float x, float y);
    }

    public interface TakePictureListener {
        void onShutterCapture();

        void onPictureTaken(byte[] data);

        void onPictureError(int errorCode, String errorString);
    }

    public interface CameraListener {
        void onCameraOpen(int apiVersion, boolean success, String error);

        void onCameraClose();

        void onCameraError(int cameraAPI, int errorCode, String errorString);

        /** flag 1: the scene is dark (flash advised), 0: bright enough. */
        void onCameraLightChange(int flag);
    }

    public interface PermissionsListener {
        void onPermissionsSuccess();

        void onPermissionsFailure();
    }

    public interface PreviewListener {
        void onPreviewStart();
    }

    public interface BlurPreviewCallback {
        void onPreviewFrame(byte[] data, int format, int width, int height);
    }

    public interface DeviceMoveCallback {
        void onDeviceMove(float x, float y, float z);
    }

    public interface TouchMoveListener {
        /** 1: swipe to the right, 2: swipe to the left. */
        void onZoomChange(int zoomMode);
    }

    public interface StatisticsCallback {
        void logStatistics(String eventId, String... keyValues);
    }

    private final SurfaceView surfaceView;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Stays -1 until findCamera picks a camera; pictureRotation answers 0 while it is negative.
     */
    private int cameraId = -1;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * True by default, so pictures are rotated by pictureRotation even when rotateBeforeWrite is
     * false.
     */
    private boolean portraitCapture = true;
    private boolean radicalCaptureMode;
    private boolean rotateBeforeWrite;
    private String photoPath;
    private CamelConfig camelConfig = new CamelConfig.Builder().build();
    private int flashMode = FLASH_OFF;
    private boolean supportFlash;
    private boolean supportAutoFocus;
    private boolean supportFocusArea;
    private CameraSize pictureSize;
    private boolean resumed;
    /**
     * Set by captureImage and cleared by the picture callback, a failed takePicture or
     * releaseCamera; while set, further captures and tap focus are refused.
     */
    private boolean capturing;
    /**
     * Starts at -1 so the first light check always reports a flag; lastLightCheck throttles checks
     * to one per second.
     */
    private int lastLightFlag = -1;
    private long lastLightCheck;

    private FocusListener focusListener;
    private TakePictureListener takePictureListener;
    private CameraListener cameraListener;
    private PermissionsListener permissionsListener;
    private PreviewListener previewListener;
    private BlurPreviewCallback blurPreviewCallback;
    private DeviceMoveCallback deviceMoveCallback;
    private TouchMoveListener touchMoveListener;
    private StatisticsCallback statisticsCallback;

    private float downX;
    private float downY;

    public ZybCameraView(Context context) {
        this(context, null);
    }

    public ZybCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZybCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registering here makes surfaceCreated set holder, which openCamera needs for
        // setPreviewDisplay.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Read by findCamera only when the camera opens, so a change needs resetCamera or the next
     * resume.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void forcePortraitCapture(boolean force) {
        this.portraitCapture = force;
    }

    public void setFocusListener(FocusListener l) {
        focusListener = l;
    }

    public void setTakePictureListener(TakePictureListener l) {
        takePictureListener = l;
    }

    public void setCameraListener(CameraListener l) {
        cameraListener = l;
    }

    public void setPermissionsListener(PermissionsListener l) {
        permissionsListener = l;
    }

    public void setPreviewListener(PreviewListener l) {
        previewListener = l;
    }

    public void setBlurPreviewCallback(BlurPreviewCallback l) {
        blurPreviewCallback = l;
    }

    public void setDeviceMoveCallback(DeviceMoveCallback l) {
        deviceMoveCallback = l;
    }

    public void setTouchMoveListener(TouchMoveListener l) {
        touchMoveListener = l;
    }

    public void setStatisticsCallback(StatisticsCallback l) {
        statisticsCallback = l;
    }

    public void setPhotoPath(String path) {
        photoPath = path;
    }

    /** Radical mode takes the picture right away instead of focusing first. */
    public void setRadicalCaptureMode(boolean radical) {
        // Only read in captureImage, so it applies to the next capture.
        radicalCaptureMode = radical;
    }

    public void setRotateBeforeWriteToFile(boolean rotate) {
        rotateBeforeWrite = rotate;
    }

    /**
     * A null config is ignored and the previous one kept; the JPEG quality reaches the camera at
     * the next open, the side limits at the next capture and open.
     */
    public void setCamelConfig(CamelConfig config) {
        if (config != null) {
            camelConfig = config;
        }
    }

    public int getFlashMode() {
        return flashMode;
    }

    public boolean isSupportFlash() {
        return supportFlash;
    }

    public boolean isSupportAutoFocus() {
        return supportAutoFocus;
    }

    public boolean isSupportFocusArea() {
        return supportFocusArea;
    }

    public CameraSize getPictureSize() {
        return pictureSize;
    }

    public void onResume() {
        resumed = true;
        // The permission is checked against this process on every resume; without it, no sensor is
        // registered and no camera is opened.
        if (getContext().checkPermission(Manifest.permission.CAMERA, android.os.Process.myPid(),
                android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            if (permissionsListener != null) {
                permissionsListener.onPermissionsFailure();
            }
            return;
        }
        if (permissionsListener != null) {
            permissionsListener.onPermissionsSuccess();
        }
        // Registers only if a DeviceMoveCallback is already set, so set it before onResume.
        registerSensor(true);
        // A null holder means the surface does not exist yet; surfaceCreated opens the camera
        // instead.
        if (holder != null) {
            openCamera();
        }
    }

    public void onPause() {
        resumed = false;
        registerSensor(false);
        closeCamera();
    }

    /**
     * Closes and reopens to apply facing or config changes; it reopens only while resumed with a
     * surface.
     */
    public void resetCamera() {
        closeCamera();
        if (resumed && holder != null) {
            openCamera();
        }
    }

    /** Cycles off -> on -> torch -> off over the modes the camera supports. */
    public void toggleFlashMode() {
        if (camera == null || !supportFlash) {
            return;
        }
        // Example: off (0) gives on (1), on gives torch (2), torch gives off (0); applyFlash may
        // use torch for on when the camera lacks FLASH_MODE_ON.
        flashMode = (flashMode + 1) % 3;
        applyFlash();
        log("CAMERA_FLASH_MODE", "mode", String.valueOf(flashMode));
    }

    public void captureImage() {
        // Error codes: 1 not open or busy, 2 takePicture threw, 3 null picture data, 4 folder or
        // write failure.
        if (camera == null || capturing) {
            if (takePictureListener != null) {
                takePictureListener.onPictureError(1, camera == null ? "camera not open" : "capture in progress");
            }
            return;
        }
        // Set before focusing so a tap or second capture during the focus is refused.
        capturing = true;
        CameraStateMonitor.getInstance().setState("capturing");
        if (supportAutoFocus && !radicalCaptureMode) {
            try {
                // The focus result is ignored: the picture is taken whether focus succeeded or
                // not.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera c) {
                        takePicture();
                    }
                });
                // Returns so takePicture runs once, from the focus callback only.
                return;
            } catch (RuntimeException e) {
                // focus failed to start: take the picture as it is
            }
        }
        // Reached when auto focus is unsupported, radical mode is on, or autoFocus threw.
        takePicture();
    }

    private void takePicture() {
        try {
            // The raw callback is null, so only the shutter and JPEG callbacks fire.
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    if (takePictureListener != null) {
                        takePictureListener.onShutterCapture();
                    }
                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    // Cleared before handling so the flag is reset even when handlePicture returns
                    // early on an error.
                    capturing = false;
                    handlePicture(data);
                    try {
                        // Camera API 1 stops the preview after takePicture, so it is restarted
                        // here; a failure leaves the preview stopped.
                        c.startPreview();
                        CameraStateMonitor.getInstance().setState("previewing");
                    } catch (RuntimeException ignored) {
                    }
                }
            });
        } catch (RuntimeException e) {
            // takePicture threw synchronously, so no callback will clear the flag; it is cleared
            // here.
            capturing = false;
            CameraStateMonitor.getInstance().setState("capture_failed");
            if (takePictureListener != null) {
                takePictureListener.onPictureError(2, e.toString());
            }
        }
    }

    private void handlePicture(byte[] data) {
        if (data == null) {
            if (takePictureListener != null) {
                takePictureListener.onPictureError(3, "picture data is null");
            }
            return;
        }
        byte[] out = data;
        // Rotation applies when either flag is set; with both false it is 0.
        int rotation = rotateBeforeWrite || portraitCapture ? pictureRotation() : 0;
        int maxSide = camelConfig.getMaxSide();
        // Decoding happens only when rotating or when a side limit is set; otherwise the camera's
        // JPEG bytes pass through without re-encoding.
        if (rotation != 0 || maxSide > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // If decoding fails, the original bytes are written and delivered.
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
                // Example: maxSide 1600 and a 4000x3000 bitmap give scale 0.4, so 1600x1200; a
                // long side within the limit is not scaled.
                if (maxSide > 0 && longSide > maxSide) {
                    float scale = (float) maxSide / longSide;
                    matrix.postScale(scale, scale);
                }
                // Applied after the scale; a rotation of 0 adds nothing.
                matrix.postRotate(rotation);
                // With no scale and no rotation the matrix is the identity, and createBitmap may
                // return the source bitmap itself.
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Re-encoded at the configured quality, separate from the quality set on the
                // camera.
                result.compress(Bitmap.CompressFormat.JPEG, camelConfig.getJpegQuality(), bos);
                out = bos.toByteArray();
                // Guards against recycling the same bitmap twice when createBitmap returned the
                // source.
                if (result != bitmap) {
                    result.recycle();
                }
                bitmap.recycle();
            }
        }
        // With no photo path nothing is written, but the listener still receives the bytes.
        if (photoPath != null) {
            File file = new File(photoPath);
            File parent = file.getParentFile();
            // Missing parent folders are created; if that fails the picture is dropped with error
            // 4.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                if (takePictureListener != null) {
                    takePictureListener.onPictureError(4, "no storage for " + photoPath);
                }
                return;
            }
            // An existing file at the path is overwritten.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(out);
            } catch (Exception e) {
                if (takePictureListener != null) {
                    takePictureListener.onPictureError(4, e.toString());
                }
                return;
            }
        }
        if (takePictureListener != null) {
            // The listener gets the processed bytes, which match the file's content.
            takePictureListener.onPictureTaken(out);
        }
    }

    private int pictureRotation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Adding 360 keeps the result non-negative: orientation 90 on display 0 gives 90, on
        // display 90 gives 0, and orientation 0 on display 270 gives 90.
        return (info.orientation - displayDegrees() + 360) % 360;
    }

    private int displayDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the display counts as not rotated.
        int r = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (r) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void openCamera() {
        // Returns early so a second open request leaves the running camera alone.
        if (camera != null) {
            return;
        }
        CameraStateMonitor.getInstance().setState("opening");
        try {
            cameraId = findCamera();
            if (cameraId < 0) {
                throw new RuntimeException("no camera");
            }
            camera = Camera.open(cameraId);
            // Reports asynchronous driver errors after a successful open; the camera is not
            // released here.
            camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera c) {
                    CameraStateMonitor.getInstance().setState("error");
                    if (cameraListener != null) {
                        cameraListener.onCameraError(API_VERSION, error, "camera error " + error);
                    }
                }
            });
            setupParameters();
            Camera.CameraInfo openedInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, openedInfo);
            // The front camera is mirrored, so its formula differs: orientation 270 on display 0
            // gives (360 - 270) % 360 = 90; the back camera with orientation 90 on display 0 gives
            // 90.
            if (openedInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera.setDisplayOrientation((360 - (openedInfo.orientation + displayDegrees()) % 360) % 360);
            } else {
                camera.setDisplayOrientation((infoOrientation() - displayDegrees() + 360) % 360);
            }
            camera.setPreviewDisplay(holder);
            // Every preview frame goes to onPreviewFrame for the blur callback and the light
            // check.
            camera.setPreviewCallback(this);
            camera.startPreview();
            CameraStateMonitor.getInstance().setState("previewing");
            if (cameraListener != null) {
                cameraListener.onCameraOpen(API_VERSION, true, null);
            }
            if (previewListener != null) {
                previewListener.onPreviewStart();
            }
        } catch (Exception e) {
            CameraStateMonitor.getInstance().setState("open_failed");
            // releaseCamera rather than closeCamera, so no onCameraClose is sent for a failed
            // open.
            releaseCamera();
            if (cameraListener != null) {
                cameraListener.onCameraOpen(API_VERSION, false, String.valueOf(e.getMessage()));
            }
        }
    }

    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera with the requested facing wins.
            if (info.facing == facing) {
                return i;
            }
        }
        // Falls back to camera 0 when no camera has the requested facing (front asked on a
        // back-only device gives 0), and -1 only when the device has no camera.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private int infoOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    private void setupParameters() {
        Camera.Parameters p = camera.getParameters();
        List<String> flashModes = p.getSupportedFlashModes();
        // Flash counts as supported only when torch is listed, which lets applyFlash fall back to
        // torch.
        supportFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        List<String> focusModes = p.getSupportedFocusModes();
        supportAutoFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        supportFocusArea = p.getMaxNumFocusAreas() > 0;
        // Continuous picture focus is preferred; a tap switches the camera to auto focus, which
        // stays until the next open.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (supportAutoFocus) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // The picture size is chosen first so the preview can match its aspect ratio; with no
        // picture sizes neither size is set.
        Camera.Size picture = choosePictureSize(p.getSupportedPictureSizes());
        if (picture != null) {
            p.setPictureSize(picture.width, picture.height);
            pictureSize = new CameraSize(picture.width, picture.height);
            Camera.Size preview = choosePreviewSize(p.getSupportedPreviewSizes(), picture);
            if (preview != null) {
                p.setPreviewSize(preview.width, preview.height);
            }
        }
        p.setPictureFormat(ImageFormat.JPEG);
        p.setJpegQuality(camelConfig.getJpegQuality());
        p.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(p);
        // The flash is reset to off on every open and written to the camera.
        flashMode = FLASH_OFF;
        applyFlash();
    }

    /** Largest size whose short side is at least minSide and long side at most twice maxSide. */
    private Camera.Size choosePictureSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example with minSide 1000 and maxSide 1600: 4000x3000 and 3264x2448 exceed 3200,
        // 2592x1944 fits and wins if no larger size fits; if nothing fits, the largest size
        // overall is used.
        Camera.Size best = null;
        Camera.Size largest = null;
        int maxSide = camelConfig.getMaxSide();
        int minSide = camelConfig.getMinSide();
        for (Camera.Size s : sizes) {
            if (largest == null || s.width * s.height > largest.width * largest.height) {
                largest = s;
            }
            int lo = Math.min(s.width, s.height);
            int hi = Math.max(s.width, s.height);
            boolean fits = (minSide <= 0 || lo >= minSide) && (maxSide <= 0 || hi <= maxSide * 2);
            if (fits && (best == null || s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        return best != null ? best : largest;
    }

    /** Preview size of the same aspect ratio as the picture, as large as possible. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes, Camera.Size picture) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: a 4000x3000 picture gives ratio 1.333.
        float ratio = (float) picture.width / picture.height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            float diff = Math.abs((float) s.width / s.height - ratio);
            // Ratio differences within 0.01 of the best count as a tie, and the larger area wins:
            // for 4:3, 1440x1080 (diff 0) beats both 1920x1080 (diff 0.444) and 640x480 (diff 0,
            // smaller).
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && s.width * s.height > best.width * best.height)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    private void applyFlash() {
        // Before the camera opens this does nothing; setupParameters applies the mode once it is
        // open.
        if (camera == null || !supportFlash) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            String mode = flashMode == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                    : flashMode == FLASH_TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = p.getSupportedFlashModes();
            if (modes != null && !modes.contains(mode)) {
                // Off stays off, any other mode falls back to torch, which supportFlash
                // guarantees; a null mode list leaves the mode unchanged.
                mode = flashMode == FLASH_OFF ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            }
            p.setFlashMode(mode);
            camera.setParameters(p);
        } catch (RuntimeException e) {
            // The failure is only logged; flashMode keeps its new value though the camera may not
            // show it.
            log("CAMERA_FLASH_FAILED", "error", e.toString());
        }
    }

    private void closeCamera() {
        // Without an open camera nothing is reported, so onCameraClose fires once per opened
        // camera.
        if (camera == null) {
            return;
        }
        releaseCamera();
        CameraStateMonitor.getInstance().setState("closed");
        if (cameraListener != null) {
            cameraListener.onCameraClose();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // The frame callback is cleared before stopping so no frame reaches onPreviewFrame
                // after release; stop errors are ignored so release still runs.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
        // Cleared even with no camera, so a stale capture flag never survives into the next open.
        capturing = false;
    }

    private void focusAt(final float x, final float y) {
        if (camera == null || !supportAutoFocus || capturing) {
            return;
        }
        if (focusListener != null) {
            // false marks a tap focus rather than the focus before a capture.
            focusListener.onFocusStart(false, x, y);
        }
        try {
            Camera.Parameters p = camera.getParameters();
            if (supportFocusArea && getWidth() > 0 && getHeight() > 0) {
                // Maps view coordinates to the driver's -1000..1000 space: with width 1080, x 0
                // gives -1000, x 540 gives 0, x 1080 gives 1000.
                int cx = (int) (x / getWidth() * 2000 - 1000);
                int cy = (int) (y / getHeight() * 2000 - 1000);
                // A 200x200 box around the tap, clamped at the edges: a tap at x 0 gives left
                // -1100, clamped to -1000, so the box is narrower there.
                Rect r = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(r, 1000));
                p.setFocusAreas(areas);
            }
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(p);
            // Cancels any focus still running before starting the new one.
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    if (focusListener != null) {
                        focusListener.onFocusEnd(success, x, y);
                    }
                }
            });
        } catch (RuntimeException e) {
            // A focus that fails to start still ends with onFocusEnd(false), so listeners always
            // get a matching end.
            if (focusListener != null) {
                focusListener.onFocusEnd(false, x, y);
            }
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what makes the matching up event arrive.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A swipe needs more than 4 times the touch slop horizontally and over twice the
                // vertical distance: with slop 24, dx 120 and dy 30 report 1 (right); moves within
                // the slop both ways focus; anything between does nothing.
                if (Math.abs(dx) > slop * 4 && Math.abs(dx) > Math.abs(dy) * 2) {
                    if (touchMoveListener != null) {
                        touchMoveListener.onZoomChange(dx > 0 ? 1 : 2);
                    }
                } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    focusAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        // Frames arriving after the camera closed are dropped.
        if (data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            // The size is read per frame; if the parameters cannot be read the frame is skipped.
            size = c.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (blurPreviewCallback != null) {
            blurPreviewCallback.onPreviewFrame(data, ImageFormat.NV21, size.width, size.height);
        }
        long now = System.currentTimeMillis();
        // At most one check per second, and only a changed flag is reported.
        if (cameraListener != null && now - lastLightCheck > 1000) {
            lastLightCheck = now;
            // width * height is the size of the NV21 Y plane: 1280x720 gives 921600 bytes, sampled
            // as 57600 values.
            int flag = meanLuma(data, size.width * size.height) < DARK_LUMA ? 1 : 0;
            if (flag != lastLightFlag) {
                lastLightFlag = flag;
                cameraListener.onCameraLightChange(flag);
            }
        }
    }

    /** Average of the Y plane of an NV21 frame, sampled every 16th pixel. */
    private static int meanLuma(byte[] nv21, int pixels) {
        // The min keeps sampling inside a buffer shorter than the stated size.
        int n = Math.min(pixels, nv21.length);
        long sum = 0;
        int count = 0;
        for (int i = 0; i < n; i += 16) {
            sum += nv21[i] & 0xff;
            count++;
        }
        // With no samples the mean is 0, which counts as dark.
        return count == 0 ? 0 : (int) (sum / count);
    }

    private void registerSensor(boolean on) {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return;
        }
        // Turning on without a DeviceMoveCallback takes the else branch and unregisters instead.
        if (on && deviceMoveCallback != null) {
            Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (acc != null) {
                sm.registerListener(this, acc, SensorManager.SENSOR_DELAY_UI);
            }
        } else {
            sm.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Guards against events that carry fewer than three axis values.
        if (deviceMoveCallback != null && event.values.length >= 3) {
            deviceMoveCallback.onDeviceMove(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        // Opens only if onResume already ran; otherwise onResume opens later.
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
        // Only the holder is updated; the preview is not restarted on size or format changes.
        holder = h;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
        // The preview surface is gone, so the camera is closed; it reopens on the next
        // surfaceCreated while resumed.
        closeCamera();
    }

    private void log(String eventId, String... keyValues) {
        // Events are dropped while no statistics callback is set.
        if (statisticsCallback != null) {
            statisticsCallback.logStatistics(eventId, keyValues);
        }
    }
}
