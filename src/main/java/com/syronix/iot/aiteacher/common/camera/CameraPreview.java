/*
 * Shows the live camera preview on a SurfaceView, turns taps, pinches, horizontal swipes and
 * device motion into focus, zoom and mode changes, and captures a JPEG that it writes to
 * PHOTO_PATH. onResume asks CameraPreOpener for a camera, and attachWithCamera runs once both the
 * camera and the surface exist, triggered by whichever of the two arrives second. Attaching sets
 * parameters and orientation, starts the preview, and then starts the motion sensor and a buffered
 * frame callback used for low-light detection. Focus progress lives in currentFocusStatus and is
 * moved by autofocus callbacks, by motion events and by delayed mHandler messages that time it out
 * or clear it. Results from camera and worker threads are posted to mHandler so listener calls run
 * on the handler's thread, and onPause or surfaceDestroyed closes the camera again.
 */
package com.syronix.iot.aiteacher.common.camera;

import android.app.Activity;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.media.Marker;
import com.baidu.homework.common.camera.CameraInterface.TakePictureCallback;
import com.baidu.homework.common.camera.core.CameraPreOpener;
import com.baidu.media.DeviceMotionSensor;
import com.baidu.media.MultiWindowUtil;
import com.baidu.media.ContentType;
import com.baidu.media.SensorFinder;
import com.baidu.media.CameraHelper2;
import com.baidu.media.TaskExecutor2;
import com.baidu.media.CameraStatusCallback;
import com.baidu.media.SensorProvider;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.FocusCallback;
import com.baidu.media.PhoneLevelListener;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The view registers itself as the surface, motion-sensor, autofocus, preview-frame and focus-move
 * listener, so all of these callbacks read and write the same fields below.
 */
public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback,
        DeviceMotionSensor.MotionListener,
        Camera.AutoFocusCallback,
        Camera.PreviewCallback,
        Camera.AutoFocusMoveCallback {
    /**
     * Patch hook: when a patch is installed for a method, PatchProxy.proxy reports isSupported and
     * that method's own body is skipped, returning the patch result where there is one. The number
     * passed in each guard picks out which method is redirected; with no patch the guards fall
     * through to the code shown.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static CommonLog log = CommonLog.getLog("CameraPreview");
    private Bitmap blurBitmap;
    private SurfaceHolder mHolder = null;
    private boolean fixPicturePortraint;
    private static final int MIN_IMAGE_SIZE_BYTE = 96 * 1024;
    /**
     * Assigned from the CameraPreOpener result and set back to null by closeCamera, so the null
     * checks throughout treat a null field as a closed camera. It is volatile because it is
     * written inside the opener callback and read from UI callbacks.
     */
    volatile Camera mCamera = null;
    DeviceMotionSensor mMotionSensor = null;
    private Context mContext = null;
    /**
     * Destination for the captured JPEG; while it is null, pictureCallback writes nothing and
     * sends no result message.
     */
    String PHOTO_PATH = null;
    private boolean isCameraAttached = false;
    FocusCallback focusCallback = null;
    TakePictureCallback takePictureCallback = null;
    CameraStatusCallback mCameraStatusCallback = null;
    Marker cameraSearchModeCallback = null;
    PhoneLevelListener mPhoneLevelCallback = null;
    private ScaleGestureDetector scaleGestureDetector = null;
    /**
     * Applied to the camera on every setCameraParameters, toggled by changeFlashMode and reset to
     * off by onPause; it becomes null when the device reports no flash modes.
     */
    private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Becomes continuous-picture only in setCameraParameters, and only when the device supports
     * it; attachWithCamera enables continuous focus based on this value.
     */
    private String mCurrentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
    /**
     * Starts as the back camera and is replaced by the id the opener actually opened; the
     * getCameraInfo calls for mirroring, orientation and shutter sound use it.
     */
    int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.Size mPicSize = null;
    private Camera.Size mPreviewSize = null;
    /**
     * Focus state codes kept in currentFocusStatus. UNFOCUS moves to FOCUSING when an autofocus
     * starts, then to FOCUSED or FAILED from onAutoFocus. FAILED drops back to UNFOCUS 1000 ms
     * later through MESSAGE_ON_FOCUS_CLEAR, and motion or zoom also resets the state to UNFOCUS.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    /**
     * View coordinates where the current focus run started, handed back in onFocusEnd; this is the
     * view center for motion-triggered focus.
     */
    private Point mAutoFocusPoint = new Point(0, 0);
    /**
     * Time of the last focus success or continuous-focus stop. takePicture shoots without
     * refocusing only while less than FOCUS_VALID_TIME (2000 ms) has passed since it.
     */
    long focusTime = 0L;
    private final int FOCUS_VALID_TIME = 2000;
    /**
     * Timeout in ms for a started autofocus. If the driver has not called onAutoFocus by then,
     * MESSAGE_ON_FOCUS_CALLBACK calls it with false, so the state cannot stay FOCUSING.
     */
    private final long MANUL_FOCUS_DELAY = 6000;
    /**
     * Count of consecutive failed focus results, reset on success or on motion. Once it reaches
     * MAX_FOCUS_FAILED_NUM (3), the next onDeviceDecelerate reports onFocusFailed and resets it to
     * 0.
     */
    private int focusFailedNum = 0;
    private int MAX_FOCUS_FAILED_NUM = 3;
    /**
     * Read from the device in setCameraParameters; without focus-area support, taps still start a
     * focus run but only on the driver's default region.
     */
    private boolean isSupportFocusArea = false;
    /**
     * Cleared by setFocus when the driver does not end up in the requested focus mode. While it is
     * false, taps and motion no longer start autofocus and takePicture shoots directly.
     */
    private boolean isSupportAutoFocus = true;
    /**
     * Set once attachWithCamera has engaged continuous-picture focus; while it is true,
     * motion-triggered focus is skipped and takePicture does not wait for a focus run.
     */
    private boolean isSupportContinuousFocus = false;
    boolean has_zoom = false;
    /**
     * An index into zoom_ratios, not a ratio itself. It survives closing the camera, and
     * setCameraParameters reapplies it on the next attach. zoom_ratios holds percentages, so 100
     * means 1x and 200 means 2x.
     */
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    private List<Integer> zoom_ratios = null;
    /**
     * Per-gesture touch state. isMultitouch suppresses tap focus after a pinch, downX/downY anchor
     * the swipe distance, hasMoveChangedMode allows one mode change per gesture, and
     * isChangeSearchMode suppresses tap focus after a swipe.
     */
    private boolean isMultitouch = false;
    /**
     * Ordered list of selectable mode values set by initModes; modeType holds the currently
     * selected value from it.
     */
    private int[] modes;
    private int modeType;
    private float downX;
    private float downY;
    private int mTouchSlop;
    private boolean hasMoveChangedMode;
    private boolean isChangeSearchMode;
    /**
     * Message codes for mHandler; camera and worker threads send these so that state changes and
     * listener calls happen on the handler's thread.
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
     * Prevents overlapping captures. It is set in takePicture and cleared once the file is saved,
     * when focus fails during a capture, or when a capture throws.
     */
    boolean isTakingPicture = false;
    /**
     * True when a capture is waiting for a focus run, so that a successful onAutoFocus calls
     * doTakePicture.
     */
    private boolean autoFocusTakePic = false;
    /**
     * displayOritation is the preview rotation passed to setDisplayOrientation and used by the
     * touch-to-driver matrix; pictureOritation is the JPEG rotation last computed by
     * onOrientationChanged.
     */
    private int displayOritation = 0;
    private int pictureOritation = 0;
    /**
     * True between surfaceCreated and surfaceDestroyed; attaching is only attempted while it is
     * true.
     */
    boolean isSurfaceCreated = false;
    /**
     * Last reported light state, so low light and the return to normal are each reported once per
     * crossing of the threshold.
     */
    private boolean isLightLow = false;
    private boolean isCallOpenCamera;
    /**
     * Stays false until 1000 ms after attachWithCamera starts the preview, so early frames go back
     * to the camera without being measured.
     */
    boolean isLightDetectionActive = false;

    /**
     * Set when the permission dialog is shown; onResume and resetCamera do not reopen the camera
     * until the dialog's right button clears it.
     */
    private boolean permissionDenied;
    private String permissionUrl;

    private SheetDialogFactory dialogUtil = new SheetDialogFactory();
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; messages from camera callbacks and worker threads are handled there.
     */
    Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26570, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The save has finished. The listener is told first, then the preview stops on
                    // the captured frame and the capture flag is cleared so another takePicture is
                    // accepted; reAttachWithCamera restarts the preview.
                    case MESSAGE_ON_PICTURE_TAKEN:
                         if (mCamera != null) {
                             try {
                                 if (takePictureCallback != null) {
                                     takePictureCallback.onPictureTaken();
                                 }
                                 if (mCamera != null) {
                                     mCamera.stopPreview();
                                 }
                                 isTakingPicture = false;
                             } catch (Exception e2) {
                                 e2.printStackTrace();
                             }
                         }
                        break;
                    // Focus timeout: it acts only if a focus run is still pending and completes
                    // that run as a failure.
                    case MESSAGE_ON_FOCUS_CALLBACK:
                        log.d("focus end by hanlder");
                        if (currentFocusStatus == FOCUS_STATUS_FOCUSING && mCamera != null) {
                            onAutoFocus(false, mCamera);
                        }
                        break;
                    // Clears a failed state after its delay. Any other state is left alone, so a
                    // newer focus run is not disturbed.
                    case MESSAGE_ON_FOCUS_CLEAR:
                        if (currentFocusStatus == FOCUS_STATUS_FAILED) {
                            currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                        }
                        break;
                    case MESSAGE_ON_SDCARD_ERROR:
                        if (takePictureCallback != null) {
                            takePictureCallback.onSDCardError();
                        }
                        break;
                    // attachWithCamera sends this 1000 ms after starting the preview; the sensor
                    // starts only if it reports itself available.
                    case MESSAGE_ON_START_SENSOR:
                        if (mMotionSensor != null && mMotionSensor.isAvailable()) {
                            mMotionSensor.start();
                        }
                        break;
                    // The open result may arrive before the surface exists, in which case
                    // surfaceChanged attaches later. When both already exist, the attach runs
                    // here.
                    case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                        if (isSurfaceCreated) {
                            attachWithCamera();
                        }
                        break;
                    // The camera is closed before the failure is reported, so the listener sees a
                    // released camera; msg.obj carries a short reason string.
                    case MESSAGE_ON_CAMERA_OPEN_FAIL:
                        closeCamera();
                        CameraStatusCallback cameraStatus = mCameraStatusCallback;
                        if (cameraStatus != null) {
                            cameraStatus.onCameraOpenFailed((String) msg.obj);
                        }
                        break;
                    // Low light is reported here; the return to normal light is reported directly
                    // from onPreviewFrame.
                    case MESSAGE_ON_LIGHT_LOW:
                         if (mCameraStatusCallback != null) {
                             mCameraStatusCallback.onCameraLightChange(true);
                         }
                        break;
                }
            }
        }
    };

    /**
     * 图像回调(图片拍完后保存)
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Runs when the camera delivers the JPEG bytes. Empty data and a failed file write are
            // both reported through MESSAGE_ON_CAMERA_OPEN_FAIL, which also closes the camera.
            if (!PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 26575, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                if (data == null || data.length <= 0) {
                    mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                    return;
                }
                if (PHOTO_PATH != null) {
                    // Compares the free bytes in the app's external files directory with the JPEG
                    // size. When the photo cannot fit, the capture flag is cleared and the
                    // listener receives onSDCardError instead.
                    if (FileUtils.getFreeSpace(BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(null))
                            < data.length) {
                        isTakingPicture = false;
                        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                        return;
                    }
                    // The file write is handed to TaskUtils.doRapidWork, and its result is posted
                    // to mHandler, which reports success or failure on the handler's thread.
                    TaskUtils.doRapidWork(new Worker() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26576, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            boolean result = FileUtils.writeFile(PHOTO_PATH, data);
                            if (result) {
                                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                            }
                        }
                    });
                }
            }
        }
    };
    private final SensorProvider mSensorProvider;
    ContentType photoId;

    /**
     * Only registers for surface callbacks and records the touch slop; the camera is opened later,
     * by onResume.
     */
    public CameraPreview(Context context, ContentType type) {
        super(context);
        mContext = context;
        mSensorProvider = new SensorFinder(context);
        photoId = type;
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setKeepScreenOn(true);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Maps camera driver coordinates, which run from -1000 to 1000 on both axes with (0,0) at the
     * center, to view pixels. The steps are: mirror for a front camera, rotate by
     * displayOritation, scale 2000 units to the view size, then move the origin to the view
     * center. For a 1080x1920 view with no rotation, driver point (0,0) lands at (540,960) and
     * (1000,1000) at (1080,1920).
     */
    private Matrix calculateCameraToPreviewMatrix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26549, new Class[0], Matrix.class);
        if (proxyResult.isSupported) {
            return (Matrix) proxyResult.result;
        }
        int degree = displayOritation;
        Matrix matrix = new Matrix();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, info);
        // Need mirror for front camera.
        boolean mirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        matrix.setScale(mirror ? -1 : 1, 1);
        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(degree);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    /**
     * Driver exceptions are swallowed, so callers can cancel even when no focus run is active.
     */
    private void cancelAutoFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26541, new Class[0], Void.TYPE).isSupported) {
            try {
                if (mCamera != null) {
                    mCamera.cancelAutoFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the JPEG rotation and starts the capture; it is reached either directly from
     * takePicture or from a successful onAutoFocus while a capture waits. It calls onShutter on
     * takePictureCallback without a null check, so that listener must be set first.
     */
    private synchronized void doTakePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26556, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        takePictureCallback.onShutter();
        try {
            Camera.Parameters mCameraParaments = mCamera.getParameters();
            // In camera mode 1 the JPEG is rotated only by 0 or 180, following the display.
            // Otherwise the rotation is 90 when the caller asked for a fixed portrait picture, or
            // else the last value from onOrientationChanged.
            if (CameraHelper2.isCameraMode1()) {
                mCameraParaments.setRotation(displayOritation == 180 ? 180 : 0);
            } else {
                mCameraParaments.setRotation(fixPicturePortraint ? 90 : pictureOritation);
            }
            mCamera.setParameters(mCameraParaments);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.CAMERA_ID, info);
            // The shutter sound is turned off only where the camera reports that it may be
            // disabled; a NoSuchFieldError from older platforms is logged and the capture
            // continues.
            try {
                if (info.canDisableShutterSound) {
                    mCamera.enableShutterSound(false);
                }
            } catch (NoSuchFieldError e) {
                log.e("shut down sound fail: " + e.toString());
            }
            // On this one device model, the flash is forced off again just before capture.
            if ("SM-N9002".equals(Build.MODEL)) {
                mCameraParaments.setFlashMode("off");
                mCamera.setParameters(mCameraParaments);
            }
            // All preview-frame callbacks are removed before capture, so onPreviewFrame stops
            // measuring once the shot starts.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.setPreviewCallback(null);
            mCamera.setOneShotPreviewCallback(null);
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, pictureCallback);
        } catch (Exception e1) {
            // On failure the capture flag is released so a new attempt is accepted, and the error
            // is recorded as a statistics event.
            isTakingPicture = false;
            log.e("take picture fail: " + e1.toString());
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", "err", e1.toString());
        }
    }

    /**
     * Convert touch position x:y to (-1000, -1000) - (1000, 1000).<br>
     * Called by setFocusArea().
     *
     * @param x the x
     * @param y the y
     * @return the area
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 26550, new Class[]{Float.TYPE, Float.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // 一处坐标转换的地方，这里生成对焦矩形，定位在了预览图上，并且坐标转换，很抽象诡异。
        float[] point = new float[] { x, y };
        // Inverting the camera-to-view matrix maps the touched view point into driver coordinates;
        // for the 1080x1920 view with no rotation, a tap at (540,960) becomes (0,0).
        Matrix matrix = calculateCameraToPreviewMatrix();
        Matrix transform = new Matrix();
        matrix.invert(transform);
        transform.mapPoints(point);
        float centerX = point[0];
        float centerY = point[1];

        // Builds a 100-unit square around the mapped point.
        Rect r = new Rect();
        r.left = (int) centerX - 50;
        r.right = (int) centerX + 50;
        r.top = (int) centerY - 50;
        r.bottom = (int) centerY + 50;

        // A square that crosses an edge is shifted inward and keeps its 100-unit size rather than
        // shrinking. For example, a center at x = -980 gives left -1030, which becomes left -1000
        // and right -900. The same applies at the right, top and bottom edges.
        if (r.left < -1000) {
            r.left = -1000;
            r.right = -1000 + 100;
        } else if (r.right > 1000) {
            r.right = 1000;
            r.left = 1000 - 100;
        }

        if (r.top < -1000) {
            r.top = -1000;
            r.bottom = -1000 + 100;
        } else if (r.bottom > 1000) {
            r.bottom = 1000;
            r.top = 1000 - 100;
        }

        ArrayList<Camera.Area> areas = new ArrayList<Camera.Area>();

        // A single area with the maximum weight of 1000, used for both focus and metering.
        areas.add(new Camera.Area(r, 1000));

        return areas;
    }

    /**
     * Returns the mode found offset positions away from modeType in modes, clamped to the ends.
     * With modes {A, B, C} and modeType B, offset 1 gives C and offset -1 gives A, while offset 1
     * from C stays C. When modeType is not in the array, the index stays 0 and the first mode is
     * returned. With one mode the current modeType comes back, and a null array gives 0.
     */
    private int getNextMode(int offset) {
        if (modes == null) {
            return 0;
        }
        int mode = 0;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == modeType) {
                mode = i + offset;
                break;
            }
        }

        if (modes.length > 1) {
            if (mode < 0) {
                mode = 0;
            }
            if (mode > modes.length - 1) {
                mode = modes.length - 1;
            }
            return modes[mode];
        }
        return modeType;
    }

    /**
     * Computes the setDisplayOrientation value from the sensor mounting angle and the current
     * display rotation. A back camera mounted at 90 with the display at 0 gives (90 - 0 + 360) %
     * 360 = 90. A front camera mounted at 270 gives (270 + 0) % 360 = 270, then (360 - 270) % 360
     * = 90. Any failure returns -1, which setCameraOritation treats as keeping its default.
     */
    private int getPreviewOrientation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26538, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            int degrees = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, info);
            WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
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
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Starts a single autofocus run at a tapped view point, switching away from continuous focus
     * if needed, and arms the MANUL_FOCUS_DELAY timeout. It does nothing without a camera or when
     * autofocus is unsupported; exceptions are only logged.
     */
    private void handleTouchFocus(int x, int y) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 26548, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (mCamera == null) {
                return;
            }

            if (!isSupportAutoFocus) {
                // do not support manul focus
                return;
            }

            mAutoFocusPoint.x = x;
            mAutoFocusPoint.y = y;
            log.d("x: " + mAutoFocusPoint.x + "  y:" + mAutoFocusPoint.y);
            try {
                // Any running focus is cancelled before the new area is set, so the result that
                // arrives belongs to this tap.
                cancelAutoFocus();
                // 触屏对焦
                setFocusArea(x, y);
                // A single autofocus run needs auto mode. The focus-move callback is also removed
                // so continuous-focus events cannot overwrite the status while this run is
                // pending; onAutoFocus restores continuous mode afterwards.
                if (mCurrentFocusMode !="auto") {
                    setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCamera.setAutoFocusMoveCallback(null);
                }
                currentFocusStatus = FOCUS_STATUS_FOCUSING;
                // A pending clear left over from an earlier failure is dropped, because the status
                // now belongs to this run.
                this.mHandler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                log.d("focus start");
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                mCamera.autoFocus(this);
                if (focusCallback != null) {
                    focusCallback.onFocusStart(false, mAutoFocusPoint.x, mAutoFocusPoint.y);
                }
            } catch (Exception e) {
                log.e("exception: " + e.toString());
            }
        }
    }

    /**
     * Requests the camera from CameraPreOpener. The callback below records the camera and its id,
     * then either shows the permission dialog or posts MESSAGE_ON_CAMERA_OPEN_SUCCESS. The view's
     * context is cast to Activity.
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraPreOpener.getInstance().openCamera((Activity) getContext(), new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void callback(final Object openResult) {
                if (!PatchProxy.proxy(new Object[]{openResult}, this, changeQuickRedirect, false, 26568, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleCameraOpened((CameraPreOpener.CameraBundle) openResult);
                }
            }

            public void handleCameraOpened(CameraPreOpener.CameraBundle openResult) {
                if (!PatchProxy.proxy(new Object[]{openResult}, this, changeQuickRedirect, false, 26567, new Class[]{CameraPreOpener.CameraBundle.class}, Void.TYPE).isSupported) {
                    mCamera = openResult.camera;
                    CAMERA_ID = openResult.cameraId;
                    // A non-zero error code or a missing camera is treated as a permission
                    // failure; the dialog is shown through runOnUiThread.
                    if (openResult.errorCode != 0 || openResult.camera == null) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26569, new Class[0], Void.TYPE).isSupported) {
                                    showCameraPermissionFailedDialog();
                                }
                            }
                        });
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                    }
                }
            }
        }, false);
        isCallOpenCamera = true;
    }

    /**
     * Sets the preview rotation: landscape with 0 in camera mode 1, otherwise portrait with 90
     * plus a JPEG rotation of 90. The angle is then replaced by getPreviewOrientation when that
     * succeeds. This needs a non-null mCamera, and attachWithCamera catches its runtime failures.
     */
    private void setCameraOritation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26537, new Class[0], Void.TYPE).isSupported) {
            // On the device family checked by DeviceHelper, nothing is changed while the
            // configuration orientation (1 portrait, 2 landscape) does not match the camera mode,
            // so the driver defaults stay.
            if (DeviceHelper.isMeizu()) {
                int orientation = getResources().getConfiguration().orientation;
                if ((CameraHelper2.isCameraMode0() && orientation != 1) || (CameraHelper2.isCameraMode1() && orientation != 2)) {
                    return;
                }
            }
            Camera.Parameters mCameraParameters = mCamera.getParameters();
            if (CameraHelper2.isCameraMode1()) {
                displayOritation = 0;
                mCameraParameters.set("orientation", "landscape");
            } else {
                displayOritation = 90;
                mCameraParameters.set("orientation", "portrait");
                mCameraParameters.setRotation(90);
            }

            int compensation = getPreviewOrientation();
            if (compensation != -1) {
                displayOritation = compensation;
            }
            mCamera.setDisplayOrientation(displayOritation);
        }
    }

    /**
     * Fills one Parameters object and commits it with a single setParameters at the end. It covers
     * focus-area support, JPEG format, zoom capability, preview and picture sizes, JPEG quality,
     * flash, focus mode and any saved zoom. It also resizes the view so the preview keeps its
     * aspect ratio.
     */
    private void setCameraParameters() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26539, new Class[0], Void.TYPE).isSupported) {
            if (mCamera == null) {
                return;
            }
            Camera.Parameters mCameraParameters = mCamera.getParameters();

            // check focus area
            if (mCameraParameters.getMaxNumFocusAreas() > 0) {
                isSupportFocusArea = true;
            } else {
                isSupportFocusArea = false;
            }
            // set picture format to JPEG
            int pictureFormat = ImageFormat.JPEG;
            mCameraParameters.setPictureFormat(pictureFormat);

            // check zoom supported
            this.has_zoom = CameraHelper2.isZoomSupported(mCameraParameters);
            this.max_zoom_factor = CameraHelper2.getMaxZoom(mCameraParameters);
            this.zoom_ratios = CameraHelper2.getZoomRatios(mCameraParameters);

            // The preview size is chosen against the screen size, and the picture size chosen
            // later depends on it, so this step must come first.
            mPreviewSize = CameraHelper2.choosePreviewSize(mCameraParameters, CameraHelper2.computeScreenSize(getContext()));
            if (mPreviewSize != null) {
                mCameraParameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            }

            // set layout parameters
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Camera sizes are landscape, so the preview height pairs with the panel width. The
            // view fills the panel and overflows on one side. For example, a 1080x2160 panel
            // (ratio 0.5) against a 1920x1080 preview (1080/1920 = 0.5625) takes the else branch,
            // giving height 2160 and width 2160 / 1920 * 1080 = 1215.
            if (lp != null) {
                int panelHeight = CameraHelper2.paddedScreenSize.y;
                int panelWidth = CameraHelper2.paddedScreenSize.x;
                int previewH = mPreviewSize.height;
                int previewW = mPreviewSize.width;
                if ((panelWidth * 1.0f / panelHeight) >= previewH * 1.0f / previewW) {
                    lp.width = panelWidth;
                    lp.height = (int) (panelWidth * 1.0f / previewH * previewW);
                } else {
                    lp.height = panelHeight;
                    lp.width = (int) (panelHeight * 1.0f / previewW * previewH);
                }
                log.d("cameraPreview====>" + lp.width + "/" + lp.height);
                requestLayout();
            }

            mPicSize = CameraHelper2.choosePictureSize(mCameraParameters, mPreviewSize);
            if (mPicSize != null) {
                try {
                    mCameraParameters.setPictureSize(mPicSize.width, mPicSize.height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // set quality compress
            mCameraParameters.setJpegQuality(70);
            // The stored flash mode is applied only when the device lists flash modes at all;
            // otherwise the field is set to null.
            List<String> flashModes = mCameraParameters.getSupportedFlashModes();
            if (flashModes != null) {
                mCameraParameters.setFlashMode(mCurrentFlashMode);
            } else {
                mCurrentFlashMode = null;
            }

            // 聚焦设置
            if (CameraHelper2.supportsContinuousFocus(mCameraParameters)) {
                // Continuous-picture focus is preferred when supported; otherwise auto is
                // requested, and setFocus records whether the device accepted it.
                mCurrentFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                setFocus(mCameraParameters, mCurrentFocusMode);
            } else {
                setFocus(mCameraParameters, Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // 变焦设置
            if (has_zoom && zoom_factor != 0) {
                // Restores a zoom kept from before. zoom_factor is zeroed first so zoomTo sees a
                // change and applies it. The restored index is also written into this Parameters
                // object so the final setParameters keeps it.
                int _zoom_factor = zoom_factor;
                zoom_factor = 0;
                zoomTo(_zoom_factor);
                mCameraParameters.setZoom(zoom_factor);
            }

            mCamera.setParameters(mCameraParameters);
        }
    }

    /**
     * Registers for focus-move events so that onAutoFocusMoving tracks continuous focus in
     * currentFocusStatus; a refusal by the driver is only printed.
     */
    private void setContinuousFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26542, new Class[0], Void.TYPE).isSupported) {
            try {
                mCamera.setAutoFocusMoveCallback(this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the mode only if it is listed as supported, then reads the mode back. When the driver
     * reports a different mode, autofocus is marked unsupported for this view and a statistics
     * event records the model and its modes. A null read-back is accepted.
     */
    private void setFocus(Camera.Parameters mCameraParameters, String mode) {
        if (!PatchProxy.proxy(new Object[]{mCameraParameters, mode}, this, changeQuickRedirect, false, 26540, new Class[]{Camera.Parameters.class, String.class}, Void.TYPE).isSupported && mCameraParameters != null) {
            if (mCameraParameters.getSupportedFocusModes() != null && mCameraParameters.getSupportedFocusModes().contains(mode)) {
                mCameraParameters.setFocusMode(mode);
            }

            String focusMode = mCameraParameters.getFocusMode();
            if (focusMode == null || focusMode.equals(mode)) {
                return;
            }
            isSupportAutoFocus = false;
            StatisticsBase.onNlogStatEvent(
                    "CAMERA_NOT_SUPPORT_AUTO_FOCUS", "info_model", Build.MODEL, "modes",
                    mCameraParameters.getSupportedFocusModes().toString());
        }
    }

    /**
     * Applies a tap point as the focus area when supported and as the metering area when the
     * device has metering areas. Each is committed separately, so a rejected focus area does not
     * block metering; the second commit reuses the same Parameters and so carries the focus area
     * again.
     */
    private void setFocusArea(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 26553, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //设置对焦区域
        if (mCamera != null) {
            Camera.Parameters mCameraParameters = mCamera.getParameters();
            if (isSupportFocusArea) {
                mCameraParameters.setFocusAreas(getAreas(x, y));
                // getAreas(x, y)得出的Area区域要先mapMatrix然后对焦才有效果。
                try {
                    mCamera.setParameters(mCameraParameters);
                } catch (Exception e) {
                    log.e("set focus area fail: " + e.toString());
                }
            }

            if (mCameraParameters.getMaxNumMeteringAreas() > 0) {
                mCameraParameters.setMeteringAreas(getAreas(x, y));
                try {
                    mCamera.setParameters(mCameraParameters);
                } catch (Exception e) {
                    log.e("set metering area fail: " + e.toString());
                }
            }
        }
    }

    /**
     * Wraps setFocus with a read and a commit of fresh parameters; a failing commit is ignored.
     */
    private void setFocusMode(String mode) {
        if (!PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 26561, new Class[]{String.class}, Void.TYPE).isSupported && mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                setFocus(parameters, mode);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Brings an opened camera up on the surface. It runs only when the surface exists, a camera is
     * open and it is not already attached, so the success message, surfaceChanged and
     * reAttachWithCamera can all call it. The order is display, sensor and gestures, parameters,
     * orientation and preview start. Then come the delayed sensor start, focus setup, the
     * open-complete callback, the frame buffer and light detection; isCameraAttached is set only
     * at the very end.
     */
    void attachWithCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26535, new Class[0], Void.TYPE).isSupported) {
            if (isSurfaceCreated && mCamera != null && !isCameraAttached) {
                if (mHolder != null) {
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                    } catch (RuntimeException e) {
                        // A runtime failure here is reported as denied permission after a 1000 ms
                        // delay; an attach that succeeds in the meantime removes that pending
                        // message at the next step.
                        e.printStackTrace();
                        Message err = mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, Permission Denied " + e.toString());
                        mHandler.sendMessageDelayed(err, 1000);
                        return;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e3.toString()).sendToTarget();
                        return;
                    }

                    // Any failure still queued from an earlier attempt is dropped once the display
                    // is set.
                    mHandler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
                    // init motion sensor
                    if (mMotionSensor != null) {
                        // An older sensor is stopped before it is replaced, and any error from it
                        // is ignored.
                        try {
                            mMotionSensor.stop();
                        } catch (Throwable th) {
                        }
                    }
                    mMotionSensor = new DeviceMotionSensor(mContext, photoId, getSensorProvider());
                    mMotionSensor.setMotionListener(this);
                    scaleGestureDetector = new ScaleGestureDetector(mContext, new ZoomGestureListener());
                } else {
                    // Without a holder, the camera is closed and the failure is reported at once.
                    closeCamera();
                    mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
                    return;
                }


                // config camera parameters
                try {
                    setCameraParameters();
                } catch (RuntimeException e2) {
                    // A parameter failure is reported, but the attach continues with orientation
                    // and preview.
                    mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
                }

                try {
                    setCameraOritation();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                    mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                    return;
                }
                try {
                    mCamera.startPreview();
                } catch (RuntimeException e4) {
                    mHandler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + e4.toString()).sendToTarget();
                    e4.printStackTrace();
                    return;
                }

                if (mHandler != null) {
                    // Motion sensing starts 1000 ms after the preview.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
                }

                // In continuous-picture mode, the focus-move callback is registered and any single
                // autofocus is cancelled; isSupportContinuousFocus then switches the other focus
                // paths over.
                if (mCurrentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    setContinuousFocus();
                    cancelAutoFocus();
                    isSupportContinuousFocus = true;
                }

                // The view draws nothing itself; the preview fills the surface.
                setWillNotDraw(true);

                if (mCameraStatusCallback != null) {
                    mCameraStatusCallback.onCameraOpenComplete();
                }


                try {
                    if (mCamera != null) {
                        // One frame buffer of width * height * bits per pixel / 8 bytes is queued;
                        // for 1920x1080 in a 12-bit format that is 3,110,400 bytes. Memory or
                        // runtime errors here only skip the brightness check.
                        mCamera.setPreviewCallbackWithBuffer(this);
                        previewBuffer = new byte[mPreviewSize.width * mPreviewSize.height
                                * ImageFormat.getBitsPerPixel(mCamera.getParameters().getPreviewFormat()) / 8];
                        mCamera.addCallbackBuffer(previewBuffer);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // Brightness is measured only from 1000 ms after this point.
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        isLightDetectionActive = true;
                    }
                }, 1000);
                // Without continuous focus, a first autofocus run starts at the view center.
                if (!isSupportContinuousFocus) {
                    handleTouchFocus(getWidth() / 2, getHeight() / 2);
                }
                isCameraAttached = true;
            }
        }
    }

    /**
     * Toggles between off and torch: off becomes torch, and any other stored mode becomes off. The
     * stored mode changes only after the camera accepts it. Turning the torch on clears the
     * low-light flag so a later dark frame is reported again.
     */
    public void changeFlashMode() {
        String flashMode = Camera.Parameters.FLASH_MODE_OFF;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26545, new Class[0], Void.TYPE).isSupported) {
            try {
                if (mCamera != null) {
                    if (TextUtils.equals(mCurrentFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                        flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    }
                    Camera.Parameters param = mCamera.getParameters();
                    param.setFlashMode(flashMode);
                    mCamera.setParameters(param);
                    mCurrentFlashMode = flashMode;
                    if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_TORCH)) {
                        isLightLow = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null focus and metering areas hand area choice back to the driver. Parameters are committed
     * only if at least one kind of area is supported, and an open camera is required.
     */
    public void clearFocusAreas() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26554, new Class[0], Void.TYPE).isSupported) {
            boolean needSetParam = false;
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(null);
                needSetParam = true;
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(null);
                needSetParam = true;
            }

            if (needSetParam) {
                // set camera parameters
                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    log.e("set parameters failed: " + e.toString());
                    return;
                }
            }
        }
    }

    /**
     * Stops the preview, releases the camera through CameraPreOpener unless it is already
     * released, nulls mCamera and stops the motion sensor. In the multi-window mode it returns at
     * once unless this view's activity is on top, so the camera stays in use. The pending
     * open-failure message is removed first, because handling it calls closeCamera again.
     */
    public void closeCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26536, new Class[0], Void.TYPE).isSupported) {
            if (MultiWindowUtil.isMagicWindow()) {
                // if activity is no longer showed on magic window,
                // it's allowed to close camera. Otherwise, keep using it.
                if (BaseAppManager.getTopActivity3() != getContext()) {
                    return;
                }
            }
            log.d("close camera!");
            mHandler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
            try {
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    // The camera is released through CameraPreOpener only if it is not already
                    // released. Clearing mCamera makes the other paths treat the camera as closed.
                    if (!CameraPreOpener.getInstance().isReleased()) {
                        CameraPreOpener.getInstance().releaseCamera();
                    }
                    mCamera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // stop change position sensor
            try {
                if (mMotionSensor != null) {
                    mMotionSensor.stop();
                    mMotionSensor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCurrentFlashMode() {
        return mCurrentFlashMode;
    }

    public int getDisplayOritation() {
        return displayOritation;
    }

    public Camera.Size getPictureSize() {
        return mPicSize;
    }

    public SensorProvider getSensorProvider() {
        return mSensorProvider;
    }

    /**
     * Stores the mode list and picks the starting mode: the first of one or two modes, or the
     * second of three or more. A null or empty list leaves modeType unchanged.
     */
    public void initModes(int... modes) {
        this.modes = modes;
        if (modes != null && modes.length > 0) {
            if (modes.length < 3) {
                this.modeType = modes[0];
            } else {
                this.modeType = modes[1];
            }
        }
    }

    public boolean isDeviceSupportAutoFocus() {
        return isSupportAutoFocus;
    }

    public boolean isDeviceSupportManulFocus() {
        return isSupportFocusArea;
    }

    /**
     * Ends a focus run, whether from the driver or from the timeout message, so the timeout is
     * removed first. Success records the time, resets the failure count and shoots if a capture is
     * waiting. Failure cancels a waiting capture with onFocusFailed, counts the failure and
     * schedules the clear after 1000 ms. In continuous mode, continuous focus is restored after
     * each single run.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, 26560, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            if (mHandler != null) {
                mHandler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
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
                    if (mCameraStatusCallback != null) {
                        mCameraStatusCallback.onFocusFailed();
                    }
                }

                currentFocusStatus = FOCUS_STATUS_FAILED;
                focusFailedNum++;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
                }
            }

            if (isSupportContinuousFocus) {
                setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                setContinuousFocus();
                cancelAutoFocus();
            }

            if (focusCallback != null) {
                focusCallback.onFocusEnd(mAutoFocusPoint.x, mAutoFocusPoint.y, success);
            }
        }
    }

    /**
     * Continuous focus reports its progress here. Moving sets FOCUSING, and stopping sets FOCUSED
     * and refreshes focusTime so that takePicture can shoot without waiting.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (start ? 1 : 0)), camera}, this, changeQuickRedirect, false, 26543, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        if (start) {
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
        }
    }

    /**
     * Device motion discards the focus result unless a capture is running or continuous focus is
     * in charge; the listener is told that focus was cancelled.
     */
    @Override
    public void onDeviceAccelerate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26562, new Class[0], Void.TYPE).isSupported && !isTakingPicture && !isSupportContinuousFocus) {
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

    /**
     * When the device settles and the status is UNFOCUS, an autofocus run starts at the view
     * center; touch areas are cleared first so the driver picks the region. Three failed runs in a
     * row are reported through onFocusFailed before the next attempt.
     */
    @Override
    public void onDeviceDecelerate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26563, new Class[0], Void.TYPE).isSupported) {
            // if taking picture, using continuous focus or auto focus is unsupported, ignore focus event.
            if (isTakingPicture || isSupportContinuousFocus || !isSupportAutoFocus) {
                return;
            }

            if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
                if (mCameraStatusCallback != null) {
                    mCameraStatusCallback.onFocusFailed();
                }
                focusFailedNum = 0;
            }
            try {
                if (mCamera != null && currentFocusStatus == FOCUS_STATUS_UNFOCUS) {
                    log.d("start focus");
                    if (isSupportFocusArea) {
                        clearFocusAreas();
                    }
                    currentFocusStatus = FOCUS_STATUS_FOCUSING;
                    mAutoFocusPoint.x = getWidth() / 2;
                    mAutoFocusPoint.y = getHeight() / 2;
                    cancelAutoFocus();
                    mCamera.autoFocus(this);
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    }
                    if (focusCallback != null) {
                        focusCallback.onFocusStart(true, getWidth() / 2, getHeight() / 2);
                    }
                }
            } catch (RuntimeException e) {
                // A driver refusal finishes the run at once through the timeout message, rather
                // than after 6000 ms.
                mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }

    /**
     * Converts a device orientation in degrees into the JPEG rotation used by doTakePicture. The
     * work runs as a TaskExecutor2 background task, and post stores the result. An input of -1 is
     * ignored, as are results of 360 or more.
     */
    public void onOrientationChanged(final int orientation) {
        if (!PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 26544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && orientation != -1) {
            TaskExecutor2.startTask(new TaskExecutor2.BackgroundTask() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void post(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26573, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        post((Integer) o);
                    }
                }

                @Override
                public Object work() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26574, new Class[0], Object.class);
                    return proxyResult.isSupported ? proxyResult.result : computeOrientation();
                }

                public void post(Integer result) {
                    // Only values below 360 replace pictureOritation, so the 365 returned on error
                    // is dropped.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 26572, new Class[]{Integer.class}, Void.TYPE).isSupported && result.intValue() < 360 && result.intValue() != pictureOritation) {
                        pictureOritation = result;
                    }
                }

                public Integer computeOrientation() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26571, new Class[0], Integer.class);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    int oritation;
                    try {
                        int orientation2 = orientation;
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(CAMERA_ID, info);
                        // Rounds to the nearest quarter turn: 100 becomes (145 / 90) * 90 = 90,
                        // and 350 becomes 360. For a back camera mounted at 90, 100 gives (90 +
                        // 90) % 360 = 180 and 350 gives (90 + 360) % 360 = 90. The front camera
                        // subtracts the rotation instead.
                        int rotation = ((orientation2 + 45) / 90) * 90;
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            oritation = (info.orientation - rotation + 360) % 360;
                        } else {
                            // A back camera that reports 0 is treated as mounted at 90.
                            info.orientation = info.orientation == 0 ? 90 : info.orientation;
                            oritation = (info.orientation + rotation) % 360;
                        }
                        return Integer.valueOf(oritation);
                    } catch (Exception e) {
                        StatisticsBase.onNlogStatEvent("CAMERA_PREVIEW_NEW_ROTATION", "param", e.getMessage());
                        // out of range, ignored by post()
                        return Integer.valueOf(365);
                    }

                }
            });
        }
    }

    /**
     * Resets focus state and flash so the next attach starts unfocused with the flash off, clears
     * isCameraAttached so the view can attach again, and closes the camera.
     */
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26558, new Class[0], Void.TYPE).isSupported) {
            log.d("camera on pause");
            currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
            isCameraAttached = false;
            closeCamera();
        }
    }

    /**
     * Forwards the sensor's level angles to the listener unchanged.
     */
    @Override
    public void onPhoneLevel(float pitch, float roll, float azimuth) {
        if (PatchProxy.proxy(new Object[]{new Float(pitch), new Float(roll), new Float(azimuth)}, this, changeQuickRedirect, false, 26564, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPhoneLevelCallback != null) {
            mPhoneLevelCallback.onPhoneLevel(pitch, roll, azimuth);
        }
    }

    /**
     * The single buffer queued for frame callbacks; each frame is handed back with
     * addCallbackBuffer so the camera can deliver the next one into it.
     */
    byte[] previewBuffer;

    /**
     * Estimates brightness from the first width * height bytes of a frame and reports crossings of
     * 70 as low light starting or ending. The buffer is returned to the camera after each frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 26529, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            if (!isLightDetectionActive) {
                camera.addCallbackBuffer(previewBuffer);
                return;
            }
            if (data != null && mPreviewSize != null) {
                // Sampling step of width / 100, about 100 samples per row. For width 1920 the step
                // is 19.2, and i is truncated after each addition (0, 19, 38 and so on). sum /
                // count is roughly the sampled mean divided by step, so multiplying by step brings
                // it back to a 0-255 brightness.
                float step = mPreviewSize.width / 100f;
                int sum = 0;
                int count = mPreviewSize.width * mPreviewSize.height;
                int fetch_max = Math.min(count, data.length);
                for (int i = 0; i < fetch_max; i += step) {
                    sum += data[i] & 0xFF;
                }
                int brightness = (int) ((sum / count) * step);
                // Going dark posts MESSAGE_ON_LIGHT_LOW once, unless one is already queued;
                // isLightLow keeps further dark frames quiet.
                if (brightness < 70 && !isLightLow) {
                    isLightLow = true;
                    if (!this.mHandler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                        this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(MESSAGE_ON_LIGHT_LOW), 0);
                    }
                } else if (brightness >= 70 && isLightLow) {
                    // Coming back to 70 or above cancels a queued low-light message and reports
                    // normal light directly.
                    isLightLow = false;
                    if (this.mHandler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                        this.mHandler.removeMessages(MESSAGE_ON_LIGHT_LOW);
                    }
                    if (mCameraStatusCallback != null) {
                        mCameraStatusCallback.onCameraLightChange(false);
                    }
                }
                camera.addCallbackBuffer(previewBuffer);
            }
        }
    }

    /**
     * Opens the camera unless the permission dialog has marked it as denied.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26557, new Class[0], Void.TYPE).isSupported) {
            log.d("camera on resume");
            if (!permissionDenied) {
                openCamera();
            }
        }
    }

    /**
     * Passes each event to the pinch detector, then handles one-finger gestures. A horizontal drag
     * beyond the touch slop moves modeType one step: a left drag to the next mode, a right drag to
     * the previous one. Lifting the finger focuses at that point unless the gesture was a pinch or
     * a mode swipe. Exceptions fall through to the superclass handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26547, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (this.scaleGestureDetector != null) {
                this.scaleGestureDetector.onTouchEvent(event);
            }
            // touch mode; only one touched
            int count = event.getPointerCount();
            // A second finger marks the gesture as multitouch, so its final lift does not focus.
            if (count != 1) {
                isMultitouch = true;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                hasMoveChangedMode = false;
                if (isMultitouch) {
                    return true;
                }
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
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Mode swipes need at least two modes, and a mainly vertical drag changes
                    // nothing.
                    if (modes.length > 1) {
                        isMultitouch = false;
                        int dy = (int) Math.abs(event.getY() - downY);
                        int dx = (int) Math.abs(event.getX() - downX);
                        if (dy < dx) {
                            if (dx > mTouchSlop) {
                                // Only the first qualifying move of a gesture changes the mode;
                                // later moves still mark the gesture as a swipe so the lift does
                                // not focus.
                                if (!hasMoveChangedMode) {
                                    int subMode = 0;
                                    if (event.getX() - downX < 0f) {
                                        subMode = getNextMode(1);
                                    } else {
                                        subMode = getNextMode(-1);
                                    }
                                    if (subMode != modeType) {
                                        hasMoveChangedMode = true;
                                        modeType = subMode;
                                    }
                                }
                                isChangeSearchMode = true;
                            }
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Attaches again to a camera that is already open, for example after the preview has stopped
     * on a captured frame.
     */
    public void reAttachWithCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26534, new Class[0], Void.TYPE).isSupported) {
            isCameraAttached = false;
            attachWithCamera();
        }
    }

    /**
     * Full restart: the camera is closed, then opened again unless permission was denied.
     */
    public void resetCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26559, new Class[0], Void.TYPE).isSupported) {
            isCameraAttached = false;
            closeCamera();
            if (!permissionDenied) {
                openCamera();
            }
        }
    }

    /**
     * Turns a pinch scale into a zoom index: the current ratio times the scale, snapped to a
     * listed ratio in the pinch direction. With ratios 100, 120, 150, 200 at index 1, scale 1.3
     * gives 1.56 and picks 200 (index 3); scale 0.9 from index 2 gives 1.35 and picks 120 (index
     * 1). Results at or below 1x go to index 0, results at or above the top ratio go to the
     * maximum, and if nothing matches the index stays.
     */
    public void scaleZoom(float scale) {
        if (!PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 26551, new Class[]{Float.TYPE}, Void.TYPE).isSupported && mCamera != null && has_zoom) {
            float new_zoom = (zoom_ratios.get(zoom_factor) / 100.0f) * scale;
            int new_factor = zoom_factor;
            if (new_zoom <= 1.0f) {
                new_factor = 0;
            } else if (new_zoom >= zoom_ratios.get(max_zoom_factor) / 100.0f) {
                new_factor = max_zoom_factor;
            } else {
                float timmer = 0;
                if (scale > 1.0f) {
                    for (int i = zoom_factor; i < zoom_ratios.size(); i++) {
                        timmer = zoom_ratios.get(i) / 100.0f;
                        if (timmer >= new_zoom) {
                            new_factor = i;
                            break;
                        }
                    }
                } else {
                    for (int i = zoom_factor; i >= 0; i--) {
                        timmer = zoom_ratios.get(i) / 100.0f;
                        if (timmer <= new_zoom) {
                            new_factor = i;
                            break;
                        }
                    }
                }
            }
            zoomTo(new_factor);
        }
    }

    public void setCameraSearchModeCallback(Marker callback) {
        cameraSearchModeCallback = callback;
    }

    public void setCameraStatusCallback(CameraStatusCallback callback) {
        mCameraStatusCallback = callback;
    }

    public void setFocusCallback(FocusCallback callback) {
        focusCallback = callback;
    }

    /**
     * An external mode change sets isChangeSearchMode when the mode actually differs, which
     * suppresses tap focus for a gesture in progress; the next finger down resets it.
     */
    public void setModeType(int modeType) {
        this.isChangeSearchMode = modeType != this.modeType;
        this.modeType = modeType;
    }

    public void setPermissionUrl(String url) {
        this.permissionUrl = url;
    }

    public void setPhoneLevelCallback(PhoneLevelListener callback) {
        mPhoneLevelCallback = callback;
    }

    /**
     * Must be set before capture, or the JPEG is not written.
     */
    public void setPhotoPath(String path) {
        PHOTO_PATH = path;
    }

    public void setPictreTakenCallback(TakePictureCallback callback) {
        takePictureCallback = callback;
    }

    /**
     * 显示获取相机权限失败的dialog
     */
    public void showCameraPermissionFailedDialog() {
        // Shows a dialog about the missing camera permission that cannot be cancelled or dismissed
        // by an outside touch. The left button finishes the activity. The right button only clears
        // permissionDenied, so the next onResume or resetCamera opens the camera again. It acts
        // only when the context is an Activity.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26530, new Class[0], Void.TYPE).isSupported && this.mContext instanceof Activity) {
            permissionDenied = true;
            final Activity a = (Activity) this.mContext;
            String mess = "获取相机权限失败，\r\n请前往系统设置允许示例学习使用相机";
            MessageDialogBuilder builder = dialogUtil.messageDialog(a);
            builder.title("温馨提示").message(mess).leftButton("取消").rightButton("去设置").cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.clickListener(new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26565, new Class[0], Void.TYPE).isSupported) {
                        a.finish();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26566, new Class[0], Void.TYPE).isSupported) {
                        permissionDenied = false;
                    }
                }
            });
            // The dialog is skipped for a finishing activity, and a window token error on show is
            // ignored.
            if (a != null && !a.isFinishing()) {
                try {
                    builder.show();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
    }

    /**
     * Covers the case where the camera opened before the surface was ready.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surFaceHolder, int format, int width, int height) {
        if (!PatchProxy.proxy(new Object[]{surFaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 26533, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && mCamera != null && isSurfaceCreated) {
            attachWithCamera();
        }
    }

    /**
     * Only records that the surface exists; attaching waits for surfaceChanged or the open-success
     * message.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surFaceHolder) {
        if (!PatchProxy.proxy(new Object[]{surFaceHolder}, this, changeQuickRedirect, false, 26532, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            log.d("surface on created");
            isSurfaceCreated = true;
        }
    }

    /**
     * Closes the camera once its surface is gone; if closing throws, the activity is finished.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surFaceHolder) {
        if (!PatchProxy.proxy(new Object[]{surFaceHolder}, this, changeQuickRedirect, false, 26546, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            try {
                isSurfaceCreated = false;
                isCameraAttached = false;
                closeCamera();
            } catch (Exception e) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Starts a capture unless one is already running. When autofocus is available without
     * continuous focus and the last focus result is missing or older than 2000 ms, a new auto-mode
     * focus run starts and the shot follows in onAutoFocus. A focus run that is already in
     * progress is simply waited for. In every other case the picture is taken at once.
     */
    public synchronized void takePicture(boolean fixPicturePortraint) {
        if (!PatchProxy.proxy(new Object[]{new Byte(fixPicturePortraint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26555, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.fixPicturePortraint = fixPicturePortraint;
            autoFocusTakePic = true;
            try {
                // Ignored while a capture is in progress, though the two flags above are still
                // updated.
                if (isTakingPicture) {
                    return;
                }
                isTakingPicture = true;
                // check if support auto focus in this phone
                if (isSupportAutoFocus) {
                    if (!isSupportContinuousFocus && (currentFocusStatus != FOCUS_STATUS_FOCUSED || (System.currentTimeMillis() - focusTime >= FOCUS_VALID_TIME))) {
                        if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                            cancelAutoFocus();
                            Camera.Parameters parameters = mCamera.getParameters();
                            setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
                            mCamera.setParameters(parameters);
                            currentFocusStatus = FOCUS_STATUS_FOCUSING;
                            mCamera.autoFocus(this);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                        }
                    } else {
                        autoFocusTakePic = false;
                        doTakePicture();
                    }
                } else {
                    doTakePicture();
                }
            } catch (Exception e2) {
                // On an exception, the capture flag is reset and the shot is attempted directly,
                // without focus.
                isTakingPicture = false;
                log.d("take picture fail: " + e2.toString());
                doTakePicture();
            }
        }
    }

    /**
     * Take zoom to the indicated value.
     *
     * @param new_zoom_factor
     *            新缩放比例
     */
    public void zoomTo(final int new_zoom_factor) {
        // Clamps the index into 0..max_zoom_factor and applies it only when it differs from the
        // current one and the camera reports zoom support; with a maximum of 30, 45 becomes 30 and
        // -2 becomes 0. zoom_factor changes only if the camera accepts the value. Either way,
        // focus areas are cleared, the listener receives onFocusCancle and the status returns to
        // UNFOCUS, so motion-triggered focus can run again.
        if (!PatchProxy.proxy(new Object[]{new Integer(new_zoom_factor)}, this, changeQuickRedirect, false, 26552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int new_zoom_factor2 = new_zoom_factor;
            if (new_zoom_factor2 < 0) {
                new_zoom_factor2 = 0;
            }
            if (new_zoom_factor2 > max_zoom_factor) {
                new_zoom_factor2 = max_zoom_factor;
            }
            if (new_zoom_factor2 != zoom_factor && mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.isZoomSupported()) {
                    parameters.setZoom(new_zoom_factor2);
                    try {
                        mCamera.setParameters(parameters);
                        zoom_factor = new_zoom_factor2;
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
    }

    /**
     * Pinch listener created in attachWithCamera. While a camera with zoom is open, each scale
     * step goes to scaleZoom, and the event is always reported as consumed.
     */
    public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ZoomGestureListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 26577, new Class[]{ScaleGestureDetector.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (mCamera != null && has_zoom) {
                scaleZoom(detector.getScaleFactor());
            }
            return true;
        }
    }
}
