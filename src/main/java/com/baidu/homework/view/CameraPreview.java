/*
 * Shows a live preview from the legacy android.hardware.Camera on a SurfaceView and handles
 * focusing, zoom, flash, low-light detection and still capture. Opening is asynchronous through
 * CameraPreOpener, and its success message reaches attachWithCamera, which binds the camera only
 * once the surface exists. That step configures parameters, orientation and view size, starts the
 * preview and arms the sensor, focus and brightness helpers. Focus state is shared between touch,
 * motion-sensor, timeout and driver callbacks through currentFocusStatus, while isTakingPicture
 * lets one capture run at a time. takePicture may wait for an autofocus success before
 * doTakePicture, and the JPEG is written to PHOTO_PATH on a worker before the handler reports
 * back.
 */
package com.baidu.homework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.media.CameraCallback;
import com.baidu.homework.common.camera.core.CameraPreOpener;
import com.baidu.media.CameraSearchModeCallback;
import com.baidu.homework.common.camera.CameraSensor;
import com.baidu.homework.common.camera.sensor.CachedSensorProvider;
import com.baidu.media.CameraSettings;
import com.baidu.media.CameraStatusCallback;
import com.baidu.media.FocusCallback;
import com.baidu.media.HallLog;
import com.baidu.media.Marker12;
import com.baidu.media.MultiWindowUtil2;
import com.baidu.media.ContentType;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.TaskExecutor2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.api.OCRService;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.syronix.spi.provider.ServiceProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own surface, autofocus, focus-move and preview-frame callback, and receives device
 * motion events from CameraSensor. Most state changes are funnelled through the handler field
 * below.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, CameraSensor.SensorInterface,
        Camera.AutoFocusCallback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {
    private String TAG = "CameraPreview";

    private static CommonLog log = CommonLog.getLog("CameraPreview");
    private final static int MIN_IMAGE_SIZE_BYTE = 96 * 1024;
    private Bitmap blurBitmap;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Written inside the CameraPreOpener result callback and read by handler messages, touch
     * events and camera callbacks; volatile makes that write visible across threads. Set back to
     * null only in closeCamera.
     */
    volatile Camera camera = null;
    CameraSensor cameraSensor = null;
    private Context context = null;

    /**
     * Destination of the captured JPEG. When it is null the picture data is dropped and
     * isTakingPicture is cleared so another shot can start.
     */
    String PHOTO_PATH = null;

    /**
     * Keeps attachWithCamera from binding twice. Only a fully completed attach sets it; pause,
     * reset, surface destruction and reAttachWithCamera clear it.
     */
    private boolean isCameraAttached = false;
    FocusCallback focusCallback = null;
    CameraCallback takePictureCallback = null;
    CameraStatusCallback cameraStatusCallback = null;
    private ScaleGestureDetector scaleGestureDetector = null;
    /**
     * Holds either off or torch as toggled by changeFlashMode, or null once setCameraParameters
     * finds no supported flash modes. onPause resets it to off, so every reopen starts with the
     * flash off.
     */
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * setCameraParameters switches this to continuous-picture when the driver supports it, and
     * attachWithCamera then turns on continuous focus.
     */
    private String currentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
    /**
     * Starts as the back-facing id and is replaced by the id the open result reports, even when
     * that open failed.
     */
    int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera.Size previewSize; // 预览尺寸
    Camera.Size pictureSize = null; // 拍摄尺寸

    /**
     * Focus state machine: UNFOCUS goes to FOCUSING when a focus run starts, then to FOCUSED or
     * FAILED. FAILED falls back to UNFOCUS one second later through MESSAGE_ON_FOCUS_CLEAR.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;

    /**
     * View coordinates of the last focus run, reported back to focusCallback in onFocusEnd.
     */
    private Point focusPoint = new Point(0, 0);
    /**
     * Time of the last successful or settled focus. takePicture only trusts it for
     * FOCUS_VALID_TIME milliseconds.
     */
    long focusTime = 0;
    private final int FOCUS_VALID_TIME = 2000;
    /**
     * Timeout after which the handler treats a still-running focus as failed, for drivers that
     * never call onAutoFocus.
     */
    private final long MANUL_FOCUS_DELAY = 6000;
    /**
     * Counts consecutive focus failures. When it reaches MAX_FOCUS_FAILED_NUM (3), the next
     * deceleration reports onFocusFailed and starts the count again.
     */
    private int focusFailedNum = 0;
    private int MAX_FOCUS_FAILED_NUM = 3;

    private boolean isSupportFocusArea = false;
    private boolean isSupportAutoFocus = true;
    private boolean isSupportContinuousFocus = false;

    /**
     * zoom_factor is an index into zoom_ratios. scaleZoom divides ratios by 100, so a ratio of 150
     * is treated as 1.5x, and max_zoom_factor is the highest valid index.
     */
    boolean has_zoom = false;
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    private List<Integer> zoom_ratios = null;
    /**
     * Set once a gesture has used more than one pointer, so lifting the last finger does not
     * trigger tap focus. A new ACTION_DOWN or a move clears it.
     */
    private boolean isMultitouch = false;

    /**
     * What values the handler dispatches on; most come from camera callback threads or worker
     * threads.
     */
    private final int MESSAGE_ON_PICTURE_TAKEN = 0;
    private final int MESSAGE_ON_FOCUS_CALLBACK = 1;
    private final int MESSAGE_ON_FOCUS_CLEAR = 2;
    private final int MESSAGE_ON_SDCARD_ERROR = 3;
    private final int MESSAGE_ON_START_SENSOR = 4;
    private final int MESSAGE_ON_CAMERA_OPEN_SUCCESS = 5;
    private final int MESSAGE_ON_CAMERA_OPEN_FAIL = 6;
    private final int MESSAGE_ON_LIGHT_LOW = 7;
    /**
     * One capture at a time: takePicture sets it. It is cleared after the photo is stored, when
     * capture or storage fails, when no path is set, or when the focus awaited for the shot fails.
     */
    boolean isTakingPicture = false;
    /**
     * When true, the next successful onAutoFocus fires doTakePicture. takePicture sets it and
     * clears it only when it shoots without refocusing.
     */
    private boolean autoFocusTakePic = false;
    /**
     * Copied from takePicture's argument. When set in the default mode, the JPEG rotation is
     * forced to 90 instead of pictureOritation.
     */
    private boolean fixPicturePortraint;
    /**
     * Degrees handed to setDisplayOrientation. The tap-to-focus matrix also uses it, so both stay
     * consistent.
     */
    private int displayOritation = 0;
    /**
     * JPEG rotation derived from the device orientation sensor by onOrientationChanged and applied
     * in doTakePicture.
     */
    private int pictureOritation = 0;
    boolean isSurfaceCreated = false;
    /**
     * Hysteresis flag for brightness: a change is reported only when a frame crosses the threshold
     * in the opposite direction.
     */
    private boolean isLightLow = false;
    /**
     * Switched on one second after attach; until then onPreviewFrame only hands the buffer back.
     */
    boolean isLightDetectionActive = false;
    private SheetDialogFactory dialogUtil = new SheetDialogFactory();
    /**
     * Minimum horizontal travel, in pixels, before a move counts as a mode swipe.
     */
    private int mTouchSlop = 0;
    private boolean isCallOpenCamera = false;
    /**
     * Set while the permission dialog is shown and cleared by its right button. While true,
     * onResume and resetCamera skip reopening.
     */
    private boolean permissionDenied;
    private String permissionUrl;

    /**
     * Only registers as surface callback and records the touch slop. The camera is opened later
     * through onResume or resetCamera.
     */
    public CameraPreview(Context context, ContentType photoId) {
        super(context);
        this.context = context;
        this.photoId = photoId;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCameraStatusCallback(CameraStatusCallback cameraStatusCallback) {
        this.cameraStatusCallback = cameraStatusCallback;
    }

    /**
     * Maps driver focus coordinates (-1000..1000 on each axis) to view pixels: mirror for the
     * front camera, rotate by displayOritation, scale the 2000-unit span to the view size, then
     * move the origin to the view centre. With rotation 0 on a 1080-wide view, driver x 1000
     * becomes 1000*1080/2000 + 540 = 1080.
     */
    private Matrix calculateCameraToPreviewMatrix() {
        Matrix matrix = new Matrix();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, cameraInfo);
        matrix.setScale(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1.0f : 1.0f, 1.0f);
        matrix.postRotate(displayOritation);
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    /**
     * Exceptions are swallowed because this is called on paths where the camera may already be
     * released or in a bad state.
     */
    private void cancelAutoFocus() {
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: takePictureCallback must be set, since onShutter is called before the try.
     * Rotation comes from the display in the alternate mode (0, or 180 when the display is at
     * 180), otherwise 90 or pictureOritation. Preview callbacks are removed before capture so
     * onPreviewFrame stops touching the buffer, and the JPEG arrives in pictureCallback. Any
     * failure clears isTakingPicture so a later call can try again.
     */
    private synchronized void doTakePicture() {
        takePictureCallback.onShutter();
        try {
            Camera.Parameters params = camera.getParameters();
            if (CameraSettings.isAlternateMode()) {
                params.setRotation(displayOritation != 180 ? 0 : 180);
            } else {
                boolean useP90 = fixPicturePortraint;
                params.setRotation(useP90 ? 90 : pictureOritation);
            }

            camera.setParameters(params);

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, info);

            // NoSuchFieldError is caught because canDisableShutterSound does not exist on older
            // platform levels.
            try {
                if (info.canDisableShutterSound) {
                    camera.enableShutterSound(false);
                }
            } catch (NoSuchFieldError e) {
                log.e("shut down sound fail: " + e.toString());
            }

            // Turns the flash off before capture on one specific device model only.
            if ("SM-N9002".equals(Build.MODEL)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            }

            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);

            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            isTakingPicture = false;
            log.e("take picture fail: " + e.toString());
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", "err", e.toString());
        }
    }

    public boolean isDeviceSupportAutoFocus() {
        return isSupportAutoFocus;
    }

    public boolean isDeviceSupportManulFocus() {
        return isSupportFocusArea;
    }

    public void setFocusCallback(FocusCallback focusCallback) {
        this.focusCallback = focusCallback;
    }

    /**
     * Runs the inverse of calculateCameraToPreviewMatrix to turn a view point into driver
     * coordinates, then builds a 100-unit square around it. The square is shifted, not shrunk, to
     * stay inside -1000..1000: a centre at x 980 gives 930..1030, which becomes 900..1000. It
     * returns a single area with the maximum weight 1000.
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        float[] coords = {x, y};
        Matrix matrixToCamera = calculateCameraToPreviewMatrix();
        Matrix matrixToPreview = new Matrix();
        matrixToCamera.invert(matrixToPreview);
        matrixToPreview.mapPoints(coords);
        float focusX = coords[0];
        float focusY = coords[1];

        ArrayList<Camera.Area> areas = new ArrayList<>();
        Rect rect = new Rect();
        int rectSize = 100;
        rect.left = (int) focusX - rectSize / 2;
        rect.right = (int) focusX + rectSize / 2;
        rect.top = (int) focusY - rectSize / 2;
        rect.bottom = (int) focusY + rectSize / 2;

        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + rectSize;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - rectSize;
        }

        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + rectSize;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - rectSize;
        }

        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    /**
     * Combines the sensor mounting angle with the display rotation in the usual way. A back camera
     * mounted at 90 on a display at rotation 0 gives 90; a front camera at 270 gives (360 - 270) %
     * 360 = 90 after mirroring. Returns -1 if the lookup throws, and callers then keep their
     * default.
     */
    private int getPreviewOrientation() {
        int preview_orientation = -1;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, info);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                preview_orientation = (info.orientation + degrees) % 360;
                preview_orientation = (360 - preview_orientation) % 360;
            } else {
                preview_orientation = (info.orientation - degrees + 360) % 360;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return preview_orientation;
    }

    /**
     * With one or two modes the first becomes current; with three or more the second does, so with
     * three the middle one is selected. A null or empty array leaves modeType unchanged.
     */
    public void initModes(int... modes) {
        this.modes = modes;
        if (modes != null && modes.length > 0) {
            if (modes.length < 3) {
                modeType = this.modes[0];
            } else {
                modeType = this.modes[1];
            }
        }
    }

    public void setModeType(int modeType) {
        // A change here also suppresses tap focus on the next ACTION_UP, unless an ACTION_DOWN
        // clears the flag first.
        isChangeSearchMode = modeType != this.modeType;
        this.modeType = modeType;
    }

    /**
     * Finds modeType in modes, adds step and clamps to the array. With {1,2,3}, current 3 and step
     * 1, index 3 clamps to 2 and 3 is returned, so no change happens. If modeType is not in the
     * array, index stays 0 without the step, and null modes give 0.
     */
    private int getNextMode(int step) {
        if (modes == null) return 0;

        int index = 0;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == modeType) {
                index = i;
                index += step;
                break;
            }
        }

        if (modes.length > 1) {
            int l = index;
            if (l < 0) l = 0;
            if (l > modes.length - 1) l = modes.length - 1;
            return modes[l];
        }

        return modeType;
    }

    /**
     * Precondition is a camera with autofocus support. Any running focus is cancelled before new
     * areas are set, and a continuous mode is switched to auto with the move callback detached so
     * focus-move events stop rewriting currentFocusStatus. A timeout is armed in case the driver
     * never answers.
     */
    private void handleTouchFocus(int x, int y) {
        if (camera == null || !isSupportAutoFocus) {
            return;
        }

        focusPoint.x = x;
        focusPoint.y = y;
        log.d("x: " + focusPoint.x + "  y:" + focusPoint.y);
        try {
            cancelAutoFocus();
            setFocusArea(x, y);
            if (currentFocusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setAutoFocusMoveCallback(null);
            }
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
            handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
            log.d("focus start");
            camera.autoFocus(this);

            // If the driver stays silent, this message makes the handler report a failed focus
            // after MANUL_FOCUS_DELAY.
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
            if (focusCallback != null) {
                // The false argument marks this as a tap focus; onDeviceDecelerate passes true for
                // the automatic centre focus.
                focusCallback.onFocusStart(false, focusPoint.x, focusPoint.y);
            }
        } catch (Exception e) {
            log.e("exception: " + e.toString());
            // A failure is sent to the handler at once, but the handler ends the focus only if the
            // status already reached FOCUSING.
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false));
        }
    }

    /**
     * Returns at once; the result arrives later in the callback. Success goes through the handler
     * so attachWithCamera runs on the handler's thread; failure shows the permission dialog on the
     * UI thread. The camera and id are stored even on failure.
     */
    private void openCamera() {
        CameraPreOpener.getInstance().openCamera((Activity) getContext(), new ResultCallback16() {
            @Override
            public void callback(Object o) {
                onCameraResult((CameraPreOpener.CameraBundle) o);
            }

            void onCameraResult(CameraPreOpener.CameraBundle result) {
                CameraPreview.this.camera = result.camera;
                CAMERA_ID = result.cameraId;
                if (result.errorCode == 0 && result.camera != null) {
                    handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                } else {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCameraPermissionFailedDialog();
                        }
                    });
                }
            }
        }, false);

        isCallOpenCamera = true;
    }

    /**
     * Only an Activity context can host the dialog. The left button finishes the activity; the
     * right one clears permissionDenied so the next onResume tries to open again.
     * BadTokenException is ignored for when the window is already gone.
     */
    public void showCameraPermissionFailedDialog() {
        if (!(context instanceof Activity)) {
            return;
        }
        permissionDenied = true;
        final Activity activity = (Activity) context;
        MessageDialogBuilder dialog = dialogUtil.messageDialog(activity);
        dialog.title("温馨提示").message("获取相机权限失败，\r\n请前往系统设置允许示例应用使用相机")
                .leftButton("取消").rightButton("去设置")
                .cancelable(false).canceledOnTouchOutside(false);
        dialog.clickListener(new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                activity.finish();
            }

            @Override
            public void OnRightButtonClick() {
                permissionDenied = false;
            }
        });
        if (activity != null && !activity.isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * On devices matched by DeviceHelper, it returns early when the current configuration does not
     * match the mode, leaving displayOritation as it was. The base angle is 0 for landscape and 90
     * for portrait, and any valid value from getPreviewOrientation replaces it before
     * setDisplayOrientation.
     */
    private void setCameraOritation() {
        if (DeviceHelper.isMeizu()) {
            int orientation = getResources().getConfiguration().orientation;
            if ((CameraSettings.isDefaultMode() && orientation != Configuration.ORIENTATION_PORTRAIT) || (CameraSettings.isAlternateMode() && orientation != Configuration.ORIENTATION_LANDSCAPE)) {
                return;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        if (CameraSettings.isAlternateMode()) { // lanscape 情况
            displayOritation = 0;
            parameters.set("orientation", "landscape");
        } else {
            displayOritation = 90;
            parameters.set("orientation", "portrait");
            parameters.setRotation(displayOritation);
        }

        int previewRotation = getPreviewOrientation();
        if (previewRotation != -1) {
            displayOritation = previewRotation;
        }
        HallLog.info(TAG, "setCameraOritation:displayOritation = " + displayOritation);
        camera.setDisplayOrientation(displayOritation);
    }

    /**
     * Reads focus-area, zoom and size capabilities, picks a preview size for the display and sizes
     * the layout to that aspect ratio. It derives the picture size from the preview size, sets
     * JPEG quality, flash, focus mode and restores zoom, all in one setParameters call at the end.
     * Its results (previewSize, has_zoom, currentFocusMode) drive the rest of attachWithCamera.
     */
    private void setCameraParameters() {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        isSupportFocusArea = parameters.getMaxNumFocusAreas() > 0;

        parameters.setPictureFormat(ImageFormat.JPEG);
        has_zoom = CameraSettings.isZoomSupported(parameters);
        max_zoom_factor = CameraSettings.getMaxZoom(parameters);
        zoom_ratios = CameraSettings.getZoomRatios(parameters);
        previewSize = CameraSettings.getPreviewSize(parameters, CameraSettings.getDisplaySize(this.getContext()));

        Log.i(TAG, "previewSize width = " + previewSize.width + " height = " + previewSize.height);
        HallLog.info(TAG, "setCameraParameters:previewSize width = " + previewSize.width + " height = " + previewSize.height);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Fits the view to the preview aspect: by width when the screen is relatively wider,
            // otherwise by height. Tablets then clamp both sides to the screen; phones do not
            // clamp, so one side may run past the screen.
            int screenHeight = CameraSettings.screenSizeExpanded.y;
            if (ServiceProvider.get(OCRService.class).isPad()) {
                int screenWidth = CameraSettings.screenSizeExpanded.x;
                int previewWidth = previewSize.width;
                int previewHeight = previewSize.height;
                float previewScale = previewWidth * 1f / previewHeight;
                float screenScale = screenWidth * 1f / screenHeight;
                if (screenScale >= previewScale) {
                    params.width = screenWidth;
                    params.height = (int) (screenWidth * 1f / previewWidth * previewHeight);
                } else {
                    params.height = screenHeight;
                    params.width = (int) (screenHeight * 1f / previewHeight * previewWidth);
                }
                if (params.height > CameraSettings.screenSizeExpanded.y) {
                    params.height = CameraSettings.screenSizeExpanded.y;
                }
                if (params.width > screenWidth) {
                    params.width = screenWidth;
                }
            } else {
                // Phones show the landscape preview in portrait, so width and height are swapped.
                // Screen 1080x2340 with preview 1920x1080 gives previewScale 0.5625 and
                // screenScale about 0.46, so height = 2340 and width = 2340 / 1920 * 1080 = 1316.
                int screenWidth = CameraSettings.screenSizeExpanded.x;
                int previewWidth = previewSize.height;
                int previewHeight = previewSize.width;
                float previewScale = previewWidth * 1f / previewHeight;
                float screenScale = screenWidth * 1f / screenHeight;
                if (screenScale >= previewScale) {
                    params.width = screenWidth;
                    params.height = (int) (screenWidth * 1f / previewWidth * previewHeight);
                } else {
                    params.height = screenHeight;
                    params.width = (int) (screenHeight * 1f / previewHeight * previewWidth);
                }
            }
            log.d("cameraPreview====>" + params.width + "/" + params.height);
            requestLayout();
        }

        pictureSize = CameraSettings.getPictureSize(parameters, previewSize);
        Log.i(TAG, "pictureSize width = " + pictureSize.width + " height = " + pictureSize.height);
        if (pictureSize != null) {
            try{
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        int quality = 70;
        parameters.setJpegQuality(quality);

        // A null supported list means the device has no flash; currentFlashMode becomes null so
        // later toggles start from off.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(currentFlashMode);
        } else {
            currentFlashMode = null;
        }

        if (!CameraSettings.supportsContinuousPicture(parameters)) {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            currentFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }

        // zoom_factor is zeroed first so zoomTo's early return for the current value does not skip
        // the reapply. The local parameters also get the zoom so the final setParameters does not
        // reset it.
        if (has_zoom && zoom_factor != 0) {
            int factor = zoom_factor;
            zoom_factor = 0;
            zoomTo(factor);
            parameters.setZoom(zoom_factor);
        }

        camera.setParameters(parameters);
    }

    /**
     * Registers onAutoFocusMoving so driver-driven continuous focus keeps currentFocusStatus and
     * focusTime current.
     */
    private void setContinuousFocus() {
        try {
            camera.setAutoFocusMoveCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the mode only when it is listed as supported, then reads back what is actually in
     * effect. Any mismatch turns off isSupportAutoFocus for good, since nothing in this class sets
     * it back to true; that disables tap, capture and motion-triggered focusing.
     */
    private void setFocus(Camera.Parameters params, String focus_mode) {
        if (params == null) return;
        List<String> supported_focus_modes = params.getSupportedFocusModes();
        if (supported_focus_modes != null && supported_focus_modes.contains(focus_mode)) {
            params.setFocusMode(focus_mode);
        }

        String actualFocusMode = params.getFocusMode();
        if (actualFocusMode != null) {
            if (!actualFocusMode.equals(focus_mode)) {
                isSupportAutoFocus = false;
                StatisticsBase.onNlogStatEvent("CAMERA_NOT_SUPPORT_AUTO_FOCUS", "info_model", Build.MODEL,
                        "modes", params.getSupportedFocusModes().toString());
            }
        }
    }

    /**
     * Focus areas need a driver that reports focus-area support; metering areas are checked
     * separately. Each setParameters is tried on its own so one being rejected does not block the
     * other.
     */
    private void setFocusArea(int x, int y) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (isSupportFocusArea) {
            parameters.setFocusAreas(getAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.e("set focus area fail: " + e.toString());
            }
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(getAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.e("set metering area fail: " + e.toString());
            }
        }
    }

    /**
     * Errors are ignored, so a failed switch leaves the previous mode active.
     */
    private void setFocusMode(String mode) {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            setFocus(parameters, mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the opened camera to the surface and starts the preview.
     */
    void attachWithCamera() {
        // Runs only once both the surface and the opened camera exist, so whichever of
        // surfaceChanged and MESSAGE_ON_CAMERA_OPEN_SUCCESS comes second does the binding. Each
        // failing step reports through MESSAGE_ON_CAMERA_OPEN_FAIL. isCameraAttached is set only
        // after every step got through.
        if (!isSurfaceCreated || camera == null || isCameraAttached) {
            return;
        }
        if (surfaceHolder != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (RuntimeException e) {
                e.printStackTrace();
                String errorInfo = "setPreviewDisplay, Permission Denied " + e.toString();
                Message message = handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, errorInfo);
                handler.sendMessageDelayed(message, 1000);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e.toString()).sendToTarget();
                return;
            }

            handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);

            // Any earlier sensor is stopped first so two listeners never feed the same view.
            if (cameraSensor != null) {
                try {
                    cameraSensor.stop();
                } catch (Throwable t) {
                }
            }
            cameraSensor = new CameraSensor(context, null, new CachedSensorProvider(context));
            cameraSensor.setInterface(this);
            scaleGestureDetector = new ScaleGestureDetector(context, new ZoomScaleListener());

            try {
                setCameraParameters();
            } catch (RuntimeException e1) {
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
            }

            try {
                setCameraOritation();
            } catch (RuntimeException e) {
                e.printStackTrace();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                return;
            }

            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + e.toString()).sendToTarget();
                e.printStackTrace();
                return;
            }
            // Motion-triggered focus starts one second after the preview, when the sensor is
            // available.
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
            }

            if (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { // device support continuous focus
                setContinuousFocus();
                cancelAutoFocus();
                isSupportContinuousFocus = true;
            }

            setWillNotDraw(true);
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onCameraOpenComplete();
            }
            // One reused buffer sized width * height * bitsPerPixel / 8; for 1920x1080 at 12 bits
            // per pixel that is 3,110,400 bytes. Out-of-memory only disables brightness detection.
            try {
                if (camera != null) {
                    camera.setPreviewCallbackWithBuffer(this);
                    previewBuffer = new byte[previewSize.width * previewSize.height *
                            ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8];
                    camera.addCallbackBuffer(previewBuffer);
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLightDetectionActive = true;
                }
            }, 1000);


            // Without continuous focus, an initial focus is run at the view centre.
            if (!isSupportContinuousFocus) {
                handleTouchFocus(getWidth() / 2, getHeight() / 2);
            }
            isCameraAttached = true;
        } else {
            // Without a holder the camera cannot show anything, so it is released and the failure
            // reported.
            closeCamera();
            handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
        }
    }

    /**
     * Clears the guard so the camera is bound and configured again on the current surface.
     */
    public void reAttachWithCamera() {
        isCameraAttached = false;
        attachWithCamera();
    }

    public void onResume() {
        log.d("camera on resume");
        // While the permission dialog is pending, nothing is opened, which avoids stacking another
        // dialog on each resume.
        if (permissionDenied) return;
        openCamera();
    }

    public void onPause() {
        log.d("camera on pause");
        // Focus and flash go back to defaults so the next open starts unfocused with the flash
        // off.
        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        isCameraAttached = false;
        closeCamera();
    }

    public void resetCamera() {
        isCameraAttached = false;
        closeCamera();
        if (permissionDenied) return;
        openCamera();
    }

    /**
     * Toggles between off and torch; any other current value, including null, moves to off.
     * Turning the torch on clears isLightLow so brightness is reassessed from the next frames.
     * currentFlashMode changes only after setParameters succeeds.
     */
    public void changeFlashMode() {
        try {
            if (camera == null) {
                return;
            }
            String newMode = Camera.Parameters.FLASH_MODE_OFF;
            if (TextUtils.equals(currentFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                newMode = Camera.Parameters.FLASH_MODE_TORCH;
            }
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(newMode);
            camera.setParameters(p);
            currentFlashMode = newMode;
            if (TextUtils.equals(currentFlashMode, Camera.Parameters.FLASH_MODE_TORCH)) {
                isLightLow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In multi-window mode nothing is closed unless this view's activity is on top. The camera is
     * released through CameraPreOpener, then the field is nulled.
     */
    public void closeCamera() {
        if (MultiWindowUtil2.isMultiWindowMode() && BaseAppManager.getTopActivity() != getContext()) {
            return;
        }
        log.d("close camera!");
        // A queued failure is dropped so it cannot close again or report an error after a
        // deliberate close.
        handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Release goes through CameraPreOpener, which opened the camera, and is skipped
                // when it already reports the camera released.
                if (!CameraPreOpener.getInstance().isReleased()) {
                    CameraPreOpener.getInstance().releaseCamera();
                }
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (cameraSensor != null) {
                cameraSensor.stop();
                cameraSensor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds once the camera has been opened; if it has not, the open-success message binds later.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || !isSurfaceCreated) {
            return;
        }
        attachWithCamera();
    }

    /**
     * Only records that the surface exists; binding waits for surfaceChanged or the open-success
     * message.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        log.d("surface on created");
        isSurfaceCreated = true;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // The camera must not outlive the surface it renders into. If closing throws, the
            // activity is finished.
            isSurfaceCreated = false;
            isCameraAttached = false;
            closeCamera();
        } catch (Exception e) {
            ((Activity) getContext()).finish();
        }
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    /**
     * The portrait flag and autoFocusTakePic are written before the busy check, so they change
     * even while a shot is running. The decision is: continuous focus or a focus less than 2000 ms
     * old shoots at once, otherwise it refocuses. A focus 1500 ms old shoots; one 2500 ms old
     * refocuses.
     */
    public synchronized void takePicture(boolean fixPicturePortraint) {
        this.fixPicturePortraint = fixPicturePortraint;
        autoFocusTakePic = true;
        try {
            if (isTakingPicture) {
                return;
            }
            isTakingPicture = true;
            if (isSupportAutoFocus) {
                boolean shouldRefocus;
                if (isSupportContinuousFocus) {
                    shouldRefocus = false;
                } else if (currentFocusStatus == FOCUS_STATUS_FOCUSED) {
                    long cameraFocusInterval = System.currentTimeMillis() - focusTime;
                    shouldRefocus = cameraFocusInterval >= FOCUS_VALID_TIME;
                } else {
                    shouldRefocus = true;
                }

                // If a focus is already running, nothing new starts; its success fires
                // doTakePicture because autoFocusTakePic is true, and its failure cancels the
                // shot.
                if (shouldRefocus) {
                    if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                        cancelAutoFocus();

                        Camera.Parameters params = camera.getParameters();
                        setFocus(params, "auto");
                        camera.setParameters(params);

                        currentFocusStatus = FOCUS_STATUS_FOCUSING;
                        camera.autoFocus(this);

                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    }
                } else {
                    autoFocusTakePic = false;
                    doTakePicture();
                }
            } else {
                doTakePicture();
            }
        } catch (Exception e) {
            isTakingPicture = false;
            log.d("take picture fail: " + e.toString());
            doTakePicture();
        }
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public Camera.Size getPictureSize() {
        return pictureSize;
    }

    public void setPhotoPath(String PHOTO_PATH) {
        this.PHOTO_PATH = PHOTO_PATH;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view. All cross-thread results (capture stored, focus timeouts, open success
     * or failure, low light) are serialised through it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // Freezes the preview on the captured frame and clears isTakingPicture only after
                // the callback runs; the next preview needs reAttachWithCamera or a reopen.
                case MESSAGE_ON_PICTURE_TAKEN:
                    if (camera != null) {
                        try {
                            if (takePictureCallback != null) {
                                takePictureCallback.onPictureTaken();
                            }
                            if (camera != null) {
                                camera.stopPreview();
                            }
                            isTakingPicture = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MESSAGE_ON_FOCUS_CALLBACK:
                    // Acts as a timeout only while a focus is still running, turning it into a
                    // reported failure.
                    log.d("focus end by hanlder");
                    if (currentFocusStatus == FOCUS_STATUS_FOCUSING && camera != null) {
                        CameraPreview.this.onAutoFocus(false, camera);
                    }
                    break;

                case MESSAGE_ON_FOCUS_CLEAR:
                    // Returning to UNFOCUS lets onDeviceDecelerate start another focus attempt.
                    if (currentFocusStatus == FOCUS_STATUS_FAILED) {
                        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                    }
                    break;
                case MESSAGE_ON_START_SENSOR:
                    if (cameraSensor != null && cameraSensor.sensorAvailable()) {
                        cameraSensor.start();
                    }
                    break;

                case MESSAGE_ON_SDCARD_ERROR:
                    if (takePictureCallback != null) {
                        takePictureCallback.onSDCardError();
                    }
                    break;

                case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                    // If the surface is not ready yet, surfaceChanged does the binding instead.
                    if (isSurfaceCreated) {
                        attachWithCamera();
                    }
                    break;

                case MESSAGE_ON_CAMERA_OPEN_FAIL:
                    // Every failure path closes the camera before reporting the reason string
                    // carried in msg.obj.
                    closeCamera();
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraOpenFailed((String) msg.obj);
                    }
                    break;

                case MESSAGE_ON_LIGHT_LOW:
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraLightChange(true);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs on the camera callback thread and checks, in order: empty data is reported as a camera
     * failure, a null PHOTO_PATH drops the shot, and too little free space in the app's external
     * files directory raises the SD-card error. Only then does it write the file on a worker
     * thread and post the result back to the handler.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera pcamera) {

            if (data == null || data.length <= 0) {
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                return;
            }

            if (PHOTO_PATH == null) {
                isTakingPicture = false;
                return;
            }

            if (FileUtils.getFreeSpace(BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(null)) < data.length) {
                isTakingPicture = false;
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                return;
            }

            TaskUtils.doRapidWork(new Worker() {
                @Override
                public void work() {
                    boolean result = FileUtils.writeFile(PHOTO_PATH, data);
                    HallLog.debug(TAG, "onPictureTaken:result = " + result + ",path=" + PHOTO_PATH);
                    if (result) {
                        handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
                    } else {
                        handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                    }
                }
            });
        }
    };

    public void setPictreTakenCallback(CameraCallback pictreTakenCallback) {
        takePictureCallback = pictreTakenCallback;
    }

    /**
     * Removes the pending timeout first so a late timeout cannot report a second result. Success
     * marks FOCUSED, stamps focusTime, fires a waiting shot and resets the failure count. Failure
     * cancels a waiting shot, marks FAILED, counts the failure and schedules the one-second reset.
     * With continuous focus, it then restores continuous mode after a tap focus.
     */
    @Override
    public void onAutoFocus(boolean success, Camera pcamera) {
        if (handler != null) {
            handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
        }
        if (success) {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
            if (isTakingPicture && autoFocusTakePic) {
                doTakePicture();
            }
            focusFailedNum = 0;
        } else {
            if (isTakingPicture) {
                isTakingPicture = false;
                if (cameraStatusCallback != null) cameraStatusCallback.onFocusFailed();
            }
            currentFocusStatus = FOCUS_STATUS_FAILED;
            focusFailedNum += 1;
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
            }
        }
        if (isSupportContinuousFocus) {
            setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setContinuousFocus();
            cancelAutoFocus();
        }
        if (focusCallback != null) {
            focusCallback.onFocusEnd(focusPoint.x, focusPoint.y, success);
        }
    }

    /**
     * Continuous focus reports movement here: moving means FOCUSING, stopping means FOCUSED with a
     * fresh focusTime, whether or not the lens actually settled sharp.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (start) {
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
        }
    }

    /**
     * Device movement makes the last focus stale, so status returns to UNFOCUS and listeners are
     * told to cancel. This is skipped while shooting or when the driver focuses continuously.
     */
    @Override
    public void onDeviceAccelerate() {
        if (isTakingPicture) return;
        if (isSupportContinuousFocus) return;

        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        focusFailedNum = 0;

        try {
            cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (focusCallback != null) {
            focusCallback.onFocusCancle();
        }
    }

    /**
     * When the device settles, it refocuses at the view centre with default areas. It starts only
     * from UNFOCUS, so a FAILED status waits for the one-second clear first.
     */
    @Override
    public void onDeviceDecelerate() {
        if (isTakingPicture) {
            return;
        }
        if (isSupportContinuousFocus) {
            return;
        }
        if (!isSupportAutoFocus) {
            return;
        }

        // After three failed attempts in a row, the failure is reported once and counting starts
        // again.
        if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
            if (cameraStatusCallback != null) cameraStatusCallback.onFocusFailed();
            focusFailedNum = 0;
        }

        try {
            if (camera == null) {
                return;
            }
            if (currentFocusStatus != FOCUS_STATUS_UNFOCUS) {
                return;
            }

            log.d("start focus");

            if (isSupportFocusArea) {
                clearFocusAreas();
            }
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
            focusPoint.x = getWidth() / 2;
            focusPoint.y = getHeight() / 2;

            cancelAutoFocus();
            camera.autoFocus(this);

            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
            }
            if (focusCallback != null) {
                focusCallback.onFocusStart(true, getWidth() / 2, getHeight() / 2);
            }
        } catch (RuntimeException e) {
            // A driver rejection is sent to the handler as an immediate timeout, ending the
            // FOCUSING status as a failure.
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the device orientation to the rotation used for the next picture.
     * A result of 365 marks a failed lookup and is ignored.
     */
    public void onOrientationChanged(final int orientation) {
        if (orientation == -1) {
            return;
        }
        // The camera info lookup runs on a background task; post applies the result afterwards.
        TaskExecutor2.startTask(new TaskExecutor2.BackgroundTask<Integer>() {
            @Override
            public Integer work() {
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(CAMERA_ID, info);
                    // Rounds to the nearest multiple of 90: 100 gives 145 / 90 * 90 = 90 and 320
                    // gives 360. 360 behaves like 0 after the modulo below.
                    int roundedOrientation = (orientation + 45) / 90 * 90;
                    int rotation;
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        rotation = (info.orientation - roundedOrientation + 360) % 360;
                    } else {
                        // A back camera reporting 0 is treated as mounted at 90. For example, 90
                        // plus a rounded 90 gives 180.
                        if (info.orientation == 0) {
                            info.orientation = 90;
                        }
                        rotation = (info.orientation + roundedOrientation) % 360;
                    }
                    return rotation;
                } catch (Exception e) {
                    StatisticsBase.onNlogStatEvent("CAMERA_PREVIEW_NEW_ROTATION", "param", e.getMessage());
                    return 365;
                }
            }

            @Override
            public void post(Integer rotation) {
                // Only real angles below 360 are applied, which filters out the 365 error value.
                if (rotation < 360 && rotation != pictureOritation) {
                    pictureOritation = rotation;
                }
            }
        });
    }

    public void setCameraSearchModeCallback(CameraSearchModeCallback callback) {
    }

    public int getDisplayOritation() {
        return this.displayOritation;
    }

    /**
     * Sets the zoom to the given zoom index, clamped to the supported range.
     */
    public void zoomTo(int factor) {
        // Clamps into 0..max_zoom_factor before comparing, so out-of-range requests go to the
        // nearest end.
        if (factor < 0) {
            factor = 0;
        }
        if (factor > max_zoom_factor) {
            factor = max_zoom_factor;
        }
        if (factor == zoom_factor || camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        parameters.setZoom(factor);
        try {
            camera.setParameters(parameters);
            // The stored index changes only when the driver accepts the new zoom.
            zoom_factor = factor;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Focus areas are cleared, listeners told to cancel and the status reset, so the next
        // deceleration refocuses; this runs even if setParameters failed.
        clearFocusAreas();
        if (focusCallback != null) {
            focusCallback.onFocusCancle();
        }
        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    }

    /**
     * Multiplies the current ratio by the gesture factor, then picks an index: growing takes the
     * first ratio at or above the target, shrinking the first at or below it. With ratios
     * 100,120,150,200 at index 1, a factor of 1.3 targets 1.56 and lands on index 3, while 0.9
     * targets 1.08 and lands on index 0.
     */
    public void scaleZoom(float factor) {
        if (camera == null || !has_zoom) return;

        float trialZoom = zoom_ratios.get(zoom_factor) / 100.0f * factor;
        int localZoom = zoom_factor;
        if (trialZoom <= 1.0f) {
            localZoom = 0;
        } else if (trialZoom >= zoom_ratios.get(max_zoom_factor) / 100.0f) {
            localZoom = max_zoom_factor;
        } else {
            if (factor > 1.0f) {
                for (int i = zoom_factor; i < zoom_ratios.size(); i++) {
                    if (zoom_ratios.get(i) / 100.0f >= trialZoom) {
                        localZoom = i;
                        break;
                    }
                }
            } else {
                for (int i = zoom_factor; i >= 0; i--) {
                    if (zoom_ratios.get(i) / 100.0f <= trialZoom) {
                        localZoom = i;
                        break;
                    }
                }
            }
        }
        zoomTo(localZoom);
    }

    /**
     * The scale detector sees every event first so pinch zoom works alongside tap and swipe.
     * Multi-pointer events are consumed and mark the gesture as multi-touch. ACTION_UP runs tap
     * focus unless the gesture was multi-touch or a swipe changed the mode, and ACTION_DOWN
     * records the origin and clears both flags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(event);
            }
            if (event.getPointerCount() != 1) {
                isMultitouch = true;
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hasMoveChangedMode = false;
                if (isMultitouch) return true;
                if (!isChangeSearchMode) {
                    handleTouchFocus((int) event.getX(), (int) event.getY());
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    isMultitouch = false;
                    isChangeSearchMode = false;
                }

                // A mostly horizontal move beyond the touch slop switches mode at most once per
                // gesture: a left swipe takes the next mode, a right swipe the previous one.
                // Exceptions here fall through to super.onTouchEvent.
                if(event.getAction() == MotionEvent.ACTION_MOVE && modes.length > 1) {
                    isMultitouch = false;
                    int moveY = (int) Math.abs(event.getY() - downY);
                    int moveX = (int) Math.abs(event.getX() - downX);
                    if(moveY < moveX && moveX > mTouchSlop) {
                        if(!hasMoveChangedMode) {
                            int nextModeType;
                            if(event.getX() - downX < 0) {
                                nextModeType = getNextMode(1);
                            } else {
                                nextModeType = getNextMode(-1);
                            }
                            if(nextModeType != modeType) {
                                hasMoveChangedMode = true;
                                modeType = nextModeType;
                            }
                        }
                        isChangeSearchMode = true;
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Precondition: camera must be non-null. Null areas hand selection back to the driver, and
     * both changes go out in a single setParameters.
     */
    public void clearFocusAreas() {
        Camera.Parameters parameters = camera.getParameters();
        boolean need_update = false;
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
            need_update = true;
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
            need_update = true;
        }
        if (need_update) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.e("set parameters failed: " + e.toString());
            }
        }
    }

    public void setPhoneLevelCallback(Marker12 callback) {
    }

    @Override
    public void onPhoneLevel(float rotate, float slope, float baseSlope) {
    }

    /**
     * Each scale step is forwarded to scaleZoom. Returning true makes the detector measure the
     * next factor from this point, so zoom builds up step by step.
     */
    public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        ZoomScaleListener() {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null && has_zoom) {
                scaleZoom(detector.getScaleFactor());
            }
            return true;
        }

    }

    /**
     * With setPreviewCallbackWithBuffer, frames arrive only while a buffer is queued, so the
     * single buffer is handed back after each processed frame.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        //亮度监测
        if (!isLightDetectionActive) {
            camera.addCallbackBuffer(previewBuffer);
            return;
        }

        // Samples every step-th byte of the first width * height bytes; the int index truncates,
        // so a step of 19.2 advances by 19. sum is divided by imageSize in integer arithmetic
        // before the float step is applied. For 1920x1080 with an average byte of 128, sum is
        // about 13.8 million, 13.8 million / 2,073,600 gives 6, and 6 * 19.2 gives 115.
        if (data != null && previewSize != null) {
            int imageSize = previewSize.width * previewSize.height;
            final int STRIDE = 100;
            float step = previewSize.width / (float) STRIDE;
            int n = Math.min(imageSize, data.length);
            int sum = 0;
            int brightness;
            for (int i = 0; i < n; i += step) {
                sum += (data[i] & 0xff);
            }
            brightness = (int) (sum / imageSize * step);
            // Below 70, low light is posted once through the handler; at 70 or above, any pending
            // notice is withdrawn and the change is reported directly.
            if (brightness < 70 && !isLightLow) { // 光线暗
                isLightLow = true;
                if (!this.handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_LIGHT_LOW), 0);
                }
            } else if (brightness >= 70 && isLightLow) { // 光线亮
                isLightLow = false;
                if (this.handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    this.handler.removeMessages(MESSAGE_ON_LIGHT_LOW);
                }
                if(cameraStatusCallback != null){
                    cameraStatusCallback.onCameraLightChange(false);
                }
            }
            camera.addCallbackBuffer(previewBuffer);
        }
    }
    /**
     * The single buffer queued for preview frames, allocated in attachWithCamera.
     */
    byte[] previewBuffer;
    ContentType photoId;
    private int modeType;
    /**
     * The selectable mode values in swipe order, set by initModes.
     */
    private int[] modes;
    CameraSearchModeCallback cameraSearchModeCallback;
    Marker12 phoneLevelCallback;
    private float downX, downY;
    private boolean isChangeSearchMode;
    /**
     * Makes a swipe change the mode only once until the finger is lifted.
     */
    private boolean hasMoveChangedMode;
}
