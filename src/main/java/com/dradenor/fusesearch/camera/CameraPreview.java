/*
 * A TextureView that drives an android.hardware.Camera obtained through CameraPreOpener: onResume
 * asks for the camera, and once both the camera and the view's SurfaceTexture exist,
 * attachWithCamera configures sizes, orientation, focus and flash and starts a buffered preview.
 * Preview frames feed a first-frame watchdog, a brightness check reported through
 * CameraStatusCallback, and a one-shot RGBA snapshot when the search mode changes. Focus is a
 * small state machine (unfocused, focusing, focused, failed) moved by motion-sensor callbacks,
 * taps, autofocus results and delayed handler messages. takePicture refocuses when the last focus
 * is stale, then saves the JPEG to PHOTO_PATH on a background worker. Delayed and cross-callback
 * work goes through the single Handler, and closeCamera clears all of its pending messages.
 */
package com.dradenor.fusesearch.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

import kotlin.Unit;
import com.baidu.media.TaskExecutor2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.utils.GovRuleDialogUtil;
import com.dradenor.fusesearch.utils.PerformanceUtil;
import com.dradenor.fusesearch.utils.PermissionDialogUtil;
import com.dradenor.fusesearch.utils.SafeScreenUtil;
import com.dradenor.permission.PermissionCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机实现
 */
@TargetApi(17)
public class CameraPreview extends TextureView
        implements TextureView.SurfaceTextureListener, CameraSensor.SensorInterface, AutoFocusCallback,
        PreviewCallback, AutoFocusMoveCallback {
    /**
     * Read by each PatchProxy.proxy call in CameraPreview's own methods; when that call reports
     * isSupported, the method returns at once (or returns the proxied result) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static CommonLog log = CommonLog.getLog("CameraPreview");
    private SurfaceTexture surfaceTexture = null;
    /**
     * Volatile because the openCamera callback writes it while other paths null-check it. It is
     * assigned even when the open reports an error code, and closeCamera sets it back to null.
     */
    public volatile Camera camera = null;
    /**
     * Rebuilt on each attach with this view as its SensorInterface, so onDeviceAccelerate and
     * onDeviceDecelerate drive focus. Started only in the non-continuous focus path, 1000 ms after
     * the attach, and stopped and dropped by closeCamera.
     */
    CameraSensor cameraSensor = null;
    /**
     * Holds either the Activity itself or a MutableContextWrapper around another context, so
     * replaceContextForView can swap the base later and getActivity can still unwrap an Activity.
     */
    private Context context = null;
    /**
     * Destination of the JPEG. While it is null, pictureCallback discards the captured data and
     * only clears isTakingPicture.
     */
    String PHOTO_PATH = null;

    /**
     * Keeps attachWithCamera from running twice for the same camera. It is set only at the end of
     * a full attach and cleared when the surface is destroyed or resetCamera runs.
     */
    private boolean isCameraAttached = false;

    OnGestureListener mOnGestureListener;
    /**
     * onSwipe receives the horizontal fling velocity from the GestureDetector built in
     * attachWithCamera, and only for flings that are faster horizontally than vertically.
     */
    public interface OnGestureListener {
        void onSwipe(float vel);
    }
    /** 回调 */
    CameraInterface.FocusCallback focusCallback = null;
    CameraInterface.TakePictureCallback takePictureCallback = null;
    CameraInterface.CameraStatusCallback cameraStatusCallback = null;
    CameraInterface.CameraSearchModeCallback cameraSearchModeCallback = null;
    /** 手势监听 */
    private ScaleGestureDetector scaleGestureDetector = null;
    private GestureDetector mGestureDetector = null;
    /** 相机参数设置 */
    private String currentFlashMode      = "off";
    /**
     * setCameraParameters switches it to continuous-picture when the camera supports that, which
     * makes attachWithCamera use the focus-move callback instead of the motion sensor.
     */
    private String currentFocusMode      = "auto";
    /**
     * Overwritten with the id that CameraPreOpener returns. It is used for the CameraInfo lookups
     * in onOrientationChanged, doTakePicture and calculateCameraToPreviewMatrix.
     */
    public int CAMERA_ID                 = CameraInfo.CAMERA_FACING_BACK;

    /** 预览大小 */
    private Size previewSize = null;
    /** 图片大小 */
    Size pictureSize = null;
    /** 缩放 */
    boolean has_zoom                     = false;
    /**
     * Index into zoom_ratios, which zoomTo keeps between 0 and max_zoom_factor. It is reset to 0
     * when the surface is destroyed and otherwise reapplied by setCameraParameters on the next
     * attach.
     */
    private int zoom_factor              = 0;
    private int max_zoom_factor          = 0;
    /**
     * Zoom ratios in hundredths, as Camera.Parameters reports them: 100 means 1.0x. scaleZoom
     * divides them by 100.
     */
    private List<Integer> zoom_ratios    = null;
    /**
     * Set by any touch event with more than one pointer and cleared on the next ACTION_DOWN, so
     * the UP that ends a pinch does not start tap focus.
     */
    private boolean isMultitouch         = false;
    /** 当前选中的对焦位置 */
    private Point focusPoint = new Point(0, 0);
    /** 相机对焦状态 */
    private final int FOCUS_STATUS_UNFOCUS = 0;//默认值，未对焦
    /**
     * A tap, a device settle or a picture request moves the status from UNFOCUS to FOCUSING.
     * onAutoFocus then sets FOCUSED or FAILED, and MESSAGE_ON_FOCUS_CLEAR returns FAILED to
     * UNFOCUS 1000 ms later so that onDeviceDecelerate can try again.
     */
    private final int FOCUS_STATUS_FOCUSING = 1;//正在对焦
    private final int FOCUS_STATUS_FOCUSED = 2;//对焦完成
    private final int FOCUS_STATUS_FAILED = 3;//对焦失败
    /**
     * takePicture treats a FOCUSED result older than this as stale. If focus finished at time t, a
     * shot at t+1500 ms is taken at once, while a shot at t+2500 ms triggers a fresh autofocus
     * first.
     */
    private final int FOCUS_VALID_TIME = 2000;  //2s
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    /**
     * Wall-clock milliseconds at which the status last became FOCUSED, stamped by onAutoFocus or
     * onAutoFocusMoving.
     */
    long focusTime = 0;
    /**
     * Watchdog for camera.autoFocus. If no result arrives within 6000 ms,
     * MESSAGE_ON_FOCUS_CALLBACK reports a failure, but only while the status is still FOCUSING.
     */
    private final long MANUL_FOCUS_DELAY = 6000;//6s
    /**
     * After startPreview, if no frame has cleared MESSAGE_ON_CAMERA_WAIT_PREVIEW within 3000 ms,
     * the handler calls reopenCamera.
     */
    private final long PREVIEW_TIMEOUT_PERIOD = 3000;
    /**
     * Picture-callback timeout. doTakePicture arms it only when DeviceHelper's device check is
     * true, and pictureCallback removes it.
     */
    private final long PICTURE_TIMEOUT_PERIOD = 6000;
    /**
     * Counts consecutive autofocus failures. When it reaches MAX_FOCUS_FAILED_NUM (3),
     * onDeviceDecelerate reports onFocusFailed and starts counting again. A success, a tap or
     * device motion resets it to 0.
     */
    private int focusFailedNum = 0;
    private int MAX_FOCUS_FAILED_NUM      = 3;
    private boolean isSupportFocusArea    = false;
    /**
     * Starts true. setFocus sets it false when the camera does not keep the requested focus mode;
     * after that, taps, device settling and takePicture skip autofocus.
     */
    private boolean isSupportAutoFocus    = true;
    /**
     * Set by attachWithCamera when continuous-picture focus is in use. It makes the sensor
     * callbacks do nothing and makes onAutoFocus switch back to continuous mode after a tap focus.
     */
    private boolean isSupportContinuousFocus = false;

    /** 消息常量 */
    private final int MESSAGE_ON_PICTURE_TAKEN          = 0;
    /**
     * Message codes for handler below. closeCamera drops all pending ones together via
     * removeCallbacksAndMessages.
     */
    private final int MESSAGE_ON_FOCUS_CALLBACK         = 1;
    private final int MESSAGE_ON_FOCUS_CLEAR            = 2;
    private final int MESSAGE_ON_SDCARD_ERROR           = 3;
    private final int MESSAGE_ON_START_SENSOR           = 4;
    private final int MESSAGE_ON_CAMERA_OPEN_SUCCESS    = 5;
    private final int MESSAGE_ON_CAMERA_OPEN_FAIL       = 6;
    private final int MESSAGE_ON_CAMERA_WAIT_PREVIEW    = 7;
    private final int MESSAGE_ON_PICTURE_TAKEN_TIMEOUT  = 8;
    private final int MESSAGE_ON_FIRST_FRAME_ARRIVAL    = 9;

    /**
     * Single-shot guard. It is set in takePicture and cleared only after the saved picture is
     * reported, or when a step fails or times out, so takePicture calls in between are ignored.
     */
    private boolean isTakingPicture                 = false;

    /**
     * Degrees passed to setDisplayOrientation: 0 in landscape, 90 in portrait. It also rotates the
     * area matrix in calculateCameraToPreviewMatrix.
     */
    private int displayOritation = 0;
    /**
     * JPEG rotation derived from device orientation by onOrientationChanged. doTakePicture uses it
     * in portrait unless the caller asks for a fixed portrait rotation.
     */
    private int pictureOritation = 0;

    /** 保存一份拍照数据 */
    private byte[] tempPicData;
    /** 拍照时是否固定按竖屏旋转 */
    private boolean fixPicturePortraint;

    /**
     * Set when the texture becomes available and cleared when it is destroyed. Both attach paths
     * check it.
     */
    private boolean isSurfaceCreated = false;

    /**
     * The preview size swapped to portrait (height, width), then stretched to the expected height
     * in setCameraParameters.
     */
    private Point scaledPreviewSize = new Point();
    /**
     * Turned on 1000 ms after an attach. Until then onPreviewFrame only hands the buffer back to
     * the camera.
     */
    boolean isLightDetectionActive = false;
    /**
     * True once a frame has arrived since the last startPreview. It is false while the preview
     * watchdog is armed and after resetCamera.
     */
    private boolean isPreviewSuccess = false;
    /**
     * Single callback buffer shared by attachWithCamera, startPreviewView and onPreviewFrame, each
     * of which queues it with addCallbackBuffer.
     */
    byte[] previewBuffer;
    /**
     * Pixels the view reaches past each side of the screen. setCameraParameters may overwrite it
     * so the left and right overhang match the scaled preview.
     */
    private int mExpandWidth = 0;
    private int mCollapsedHeight = 0;
    /**
     * -1 means not yet read. If a later attach sees a different navigation bar height from the
     * activity, the chosen preview and picture sizes are cleared and picked again.
     */
    private int virtualNaviBarHeight = -1;
    /**
     * The measured size when mExpandWidth > 0, and the area that the preview is scaled to cover.
     */
    private Point expectedSize;
    /**
     * Offsets of the preview from the screen origin, usually zero or negative. They are added to
     * view coordinates sent to focusCallback and divided by the scale for the search-mode bitmap.
     */
    private int leftMargin = 0;
    private int topMargin = 0;
    /**
     * Upper bound passed to CameraSetting.getPictureSize. It only matters while pictureSize is
     * still null, so it must be set before the first attach.
     */
    private int mMaxPictureWidth = 0;
    /** 对焦框禁止区域高度 */
    private int mFocusNoTouchTop = 0;
    /**
     * 搜题模式
     */
    private int modeId = 1;
    /**
     * Set by setModeId when the mode really changes. The next frame handled while light detection
     * is active consumes it and produces one snapshot.
     */
    private boolean isChangeSearchMode;
    /**
     * 相机从后台恢复到前台的时间戳
     */
    private long resumeTimestamp = 0L;
    /**
     * 是否正在弹权限对话框
     */
    private boolean isPermDlgShow = false;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defaultExpandWidth) {
        // The collapsed height defaults to the status bar height, and the no-touch top defaults to
        // 0.
        this(context, attrs, defStyleAttr, defaultExpandWidth, WindowUtils.getStatusBarHeight(), 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr, int defaultExpandWidth,
            int defaultCollapsedHeight, int defaultFocusNoTouchTop) {
        super(context, attrs, defStyleAttr);
        // Contexts that are not an Activity are wrapped so that replaceContextForView can later
        // change the base, for example to an Activity that getActivity can find.
        if (context instanceof Activity) {
            this.context = context;
        } else {
            this.context = new MutableContextWrapper(context);
        }
        // The indexes below are positions in this three-element attribute array: 1 feeds the
        // expand width, 0 the collapsed height and 2 the no-touch top. Each falls back to the
        // constructor argument when the attribute is absent.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, new int[]{2130968914, 2130969277, 2130969365});
        mExpandWidth = typedArray
                .getDimensionPixelOffset(1, defaultExpandWidth);
        mCollapsedHeight = typedArray
                .getDimensionPixelOffset(0, defaultCollapsedHeight);
        mFocusNoTouchTop = typedArray
                .getDimensionPixelOffset(2, defaultFocusNoTouchTop);
        typedArray.recycle();
        // Must run after the dimensions are read, because expectedSize and leftMargin are derived
        // from mExpandWidth and mCollapsedHeight.
        initPreviewGeometry();
        // The texture may not exist yet at construction time; onSurfaceTextureAvailable stores the
        // real one.
        surfaceTexture = this.getSurfaceTexture();
        this.setSurfaceTextureListener(this);
        this.setKeepScreenOn(true);
    }

    /**
     * Recomputes expectedSize and leftMargin so the next onMeasure uses the new overhang. It does
     * not request a layout by itself.
     */
    public void setExpandWidth(int expandWidth) {
        if (PatchProxy.proxy(new Object[]{expandWidth}, this, changeQuickRedirect, false, 48656, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        mExpandWidth = expandWidth;
        initPreviewGeometry();
    }

    public void setCollapsedHeight(int collapsedHeight) {
        if (PatchProxy.proxy(new Object[]{collapsedHeight}, this, changeQuickRedirect, false, 48657, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        mCollapsedHeight = collapsedHeight;
        initPreviewGeometry();
    }

    public void setMaxPictureWidth(int width) {
        mMaxPictureWidth = width;
    }

    /**
     * Taps whose y is above this value do not trigger tap focus in onTouchEvent.
     */
    public void setFocusNoTouchTop(int top) {
        mFocusNoTouchTop = top;
    }

    /**
     * 设置搜题模式
     */
    public void setModeId(int modeId) {
        // Compares against the old mode before overwriting it, so setting the same id twice leaves
        // any pending change flag false.
        this.isChangeSearchMode = modeId != this.modeId;
        this.modeId = modeId;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mOnGestureListener = listener;
    }

    /**
     * Example: a screen width of 1080 with mExpandWidth 60 gives a 1200-px wide view that starts
     * at x = -60. The height is the real screen height minus mCollapsedHeight.
     */
    private void initPreviewGeometry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48651, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        expectedSize = new Point(SafeScreenUtil.getScreenWidth() + mExpandWidth * 2,
                SafeScreenUtil.getRealScreenHeight() - mCollapsedHeight);
        leftMargin = -mExpandWidth;
    }

    /**
     * Without an overhang the normal measure applies. With one, the view takes expectedSize
     * whatever the specs say, which lets it be wider than the screen.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 48652,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mExpandWidth > 0) {
            setMeasuredDimension(expectedSize.x, expectedSize.y);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Either order works. If the camera opened first, the attach happens here; if the surface
     * comes first, MESSAGE_ON_CAMERA_OPEN_SUCCESS attaches later.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceTexture, width, height}, this, changeQuickRedirect, false, 48662,
                new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.surfaceTexture = surfaceTexture;
        isSurfaceCreated = true;
        // 如果开始时候已经有相机被打开
        if (camera != null && isSurfaceCreated) {
            attachWithCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
    }

    /**
     * Returning true tells TextureView it may release the texture. Zoom is reset so the next
     * attach starts unzoomed. If closing throws, the hosting activity is finished when getActivity
     * can find one.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 48663,
                new Class[]{SurfaceTexture.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            isSurfaceCreated = false;
            isCameraAttached = false;
            zoom_factor = 0;
            closeCamera();
        } catch (Exception err) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    /**
     * Steps run in order: bind the texture, build the sensor and gesture detectors, apply
     * parameters and orientation, queue the frame buffer, start the preview with its watchdog,
     * choose the focus driver, then reapply flash. A failed texture bind, orientation or
     * startPreview returns early with an open-failure message.
     */
    public void attachWithCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48665, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Three conditions gate the attach: the surface exists, a camera is held, and it is not
        // attached yet. Otherwise the call does nothing.
        if (isSurfaceCreated && camera != null && !isCameraAttached) {
            if (surfaceTexture != null) {
                try {
                    // Both exception types are reported as an open failure, and the handler for
                    // that message closes the camera.
                    camera.setPreviewTexture(surfaceTexture);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e.toString()).sendToTarget();
                    return;
                } catch (IOException err) {
                    err.printStackTrace();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + err.toString()).sendToTarget();
                    return;
                }

                // The sensor and detectors are created again on every attach; the earlier sensor
                // was stopped by closeCamera.
                cameraSensor = new CameraSensor(context);
                cameraSensor.setInterface(this);
                mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, Float.valueOf(velocityX), Float.valueOf(velocityY)}, this,
                                changeQuickRedirect, false, 48706, new Class[]{MotionEvent.class, MotionEvent.class,
                                        Float.TYPE, Float.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Only flings with a larger horizontal than vertical velocity are consumed
                        // and forwarded; others return false.
                        if (Math.abs(velocityX) > Math.abs(velocityY)) {
                            if (null != mOnGestureListener) {
                                mOnGestureListener.onSwipe(velocityX);
                            }
                            return true;
                        }
                        return false;
                    }
                });

                scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
                try {
                    // A parameter failure is reported, but the attach continues. An orientation
                    // failure below stops it.
                    setCameraParameters();
                } catch (Throwable e) {
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
                }

                try {
                    setCameraOritation();
                } catch (Throwable err) {
                    err.printStackTrace();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                    return;
                }

                try {
                    if (null != camera) {
                        if (previewBuffer == null || previewBuffer.length < previewSize.width * previewSize.height *
                                ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())/8) {
                            // The buffer holds one preview frame. For 12-bit NV21 at 1920×1080
                            // that is 1920 * 1080 * 12 / 8 = 3,110,400 bytes. It is reused on later
                            // attaches and allocated again only when a larger preview needs it.
                            previewBuffer = new byte[previewSize.width * previewSize.height *
                                    ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())/8];
                        }
                        // With setPreviewCallbackWithBuffer, each frame uses up the queued buffer,
                        // so onPreviewFrame must queue it again or frames stop arriving. An
                        // OutOfMemoryError while allocating is logged, and the preview starts
                        // without a frame callback.
                        camera.addCallbackBuffer(previewBuffer);
                        camera.setPreviewCallbackWithBuffer(this);
                    }
                } catch (OutOfMemoryError  | RuntimeException e) {
                    e.printStackTrace();
                }

                try {
                    // Unless DeviceHelper's device check is true, the preview watchdog is armed;
                    // onPreviewFrame removes it on the first frame, and otherwise reopenCamera
                    // runs after 3000 ms.
                    camera.startPreview();
                    if (!DeviceHelper.isHuawei()) {
                        isPreviewSuccess = false;
                        handler.sendEmptyMessageDelayed(MESSAGE_ON_CAMERA_WAIT_PREVIEW, PREVIEW_TIMEOUT_PERIOD);
                    }
                } catch (RuntimeException err) {
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + err.toString()).sendToTarget();
                    err.printStackTrace();
                    return;
                }

                // In continuous mode the move callback reports focus state and any running
                // autofocus is cancelled. In auto mode the motion sensor starts after 1000 ms
                // through MESSAGE_ON_START_SENSOR, if it reports itself available.
                if (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    setContinuousFocus();
                    cancelAutoFocus();
                    isSupportContinuousFocus = true;
                } else {
                    if (null != handler) {
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
                    }
                }

                this.setWillNotDraw(false);
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onCameraOpenComplete();
                }
                // Brightness checks and the search-mode snapshot stay off for the first 1000 ms
                // after the attach.
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void run() {
                        isLightDetectionActive = true;
                    }
                },1000);
                // Reapplies the stored flash choice, because resetCamera turned the flash off
                // without changing currentFlashMode.
                resumeFlashMode();
                // Set last, so an attach that returned early can be tried again.
                isCameraAttached = true;
            } else {
                // No texture is available, so the camera is given back and the failure is reported
                // as noSurfaceHolder.
                closeCamera();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
            }
        }
    }

    //关闭相机
    void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48667, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != camera) {
                // Clears every pending message, including the focus, preview and picture timeouts,
                // so none of them fires after the camera is gone.
                handler.removeCallbacksAndMessages(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera = null;
            }
            // Release goes through CameraPreOpener, and the call runs even when the camera field
            // was already null.
            CameraPreOpener.getInstance().releaseCamera();
            if (null != cameraSensor) {
                cameraSensor.stop();
                cameraSensor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean checkExternalStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48689, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Any exception from the storage check counts as not writable.
            return FileUtils.isExternalStorageWritable();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    public boolean isCameraValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48664, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reflects the camera held by CameraPreOpener, not the camera field of this view.
        return CameraPreOpener.getInstance().getCamera() != null;
    }

    public boolean isSurfaceTextureValid() {
        return isSurfaceCreated;
    }

    /**
     * Landscape builds keep a display rotation of 0. Portrait sets the display to 90 and a default
     * JPEG rotation of 90 on the parameters, which doTakePicture replaces for each shot.
     */
    private void setCameraOritation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48668, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (CameraSetting.isLandscape()) {
            displayOritation = 0;
            parameters.set("orientation", "landscape");
        } else {
            displayOritation = 90;
            parameters.set("orientation", "portrait");
            parameters.setRotation(90);
        }
        camera.setDisplayOrientation(displayOritation);
    }

    /**
     * Chooses preview and picture sizes, scales the view so the preview covers the screen without
     * distortion, and sets JPEG format and quality, flash off, the focus mode and the previous
     * zoom. A null camera makes it a no-op; other exceptions reach attachWithCamera.
     */
    private void setCameraParameters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48669, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (null == camera) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        // A camera that accepts at least one focus area allows tap focus on a region; otherwise
        // taps only trigger a plain autofocus.
        isSupportFocusArea = (parameters.getMaxNumFocusAreas() > 0);

        // 设置相机生成图片的格式
        try {
            parameters.setPictureFormat(ImageFormat.JPEG);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        has_zoom = CameraSetting.isZoomSupported(parameters);
        max_zoom_factor = CameraSetting.getZoomMax(parameters);
        zoom_ratios = CameraSetting.getZoomRatios(parameters);

        // 根据设备和相机平台计算预览尺寸
        expectedSize = new Point(SafeScreenUtil.getScreenWidth(), SafeScreenUtil.getRealScreenHeight());
        expectedSize.x += mExpandWidth * 2;
        // The first call reads the navigation bar height, from the activity if one is found and
        // otherwise from CameraPreviewUtils. Later calls compare it with the activity's current
        // value and clear both sizes when it differs, for example after the bar is shown or
        // hidden.
        if (virtualNaviBarHeight < 0) {
            Activity activity = getActivity();
            if (null != activity) {
                virtualNaviBarHeight = SafeScreenUtil.getVirtualNaviBarHeight(activity);
            } else {
                virtualNaviBarHeight = CameraPreviewUtils.getInstance().getVirtualNaviBarHeight();
            }
        } else {
            Activity activity = getActivity();
            if (null != activity) {
                int virtualNaviBarHeight2 = SafeScreenUtil.getVirtualNaviBarHeight(activity);
                if (virtualNaviBarHeight != virtualNaviBarHeight2) {
                    virtualNaviBarHeight = virtualNaviBarHeight2;
                    previewSize = null;
                    pictureSize = null;
                }
            }
        }

        expectedSize.y = SafeScreenUtil.getRealScreenHeight()
                - virtualNaviBarHeight - mCollapsedHeight;
        // A size kept from an earlier attach is reused unless the navigation bar check above
        // cleared it.
        if (previewSize == null) {
            previewSize = CameraSetting.getPreviewSize(parameters, expectedSize, virtualNaviBarHeight);
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Example: screen 1080 x 2340 with no overhang, bar or collapse, and a preview of 1920
            // x 1080. scaledPreviewSize starts at (1080, 1920). Because 1920 < 2340 it becomes
            // (1080*2340/1920, 2340), which is (1316, 2340) after integer division.
            scaledPreviewSize.x = previewSize.height;
            scaledPreviewSize.y = previewSize.width;
            //scaledPreviewSize 与 expectedSize 可能宽高比不一致，这里调整保证宽高比正确
            if (previewSize.width < expectedSize.y) {
                scaledPreviewSize.x = scaledPreviewSize.x * expectedSize.y / scaledPreviewSize.y;
                scaledPreviewSize.y = expectedSize.y;
            }
            // Continuing the example: scale = 2340/2340 = 1, so scaledWidth = 1316, which is at
            // least 1080. expectedSize.x becomes 1316, leftMargin = (1080-1316)/2 = -118, and
            // mExpandWidth = 118.
            double scale = (double) expectedSize.y / scaledPreviewSize.y;
            int scaledWidth = (int) (scale * scaledPreviewSize.x);
            if (scaledWidth >= expectedSize.x) {
                expectedSize.x = scaledWidth;
                leftMargin = (SafeScreenUtil.getScreenWidth() - scaledWidth) / 2;
                // 让左右的遮罩保持一致
                mExpandWidth = -leftMargin;
            } else {
                // Reached when the preview is too narrow for the target width. Example: a target
                // of 1200 x 1920 with scaled width 1080 gives scale 1200/1080 ≈ 1.111, a height of
                // 2133, and topMargin = (1920-2133)/2 = -106.
                scale = (double) expectedSize.x / scaledWidth;
                int scaledHeight = (int) (scale * expectedSize.y);

                topMargin = (expectedSize.y - scaledHeight) / 2;
                expectedSize.y = scaledHeight;
            }
            // Lets onMeasure pick up the new expectedSize.
            requestLayout();
        }

        //根据屏幕尺寸选择合理的图片尺寸
        if (pictureSize == null) {
            pictureSize = CameraSetting.getPictureSize(parameters, previewSize, mMaxPictureWidth);
        }
        if (pictureSize != null) {
            try {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // JPEG quality on the 1–100 scale of Camera.Parameters.
        parameters.setJpegQuality(70);

        // A null list means the camera has no flash control, and currentFlashMode = null records
        // that for the flash helpers.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode("off");
        } else {
            currentFlashMode = null;
        }

        if (CameraSetting.isSupportContiniousFocus(parameters)) {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            currentFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        }

        //变焦
        if (has_zoom && zoom_factor != 0) {
            // zoomTo only acts when the target differs from zoom_factor, so zoom_factor is zeroed
            // first. zoomTo applies the zoom through its own parameters object, and setZoom copies
            // the value into this one so that the setParameters call below does not undo it.
            int temp = zoom_factor;
            zoom_factor = 0;
            zoomTo(temp);
            parameters.setZoom(zoom_factor);
        }

        // One setParameters call for everything above. Any exception reaches attachWithCamera,
        // which reports setparameters.
        camera.setParameters(parameters);
    }

    /**
     * Sets the mode only if the camera lists it. If the camera's mode afterwards differs from the
     * requested one, autofocus is marked unsupported and an event with the model and supported
     * modes is logged.
     */
    private void setFocus(Camera.Parameters parameters, String value) {
        if (PatchProxy.proxy(new Object[]{parameters, value}, this, changeQuickRedirect, false, 48671,
                new Class[]{Camera.Parameters.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (parameters != null) {
            if (parameters.getSupportedFocusModes() != null) {
                if (parameters.getSupportedFocusModes().contains(value)) {
                    parameters.setFocusMode(value);
                }
            }
            String current_mode = parameters.getFocusMode();
            if (current_mode != null && !current_mode.equals(value)) {
                isSupportAutoFocus = false;
                StatisticsBase.onNlogStatEvent("CAMERA_NOT_SUPPORT_AUTO_FOCUS",
                                               new String[]{"info_model", Build.MODEL,
                                               "modes", parameters.getSupportedFocusModes().toString()});
            }
        }
    }

    private boolean checkCameraPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48661, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Used only to add a permission flag to the failure statistics below.
        return PermissionCheck.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * With a permanent denial, the top activity shows the always-deny dialog; declining finishes
     * that activity, and any answer clears isPermDlgShow. Otherwise the camera permission setting
     * dialog is dismissed. Nothing happens without a top activity.
     */
    private void showPermissionSettingDialog(final int permissionType, boolean permenantlyDeny) {
        if (PatchProxy.proxy(new Object[]{permissionType, new Byte(permenantlyDeny ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 48660,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = BaseAppManager.getTopActivity();
        if (activity == null) {
            return;
        }
        if (permenantlyDeny) {
            GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 2, permissionType, isConfirmed -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, isConfirmed}, this,
                        changeQuickRedirect, false, 48697, new Class[]{Activity.class, Boolean.class},
                        Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                isPermDlgShow = false;
                if (!isConfirmed) {
                    activity.finish();
                }
                return null;
            });
            // Marked before the user answers, so onResume does not reopen the camera while the
            // dialog is up.
            isPermDlgShow = true;
        } else {
            PermissionDialogUtil.dismissCameraPermissionSettingDialog(activity);
            isPermDlgShow = false;
        }
    }

    private void dissmissPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48654, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Posted rather than run directly, so the dismissal happens on the handler's thread.
        // onPreviewFrame calls this for the first frame after each preview start.
        handler.sendEmptyMessage(MESSAGE_ON_FIRST_FRAME_ARRIVAL);
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the view. Delayed focus, preview and picture timeouts and the open results are all run
     * through it.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 48705, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ON_PICTURE_TAKEN:
                    // Performance data for the shot is recorded first. The preview is then
                    // stopped, ignoring errors, so the camera stays idle after the saved picture
                    // is reported. isTakingPicture is cleared last, which allows the next shot.
                    PerformanceUtil.setPhotoEnd(SystemClock.elapsedRealtime());
                    PerformanceUtil.postPhotoData();

                    if (camera != null) {
                        try {
                            camera.stopPreview();
                        } catch (Exception err) {
                            // skip
                        }
                    }

                    if (takePictureCallback != null) {
                        takePictureCallback.onPictureTaken(PHOTO_PATH);
                    }
                    isTakingPicture = false;
                    break;

                case MESSAGE_ON_FOCUS_CALLBACK:
                    // Acts only while still FOCUSING, so a watchdog that fires after a real result
                    // does nothing. Otherwise it reports the timeout as a failed focus.
                    if (currentFocusStatus == FOCUS_STATUS_FOCUSING)
                        onAutoFocus(false, camera);
                    break;

                case MESSAGE_ON_FOCUS_CLEAR:
                    // Only a FAILED status is cleared; FOCUSED or FOCUSING are left alone.
                    if (currentFocusStatus == FOCUS_STATUS_FAILED) {
                        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                    }
                    break;

                case MESSAGE_ON_SDCARD_ERROR:
                    if (takePictureCallback != null) {
                        takePictureCallback.onSDCardError();
                    }
                    break;

                case MESSAGE_ON_START_SENSOR:
                    if (null != cameraSensor && cameraSensor.sensorAvailable()) {
                        cameraSensor.start();
                    }
                    break;
                case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                    PerformanceUtil.setCameraOpenInfo(1, 0, CAMERA_ID);
                    // The open finished before the surface existed when this is false;
                    // onSurfaceTextureAvailable then performs the attach.
                    if (isSurfaceCreated) {
                        attachWithCamera();
                    }
                    break;
                case MESSAGE_ON_CAMERA_OPEN_FAIL:
                    PerformanceUtil.setCameraOpenInfo(0, 1, CAMERA_ID);
                    PerformanceUtil.postCameraOpenData();
                    PerformanceUtil.setCameraOpenT3Begin(0);
                    // 摄像头打开失败，主动回收
                    closeCamera();
                    // msg.obj is always a String description in the shown senders.
                    String err = (String) msg.obj;
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraOpenFailed(err);
                    }
                    StatisticsBase.onNlogStatEvent("CAMERA_OPEN_FAIL", new String[]{"msg", err,
                            "hasPermission", String.valueOf(checkCameraPermission())});
                    break;
                case MESSAGE_ON_CAMERA_WAIT_PREVIEW:
                    // The preview watchdog fired: no frame arrived within PREVIEW_TIMEOUT_PERIOD,
                    // so the camera is reset and opened again.
                    reopenCamera();
                    break;
                case MESSAGE_ON_PICTURE_TAKEN_TIMEOUT:
                    // 拍照超时解决方案
                    isTakingPicture = false;
                    // The picture timed out, so the camera is closed and the timeout is reported
                    // through onCameraOpenFailed.
                    closeCamera();
                    String msg2 = (String) msg.obj;
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraOpenFailed(msg2);
                    }
                    StatisticsBase.onNlogStatEvent("CAMERA_PICTURE_TIMEOUT", new String[]{"msg", msg2,
                            "hasPermission", String.valueOf(checkCameraPermission())});
                    break;
                case MESSAGE_ON_FIRST_FRAME_ARRIVAL:
                    // A frame has arrived, so showPermissionSettingDialog takes its non-permanent
                    // branch, which dismisses the setting dialog.
                    showPermissionSettingDialog(1, false);
                    break;
            }
        }
    };

    private Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48650, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Returns the context itself or the base of the MutableContextWrapper when either is an
        // Activity; otherwise null.
        if (this.context instanceof Activity) {
            return (Activity) context;
        }
        if (this.context instanceof MutableContextWrapper) {
            Context baseContext = ((MutableContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    private void setContinuousFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48673, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // Cameras that reject the move callback are ignored, and focus state then changes only
            // through autofocus results.
            camera.setAutoFocusMoveCallback(this);
        } catch (Throwable e) {
            //ignore
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect,
                false, 48694, new Class[]{Boolean.TYPE, Camera.class},
                Void.TYPE).isSupported) {
            // Any pending focus watchdog is dropped, since a result has arrived.
            if(null != handler) {
                handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
            }
            if(success == true) {
                currentFocusStatus = FOCUS_STATUS_FOCUSED;
                focusTime = System.currentTimeMillis();
                // A picture waiting on focus is taken now, inside the focus callback.
                if (isTakingPicture == true) {
                    doTakePicture();
                }
                focusFailedNum = 0;
            } else {
                // A failed focus cancels a pending picture and reports onFocusFailed. The FAILED
                // status is then cleared 1000 ms later.
                if(isTakingPicture == true) {
                    isTakingPicture = false;
                    if(cameraStatusCallback != null) {
                        cameraStatusCallback.onFocusFailed();
                    }
                }
                currentFocusStatus = FOCUS_STATUS_FAILED;
                focusFailedNum++;
                if(null != handler) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
                }
            }

            // After a tap or picture focus in continuous mode, continuous-picture mode and the
            // move callback are restored.
            if (isSupportContinuousFocus) {
                setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                setContinuousFocus();
                cancelAutoFocus();
            }
            if(focusCallback != null) {
                // The focus point is given in screen coordinates by adding the preview offsets.
                focusCallback.onFocusEnd(focusPoint.x + leftMargin, focusPoint.y + topMargin, success);
            }
        }
    }

    /**
     * Reads, changes and writes the camera's parameters in one step. A null camera or a failed
     * write leaves the camera unchanged.
     */
    private void setFocusMode(String focusMode) {
        if (PatchProxy.proxy(new Object[]{focusMode}, this, changeQuickRedirect, false, 48670, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (null == camera) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            setFocus(parameters, focusMode);
            camera.setParameters(parameters);
        } catch (Exception err) {
            // skip
        }
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect,
                false, 48674, new Class[]{Boolean.TYPE, Camera.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Used in continuous mode: the status becomes FOCUSING while the lens moves and FOCUSED,
        // with a fresh focusTime, when it stops.
        if (start) {
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDeviceAccelerate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48695, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // When the device moves, any finished or failed focus is discarded so the next settle
        // refocuses. A focus in progress, a picture in progress and continuous mode are left
        // alone.
        if (isTakingPicture == false && isSupportContinuousFocus == false) {
            if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                focusFailedNum = 0;
                cancelAutoFocus();
                if(focusCallback != null) {
                    focusCallback.onFocusCancel();
                }
            }
        }
    }

    @Override
    public void onDeviceDecelerate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48696, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // When the device settles, a center autofocus starts if the status is UNFOCUS. Nothing
        // happens while a picture is being taken, in continuous mode, or when autofocus is
        // unsupported.
        if (isTakingPicture == true || isSupportContinuousFocus == true || isSupportAutoFocus == false)
            return;

        // After three failures in a row the user is told once, and counting starts again.
        if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onFocusFailed();
            }
            focusFailedNum = 0;
        }
        try {
            if (null != camera) {
                if (currentFocusStatus == FOCUS_STATUS_UNFOCUS) {
                    // Earlier tap areas are cleared so this focus uses the whole frame.
                    if (isSupportFocusArea)
                        clearFocusAreas();
                    currentFocusStatus = FOCUS_STATUS_FOCUSING;
                    // The focus point is the view center, reported to focusCallback with the
                    // preview offsets added.
                    focusPoint.x = getWidth() / 2;
                    focusPoint.y = getHeight() / 2;
                    cancelAutoFocus();
                    camera.autoFocus(this);
                    if(null != handler) {
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    }
                    if(focusCallback != null) {
                        focusCallback.onFocusStart(true, getWidth() / 2 + leftMargin,
                                getHeight() / 2 + topMargin);
                    }
                }
            }
        } catch (RuntimeException e) {
            // autoFocus can throw a RuntimeException. The immediate focus message then turns the
            // FOCUSING status set above into a failure through onAutoFocus.
            StatisticsBase.onNlogStatEvent("CMMERA_AUTO_FOCUS_ERROR", new String[]{"istakingpicture",
                    isTakingPicture ? "1" : "0"});
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public void startPreviewView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48666, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The do/while(false) block only gives a single exit point through break. With no camera
        // it opens one; with no texture it does nothing; after a good earlier preview it restarts
        // the preview; otherwise it reopens the camera.
        try {
            do {
                if (camera == null) {
                    openCamera();
                    break;
                }

                if (null == surfaceTexture) {
                    break;
                }
                if (isPreviewSuccess) {
                    // Allocated here only when no buffer exists yet, using the same one-frame size
                    // rule as attachWithCamera.
                    if (previewBuffer == null) {
                        previewBuffer = new byte[previewSize.width * previewSize.height *
                                ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())/8];
                    }
                    camera.addCallbackBuffer(previewBuffer);
                    camera.setPreviewCallbackWithBuffer(this);
                    camera.startPreview();
                    if (!DeviceHelper.isHuawei()) {
                        isPreviewSuccess = false;
                        handler.sendEmptyMessageDelayed(MESSAGE_ON_CAMERA_WAIT_PREVIEW, PREVIEW_TIMEOUT_PERIOD);
                    }
                    return;
                } else {
                    reopenCamera();
                }
            } while (false);
        } catch (OutOfMemoryError e) {
            // An allocation or camera failure while restarting falls back to a full reopen.
            reopenCamera();
            e.printStackTrace();
        } catch (RuntimeException err) {
            reopenCamera();
            err.printStackTrace();
        }
    }

    private void reopenCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48693, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // executeThenPost is given resetCamera as its first worker and openCamera as its second.
        TaskExecutor2.executeThenPost(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48709, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                resetCamera();
            }
        }, new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48710, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                openCamera();
            }
        });
    }

    private void resetCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48692, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Drops the preview watchdog first, so it cannot fire during the close below.
        removePreviewMsg();
        isPreviewSuccess = false;
        // 重开相机前重置对焦状态
        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        // 重置闪光灯
        setFlashMode("off", false);
        isCameraAttached = false;
        // A zero timestamp stops onPreviewFrame from suppressing brightness checks until onResume
        // stamps a new time.
        resumeTimestamp = 0;
        closeCamera();
    }

    public void removePreviewMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48653, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(MESSAGE_ON_CAMERA_WAIT_PREVIEW);
    }

    /**
     * If autofocus is usable, continuous focus is off and the last focus is stale or not FOCUSED,
     * the shot waits for an autofocus result; otherwise it is taken at once. Calls made while
     * isTakingPicture is true are ignored.
     */
    public synchronized void takePicture(boolean fixPicturePortraint) {
        if (PatchProxy.proxy(new Object[]{new Byte(fixPicturePortraint ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 48687, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PerformanceUtil.setPhotoBegin(SystemClock.elapsedRealtime());
        PerformanceUtil.postPhotoData();
        this.fixPicturePortraint = fixPicturePortraint;
        try {
            if (!isTakingPicture) {
                isTakingPicture = true;
                // 支持自动对焦且对焦结果已失效时，先对焦再拍照
                if (isSupportAutoFocus && !isSupportContinuousFocus
                        && (currentFocusStatus != FOCUS_STATUS_FOCUSED
                        || System.currentTimeMillis() - focusTime >= FOCUS_VALID_TIME)) {
                    // If a focus is already running, the shot waits for that result instead of
                    // starting another.
                    if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                        cancelAutoFocus();
                        Camera.Parameters parameters = camera.getParameters();
                        setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
                        camera.setParameters(parameters);
                        currentFocusStatus = FOCUS_STATUS_FOCUSING;
                        camera.autoFocus(this);
                        // If autofocus never answers, the watchdog fails the focus after 6000 ms
                        // and the pending shot is cancelled.
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false),
                                MANUL_FOCUS_DELAY);
                    }
                } else {
                    doTakePicture();
                }
            }
        } catch (Exception e) {
            // Any exception while preparing focus clears the guard and tries to take the picture
            // without focusing.
            isTakingPicture = false;
            doTakePicture();
        }
    }

    private synchronized void doTakePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48688, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Runs outside the try, so takePictureCallback must be set before any picture is taken.
        takePictureCallback.onShutter();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Landscape builds store an unrotated JPEG. Portrait uses 90 when the caller asked for
            // a fixed portrait rotation, and otherwise the rotation from onOrientationChanged.
            if (CameraSetting.isLandscape()) {
                parameters.setRotation(0);
            } else {
                parameters.setRotation(fixPicturePortraint ? 90 : pictureOritation);
            }
            camera.setParameters(parameters);

            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, info);
            try {
                // The sound is muted only when the camera info says it may be; a NoSuchFieldError
                // is logged and the shot continues.
                if (info.canDisableShutterSound) {
                    camera.enableShutterSound(false);
                }
            } catch (NoSuchFieldError error) {
                log.e("shut down sound fail: " + error.toString());
            }

            // On the one model matched here, flash is forced off before the shot.
            if ("SM-N9002".equals(Build.MODEL)) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            }

            // All frame callbacks are removed, so onPreviewFrame does not run during the capture.
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);

            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, pictureCallback);
            if (DeviceHelper.isHuawei()) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN_TIMEOUT,
                        "takePicture timeout"), PICTURE_TIMEOUT_PERIOD);
            }
        } catch (RuntimeException err) {
            // A runtime failure clears the guard and logs it. Under the DeviceHelper device check
            // the preview is restarted as well.
            if (DeviceHelper.isHuawei()) {
                startPreviewView();
            }
            isTakingPicture = false;
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", new String[]{"err", err.toString()});
        } catch (Exception e) {
            isTakingPicture = false;
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_PICTURE_FAIL", new String[]{"err", e.toString()});
        }
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 48707, new Class[]{byte[].class, Camera.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The timeout armed in doTakePicture is dropped now that data has arrived.
            if (DeviceHelper.isHuawei()) {
                handler.removeMessages(MESSAGE_ON_PICTURE_TAKEN_TIMEOUT);
            }
            // Empty data or a missing PHOTO_PATH ends the shot without a callback; only the guard
            // is cleared.
            if ((data != null) && (data.length > 0) && (PHOTO_PATH != null)) {
                long free_space = 0;
                try {
                    free_space = FileUtils.getFreeSpace(BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the free-space lookup throws, free_space stays 0, so any non-empty picture is
                // reported as a storage error.
                if (free_space < data.length) {
                    handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                    isTakingPicture = false;
                    return;
                }
                tempPicData = data;
                // The file is written off the calling thread. Success is posted as
                // MESSAGE_ON_PICTURE_TAKEN, and a failed write only clears the guard.
                TaskExecutor2.executeInBackground(new Worker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48708, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        boolean saveSuccess = FileUtils
                                .writeFile(PHOTO_PATH, data);
                        if (saveSuccess) {
                            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN,
                                    false));
                        } else {
                            isTakingPicture = false;
                        }
                    }
                });
            } else {
                isTakingPicture = false;
            }
        }
    };

    public void setPictureTakenCallback(CameraInterface.TakePictureCallback callback) {
        takePictureCallback = callback;
    }

    public void setFocusCallback(CameraInterface.FocusCallback callback) {
        focusCallback = callback;
    }

    public void setCameraStatusCallback(CameraInterface.CameraStatusCallback callback) {
        cameraStatusCallback = callback;
    }

    public void setCameraSearchModeCallback(CameraInterface.CameraSearchModeCallback callback) {
        cameraSearchModeCallback = callback;
    }

    public boolean isDeviceSupportManulFocus() {
        return isSupportFocusArea;
    }

    public boolean isDeviceSupportAutoFocus() {
        return isSupportAutoFocus;
    }

    /**
     * Quantizes the device angle to the nearest 90°: 100 gives 145/90*90 = 90, and 350 gives 360.
     * A back camera with a sensor orientation of 90 held at 90 gives (90+90)%360 = 180. A front
     * camera with 270 at 90 gives (270-90+360)%360 = 180.
     */
    public void onOrientationChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 48675, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        try {
            CameraInfo cameraInfo = new CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, cameraInfo);
            int degrees = 0;
            orientation = (orientation + 45) / 90 * 90;
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                degrees = (cameraInfo.orientation - orientation + 360) % 360;
            } else { // 后置和相机
                // A back camera reporting 0 is treated as 90 for this calculation.
                if (cameraInfo.orientation == 0)
                    cameraInfo.orientation = 90;
                degrees = (cameraInfo.orientation + orientation) % 360;
            }
            if(degrees != pictureOritation) {
                pictureOritation = degrees;
            }
        } catch (Exception e) {
            // skip
        }
    }

    public void pauseFlashMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48677, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Turns the flash off without changing currentFlashMode, so resumeFlashMode can restore
        // it.
        setFlashMode("off", true);
    }

    public void resumeFlashMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48678, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // When currentFlashMode is null (no flash modes), mode.equals throws inside setFlashMode
        // and the catch leaves the camera unchanged.
        setFlashMode(currentFlashMode, false);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48691, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Closes the camera and resets the preview, focus and flash state; onResume reopens it.
        resetCamera();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48690, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // While the permanent-denial dialog is showing, the camera is not opened again.
        if (!isPermDlgShow) {
            openCamera();
        }
        // onPreviewFrame skips brightness checks for 1000 ms after this time.
        resumeTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48659, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The result is routed by error code: -1 goes to the permanent-denial dialog, -2 and -3 to
        // an open-failure message, and anything else to MESSAGE_ON_CAMERA_OPEN_SUCCESS, which
        // attaches if the surface exists.
        CameraPreOpener.getInstance().openCamera(1, new ResultCallback16<CameraPreOpener.CameraBundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(CameraPreOpener.CameraBundle cameraBundle) {
                if (PatchProxy.proxy(new Object[]{cameraBundle}, this, changeQuickRedirect, false, 48703, new Class[]{CameraPreOpener.CameraBundle.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // A null bundle is ignored, leaving camera and CAMERA_ID as they were.
                if (cameraBundle == null) {
                    return;
                }
                camera = cameraBundle.camera;
                CAMERA_ID = cameraBundle.cameraId;
                if (cameraBundle.errorCode == -1) {
                    PerformanceUtil.setCameraOpenInfo(0, 2, CAMERA_ID);
                    PerformanceUtil.postCameraOpenData();
                    PerformanceUtil.setCameraOpenT3Begin(0);
                    showPermissionSettingDialog(1, true);
                } else if (cameraBundle.errorCode == -2 || cameraBundle.errorCode == -3) {
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL,
                            "openCamera, " + cameraBundle.errorMsg).sendToTarget();
                } else {
                    handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                }
            }
        });
        StatisticsBase.onNlogStatEvent("CAMERA_OPEN");
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 48655, new Class[]{byte[].class, Camera.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The first frame after a start clears the preview watchdog and posts the dialog
        // dismissal.
        if (!isPreviewSuccess) {
            removePreviewMsg();
            dissmissPermissionDialog();
        }
        isPreviewSuccess = true;
        // Camera-open timing is posted once, then reset to 0 so later frames skip it.
        if (PerformanceUtil.getCameraOpenT3Begin() > 0) {
            PerformanceUtil.setCameraOpenT3End(SystemClock.elapsedRealtime());
            PerformanceUtil.setCameraOpenState(2);
            PerformanceUtil.postCameraOpenData();
            PerformanceUtil.setCameraOpenT3Begin(0);
        }
        // During the first second after an attach the buffer is only handed back, so frames keep
        // flowing.
        if (!isLightDetectionActive){
            camera.addCallbackBuffer(previewBuffer);
            return;
        }
        if (data != null) {
            if (isChangeSearchMode) {
                isChangeSearchMode = false;
                // The snapshot is skipped for mode 2, without a context, or without a search-mode
                // callback. The change flag is consumed either way.
                if (modeId != 2 && context != null && cameraSearchModeCallback != null) {
                    Allocation allocation = renderScriptNV21ToRGBA888(context, previewSize.width,
                            previewSize.height, data);
                    if (allocation != null) {
                        try {
                            if (blurBitmap == null) {
                                blurBitmap = Bitmap.createBitmap(previewSize.width, previewSize.height,
                                        Bitmap.Config.ARGB_8888);
                            }
                            allocation.copyTo(blurBitmap);
                            // The frame is landscape while the view is portrait, so x scales
                            // against the frame height and y against its width. Example:
                            // expectedSize 1316 x 2340 with a 1920 x 1080 frame gives scaleX ≈
                            // 1.2185 and scaleY = 1.21875, and leftMargin -118 becomes -96 in
                            // frame pixels.
                            float scaleX = previewSize.height != 0 ? (float) expectedSize.x / previewSize.height : 1.0f;
                            float scaleY = previewSize.width != 0 ? (float) expectedSize.y / previewSize.width : 1.0f;
                            cameraSearchModeCallback.onSearchModeChange(modeId,
                                    blurBitmap, (int) (leftMargin / scaleX),
                                    (int) (topMargin / scaleY), scaleX, scaleY);
                        } catch (Throwable e) {
                            // Any failure while copying still calls the callback, with no bitmap
                            // and an identity scale.
                            cameraSearchModeCallback.onSearchModeChange(modeId, null, 0, 0, 1.0f, 1.0f);
                        } finally {
                            allocation.destroy();
                        }
                    } else {
                        cameraSearchModeCallback.onSearchModeChange(modeId, null, 0, 0, 1.0f, 1.0f);
                    }
                }
            }

            //恢复后的 1s 内不检测
            if (modeId != 2 && (SystemClock.elapsedRealtime() - resumeTimestamp) >= 1000) {
                // Brightness is sampled about every width/100 bytes over the first width*height
                // bytes, which is the luma plane of an NV21 frame. Example: 1920 x 1080 gives a
                // step of 19.2, which advances i by 19 because i is an int. If every sampled byte
                // is 50, 109137 samples sum to 5456850, and 5456850/2073600*19.2 ≈ 50.5 rounds
                // down to 50, which is below 70 and reported as dark.
                int width = previewSize.width;
                int height = previewSize.height;
                int light = 0;
                float index = width / 100f;
                int length = Math.min(width * height, data.length);
                for (int i = 0; i<length; i+=index) {
                    if (i >= 0 && i < data.length) {
                        light += (data[i] & 0xFF);
                    }
                }
                int currentLight = (int) ((float) light / (width * height) * index);
                if (currentLight < 70) {
                    if(null != cameraStatusCallback){
                        cameraStatusCallback.onCameraLightChange(true);
                    }
                } else if (currentLight >= 70) {
                    if(null != cameraStatusCallback) {
                        cameraStatusCallback.onCameraLightChange(false);
                    }
                }
            }
            // Returning the buffer keeps frames coming; the earlier return handles the inactive
            // case.
            camera.addCallbackBuffer(previewBuffer);
        }
    }

    /**
     * Reused for later mode changes, sized to the frame's width and height.
     */
    private Bitmap blurBitmap;
    private RenderScript renderScript;
    /**
     * One RenderScript context is created on first use and reused. Input is a 1D byte allocation of the whole
     * NV21 array and output is width×height RGBA. Any error or OutOfMemoryError returns null.
     */
    public Allocation renderScriptNV21ToRGBA888(Context context, int width, int height, byte[] nv21) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(width), Integer.valueOf(height), nv21}, this, changeQuickRedirect, false, 48658,
                new Class[]{Context.class, Integer.TYPE, Integer.TYPE, byte[].class}, Allocation.class);
        if (result.isSupported) {
            return (Allocation) result.result;
        }

        try {
            if (renderScript == null) {
                renderScript = RenderScript.create(context);
            }
            RenderScript rs = renderScript;
            ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    
            Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

            in.copyFrom(nv21);
            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);
            // The input allocation and the script are freed here. The returned output belongs to
            // the caller, and onPreviewFrame destroys it in its finally block.
            in.destroy();
            yuvToRgbIntrinsic.destroy();
            return out;
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    public void replaceContextForView(Context sourceContext) {
        if (PatchProxy.proxy(new Object[]{sourceContext}, this, changeQuickRedirect, false, 48649, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only a wrapped context can be changed; an Activity passed to the constructor stays
        // fixed.
        if (sourceContext == null || this.context == null) {
            return;
        }
        if (context instanceof MutableContextWrapper) {
            ((MutableContextWrapper)context).setBaseContext(sourceContext);
        }
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    //设置输出文件路径
    public void setPhotoPath(String path) {
        PHOTO_PATH = path;
    }

    private void setFlashMode(String mode, boolean forceRestartPreview) {
        if (PatchProxy.proxy(new Object[]{mode, new Byte(forceRestartPreview ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false,
                48679, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                // Parameters are written only when the mode changes. pauseFlashMode passes true,
                // which also starts and then stops the preview after the write.
                if (!mode.equals(params.getFlashMode())) {
                    params.setFlashMode(mode);
                    camera.setParameters(params);

                    if (forceRestartPreview) {
                        camera.startPreview();
                        camera.stopPreview();
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public void changeFlashMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48676, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            if (camera != null) {
                // Toggles between off and torch and records the result, so resumeFlashMode can
                // reapply it after a reattach.
                String new_mode = (currentFlashMode == Camera.Parameters.FLASH_MODE_OFF)
                        ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;

                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(new_mode);
                camera.setParameters(params);
                currentFlashMode = new_mode;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Maps camera area coordinates, which run from -1000 to 1000 on each axis, to view pixels:
     * mirror for the front camera, rotate by the display orientation, scale by half the view size
     * over 1000, then move the origin to the view center. Example: with rotation 0 on a 1080-wide
     * view, x = 1000 maps to 1000*0.54+540 = 1080.
     */
    private Matrix calculateCameraToPreviewMatrix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48681, new Class[0],
                Matrix.class);
        if (result.isSupported) {
            return (Matrix) result.result;
        }
        Matrix matrix = new Matrix();
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, cameraInfo);
        boolean mirror = (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT);

        matrix.setScale(mirror ? -1 : 1, 1);
        //rotate to display orientation
        matrix.postRotate(displayOritation);
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    private ArrayList<Area> getAreas(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 48682,
                new Class[]{Float.TYPE, Float.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Area>) result.result;
        }
        // The inverse matrix takes a touch point back into camera space. On a 1080 x 1920 portrait
        // view with a back camera, the center maps to (0, 0) and the top-left corner to (-1000,
        // 1000).
        float[] coords = new float[] {x, y};
        Matrix matrix = calculateCameraToPreviewMatrix();
        Matrix matrixInverse = new Matrix();
        matrix.invert(matrixInverse);
        matrixInverse.mapPoints(coords);

        float focus_x = coords[0];
        float focus_y = coords[1];

        // A 100 x 100 square in the 2000-unit camera space, which is 5% of each axis.
        int focus_size = 50;
        Rect focus_rect = new Rect();
        focus_rect.left = (int) focus_x - focus_size;
        focus_rect.right = (int) focus_x + focus_size;
        focus_rect.top = (int) focus_y - focus_size;
        focus_rect.bottom = (int) focus_y + focus_size;
        int min = -1000;
        int max = 1000;
        int compare = focus_size * 2;
        // The square is moved to stay inside the range. For the top-left touch above, left -1050
        // becomes -1000 with right -900, and bottom 1050 becomes 1000 with top 900.
        if (focus_rect.left < min) {
            focus_rect.left = min;
            focus_rect.right = min + compare;
        } else if (focus_rect.right > max) {
            focus_rect.right = max;
            focus_rect.left = max - compare;
        }
        if (focus_rect.top < min) {
            focus_rect.top = min;
            focus_rect.bottom = min + compare;
        } else if (focus_rect.bottom > max) {
            focus_rect.bottom = max;
            focus_rect.top = max - compare;
        }
        ArrayList<Area> focusAreaList = new ArrayList<Area>();
        // A single area with weight 1000, the highest weight Camera.Area allows.
        focusAreaList.add(new Area(focus_rect, 1000));
        return focusAreaList;
    }

    //点击屏幕事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48680, new Class[]{MotionEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both detectors see every event first, so flings and pinches work whatever the code below
        // returns.
        try {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }

            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(event);
            }

            // Any multi-pointer event marks the gesture as a pinch and is consumed.
            if (event.getPointerCount() != 1) {
                isMultitouch = true;
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isMultitouch)
                    return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Consuming ACTION_DOWN, and every other action below, keeps the event stream
                // coming, so only a single-pointer UP that was never part of a pinch reaches tap
                // focus.
                isMultitouch = false;
                return true;
            } else {
                return true;
            }
            // Tap focus needs a camera, autofocus support, and a tap at or below mFocusNoTouchTop.
            if (camera != null && isSupportAutoFocus && event.getY() >= mFocusNoTouchTop) {

                this.focusPoint.x = (int)event.getX();
                this.focusPoint.y = (int)event.getY();

                try {
                    focusFailedNum = 0;
                    cancelAutoFocus();

                    setFocusArea((int) event.getX(), (int) event.getY());

                    // A tap switches to auto mode and removes the move callback. onAutoFocus puts
                    // continuous mode back afterwards when it is in use.
                    if (currentFocusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                        setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        camera.setAutoFocusMoveCallback(null);
                    }
                    // FOCUSING is set before autoFocus, and a pending clear is dropped so it
                    // cannot reset the new state. The 6000 ms watchdog covers a missing result.
                    currentFocusStatus = FOCUS_STATUS_FOCUSING;
                    handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    camera.autoFocus(this);
                    if(focusCallback != null) {
                        focusCallback.onFocusStart(false, this.focusPoint.x + leftMargin, this.focusPoint.y + topMargin);
                    }
                } catch (Exception err) {
                    log.e("exception: " + err.toString());
                }
            }
        } catch (Exception err) {
            // skip
        }
        // After the focus handling, the event is passed on to the TextureView's own handling.
        return super.onTouchEvent(event);
    }

    /**
     * The same area list is applied for focus and metering where supported. Parameters are written
     * only if at least one was set, and a rejected write is logged.
     */
    private void setFocusArea(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 48685, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (isSupportFocusArea) {
                parameters.setFocusAreas(getAreas(x, y));
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(getAreas(x, y));
            }
            //至少有一个的size>0才有效
            if (isSupportFocusArea || parameters.getMaxNumMeteringAreas() > 0) {
                try {
                    camera.setParameters(parameters);
                    return;
                } catch (Exception err) {
                    log.e("set focus or metering area fail: " + err.toString());
                }
            }
        }
    }

    public void clearFocusAreas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48686, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Expects a non-null camera, which both shown callers check first. Null areas hand the
        // area choice back to the camera driver.
        Camera.Parameters parameters = camera.getParameters();
        boolean sucess = false;
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
            sucess = true;
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
            sucess = true;
        }
        if (sucess) {
            try {
                camera.setParameters(parameters);
            } catch (Exception err) {
                log.e("set parameters failed: " + err.toString());
            }
        }
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    public void zoomTo(int new_zoom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(new_zoom)}, this, changeQuickRedirect, false, 48684, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The target is clamped to [0, max_zoom_factor] and applied only when it differs from the
        // current index. Focus areas are cleared and the status reset even if the write throws,
        // and then zoom_factor stays unchanged.
        if (new_zoom < 0) {
            new_zoom = 0;
        }
        if (new_zoom > max_zoom_factor) {
            new_zoom = max_zoom_factor;
        }

        Camera.Parameters parameters;
        if (new_zoom != zoom_factor && camera != null) {
            parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                parameters.setZoom(new_zoom);
                try {
                    camera.setParameters(parameters);
                    zoom_factor = new_zoom;
                } catch (RuntimeException err) {
                    err.printStackTrace();
                }
                clearFocusAreas();
                if(focusCallback != null) {
                    focusCallback.onFocusCancel();
                }
                currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            }
        }
    }

    /**
     * The target ratio is the current ratio times the pinch factor. Example: ratios [100, 110,
     * 120, …], index 0 and a factor of 1.15 give a target of 1.15, so the upward search picks
     * index 2 (1.20). A target of 1.0 or less goes to index 0, and one of 2.0 or more is ignored.
     */
    public void scaleZoom(float scale) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(scale)}, this, changeQuickRedirect, false, 48683, new Class[]{Float.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (camera != null && has_zoom) {
            float scaleStep = zoom_ratios.get(zoom_factor) / 100f * scale;
            // 缩放到 1.0 及以下时回到最小变焦
            int temp_zoom_factor = 0;
            if (!(scaleStep <= 1.0f)) {
                if (scaleStep >= 2.0f) {
                    return;
                }
                int max_zoom = zoom_ratios.get(max_zoom_factor);
                float scaleMax = max_zoom / 100.0f;
                // At or above the largest ratio the index goes straight to the maximum.
                if (scaleStep >= scaleMax) {
                    temp_zoom_factor = max_zoom_factor;
                } else {
                    temp_zoom_factor = zoom_factor;
                    // Zooming in picks the first ratio at or above the target; zooming out picks
                    // the nearest lower ratio at or below it. If neither search finds one, the
                    // current index is kept.
                    if (scale > 1.0f) {
                        for (int i = zoom_factor; i < zoom_ratios.size(); ++i) {
                            float rate = zoom_ratios.get(i) / 100.0f;
                            if (rate >= scaleStep) {
                                temp_zoom_factor = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = zoom_factor; i >= 0; --i) {
                            float rate = zoom_ratios.get(i) / 100.0f;
                            if (rate <= scaleStep) {
                                temp_zoom_factor = i;
                                break;
                            }
                        }
                    }
                }
            }
            zoomTo(temp_zoom_factor);
        }
    }

    private void cancelAutoFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48672, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Errors from cancelAutoFocus are ignored, so callers can cancel whether or not a focus is
        // running.
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception err) {
                //skip
            }
        }
    }

    /**
     * Each pinch step zooms through scaleZoom when a zoom-capable camera is attached, and logs a
     * statistics event.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 48711, new Class[]{ScaleGestureDetector.class},
                    Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (camera != null && has_zoom) {
                scaleZoom(detector.getScaleFactor());
                StatisticsBase.onNlogStatEvent("CAMERA_MANUAL_ADJUST_FOCUS");
            }
            return true;
        }
    }
}
