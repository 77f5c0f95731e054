/*
 * Runs a portrait, full-screen in-app camera page that takes or imports one photo, hands it to a
 * crop page and returns the cropped image's file path to its caller. onCreate reads the photo id
 * and options from the launching intent, builds a CameraPreview and registers the activity as its
 * focus, picture, status, search-mode and level callback, so camera events flow back into the on*
 * methods here. Shutter taps, volume keys, the gallery and a fallback system camera all end in
 * startCropActivity, which opens the crop page with request 1002; onActivityResult then writes the
 * returned bytes to the photo file and finishes. An orientation listener feeds
 * onOrientationChanged, which snaps sensor angles to 90-degree steps and counter-rotates the
 * buttons and tips while the page itself stays locked in portrait. openMode switches between this
 * camera (0) and the system camera (1), and several lifecycle methods return early in the latter.
 */
package com.baidu.homework.common.camera;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.camera.core.RotateViewAnimUtils;
import com.baidu.homework.common.camera.enter.PhotoCropIntentBuilder;
import com.baidu.homework.common.camera.sensor.OrientationEventListener;
import com.baidu.homework.common.camera.utils.AlbumUtil;
import com.baidu.homework.common.camera.utils.GalleryUtil;
import com.baidu.homework.common.stat.CameraStats;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.PhotoUtils.PhotoId;
import com.baidu.homework.common.photo.core.IntentTransmitHelper;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.utils.ColorUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.CallBack;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import java.io.File;
import java.util.List;

/**
 * 相机拍摄页面
 */
public class YKCameraActivity extends YKBaseActivity implements CameraInterface.FocusCallback, CameraInterface.TakePictureCallback,
        CameraInterface.CameraStatusCallback, CameraInterface.CameraSearchModeCallback, CameraInterface.PhoneLevelCallback {

    /**
     * Hook slot read by the PatchProxy.proxy calls at the top of most methods; when a proxy result
     * reports isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Boolean arguments are boxed as a Byte of 1 or 0 for the proxy, here and in every other
        // method below with a boolean parameter.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4887, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(hasCapture);
    }

    private static int unusedValue = 200;
    private final com.syronix.common.logger.CommonLog logger = new com.syronix.common.logger.CommonLog("cameraPlus", true);
    /**
     * Set to 1 only by onCameraOpenFailed; after that onResume and onPause return early, and a
     * cancelled crop relaunches the system camera.
     */
    private int openMode = 0;//0 相机 1：系统自带相机

    /**
     * Null until onCreate builds it in camera mode, and null again after onDestroy closes the
     * camera; several handlers test it before use.
     */
    CameraPreview cameraPreview = null;
    private RelativeLayout controlBar;
    private RotateAnimImageView flashButton;
    private ImageView dragTouchView;
    private RotateAnimImageView galleryButton;
    private RotateAnimImageView cancelButton;
    private TextView toastView;
    private ImageView focusImage = null;
    private Animation focusAnimation = null;
    /**
     * Only assigned here, so it stays 0; it is passed to the preview as its mode type, to the crop
     * page as search type and into the page-in stat.
     */
    private int cameraType = 0;
    /**
     * Shutter gate read by takePictureIfReady; cleared for the rest of the page's life once it
     * falls back to the system camera.
     */
    private boolean canTakePicture = true;
    private RotateAnimTextView tipTextView;
    /**
     * Device angle snapped to 0, 90, 180 or 270 by onOrientationChanged; sent to the crop page as
     * the photo's rotation degree.
     */
    private int displayOrientation;
    /**
     * Last accepted snapped angle; -1 means no reading has been accepted yet, which makes the
     * first valid reading always count.
     */
    private int lastOrientation = -1;
    /**
     * Counter-rotation in degrees applied to the buttons and tips, computed in
     * updateDisplayRotation from lastOrientation and the display's own rotation.
     */
    int rotation = 0;
    /**
     * Created lazily in startOrientationListener, enabled on every resume and disabled on stop and
     * destroy.
     */
    private OrientationEventListener orientationListener = null;

    /**
     * 对焦框宽度/高度
     */
    private int focusSize = com.baidu.homework.common.ui.util.ScreenUtil.dp2px(100.0F);

    /**
     * Parsed from INPUT_PHOTO_ID; it selects the photo file and decides whether the shutter asks
     * the preview to crop.
     */
    private PhotoId photoType = null;
    private boolean noNeedCrop;
    /**
     * Records whether the latest focus was automatic, which picks the failure stat name in
     * doTakePicture.
     */
    private boolean autoFocus = false;
    private boolean needTip = true;
    /**
     * Consecutive failed focus results; any successful focus resets it to 0.
     */
    private int focusFailCount = 0;
    /**
     * Shutter timestamp used by onPictureTaken to log how long the capture took.
     */
    private long takePictureTime = 0;
    /**
     * While true, rotateTips leaves the bottom tip unrotated, and the gallery button clears it and
     * shows the bottom tip again before opening the album.
     */
    boolean flashTipShown = false;
    private boolean showGallery = true;
    private boolean showCropGuide = false;
    /**
     * When non-empty, the page works on a separate per-interaction photo file held in photoPath
     * instead of the default file for photoType.
     */
    private String interactId = "";
    private String placeholderText = "";
    private int cropType = 0;
    /**
     * True until the low-light tip has been shown once; the preference written at that moment
     * keeps it false on later launches.
     */
    private boolean shouldShowLightTip = true;
    /**
     * Holds the last low-light report from onCameraLightChange, not the flash mode; while true the
     * flash button shows the blinking animation.
     */
    private boolean flashOn = false;
    private TextView lightTopTip;
    private TextView lightTopLeftTip;
    /**
     * True only while one of the two light-tip views is on screen; rotateLightTip does nothing
     * while it is false.
     */
    private boolean lightTipVisible = false;
    private boolean pendingFlag = false;
    /**
     * Stays empty unless interactId was given; empty makes deleteEmptyPhotoFile return without
     * touching any file.
     */
    private String photoPath = "";

    /**
     * Blinking frame animation for the flash button, loaded on first use and reused afterwards.
     */
    AnimationDrawable flashAnimation;
    /**
     * Time of the last accepted shutter, for the 800 ms debounce in takePictureIfReady.
     */
    long lastShutterTime;
    boolean focusFailed;

    private String permissionUrl;
    private String bottomTip;
    private String unvarnishedJson;
    private boolean unusedFlag = false;
    private boolean unusedFlag2 = true;
    /**
     * Updated on each level reading by onPhoneLevel.
     */
    private boolean levelOk = true;
    /**
     * Set when a result hands the page on to another screen; onStart skips resuming the preview
     * while it is true, and onActivityResult clears it at its start.
     */
    boolean fromExternalResult;
    boolean paused;
    private int[] searchModes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4888, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        logger.d("YKCameraActivity", "onCreate");

        // Stored flag is true once the light tip has been shown, so the negation means later
        // launches never show it again.
        shouldShowLightTip = !PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);

        Intent intent = getIntent();
        // Without a photo id the page closes at once; finish() does not stop onCreate, but every
        // other step sits in the else branch.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("INPUT_PHOTO_ID"))) {
            finish();
        } else {
            CameraStats.onEventWithArgs("LIVE_CAMERA_PORTRAIT", new String[]{"from", "from_homework"});

            // Enum valueOf throws IllegalArgumentException if the extra is not the exact name of a
            // PhotoId constant.
            photoType = PhotoId.valueOf(intent.getStringExtra("INPUT_PHOTO_ID"));
            // Full-screen plus keep-screen-on lets the preview fill the display and stops the
            // screen dimming while the user aims.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            needTip = intent.getBooleanExtra("INPUT_NEED_TIP", true);
            showGallery = intent.getBooleanExtra("SHOW_GALLERY", true);
            interactId = intent.getStringExtra("INPUT_INTERACT_ID");
            searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES");
            CameraStats.onEventWithArgs("CAMERA_PAGE_IN", new String[]{"cameraType", String.valueOf(cameraType)});
            openMode = 0;
            permissionUrl = intent.getStringExtra("INPUT_LIVE_PERMISSION_URL");
            bottomTip = intent.getStringExtra("INPUT_BOTTOM_TIP");
            if (TextUtils.isEmpty(bottomTip)) {
                // Default guidance text, roughly "hold parallel to the paper and align the text
                // with the guide lines", used when the caller passes none.
                bottomTip = "平行纸面，文字对齐参考线";
            }
            noNeedCrop = intent.getBooleanExtra("INPUT_NO_NEED_CROP", false);

            // Normalised to empty so later readers never see null.
            unvarnishedJson = intent.getStringExtra("INPUT_UNVARNISHED_JSON");
            if (unvarnishedJson == null) {
                unvarnishedJson = "";
            }

            // openMode was set to 0 just above, so this branch always runs here; the preview and
            // all views are built only inside it.
            if (isCameraMode()) {
                // The page is pinned to portrait; the controls follow the device by being
                // counter-rotated instead.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(R.layout.common_activity_camera_many_questions);

                cameraPreview = new CameraPreview(this, photoType);
                cameraPreview.setPermissionUrl(permissionUrl);
                ViewGroup preview = (ViewGroup) findViewById(R.id.preview);
                preview.addView(cameraPreview);

                // Registering the activity routes the preview's focus, capture, status,
                // search-mode and level events into the on* methods below.
                cameraPreview.setFocusCallback(this);
                cameraPreview.setPictreTakenCallback(this);
                cameraPreview.setCameraStatusCallback(this);
                cameraPreview.setCameraSearchModeCallback(this);
                cameraPreview.setPhoneLevelCallback(this);

                // With an interaction id the photo goes to a separate file whose path is kept in
                // photoPath for cleanup, result writing and gallery import; otherwise the default
                // file for photoType is used and photoPath stays empty.
                if (!TextUtils.isEmpty(interactId)) {
                    photoPath = PhotoFileUtils.getPhotoFile(photoType, "").getAbsolutePath();
                    cameraPreview.setPhotoPath(photoPath);
                } else {
                    cameraPreview.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
                }
                logger.d("YKCameraActivity", "photo file path:" + photoPath);
                initViews();
            }
            setSwapBackEnabled(false);
        }
    }

    private void resetCameraIfMultiWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Multi-window exists only from API 24, hence the SDK guard before isInMultiWindowMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            if (cameraPreview != null) {
                cameraPreview.resetCamera();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 4890, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // On foldable screens the listener is fed a 0 reading and the rotation is recomputed, so
        // the controls match the newly laid-out display.
        if (com.baidu.homework.common.utils.device.FoldScreenUtil.isFoldScreen()) {
            if (orientationListener != null) {
                orientationListener.onOrientationChanged(0);
            }
            updateDisplayRotation();
        }
        resetCameraIfMultiWindow();
        // On a return to portrait the preview is reattached to the camera.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onOrientationChanged(newConfig.orientation);
            cameraPreview.reAttachWithCamera();
        }
    }

    private void deleteEmptyPhotoFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the per-interaction file is cleaned up; in the default case photoPath is empty and
        // nothing is checked.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        try {
            File file = PhotoFileUtils.getPhotoFile(photoType, photoPath);
            // A zero-length file means no image was ever written into it, so it is removed rather
            // than left behind; any error is only printed.
            if (file.exists() && file.length() == 0) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        deleteEmptyPhotoFile();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Closing and nulling the preview makes later callbacks that test cameraPreview return
        // early.
        if (cameraPreview != null) {
            cameraPreview.closeCamera();
            cameraPreview = null;
        }
    }

    /**
     * Single entry point to CameraStats.onEvent, used by the anonymous callbacks, onActivityResult
     * and sendStat.
     */
    void trackEvent(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4893, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraStats.onEvent(s);
    }

    /** Public name of trackEvent, for the gallery-permission callback outside this package. */
    public void sendStat(String event) {
        trackEvent(event);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controlBar = (RelativeLayout) findViewById(R.id.camera_control_bar);
        // 拦截控制条的事件，防止事件传递到预览层
        controlBar.setOnClickListener(null);

        View layout = findViewById(R.id.camera_content_layout);
        // Top padding equal to the status bar height keeps the content below that area even though
        // the window is full-screen.
        layout.setPadding(0, ColorUtils.getStatusBarHeight((Context) this), 0, 0);

        // touch this view to take picture
        this.dragTouchView = (ImageView) findViewById(R.id.drag_touch_view);
        // Taps go through takePictureIfReady, so they share the shutter gate and the 800 ms
        // debounce with the volume keys.
        dragTouchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                takePictureIfReady();
            }
        });

        cameraPreview.setModeType(cameraType);

        tipTextView = (RotateAnimTextView) findViewById(R.id.camera_fl_ask_tips);
        tipTextView.setText(bottomTip);

        toastView = (TextView) findViewById(R.id.camera_toast);

        focusImage = (ImageView) findViewById(R.id.focus_image);
        // setFillAfter keeps the last frame of the focusing animation on screen until onFocusEnd
        // swaps in the result image.
        focusAnimation = AnimationUtils.loadAnimation(this, R.anim.focusing);
        focusAnimation.setFillAfter(true);

        // This id is read from com.dradenor.imp.R rather than the R class used by the other views.
        cancelButton = (RotateAnimImageView) findViewById(com.dradenor.imp.R.id.cancle);
        cancelButton.setOnClickListener(view -> {
            onCancelClick(view);
        });

        galleryButton = (RotateAnimImageView) findViewById(R.id.gallery);
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the control bar does
        // not shift.
        if (!showGallery) {
            galleryButton.setVisibility(View.INVISIBLE);
        }
        galleryButton.setOnClickListener(view -> {
            onGalleryClick(view);
        });

        lightTopLeftTip = (TextView) findViewById(R.id.camera_light_top_left_tip2);
        lightTopTip = (TextView) findViewById(R.id.camera_light_top_tip2);

        flashButton = (RotateAnimImageView) findViewById(R.id.flash2);
        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnClickListener(view -> {
            onFlashClick(view);
        });
        // 默认用户拍摄竪屏，没角度可测，给控制条默认设置0度
        applyOrientation();
    }

    private void onCancelClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4937, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The preview is told its surface is gone before the page is popped;
        // overridePendingTransition(0, 0) then removes the exit animation.
        cameraPreview.surfaceDestroyed(null);
        onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void onGalleryClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4936, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flashTipShown) {
            flashTipShown = false;
            showBottomTip();
        }
        // Request code 101 must match ALBUM_REQUEST in onActivityResult, where the picked images
        // come back.
        int ALBUM_REQUEST = 101;
        GalleryUtil.INSTANCE.startSelectedImagesActivity(this, 1, ALBUM_REQUEST, new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object granted) {
                if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 4940, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A false result is counted as CAMERA_NO_GALLERY; a true result records nothing
                // here.
                handleGalleryResult((Boolean) granted);
            }

            public void handleGalleryResult(Boolean selected) {
                if (PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 4939, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!selected) {
                    // 用户没有选择相册
                    trackEvent("CAMERA_NO_GALLERY");
                }
            }
        });
    }

    private void onFlashClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4935, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mode is cycled first, so the check below sees the new mode: with flash now off and
        // the scene reported dark the button blinks, otherwise it shows the static icon for the
        // mode.
        cameraPreview.changeFlashMode();
        hideLightTip();
        if (TextUtils.equals(cameraPreview.getCurrentFlashMode(), Camera.Parameters.FLASH_MODE_OFF) && flashOn) {
            showFlashAnimation();
        } else {
            resetFlashState();
        }
    }

    /**
     * Stops the blink animation if one was ever loaded, then redraws the flash icon for the
     * current state.
     */
    private void resetFlashState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashAnimation != null) {
            flashAnimation.stop();
        }
        updateFlashIcon();
    }

    private void showBottomTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipTextView.setText(bottomTip);
        tipTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the current rotation, 0 on first layout, to buttons and tips before any sensor
     * reading arrives.
     */
    private void applyOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rotateButtons(rotation);
        rotateTips(rotation, true);
    }

    /**
     * In multi-window mode the buttons stay at 0 whatever the sensor says; otherwise each button
     * is turned by the given angle, e.g. 90.
     */
    private void rotateButtons(int rotation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 4899, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            rotation = 0;
        }
        RotateViewAnimUtils.setRotation(flashButton, rotation);
        RotateViewAnimUtils.setRotation(cancelButton, rotation);
        RotateViewAnimUtils.setRotation(galleryButton, rotation);
    }

    /**
     * The light tip is always re-rotated; the bottom tip only while flashTipShown is false.
     */
    private void rotateTips(int rotation, boolean v) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation), Byte.valueOf(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4900, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        rotateLightTip(rotation);
        if (!flashTipShown) {
            tipTextView.setRotate(rotation);
        }
    }

    /**
     * Both tip views are hidden first so at most one shows: 90 and 270 use the left-positioned
     * view, 0 and 180 the top one. The background is top-aligned for 0 and 180, right-aligned for
     * 90 and left-aligned for anything else, in practice 270.
     */
    private void rotateLightTip(int rotation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rotation)}, this, changeQuickRedirect, false, 4901, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!lightTipVisible) {
            return;
        }
        TextView view = lightTopTip;
        view.setVisibility(View.GONE);
        lightTopLeftTip.setVisibility(View.GONE);
        if (rotation == 90 || rotation == 270) {
            view = lightTopLeftTip;
        }
        view.setVisibility(View.VISIBLE);
        int bgResId = R.drawable.camera_light_tip_top_align;
        if (rotation == 0 || rotation == 180) {
            bgResId = R.drawable.camera_light_tip_top_align;
        } else if (rotation == 90) {
            bgResId = R.drawable.camera_light_tip_right_align;
        } else {
            bgResId = R.drawable.camera_light_tip_left_align;
        }
        view.setRotation(rotation);
        view.setBackgroundResource(bgResId);
    }

    private void updateDisplayRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int displayRotation = 0;
        try {
            // getRotation returns 0 to 3 quarter turns, so multiplying by 90 gives degrees.
            displayRotation = 90 * getWindowManager().getDefaultDisplay().getRotation();
            // Example with display rotation 0: lastOrientation 90 gives (360 - 90) % 360 = 270,
            // 270 gives 90 and 0 gives 360 % 360 = 0.
            rotation = (360 - (lastOrientation + displayRotation) % 360) % 360;
        } catch (Exception e) {
        }

        // If the display query throws, rotation keeps its previous value and the views are still
        // updated with it.
        rotateButtons(rotation);
        rotateTips(rotation, false);
    }

    void onOrientationChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 4903, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (null == cameraPreview) {
            return;
        }
        cameraPreview.onOrientationChanged(orientation);
        // The difference is folded into 0 to 180: readings 350 and 10 differ by 340, which folds
        // to 20.
        int orientationDiff = Math.abs(orientation - lastOrientation);
        if (orientationDiff > 180) {
            orientationDiff = 360 - orientationDiff;
        }
        // 手机变换角度大于60度、lastOrientation = -1 时，认为是有效的旋转
        if (orientationDiff > 60 || lastOrientation == -1) {
            // Rounds to the nearest multiple of 90: 100 gives 145 / 90 * 90 = 90, 44 gives 0, and
            // 350 gives 360, which the next line maps to 0. From lastOrientation 90, a reading of
            // 140 (difference 50) is ignored, while 160 (difference 70) snaps to 180 and is
            // accepted.
            displayOrientation = (orientation + 45) / 90 * 90;
            displayOrientation = displayOrientation % 360;
            // The view update runs only when the snapped angle differs from the last accepted one.
            if (displayOrientation != lastOrientation) {
                // 这里表明会有效，直接通知
                lastOrientation = displayOrientation;
                updateDisplayRotation();
            }
        }
    }

    /**
     * The message replaces the bottom tip and is hidden after duration milliseconds; the bottom
     * tip stays hidden after the toast goes.
     */
    private void showToast(final String message, long duration) {
        if (PatchProxy.proxy(new Object[]{message, Long.valueOf(duration)}, this, changeQuickRedirect, false, 4904, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toastView != null) {
            toastView.setText(message);
            toastView.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.GONE);
            toastView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4941, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The field is checked again because the runnable fires later.
                    if (toastView != null) {
                        toastView.setVisibility(View.GONE);
                    }
                }
            }, duration);
        }
    }

    void takePictureIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Debounce: after a shutter accepted at 10,000 ms, a press at 10,500 is dropped and one at
        // 10,900 goes through.
        if (canTakePicture && Math.abs(System.currentTimeMillis() - lastShutterTime) >= 800) {
            lastShutterTime = System.currentTimeMillis();
            // The trace starts here and onPictureTaken adds the next step; perfTick also moves the
            // tick reference, so the next CAMERA_PREVIEW_READY value is measured from this
            // shutter.
            TraceHolder.trace.start();
            TraceHolder.trace.step("takePicture");
            perfTick();
            doTakePicture();
        }
    }

    void doTakePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview == null) {
            return;
        }
        takePictureTime = System.currentTimeMillis();
        // Preview-side cropping is requested except for ONLY_CAMERA_CONFIRM and in multi-window
        // mode.
        boolean needCrop = photoType != PhotoId.ONLY_CAMERA_CONFIRM;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            needCrop = false;
        }
        cameraPreview.takePicture(needCrop);
        // record focus fail state
        if (focusFailCount > 5) {
            // Sent only after more than 5 consecutive failures, e.g. 6; the event name depends on
            // whether the last focus was automatic.
            CameraStats.onEventWithArgs(autoFocus ? "CAMERA_AUTO_FOCUS_FAILED" : "CAMERA_MANUL_FOCUS_FAILED", new String[]{"failcount", String.valueOf(focusFailCount)});
        }
    }

    private boolean isCameraMode() {
        return openMode == 0;
    }

    private boolean isSystemCameraMode() {
        return openMode == 1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        paused = false;

        // In system-camera mode there is no preview, so no sensor or rotation work is done.
        if (isSystemCameraMode()) {
            return;
        }
        // startOrientationListener first pushes a 0 reading, which on a fresh page sets
        // lastOrientation to 0; the rotation is then recomputed from it.
        startOrientationListener();
        updateDisplayRotation();
    }

    private void startOrientationListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orientationListener == null) {
            // Without a preview there is no sensor provider, so no listener is created and the
            // method returns.
            if (cameraPreview == null) {
                return;
            }
            orientationListener = new OrientationEventListener(this, cameraPreview.getSensorProvider()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 4942, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    YKCameraActivity.this.onOrientationChanged(orientation);
                }
            };
        }
        // Seeding with 0 sends an upright reading through onOrientationChanged before real sensor
        // data arrives.
        orientationListener.onOrientationChanged(0);
        orientationListener.enable();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();

        // Resumes the preview on each start unless the last result handed the page on to another
        // screen.
        if (cameraPreview != null && !fromExternalResult) {
            cameraPreview.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        logger.d("YKCameraActivity", "activity on pause");
        if (isSystemCameraMode()) {
            return;
        }
        // paused is set only in camera mode.
        paused = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

        // Sensors and preview stop here rather than in onPause, so the preview keeps running while
        // the page is paused but still visible.
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This proxy returns a value, so a patched result becomes the key-handling answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 4912, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Volume keys act as a shutter and are consumed, so the volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePictureIfReady();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusStart(boolean auto, float x, float y) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(auto ? (byte) 1 : (byte) 0), Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 4913, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || focusImage == null) {
            return;
        }
        autoFocus = auto;

        focusImage.setImageResource(R.drawable.focus_idle);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        // The margins centre the focus box on the touch point: with a 300 px box and x = 500,
        // leftMargin = 500 - 150 = 350.
        params.leftMargin = (int) x - focusSize / 2;
        params.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(params);
        focusImage.setVisibility(View.VISIBLE);
        // Clearing first restarts the focusing animation even if the previous one is still
        // running.
        focusImage.clearAnimation();
        focusImage.startAnimation(focusAnimation);
    }

    @Override
    public void onFocusEnd(float x, float y, boolean result) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Byte.valueOf(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4914, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || focusImage == null) {
            return;
        }
        // Success resets the failure count to 0; each failure adds one, and doTakePicture reports
        // once it passes 5.
        if (result) {
            // reset focus fail count
            focusFailCount = 0;
            focusImage.setImageResource(R.drawable.focus_success);
        } else {
            // increase focus fail count
            focusFailCount++;
            focusImage.setImageResource(R.drawable.focus_fail);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) focusImage.getLayoutParams();
        params.leftMargin = (int) x - focusSize / 2;
        params.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(params);
        focusImage.setVisibility(View.VISIBLE);

        //  300毫秒后再清除对焦框
        focusImage.postDelayed(() -> hideFocusImage(), 300);
    }

    private void hideFocusImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusImage.clearAnimation();
        focusImage.setVisibility(View.GONE);
    }

    /**
     * Null-safe public counterpart of hideFocusImage, usable before the views are built.
     */
    public void hideFocusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (focusImage != null) {
            focusImage.clearAnimation();
            focusImage.setVisibility(View.GONE);
        }
    }

    public void playShutterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout may lack a shutter cover, in which case no animation is played.
        final FrameLayout shutterCover = (FrameLayout) findViewById(R.id.shutter_cover);
        if (shutterCover == null) {
            return;
        }
        // 快门下闭
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4943, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the fade-out ends, the fade-in is chained onto the same cover, and the
                // cover is hidden once that ends too.
                Animation animation2 = AnimationUtils.loadAnimation(YKCameraActivity.this, R.anim.camera_shutter_fade_in);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4944, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        shutterCover.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                shutterCover.clearAnimation();
                shutterCover.setAnimation(animation2);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The cover is made visible before animating so the fade-out can be seen.
        shutterCover.setVisibility(View.VISIBLE);
        shutterCover.setAnimation(animation);
    }

    @Override
    public void onPictureTaken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Time from doTakePicture to this callback, e.g. shutter at 20,000 ms and callback at
        // 20,650 ms logs 650.
        long cost = System.currentTimeMillis() - takePictureTime;
        logger.d("YKCameraActivity", "picture cost: " + cost);
        TraceHolder.trace.step("onPictureTaken");
        startCropActivity(true, "pictureTaken");
    }

    @Override
    public void onSDCardError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraStats.onEvent("CAMERA_NO_SD");
        // The tracker holds the flag until onBackPressed sends CAMERA_BACK.
        StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        // The message says the SD card has a fault and photos cannot be taken for now; it shows
        // for 2 seconds.
        showToast("手机SD卡故障，暂时无法使用拍照功能", 2000);
    }

    private void startCropActivity(boolean isCameraImage, String from) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCameraImage ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 4919, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same file choice as onCreate: the default file without an interaction id, otherwise
        // photoPath.
        String imagePath = TextUtils.isEmpty(interactId) ? PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath() : photoPath;
        PreferenceUtils.setBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE, false); // 第一次进入切图界面之后，不在显示提示动画

        int displayOrientation = this.displayOrientation;
        // With auto-rotate locked and the preview reporting 180, degree 0 is sent instead of the
        // snapped angle.
        if (isRotationLocked()) {
            if (cameraPreview != null && cameraPreview.getDisplayOritation() == 180) {
                displayOrientation = 0;
            }
        }

        int blurValue = PreferenceUtils.getInt(CommonPreference.PHOTO_BLUR);
        // The crop ratio falls back to Float.MAX_VALUE when the caller passed no INPUT_CROP_RATIO;
        // the blur threshold comes from stored preferences.
        Intent intentBuilder = new PhotoCropIntentBuilder(this, false)
                .filePath(imagePath)
                .minblurValue(blurValue)
                .isCamera(isCameraImage)
                .degree(displayOrientation)
                .needTip(needTip)
                .photoId(photoType.name())
                .searchType(cameraType)
                .ratio(getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE))
                .noNeedCrop(noNeedCrop)
                .build();

        // Request 1002 is handled in onActivityResult, which writes the cropped image and closes
        // this page.
        startActivityForResult(intentBuilder, 1002);
        overridePendingTransition(R.anim.camera_landing_page_fade_in, R.anim.camera_landing_page_fade_out);
    }

    @Override
    public void onCameraOpenFailed(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4920, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d("YKCameraActivity", "onCameraOpenFailed===error=>" + error);
        // Only a failure whose text contains "Permission Denied" while the strict check finds the
        // camera permission missing leads to the permission dialog.
        boolean permissionDenied = error.contains("Permission Denied");
        // 权限被拒绝导致的打开相机失败
        if (permissionDenied && !PermissionCheck.strictCheck(this, Manifest.permission.CAMERA)) {
            if (cameraPreview != null) {
                cameraPreview.showCameraPermissionFailedDialog();
            }
        } else {
            // Any other failure disables the in-app shutter and switches to the system camera with
            // request 103; the open-fail stat below is sent in both branches.
            canTakePicture = false;
            openMode = 1;
            Intent sysCommand = SystemCameraActivity.startCameraIntent(this, photoType, "YKCameraActivity onCameraOpenFailed");
            startActivityForResult(sysCommand, 103);

            reportDeviceInfo();
        }
        CameraStats.onEventWithArgs("CAMERA_OPEN_FAIL", new String[]{"err", error});
    }

    @Override
    public void onCameraLightChange(boolean lower) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(lower ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4921, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview == null) {
            return;
        }
        String flashMode = cameraPreview.getCurrentFlashMode();
        // Stored before the mode check, so updateFlashIcon sees it later even while the flash is
        // on now.
        flashOn = lower;
        logger.d("YKCameraActivity", "onCameraLightChange====>" + lower);
        // Only acts with the flash off; with any other mode nothing on screen changes here.
        if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_OFF)) {
            if (lower) {
                StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                showFlashAnimation();
                // First low-light report ever: the preference is written, the tip is shown at the
                // current rotation and hidden again after 3 seconds.
                if (shouldShowLightTip) {
                    shouldShowLightTip = false;
                    PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                    lightTipVisible = true;
                    rotateLightTip(rotation);
                    flashButton.postDelayed(() -> hideFlashTip(), 3000);
                }

            } else {
                resetFlashState();
            }
        }
    }

    /**
     * Target of the 3-second delayed hide posted by onCameraLightChange.
     */
    private void hideFlashTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4933, new Class[0], Void.TYPE).isSupported) return;
        hideLightTip();
    }

    /**
     * Does nothing when the tip is already hidden, so repeated calls are harmless.
     */
    private void hideLightTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lightTipVisible) {
            lightTipVisible = false;
            lightTopTip.setVisibility(View.GONE);
            lightTopLeftTip.setVisibility(View.GONE);
        }
    }

    private void showFlashAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashAnimation == null) {
            // Loaded once and reused; setting it as the image replaces the static icon until
            // updateFlashIcon sets a resource again.
            flashAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_flash_btn_anim_new);
        }
        flashButton.setImageDrawable(flashAnimation);
        flashAnimation.start();
    }

    @Override
    public void onCameraOpenComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateFlashIcon();
        // perfTick returns 0 on its first call, so the first preview after launch reports 0; a
        // preview reopening at 12,500 ms after a shutter tick at 10,000 ms reports 2500.
        CameraStats.onTimeEvent("CAMERA_PREVIEW_READY", perfTick());
        reportDeviceInfo();
        // Devices without autofocus get a 3.7-second toast asking the user to move back a little
        // so the text stays sharp.
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            showToast("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
        }
    }

    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A dark scene shows the blinking animation; otherwise a null mode leaves the icon
        // unchanged, off shows the off icon and any other mode the torch icon.
        if (flashOn) {
            showFlashAnimation();
        } else {
            String mode = cameraPreview.getCurrentFlashMode();
            if (mode != null && flashButton != null) {
                int resId;
                if (TextUtils.equals(mode, Camera.Parameters.FLASH_MODE_OFF)) {
                    resId = R.drawable.camera_flash_off_new;
                } else {
                    resId = R.drawable.camera_flash_torch_new;
                }
                flashButton.setImageResource(resId);
            }
        }
    }

    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows a 2-second toast asking the user to adjust and retry, and marks the CAMERA_BACK
        // tracker.
        focusFailed = true;
        showToast("对焦失败，请调整位置后重试", 2000);
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    private void reportDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent at most once per install: the preference set at the end makes later calls return
        // here.
        if (PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            return;
        }

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so this reports kilobytes: 256 becomes 262144.
        int memory = am.getMemoryClass() * 1024;
        // 1 when the preview reports any flash mode at all, 0 when it reports none.
        int flash = cameraPreview.getCurrentFlashMode() == null ? 0 : 1;
        int autofocus = cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
        int manulfocus = cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
        Camera.Size picSize = cameraPreview.getPictureSize();
        // Formatted as width-height, e.g. 4000-3000, or empty when no size is known.
        String picsize = picSize == null ? "" : picSize.width + "-" + picSize.height;
        CameraStats.onEventWithArgs("CAMERA_DEVICE_INFO", new String[]{"memory", String
                .valueOf(memory), "flash", String.valueOf(flash), "autofocus", String.valueOf(autofocus), "manulfocus", String.valueOf(manulfocus), "picsize", picsize});
        PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4929, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result; set again below only on paths that open another screen.
        fromExternalResult = false;

        final int ALBUM_REQUEST = 101;
        if (requestCode == 1002) {
            // Code 101 from the crop page returns to the camera without finishing.
            if (resultCode == 101) {
                return;
            } else if (resultCode == -1
                    || resultCode == 100) {
                if (data != null) {
                    if (TextUtils.isEmpty(interactId)) {
                        File outputFile = PhotoFileUtils.getPhotoFile(photoType);
                        Intent outputData = new Intent();

                        byte[] imageBytes = IntentTransmitHelper.INSTANCE.getImageData(data, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE");
                        FileUtils.writeFile(outputFile.getAbsolutePath(), imageBytes);
                        outputData.putExtra("RESULT_DATA_FILE_PATH", outputFile.getAbsolutePath());
                        setResult(resultCode, outputData);
                    } else {
                        File targetFile = PhotoFileUtils.getPhotoFile(photoType, photoPath);
                        byte[] imageBytes = IntentTransmitHelper.INSTANCE.getImageData(data, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE");
                        String outputPath = targetFile.getAbsolutePath();
                        FileUtils.writeFile(outputPath, imageBytes);
                        Intent outputData = new Intent();
                        outputData.putExtra("RESULT_DATA_FILE_PATH", outputPath);
                        logger.e("YKCameraActivity", "保存缓存图：path=" + outputPath);
                        setResult(resultCode, outputData);
                    }
                }
                finish();
            } else if (resultCode == 0 && isSystemCameraMode()) {
                fromExternalResult = true;
                startActivityForResult(SystemCameraActivity.startCameraIntent(this, photoType, "YKCameraActivity onActivityResult"), 103);
            }
        } else if (requestCode == ALBUM_REQUEST) {
            // Only RESULT_OK (-1) is a successful pick; any other code is counted as a gallery
            // cancel.
            if (resultCode == -1) {
                List<Uri> pathList = AlbumUtil.INSTANCE.getUrisForResult(data);
                trackEvent("CAMERA_GALLERY_PICKED");
                fromExternalResult = true;

                // The uri stays null unless exactly one item came back; any throwable from the
                // copy or the crop launch is caught and shown as a "read failed, try again later"
                // toast.
                Uri privateInputUri;
                File privateOutFile = TextUtils.isEmpty(interactId) ? PhotoFileUtils.getPhotoFile(photoType) : PhotoFileUtils.getPhotoFile(photoType, photoPath);
                if (pathList.size() == 1) {
                    privateInputUri = pathList.get(0);
                } else {
                    privateInputUri = null;
                }

                try {
                    copyToFile(privateInputUri, privateOutFile);
                    startCropActivity(false, "gallery");
                } catch (Throwable e) {
                    com.baidu.homework.common.ui.dialog.DialogUtil.showToast("读取失败，请稍后重试！");
                }
            } else {
                trackEvent("CAMERA_GALLERY_CANCEL");
            }
        } else if (requestCode == 103) {
            // A system-camera shot goes on to the crop page; a cancel closes this page too.
            if (resultCode == Activity.RESULT_OK) {
                trackEvent("CAMERA_SYS_TAKE");
                CameraStats.onEventWithArgs("LIVE_SYSTEM_GO_CROP", new String[]{"from", "from_homework"});
                startCropActivity(true, "systemCamera");
                fromExternalResult = true;
            } else {
                trackEvent("CAMERA_SYS_CANCEL");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The accumulated flash-tip and back trackers are sent after the default back handling.
        super.onBackPressed();
        StatTracker.getTracker("CAMERA_FLASH_TIP").send();
        StatTracker.getTracker("CAMERA_BACK").send();
    }

    @Override
    public void onPhoneLevel(float x, float y, float z) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(z)}, this, changeQuickRedirect, false, 4931, new Class[]{float.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only y and z decide the result: y 10 with z 5 is level, y 40 is not, and y 80 is level
        // again whatever z is.
        x = Math.abs(x);
        y = Math.abs(y);
        z = Math.abs(z);

        if ((y < 15 && z < 15) || y > 75) {
            levelOk = true;
        } else {
            levelOk = false;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pass-through override, so the hook check above also covers finish.
        super.finish();
    }

    /** Shutter-to-preview timing: milliseconds since the previous tick (0 for the first). */
    private long perfLastTick;

    private long perfTick() {
        long now = android.os.SystemClock.elapsedRealtime();
        // Ticks at 5,000 and 7,200 ms elapsed time make the second call return 2200.
        long cost = perfLastTick == 0 ? 0 : now - perfLastTick;
        perfLastTick = now;
        return cost;
    }

    /** True when the system's auto-rotate setting is off. */
    private boolean isRotationLocked() {
        // A missing setting defaults to 1, so the device then counts as unlocked.
        return android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }

    /** Copies a picked gallery image into this page's photo file. */
    private void copyToFile(Uri uri, File out) throws java.io.IOException {
        // Both streams are closed by try-with-resources even if the copy throws; the IOException
        // reaches the caller's catch.
        try (java.io.InputStream in = getContentResolver().openInputStream(uri);
             java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            FileUtils.copyStream(in, os);
        }
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onFocusCancle() {
    }

    /**
     * Search-mode changes and their bitmap are ignored on this page.
     */
    @Override
    public void onSearchModeChange(int searchMode, android.graphics.Bitmap bitmap) {
    }

    /**
     * Static holder, so all instances share one millisecond trace; it is created on the first
     * access to TraceHolder.
     */
    public static class TraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TimeTrace trace = SLogTimeTraceFactory.countByMilliseconds("YKCameraActivity");
    }

}
