/*
 * Runs a full-screen camera screen that shoots a photo through ZybCameraView, sends the saved file
 * to a crop activity, and returns the cropped image's file path to the caller. The launching
 * intent must carry INPUT_PHOTO_ID; the PhotoId it names picks the one photo file that the camera
 * writes, the crop screen reads and the result points at. onResume asks for the camera permission
 * and opens the view, onPause pauses it, and an orientation listener turns the buttons and tips
 * while the activity itself stays in one orientation. Shutter taps, volume keys and the optional
 * countdown all pass through takePicture, which throttles and calls captureImage; ZybCameraView
 * answers through the listener methods, and captureState records the step reached. When the in-app
 * camera cannot open for a reason other than a denied permission, the system camera is started
 * instead, and its photo, like a gallery pick, goes to the same crop step.
 */
package com.baidu.homework.common.camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.tag.InfoTagManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.camera.core.RotateViewAnimUtils;
import com.baidu.homework.common.camera.enter.PhotoCropIntentBuilder;
import com.baidu.homework.common.camera.utils.GalleryUtil;
import com.baidu.homework.common.camera.utils.AlbumUtil;
import com.baidu.homework.common.photo.core.IntentTransmitHelper;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.PhotoUtils.PhotoId;
import com.baidu.homework.common.stat.CameraStats;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ColorUtils;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtil;
import com.baidu.homework.common.utils.device.FoldScreenUtil;
import com.baidu.homework.common.utils.hw.HuaWeiSmartScreen;
import com.baidu.homework.widget.SecureLottieAnimationView;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camel.CamelConfig;
import com.syronix.camel.CameraSize;
import com.syronix.camel.ZybCameraView;
import com.syronix.camel.cameraview.CameraStateMonitor;
import com.syronix.nlog.api.INlogService;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.CallBack;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.router.ServiceFactory;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NewYKCameraActivity extends ZybBaseActivity implements ZybCameraView.FocusListener,
        ZybCameraView.TakePictureListener, ZybCameraView.CameraListener, ZybCameraView.PermissionsListener,
        ZybCameraView.PreviewListener, ZybCameraView.BlurPreviewCallback, ZybCameraView.DeviceMoveCallback,
        ZybCameraView.TouchMoveListener, ZybCameraView.StatisticsCallback {

    /**
     * Read by every PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns at once, with the proxied result where it has a return value,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    private static int defaultDelay = 200;

    /**
     * Values for captureMode: the in-app ZybCameraView camera, or the system camera reached
     * through SystemCameraActivity.
     */
    private static final int CAPTURE_MODE_CUSTOM = 0;
    private static final int CAPTURE_MODE_SYSTEM = 1;

    /**
     * Request codes told apart in onActivityResult: gallery pick, system camera shot and crop
     * screen.
     */
    private static final int REQUEST_CODE_GALLERY = 101;
    private static final int REQ_TAKE_PICTURE = 103;
    private static final int REQUEST_CODE_CROP = 1002;


    private RotateAnimTextView tipText;
    private TextView toastView;
    static Logger logger = LoggerFactory.getLogger("NewYKCameraActivity");

    private ZybCameraView cameraView = null;

    private ImageView focusImage = null;
    private Animation focusAnimation = null;


    /**
     * Read from INPUT_NO_NEED_CROP and handed unchanged to the crop intent builder for every photo
     * type except PAPER_UPLOAD.
     */
    private boolean noNeedCrop;
    /**
     * Starts true and is cleared only when the camera fails to open and the system camera takes
     * over; takePicture does nothing while it is false.
     */
    private boolean cameraReady = true;
    /**
     * Set when displayRotation changes, through setDisplayRotation or onZoomChange, and consumed
     * by the next non-null preview frame, so at most one frame is turned into a bitmap per change.
     */
    private boolean pendingFrame;
    /**
     * Time of the last accepted shutter press, compared in takePicture against getCaptureInterval
     * to drop presses that come too quickly.
     */
    long lastShutterTime = 0;


    /**
     * Side length in pixels of the square focus indicator; initViews replaces this 100dp value
     * with 80dp, and the focus callbacks use half of it to centre the indicator on the touch
     * point.
     */
    private int focusSize = ScreenUtil.dp2px(100.0F);
    private int[] searchModes;
    private String livePermissionUrl;
    private String bottomTip;
    private String unvarnishedJson;





    /**
     * Switched to system only when onCameraOpen fails; onResume and onPause then stop after the
     * permission step, so the camera view is neither resumed nor paused in that mode.
     */
    private int captureMode = CAPTURE_MODE_CUSTOM;  //0  自定义相机拍照  1 系统相机拍照

    /**
     * Stops the flash button animation if one was created, then lets updateFlashIcon choose the
     * final icon, so flashOn still decides whether the animation plays again.
     */
    private void stopFlashAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4791,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (flashAnim != null) {
            flashAnim.stop();
        }
        updateFlashIcon();
    }
    private OrientationEventListener orientationListener = null;

    /**
     *  下边整体的框
     */
    private RelativeLayout controlBar;

    private Bitmap previewBitmap;


    /**
     * Turns a raw sensor angle into a snapped device rotation of 0, 90, 180 or 270 with
     * hysteresis, and redraws the UI only when that value changes. Example with orientationBase
     * unknown (-1) and degree 30: the distance is 31, but the unknown base forces a snap to
     * ((30+45)/90*90)%360 = 0. Then degree 100 gives distance 100 > 60, so it snaps to 90; a later
     * degree 50 is only 40 from 90 and is ignored.
     */
    void onOrientationChange(int degree) {
        if (PatchProxy.proxy(new Object[]{degree}, this, changeQuickRedirect, false, 4797,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ORIENTATION_UNKNOWN here is the activity's own -1 constant, which equals the value
        // OrientationEventListener reports when the device lies flat.
        if (degree == ORIENTATION_UNKNOWN) {
            return;
        }
        // Shortest angular distance between the new reading and the current base, folded so that
        // 350 against 0 counts as 10 rather than 350.
        int predictDegree = Math.abs(degree - orientationBase);
        if (predictDegree > 180) {
            predictDegree = 360 - predictDegree;
        }
        // Requiring more than 60 degrees of change keeps the UI from flipping back and forth when
        // the device is held near a 45-degree boundary.
        if (predictDegree > 60 || orientationBase == ORIENTATION_UNKNOWN) {
            // Adding 45 before the integer division rounds to the nearest quarter turn, and the
            // modulo maps 360 back to 0 (e.g. 340 gives 385/90 = 4, 4*90 = 360, 360 % 360 = 0).
            predictDegree = ((degree + 45) / 90 * 90) % 360;
            if (predictDegree != orientationBase) {
                orientationBase = predictDegree;
                // CameraScreenConfig.deviceRotation is shared static state; setupCameraParams
                // writes the same field from orientationBase.
                CameraScreenConfig.deviceRotation = orientationBase;
                renderUi();
            }
        }

    }

    //处于自动对焦状态
    private boolean autoFocusMode = false;
    /**
     * Shared builder for the permission-denied dialog; the first permission prompt in
     * requestCameraPermission builds its own DialogUtil instead.
     */
    private DialogUtil dialogBuilder = getDialogUtil();

    //权限尚未得到
    private boolean permissionDialogShowing = false;


    /**
     * Base shutter throttle in milliseconds; getCaptureInterval raises it, so 800 is never the
     * value actually used.
     */
    private static final int CAPTURE_INTERVAL = 800;


    /**
     * Empty until onCameraOpen records the API level the camera opened with; every stat event
     * sends it, so events logged earlier carry the empty string.
     */
    private String cameraApiVersion = "";


    private INlogService nlogService = ServiceFactory.getService(INlogService.class);



    /**
     * Opens the camera at once when CAMERA is already granted; otherwise shows an explanation
     * dialog whose left button closes the screen and whose right button starts the system
     * permission request. A grant opens the camera and a denial shows the settings dialog from
     * showPermissionDenied.
     */
    private void requestCameraPermission() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4784, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean cameraPermission = PermissionCheck.hasPermissions(this, Manifest.permission.CAMERA);
        if (!cameraPermission) {
            MessageDialogBuilder dialog = new DialogUtil()
                    .messageDialog(NewYKCameraActivity.this)
                    .message(getString(R.string.permission_camera)).leftButton("").rightButton("").title("开启相机权限");
            dialog.clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4855,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Set before the request so that the onResume that follows the system
                    // permission prompt does not call requestCameraPermission again while the
                    // answer is pending.
                    permissionDialogShowing = true;
                    PermissionCheck.checkPermission(BaseApplication.getApplication(),
                            granted -> onGranted(granted),
                            denied -> onDenied(denied),
                            new String[]{Manifest.permission.CAMERA});

                }

                private void onGranted(List<String> granted) {
                    if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 4857,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openCamera();
                    permissionDialogShowing = false;
                }

                private void onDenied(List<String> denied) {
                    if (PatchProxy.proxy(new Object[]{denied}, this, changeQuickRedirect, false, 4856,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The denial callback may not arrive on the main thread, and the dialog must
                    // be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858,
                                    new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showPermissionDenied();
                        }
                    });
                }
            });
            dialog.show();
        } else {
            openCamera();
        }

    }

    private int captureState = -1; // 0: idle, 1: preview ready, 2: capturing, 3: waiting crop, 4: out of crop , 5: takepicture err, 6: destroyed


    //进行连拍
    private boolean pendingCapture = false;
    /**
     * Binds this activity to every ZybCameraView callback, sets the back camera, photo path and
     * output limits, and only then resumes the view, so the open result reaches onCameraOpen.
     * Called from requestCameraPermission on each onResume that is not waiting for a result or a
     * permission answer.
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4785,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        cameraView.forcePortraitCapture(false);
        cameraView.setFocusListener(this);
        cameraView.setTakePictureListener(this);
        cameraView.setCameraListener(this);
        cameraView.setPermissionsListener(this);
        cameraView.setPreviewListener(this);
        cameraView.setBlurPreviewCallback(this);
        cameraView.setDeviceMoveCallback(this);
        // The camera writes to the same file that goCropActivity later hands to the crop screen
        // and onActivityResult overwrites with the cropped bytes.
        cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
        cameraView.setTouchMoveListener(this);
        cameraView.setStatisticsCallback(this);
        cameraView.setRadicalCaptureMode(true);
        cameraView.setRotateBeforeWriteToFile(true);

        try {
            DisplayMetrics uploadMetrics = DeviceHelper.getDisplayMetrics(getApplicationContext());
            // Output limits are the screen sides scaled by 1.2 and rounded; a 1080 x 2340 screen
            // gives maxSide 2808 and minSide 1296. If either comes out as 0, or any step throws,
            // the view keeps its existing configuration.
            int maxSide = Math.round(Math.max(uploadMetrics.widthPixels, uploadMetrics.heightPixels) * 1.2f);
            int minSide = Math.round(Math.min(uploadMetrics.widthPixels, uploadMetrics.heightPixels) * 1.2f);
            if (maxSide > 0 && minSide > 0) {
                CamelConfig.Builder configurator = new CamelConfig.Builder()
                        .setJpegQuality(80)
                        .setMaxSide(maxSide)
                        .setMinSide(minSide);
                cameraView.setCamelConfig(configurator.build());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // captureState 1 marks the preview as requested; it does not wait for onCameraOpen to
        // confirm success.
        cameraView.onResume();
        captureState = 1;
    }

    /**
     * Resets the camera view after a configuration change, only on API 24 (Android 7.0) and above
     * and only when the view exists.
     */
    private void resetCameraIfNeeded() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4786,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if(currentapiVersion >= 24){
            if(cameraView != null){
                cameraView.resetCamera();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 4787,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);



        if (FoldScreenUtil.isFoldScreen()) {
            if (orientationListener != null) {
                // Feeding 0 snaps orientationBase to portrait whenever it is unknown or more than
                // 60 degrees away, as traced in onOrientationChange.
                orientationListener.onOrientationChanged(0);
            }
            renderUi();
        }

        resetCameraIfNeeded();

        if (DeviceHelper.isTablet(this)) {
            if (newConfig.orientation == CameraScreenConfig.targetOrientation) {
                // newConfig.orientation is a Configuration orientation constant, not an angle, and
                // goes through the same snapping as a sensor reading.
                onOrientationChange(newConfig.orientation);
                if (cameraView != null) {
                    cameraView.onResume();
                    captureState = 1;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4783,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detection is a plain substring test on the configuration's text form; in that window
        // mode the screen is locked to landscape, otherwise to portrait.
        boolean magicWindow = getResources().getConfiguration().toString().contains("hw-magic-windows");
        logger.d("cameraPlus", "--isInMagicWindow--" + magicWindow);
        if (magicWindow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The requested orientation is set before super.onCreate, ahead of any layout being
        // inflated.
        super.onCreate(savedInstanceState);


        //是否显示闪光灯的提示
        showLightTip = !PreferenceUtil.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);


        Intent intent = getIntent();
        // onResume still runs after this finish, but the activity is already finishing.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("INPUT_PHOTO_ID"))) {
            finish();
            return;
        }
        // captureState 0 is the idle state until openCamera moves it to 1.
        captureState = 0;



        CameraStats.log("NEW_LIVE_CAMERA_PORTRAIT", 100,
                new String[]{"from", "from_homework", "cameraApiVersion", cameraApiVersion, "cameraState",
                        CameraStateMonitor.getInstance().getState()});
        // Enum valueOf throws IllegalArgumentException when the extra is not the exact name of a
        // PhotoId constant.
        photoType = PhotoId.valueOf(intent.getStringExtra("INPUT_PHOTO_ID"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        needTip = intent.getBooleanExtra("INPUT_NEED_TIP", true);

        showGallery = intent.getBooleanExtra("SHOW_GALLERY", true);

        // Stored for later use; no shown code reads searchModes.
        searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES");


        if (HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen()) {
            CameraScreenConfig.setScreenMode(1);
        } else {
            CameraScreenConfig.setScreenMode(0);
        }
        // Always starts in the in-app camera mode, so the isManyQuestionsMode branch below always
        // runs on creation.
        this.captureMode = CAPTURE_MODE_CUSTOM;



        livePermissionUrl = intent.getStringExtra("INPUT_LIVE_PERMISSION_URL");

        bottomTip = intent.getStringExtra("INPUT_BOTTOM_TIP");
        // A missing or empty INPUT_BOTTOM_TIP falls back to the built-in alignment hint shown in
        // tipText.
        if (TextUtils.isEmpty(bottomTip)) {
            bottomTip = "平行纸面，文字对齐参考线";
        }

        noNeedCrop = intent.getBooleanExtra("INPUT_NO_NEED_CROP", false);
        unvarnishedJson = intent.getStringExtra("INPUT_UNVARNISHED_JSON");
        // Normalised to an empty string so a missing extra never leaves a null here.
        if (unvarnishedJson == null) {
            unvarnishedJson = "";
        }

        if (isManyQuestionsMode()) {
            setContentView(R.layout.common_activity_new_camera_many_questions);
            cameraView = findViewById(R.id.zyb_camera_view);
            cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());

            logger.d("photo file path:%s", PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
            // On the smart-screen device the camera view drops its ABOVE rule so the preview is no
            // longer laid out above the control bar.
            if (HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ABOVE);
                cameraView.setLayoutParams(layoutParams);
            }
            initViews();
            // Created here but only enabled in onResume and disabled in onStop and onDestroy, so
            // readings arrive only while the screen is started.
            orientationListener = new OrientationEventListener(NewYKCameraActivity.this) {
                @Override
                public void onOrientationChanged(int degree) {
                    if (PatchProxy.proxy(new Object[]{degree}, this, changeQuickRedirect, false, 4853,
                            new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onOrientationChange(degree);
                }
            };
        }


        setSwapBackEnabled(false);

    }

    private String extraInfo = "";


    //是否保持宽高比
    private boolean keepAspect = false;

    /**
     * Initial value passed to setDisplayRotation in initViews; it is 0 and equals the starting
     * displayRotation, so no preview frame is queued then.
     */
    private int cropMode = 0;

    /**
     * Logs a camera stat event with the NEW_ prefix added to eventName, together with the camera
     * API version and the current camera state.
     */
    void logCameraEvent(String eventName) {

        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 4789,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraStats.log("NEW_" + eventName, new String[]{"cameraApiVersion", cameraApiVersion, "cameraState",
                CameraStateMonitor.getInstance().getState()});


    }

    /**
     * pendingFrame becomes true only when the rotation actually changes; setting the same value
     * clears any pending request.
     */
    public void setDisplayRotation(int rotation) {
        pendingFrame = rotation != displayRotation;
        displayRotation = rotation;
    }

    private ImageView dragTouchView;

    /**
     * Looks up and wires the control bar, shutter area, tip, toast, focus indicator and the three
     * rotating buttons, then applies the starting rotation through setupCameraParams. Must run
     * after setContentView, and the later rotation code assumes these views are non-null.
     */
    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4790,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controlBar = findViewById(R.id.camera_control_bar);
        if (HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen()) {
            controlBar.setBackgroundColor(getResources().getColor(R.color.gray_black));
        }
        // Passing null still makes the bar clickable, so taps on the bar are consumed there
        // instead of reaching the camera view beneath it.
        controlBar.setOnClickListener(null);

        View contentLayout = findViewById(R.id.camera_content_layout);
        // Top padding equal to the status bar height keeps the content below the status bar area
        // in the full-screen window.
        int offset = ColorUtils.getStatusBarHeight(this);
        contentLayout.setPadding(0, offset, 0, 0);
        dragTouchView = findViewById(R.id.drag_touch_view);
        dragTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4859,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The large touch area acts as the shutter and goes through takePicture, so the
                // same throttle and state checks apply.
                takePicture();
            }
        });

        setDisplayRotation(cropMode);
        tipText = findViewById(R.id.camera_fl_ask_tips);
        tipText.setText(bottomTip);

        toastView = findViewById(R.id.camera_toast);

        // Overrides the 100dp default; the focus callbacks centre the indicator using this final
        // size.
        focusSize = ScreenUtil.dp2px(80.0F);
        focusImage = findViewById(R.id.focus_image);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(focusSize, focusSize);
        focusImage.setLayoutParams(param2);
        focusAnimation = AnimationUtils.loadAnimation(this, R.anim.focusing);
        // Keeps the indicator in the animation's end state until hideFocusView clears it.
        focusAnimation.setFillAfter(true);

        cancelButton = findViewById(com.dradenor.imp.R.id.cancle);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        galleryButton = findViewById(R.id.gallery);
        // INVISIBLE rather than GONE keeps the button's space, so the other controls do not move
        // when the gallery is disabled.
        if(!showGallery){
            galleryButton.setVisibility(View.INVISIBLE);
        }
        galleryButton.setOnClickListener(view -> onGalleryClick(view));
        lightTipSide = findViewById(R.id.camera_light_top_left_tip2);
        lightTipTop = findViewById(R.id.camera_light_top_tip2);
        flashButton = findViewById(R.id.flash2);
        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnClickListener(view -> onFlashClick(view));
        setupCameraParams();

    }

    /**
     * Behaves like the back key, including onBackPressed's stats, and removes the closing
     * transition animation.
     */
    private void onCancelClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4842,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Clears the UI rotation lock, if set, before opening the image picker for one image; when the
     * picker reports that it could not run, a CAMERA_NO_GALLERY event is logged.
     */
    private void onGalleryClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4841,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (uiRotateLocked) {
            uiRotateLocked = false;
            onDeviceSteady();
        }

        // The result comes back in onActivityResult under REQUEST_CODE_GALLERY.
        GalleryUtil.INSTANCE.startSelectedImagesActivity(NewYKCameraActivity.this, 1, REQUEST_CODE_GALLERY, new CallBack() {
            @Override
            public void call(Object arg) {
                if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 4861,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                onGalleryResult((Boolean) arg);
            }

            public void onGalleryResult(Boolean executed) {
                if (PatchProxy.proxy(new Object[]{executed}, this, changeQuickRedirect, false, 4860,
                        new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!executed) {
                    logCameraEvent("CAMERA_NO_GALLERY");
                }
            }
        });

    }

    /**
     * Toggles the camera's flash mode; the animated icon plays only when the mode is back at 0
     * while the scene was reported as dark (flashOn), otherwise the plain icon for the mode is
     * shown. Any visible flash tip is hidden first.
     */
    private void onFlashClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4840,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLightTips();
        if (cameraView != null) {
            cameraView.toggleFlashMode();
            if (cameraView.getFlashMode() == 0 && flashOn) {
                showFlashAnimation();
            } else {
                stopFlashAnimation();
            }
        }
    }

    //旋转动画的数值集
    private int[] rotationSteps;


    /**
     * -1 marks a rotation that has not been measured yet; orientationBase starts with it and
     * onOrientationChange always snaps on its first valid reading.
     */
    private static final int ORIENTATION_UNKNOWN = -1;

    //旋转角度
    private int orientationBase = ORIENTATION_UNKNOWN;
    /**
     * Angle applied to the buttons and tips, derived in renderUi from the display rotation and
     * orientationBase so controls stay upright as the device turns.
     */
    int uiRotation = 0;

    /**
     * 按当前方向旋转控件和提示
     */
    private void setupCameraParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4792,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Publishes the current orientation base and applies uiRotation without recomputing it
        // from the display.
        CameraScreenConfig.deviceRotation = orientationBase;
        applyRotationToViews(uiRotation);
        rotateTips(uiRotation, true);


    }

    /**
     * While true, rotateTips leaves tipText at its current rotation; onGalleryClick clears it.
     */
    boolean uiRotateLocked = false;

    /**
     * Rotates the flash, cancel and gallery buttons to the given angle, or to 0 in multi-window
     * mode on API 24 and above, where device rotation is not followed.
     */
    private void applyRotationToViews(int rotation) {

        if (PatchProxy.proxy(new Object[]{rotation}, this, changeQuickRedirect, false, 4793,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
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
     * Updates the flash tip for the new angle and rotates tipText unless the UI rotation is
     * locked; keepAppearance is not read by this method.
     */
    private void rotateTips(int rotation, boolean keepAppearance) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation), new Byte(keepAppearance ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4794,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateLightTip(rotation);
        if (!uiRotateLocked) {
            tipText.setRotate(rotation);
        }
    }

    /**
     * Rotation used for preview bitmaps; changed through setDisplayRotation or onZoomChange, each
     * of which requests one new frame.
     */
    private int displayRotation;
    /**
     * Shows exactly one of the two flash tips, positioned for the given angle, and only while
     * lightTipVisible is set; both tips are hidden first so a switch between top and side never
     * leaves the other visible.
     */
    private void updateLightTip(int rotation) {
        if (PatchProxy.proxy(new Object[]{rotation}, this, changeQuickRedirect, false, 4795,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!lightTipVisible) {
            return;
        }

        TextView tip = lightTipTop;
        lightTipTop.setVisibility(View.GONE);
        lightTipSide.setVisibility(View.GONE);

        // 横屏时使用侧边提示
        if (rotation == 90 || rotation == 270) {
            tip = lightTipSide;
        }
        tip.setVisibility(View.VISIBLE);

        int resId;
        // Each angle gets its own background: 0 and 180 the top arrow, 90 the right-aligned arrow,
        // and any other value, in practice 270, the left-aligned one.
        if (rotation == 0 || rotation == 180) {
            resId = R.drawable.camera_light_tip_top_align;
        } else if (rotation == 90) {
            resId = R.drawable.camera_light_tip_right_align;
        } else {
            resId = R.drawable.camera_light_tip_left_align;
        }

        tip.setRotation(rotation);
        tip.setBackgroundResource(resId);


    }


    /**
     * Recomputes uiRotation from the display rotation and orientationBase, then rotates the
     * buttons and tips to it. Called when the snapped device rotation changes, on resume and on
     * foldable configuration changes.
     */
    private void renderUi() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4796,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // getRotation returns a quarter-turn index from 0 to 3, so multiplying by 90 gives
            // degrees; any failure keeps the previous uiRotation.
            int newRot = getWindowManager().getDefaultDisplay().getRotation() * 90;
            // The controls turn against the device: display 0 and base 90 give (360 - 90) % 360 =
            // 270; base 0 gives (360 - 0) % 360 = 0.
            uiRotation = (360 - ((newRot + orientationBase) % 360)) % 360;
        } catch (Exception e) {
        }
        logger.v("renderUI is called, uiRotation=" + uiRotation);
        applyRotationToViews(uiRotation);
        rotateTips(uiRotation, false);

    }


    /**
     * Shows the text in the toast view for delay milliseconds and hides tipText meanwhile; nothing
     * happens if the views were not set up.
     */
    private void showToast(String toast, long delay) {
        if (PatchProxy.proxy(new Object[]{toast, delay}, this, changeQuickRedirect, false, 4798,
                new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (toastView != null) {
            toastView.setText(toast);
            toastView.setVisibility(View.VISIBLE);
            // tipText is hidden here and not shown again by the delayed runnable.
            tipText.setVisibility(View.GONE);
            toastView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4862,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (toastView != null) {
                        toastView.setVisibility(View.GONE);
                    }
                }
            }, delay);
        }

    }

    //导致拍摄失败的对焦失败次数
    private int focusFailCount = 0;

    /**
     * Minimum gap between accepted shutter presses in milliseconds. The base 800, and 1600 on API
     * 23 and below, are both raised to 2000 by the floor below, while the smart-screen device gets
     * 3800, leaving room for its countdown animation.
     */
    private long getCaptureInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4799,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        long interval = CAPTURE_INTERVAL;
        if (HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen()) {
            interval = 3800;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            interval = 1600;
        }

        if (interval < 2000) {
            interval = 2000;
        }

        return interval;
    }

    /**
     * Caps verbose preview-frame logging: 5 frames after creation and 10 after each resume,
     * counting down in onPreviewFrame.
     */
    private int previewFrameLogs = 5;


    /**
     * Non-zero only between captureImage and the picture result or error; onBackPressed uses it to
     * log an unfinished capture.
     */
    private long captureStartTime = 0;

    /**
     * 拍照入口
     */
    void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4800,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No capture while paused, since onPause has already paused the camera view.
        if (paused) {
            return;
        }
        if (captureState == 3) { // 图片处理中时不再拍照
            showToast("请稍等，图片正在处理中", 2000);
            return;
        }
        long captureInterval = getCaptureInterval();
        // Math.abs keeps the throttle working if the wall clock moves backwards; lastShutterTime
        // is set before the capture starts, so a second press within the interval is dropped even
        // if the first capture is still running.
        if (cameraReady && Math.abs(System.currentTimeMillis() - lastShutterTime) >= captureInterval) {
            lastShutterTime = System.currentTimeMillis();
            // The shared trace starts at each accepted press; onPictureTaken adds its step to the
            // same trace.
            TraceHolder.trace.start();
            TraceHolder.trace.step("takePicture");

            CameraStats.log("NEW_CAMERA_CLICK_TAKE_PICTURE",
                    new String[]{"info_tag", InfoTagManager.getInstance().getInfoTag(),
                            "type", "autoanswer", "cameraApiVersion", cameraApiVersion,
                            "cameraState", CameraStateMonitor.getInstance().getState()});
            // On the smart-screen device the capture waits for a countdown animation and starts
            // from its end callback.
            if (HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen()) {
                playHuaweiSmartAnim(value -> onSmartScreenDone(value));
            } else {
                captureImage();
            }
        }

    }

    /**
     * End callback of the smart-screen countdown; the source string is ignored and the capture
     * starts at once.
     */
    private void onSmartScreenDone(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4839,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        captureImage();
    }

    /**
     * Inflates the countdown stub if needed, plays the countdown animation and calls
     * callbackLambda with an empty string when it ends. A countdown already running makes the call
     * return without adding a second listener.
     */
    private void playHuaweiSmartAnim(final ResultCallback<String> callbackLambda) {
        if (PatchProxy.proxy(new Object[]{callbackLambda}, this, changeQuickRedirect, false, 4801,
                new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Once a ViewStub inflates, it leaves the view tree and findViewById returns null for its
        // id, hence the null check on later presses.
        ViewStub huaweiSmartStub = findViewById(R.id.camera_huawei_smart);
        if (huaweiSmartStub != null) {
            huaweiSmartStub.setVisibility(View.VISIBLE);
        }
        SecureLottieAnimationView countdown = findViewById(R.id.camera_countdown_anim);
        if (countdown.isAnimating()) {
            return;
        }

        countdown.setAnimation("anim/huawei_smartscreen_takephoto/data.json");
        countdown.setImageAssetsFolder("anim/huawei_smartscreen_takephoto/images");
        // Clearing earlier listeners keeps each countdown from firing more than one capture.
        countdown.removeAllAnimatorListeners();
        countdown.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4863,
                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4864,
                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // Only onAnimationEnd triggers the capture; onAnimationCancel just defers to the
                // adapter.
                callbackLambda.callback("");
            }
        });
        countdown.playAnimation();
    }




    /**
     * Starts the actual capture on the camera view, records its start time and sets captureState
     * to 2; the image arrives in onPictureTaken or the failure in onPictureError.
     */
    void captureImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4802,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (cameraView != null) {
            captureStartTime = System.currentTimeMillis();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isInMultiWindowMode();
            }
            cameraView.captureImage();
            // Focus failures are counted in onFocusEnd and reset by any success, so this logs only
            // after six or more failed focus attempts in a row, tagged auto or manual by the last
            // focus start.
            if (focusFailCount > 5) {
                CameraStats.log("NEW_" + (autoFocusMode ? "CAMERA_AUTO_FOCUS_FAILED" : "CAMERA_MANUL_FOCUS_FAILED"),
                        new String[]{"failcount", String.valueOf(focusFailCount), "cameraApiVersion",
                                cameraApiVersion, "cameraState", CameraStateMonitor.getInstance().getState()});
            }
            captureState = 2;
        }

    }

    //是否是自定义相机模式
    private boolean isManyQuestionsMode() {
        return captureMode == CAPTURE_MODE_CUSTOM;
    }

    //是否是系统相机模式
    private boolean isSystemCameraMode() {
        return captureMode == CAPTURE_MODE_SYSTEM;
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4803,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();

    }

    /**
     * Clears paused and the preview log budget, then asks for the permission and opens the camera
     * unless a permission answer or an activity result is still pending. In the in-app mode it
     * also resets and enables orientation tracking and redraws the controls.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4804,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        paused = false;
        previewFrameLogs = 10;

        // awaitingResult is set by onActivityResult branches that start another activity; because
        // onActivityResult runs before onResume, that set value keeps the camera closed while the
        // next screen is in front.
        if (!permissionDialogShowing && !awaitingResult) {
            requestCameraPermission();
        }

        if (isSystemCameraMode()) {
            return;
        }


        if (orientationListener != null) {
            // A fake reading of 0 snaps the base to portrait before real sensor readings arrive,
            // so renderUi never works from the unknown value.
            orientationListener.onOrientationChanged(0);
            orientationListener.enable();
        }

        renderUi();

    }

    /**
     * Pauses the camera view and sets paused so takePicture ignores presses; a photo waiting for
     * the crop screen (state 3) is moved to state 4. Skipped in the system camera mode.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4805,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();

        logger.d("activity on pause");
        if (isSystemCameraMode()) {
            return;
        }

        if (cameraView != null) {
            cameraView.onPause();
        }

        if (captureState == 3) {
            captureState = 4;
        }

        paused = true;


    }

    /**
     * Stops orientation readings while the screen is not visible; onResume enables them again.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4806,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

        logger.v("CameraManyQuestionsActivity.onStop is called.");
        if (orientationListener != null) {
            orientationListener.disable();
        }

    }

    /**
     * Marks captureState as destroyed and stops orientation readings; the camera view itself was
     * already paused in onPause.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        captureState = 6;

        logger.v("NewYKCameraActivity.onDestroy is called.");
        if (orientationListener != null) {
            orientationListener.disable();
        }

    }

    /**
     * Volume up and down act as a shutter and return true, so the key press does not also change
     * the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 4807, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            takePicture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the focus indicator centred on the focus point and plays the focusing animation;
     * autoFocus is kept so captureImage can tag repeated focus failures as auto or manual.
     */
    @Override
    public void onFocusStart(boolean autoFocus, float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoFocus ? (byte) 1 : (byte) 0), new Float(x),
                new Float(y)}, this, changeQuickRedirect, false, 4808, new Class[]{boolean.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.v("onFocusStart, x=" + x + "" + y + ",width=" + cameraView.getWidth() + ",height=" + cameraView.getHeight());
        if (focusImage == null)
            return;
        autoFocusMode = autoFocus;
        focusImage.setImageResource(R.drawable.focus_idle);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
        param.gravity = Gravity.TOP | Gravity.LEFT;
        // Margins centre the square on the point; with focusSize 240 px (80dp at density 3) and x
        // = 500 the left margin is 500 - 120 = 380.
        param.leftMargin = (int) x - focusSize / 2;
        param.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(param);
        focusImage.setVisibility(View.VISIBLE);
        focusImage.clearAnimation();
        focusImage.startAnimation(focusAnimation);
    }

    /**
     * Swaps the indicator to the success or failure image at the same centred position and hides
     * it 300 ms later. Each failure adds one to focusFailCount and any success resets it to 0.
     */
    @Override
    public void onFocusEnd(boolean success, float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Float(x), new Float(y)},
                this, changeQuickRedirect, false, 4809, new Class[]{boolean.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.v("onFocusEnd, x=" + x + "" + y + ",success=" + success);
        if (focusImage == null)
            return;
        if (success) {
            focusFailCount = 0;
            focusImage.setImageResource(R.drawable.focus_success);
        } else {
            focusFailCount++;
            focusImage.setImageResource(R.drawable.focus_fail);
        }
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.leftMargin = (int) x - focusSize / 2;
        param.topMargin = (int) y - focusSize / 2;
        focusImage.setLayoutParams(param);
        focusImage.setVisibility(View.VISIBLE);
        focusImage.postDelayed(() -> hideFocusView(), 300);
    }

    /**
     * Stops the focusing animation and hides the indicator; posted from onFocusEnd.
     */
    private void hideFocusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4838,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusImage.clearAnimation();
        focusImage.setVisibility(View.GONE);
    }

    /**
     * Plays the shutter cover as a fade-out followed by a fade-in, then hides the cover; the
     * second animation is created only when the first ends, so they run one after the other.
     */
    @Override
    public void onShutterCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4811,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final FrameLayout shutterCover = findViewById(R.id.shutter_cover);
        if (shutterCover != null) {
            Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4865,
                            new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation fadeInAnim = AnimationUtils.loadAnimation(NewYKCameraActivity.this, R.anim.camera_shutter_fade_in);
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4866,
                                    new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(fadeInAnim);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(fadeOutAnim);
        }

    }

    /**
     * Created once from the flash button drawable and reused by every showFlashAnimation and
     * stopFlashAnimation call.
     */
    AnimationDrawable flashAnim;
    /**
     * True while the camera view last reported a light flag of 1; it decides whether
     * updateFlashIcon shows the animation or the mode icon.
     */
    private boolean flashOn = false;

    /**
     * Set while another activity started from onActivityResult is in front and cleared at the
     * start of each result; volatile because it is written from callbacks as well as lifecycle
     * methods.
     */
    private volatile boolean awaitingResult;
    /**
     * Logs the capture time and a success result, sets state 3 and opens the crop screen for the
     * file the camera view wrote; the byte array itself is not used, since the crop screen reads
     * the photo file.
     */
    @Override
    public void onPictureTaken(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4812,
                new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }

        // cost is measured from captureImage; zeroing the start time tells onBackPressed that this
        // capture has finished.
        long cost = System.currentTimeMillis() - captureStartTime;
        captureStartTime = 0;

        logger.d("picture cost: " + cost);
        TraceHolder.trace.step("onPictureTaken");


        CameraStats.log("NEW_CAMERA_TAKING_TIME", 100, new String[]{"cost", String.valueOf(cost),
                "cameraApiVersion", cameraApiVersion, "cameraState", CameraStateMonitor.getInstance().getState()});
        CameraStats.log("NEW_PICTURE_TAKEN_RESULT", 100, new String[]{"errorCode", "0",
                "cameraApiVersion", cameraApiVersion, "cameraState", CameraStateMonitor.getInstance().getState()});

        captureState = 3;

        openCrop(true, null);
    }

    /**
     * True only while a flash tip is on screen; set by onCameraLightChange and cleared by
     * hideLightTips.
     */
    private boolean lightTipVisible = false;

    /**
     * Handles the camera's light report: flag 1 sets flashOn. When the flash mode is 0 the button
     * animates for dark scenes and stops otherwise; with any other flash mode the icon is left
     * alone.
     */
    @Override
    public void onCameraLightChange(int flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 4821,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int flashMode = cameraView.getFlashMode();
        flashOn = (flag == 1);
        logger.d("onCameraLightChange====>" + flag);
        if (flashMode == 0) {
            if (flashOn) {
                StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                showFlashAnimation();
                // First time only: the tip is shown at the current uiRotation, the preference is
                // stored so it never shows again, and it is hidden after 3000 ms.
                if (showLightTip) {
                    showLightTip = false;
                    PreferenceUtil.setBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW,
                            true);

                    lightTipVisible = true;
                    updateLightTip(uiRotation);
                    flashButton.postDelayed(() -> onLightTipTimeout(), 3000);
                }
            } else {
                stopFlashAnimation();
            }
        }

    }

    /**
     * Delayed end of the one-time flash tip; does nothing if a flash click already hid it.
     */
    private void onLightTipTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4837,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLightTips();

    }

    /**
     * Logs the failure with its code and moves captureState to 5 so the screen stays on the
     * camera. Code 1 is also logged as a null-data event; code 2 is logged as a no-storage event
     * and shows a storage warning for 4000 ms.
     */
    @Override
    public void onPictureError(int errorCode, String errorString) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorString}, this, changeQuickRedirect, false, 4813,
                new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        captureStartTime = 0;
        CameraStats.log("NEW_PICTURE_TAKEN_RESULT", 100, new String[]{"errorCode", String.valueOf(errorCode),
                "errorMsg", errorString, "cameraApiVersion", cameraApiVersion, "cameraState",
                CameraStateMonitor.getInstance().getState()});

        if (errorCode == 1) {
            CameraStats.log("NEW_LIVE_CAMERA_TAKE_DATA_NULL", new String[]{"cameraApiVersion", cameraApiVersion,
                    "cameraState", CameraStateMonitor.getInstance().getState()});
        } else if (errorCode == 2) {

            CameraStats.log("NEW_CAMERA_NO_SD", new String[]{"cameraApiVersion", cameraApiVersion, "cameraState",
                    CameraStateMonitor.getInstance().getState()});
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
            showToast("图片存储失败，请先检查手机存储空间是否足够，或者SD卡是否故障，然后再重试", 4000);
        }
        captureState = 5;
    }

    /**
     * Opens the crop screen for a first crop; both the camera and gallery paths come here, with
     * fromCamera telling them apart.
     */
    private void openCrop(boolean fromCamera, Uri dataUri) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromCamera ? (byte) 1 : (byte) 0), dataUri}, this,
                changeQuickRedirect, false, 4814, new Class[]{boolean.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        goCropActivity(fromCamera, dataUri, false);
    }


    public void onBitmapReady(int rotation, Bitmap bitmap) {
    }


    /**
     * Builds the crop intent for the shared photo file and starts it under REQUEST_CODE_CROP.
     * dataUri is not read; a gallery picture must already have been copied into the photo file.
     */
    private void goCropActivity(boolean fromCamera, Uri dataUri, boolean isReTake) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromCamera ? (byte) 1 : (byte) 0), dataUri,
                        new Byte(isReTake ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4815, new Class[]{boolean.class, Uri.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }

        Intent intent = null;
        String filePath = PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath();

        logger.d("cameraPlus", "new goCropActivity, filePath:" + filePath);

        // PAPER_UPLOAD uses a fixed blur threshold of 1000 and only the aspect flag; every other
        // type reads its blur threshold from preferences and passes the full set of options.
        if (photoType == PhotoId.PAPER_UPLOAD) {
            intent = new PhotoCropIntentBuilder(this, true)
                    .filePath(filePath)
                    .photoId(photoType.name())
                    .isRatio(keepAspect)
                    .minblurValue(1000)
                    .build();
        } else {
            // Clears the photo guide preference before each crop of these types.
            PreferenceUtil.setBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE,
                    false);
            int blurLevel = PreferenceUtil.getInt(
                    CommonPreference.PHOTO_BLUR);
            // A missing INPUT_CROP_RATIO extra defaults to Float.MAX_VALUE.
            intent = new PhotoCropIntentBuilder(this, true)
                    .filePath(filePath)
                    .minblurValue(blurLevel)
                    .reCrop(false)
                    .isCamera(fromCamera)
                    .needTip(needTip)
                    .photoId(photoType.name())
                    .ratio(getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE))
                    .isRatio(keepAspect)
                    .noNeedCrop(noNeedCrop)
                    .build();
        }
        // setFlags replaces any flags the builder put on the intent with SINGLE_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_CODE_CROP);

        // State 3 becomes 4 once the crop screen is launched; onPause performs the same step if it
        // runs first.
        if (captureState == 3) {
            captureState = 4;
        }

        overridePendingTransition(R.anim.camera_landing_page_fade_in, R.anim.camera_landing_page_fade_out);
    }



    /**
     * Records the camera API version, then either finishes setup or handles the failure. Success
     * refreshes the flash icon after 300 ms, logs device info and warns when autofocus is missing.
     * A permission-denied error while the strict check also fails shows the settings dialog; any
     * other failure switches to the system camera.
     */
    @Override
    public void onCameraOpen(int apiVersion, boolean success, String error) {
        if (PatchProxy.proxy(new Object[]{apiVersion, new Byte(success ? (byte) 1 : (byte) 0), error},
                this, changeQuickRedirect, false, 4816, new Class[]{int.class, boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cameraApiVersion = String.valueOf(apiVersion);
        if (success) {
            // Delayed so the icon reflects the flash mode once the camera has settled after
            // opening.
            cameraView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4867,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateFlashIcon();
                }
            }, 300);

            CameraStats.log("NEW_CAMERA_PREVIEW_READY", new String[]{"cameraApiVersion", cameraApiVersion,
                    "cameraState", CameraStateMonitor.getInstance().getState()});
            logDeviceInfo();

            if (!cameraView.isSupportAutoFocus()) {
                showToast("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
            }
        } else {

            if (error != null && error.contains("Permission Denied") && !PermissionCheck.strictCheck(this, Manifest.permission.CAMERA)) {
                if (cameraView != null) {

                    showPermissionDenied();
                }

            } else {
                // cameraReady false blocks takePicture, and CAPTURE_MODE_SYSTEM makes onResume and
                // onPause skip the camera view; the system camera's result comes back under
                // REQ_TAKE_PICTURE.
                cameraReady = false;
                this.captureMode = CAPTURE_MODE_SYSTEM;
                startActivityForResult(SystemCameraActivity.startCameraIntent(this, photoType), REQ_TAKE_PICTURE);


                logDeviceInfo();

            }
            CameraStats.log("NEW_CAMERA_OPEN_FAIL", new String[]{"err", error, "cameraApiVersion", cameraApiVersion,
                    "cameraState", CameraStateMonitor.getInstance().getState()});
        }


    }

    /**
     * Only logs the close event; no state is changed.
     */
    @Override
    public void onCameraClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onCameraClose is called in CameraManyQuestionsActivity.");
        CameraStats.log("NEW_CAMERA_ON_CAMERA_CLOSE", new String[]{"cameraApiVersion", cameraApiVersion,
                "cameraState", CameraStateMonitor.getInstance().getState()});


    }

    /**
     * Logs every camera error; a toast is shown for 4000 ms only while a capture is in progress
     * (state 2).
     */
    @Override
    public void onCameraError(int cameraAPI, int errorCode, String errorString) {
        if (PatchProxy.proxy(new Object[]{new Integer(cameraAPI), new Integer(errorCode), errorString},
                this, changeQuickRedirect, false, 4818, new Class[]{int.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        logger.v("onCameraError: cameraAPI:%d %d %s.", cameraAPI, errorCode, errorString);
        if (captureState == 2) {
            showToast("",
                    4000);
        }
        CameraStats.log("NEW_CAMERA_ERROR_MSG", new String[]{"errorCode", "" + errorCode, "errorMsg", errorString,
                "cameraApiVersion", cameraApiVersion, "cameraState", CameraStateMonitor.getInstance().getState()});

    }

    /**
     * The preview has started, so the flash icon is refreshed for the current mode.
     */
    @Override
    public void onPreviewStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4819,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPreviewStart is called in CameraManyQuestionsActivity.");
        updateFlashIcon();
    }


    /**
     * Turns at most one preview frame into a bitmap after each displayRotation change. Only format
     * 42 frames are converted; other formats report a null bitmap so onBitmapReady still learns of
     * the rotation.
     */
    @Override
    public void onPreviewFrame(byte[] data, int format, int width, int height) {
        if (PatchProxy
                .proxy(new Object[]{data, new Integer(format), new Integer(width), new Integer(height)},
                        this,
                        changeQuickRedirect,
                        false, 4820, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                        Void.TYPE).isSupported) {
            return;
        }

        if(previewFrameLogs > 0){
            logger.v("onPreviewFrame is called, argb data buffer length=" + (data != null ? data.length : 0) +
                    ",width:" + width + ",height:" + height);
            previewFrameLogs--;
        }

        // The flag is cleared before conversion, so a frame that arrives while this one is
        // processed is not converted too.
        if (data != null && pendingFrame) {
            pendingFrame = false;
            // 42: ARGB8888 格式的预览帧
            if (format == 42) {
                // data must hold at least width * height * 4 bytes for ARGB_8888;
                // copyPixelsFromBuffer throws on a shorter buffer.
                previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                previewBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
                onBitmapReady(displayRotation, previewBitmap);
            } else {

                onBitmapReady(displayRotation, null);

            }
        }
    }

    /**
     * Hides both flash tips and clears lightTipVisible, so updateLightTip stops showing them on
     * later rotations.
     */
    private void hideLightTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lightTipVisible) {
            lightTipVisible = false;
            lightTipTop.setVisibility(View.GONE);
            lightTipSide.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the flash animation on the button and starts it, creating the drawable only on first
     * use.
     */
    private void showFlashAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4823,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (flashAnim == null) {
            flashAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_flash_btn_anim_new);
        }
        flashButton.setImageDrawable(flashAnim);
        flashAnim.start();
    }

    /**
     * Plays the animation while flashOn is set; otherwise shows the off icon for flash mode 0 and
     * the torch icon for any other mode.
     */
    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4824,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (flashOn) {
            showFlashAnimation();
            return;
        }

        int flashMode = cameraView.getFlashMode();
        if (flashButton != null) {
            flashButton.setImageResource((flashMode == 0 ? R.drawable.camera_flash_off_new : R.drawable.camera_flash_torch_new));

        }

    }

    /**
     * Logs the device's memory class and camera capabilities once per install, guarded by a stored
     * flag, and only when the camera view exists.
     */
    private void logDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4827,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!PreferenceUtil.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED) && cameraView != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes, so the value is sent in kilobytes; 256 becomes
            // 262144.
            int memory = (am.getMemoryClass() * 1024);
            // flash is sent as 0 when supported and 1 when not, while autofocus and manulfocus are
            // sent as 1 when supported.
            int support_flash = cameraView.isSupportFlash() ? 0 : 1;
            int support_autofocus = cameraView.isSupportAutoFocus() ? 1 : 0;
            int support_manualfocus = cameraView.isSupportFocusArea() ? 1 : 0;

            String picSize = "";
            CameraSize size = cameraView.getPictureSize();
            if (size != null) {
                picSize = ""+size.getWidth() + "-" + size.getHeight();
            }
            CameraStats.log("NEW_CAMERA_DEVICE_INFO",
                    new String[]{"memory", String.valueOf(memory),
                            "flash", String.valueOf(support_flash),
                            "autofocus", String.valueOf(support_autofocus),
                            "manulfocus", String.valueOf(support_manualfocus),
                            "picsize", picSize, "cameraApiVersion", cameraApiVersion, "cameraState",
                            CameraStateMonitor.getInstance().getState()});

            // Stored after the event is sent, so a later camera open skips this block.
            PreferenceUtil.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED,
                    true);
        }

    }

    /**
     * Read from the SHOW_GALLERY extra; false hides the gallery button in initViews.
     */
    private boolean showGallery = true;
    /**
     * Routes the three started activities. A crop result of RESULT_OK or 100 writes the returned
     * image bytes to the photo file, returns that path with the same result code and finishes. A
     * gallery pick is copied to the photo file and cropped; a system camera shot goes to crop, and
     * cancelling it closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
                this, changeQuickRedirect, false, 4828, new Class[]{int.class, int.class, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so that, unless a branch below starts another activity, the following
        // onResume reopens the camera.
        awaitingResult = false;
        if (requestCode == REQUEST_CODE_CROP) {
            // With data null the screen still finishes, but without calling setResult.
            if (resultCode == RESULT_OK || resultCode == 100) {
                if (data != null) {
                    switch (photoType) {
                        case SUBMIT_QUESTION:
                        case HOMEWORK:
                        default: {
                            Intent intent = new Intent();
                            File photoFile = PhotoFileUtils.getPhotoFile(photoType);
                            // The cropped image travels back as bytes in the result intent and
                            // replaces the original photo file before its path is returned.
                            byte[] photoData = IntentTransmitHelper.INSTANCE.getImageData(data, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE");
                            FileUtils.writeFile(photoFile.getAbsolutePath(), photoData);
                            intent.putExtra("RESULT_DATA_FILE_PATH", photoFile.getAbsolutePath());
                            setResult(resultCode, intent);
                            break;
                        }
                    }
                }
                finish();

            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the crop in the system camera mode starts the system camera again
                // instead of returning to the in-app preview.
                if (isSystemCameraMode()) {
                    awaitingResult = true;
                    startActivityForResult(SystemCameraActivity.startCameraIntent(this, photoType), REQ_TAKE_PICTURE);
                }
            }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                if (resultCode == RESULT_OK) {
                    List<Uri> pictureUris = AlbumUtil.INSTANCE.getUrisForResult(data);
                    logCameraEvent("CAMERA_GALLERY_PICKED");
                    awaitingResult = true;
                    Uri picUri = null;
                    File photoFile = PhotoFileUtils.getPhotoFile(photoType);
                    // picUri is set only when exactly one image came back; for any other count it
                    // stays null when passed to savePhotoFile.
                    if (pictureUris.size() == 1) {
                        picUri = pictureUris.get(0);
                    }


                    try {
                        // A null return means the picture was not copied; the exception sends
                        // control to the catch, which shows a toast instead of opening the crop
                        // screen.
                        if (PhotoFileUtils.savePhotoFile(this, photoType, picUri) == null) {
                            throw new IllegalStateException("gallery picture not copied to " + photoFile);
                        }
                        openCrop(false, picUri);
                    } catch (Throwable e) {
                        DialogUtil.showToast("");
                    }

                } else {
                    logCameraEvent("CAMERA_GALLERY_CANCEL");
                }

            } else if (requestCode == REQ_TAKE_PICTURE) {

                // The system camera wrote to the photo file, so the crop is opened with fromCamera
                // true and no URI.
                if (resultCode == RESULT_OK) {

                    logCameraEvent("CAMERA_SYS_TAKE");

                    CameraStats.log("NEW_LIVE_SYSTEM_GO_CROP", new String[]{"from", "from_homework",
                            "cameraApiVersion", cameraApiVersion, "cameraState",
                            CameraStateMonitor.getInstance().getState()});
                    openCrop(true, null);
                    awaitingResult = true;
                } else {
                    logCameraEvent("CAMERA_SYS_CANCEL");

                    // Cancelling the system camera closes the whole screen, since no in-app camera
                    // is available to fall back to.
                    finish();
                }
            }

    }

    /**
     * Set in onPause and cleared in onResume; takePicture ignores presses while it is true.
     */
    boolean paused;

    /**
     * Logs the back event and, when a capture started but produced neither a picture nor an error,
     * also logs a picture result with code 99.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4829,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        CameraStats.log("NEW_CAMERA_STAT_BACK", 100, new String[]{"cameraApiVersion", cameraApiVersion,
                "cameraState", CameraStateMonitor.getInstance().getState()});

        // 拍照未完成时返回，记为 99
        if (captureStartTime > 0) {
            CameraStats.log("NEW_PICTURE_TAKEN_RESULT", 100, new String[]{"errorCode", String.valueOf(99),
                    "cameraApiVersion", cameraApiVersion, "cameraState", CameraStateMonitor.getInstance().getState()});
            captureStartTime = 0;
        }


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Marks the device as steady when tilt on both y and z stays under 15, or when y exceeds 75; x
     * is not used. Example: y = 10, z = 5 is steady; y = 30 is not; y = 80 is steady again.
     */
    @Override
    public void onDeviceMove(float x, float y, float z) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Float(z)}, this, changeQuickRedirect, false,
                4830, new Class[]{float.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        float moveX = Math.abs(x);
        float moveY = Math.abs(y);
        float moveZ = Math.abs(z);

        if ((moveY < 15 && moveZ < 15) || moveY > 75) {
            deviceSteady = true;
        } else {
            deviceSteady = false;
        }
    }

    /**
     * Latest steadiness from onDeviceMove, checked by stableRunnable.
     */
    private boolean deviceSteady = true;

    /**
     * Calls onDeviceSteady only when the views exist (tipText set) and the latest movement reading
     * was steady.
     */
    private Runnable stableRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4846,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (tipText == null) return;
            if (deviceSteady) {
                onDeviceSteady();
            }
        }
    };
    private void onDeviceSteady() {
    }

    /**
     * Only logs; opening the camera is handled by the permission flow in requestCameraPermission.
     */
    @Override
    public void onPermissionsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4831,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPermissionsSuccess is called.");
    }

    /**
     * The camera view's permission failure may come from another thread, so the settings dialog is
     * shown through runOnUiThread.
     */
    @Override
    public void onPermissionsFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4832,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("onPermissionsFailure is called.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showPermissionDenied();
            }
        });
    }

    /**
     * Shows the settings prompt for a denied camera permission: the left button closes the screen,
     * the right one clears permissionDialogShowing so the next onResume asks again. Nothing is
     * shown once the activity is finishing.
     */
    public void showPermissionDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4833,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageDialogBuilder dialog = dialogBuilder.messageDialog(NewYKCameraActivity.this);
        dialog.title("")
                .message("获取相机权限失败，\r\n请前往系统设置允许大招魔方使用相机")
                .leftButton("").rightButton("");
        dialog.clickListener(new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4851,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4852,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                permissionDialogShowing = false;
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Zoom mode 1 steps displayRotation forward through rotationSteps and mode 2 steps it back;
     * any change queues one preview frame for conversion in onPreviewFrame.
     */
    @Override
    public void onZoomChange(int zoomMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(zoomMode)}, this, changeQuickRedirect, false, 4834,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int newDisplayRotation = displayRotation;
        if (zoomMode == 1) {
            newDisplayRotation = getRotationStep(1);
        } else if (zoomMode == 2) {
            newDisplayRotation = getRotationStep(-1);
        }
        if (newDisplayRotation != displayRotation) {
            displayRotation = newDisplayRotation;
            pendingFrame = true;
        }
    }

    /**
     * Writes the event to the verbose log and forwards it unchanged to the nlog service. keyValues
     * holds alternating keys and values and must have an even length, since each pair reads index
     * i + 1.
     */
    @Override
    public void logStatistics(String eventId, String... keyValues) {
        if (PatchProxy.proxy(new Object[]{eventId, keyValues}, this, changeQuickRedirect, false, 4835,
                new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder("event");
        logBuilder.append("->").append(eventId).append(",");
        // Example: eventId "X" with keys {"a", "1"} builds "event->X,a->1," and the substring
        // below drops the trailing comma; no pairs leaves "event->X".
        for (int i = 0; i < keyValues.length; i+=2) {
            logBuilder.append(keyValues[i]).append("->").append(keyValues[i+1]).append(",");
        }
        logger.v(logBuilder.substring(0, logBuilder.length() - 1));

        nlogService.recordEvent(eventId, keyValues);
    }

    /**
     * Returns the rotationSteps entry step places away from the current displayRotation, clamped
     * to the array ends. With {0, 90, 180, 270} and 90, step 1 gives 180; with 0, step -1 clamps
     * to index 0. A null array gives 0, a current value not in the array counts as index 0, and a
     * one-entry array keeps displayRotation.
     */
    private int getRotationStep(int step) {
        if (rotationSteps == null) {
            return 0;
        }
        int currentStep = 0;
        for (int i = 0; i < rotationSteps.length; i++) {
            if (rotationSteps[i] == displayRotation) {
                currentStep = i + step;
                break;
            }
        }
        if (rotationSteps.length > 1) {


            if (currentStep < 0) {
                currentStep = 0;
            }
            if (currentStep > rotationSteps.length - 1) {
                currentStep = rotationSteps.length - 1;
            }
            return rotationSteps[currentStep];
        } else {
            return displayRotation;
        }
    }

    /**
     * Only delegates to the platform finish behind the PatchProxy guard.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4836,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    //关闭摄像头页面
    private RotateAnimImageView cancelButton;
    //打开闪光灯
    private RotateAnimImageView flashButton;
    //闪光灯开启的提示布局
    private TextView lightTipSide;
    private TextView lightTipTop;
    private RotateAnimImageView galleryButton;

    private List<Animator> animators = new ArrayList<>();
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Set from INPUT_PHOTO_ID in onCreate; selects the photo file and the crop options in
     * goCropActivity.
     */
    private PhotoId photoType = null;

    /**
     * Read from INPUT_NEED_TIP, defaulting to true, and passed to the crop builder for
     * non-PAPER_UPLOAD photos.
     */
    private boolean needTip = true;

    private int cropLimit = 0;
    //是否开启闪光灯 提示
    private boolean showLightTip = true;

    private boolean multiCaptureEnabled = false;
    private boolean previewEnabled = true;

    /**
     * Holds one millisecond time trace for the class, created with the holder class; takePicture
     * starts it and adds a step, and onPictureTaken adds the next.
     */
    public static class TraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TimeTrace trace = SLogTimeTraceFactory.countByMilliseconds("NewYKCameraActivity");
    }
}
