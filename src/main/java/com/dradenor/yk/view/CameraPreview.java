/*
 * Shows a live camera preview on a SurfaceView and manages focus, pinch zoom, the flash torch,
 * low-light detection and still capture around the legacy android.hardware.Camera API. onResume
 * asks CameraPreOpener to open the camera asynchronously. attachWithCamera only proceeds once a
 * created surface and an opened camera both exist; the open-success message and surfaceChanged can
 * each trigger it. It then sets parameters and orientation, creates the motion sensor, starts the
 * preview and queues a preview buffer for light detection. Camera callbacks and worker threads
 * report back through one Handler, which updates shared state such as currentFocusStatus and
 * isTakingPicture and calls the registered CameraInterface listeners. Teardown goes through
 * closeCamera, called from onPause, resetCamera, surfaceDestroyed and open failures.
 */
package com.dradenor.yk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.media.AppContext2;
import com.baidu.media.Logger3;
import com.baidu.media.TaskExecutor2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dradenor.yk.camera.CameraInterface;
import com.baidu.homework.common.camera.CameraSensor;
import com.dradenor.yk.camera.CameraSetting;
import com.dradenor.yk.camera.PhotoId;
import com.baidu.homework.common.camera.core.CameraPreOpener;
import com.dradenor.yk.utils.HWMultWindowMagicUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The view itself is the surface callback, the sensor interface, the auto-focus and focus-move
 * callback and the preview-frame callback, so it passes `this` to the holder, the sensor and the
 * camera instead of creating separate listener objects.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, CameraSensor.SensorInterface,
        AutoFocusCallback, PreviewCallback, AutoFocusMoveCallback {
    private static final int MIN_IMAGE_SIZE_BYTE = 98304;
    private static Logger3 log = new Logger3("CameraPreview", true);
    private Bitmap blurBitmap;
    private String TAG = "CameraPreview";
    private SurfaceHolder surfaceHolder = null;
    /**
     * Assigned from the CameraPreOpener result callback and read from the handler, touch, sensor
     * and capture paths, hence volatile; it is null whenever no camera is held, and most methods
     * check it before use.
     */
    volatile Camera camera = null;
    CameraSensor cameraSensor = null;
    private Context context = null;
    String PHOTO_PATH = null;
    private boolean isCameraAttached = false;
    CameraInterface.FocusCallback focusCallback = null;
    CameraInterface.TakePictureCallback takePictureCallback = null;
    CameraInterface.CameraStatusCallback cameraStatusCallback = null;
    CameraInterface.CameraSearchModeCallback cameraSearchModeCallback = null;
    CameraInterface.PhoneLevelCallback phoneLevelCallback = null;
    private ScaleGestureDetector scaleGestureDetector = null;
    private String currentFlashMode = Parameters.FLASH_MODE_OFF;
    private String currentFocusMode = Parameters.FOCUS_MODE_AUTO;
    int CAMERA_ID = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Chosen in setCameraParameters by CameraSetting.getPictureSize from the selected preview
     * size.
     */
    Size pictureSize = null;// 最终图片大小
    /**
     * Values of currentFocusStatus. UNFOCUS lets onDeviceDecelerate start a new focus. FOCUSING
     * marks a pending autoFocus and its timeout. FOCUSED, together with focusTime, lets
     * takePicture skip refocusing. FAILED is turned back into UNFOCUS by MESSAGE_ON_FOCUS_CLEAR
     * one second later.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;
    private Size previewSize;
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    private Point focusPoint = new Point(0, 0);
    long focusTime = 0;
    /**
     * A successful focus younger than this many milliseconds is reused by takePicture: focused
     * 1500 ms ago means an immediate capture, while 2500 ms ago means a fresh autoFocus first.
     */
    private final int FOCUS_VALID_TIME = 2000;
    /**
     * Timeout for each autoFocus call: if onAutoFocus has not arrived after 6000 ms,
     * MESSAGE_ON_FOCUS_CALLBACK reports the attempt as a failure.
     */
    private final long MANUL_FOCUS_DELAY = 6 * 1000;
    private int focusFailedNum = 0;
    /**
     * When focusFailedNum reaches this count, the next onDeviceDecelerate reports onFocusFailed
     * and starts counting again from zero.
     */
    private int MAX_FOCUS_FAILED_NUM = 3;
    private boolean isSupportFocusArea = false;
    private boolean isSupportAutoFocus = true;
    private boolean isSupportContinuousFocus = false;
    /**
     * zoom_factor is an index into zoom_ratios, kept between 0 and max_zoom_factor by zoomTo;
     * scaleZoom divides zoom_ratios entries by 100 to compare them with a scale factor.
     */
    boolean has_zoom = false;
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    @SuppressWarnings("unused")
    private List<Integer> zoom_ratios = null;
    private boolean isMultitouch = false;
    /**
     * Message codes for handler; camera callbacks, worker threads and delayed timeouts post these
     * so listener calls and state changes happen on the handler's thread.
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
     * Blocks overlapping captures. takePicture sets it; the picture-taken message, a focus failure
     * during capture, a storage shortage and capture exceptions clear it.
     */
    boolean isTakingPicture = false;
    /**
     * Set when a capture is waiting on a focus result, so a successful onAutoFocus goes straight
     * on to doTakePicture.
     */
    private boolean autoFocusTakePic = false;
    /**
     * Degrees last passed to Camera.setDisplayOrientation; doTakePicture also reads it for
     * landscape captures, and calculateCameraToPreviewMatrix reads it for touch mapping.
     */
    private int displayOritation = 0;
    /**
     * JPEG rotation kept up to date by onOrientationChanged and used by doTakePicture in portrait
     * mode.
     */
    private int pictureOritation = 0;
    boolean isSurfaceCreated = false;
    PhotoId photoId = null;
    private boolean isLightLow = false;
    /**
     * Turned on one second after attachWithCamera starts the preview, so frames from the first
     * second never trigger low-light reports.
     */
    boolean isLightDetectionActive = false;
    /**
     * The single buffer handed to setPreviewCallbackWithBuffer; onPreviewFrame re-queues it,
     * otherwise the camera would stop delivering frames.
     */
    byte[] previewBuffer;
    private DialogUtil dialogUtil = new DialogUtil();
    private int mTouchSlop = 0;
    private boolean isCallOpenCamera = false;
    /**
     * Size given through setPreviewSize; it feeds CameraSetting.getDisplaySize and, when
     * shouldUseOuterPreviewAspectLayout holds, the aspect-fill layout.
     */
    private Point outerPreviewSize = null;
    private boolean preserveOuterPreviewAspect = false;
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * view; every listener notification from background callbacks is funnelled through it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // After the listener receives the saved path, the preview is stopped, so the image
            // stays frozen until reAttachWithCamera or resetCamera starts the preview again.
            case MESSAGE_ON_PICTURE_TAKEN: // 完成拍照
                try {
                    if (camera != null) {
                        if (takePictureCallback != null) {
                            takePictureCallback.onPictureTaken(PHOTO_PATH);
                        }
                        if (camera != null) {
                            camera.stopPreview();
                        }
                        isTakingPicture = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MESSAGE_ON_FOCUS_CALLBACK: // 完成对焦
                // Timeout path: the camera never answered autoFocus, so failure is reported by
                // calling onAutoFocus(false) directly; the status check skips this once a real
                // result has changed the state.
                log.d("", "focus end by hanlder");
                if ((currentFocusStatus == FOCUS_STATUS_FOCUSING) && camera != null) {
                    onAutoFocus(false, camera);
                }

                break;
            case MESSAGE_ON_FOCUS_CLEAR:
                // Only a FAILED state is cleared, so a focus started during the one-second wait is
                // not reset.
                if (currentFocusStatus == FOCUS_STATUS_FAILED) {
                    currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                }
                break;
            case MESSAGE_ON_SDCARD_ERROR:// SD卡不可用
                if (takePictureCallback != null) {
                    takePictureCallback.onSDCardError();
                }
                break;
            case MESSAGE_ON_START_SENSOR:// 测试陀螺仪是否可用
                if (cameraSensor != null && cameraSensor.sensorAvailable()) {
                    cameraSensor.start();
                }
                break;
            case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                if (isSurfaceCreated) {
                    attachWithCamera();
                }
                break;
            case MESSAGE_ON_CAMERA_OPEN_FAIL:
                // The camera is released before the listener hears of the failure, so the listener
                // sees an already closed camera.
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
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Runs when the JPEG bytes are ready. An empty buffer is reported through the open-failure
        // path; otherwise external storage must have at least data.length bytes free, or the
        // SD-card error is reported and isTakingPicture is cleared.
        public void onPictureTaken(final byte[] data, Camera arg1) {
            if (data == null || data.length <= 0) {
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                return;
            }
            if (PHOTO_PATH != null) {
                // 获取外置存储大小
                long avaliableSize = FileUtils.getFreeSpace(Environment.getExternalStorageDirectory());
                if (avaliableSize < data.length) {
                    isTakingPicture = false;
                    handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                    return;
                }
                // The file write runs on a worker; its outcome returns through the handler, so
                // onPictureTaken and stopPreview happen on the handler's thread.
                TaskUtils.doRapidWork(new Worker() {
                    public void work() {
                        boolean success = FileUtils.writeFile(PHOTO_PATH, data);
                        if (success) {
                            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
                        } else {
                            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                        }
                    }
                });
            }
        }
    };

    /**
     * Only wires up the surface: the holder calls back into this view, the screen stays on while
     * the surface is shown, and the touch slop is read for swipe detection. The camera is not
     * opened here but in onResume.
     */
    public CameraPreview(Context context, PhotoId photoId) {
        super(context);
        this.context = context;
        this.photoId = photoId;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ViewConfiguration configuration = ViewConfiguration.get(this.context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Builds the mapping from the driver's focus coordinates, -1000..1000 on both axes, to view
     * pixels: mirror for a front camera, rotate by displayOritation, scale 2000 units to the view
     * size, then move the origin to the view centre. On a 1080x1920 view with displayOritation 90,
     * driver point (0,0) lands at (540,960) and (1000,0) at (540,1920).
     */
    private Matrix calculateCameraToPreviewMatrix() {
        Matrix matrix = new Matrix();
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, cameraInfo);
        float[] mirror = { cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1f : 1f, 1 };
        matrix.setScale(mirror[0], mirror[1]);
        matrix.postRotate(displayOritation);
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    /**
     * Returns a layout size that keeps the preview's aspect ratio and covers outerPreviewSize
     * completely; outerPreviewSize must be non-null, which the caller checks. With a target of
     * 1080x2340, a 1280x720 preview and orientation 90, the swapped source is 720x1280. The scale
     * is max(1.5, 1.828125) = 1.828125, giving 1316x2340, which is wider than the target and
     * centred by the caller's gravity.
     */
    private Point calculateOuterPreviewLayoutSize(Size previewSizeValue, int displayOrientation) {
        int targetWidth = outerPreviewSize.x;
        int targetHeight = outerPreviewSize.y;
        // At 90 or 270 degrees the sensor's width runs along the screen's height, so the
        // dimensions are swapped before comparing aspect ratios.
        boolean swappedDimensions = Math.abs(displayOrientation) % 180 != 0;
        float sourceWidth = swappedDimensions ? previewSizeValue.height : previewSizeValue.width;
        float sourceHeight = swappedDimensions ? previewSizeValue.width : previewSizeValue.height;
        float scale = Math.max(targetWidth * 1.0f / sourceWidth, targetHeight * 1.0f / sourceHeight);
        return new Point(Math.round(sourceWidth * scale), Math.round(sourceHeight * scale));
    }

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
     * Applies the JPEG rotation and shutter-sound choice, then starts the capture;
     * takePictureCallback must be set because onShutter is called before the try block. A failure
     * clears isTakingPicture and records a statistics event instead of propagating.
     */
    private synchronized void doTakePicture() {
        takePictureCallback.onShutter();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // 设置照片方向
            if (CameraSetting.isLandscape()) {
                parameters.setRotation(displayOritation == 180 ? 180 : 0);
            } else {
                parameters.setRotation(fixPicturePortraint ? 90 : pictureOritation);
            }
            camera.setParameters(parameters);
            CameraInfo cameraInfo = new CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, cameraInfo);
            try {
                // canDisableShutterSound is a newer CameraInfo field; NoSuchFieldError is caught
                // for platforms where it does not exist.
                if (cameraInfo.canDisableShutterSound) {
                    camera.enableShutterSound(false);
                }
            } catch (NoSuchFieldError e) {
                log.e("", "shut down sound fail: " + e.toString());
            }
            // For one specific device model the flash is forced off right before capture.
            if ("SM-N9002".equals(Build.MODEL)) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            }
            // All preview callbacks are removed so the light-detection callback no longer runs
            // once capture begins.
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            isTakingPicture = false;
            log.e("", "take picture fail: " + e.toString());
            String[] error = { "err", e.toString() };
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", error);
        }
    }

    /**
     * Converts a touch point in view pixels into a single 100x100 focus area in driver coordinates
     * by inverting the camera-to-preview matrix. A box that would cross the -1000..1000 bounds is
     * moved back inside while keeping its size: if the point maps to (-980, 20), the left edge of
     * -1030 becomes -1000..-900, and the vertical range stays -30..70.
     */
    private ArrayList<Area> getAreas(float x, float y) {
        float[] coords = { x, y };
        Matrix matrix = calculateCameraToPreviewMatrix();
        Matrix m = new Matrix();
        matrix.invert(m);
        m.mapPoints(coords);
        float focusX = coords[0];
        float focusY = coords[1];
        Rect rect = new Rect();
        rect.left = (int) focusX - 50;
        rect.right = (int) focusX + 50;
        rect.top = (int) focusY - 50;
        rect.bottom = (int) focusY + 50;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = 100 + -1000;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = 1000 - 100;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = 100 + -1000;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = 1000 - 100;
        }
        ArrayList<Area> focusList = new ArrayList<Area>();
        // 1000 is the highest weight an area may have; with a single area the weight only needs to
        // be valid.
        Area focusArea = new Area(rect, 1000);
        focusList.add(focusArea);
        return focusList;
    }

    /**
     * Moves dis steps from modeType's position in modes and clamps the result to the array. With
     * modes {A,B,C} and modeType B, dis 1 gives C, while dis 1 from C stays at C. If modeType is
     * not in modes, position 0 is used. A single-element array returns modeType unchanged, and a
     * null array returns 0.
     */
    private int getNextMode(int dis) {
        if (modes == null) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < modes.length; ++i) {
            if (modes[i] == modeType) {
                result = i + dis;
                break;
            }
        }
        if (modes.length > 1) {
            if (result < 0) {
                result = 0;
            }
            if (result > modes.length - 1) {
                result = modes.length - 1;
            }
            return modes[result];
        }
        return modeType;
    }

    /**
     * Combines the sensor's mounting angle with the current display rotation into the clockwise
     * degrees setDisplayOrientation needs. A back camera mounted at 90 on an unrotated display
     * gives 90. A front camera mounted at 270 gives 270, then 90 after the mirror compensation.
     * Any Throwable yields -1, which resolveDisplayOrientation treats as "use the default".
     */
    private int getPreviewOrientation() {
        try {
            int degree = 0;
            CameraInfo info = new CameraInfo();
            int id = CAMERA_ID;
            Camera.getCameraInfo(id, info);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            }
            int result = 0;
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degree) % 360;
                result = (360 - result) % 360; // compensate the mirror
            } else {
                result = (info.orientation - degree + 360) % 360;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Tap-to-focus: previous focus is cancelled, focus and metering areas are placed at the tap,
     * and a continuous-focus mode is switched to auto with its move callback removed, so the
     * driver does not override the tap. The state is marked FOCUSING, the 6-second timeout is
     * armed, autoFocus starts, and then listeners are told. currentFocusMode is not changed here,
     * so on a continuous-focus camera every tap switches to auto again and onAutoFocus switches
     * back.
     */
    private void handleTouchFocus(final int x, final int y) {
        if (camera != null && isSupportAutoFocus) {
            focusPoint.x = x;
            focusPoint.y = y;
            log.d("", "x: " + focusPoint.x + "  y:" + focusPoint.y);
            try {
                cancelAutoFocus();
                setFocusArea(x, y);
                if (currentFocusMode != Parameters.FOCUS_MODE_AUTO) {
                    setFocusMode(Parameters.FOCUS_MODE_AUTO);
                    camera.setAutoFocusMoveCallback(null);
                }
                currentFocusStatus = FOCUS_STATUS_FOCUSING;
                // A pending clear from an earlier failure is dropped so it cannot reset the state
                // of this new attempt.
                handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                log.d("", "focus start");
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                camera.autoFocus(this);
                if (focusCallback != null) {
                    focusCallback.onFocusStart(false, focusPoint.x, focusPoint.y);
                }
            } catch (Exception e) {
                log.e("", "exception: " + e);
            }
        }
    }

    /**
     * The open is asynchronous. camera and CAMERA_ID are taken from the bundle even when it
     * reports an error. Success is posted to the handler, which attaches only if the surface
     * already exists; failure shows the permission dialog on the UI thread. The context must be an
     * Activity.
     */
    private void openCamera() {
        CameraPreOpener.getInstance().openCamera((Activity) getContext(), new ResultCallback16<CameraPreOpener.CameraBundle>() {
            @Override
            public void callback(final CameraPreOpener.CameraBundle bundle) {
                camera = bundle.camera;
                CAMERA_ID = bundle.cameraId;
                log.e("", "打开结果：" + bundle.errorCode);
                if (bundle.errorCode == 0 && bundle.camera != null) {
                    handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                } else {
                    ((Activity) CameraPreview.this.getContext()).runOnUiThread(new Runnable() {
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
     * Falls back to 0 in landscape or 90 in portrait only when getPreviewOrientation fails and
     * returns -1.
     */
    private int resolveDisplayOrientation() {
        int degrees = 0;
        if (CameraSetting.isLandscape()) {
            degrees = 0;
        } else {
            degrees = 90;
        }
        int value = getPreviewOrientation();
        if (value != -1) {
            degrees = value;
        }
        return degrees;
    }

    /**
     * On the device family DeviceHelper checks, it returns without touching the camera while the
     * resource configuration's orientation differs from CameraSetting.currentOritation. Otherwise
     * displayOritation is recomputed and applied to the preview.
     */
    private void setCameraOritation() {
        if (DeviceHelper.isMeizu()) {
            if (getResources().getConfiguration().orientation != CameraSetting.currentOritation) {
                return;
            }
        }
        Parameters parameters = camera.getParameters();
        if (CameraSetting.isLandscape()) {
            parameters.set("orientation", "landscape");
        } else {
            parameters.set("orientation", "portrait");
            parameters.setRotation(90);
        }
        displayOritation = resolveDisplayOrientation();
        camera.setDisplayOrientation(displayOritation);
    }

    /**
     * Configures a freshly attached camera from scratch. It records focus-area and zoom support,
     * chooses the preview size from the display size, sizes this view's layout to the preview's
     * aspect, picks the picture size and sets the flash and focus modes. It also restores any zoom
     * level kept from an earlier session, then applies everything with one setParameters call.
     */
    private void setCameraParameters() {
        if (camera == null) {
            return;
        }
        Parameters parameters = camera.getParameters();
        isSupportFocusArea = parameters.getMaxNumFocusAreas() > 0;
        parameters.setPictureFormat(ImageFormat.JPEG);
        has_zoom = CameraSetting.isZoomSupported(parameters);
        max_zoom_factor = CameraSetting.getZoomMax(parameters);
        zoom_ratios = CameraSetting.getZoomRatios(parameters);
        Point screenSizePoint = CameraSetting.getDisplaySize(getContext(), outerPreviewSize);
        log.i(TAG, "displaySize width = " + screenSizePoint.x + " height = " + screenSizePoint.y);
        previewSize = CameraSetting.getPreviewSize(parameters, screenSizePoint);
        log.i(TAG, "previewSize width = " + previewSize.width + " height = " + previewSize.height);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        ViewGroup.LayoutParams previewViewPort = getLayoutParams();
        if (previewViewPort != null) {
            // The aspect-fill layout is used only when it is enabled, the app reports portrait,
            // the display is turned sideways and a positive outer size was given.
            if (shouldUseOuterPreviewAspectLayout() && outerPreviewSize != null && outerPreviewSize.x > 0 && outerPreviewSize.y > 0) {
                Point previewLayoutSize = calculateOuterPreviewLayoutSize(previewSize, resolveDisplayOrientation());
                previewViewPort.width = previewLayoutSize.x;
                previewViewPort.height = previewLayoutSize.y;
                if (previewViewPort instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) previewViewPort).gravity = Gravity.CENTER;
                }
            } else {
                if (CameraSetting.isLandscape()) {
                    previewViewPort.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Landscape: the view fills the parent's height and its width follows the
                    // preview's aspect, scaled to CameraSetting.SCREEN_SIZE_EXPANSION's height.
                    previewViewPort.width = (int) ((CameraSetting.SCREEN_SIZE_EXPANSION.y * 1f) / previewSize.height * previewSize.width);
                } else {
                    int layoutHeight = CameraSetting.SCREEN_SIZE_EXPANSION.y;
                    int layoutWidth = CameraSetting.SCREEN_SIZE_EXPANSION.x;
                    int previewH = previewSize.height;
                    int previewW = previewSize.width;
                    // Camera sizes are landscape, so previewH/previewW is the portrait aspect. If
                    // the screen is relatively wider, the view fills the width and grows taller;
                    // otherwise it fills the height and grows wider. For a 1080x2340 screen and a
                    // 1920x1080 preview, 0.4615 < 0.5625, so the height is 2340 and the width is
                    // 2340 / 1920 * 1080 = 1316.
                    if (layoutWidth * 1f / layoutHeight >= previewH * 1f / previewW) {
                        previewViewPort.width = layoutWidth;
                        previewViewPort.height = (int) ((layoutWidth * 1f) / previewH * previewW);
                    } else {
                        previewViewPort.height = layoutHeight;
                        previewViewPort.width = (int) ((layoutHeight * 1f) / previewW * previewH);
                    }
                }
            }
            log.d("", "cameraPreview====>" + previewViewPort.width + "/" + previewViewPort.height);
            requestLayout();
        }
        pictureSize = CameraSetting.getPictureSize(parameters, previewSize);
        log.i(TAG, "pictureSize width = " + pictureSize.width + " height = " + pictureSize.height);
        if (pictureSize != null) {
            try {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        parameters.setJpegQuality(100);
        // A camera that lists no flash modes gets a null currentFlashMode, which
        // getCurrentFlashMode passes on to callers.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(currentFlashMode);
        } else {
            currentFlashMode = null;
        }
        // Continuous picture focus is preferred. currentFocusMode records it so attachWithCamera
        // registers the focus-move callback and skips the initial tap focus.
        if (CameraSetting.isSupportContiniousFocus(parameters)) {
            setFocus(parameters, Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            currentFocusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            setFocus(parameters, Parameters.FOCUS_MODE_AUTO);
        }
        if (has_zoom) {
            // zoom_factor survives closeCamera, so a reopened camera gets the old zoom back.
            // Resetting it to 0 first makes zoomTo see a change and apply it; copying it into
            // these parameters keeps the final setParameters below from undoing it.
            if (zoom_factor != 0) {
                int tmpZoom = zoom_factor;
                zoom_factor = 0;
                zoomTo(tmpZoom);
                parameters.setZoom(zoom_factor);
            }
        }
        camera.setParameters(parameters);
    }

    /**
     * Registers this view for focus-move events so onAutoFocusMoving keeps currentFocusStatus in
     * step with the driver's continuous focus; a RuntimeException from the driver is only printed.
     */
    private void setContinuousFocus() {
        try {
            camera.setAutoFocusMoveCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests mode only when the camera lists it, then reads the mode back. If the parameters now
     * hold a different mode, auto focus is treated as unsupported from then on: nothing in this
     * class sets isSupportAutoFocus back to true. The device model and its supported modes are
     * also recorded.
     */
    private void setFocus(Parameters parameters, String mode) {
        if (parameters == null) {
            return;
        }
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
        }
        // 设置未生效时视为不支持自动对焦
        String currentMode = parameters.getFocusMode();
        if (currentMode != null && !currentMode.equals(mode)) {
            isSupportAutoFocus = false;
            List<String> modes = parameters.getSupportedFocusModes();
            String[] focusStatistics = { "info_model", Build.MODEL, "modes", modes.toString() };
            StatisticsBase.onNlogStatEvent("CAMERA_NOT_SUPPORT_AUTO_FOCUS", focusStatistics);
        }
    }

    /**
     * Each kind of area is applied with its own setParameters call, so a rejected metering area
     * does not undo a focus area the camera already accepted.
     */
    private void setFocusArea(int x, int y) {
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            if (isSupportFocusArea) {
                parameters.setFocusAreas(getAreas(x, y));
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    log.e("", "set focus area fail: " + e.toString());
                }
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(getAreas(x, y));
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    log.e("", "set metering area fail: " + e.toString());
                }
            }
        }
    }

    /**
     * Any failure while changing the focus mode is swallowed, leaving the camera in its previous
     * mode.
     */
    private void setFocusMode(String mode) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                setFocus(parameters, mode);
                camera.setParameters(parameters);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when the outer-aspect option is on, CameraSetting reports portrait, and the
     * display's rotation is 90 or 270.
     */
    private boolean shouldUseOuterPreviewAspectLayout() {
        if (!preserveOuterPreviewAspect) {
            return false;
        }
        if (!CameraSetting.isPortrait()) {
            return false;
        }
        WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = window.getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /**
     * Does nothing unless the surface exists, a camera is held and it is not already attached, so
     * calling it again from surfaceChanged or the open-success message is harmless.
     * isCameraAttached is set only at the very end, after every step has succeeded, so a failed
     * attempt can be retried.
     */
    void attachWithCamera() {
        if (isSurfaceCreated && camera != null && isCameraAttached == false) {
            if (surfaceHolder != null) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // A SecurityException-style RuntimeException is reported only after one
                    // second; a successful later attempt removes this pending message, as the next
                    // step after setPreviewDisplay shows.
                    final Message message = handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL,
                            "setPreviewDisplay, Permission Denied " + e.toString());
                    handler.sendMessageDelayed(message, 1000);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e.toString()).sendToTarget();
                    return;
                }
                // Cancels a delayed failure left by an earlier attempt, now that the preview
                // display has been set.
                handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
                if (cameraSensor != null) {
                    try {
                        cameraSensor.stop();
                    } catch (Throwable e) {
                    }
                }
                // Any previous sensor is stopped and replaced, so only one sensor ever reports
                // acceleration to this view.
                cameraSensor = new CameraSensor(context, null, new com.baidu.homework.common.camera.sensor.CachedSensorProvider(context));
                cameraSensor.setInterface(this);
                // 双指缩放
                scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
                try {
                    // A parameter failure is reported but does not stop the attach; orientation
                    // and preview are still attempted.
                    setCameraParameters();
                } catch (RuntimeException e) {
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
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
                }
                // With continuous focus in effect, the move callback is registered and any
                // autoFocus is cancelled. isSupportContinuousFocus then makes capture skip
                // focusing and makes motion events skip refocusing.
                if (currentFocusMode.equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    setContinuousFocus();
                    cancelAutoFocus();
                    isSupportContinuousFocus = true;
                }
                // The preview draws directly to the surface, so the view itself draws nothing.
                setWillNotDraw(true);
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onCameraOpenComplete();
                }
                try {
                    if (camera != null) {
                        camera.setPreviewCallbackWithBuffer(this);
                        // The buffer must hold a full frame: width * height * bits per pixel / 8.
                        // For 1920x1080 in a 12-bit format such as NV21, that is 3,110,400 bytes.
                        previewBuffer = new byte[previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8];
                        camera.addCallbackBuffer(previewBuffer);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLightDetectionActive = true;
                    }
                }, 1000);
                // Without continuous focus, one focus at the centre of the view is started as soon
                // as the preview runs.
                if (!isSupportContinuousFocus) {
                    handleTouchFocus(getWidth() / 2, getHeight() / 2);
                }
                isCameraAttached = true;
            } else {
                // Close the camera in the view of its not exist
                closeCamera();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
            }
        }
    }

    public void changeFlashMode() {
        try {
            if (camera != null) {
                // Toggles only between torch and off, so the light stays lit during the preview,
                // not just at capture.
                final String flashMode = TextUtils.equals(currentFlashMode, Parameters.FLASH_MODE_OFF) ? Parameters.FLASH_MODE_TORCH : Parameters.FLASH_MODE_OFF;
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
                currentFlashMode = flashMode;
                if (TextUtils.equals(flashMode, Parameters.FLASH_MODE_TORCH)) {
                    // Clearing isLightLow lets the next bright enough frame be judged afresh,
                    // without sending an extra "light normal" report.
                    isLightLow = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets focus and metering areas to the driver's defaults with one setParameters call; camera
     * must be non-null, since it is used without a check.
     */
    public void clearFocusAreas() {
        Parameters parameters = camera.getParameters();
        boolean changeParameters = false;
        int max = parameters.getMaxNumFocusAreas();
        if (max > 0) {
            parameters.setFocusAreas(null);
            changeParameters = true;
        }
        max = parameters.getMaxNumMeteringAreas();
        if (max > 0) {
            parameters.setMeteringAreas(null);
            changeParameters = true;
        }

        if (changeParameters) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.e("", "set parameters failed: " + e.toString());
            }
        }
    }

    public void closeCamera() {

        // In the multi-window mode HWMultWindowMagicUtil detects, a view whose activity is not on
        // top keeps its camera.
        if (HWMultWindowMagicUtil.isHwMultiwindowMagic() && BaseAppManager.getTopActivity() != getContext()) {
            return;
        }
        log.d("", "close camera!");
        // A pending delayed open failure is dropped so it cannot close a camera opened later.
        handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // The camera is handed back through CameraPreOpener.releaseCamera only when
                // canPreOpen() is false; either way this view drops its reference.
                if (!CameraPreOpener.getInstance().canPreOpen()) {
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

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    public int getDisplayOritation() {
        return displayOritation;
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    private int[] modes;

    /**
     * Stores the modes that horizontal swipes move through and picks the starting one: the first
     * mode when there are one or two, the second when there are three or more; for example {A,B,C}
     * starts at B. Null or empty input leaves modeType as it was.
     */
    public void initModes(int... modes) {
        this.modes = modes;
        if (modes == null || modes.length <= 0) {

        } else if (modes.length < 3) {
            modeType = modes[0];
        } else {
            modeType = modes[1];
        }
    }

    public boolean isDeviceSupportAutoFocus() {
        return isSupportAutoFocus;
    }

    public boolean isDeviceSupportManulFocus() {
        return isSupportFocusArea;
    }

    /**
     * Single end point for every focus attempt, called by the camera or by the timeout. It removes
     * the timeout and records the result. On success it may continue a waiting capture; on failure
     * it aborts one and schedules the state to return to UNFOCUS. It also switches continuous
     * focus back on where that is supported, and finally notifies the focus listener.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
        }
        if (success) {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
            // autoFocusTakePic is false when takePicture already captured without waiting, which
            // avoids a second capture when a late focus success arrives.
            if (isTakingPicture && autoFocusTakePic) {
                doTakePicture();
            }
            focusFailedNum = 0;
        } else {
            if (isTakingPicture) {
                isTakingPicture = false;
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onFocusFailed();
                }
            }
            currentFocusStatus = FOCUS_STATUS_FAILED;
            focusFailedNum++;
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
            }
        }
        // 恢复持续对焦
        if (isSupportContinuousFocus) {
            setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setContinuousFocus();
            cancelAutoFocus();
        }
        if (focusCallback != null) {
            focusCallback.onFocusEnd(focusPoint.x, focusPoint.y, success);
        }
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (start) {// 开始对焦
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDeviceAccelerate() {
        if (!isTakingPicture && !isSupportContinuousFocus) {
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
    }

    @Override
    public void onDeviceDecelerate() {
        if (!isTakingPicture && !isSupportContinuousFocus && isSupportAutoFocus) {
            if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onFocusFailed();
                }
                focusFailedNum = 0;
            }
            try {
                if (camera != null && currentFocusStatus == FOCUS_STATUS_UNFOCUS) {
                    log.d("", "start focus");
                    if (isSupportFocusArea) {
                        // Areas left by a previous tap are removed so this focus covers the whole
                        // frame.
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
                }
            } catch (RuntimeException e) {
                // If autoFocus itself throws, the timeout message is sent at once, so the attempt
                // ends as a failure through onAutoFocus.
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the device angle into a JPEG rotation on a background task. The angle is first rounded
     * to the nearest multiple of 90: 130 gives 175 / 90 * 90 = 90, and 350 gives 360. A back
     * camera mounted at 90 then yields (90 + 90) % 360 = 180 and (90 + 360) % 360 = 90. A back
     * camera reporting 0 is treated as mounted at 90.
     */
    public void onOrientationChanged(final int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        TaskExecutor2.startTask(new TaskExecutor2.BackgroundTask<Integer>() {
            @Override
            public Integer work() {
                try {
                    int rawOrientation = orientation;
                    CameraInfo cameraInfo = new CameraInfo();
                    Camera.getCameraInfo(CAMERA_ID, cameraInfo);
                    int _Orientation = (rawOrientation + 45) / 90 * 90;
                    if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        return (cameraInfo.orientation - _Orientation + 360) % 360;
                    } else {
                        if (cameraInfo.orientation == 0) {
                            cameraInfo.orientation = 90;
                        }
                        return (cameraInfo.orientation + _Orientation) % 360;
                    }
                } catch (Exception e) {
                    String[] error = { "param", e.getMessage() };
                    StatisticsBase.onNlogStatEvent("CAMERA_PREVIEW_NEW_ROTATION", error);
                    // 365 signals a failure; post ignores it, like any value of 360 or more, and
                    // keeps the previous pictureOritation.
                    return 365;
                }
            }

            @Override
            public void post(Integer result) {
                if (result < 360 && result != pictureOritation) {
                    pictureOritation = result;
                }
            }
        });
    }

    /**
     * The torch setting is dropped so a resumed camera starts with the flash off, and attachment
     * is cleared so attachWithCamera runs fully again after the next open.
     */
    public void onPause() {
        log.d("", "camera on pause");
        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        currentFlashMode = Parameters.FLASH_MODE_OFF;
        isCameraAttached = false;
        closeCamera();
    }

    @Override
    public void onPhoneLevel(float angle, float pitch, float roll) {
        if (phoneLevelCallback != null) {
            phoneLevelCallback.onPhoneLevel(angle, pitch, roll);
        }
    }

    /**
     * Estimates brightness from the first width * height bytes, which are the luminance plane in
     * the default NV21 format. Because i is an int, `i += 19.2` advances by 19, so a 1920x1080
     * frame yields 109,137 samples. The average is sum / size * step: a frame of all 100s gives
     * 10,913,700 / 2,073,600 * 19.2 ≈ 101. Below 70 is reported once as low light; at 70 or above
     * a low state is cleared and reported.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Before light detection starts, the buffer is still re-queued so frames keep flowing.
        if (!isLightDetectionActive) {
            camera.addCallbackBuffer(previewBuffer);
            return;
        }
        if (data == null || previewSize == null) {
            return;
        }
        int imageViewSize = previewSize.width * previewSize.height;
        float imageStep = previewSize.width / 100.0f;
        int brightAmount = 0;
        int dataCount = Math.min(imageViewSize, data.length);
        for (int i = 0; i < dataCount; i += imageStep) {
            brightAmount += data[i] & 0xFF;
        }
        int avergeBrightenss = (int) ((float) brightAmount / imageViewSize * imageStep);

        if (avergeBrightenss < 70 && !isLightLow) {
            isLightLow = true;
            if (!handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_LIGHT_LOW), 0);
            }
        } else if (avergeBrightenss >= 70 && isLightLow) {
            isLightLow = false;
            if (handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                handler.removeMessages(MESSAGE_ON_LIGHT_LOW);
            }
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onCameraLightChange(false);
            }
        }
        // Handing the buffer back is required; with setPreviewCallbackWithBuffer, the camera drops
        // frames while no buffer is queued.
        camera.addCallbackBuffer(previewBuffer);
    }

    private boolean permissionDenied;

    /**
     * While the permission dialog's flag is set, no open is attempted; the dialog's right button
     * clears it for the next resume.
     */
    public void onResume() {
        log.d("", "camera on resume");
        if (permissionDenied) {
            return;
        }
        openCamera();
    }

    /**
     * Every event goes to the pinch detector first. Once a second finger appears, the gesture is
     * treated as a pinch and its final ACTION_UP does not focus. A mostly horizontal move longer
     * than the touch slop switches mode at most once per gesture: a leftward move goes to the next
     * mode and a rightward move to the previous one. A tap with no mode swipe focuses at the touch
     * point. modes must be set through initModes before moves arrive; otherwise the exception is
     * swallowed and the event goes to the superclass.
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
                if (isMultitouch) {
                    return true;
                }
                if (!isChangeSearchMode) {
                    handleTouchFocus((int) event.getX(), (int) event.getY());
                }
                return super.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                isMultitouch = false;
                isChangeSearchMode = false;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (modes.length > 1) {
                    isMultitouch = false;
                    int disy;
                    // disy holds the horizontal distance despite its name; the move counts as a
                    // swipe only when it exceeds both the vertical distance and the touch slop.
                    if (Math.abs(event.getY() - downY) < (disy = (int) Math.abs(event.getX() - downX)) && disy > mTouchSlop) {
                        if (!hasMoveChangedMode) {
                            int tmpMode = 0;
                            if (event.getX() - downX < 0) {
                                tmpMode = getNextMode(1);
                            } else {
                                tmpMode = getNextMode(-1);
                            }
                            // hasMoveChangedMode is set only when the mode really changed, so at
                            // either end of the list further moves keep trying without changing
                            // anything.
                            if (tmpMode != modeType) {
                                hasMoveChangedMode = true;
                                modeType = tmpMode;
                            }
                        }
                        isChangeSearchMode = true;
                    }
                }
            }
            return true;
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }

    private int modeType;
    private float downX;
    private float downY;
    private boolean hasMoveChangedMode;
    private boolean isChangeSearchMode;

    /**
     * Forces a full attach with the current camera, for example to restart the preview that the
     * picture-taken message stopped.
     */
    public void reAttachWithCamera() {
        isCameraAttached = false;
        attachWithCamera();
    }

    /**
     * Closes and reopens the camera; attachment happens again when the open succeeds, and no
     * reopen is tried while the permission flag is set.
     */
    public void resetCamera() {
        isCameraAttached = false;
        closeCamera();
        if (permissionDenied) {
            return;
        }
        openCamera();
    }

    /**
     * Multiplies the current zoom ratio by the pinch factor and picks a zoom index. Zoom-in takes
     * the first ratio at or above the target, and zoom-out the last ratio at or below it. With
     * ratios {100,110,120,130,140} at index 2, a factor of 1.1 targets 1.32 and lands on index 4
     * (140). From index 4, a factor of 0.9 targets 1.26 and lands on index 2. Targets of 1.0 or
     * less go to index 0, and those at or above the largest ratio go to max_zoom_factor.
     */
    public void scaleZoom(float scaleFactor) {
        if (camera == null || !has_zoom) {
            return;
        }
        float scale = (zoom_ratios.get(zoom_factor)) / 100.0f * scaleFactor;
        int tmpZoom = zoom_factor;
        if (scale <= 1.0f) {
            tmpZoom = 0;
        } else {
            float max = (zoom_ratios.get(max_zoom_factor)) / 100.0f;
            if (scale >= max) {
                tmpZoom = max_zoom_factor;
            } else {
                if (scaleFactor > 1.0f) {
                    for (int i = zoom_factor; i < zoom_ratios.size(); ++i) {
                        float r = (zoom_ratios.get(i)) / 100.0f;
                        if (r >= scale) {
                            tmpZoom = i;
                            break;
                        }
                    }
                } else {
                    for (int i = zoom_factor; i >= 0; --i) {
                        float r = (zoom_ratios.get(i)) / 100.0f;
                        if (r <= scale) {
                            tmpZoom = i;
                            break;
                        }
                    }
                }
            }
        }
        zoomTo(tmpZoom);
    }

    public void setCameraSearchModeCallback(CameraInterface.CameraSearchModeCallback cameraSearchModeCallback) {
        this.cameraSearchModeCallback = cameraSearchModeCallback;
    }

    public void setCameraStatusCallback(CameraInterface.CameraStatusCallback cameraStatusCallback) {
        this.cameraStatusCallback = cameraStatusCallback;
    }

    public void setFocusCallback(CameraInterface.FocusCallback focusCallback) {
        this.focusCallback = focusCallback;
    }

    /**
     * A real change sets isChangeSearchMode, which stops the ACTION_UP of the gesture in progress
     * from focusing; the next ACTION_DOWN clears it.
     */
    public void setModeType(int modeType) {
        isChangeSearchMode = modeType != this.modeType ? true : false;
        this.modeType = modeType;
    }

    private String permissionUrl;

    public void setPermissionUrl(String uri) {
        this.permissionUrl = uri;
    }

    public void setPhoneLevelCallback(CameraInterface.PhoneLevelCallback phoneLevelCallback) {
        this.phoneLevelCallback = phoneLevelCallback;
    }

    public void setPhotoPath(String photoPath) {
        PHOTO_PATH = photoPath;
    }

    public void setPictreTakenCallback(CameraInterface.TakePictureCallback pictreTakenCallback) {
        this.takePictureCallback = pictreTakenCallback;
    }

    public void setPreserveOuterPreviewAspect(boolean preserveOuterPreviewAspect) {
        this.preserveOuterPreviewAspect = preserveOuterPreviewAspect;
    }

    public void setPreviewSize(Point previewSize) {
        outerPreviewSize = previewSize;
    }

    /**
     * Sets permissionDenied so onResume and resetCamera stop reopening. The left button finishes
     * the activity; the right button only clears the flag, so the next onResume or resetCamera
     * tries to open again. Only an Activity context gets the dialog, and a BadTokenException from
     * a window that is already gone is ignored.
     */
    public void showCameraPermissionFailedDialog() {
        if (context instanceof Activity) {
            permissionDenied = true;
            final Activity activity = (Activity) context;
            MessageDialogBuilder dialogBuilder = dialogUtil.messageDialog(activity);
            dialogBuilder.title("温馨提示").message("获取相机权限失败，\r\n请前往系统设置允许" + AppContext2.getAppName() + "使用相机").leftButton("取消").rightButton("去设置")
                    .cancelable(false);
            dialogBuilder.canceledOnTouchOutside(false);
            dialogBuilder.clickListener(new DialogUtil.ButtonClickListener() {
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
                    dialogBuilder.show();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
    }

    /**
     * A size or format change re-runs attachWithCamera, which does nothing once the camera is
     * attached.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && isSurfaceCreated) {
            attachWithCamera();
        }
    }

    /**
     * Only records that the surface exists; attaching waits for the open-success message or
     * surfaceChanged, whichever comes with a camera available.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        log.d("", "surface on created");
        isSurfaceCreated = true;
    }

    /**
     * Without a surface the preview cannot continue, so the camera is closed and attachment
     * cleared; if closing throws, the hosting activity is finished.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            isSurfaceCreated = false;
            isCameraAttached = false;
            closeCamera();
        } catch (Exception e) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * When set by takePicture(true), portrait captures get a fixed 90-degree rotation instead of
     * the tracked pictureOritation.
     */
    private boolean fixPicturePortraint = false;

    /**
     * Shoots into config.saveDir/config.strSavePath (the directory is created if missing).
     */
    public void takePicture(CameraInterface.TakePictureConfig config) {
        File dir = new File(config.saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // pictureCallback writes to PHOTO_PATH when the JPEG arrives, so the path must be set
        // before capture starts; this overload never asks for the fixed portrait rotation.
        setPhotoPath(new File(dir, config.strSavePath).getAbsolutePath());
        takePicture(false);
    }

    /**
     * Captures at once when the device cannot auto focus, when continuous focus is running, or
     * when the last focus succeeded less than FOCUS_VALID_TIME ago. Otherwise it starts an
     * auto-mode focus with the usual timeout, and the capture happens in onAutoFocus on success.
     * If a focus is already running, it just waits for that result. A second call while a capture
     * is pending returns early.
     */
    public synchronized void takePicture(boolean needFix) {
        fixPicturePortraint = needFix;
        autoFocusTakePic = true;
        try {
            if (isTakingPicture) {
                return;
            }
            isTakingPicture = true;
            if (isSupportAutoFocus) {
                if (isSupportContinuousFocus || (currentFocusStatus == FOCUS_STATUS_FOCUSED && (System.currentTimeMillis() - focusTime) < FOCUS_VALID_TIME)) {
                    autoFocusTakePic = false;
                    doTakePicture();
                } else {
                    if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                        cancelAutoFocus();
                        Camera.Parameters parameters = camera.getParameters();
                        setFocus(parameters, Parameters.FOCUS_MODE_AUTO);
                        camera.setParameters(parameters);
                        currentFocusStatus = FOCUS_STATUS_FOCUSING;
                        camera.autoFocus(this);
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    }
                }
            } else {
                doTakePicture();
            }

        } catch (Exception e) {
            // If preparing focus throws, capture is attempted straight away without focusing.
            isTakingPicture = false;
            log.d("", "take picture fail: " + e.toString());
            doTakePicture();
        }
    }

    /**
     * Clamps the request to 0..max_zoom_factor: with a maximum of 30, 45 becomes 30 and -3 becomes
     * 0. It does nothing if the index is unchanged or no camera is held. zoom_factor changes only
     * when setParameters succeeds. Whenever a zoom is attempted, focus areas are cleared,
     * listeners get onFocusCancle and the state returns to UNFOCUS, so the next onDeviceDecelerate
     * refocuses.
     */
    public void zoomTo(int pZoomValue) {
        if (pZoomValue < 0) {
            pZoomValue = 0;
        }
        int _max_zoom_factor = max_zoom_factor;
        if (pZoomValue > _max_zoom_factor) {
            pZoomValue = _max_zoom_factor;
        }
        if (pZoomValue != zoom_factor && camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                parameters.setZoom(pZoomValue);
                try {
                    camera.setParameters(parameters);
                    zoom_factor = pZoomValue;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                clearFocusAreas();
                if (focusCallback != null) {
                    focusCallback.onFocusCancle();
                }
                currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            }
        }
    }

    /**
     * Returning true from onScale marks each step as handled, so the detector reports every next
     * factor relative to the previous step; scaleZoom therefore applies the pinch incrementally to
     * the current zoom.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
        }

        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null && has_zoom) {
                scaleZoom(detector.getScaleFactor());
            }
            return true;
        }
    }
}
