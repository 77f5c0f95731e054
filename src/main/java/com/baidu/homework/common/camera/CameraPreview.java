/*
 * Runs a live camera preview on a SurfaceView with the legacy android.hardware.Camera API and
 * handles capture, touch and motion-driven focus, pinch zoom, torch toggling, low-light detection
 * and swipe-based mode switching. Opening is asynchronous through CameraPreOpener, and its result
 * and most camera events are routed into a Handler bound to the thread that builds the view.
 * attachWithCamera joins camera and surface only once both exist, then applies parameters,
 * orientation, preview, sensor start and the preview buffer in that order. Focus state is shared
 * by touch focus, sensor callbacks, timeout messages and takePicture, which either shoots at once
 * or lets onAutoFocus shoot. JPEG bytes are written to PHOTO_PATH on a worker and reported back
 * through the handler; onPause or surfaceDestroyed close the camera and onResume or resetCamera
 * reopen it.
 */
package com.baidu.homework.common.camera;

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
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.media.TaskExecutor2;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.camera.core.CameraPreOpener;
import com.baidu.homework.common.camera.sensor.CachedSensorProvider;
import com.baidu.homework.common.camera.sensor.ISensorProvider;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.hw.HWMultWindowMagicUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, CameraSensor.SensorInterface, Camera.AutoFocusCallback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {
    /**
     * Hook read by PatchProxy.proxy at the top of most methods here: when the returned result
     * reports isSupported, the method returns at once, with the supplied result where it has a
     * return value, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CommonLog log = CommonLog.getLog("CameraPreview");
    private static final int MIN_IMAGE_SIZE_BYTE = 96*1024;

    private Bitmap blurBitmap;

    private SurfaceHolder surfaceHolder = null;
    private Context context = null;

    /**
     * Rebuilt on every successful attach and stopped and nulled in closeCamera; it reports motion
     * and level through the SensorInterface methods below and is started one second after preview
     * begins.
     */
    CameraSensor cameraSensor = null;
    /**
     * Assigned by the open callback, cleared by closeCamera and read from handler messages, touch
     * handling and camera callbacks; volatile so a write on one thread is seen by the others.
     */
    volatile Camera camera = null;
    // sdcard路径
    String PHOTO_PATH = null;
    /**
     * Set only at the very end of a successful attachWithCamera, so any early return leaves it
     * false and a later surfaceChanged or open-success message can retry; while true,
     * attachWithCamera does nothing, so repeated surfaceChanged calls do not restart the preview.
     */
    private boolean isCameraAttached = false;

    // 取到的是90 的整数倍，或者其等价角度270
    private int displayOritation = 0;
    // bitmap 照片旋转角度
    private int pictureOritation = 0;

    /**
     * Picked by CameraSetting.getPictureSize from the chosen preview size each time parameters are
     * applied.
     */
    Camera.Size pictureSize = null;
    /**
     * Besides the camera parameter, this size drives the view's layout, the preview callback
     * buffer length and the sampling in onPreviewFrame.
     */
    private Camera.Size previewSize;
    // 是否调用过openCamera
    private boolean isCallOpenCamera = false;

    CameraInterface.FocusCallback focusCallback = null;
    /**
     * Must be set before takePicture, since doTakePicture calls onShutter on it without a null
     * check; the other callbacks are checked for null at every use.
     */
    CameraInterface.TakePictureCallback takePictureCallback = null;
    CameraInterface.CameraStatusCallback cameraStatusCallback = null;
    CameraInterface.CameraSearchModeCallback cameraSearchModeCallback = null;
    CameraInterface.PhoneLevelCallback phoneLevelCallback = null;

    /**
     * Created in attachWithCamera, so pinch gestures are ignored until the camera is first
     * attached.
     */
    private ScaleGestureDetector scaleGestureDetector = null;
    /**
     * Becomes null when the camera lists no flash modes, and is reset to OFF by onPause so each
     * reopen starts with the flash off.
     */
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Switched to continuous-picture by setCameraParameters when supported; attachWithCamera reads
     * it to decide whether to enable the focus-move callback.
     */
    private String currentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;

    /**
     * Swipe-selectable mode list set by initModes; modeType holds the current entry and is moved
     * one step at a time through getNextMode.
     */
    private int modes[];
    private int modeType;
    /**
     * Taken from the open result and passed to Camera.getCameraInfo wherever the lens facing or
     * mounting angle is needed.
     */
    int CAMERA_ID = 0;

    PhotoUtils.PhotoId photoId;


    /**
     * States of currentFocusStatus: UNFOCUS lets a motion-stop start a focus, FOCUSING blocks a
     * second focus in takePicture, FOCUSED within 2000 ms of focusTime lets takePicture shoot at
     * once, and FAILED is turned back into UNFOCUS one second later by MESSAGE_ON_FOCUS_CLEAR.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;

    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    /**
     * Focus point in view pixels, passed to focusCallback at the start and end of each focus.
     */
    private Point focusPoint = new Point(0, 0);
    /**
     * Wall-clock millis of the last successful focus; takePicture compares it with the current
     * time to see whether the focus is still fresh.
     */
    long focusTime = 0;
    // 聚焦有效时间 ms
    private final int FOCUS_VALID_TIME = 2000;
    // 聚焦超时时间 ms
    private final long MANUL_FOCUS_DELAY = 6000;
    // 屏幕向下抖动触发autoFocus 失败累加
    private int focusFailedNum = 0;
    // 最多允许三次失败
    private int MAX_FOCUS_FAILED_NUM = 3;
    /**
     * True when the camera reports at least one focus area; gates the focus-area step in
     * setFocusArea and the clear in onDeviceDecelerate.
     */
    private boolean isSupportFocusArea = false;
    /**
     * Cleared by setFocus when the driver keeps a different focus mode than the one asked for, and
     * never set back to true in this class; once false, takePicture shoots without focusing and
     * touch and motion focus are skipped.
     */
    private boolean isSupportAutoFocus = true;
    /**
     * Set in attachWithCamera when continuous-picture focus is active; with it true, takePicture
     * does not wait for a focus and motion callbacks leave focus alone.
     */
    private boolean isSupportContinuousFocus = false;

    /**
     * zoom_factor is an index into zoom_ratios, not a ratio, and max_zoom_factor is the highest
     * index; the ratios are read as hundredths, so an entry of 150 means 1.5x.
     */
    boolean has_zoom = false;
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    private List<Integer> zoom_ratios = null;
    /**
     * Set when a gesture has more than one pointer so the final ACTION_UP does not trigger a tap
     * focus; reset on ACTION_DOWN.
     */
    private boolean isMultitouch = false;

    /**
     * Set when the permission dialog is shown, which stops onResume and resetCamera from reopening
     * the camera until the dialog's right button clears it.
     */
    private boolean permissionDenied;

    private String permissionUrl;

    /**
     * Codes for the handler messages; each delayed one is removed by code elsewhere so a stale
     * timeout or failure does not fire after the state has moved on.
     */
    private final int MESSAGE_ON_PICTURE_TAKEN = 0;
    private final int MESSAGE_ON_FOCUS_CALLBACK = 1;
    private final int MESSAGE_ON_FOCUS_CLEAR = 2;
    private final int MESSAGE_ON_SDCARD_ERROR = 3;
    private final int MESSAGE_ON_START_SENSOR = 4;
    private final int MESSAGE_ON_CAMERA_OPEN_SUCCESS = 5;
    private final int MESSAGE_ON_CAMERA_OPEN_FAIL = 6;
    private final int MESSAGE_ON_LIGHT_LOW = 7;
    // 是否正在拍照
    boolean isTakingPicture = false;
    /**
     * When true, a successful onAutoFocus goes on to shoot; takePicture sets it and clears it when
     * it can shoot without a new focus.
     */
    private boolean autoFocusTakePic = false;
    // 因为特殊原因，需要旋转角度为90.的照片
    private boolean fixPicturePortraint;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; attachWithCamera needs it because
     * setPreviewDisplay requires a live surface.
     */
    boolean isSurfaceCreated = false;

    /**
     * Edge flag, so the low-light and light-restored callbacks fire once per change rather than on
     * every frame.
     */
    private boolean isLightLow = false;
    /**
     * Turned on one second after attach; until then onPreviewFrame only hands the buffer back
     * without measuring brightness.
     */
    boolean isLightDetectionActive = false;
    // 相机权限获取失败的提示弹窗
    private SheetDialogFactory dialogUtil = new SheetDialogFactory();

    /**
     * Single reusable buffer given to the camera with addCallbackBuffer; onPreviewFrame must give
     * it back after each frame or no further frames arrive.
     */
    byte[] previewBuffer;
    /**
     * Platform touch slop in pixels; a horizontal move must exceed it before a swipe counts as a
     * mode change.
     */
    private int mTouchSlop = 0;
    /**
     * Funnels camera-open results, capture results, focus timeouts and light changes into one
     * thread, so listeners and most state changes run on the view's thread.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5689, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Reached after the JPEG file is written: tells the listener, freezes the preview
                // and allows another capture.
                case MESSAGE_ON_PICTURE_TAKEN:
                    if (camera != null) {
                        try {
                            if (takePictureCallback != null) {
                                takePictureCallback.onPictureTaken();
                            }
                            if (camera != null) {
                                // The preview stays stopped until reAttachWithCamera or
                                // resetCamera run attachWithCamera again, which calls
                                // startPreview.
                                camera.stopPreview();
                            }
                            isTakingPicture = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Focus timeout posted 6000 ms after autoFocus; if the driver has not answered by
                // then, the focus is ended as a failure through onAutoFocus(false).
                case MESSAGE_ON_FOCUS_CALLBACK:
                    log.d("focus end by hanlder");
                    if (currentFocusStatus == FOCUS_STATUS_FOCUSING) {
                        if (camera != null) {
                            onAutoFocus(false, camera);
                        }
                    }
                    break;
                // Posted one second after a failed focus so onDeviceDecelerate, which only starts
                // from UNFOCUS, can try again.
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
                // Delayed one second after preview start; the sensor starts only if the device
                // provides it.
                case MESSAGE_ON_START_SENSOR:

                    if (cameraSensor != null && cameraSensor.sensorAvailable()) {
                        cameraSensor.start();
                    }
                    break;
                // The surface may not exist yet; in that case surfaceChanged attaches once it
                // does.
                case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                    if (isSurfaceCreated) {
                        attachWithCamera();
                    }
                    break;
                // 相机打开不正常时执行
                case MESSAGE_ON_CAMERA_OPEN_FAIL:
                    closeCamera(); // 关闭相机
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraOpenFailed((String) msg.obj);
                    }
                    break;
                // No break here, so this case continues into default, which does nothing.
                case MESSAGE_ON_LIGHT_LOW:
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraLightChange(true);
                    }
                default:
                    break;
            }
        }

    };
    /**
     * Receives the JPEG bytes from camera.takePicture and saves them to PHOTO_PATH; with
     * PHOTO_PATH null the bytes are not used.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 5694, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                return;
            }
            // Empty data is routed through the open-failure path, which closes the camera and
            // reports the message to cameraStatusCallback.
            if (data == null || data.length <= 0) {
                StatisticsBase.onNlogStatEvent("LIVE_CAMERA_TAKE_DATA_NULL");
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                return;
            }
            if (PHOTO_PATH != null) {
                // 存储空间不足
                if (FileUtils.getFreeSpace(BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(null)) < data.length) {
                    // Cleared here because no save will run; otherwise the handler clears it after
                    // a successful write.
                    isTakingPicture = false;
                    handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                    return;
                }
                // The write runs off the callback thread; both outcomes are reported back through
                // the handler, so listeners are called on the handler's thread.
                TaskUtils.doRapidWork(new Worker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5695, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (FileUtils.writeFile(PHOTO_PATH, data)) {
                            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
                            return;
                        }
                        // A failed write is treated like a camera failure: the camera is closed
                        // and onCameraOpenFailed receives the text.
                        handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
                        StatisticsBase.onNlogStatEvent("LIVE_PHOTO_FILE_SAVE_FAIL");
                    }
                });
            }
        }
    };
    private final ISensorProvider mSensorProvider;

    /**
     * Registers this view as its own surface callback, so surfaceCreated, surfaceChanged and
     * surfaceDestroyed drive attaching and closing.
     */
    public CameraPreview(Context context, PhotoUtils.PhotoId photoId) {
        super(context);
        this.context = context;
        mSensorProvider = new CachedSensorProvider(context);
        this.photoId = photoId;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Keeps the screen on while the surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mTouchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    // 转换坐标系
    private Matrix calculateCameraToPreviewMatrix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5668, new Class[0], Matrix.class);
        if (result.isSupported) {
            return (Matrix) result.result;
        }
        Matrix matrix = new Matrix();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.CAMERA_ID, cameraInfo);
        // 镜头方向和预览图像水平翻转
        matrix.setScale(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1.0f : 1.0f, 1.0f);
        // Order matters: mirror for a front lens, rotate by the display angle, scale the 2000-unit
        // span to the view size, then move the origin to the view centre. On a 1080x1920 view at
        // 90 degrees, driver point (0,0) lands at pixel (540,960).
        matrix.postRotate(this.displayOritation);
        matrix.postScale(((float) getWidth()) / 2000.0f, ((float) getHeight()) / 2000.0f);
        matrix.postTranslate(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        return matrix;
    }

    /**
     * Exceptions are printed and dropped, so callers can cancel freely before starting a new
     * focus.
     */
    private void cancelAutoFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.camera != null) {
                this.camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * taking picture after auto focus is done
     */
    private synchronized void doTakePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePictureCallback.onShutter();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Landscape output is 180 only when the display is turned 180, otherwise 0; portrait
            // uses 90 when takePicture asked for it and otherwise the angle last computed by
            // onOrientationChanged.
            if (CameraSetting.isLandscape()) {
                parameters.setRotation(this.displayOritation == 180 ? 180 : 0);
            } else {
                parameters.setRotation(this.fixPicturePortraint ? 90 : this.pictureOritation);
            }
            camera.setParameters(parameters);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.CAMERA_ID, cameraInfo);
            // NoSuchFieldError is caught because canDisableShutterSound is absent on older
            // platform levels.
            try {
                if (cameraInfo.canDisableShutterSound) {
                    camera.enableShutterSound(false);
                }
            } catch (NoSuchFieldError e) {
                log.e("shut down sound fail: " + e.toString());
            }
            // For one device model matched by Build.MODEL, the flash is forced off before capture.
            if ("SM-N9002".equals(Build.MODEL)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
            // All three preview callbacks are cleared so onPreviewFrame stops receiving frames
            // during and after the capture.
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e2) {
            isTakingPicture = false;
            log.e("take picture fail: " + e2.toString());
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", new String[]{"err", e2.toString()});
        }
    }

    /***
     * @param x 焦点或镜头放大倍数的中心点
     * @param y 焦点或镜头放大倍数的中心点
     * @return 转换到相机坐标系后的对焦区域
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5669, new Class[]{Float.TYPE, Float.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        float[] mTempPts = {x, y};
        Matrix matrix = calculateCameraToPreviewMatrix();
        Matrix matrix2 = new Matrix();
        matrix.invert(matrix2); // 坐标系转换
        matrix2.mapPoints(mTempPts); // 转换出点在另一个坐标系（相机坐标系）的坐标

        float tempX = mTempPts[0];
        float tempY = mTempPts[1];

        //renderer needs a rectangle
        int alength = 50;
        Rect area = new Rect();
        area.left = (int) tempX - alength;
        area.right = (int) tempX + alength;
        area.top = (int) tempY - alength;
        area.bottom = (int) tempY + alength;

        // 校正，如果超出范围
        if (area.left < -1000) {
            // Clamping shifts the square rather than shrinking it, so it stays 2 * alength wide
            // and inside -1000..1000.
            area.left = -1000;
            area.right = -1000 + 2 * alength;
        } else if (area.right > 1000) {
            area.right = 1000;
            area.left = 1000 - 2 * alength;
        }
        if (area.top < -1000) {
            area.top = -1000;
            area.bottom = -1000 + 2 * alength;
        } else if (area.bottom > 1000) {
            area.bottom = 1000;
            area.top = 1000 - 2 * alength;
        }
        ArrayList<Camera.Area> areas = new ArrayList<Camera.Area>();
        // One area at weight 1000, the highest weight the Camera API accepts.
        areas.add(new Camera.Area(area, 1000));
        return areas;
    }

    /**
     * Steps through modes from the current modeType and clamps at both ends. With modes {A,B,C}
     * and modeType B, direct 1 gives C and -1 gives A; from C, 1 gives C again. A modeType not in
     * the list yields modes[0], and null modes yields 0.
     */
    private int getNextMode(int direct) {
        if (this.modes == null) {
            return 0;
        }
        int i = 0;
        while (i < this.modes.length && this.modes[i] != this.modeType) {
            i++;
        }
        if (this.modes.length > 1) {
            // 当前模式不在列表中时取第一个
            int newIndex = i < this.modes.length ? direct + i : 0;
            // Clamping means a swipe past the first or last mode keeps that mode, which
            // onTouchEvent reads as no change.
            if (newIndex < 0) {
                newIndex = 0;
            }
            if (newIndex > this.modes.length - 1) {
                newIndex = this.modes.length - 1;
            }
            return this.modes[newIndex];
        } else {
            return this.modeType;
        }
    }

    /**
     * Combines the display rotation with the lens mounting angle to get the angle for
     * setDisplayOrientation, or -1 when camera info or the display cannot be read.
     */
    private int getPreviewOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5657, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 根据屏幕旋转角度和摄像头安装角度计算预览方向
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.CAMERA_ID, cameraInfo);
            Display defaultDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            int degrees = 0;
            switch (rotation) {
                case 0:
                    degrees = 0;
                    break;
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
            }
            // A front lens also mirrors, so the sum is subtracted from 360: mounting 270 with
            // display 0 gives (360 - 270) % 360 = 90.
            if (cameraInfo.facing == 1) {
                return ((360 - ((cameraInfo.orientation + degrees) % 360)) % 360);
            }
            // Back lens: mounting 90 with display rotation 1 (90 degrees) gives (90 - 90 + 360) %
            // 360 = 0.
            return (((cameraInfo.orientation - degrees) + 360) % 360);
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }

    /***
     * focus on the touched point.
     *
     * @param x
     * @param y
     */
    private void handleTouchFocus(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 5667, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.isSupportAutoFocus) {
            this.focusPoint.x = x;
            this.focusPoint.y = y;
            log.d("x: " + this.focusPoint.x + "  y:" + this.focusPoint.y);
            try {
                // The running focus is cancelled before the areas change, and continuous mode is
                // swapped for auto with its move callback removed so the tap focus is not
                // overridden; onAutoFocus restores continuous mode afterwards.
                cancelAutoFocus();
                setFocusArea(x, y);
                if (this.currentFocusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                    setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    this.camera.setAutoFocusMoveCallback(null);
                }
                this.currentFocusStatus = FOCUS_STATUS_FOCUSING;
                // A pending FAILED-to-UNFOCUS reset is dropped because a new focus is starting.
                this.handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                log.d("focus start");
                this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), 6000);
                this.camera.autoFocus(this);
                if (this.focusCallback != null) {
                    this.focusCallback.onFocusStart(false, this.focusPoint.x, this.focusPoint.y);
                }
            } catch (Exception e) {
                log.e("exception: " + e.toString());
            }
        }
    }

    /***
     * normal open camera method
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity context = (Activity) getContext();
        CameraPreOpener.getInstance().openCamera(context, new ResultCallback16<CameraPreOpener.CameraBundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(final CameraPreOpener.CameraBundle result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5686, new Class[]{CameraPreOpener.CameraBundle.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Stored even when the open failed, so camera may be null here and the success
                // message is only sent when it is not.
                camera = result.camera;
                CAMERA_ID = result.cameraId;
                if (result.errorCode == 0 && result.camera != null) {
                    handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                } else {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5688, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showCameraPermissionFailedDialog();
                        }
                    });
                }
            }
        }, false);
        isCallOpenCamera = true;
    }

    /***
     * 需要在openCamera之后调用
     */
    private void setCameraOritation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5656,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On devices matched by DeviceHelper, nothing is changed while the current configuration
        // does not yet match the orientation CameraSetting asks for.
        if (DeviceHelper.isMeizu()) {
            int configOrientation = getResources().getConfiguration().orientation;
            if (CameraSetting.isPortrait() && configOrientation != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            if (CameraSetting.isLandscape() && configOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
        }
        // These parameters are only written into the local object and are not passed to
        // setParameters here; the display rotation is applied through setDisplayOrientation below.
        Camera.Parameters parameters = this.camera.getParameters();
        if (CameraSetting.isLandscape()) {
            this.displayOritation = 0;
            parameters.set("orientation", "landscape");
        } else {
            this.displayOritation = 90;
            parameters.set("orientation", "portrait");
            parameters.setRotation(90);
        }
        // -1 means the computation failed, so the 0 or 90 default set above is kept.
        int orientationResult = getPreviewOrientation();
        if (orientationResult != -1) {
            this.displayOritation = orientationResult;
        }
        this.camera.setDisplayOrientation(this.displayOritation);
    }

    /***
     * set basic camera parameters: preview size, picture size, flash mode,
     * focus mode and zoom.
     */
    private void setCameraParameters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658, new Class[0], Void.TYPE).isSupported
                || this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        this.isSupportFocusArea = parameters.getMaxNumFocusAreas() > 0;
        parameters.setPictureFormat(ImageFormat.JPEG);
        this.has_zoom = CameraSetting.isZoomSupported(parameters);
        this.max_zoom_factor = CameraSetting.getZoomMax(parameters);
        this.zoom_ratios = CameraSetting.getZoomRatios(parameters);
        this.previewSize = CameraSetting.getPreviewSize(parameters, CameraSetting.getDisplaySize(getContext()));

        if (this.previewSize != null) {
            parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Grows the view so the preview fills the screen without distortion, cropping one side.
        // Screen 1080x2340 with preview 1920x1080: 1080/2340 = 0.46 is below 1080/1920 = 0.56, so
        // height becomes 2340 and width 2340 / 1080 * 1920... more precisely 2340 / 1920 * 1080 =
        // 1316.
        if (layoutParams != null) {
            int screenH = CameraSetting.SCREEN_SIZE_EXPANSION.y;
            int screenW = CameraSetting.SCREEN_SIZE_EXPANSION.x;

            int previewH = previewSize.height;
            int previewW = previewSize.width;

            // Preview sizes are given in sensor landscape, so previewH over previewW is the
            // portrait width-to-height ratio compared with the screen's.
            if ((screenW * 1f / screenH) >= (previewH * 1f / previewW)) {
                //如果屏幕宽高比例大于预览数据宽高比例，以屏幕宽为准
                layoutParams.width = screenW;
                layoutParams.height = (int) (screenW * 1f / previewH * previewW);
            } else {
                //如果屏幕宽高比例小于预览数据宽高比例，以屏幕高为准
                layoutParams.height = screenH;
                layoutParams.width = (int) (screenH * 1f / previewW * previewH);
            }

            log.d("cameraPreview====>" + layoutParams.width + "/" + layoutParams.height);
            requestLayout();
        }
        this.pictureSize = CameraSetting.getPictureSize(parameters, this.previewSize);

        if (this.pictureSize != null) {
            try {
                parameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Output JPEG quality is fixed at 70 out of 100.
        parameters.setJpegQuality(70);
        // With no flash support, currentFlashMode becomes null so later reads can tell flash is
        // unavailable.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(this.currentFlashMode);
        } else {
            this.currentFlashMode = null;
        }

        // focus modes;
        if (CameraSetting.isSupportContiniousFocus(parameters)) {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            this.currentFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        }

        this.camera.setParameters(parameters);

        // zoomTo skips a target equal to the stored factor, so the factor is zeroed first to force
        // the saved level back onto the reopened camera; e.g. a saved factor of 5 becomes 0, then
        // zoomTo(5) applies it.
        if (this.has_zoom && this.zoom_factor != 0) {
            int oldze = this.zoom_factor;
            this.zoom_factor = 0;
            zoomTo(oldze);
        }
    }

    /**
     * Registers this view for focus-move events so onAutoFocusMoving tracks continuous focus; a
     * driver that rejects it only logs.
     */
    private void setContinuousFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.camera.setAutoFocusMoveCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /***
     * set focus mode if the camera supports it
     *
     * @param parameters
     * @param mode
     */
    private void setFocus(Camera.Parameters parameters, String mode) {
        if (PatchProxy.proxy(new Object[]{parameters, mode}, this, changeQuickRedirect, false, 5659, new Class[]{Camera.Parameters.class, String.class}, Void.TYPE).isSupported
                || parameters == null) {
            return;
        }
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
        }
        String afterSetMode = parameters.getFocusMode();
        if (afterSetMode != null && !afterSetMode.equals(mode)) {
            this.isSupportAutoFocus = false;
            StatisticsBase.onNlogStatEvent("CAMERA_NOT_SUPPORT_AUTO_FOCUS", new String[]{"info_model", Build.MODEL,
                    "modes", parameters.getSupportedFocusModes().toString()});
        }
    }

    /**
     * Focus and metering areas are applied in separate setParameters calls, so a driver rejecting
     * one still gets the other; both use the same square from getAreas.
     */
    private void setFocusArea(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 5672, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            if (this.isSupportFocusArea) {
                parameters.setFocusAreas(getAreas(x, y));
                try {
                    this.camera.setParameters(parameters);
                } catch (Exception e) {
                    log.e("set focus area fail: " + e.toString());
                }
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(getAreas(x, y));
                try {
                    this.camera.setParameters(parameters);
                } catch (Exception e2) {
                    log.e("set metering area fail: " + e2.toString());
                }
            }
        }
    }

    /**
     * Any failure is swallowed, leaving the previous mode in place.
     */
    private void setFocusMode(String mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 5680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                setFocus(parameters, mode);
                this.camera.setParameters(parameters);
            } catch (Exception e) {
            }
        }
    }

    /****
     * 链接相机，首先摄像头准备好了，并且surfaceholder 也创建成功
     */
    void attachWithCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isSurfaceCreated && this.camera != null && !this.isCameraAttached) {
            if (this.surfaceHolder != null) {
                try {
                    this.camera.setPreviewDisplay(this.surfaceHolder);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    this.handler.sendMessageDelayed(
                            this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL,
                                    "setPreviewDisplay, Permission Denied " + e.toString()), 1000);
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL,
                            "setPreviewDisplay, " + e2.toString()).sendToTarget();
                    return;
                }
                // Drops any pending failure from an earlier attempt now that the surface is bound.
                this.handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
                if (this.cameraSensor != null) {
                    try {
                        this.cameraSensor.stop();
                    } catch (Throwable th) {
                    }
                }
                // Any previous sensor is stopped first so only one keeps reporting to this view.
                this.cameraSensor = new CameraSensor(this.context, this.photoId, getSensorProvider());
                this.cameraSensor.setInterface(this);
                this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());

                try {
                    setCameraParameters();
                } catch (RuntimeException e3) {
                    this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
                    return;
                }
                try {
                    setCameraOritation();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                    this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                    return;
                }
                try {
                    // Preview starts only after parameters and orientation are set, since preview
                    // size is not meant to change while preview is running.
                    this.camera.startPreview();
                } catch (RuntimeException e5) {
                    this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + e5.toString()).sendToTarget();
                    e5.printStackTrace();
                    return;
                }
                if (this.handler != null) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
                }
                // In continuous mode the move callback is installed and any one-shot focus
                // cancelled, so the driver runs focus on its own.
                if (this.currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    setContinuousFocus();
                    cancelAutoFocus();
                    this.isSupportContinuousFocus = true;
                }
                // The view draws nothing itself; the camera pushes frames to the surface.
                setWillNotDraw(true);
                if (this.cameraStatusCallback != null) {
                    this.cameraStatusCallback.onCameraOpenComplete();
                }
                try {
                    if (this.camera != null) {
                        this.camera.setPreviewCallbackWithBuffer(this);
                        int bpp = ImageFormat.getBitsPerPixel(this.camera.getParameters()
                                .getPreviewFormat());
                        // One frame in the preview format: for a 12-bit-per-pixel format at
                        // 1920x1080 that is 1920 * 1080 * 12 / 8 = 3,110,400 bytes. Failure to
                        // allocate leaves light detection without frames but does not abort the
                        // attach.
                        this.previewBuffer = new byte[(((this.previewSize.width * this.previewSize.height) * bpp) / 8)];
                        this.camera.addCallbackBuffer(this.previewBuffer);
                    }
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                }
                // Brightness checks are delayed one second after preview start.
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        isLightDetectionActive = true;
                    }
                }, 1000);
                // Without continuous focus, a first focus is started at the view centre.
                if (!this.isSupportContinuousFocus) {
                    handleTouchFocus(getWidth() / 2, getHeight() / 2);
                }
                this.isCameraAttached = true;
            } else {
                // Reached when no SurfaceHolder exists: the camera is closed and the failure
                // reported.
                closeCamera();
                this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
            }
        }
    }

    /**
     * Toggles between OFF and TORCH: OFF turns to TORCH, any other value, including null, turns to
     * OFF.
     */
    public void changeFlashMode() {
        String flashMode = Camera.Parameters.FLASH_MODE_OFF;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.camera != null) {
                if (TextUtils.equals(this.currentFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                }
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFlashMode(flashMode);
                this.camera.setParameters(parameters);
                this.currentFlashMode = flashMode;
                // Turning the torch on clears the low-light flag, so the next dark frame raises
                // the low-light callback again.
                if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_TORCH)) {
                    this.isLightLow = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null hands area choice back to the driver; camera must be non-null when this is
     * called.
     */
    public void clearFocusAreas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        boolean somethingSet = false;
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
            somethingSet = true;
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
            somethingSet = true;
        }
        if (somethingSet) {
            try {
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                log.e("set parameters failed: " + e.toString());
            }
        }
    }

    /**
     * Stops the preview, hands the camera back to CameraPreOpener and stops the sensor; each part
     * catches its own exceptions so the sensor is stopped even if the camera step fails.
     */
    public void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the multi-window case reported by HWMultWindowMagicUtil, the camera is kept open
        // while another activity is on top.
        if (HWMultWindowMagicUtil.isHwMultiwindowMagic() && BaseApplication.getTopActivity() != getContext()) {
            return;
        }
        log.d("close camera!");
        // A pending failure message would call closeCamera again, so it is removed here.
        this.handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                // releaseCamera is only called when the pre-opener cannot pre-open; otherwise the
                // camera object is left to CameraPreOpener and only this view's reference is
                // dropped.
                if (!CameraPreOpener.getInstance().canPreOpen()) {
                    CameraPreOpener.getInstance().releaseCamera();
                }
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.cameraSensor != null) {
                this.cameraSensor.stop();
                this.cameraSensor = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public String getCurrentFlashMode() {
        return this.currentFlashMode;
    }

    public int getDisplayOritation() {
        return this.displayOritation;
    }

    public Camera.Size getPictureSize() {
        return this.pictureSize;
    }

    public ISensorProvider getSensorProvider() {
        return mSensorProvider;
    }

    /**
     * modes为null或为空时不修改modeType
     * @param modes 少于3个模式时默认取第1个，否则默认取第2个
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
        return this.isSupportAutoFocus;
    }

    /**
     * Reports focus-area support, which is what lets touch focus target a point.
     */
    public boolean isDeviceSupportManulFocus() {
        return this.isSupportFocusArea;
    }

    // 重写了AutoFocusCallback 中的方法 对焦完成的时候会触发this.onAutoFocus
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), camera}, this, changeQuickRedirect, false, 5679, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            this.handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
        }
        if (success) {
            this.currentFocusStatus = FOCUS_STATUS_FOCUSED;
            this.focusTime = System.currentTimeMillis();
            // 没有拍照的时候，点击聚焦不会触发拍照
            if (this.isTakingPicture && this.autoFocusTakePic) {
                doTakePicture();
            }
            // A success resets the consecutive-failure count used by onDeviceDecelerate.
            this.focusFailedNum = 0;
        } else {
            if (this.isTakingPicture) {
                // 拍照但是焦点失败
                this.isTakingPicture = false;
                if (this.cameraStatusCallback != null) {
                    this.cameraStatusCallback.onFocusFailed();
                }
            }
            // Failure count rises on each miss; after MAX_FOCUS_FAILED_NUM misses
            // onDeviceDecelerate reports onFocusFailed and starts counting again.
            this.currentFocusStatus = FOCUS_STATUS_FAILED;
            this.focusFailedNum++;
            if (this.handler != null) {
                this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
            }
        }
        // A touch focus switched the camera to auto mode; continuous focus and its move callback
        // are restored here.
        if (this.isSupportContinuousFocus) {
            setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setContinuousFocus();
            cancelAutoFocus();
        }
        if (this.focusCallback != null) {
            this.focusCallback.onFocusEnd(this.focusPoint.x, this.focusPoint.y, success);
        }
    }

    /**
     * Keeps currentFocusStatus and focusTime in step with continuous focus, so takePicture can use
     * the FOCUSED state.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : 0), camera}, this, changeQuickRedirect, false, 5662, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        if (start) {
            this.currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            this.currentFocusStatus = FOCUS_STATUS_FOCUSED;
            this.focusTime = System.currentTimeMillis();
        }
    }

    /**
     * Movement invalidates any focus: status returns to UNFOCUS and failures reset, so the next
     * stop starts a fresh focus.
     */
    @Override
    public void onDeviceAccelerate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isTakingPicture && !this.isSupportContinuousFocus) {
            this.currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            this.focusFailedNum = 0;
            try {
                cancelAutoFocus();
            } catch (RuntimeException r) {
                r.printStackTrace();
            }
            if (this.focusCallback != null) {
                this.focusCallback.onFocusCancle();
            }
        }
    }

    /**
     * When the device stops moving, starts a centre autofocus if none is running, with the same
     * 6000 ms timeout as touch focus.
     */
    @Override
    public void onDeviceDecelerate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isTakingPicture && !this.isSupportContinuousFocus && this.isSupportAutoFocus) {
            // After three failures in a row the listener is told once and the count restarts at
            // zero.
            if (this.focusFailedNum >= this.MAX_FOCUS_FAILED_NUM) {
                if (this.cameraStatusCallback != null) {
                    this.cameraStatusCallback.onFocusFailed();
                }
                this.focusFailedNum = 0;
            }
            try {
                // Only UNFOCUS starts a focus; FAILED waits for MESSAGE_ON_FOCUS_CLEAR one second
                // after the failure.
                if (this.camera != null && this.currentFocusStatus == FOCUS_STATUS_UNFOCUS) {
                    log.d("start focus");
                    if (this.isSupportFocusArea) {
                        clearFocusAreas();
                    }
                    this.currentFocusStatus = FOCUS_STATUS_FOCUSING;
                    this.focusPoint.x = getWidth() / 2;
                    this.focusPoint.y = getHeight() / 2;
                    cancelAutoFocus();
                    this.camera.autoFocus(this);
                    if (this.handler != null) {
                        this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false),
                                6000);
                    }
                    if (this.focusCallback != null) {
                        this.focusCallback.onFocusStart(true, getWidth() / 2, getHeight() / 2);
                    }
                }
            } catch (RuntimeException r) {
                this.currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a device orientation in degrees into the JPEG rotation on a background task and stores
     * it in pictureOritation for doTakePicture; -1, the unknown-orientation value, is ignored.
     */
    public void onOrientationChanged(final int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 5663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation != -1) {
            TaskExecutor2.startTask(new TaskExecutor2.BackgroundTask<Integer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // 计算照片旋转角度，出错时返回365
                @Override
                public Integer work() {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Integer.class);
                    if (patchResult.isSupported) {
                        return (Integer) patchResult.result;
                    }
                    try {
                        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(CameraPreview.this.CAMERA_ID, cameraInfo);
                        // Rounds to the nearest quarter turn: 300 gives 345 / 90 * 90 = 270 and
                        // 350 gives 360. Back lens mounted at 90 with 270 gives (90 + 270) % 360 =
                        // 0.
                        int roundedOrientation = (orientation + 45) / 90 * 90;
                        int rotation;
                        if (cameraInfo.facing == 1) {
                            rotation = (cameraInfo.orientation - roundedOrientation + 360) % 360;
                        } else {
                            // A back lens reporting a mounting angle of 0 is treated as 90.
                            if (cameraInfo.orientation == 0) {
                                cameraInfo.orientation = 90;
                            }
                            rotation = (cameraInfo.orientation + roundedOrientation) % 360;
                        }
                        return rotation;
                    } catch (Exception e) {
                        StatisticsBase.onNlogStatEvent("CAMERA_PREVIEW_NEW_ROTATION", new String[]{"param", e.getMessage()});
                        return 365;
                    }
                }

                @Override
                public void post(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5691, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Values of 360 or more, such as the error value, leave the stored rotation
                    // unchanged.
                    if (result.intValue() < 360 && result.intValue() != CameraPreview.this.pictureOritation) {
                        CameraPreview.this.pictureOritation = result.intValue();
                    }
                }
            });

        }
    }

    /**
     * Resets focus and flash state and closes the camera; onResume opens it again.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.d("camera on pause");
        this.currentFocusStatus = 0;
        this.currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        this.isCameraAttached = false;
        closeCamera();
    }

    @Override
    public void onPhoneLevel(float vX, float vY, float vZ) {
        if (PatchProxy.proxy(new Object[]{new Float(vX), new Float(vY), new Float(vZ)}, this, changeQuickRedirect, false, 5683, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.phoneLevelCallback != null) {
            this.phoneLevelCallback.onPhoneLevel(vX, vY, vZ);
        }
    }

    /**
     * Estimates brightness from the first width*height bytes of the frame, read as the luma plane,
     * and raises or clears the low-light state.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 5648, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        // The buffer is returned even when not measuring so frames keep arriving.
        if (!this.isLightDetectionActive) {
            camera.addCallbackBuffer(this.previewBuffer);
        } else if (!(data == null || this.previewSize == null)) {
            // 按步长采样亮度分量，估算画面平均亮度
            int y_sum = 0;
            int size = this.previewSize.width * this.previewSize.height;
            float keep = ((float) this.previewSize.width) / 100.0f;
            // Samples every width/100 bytes: at 1920x1080 the step is 19.2, so i moves 0, 19, 38
            // and so on, about 109,000 samples.
            for (int i = 0; i < Math.min(size, data.length); i = (int) (((float) i) + keep)) {
                y_sum += data[i] & 255;
            }
            // The total is divided by the full pixel count, truncated, then scaled by the step.
            // Samples averaging 100 give about 10,913,700 / 2,073,600 = 5, times 19.2 = 96, which
            // is at or above 70.
            int i_avg = (int) ((((float) (y_sum / size)) * keep));
            // Dark frames post one low-light message; the first bright frame after that removes
            // any still-queued message and reports light restored directly.
            if (i_avg < 70 && !this.isLightLow) {
                this.isLightLow = true;
                if (!this.handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_LIGHT_LOW), 0);
                }
            } else if (i_avg >= 70 && this.isLightLow) {
                this.isLightLow = false;
                if (this.handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    this.handler.removeMessages(MESSAGE_ON_LIGHT_LOW);
                }
                if (this.cameraStatusCallback != null) {
                    this.cameraStatusCallback.onCameraLightChange(false);
                }
            }
            camera.addCallbackBuffer(this.previewBuffer);
        }
    }

    /**
     * Skipped while the permission dialog's denied state is set, to avoid reopening straight into
     * the same failure.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.d("camera on resume");
        if (!this.permissionDenied) {
            openCamera();
        }
    }

    /**
     * Feeds every event to the pinch detector, then sorts single-finger gestures into a tap focus
     * on release or a horizontal swipe that changes modeType; gestures are consumed in most paths.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5666, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (this.scaleGestureDetector != null) {
                this.scaleGestureDetector.onTouchEvent(event);
            }
            // Any event with two or more pointers marks the gesture as multi-touch and is consumed
            // without further handling.
            if (event.getPointerCount() != 1) {
                this.isMultitouch = true;
                return true;
            }
            // A release focuses at
            // the touch point, unless the gesture was multi-touch or a horizontal swipe.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.hasMoveChangedMode = false;
                if (this.isMultitouch) {
                    return true;
                }
                if (!this.isChangeSearchMode) {
                    handleTouchFocus((int) event.getX(), (int) event.getY());
                }
            } else {
                boolean isOverSlop = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.isMultitouch = false;
                    this.isChangeSearchMode = false;
                }
                // Reads modes.length, so modes must be set through initModes; if it is null the
                // exception is caught below and the event goes to super.onTouchEvent.
                if (event.getAction() == MotionEvent.ACTION_MOVE && this.modes.length > 1) {
                    this.isMultitouch = false;
                    // Counts as horizontal only when the x distance exceeds the y distance and the
                    // touch slop.
                    boolean isXMoved = ((int) Math.abs(event.getY() - this.downY)) < ((int) Math.abs(event.getX() - this.downX));
                    if (((int) Math.abs(event.getX() - this.downX)) > this.mTouchSlop) {
                        isOverSlop = true;
                    }
                    if (isXMoved && isOverSlop) {
                        if (!hasMoveChangedMode) {
                            // A leftward swipe (negative dx) moves to the next mode, rightward to
                            // the previous; hasMoveChangedMode limits this to one step per
                            // gesture.
                            int newModeType = event.getX() - this.downX < 0.0f ? getNextMode(1) : getNextMode(-1);
                            if (newModeType != this.modeType) {
                                hasMoveChangedMode = true;
                                this.modeType = newModeType;
                            }
                        }
                        this.isChangeSearchMode = true;
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clears the attached flag so attachWithCamera runs its full sequence again on the current
     * camera, restarting a preview stopped after capture.
     */
    public void reAttachWithCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isCameraAttached = false;
        attachWithCamera();
    }

    /**
     * Full close and reopen; the reopen waits for the permission dialog in the same way as
     * onResume.
     */
    public void resetCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isCameraAttached = false;
        closeCamera();
        if (!this.permissionDenied) {
            openCamera();
        }
    }

    /**
     * Turns a pinch factor into a zoom index: the wanted ratio is the current ratio times the
     * factor, clamped to the first or last index, otherwise the nearest listed ratio in the pinch
     * direction.
     */
    public void scaleZoom(float fac) {
        int max_ok_zoom;
        if (PatchProxy.proxy(new Object[]{new Float(fac)}, this, changeQuickRedirect, false, 5670, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.has_zoom) {
            float desired_zoom_ratio = (((float) this.zoom_ratios.get(this.zoom_factor).intValue()) / 100.0f) * fac;
            if (desired_zoom_ratio <= 1.0f) {
                max_ok_zoom = 0;
            } else if (desired_zoom_ratio >= ((float) this.zoom_ratios.get(this.max_zoom_factor).intValue()) / 100.0f) {
                max_ok_zoom = this.max_zoom_factor;
            } else {
                max_ok_zoom = this.zoom_factor;
                // Pinch in searches down for the first ratio not above the wanted one; with ratios
                // 100, 120, 150, 200, index 3 and factor 0.9 want 1.8 and get index 2 (1.5x).
                if (fac <= 1.0f) {
                    for (int i = max_ok_zoom; i >= 0; i--) {
                        if (((float) this.zoom_ratios.get(i).intValue()) / 100.0f <= desired_zoom_ratio) {
                            max_ok_zoom = i;
                            break;
                        }
                    }
                } else {
                    // Pinch out searches up for the first ratio not below the wanted one; index 1
                    // (1.2x) with factor 1.5 wants 1.8 and gets index 3 (2.0x).
                    for (int i2 = max_ok_zoom; i2 < this.zoom_ratios.size(); i2++) {
                        if (((float) this.zoom_ratios.get(i2).intValue()) / 100.0f >= desired_zoom_ratio) {
                            max_ok_zoom = i2;
                            break;
                        }
                    }
                }
            }
            zoomTo(max_ok_zoom);
        }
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
     * A change of type suppresses tap focus on the next release, until the next ACTION_DOWN clears
     * it.
     */
    public void setModeType(int type) {
        this.isChangeSearchMode = type != this.modeType;
        this.modeType = type;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public void setPhoneLevelCallback(CameraInterface.PhoneLevelCallback phoneLevelCallback) {
        this.phoneLevelCallback = phoneLevelCallback;
    }

    public void setPhotoPath(String photoPath) {
        PHOTO_PATH = photoPath;
    }

    public void setPictreTakenCallback(CameraInterface.TakePictureCallback callback) {
        this.takePictureCallback = callback;
    }

    /**
     * Shows a non-cancelable dialog after a failed open: the left button finishes the activity,
     * the right clears permissionDenied so the next onResume tries again.
     */
    public void showCameraPermissionFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context instanceof Activity) {
            final Activity activity = (Activity) this.context;
            this.permissionDenied = true;
            MessageDialogBuilder builder = this.dialogUtil.messageDialog(activity);
            builder.title("温馨提示").message("获取相机权限失败，\r\n请前往系统设置允许大招魔方使用相机").leftButton("取消").rightButton("去设置").cancelable(false)
                    .canceledOnTouchOutside(false);
            builder.clickListener(new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5684, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    activity.finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    permissionDenied = false;
                }
            });
            // BadTokenException is dropped because the activity window may already be gone when
            // the asynchronous open fails.
            if (activity != null && !activity.isFinishing()) {
                try {
                    builder.show();
                } catch (WindowManager.BadTokenException badTokenException) {
                }
            }
        }
    }

    /**
     * Attaches once the surface has a size and the camera is open; repeats are ignored while
     * already attached.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5652, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.camera != null && this.isSurfaceCreated) {
            attachWithCamera();
        }
    }

    /**
     * Only records that the surface exists; attaching waits for surfaceChanged or the open-success
     * message.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5651, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        log.d("surface on created");
        this.isSurfaceCreated = true;
    }

    /**
     * The camera must stop using the surface before it is destroyed; if closing throws, the
     * hosting activity is finished.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5665, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.isSurfaceCreated = false;
            this.isCameraAttached = false;
            closeCamera();
        } catch (Exception e) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Requests a capture: ignored while one is in progress; shoots at once without autofocus
     * support, with continuous focus or a focus under 2000 ms old, and otherwise starts a focus
     * whose success shoots through onAutoFocus.
     */
    public synchronized void takePicture(boolean required) {
        if (PatchProxy.proxy(new Object[]{new Byte(required ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read by doTakePicture to force a 90-degree rotation in portrait.
        this.fixPicturePortraint = required;
        this.autoFocusTakePic = true;
        try {
            if (this.isTakingPicture) {
                return;
            } else {
                this.isTakingPicture = true;

                if (!this.isSupportAutoFocus) {
                    doTakePicture();
                } else if (this.isSupportContinuousFocus || (this.currentFocusStatus == FOCUS_STATUS_FOCUSED && System.currentTimeMillis() - this.focusTime < 2000)) {
                    this.autoFocusTakePic = false;
                    doTakePicture();
                } else if (this.currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                    cancelAutoFocus();
                    Camera.Parameters parameters = this.camera.getParameters();
                    setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
                    this.camera.setParameters(parameters);
                    this.currentFocusStatus = FOCUS_STATUS_FOCUSING;
                    this.camera.autoFocus(this);
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), 6000);
                }
            }
        } catch (Exception e) {
            this.isTakingPicture = false;
            log.d("take picture fail: " + e.toString());
            doTakePicture();
        }
    }
    /**
     * Clamps the index to 0..max_zoom_factor (-3 gives 0, 40 with a maximum of 30 gives 30) and
     * applies it only if it differs from the current one; any applied change resets focus, since
     * earlier areas no longer match.
     */
    public void zoomTo(int n) {
        if (PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 5671, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int prevZoomValue = n < 0 ? 0 : n;
        int targetZoomValue = prevZoomValue > this.max_zoom_factor ? this.max_zoom_factor : prevZoomValue;
        if (targetZoomValue != this.zoom_factor && this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            if (parameters.isZoomSupported()) {
                parameters.setZoom(targetZoomValue);
                try {
                    this.camera.setParameters(parameters);
                    this.zoom_factor = targetZoomValue;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Runs even when setParameters failed and zoom_factor was left unchanged.
                clearFocusAreas();
                if (this.focusCallback != null) {
                    this.focusCallback.onFocusCancle();
                }
                this.currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            }
        }
    }

    /**
     * Forwards each pinch step's scale factor to scaleZoom while a zoom-capable camera is open,
     * and always reports the event as handled.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 5696, new Class[]{ScaleGestureDetector.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (!(CameraPreview.this.camera == null || !CameraPreview.this.has_zoom)) {
                CameraPreview.this.scaleZoom(detector.getScaleFactor());
            }
            return true;
        }
    }
    /**
     * Gesture state for onTouchEvent: the ACTION_DOWN position, whether this gesture swiped
     * between modes (which blocks tap focus) and whether it has already taken its one mode step.
     */
    private boolean isChangeSearchMode;
    private float downY;
    private float downX;
    private boolean hasMoveChangedMode;
}
