/*
 * Runs an in-app camera screen that takes a photo or takes one from the gallery, sends it to a
 * crop screen, and usually hands the saved file's path back to the caller. Static factory methods
 * pack the orientation, photo id and UI switches into an Intent that onCreate reads. In custom
 * mode, onCreate builds a CameraPreview and registers this activity for its focus, picture and
 * camera status callbacks. If the camera cannot open, activityAction switches to the system
 * camera, and onResume, onPause and onSaveInstanceState follow that mode so the custom preview is
 * not driven again. Gallery, system camera and crop results all come back through
 * onActivityResult, while sensor readings are rounded to multiples of 90 degrees to turn the
 * on-screen controls.
 */
package com.baidu.homework.common.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateViewAnimUtils;
import com.baidu.homework.common.camera.sensor.OrientationEventListener;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.photo.PhotoCropActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.PhotoUtils.PhotoId;
import com.baidu.homework.common.photo.core.PhotoActionUtils;
import com.baidu.homework.common.photo.core.PhotoConfig;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * 整合系统相机程序
 */
public class CameraActivity extends YKBaseActivity implements CameraInterface.FocusCallback, CameraInterface.TakePictureCallback, CameraInterface.CameraStatusCallback {
    /**
     * Extra key for the gallery button; onCreate defaults it to true, and false makes initView
     * hide the button with INVISIBLE.
     */
    private static final String SHOW_GALLERY = "show_gallery";
    /**
     * Request code for the system camera fallback; its result is handled in onActivityResult and
     * leads to cropping with isCamera true.
     */
    public static final int REQUEST_CODE_SYSTEM_CAMERA = 103;

    /**
     * Request code for the album picker started from the gallery button; a picked image is copied
     * into the photo file before cropping.
     */
    private static final int REQUEST_CODE_GALLERY = 101;
    private static final String INPUT_LIVE_HOMEWORK = "INPUT_LIVE_HOMEWORK";
    private static final String INPUT_CROP_RATIO = "INPUT_CROP_RATIO";
    private static final String INPUT_DEFAULT_LANDSCAPE_UI = "INPUT_DEFAULT_LANDSCAPE_UI";
    private static final String INPUT_NO_NEEDCUT = "INPUT_NO_NEEDCUT";
    private static final String INPUT_SCAN_CODE_BOOK_ID = "INPUT_SCAN_CODE_BOOK_ID";

    /**
     * Holds PhotoId.name(); onCreate turns it back with valueOf, which throws
     * IllegalArgumentException for a name that is no PhotoId constant.
     */
    public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    public static final String INPUT_USE_OCR = "INPUT_USE_OCR";
    /**
     * The factory methods put 0 for portrait and 1 for landscape; onCreate passes the value to
     * CameraSetting.setOritation and reads 0 when it is absent.
     */
    public static final String INPUT_ORITATION = "INPUT_ORITATION";
    public static final String INPUT_FIX_PORTRAIT = "INPUT_FIX_PORTRAIT";
    /**
     * Defaults to true in onCreate; the value is only passed on to the crop screen.
     */
    public static final String INPUT_NEED_TIP = "INPUT_NEED_TIP";
    public static final String IS_FROM_WORD_SEARCH = "IS_FROM_WORD_SEARCH"; //是否是搜标准答案入口
    public static final String INPUT_SCAN_CODE_SHOW = "INPUT_SCAN_CODE_SHOW"; //是否支持扫码查书
    public static final String INPUT_IS_SYSTEM_CAMERA = "INPUT_IS_SYSTEM_CAMERA";
    public static final String INPUT_IS_SYSTEM_GALLERY = "INPUT_IS_SYSTEM_GALLERY";
    public static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION"; //启动action key

    /**
     * Values for activityAction: the custom preview by default, and the system camera once the
     * custom camera failed to open.
     */
    public static final int ACTION_CUSTOM_CAMERA = 0;
    public static final int ACTION_SYSTEM_CAMERA = 1;
    public static final int ACTION_SYSTEM_GALLERY = 2;
    /**
     * Scan-code book id from INPUT_SCAN_CODE_BOOK_ID, 0 when absent, passed through to the crop
     * screen.
     */
    private int bookId;

    /**
     * 启动横排的AndroidCamera
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createLandscape(Context context, PhotoId photoId) {
        // Same as the four-argument overload with no scan-code entry and book id 0.
        return createLandscape(context, photoId, false, 0);
    }

    public static Intent createLandscape(Context context, PhotoId photoId, boolean isShowScanCode) {
        return createLandscape(context, photoId, isShowScanCode, 0);
    }

    /**
     * Landscape intent with INPUT_USE_OCR set to false on top of the usual extras.
     */
    public static Intent createUnOCRLandscape(Context context, PhotoId photoId, boolean isShowScanCode) {
        Intent intent = createLandscape(context, photoId, isShowScanCode, 0);
        intent.putExtra(INPUT_USE_OCR, false);
        return intent;
    }

    /**
     * Every landscape overload ends here; INPUT_ORITATION 1 selects the landscape layout and
     * SCREEN_ORIENTATION_LANDSCAPE in onCreate.
     */
    public static Intent createLandscape(Context context, PhotoId photoId, boolean isShowScanCode, int scanCodeBookId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 1);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        intent.putExtra(INPUT_SCAN_CODE_SHOW, isShowScanCode);
        intent.putExtra(INPUT_SCAN_CODE_BOOK_ID, scanCodeBookId);
        return intent;
    }

    /**
     * 从单词补救button跳进来的
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createSearchWordLandscape(Context context, PhotoId photoId) {
        // Sets IS_FROM_WORD_SEARCH, which makes initView hide the gallery and flash buttons and
        // lets a landscape crop result finish this screen.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 1);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        intent.putExtra(IS_FROM_WORD_SEARCH, true);
        return intent;
    }

    /**
     * 启动竖排的AndroidCamera
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createPortraitCamera(Context context, PhotoId photoId) {
        // INPUT_ORITATION 0 selects the portrait layout; portrait is also where renderUI turns the
        // controls with the sensor.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 0);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        return intent;
    }

    /**
     * Adds SHOW_GALLERY; false leaves the gallery button invisible.
     */
    public static Intent createPortraitCamera(Context context, PhotoId photoId, boolean showGallery) {
        Intent intent = createPortraitCamera(context, photoId);
        intent.putExtra(SHOW_GALLERY, showGallery);
        return intent;
    }

    /**
     * Once INPUT_CROP_RATIO is present, goCropActivity uses the createCropIntent overload that
     * takes this float instead of the live-homework flag.
     */
    public static Intent createPortraitCamera(Context context, PhotoId photoId, boolean showGallery, float ratio) {
        Intent intent = createPortraitCamera(context, photoId, showGallery);
        intent.putExtra(INPUT_CROP_RATIO, ratio);
        return intent;
    }


    /**
     * 强制竖排
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createPortraitFixedCamera(Context context, PhotoId photoId) {
        // INPUT_FIX_PORTRAIT keeps renderUI from turning the controls, unless the screen runs as
        // live homework.
        Intent intent = createPortraitCamera(context, photoId);
        intent.putExtra(INPUT_FIX_PORTRAIT, true);
        return intent;
    }

    /**
     * 不需要提示
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createAnswerLandscape(Context context, PhotoId photoId) {
        // Landscape camera with INPUT_NEED_TIP false, passed on as needTip to the crop screen.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 1);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        intent.putExtra(INPUT_NEED_TIP, false);
        return intent;
    }

    /**
     * Portrait camera for live homework; setLandscapeUi makes the first orientation pass after
     * resume use 270 degrees, and the ask tips stay hidden.
     */
    public static Intent createLiveHomework(Context context, PhotoId photoId, boolean setLandscapeUi) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 0);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        intent.putExtra(INPUT_NEED_TIP, false);
        intent.putExtra(INPUT_LIVE_HOMEWORK, true);
        intent.putExtra(INPUT_DEFAULT_LANDSCAPE_UI, setLandscapeUi);
        return intent;
    }

    /**
     * Adds the gallery switch and INPUT_NO_NEEDCUT; goCropActivity forwards the no-cut flag only
     * when the extra exists.
     */
    public static Intent createLiveHomeworkNoCut(Context context, PhotoId photoId, boolean showGallery, boolean noCutNeed, boolean setLandscapeUi) {
        Intent intent = createLiveHomework(context, photoId, setLandscapeUi);
        intent.putExtra(SHOW_GALLERY, showGallery);
        intent.putExtra(INPUT_NO_NEEDCUT, noCutNeed);
        return intent;
    }

    /**
     * 启动横排的AndroidCamera
     *
     * @param context
     * @param photoId
     * @return
     */
    public static Intent createLandscapeCamera(Activity context, PhotoId photoId, boolean showGallery) {
        // Landscape camera with an explicit gallery switch and no scan-code extras.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(INPUT_ORITATION, 1);
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        intent.putExtra(SHOW_GALLERY, showGallery);
        return intent;
    }

    /**
     * Last rounded device angle (0, 90, 180 or 270); -1 means no reading yet, so the first reading
     * always passes the 60-degree filter.
     */
    private int current_orientation = -1;
    /**
     * Most recent rounded angle, passed to the crop screen as the shot's rotation.
     */
    private int mDegree;
    /**
     * Starts as ACTION_CUSTOM_CAMERA; onCreate may restore it from saved state, and
     * onCameraOpenFailed sets ACTION_SYSTEM_CAMERA.
     */
    private int activityAction = ACTION_CUSTOM_CAMERA;
    boolean mPaused;
    /**
     * Ring volume saved before a volume-key shot muted it; -1 means nothing is saved, and onPause
     * restores the volume and resets this to -1.
     */
    private int mSavedRingVolume = -1;

    private boolean isCustomCamera() {
        return activityAction == ACTION_CUSTOM_CAMERA;
    }

    private boolean isSystemCamera() {
        return activityAction == ACTION_SYSTEM_CAMERA;
    }

    private boolean isSystemGallery() {
        return activityAction == ACTION_SYSTEM_GALLERY;
    }


    CameraPreview preview = null;
    private OrientationEventListener orientationEventListener = null;
    static CommonLog log = CommonLog.getLog("CameraActivity");
    private ImageView focusImage = null;
    private Animation animation = null;
    View guideLayout = null;
    /**
     * Set by showParticleAd so its checks run at most once per activity instance.
     */
    boolean particleAdShowed;
    /**
     * True once the landscape guide has been shown in this instance; it keeps onCameraOpenComplete
     * from calling showParticleAd.
     */
    boolean isGuideAnimationShowed;
    /**
     * Side of the square focus marker in pixels; initView replaces 200 with 80dp converted by
     * ScreenUtil.
     */
    private int FOCUS_LENGTH = 200;
    private PhotoId photoID = PhotoId.HOMEWORK;
    private boolean isAutoFocus = false;
    private boolean showGallery = true;
    private boolean needTip = true;
    private boolean isFromWordSearch = false;
    private boolean isScanCodeShow = false;
    /**
     * Consecutive failed focus attempts; a success resets it, and takePicture logs it once it
     * exceeds 5.
     */
    private int focusFailedCount = 0;
    /**
     * Time of the last shutter press, read by onPictureTaken to log how long the shot took.
     */
    private long pictureTakingTime = 0;

    /**
     * True only while the landscape guide is on screen; during that time shots and tap focus are
     * ignored.
     */
    boolean isGuideAnimationShow = false;

    private boolean isLiveHomework = false;
    private boolean setLandscapeUi = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent there are no settings to read, so the screen closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_CAMERA_PORTRAIT",
                new String[] {
                        "from", "from_homework",
                });

        // An empty or missing extra keeps the HOMEWORK default.
        if (!TextUtils.isEmpty(intent.getStringExtra(INPUT_PHOTO_ID))) {
            photoID = PhotoUtils.PhotoId.valueOf(intent.getStringExtra(INPUT_PHOTO_ID));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         int oritation= intent.getIntExtra(INPUT_ORITATION, 0);

        needTip = intent.getBooleanExtra(INPUT_NEED_TIP, true);
        isFromWordSearch = intent.getBooleanExtra(IS_FROM_WORD_SEARCH, false);
        isScanCodeShow = intent.getBooleanExtra(INPUT_SCAN_CODE_SHOW, false);
        bookId = intent.getIntExtra(INPUT_SCAN_CODE_BOOK_ID, 0);
        showGallery = intent.getBooleanExtra(SHOW_GALLERY, true);
        isLiveHomework = intent.getBooleanExtra(INPUT_LIVE_HOMEWORK, false);
        setLandscapeUi = intent.getBooleanExtra(INPUT_DEFAULT_LANDSCAPE_UI, false);
        // CameraSetting holds the orientation statically; isPortrait and isLandscape are read
        // across this class after this call.
        CameraSetting.setOritation(oritation);
        activityAction = ACTION_CUSTOM_CAMERA;
        // After a recreation the saved mode wins, so a screen that fell back to the system camera
        // does not rebuild the custom preview.
        if (savedInstanceState != null) {
            activityAction = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
        }

        // Only custom mode sets a layout and builds the preview; in the other modes preview stays
        // null and the view lookups are never reached from onResume.
        if (isCustomCamera()) {
            if (CameraSetting.isPortrait()) {
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);

                setContentView(R.layout.c_activity_camera_portrait);
            }
            if (CameraSetting.isLandscape()) {
                StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "false");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setContentView(R.layout.c_activity_camera_landscape);
            }

            // The preview is added to the root view and gets its callbacks before initView, which
            // wires buttons that call into it.
            preview = new CameraPreview(this, photoID);
            ViewGroup rootView = (ViewGroup) findViewById(R.id.root);
            rootView.addView(preview);
            preview.setFocusCallback(this);
            preview.setPictreTakenCallback(this);
            preview.setCameraStatusCallback(this);
            // The preview writes the shot to this photo file, the same file that goCropActivity
            // later passes to the crop screen.
            preview.setPhotoPath(PhotoFileUtils.getPhotoFile(photoID).getAbsolutePath());
            initView();
        }
    }

    private void initView() {
        // Example: on a screen with 3 pixels per dp the marker is 240 pixels wide and high.
        FOCUS_LENGTH = ScreenUtil.dp2px(80);
        if (isFromWordSearch) {
            findViewById(R.id.homework_tutu_shuxue).setVisibility(View.GONE);
            findViewById(R.id.flash_view).setVisibility(View.GONE);
        }
        if (!showGallery) {
            findViewById(R.id.homework_tutu_shuxue).setVisibility(View.INVISIBLE);
        }
        focusImage = (ImageView) findViewById(R.id.focus_image);
        // A fresh square layout the size of FOCUS_LENGTH; onFocusStart and onFocusEnd later change
        // only its gravity and margins.
        FrameLayout.LayoutParams focusLayout = new FrameLayout.LayoutParams(FOCUS_LENGTH, FOCUS_LENGTH);
        focusImage.setLayoutParams(focusLayout);
        animation = AnimationUtils.loadAnimation(this, R.anim.focus_image_show);
        // fillAfter keeps the marker in the animation's last frame until onFocusCancle clears it.
        animation.setFillAfter(true);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStat("CAMERA_CLICK_CANCLE");
                // Tells the preview its surface is gone before leaving, then closes without a
                // transition.
                preview.surfaceDestroyed(null);
                onBackPressed();
                overridePendingTransition(0, 0);
            }
        });
        findViewById(R.id.homework_tutu_shuxue).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking from the gallery while the guide is up closes the guide at once instead
                // of waiting for its fade.
                if (isGuideAnimationShow && guideLayout != null) {
                    guideLayout.setVisibility(View.GONE);
                    isGuideAnimationShow = false;
                    setCameraFlAskTipsVisiable();
                }

                sendStat("CAMERA_CLICK_GALLERY");
                // startToAlbumActivity returns false when no album screen could be opened; that
                // case is only counted.
                if (!new PhotoActionUtils().startToAlbumActivity(CameraActivity.this, REQUEST_CODE_GALLERY)) {
                    sendStat("CAMERA_NO_GALLERY");
                }
            }
        });
        findViewById(R.id.camera_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        RotateAnimImageView rotateAnimImageView = ((RotateAnimImageView) findViewById(R.id.flash_view));
        rotateAnimImageView.setImageResource(R.drawable.camera_flash_off);
        rotateAnimImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview.changeFlashMode();
                String flashMode = preview.getCurrentFlashMode();
                if (flashMode != null) {
                    // The flash icon is looked up by name, so a mode such as "auto" needs a
                    // drawable named camera_flash_auto.
                    int resID = getResources().getIdentifier("drawable/camera_flash_" + flashMode, null, (getApplicationContext().getPackageName()));
                    ((RotateAnimImageView) v).setImageResource(resID);
                    // When the flash is switched to torch in landscape, a visible flash tip is
                    // counted, and onCameraLightChange(false) then hides it because the mode is no
                    // longer off.
                    if (CameraSetting.isLandscape() && flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
                        if (findViewById(R.id.camera_fl_light).getVisibility() == View.VISIBLE) {
                            sendStat("CAMERA_CLICK_FLASH");
                        }
                        onCameraLightChange(false);
                    }
                }
            }
        });

        RotateAnimImageView codeImageView = ((RotateAnimImageView) findViewById(R.id.scan_code));
        /**
         * 防止横屏点击事件穿透
         */
        ((RelativeLayout) findViewById(R.id.rl_bottom)).setClickable(true);
        // The guide is shown only in landscape and only until the preference records that it was
        // seen.
        if (CameraSetting.isLandscape()) {
            if (!PreferenceUtils.getBoolean(CameraPreference.KEY_IS_SHOW_HORIZONTAL_TIP)) {
                guideLayout = findViewById(R.id.camera_vp_guide);
                // The guide background is drawn turned by -90 degrees to match the landscape
                // layout.
                guideLayout.findViewById(R.id.layout_bg).setRotation(-90);
                guideLayout.setVisibility(View.VISIBLE);
                Animation animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.camera_camera_show_guide_animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the hand animation ends, the guide stays for 500 ms before
                        // HideGuideRunnable fades it.
                        guideLayout.postDelayed(new HideGuideRunnable(CameraActivity.this), 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                guideLayout.findViewById(R.id.hand_guide).startAnimation(animation);
                // The preference is stored as soon as the guide starts, so closing the screen
                // early still counts it as seen.
                PreferenceUtils.setBoolean(CameraPreference.KEY_IS_SHOW_HORIZONTAL_TIP, true);
                isGuideAnimationShow = true;
                isGuideAnimationShowed = true;
            } else {
                // Users who already saw the guide get the ask tips straight away.
                setCameraFlAskTipsVisiable();
            }
        }
    }

    /**
     * Fades the guide over 300 ms and sets it to GONE when the fade ends; does nothing if the
     * guide is already gone.
     */
    void hideGuide() {
        if (guideLayout != null && isGuideAnimationShow) {
            guideLayout.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    guideLayout.setVisibility(View.GONE);
                }
            });
            // The flag is cleared before the fade finishes, so shots and tap focus work again at
            // once.
            isGuideAnimationShow = false;
            setCameraFlAskTipsVisiable();
        }
    }

    private void setCameraFlAskTipsVisiable() {
        // Live homework never shows the ask tips.
        if (!isLiveHomework) {
            findViewById(R.id.camera_fl_ask_tips).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // A shutter press or volume key during the guide is dropped.
        if (isGuideAnimationShow) {
            return;
        }
        boolean isLandscape = CameraSetting.isLandscape();

        //统计拍照速度
        pictureTakingTime = System.currentTimeMillis();
        // The time is taken before the preview call so that onPictureTaken measures the whole
        // shot.
        preview.takePicture(true);
        // The count is logged only after more than 5 failures in a row; a successful focus resets
        // it in onFocusEnd.
        if (focusFailedCount > 5) {
            StatisticsBase.onNlogStatEvent(isAutoFocus ? "CAMERA_AUTO_FOCUS_FAILED" : "CAMERA_MANUL_FOCUS_FAILED", "failcount", String.valueOf(focusFailedCount));
        }
    }

    /**
     * 上传模糊图片
     */
    private void uploadBlurImage(String path) {
        // Posts the file at path as an image upload and keeps the returned pid; a null path or
        // null response does nothing.
        if (path == null) {
            return;
        }
        log.d("haoran - upload blur image: " + path);
        Net.post(this, Picture.Input.buildInput(), "image", new File(path), new Net.SuccessListener<Picture>() {
            @Override
            public void onResponse(Picture response) {
                if (response == null) {
                    return;
                }
                String pid = response.pid;
                log.d("haoran - upload blur image success: " + pid);
                // The pids build up as one comma-separated preference: with "a" stored and pid
                // "b", the value becomes "a,b".
                String blurImages = PreferenceUtils.getString(PhotoPreference.KEY_PHOTO_BLUR_IMAGES);
                if (blurImages == null) {
                    PreferenceUtils.setString(PhotoPreference.KEY_PHOTO_BLUR_IMAGES, pid);
                    return;
                }
                PreferenceUtils.setString(PhotoPreference.KEY_PHOTO_BLUR_IMAGES, blurImages + "," + pid);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        // In system camera or gallery mode there is no preview to resume and no sensor to listen
        // to.
        if (isSystemCamera() || isSystemGallery())
            return;
        if (preview != null) {
            preview.onResume();
            //自定义拍照
        }
        // Registers the sensor before renderUI so that current_orientation already holds a rounded
        // angle when the controls are turned.
        registerOrientationListener();
        renderUI();
        // While the landscape guide shows, the controls start turned by -90 degrees and rotate
        // back to 0 after 500 ms.
        if (CameraSetting.isLandscape() && isGuideAnimationShow) {
            ((RotateAnimImageView) findViewById(R.id.btn_back)).setRotate(-90);
            ((RotateAnimImageView) findViewById(R.id.homework_tutu_shuxue)).setRotate(-90);
            ((RotateAnimImageView) findViewById(R.id.camera_btn)).setRotate(-90);
            ((RotateAnimImageView) findViewById(R.id.flash_view)).setRotate(-90);
            ((RotateAnimImageView) findViewById(R.id.scan_code)).setRotate(-90);
            preview.postDelayed(new Runnable() {
                public void run() {
                    RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.btn_back)), 0);
                    RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.homework_tutu_shuxue)), 0);
                    RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.camera_btn)), 0);
                    RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.flash_view)), 0);
                    RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.scan_code)), 0);
                }
            }, 500);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        log.d("activity on pause");
        // Puts back the ring volume that a volume-key shot muted, before anything else happens in
        // this pause.
        if (mSavedRingVolume >= 0) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, mSavedRingVolume, 0);
            }
            mSavedRingVolume = -1;
        }
        // The sensor is stopped before the mode check so it stops in every mode.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // In the system modes the preview is not paused and mPaused stays false.
        if (isSystemCamera() || isSystemGallery())
            return;
        if (preview != null) {
            preview.onPause();
        }
        mPaused = true;
    }

    void onOrientationChanged(int orientation, boolean wh) {
        // A reading of -1 carries no angle and is ignored.
        if (orientation == -1) {
            return;
        }

        // The first pass after resume calls with wh true; live homework with landscape UI then
        // uses 270 degrees in place of 0.
        if ((isLiveHomework && setLandscapeUi) && wh) {
            orientation = 270;
        }

        // Only portrait mode passes raw angles on to the preview.
        if (CameraSetting.isPortrait() && preview != null) {
            preview.onOrientationChanged(orientation);
        }
        // 角度变化不超过60度时忽略
        if (current_orientation != -1) {
            // Angular distance with wrap-around: from 0 to 350, 360 - 350 gives 10, so the turn is
            // ignored; from 90 to 160, 360 - 70 gives 290, which becomes 70 and is accepted.
            int i2 = 360 - Math.abs(orientation - current_orientation);

            if (i2 > 180) {
                i2 = 360 - i2;
            }
            if (i2 <= 60 && current_orientation != -1) {
                return;
            }
        }

        // Rounds to the nearest multiple of 90: 160 gives 205 / 90 = 2, so 180; 315 gives 360,
        // which the modulo turns into 0.
        mDegree = ((orientation + 45) / 90 * 90) % 360;
        if (mDegree != current_orientation) {
            current_orientation = mDegree;
            // Turning the device to 90 or 270 degrees closes the landscape guide.
            if (current_orientation != 0 && current_orientation != 180) {
                hideGuide();
            }
            renderUI();
        }
    }


    /**
     * 注册重力感应系统
     */
    private void registerOrientationListener() {
        // The listener is built once and reused across later resumes; without a preview there is
        // no sensor provider, so nothing is registered.
        if (orientationEventListener == null) {
            if (preview == null) {
                return;
            }
            orientationEventListener = new OrientationEventListener(CameraActivity.this, preview.getSensorProvider()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    CameraActivity.this.onOrientationChanged(orientation, false);
                }
            };
        }
        // Runs one pass with angle 0 so the controls get an angle before any sensor reading
        // arrives; if current_orientation is already set and the change is 60 degrees or less, the
        // filter drops it.
        onOrientationChanged(0, true);
        // enable is called on every resume, because onPause disables the listener.
        orientationEventListener.enable();
    }

    /**
     * 处理裁剪、相册和系统相机的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the request code that goCropActivity uses for the crop screen.
        if (requestCode == 1002) {//from camera activity ( CROP )
            // RESULT_OK and the crop screen's code 100 are both handled as success and passed on
            // as the result code.
            if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                // In landscape the crop result arrives as bytes, which are written into the photo
                // file so the caller receives a path.
                if (CameraSetting.isLandscape()) {
                    if (data != null) {
                        if (photoID == PhotoUtils.PhotoId.ASKTEACHER) {
                            Intent intent = new Intent();
                            // 横向转屏时保存到sd卡中
                            File file = PhotoFileUtils.getPhotoFile(photoID);
                            byte[] resultData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                            FileUtils.writeFile(file.getAbsolutePath(), resultData);
                            intent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
                            setResult(resultCode, intent);
                        } else if (photoID == PhotoUtils.PhotoId.SUBMIT_QUESTION) {
                            Intent intent = new Intent();
                            // 横向转屏时保存到sd卡中
                            File file = PhotoFileUtils.getPhotoFile(photoID);
                            byte[] resultData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                            FileUtils.writeFile(file.getAbsolutePath(), resultData);
                            intent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
                            setResult(resultCode, intent);
                        } else if (photoID == PhotoUtils.PhotoId.HOMEWORK) {
                            Intent intent = new Intent();
                            // 横向转屏时保存到sd卡中
                            File file = PhotoFileUtils.getPhotoFile(photoID);
                            byte[] resultData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                            FileUtils.writeFile(file.getAbsolutePath(), resultData);
                            intent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
                            setResult(resultCode, intent);
                        } else {
                            // Other landscape photo ids set no result in this branch; the finish
                            // below closes the screen anyway.
                            RectF rectf = (RectF) data.getParcelableExtra("RESULT_DATA_IMAGE_RECT");
                            int blurValue = data.getIntExtra("RESULT_DATA_BLUR_VALUE", 0);
                            boolean isBlur = data.getBooleanExtra("RESULT_DATA_IMAGE_BLUR", false);
                            boolean isNotImage = data.getBooleanExtra("RESULT_DATA_IMAGE_NOT_IMAGE", false);
                            byte[] resultData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                            //搜单词
                            if (isFromWordSearch) {
                                finish();
                            }
                        }
                    }
                } else {
                    // SUMMER sets no result; all other portrait ids return the photo file path,
                    // rewritten from the crop bytes when data is present.
                    if (photoID == PhotoUtils.PhotoId.SUMMER) {
                        //	do nothing!
                    } else {
                        Intent intent = new Intent();
                        File file = PhotoFileUtils.getPhotoFile(photoID);
                        if (data != null) {
                            byte[] resultData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                            FileUtils.writeFile(file.getAbsolutePath(), resultData);
                        }
                        intent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
                        setResult(resultCode, intent);
                    }
                }
                // Any successful crop closes the camera screen.
                finish();
            } else if (resultCode == 0) {
                if (isSystemCamera()) {
                    Intent cameraIntent = SystemCameraActivity.startCameraIntent(this, photoID, "CameraActivity-onActivityResult");
                    PhotoUtils.appendCompressExtras(cameraIntent, PhotoUtils.getUseNewCompressPipeline(getIntent()), PhotoUtils.getMaxSideLength(getIntent()));
                    startActivityForResult(cameraIntent, REQUEST_CODE_SYSTEM_CAMERA);
                }
                CameraSetting.isLandscape();
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // Without a picked Uri the screen closes; a cancelled picker only records a stat and
            // leaves the camera open.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    // Only the custom camera copies the picked image into the photo file. Copy
                    // errors are printed, and crop starts only after the copy completed.
                    if (isCustomCamera()) {
                        sendStat("CAMERA_GALLERY_PICKED");
                        File file = PhotoFileUtils.getPhotoFile(photoID);
                        InputStream is = null;
                        OutputStream os = null;
                        boolean copied = false;
                        try {
                            // The file is created first so the output stream always has a target.
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            is = getContentResolver().openInputStream(data.getData());
                            os = new FileOutputStream(file);
                            FileUtils.copyStream(is, os);
                            copied = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (os != null)
                                    os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // This event is logged even when the copy failed; only the move to the
                        // crop screen depends on copied.
                        StatisticsBase.onNlogStatEvent("LIVE_GALLERY_GO_CROP",
                                new String[] {
                                        "from", "from_homework",
                                });
                        if (copied) {
                            goCropActivity(false, data.getData());
                        }
                    }
                } else {
                    // A successful result that carries no Uri closes the screen.
                    finish();
                }
            } else {
                sendStat("CAMERA_GALLERY_CANCEL");
            }
        } else if (requestCode == REQUEST_CODE_SYSTEM_CAMERA) {
            // The system camera result goes to the crop screen the same way a custom shot does; a
            // cancel closes the screen.
            if (resultCode == Activity.RESULT_OK) {
                sendStat("CAMERA_SYS_TAKE");
                StatisticsBase.onNlogStatEvent("LIVE_SYSTEM_GO_CROP",
                        new String[] {
                                "from", "from_homework",
                        });
                goCropActivity(true, null);
            } else {
                sendStat("CAMERA_SYS_CANCEL");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both trackers are sent after the back navigation has started; CAMERA_BACK is sent only
        // in landscape.
        super.onBackPressed();
        StatTracker.getTracker("CAMERA_FLASH_TIP").send();
        if (CameraSetting.isLandscape()) {
            StatTracker.getTracker("CAMERA_BACK").send();
        }
    }

    private void goCropActivity(final boolean isCamera, Uri data) {
        Intent intent = null;
        // The compress settings come from the launching intent and are appended to whichever crop
        // intent is built below.
        boolean useNewCompressPipeline = PhotoUtils.getUseNewCompressPipeline(getIntent());
        int maxSideLength = PhotoUtils.getMaxSideLength(getIntent());
        // SUMMER uses its own crop intent and skips the guide, blur and ratio settings.
        if (photoID == PhotoUtils.PhotoId.SUMMER) {
            intent = PhotoCropActivity.createSummerIntent(this, isCamera);
        } else {
            String path = PhotoFileUtils.getPhotoFile(photoID).getAbsolutePath();
            // The crop guide preference is read and then cleared, so the guide is offered at most
            // once.
            boolean shouldShowGuide = PreferenceUtils.getBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE);
            PreferenceUtils.setBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE, false);
            //竖屏状态状态下强制关闭提示 单独用CameraSetting.isPortrait()判断。
            if (CameraSetting.isPortrait()) {
                shouldShowGuide = false;
            }
            // Blur and width limits are read from shared preferences and sent with the image path
            // to the crop screen.
            int blurValue = PreferenceUtils.getInt(CommonPreference.PHOTO_BLUR);
            int blurLength = PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH);
            int quality = PhotoConfig.COMPRESS_QUALITY;
            boolean isOldAutoFocus = false;
            // A crop ratio extra selects the overload that takes a float, with 1.0f when the value
            // cannot be read.
            if (getIntent().hasExtra(INPUT_CROP_RATIO)) {
                intent = PhotoCropActivity.createCropIntent(this, CameraSetting.isLandscape() ? 1 : 0, path, shouldShowGuide, blurValue, blurLength, quality, isOldAutoFocus, isCamera, mDegree, needTip, isFromWordSearch, bookId, getIntent().getFloatExtra(INPUT_CROP_RATIO, 1.0f));
            } else {
                intent = PhotoCropActivity.createCropIntent(this, CameraSetting.isLandscape() ? 1 : 0, path, shouldShowGuide, blurValue, blurLength, quality, isOldAutoFocus, isCamera, mDegree, needTip, isFromWordSearch, bookId, getIntent() != null && getIntent().getBooleanExtra(INPUT_LIVE_HOMEWORK, false));
            }
            // The no-cut flag is copied only when the caller set it.
            if (getIntent().hasExtra(INPUT_NO_NEEDCUT)) {
                intent.putExtra(INPUT_NO_NEEDCUT, getIntent().getBooleanExtra(INPUT_NO_NEEDCUT, false));
            }
        }
        PhotoUtils.appendCompressExtras(intent, useNewCompressPipeline, maxSideLength);
        // The result comes back in onActivityResult under request code 1002, and the transition is
        // turned off.
        startActivityForResult(intent, 1002);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration uses 1 for portrait and 2 for landscape while the factory methods use 0
        // and 1, hence the comparison with currentOritation + 1.
        int newOritation = newConfig.orientation;
        if (newOritation == (CameraSetting.currentOritation + 1)) {
            onOrientationChanged(newOritation, false);
            preview.reAttachWithCamera();
        }
    }

    private void renderUI() {
        // Stays 0 when the display rotation cannot be read.
        int uiAngle = 0;
        try {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int rotaion = display.getRotation();
            // Adds the screen rotation in degrees to the device angle: device 90 with ROTATION_0
            // gives 90.
            uiAngle = (current_orientation + (rotaion == Surface.ROTATION_0 ? 0 :
                    (rotaion == Surface.ROTATION_90 ? 90 :
                            (rotaion == Surface.ROTATION_180 ? 180 :
                                    (rotaion == Surface.ROTATION_270 ? 270 : 0)
                            )))) % 360;
            // Turns the controls against the device: 90 becomes 270, 0 stays 0.
            uiAngle = (360 - uiAngle) % 360;
        } catch (Exception e) {
            // 读取屏幕旋转失败时使用默认角度
        }
        // Portrait screens that are not fixed, and any live homework screen, turn the five
        // controls; other screens keep them as laid out.
        if ((CameraSetting.isPortrait() && !getIntent().hasExtra(INPUT_FIX_PORTRAIT)) || isLiveHomework) {
            RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.flash_view)), uiAngle);
            RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.btn_back)), uiAngle);
            RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.homework_tutu_shuxue)), uiAngle);
            RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.camera_btn)), uiAngle);
            RotateViewAnimUtils.setRotation(((RotateAnimImageView) findViewById(R.id.scan_code)), uiAngle);
        }
    }

    @Override
    public void onFocusStart(boolean isauto, float x, float y) {
        // The marker is centred on the touch point; with a 240-pixel marker, a tap at (500, 800)
        // gives margins of 380 and 680.
        if (focusImage != null) {
            if (isGuideAnimationShow) {//新手引导的时候，禁止点击聚焦
                return;
            }
            this.isAutoFocus = isauto;
            focusImage.setImageResource(R.drawable.focus_focusing);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
            layout.gravity = Gravity.LEFT | Gravity.TOP;
            // Casting x to int truncates the touch point before half the marker is subtracted.
            layout.leftMargin = (int) x - FOCUS_LENGTH / 2;
            layout.topMargin = (int) y - FOCUS_LENGTH / 2;
            focusImage.setLayoutParams(layout);
            focusImage.setVisibility(View.VISIBLE);
            focusImage.clearAnimation();
            focusImage.startAnimation(animation);
        }
    }

    @Override
    public void onFocusEnd(float x, float y, boolean success) {
        if (focusImage != null) {
            if (isGuideAnimationShow) {//新手引导的时候，禁止点击聚焦
                return;
            }
            // A success clears the failure streak; each failure adds one.
            if (success) {
                focusFailedCount = 0;
                focusImage.setImageResource(R.drawable.focus_focused);
            } else {
                focusFailedCount++;
                focusImage.setImageResource(R.drawable.focus_failed);
            }
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) focusImage.getLayoutParams();
            layout.gravity = Gravity.LEFT | Gravity.TOP;
            layout.leftMargin = (int) x - FOCUS_LENGTH / 2;
            layout.topMargin = (int) y - FOCUS_LENGTH / 2;
            focusImage.setLayoutParams(layout);
        }
    }

    @Override
    public void onFocusCancle() {
        if (focusImage != null) {
            // Clears the fill-after animation so the marker fully disappears.
            focusImage.clearAnimation();
            focusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusFailed() {
        // The notice stays for 2000 ms and the failure is marked on the CAMERA_BACK tracker.
        showToast("对焦失败，请调整位置后重试", 2000);
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    /**
     * Events sent through this helper are recorded only in landscape.
     */
    void sendStat(String id) {
        if (CameraSetting.isLandscape()) {
            StatisticsBase.onNlogStatEvent(id);
        }
    }

    @Override
    public void onCameraOpenComplete() {
        // The shutter becomes usable only when the camera is open; onCameraOpenFailed disables it.
        findViewById(R.id.camera_btn).setEnabled(true);
        String flashMode = preview.getCurrentFlashMode();
        if (flashMode != null) {
            RotateAnimImageView flashImage = ((RotateAnimImageView) findViewById(R.id.flash_view));
            flashImage.setVisibility(View.VISIBLE);
            // The flash icon shows only when the preview reports a flash mode; a null mode leaves
            // it as laid out.
            int resID = getResources().getIdentifier("drawable/camera_flash_" + flashMode, null,
                    (getApplicationContext().getPackageName()));
            flashImage.setImageResource(resID);
        }
        // The scan button needs both the caller's extra and the preference to be true.
        if (isScanCodeShow && PreferenceUtils.getBoolean(CommonPreference.KEY_SCAN_CODE_SHOW)) {
            findViewById(R.id.scan_code).setVisibility(View.VISIBLE);
            showScanCodeGuide();
        } else {
            findViewById(R.id.scan_code).setVisibility(View.GONE);
        }

        CameraSetting.isLandscape();
        // If the landscape guide ran in this instance, the particle ad check is skipped.
        if (!isGuideAnimationShowed) {
            showParticleAd();
        }
        sendDeviceInfo();
        // Devices without autofocus get a hint that stays for 3700 ms.
        if (!preview.isDeviceSupportAutoFocus()) {
            showToast("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
        }
    }

    /**
     * 统计设备信息
     */
    private void sendDeviceInfo() {
        // The preference makes the report go out once per install, not once per screen.
        if (!PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes, so 256 is sent as 262144 kilobytes.
            int memory = am.getMemoryClass() * 1024;
            int flash = preview.getCurrentFlashMode() == null ? 0 : 1;
            int autoFocus = preview.isDeviceSupportAutoFocus() ? 1 : 0;
            int manulFocus = preview.isDeviceSupportManulFocus() ? 1 : 0;
            Camera.Size size = preview.getPictureSize();
            // Sent as width-height, for example 4000-3000, or empty when the preview has no
            // picture size.
            String picSize = size == null ? "" : size.width + "-" + size.height;
            StatisticsBase.onNlogStatEvent("CAMERA_DEVICE_INFO",
                    "memory", String.valueOf(memory),
                    "flash", String.valueOf(flash),
                    "autofocus", String.valueOf(autoFocus),
                    "manulfocus", String.valueOf(manulFocus),
                    "picsize", picSize);
            PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
            return;
        }
    }

    @Override
    public void onCameraOpenFailed(String err) {
        //打开相机失败 需要降级.
        findViewById(R.id.camera_btn).setEnabled(false);
        // Falls back to the system camera; the mode is saved in onSaveInstanceState, and onResume
        // and onPause skip the preview from now on.
        activityAction = ACTION_SYSTEM_CAMERA;
        Intent intent = SystemCameraActivity.startCameraIntent(this, photoID, "CameraActivity-CameraOpenFailed");
        PhotoUtils.appendCompressExtras(intent, PhotoUtils.getUseNewCompressPipeline(getIntent()), PhotoUtils.getMaxSideLength(getIntent()));
        // Its result comes back under REQUEST_CODE_SYSTEM_CAMERA and goes on to the crop screen.
        startActivityForResult(intent, REQUEST_CODE_SYSTEM_CAMERA);
        sendDeviceInfo();
        StatisticsBase.onNlogStatEvent("CAMERA_OPEN_FAIL",
                "err", err);
    }

    @Override
    public void onSDCardError() {
        // A storage error is recorded only in landscape, both as an event and on the CAMERA_BACK
        // tracker.
        if (CameraSetting.isLandscape()) {
            StatisticsBase.onNlogStatEvent("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        }
    }

    @Override
    public void onCameraLightChange(boolean isTurnOn) {
        // Light hints are shown only in landscape.
        if (!CameraSetting.isLandscape()) {
            return;
        }
        String flashMode = preview.getCurrentFlashMode();
        View tips = findViewById(R.id.camera_fl_light);
        // With no flash or with a flash mode other than off, the flash tip is hidden and at most
        // the darker-room hint is shown.
        if (flashMode == null || (flashMode != Camera.Parameters.FLASH_MODE_OFF)) {//无闪光灯模式 或非off模式
            tips.setVisibility(View.GONE);
            tips.clearAnimation();
            if (isTurnOn) {
                View hint = findViewById(R.id.room_darker_hint);
                hint.setVisibility(View.VISIBLE);
                Animation animation;
                // The hint's animation is built once and kept on the view, then restarted only
                // when it has ended or has not yet started.
                if (hint.getAnimation() == null) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.camera_shooting_tip_show);
                    animation.setFillEnabled(true);
                    animation.setFillBefore(true);
                    animation.setFillAfter(true);
                    hint.setAnimation(animation);
                } else {
                    animation = hint.getAnimation();
                }
                // A running animation is left alone so repeated dark readings do not restart it.
                if (animation.hasEnded() || !animation.hasStarted()) {
                    animation.start();
                }
            }
        } else {//不管hasLight 如果支持该模式 均可设置
            // With the flash off, a dark reading shows the flash tip pulsing with an animation
            // that repeats forever and reverses each time.
            if (isTurnOn) {
                tips.setVisibility(View.VISIBLE);
                try {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.camera_shooting_light_show);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.REVERSE);
                    tips.startAnimation(animation);

                    // The confirm button animates in only the first time the tip is ever shown;
                    // the preference stops it afterwards.
                    if (!PreferenceUtils.getBoolean(CameraPreference.CAMERA_FLASH_TIP_SHOWED)) {
                        PreferenceUtils.setBoolean(CameraPreference.CAMERA_FLASH_TIP_SHOWED, true);
                        View confirm = findViewById(R.id.txt_know);
                        confirm.clearAnimation();
                        confirm.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch4auto_popup_in));
                        confirm.setVisibility(View.VISIBLE);
                    }
                    StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tips.setVisibility(View.GONE);
                tips.clearAnimation();
            }
        }
    }

    @Override
    public void onPictureTaken() {
        // Time since takePicture stored pictureTakingTime, logged as an event only in landscape.
        long costTime = System.currentTimeMillis() - pictureTakingTime;
        log.d("picture cost: " + costTime);
        if (CameraSetting.isLandscape()) {
            StatisticsBase.onNlogStatEvent("CAMERA_TAKING_TIME", "cost", String.valueOf(costTime));
        }
        StatisticsBase.onNlogStatEvent("LIVE_CAMERA_GO_CROP",
                new String[] {
                        "from", "from_homework",
                });
        //单独保存图片
        if (photoID == PhotoUtils.PhotoId.ONLY_CAMERA) {
            // ONLY_CAMERA returns the photo file path at once without cropping; every other id
            // goes to the crop screen.
            Intent intent = new Intent();
            File file = PhotoFileUtils.getPhotoFile(photoID);
            intent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            goCropActivity(true, null);
        }
    }

    /**
     * Shows tip in the toast view and hides it after autoHideTime milliseconds; without that view
     * nothing happens.
     */
    private void showToast(String tip, long autoHideTime) {
        final TextView textView = (TextView) findViewById(R.id.camera_tv_toast);
        if (textView != null) {
            textView.setText(tip);
            textView.setVisibility(View.VISIBLE);
            // Each call posts its own hide, so the text is gone autoHideTime after the call that
            // posted it.
            textView.postDelayed(new Runnable() {
                public void run() {
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
            }, autoHideTime);
        }
    }

    private void showScanCodeGuide() {
        // Skipped while the landscape guide shows, after the user has clicked scan, or once the
        // guide has been shown 5 times.
        if (isGuideAnimationShow) {
            return;
        }
        if (PreferenceUtils.getBoolean(CameraPreference.KEY_SCAN_CODE_CLICKED)) {
            return;
        }
        // The count is read before it is raised, so counts 0 to 4 still show the guide.
        if (PreferenceUtils.getInt(CameraPreference.KEY_SCAN_CODE_GUIDE_COUNT) >= 5) {
            return;
        }
        try {
            final View tipContainer = findViewById(R.id.scan_code_guide);
            if (tipContainer != null) {
                // The count goes up when the guide is scheduled, before it appears.
                PreferenceUtils.setInt(CameraPreference.KEY_SCAN_CODE_GUIDE_COUNT,
                        PreferenceUtils.getInt(CameraPreference.KEY_SCAN_CODE_GUIDE_COUNT) + 1);
                // The guide appears after 1000 ms with the popup animation and is set to GONE when
                // that animation ends.
                tipContainer.postDelayed(new Runnable() {
                    public void run() {
                        tipContainer.clearAnimation();
                        Animation animation = AnimationUtils
                                .loadAnimation(tipContainer.getContext(), R.anim.touch4auto_popup_in);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tipContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        tipContainer.startAnimation(animation);
                        tipContainer.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }
    }

    void showParticleAd() {
        // The flag is set before the later checks, so a check that fails still stops another try
        // in this instance.
        if (particleAdShowed) {
            return;
        }
        if (!PreferenceUtils.getBoolean(CommonPreference.KEY_KEAIDUO_SHOW)) {
            return;
        }
        // From here the day, hour and date range decide whether this showing is counted.
        particleAdShowed = true;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int todayNumber = PreferenceUtils.getInt(CameraPreference.CAMERA_PARTICLE_AD_SHOWED_COUNT);
        int nowDay = cal.get(Calendar.DAY_OF_YEAR);
        // 不是同一天则重新计数
        if (nowDay != PreferenceUtils.getInt(CameraPreference.CAMERA_PARTICLE_AD_SHOWED_DAY)) {
            // On a new day the count starts from 0, so the limit of 2 applies per day.
            todayNumber = 0;
        }
        // At most two showings are counted each day.
        if (todayNumber >= 2) {
            return;
        }
        // Counted only during the hour that starts at 19:00 local time.
        if (cal.get(Calendar.HOUR_OF_DAY) != 19) {
            return;
        }
        // DateUtils.isTimeBetween limits counting to a fixed date range.
        if (!DateUtils.isTimeBetween(2017, 4, 22, 2017, 5, 7)) {
            return;
        }
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.photo_title_layout);
        if (ll == null) {
            return;
        }
        // Stores today's day of year and the raised count, read by the same checks next time.
        PreferenceUtils.setInt(CameraPreference.CAMERA_PARTICLE_AD_SHOWED_DAY, nowDay);
        PreferenceUtils.setInt(CameraPreference.CAMERA_PARTICLE_AD_SHOWED_COUNT, todayNumber + 1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 用于监听音量键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key works as a shutter; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 需要判断是否有Notification权限
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) {
                return super.onKeyDown(keyCode, event);
            }
            // From Android N on, ring volume changes can need notification policy access, so
            // without it the settings screen opens and the key is used up with no shot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mNotificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // From Android P on, this intent is started with FLAG_ACTIVITY_NEW_TASK because it
                // runs from the application context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getApplicationContext().startActivity(intent);
                return true;
            }

            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (mAudioManager != null) {
                // Only the first key press saves the volume; later presses would otherwise save
                // the muted 0.
                if (mSavedRingVolume < 0) {
                    mSavedRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
                }
                // The ring stream is muted before the shot; onPause restores the saved volume.
                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // The key is used up, so the system volume change does not happen.
            takePicture();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onShutter() {
        // Plays the shutter cover show animation; at its end the hide animation is attached, and
        // the cover is set to GONE when that ends.
        final FrameLayout cover = (FrameLayout) findViewById(R.id.shutter_cover);
        if (cover != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.shutter_cover_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The hide animation is built when the show animation ends, so the two run one
                    // after the other.
                    Animation coverAnimation = AnimationUtils.loadAnimation(CameraActivity.this, R.anim.shutter_cover_hide);
                    coverAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cover.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    cover.clearAnimation();
                    // clearAnimation removes the show animation before the hide animation is
                    // attached.
                    cover.setAnimation(coverAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The cover is made visible before its animation is set so the show animation can be
            // seen.
            cover.setVisibility(View.VISIBLE);
            cover.setAnimation(animation);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the mode lets onCreate skip the custom preview after a recreation in system
        // camera mode.
        outState.putInt(STATE_ACTIVITY_ACTION, activityAction);
    }
}
