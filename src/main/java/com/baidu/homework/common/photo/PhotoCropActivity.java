/*
 * Shows a picture from a local file path so the user can pan, zoom and rotate it under a crop
 * frame, then returns the chosen region as JPEG bytes through setResult. onCreate reads the launch
 * extras into fields and lays out the screen. initViews wires the views and starts LoadImageTask,
 * which decodes a screen-sized preview off the UI thread; showImage then fits it to the view and
 * places the crop frame. On confirm, CropTask maps the frame from screen coordinates to pixels of
 * the file and decodes only that region at full resolution. It then rotates, scales and compresses
 * the region, optionally scores blur and tests whether the content is an image. mCurrentBitmap,
 * mCurrentRotate and isCroping are shared across these steps and both background tasks.
 */
package com.baidu.homework.common.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ImageCompressor;
import com.baidu.media.StatScene;
import com.baidu.homework.R;
import com.baidu.homework.common.camera.CameraSetting;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.photo.core.ExifUtils;
import com.baidu.homework.common.photo.core.PhotoCropView;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.TouchImageView;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.imageutil.photo.PhotoEngine;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves as the click listener for the back, rotate and confirm buttons and as the crop view's
 * callback target, so it registers itself on those views in initViews.
 */
public class PhotoCropActivity
        extends FragmentActivity implements View.OnClickListener, PhotoCropView.CropInterface {

    /**
     * Every method below first asks PatchProxy whether a dispatch is registered on this field for
     * its index; when one is, accessDispatch runs in place of the method body and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read in onCreate with a default of true, so only an explicit false hides the back and rotate
     * buttons; only createSubmitQuestionIntent sets it.
     */
    private static final String SHOW_PHOTO_CROP_BTN = "show_photo_crop_btn";
    private static final String INPUT_GET_ORITATION = "INPUT_GET_ORITATION";
    private static final String INPUT_GET_IMAGE_PATH = "INPUT_GET_IMAGE_PATH";
    private static final String INPUT_GET_IS_SHOW_GUIDE = "INPUT_GET_IS_SHOW_GUIDE";
    private static final String INPUT_GET_BLUR_MIN = "INPUT_GET_BLUR_MIN";
    private static final String INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH";
    private static final String INPUT_GET_IMAGE_QUAILITY = "INPUT_GET_IMAGE_QUAILITY";
    private static final String INPUT_GET_IS_EQUAL_RATIO = "INPUT_GET_IS_EQUAL_RATIO";
    private static final String INPUT_GET_PHOTO_ID = "INPUT_GET_PHOTO_ID";
    private static final String INPUT_SUMMER = "INPUT_SUMMER";
    private static final String INPUT_PIC_CAMERA = "INPUT_PIC_CAMERA";
    /**
     * Only the presence of this extra is tested in showImage, so any value, even false, hides the
     * crop frame and the rotate button.
     */
    private static final String INPUT_NO_NEEDCUT = "INPUT_NO_NEED_CROP";
    private static final String INPUT_GET_DEGREE = "INPUT_GET_DEGREE";
    private static final String INPUT_NEED_TIP = "INPUT_NEED_TIP";
    private static final String INPUT_SCAN_CODE_BOOK_ID = "INPUT_SCAN_CODE_BOOK_ID";

    private static final String INPUT_LIVE_HOMEWORK = "INPUT_LIVE_HOMEWORK";
    /**
     * Float extra; showImage and onConfigurationChanged turn it into a crop frame ratio, with
     * values above 1 meaning wider than tall and negative values meaning the crop view's own size.
     */
    private static final String INPUT_CROP_RATIO = "INPUT_CROP_RATIO";

    public static final int PIC_TYPE_CAMERA = 0;
    public static final int PIC_TYPE_PHOTO = 1;
    public static final int PIC_TYPE_OTHER = 2;

    /**
     * Set from INPUT_GET_IS_EQUAL_RATIO; it is passed to the crop view and also switches the
     * statistics scene to the avatar scene in onCreate.
     */
    private boolean isRatio = false;
    private RotateAnimImageView backBtn, okBtn, rotateBtn;
    String imagePath;
    /**
     * 旋转角度 0:0/4; 1:1/4; 2:1/2; 3:3/4
     */
    int mCurrentRotate = 0;
    /**
     * Makes showImage run its body once per activity instance, although both initViews and
     * LoadImageTask.onPostExecute call it.
     */
    private boolean imageIsShown;
    PhotoCropView mCropView;
    TouchImageView mTouchImageView;
    /**
     * Written on background threads by LoadImageTask and CropTask and read on the UI thread; it
     * first holds the downsampled preview, and after a crop it holds the cropped, rotated result.
     */
    Bitmap mCurrentBitmap;
    /**
     * Static, so a caller can register it before the activity starts; onDestroy sets it back to
     * null, and each forwarding call checks for null first.
     */
    static OnBitmapSizeChangedListener mBitmapSizeChangedListener;
    /**
     * Set when confirm is tapped and reset in CropTask.onPostExecute, so further taps while a crop
     * is running return early.
     */
    boolean isCroping = false;
    /**
     * Defaults to true when the extra is absent; rotateAndWriteImage only acts when this is false.
     */
    boolean isCamera;
    /**
     * Becomes true only in CropTask when the measured blur score falls below blurMin, and is
     * forced to false when the blur engine is unavailable.
     */
    boolean isImageBlur = false;
    /**
     * Retry budget passed to cropBitmap and getBitmapByMatrix; each OutOfMemoryError halves the
     * output size and uses one attempt.
     */
    private final int MAX_CROP_LOOP = 8;
    /**
     * JPEG bytes of the final crop, filled by CropTask and returned under RESULT_DATA_IMAGE_DATA.
     */
    byte[] imageData;
    boolean isFromWordCameraSearch;
    FrameLayout mWordSearchContainer;
    ListView mWordSearchLists;
    /**
     * Defaults to -1 when no degree extra is given; onCreate maps it to a search type for live
     * homework and to isDegreeSuit.
     */
    private int mDegree;
    /**
     * True only when mDegree is strictly between 0 and 180, for example 90; CropTask then adds two
     * quarter turns to the output rotation.
     */
    boolean isDegreeSuit = false;
    private boolean showPhotoCropBtn = true;
    private boolean isShowGuide = false;
    /**
     * Controls the fading tip text and whether the blur dialog is shown; when false, showImage
     * also forces a 600 by 300 crop frame outside live homework preview.
     */
    boolean needTip = true;

    static CommonLog log = CommonLog.getLog("PhotoCropActivity");

    /**
     * Callbacks forwarded from the TouchImageView listener and from doRotate to the static
     * listener, carrying the image's current bounds on screen.
     */
    public interface OnBitmapSizeChangedListener {

        /**
         * 图像放大缩小改变
         */
        void onScaleChanged(boolean isZoomUp, RectF imageRect);

        /**
         * 图像上下左右移动
         */
        void onImageMove(RectF imageRect);

        /**
         * 图像旋转
         */
        void onImageRotate(RectF imageRect);

        /**
         * 转屏
         */
        void onOrientationChanged(RectF rect);
    }

    /**
     * Blur threshold; zero or below turns off blur sampling in CropTask, and a score below it
     * marks the crop as blurry.
     */
    int blurMin = 0;
    /**
     * Longest allowed side in the old compress path; with the default of 0 any crop with a
     * positive side goes through the resize branch.
     */
    int photoWidth = 0;
    /**
     * JPEG quality used for the old compress path and for writing the crop back to imagePath.
     */
    int photoQuaility = 70;
    /**
     * Chooses ImageCompressor with maxSideLength instead of the photoWidth and photoQuaility path.
     */
    boolean useNewCompressPipeline = false;
    int maxSideLength = 800;
    /**
     * Last blur score, returned in both the result intent and the dialog results; set to 1000 when
     * the blur engine is unavailable.
     */
    int blurValue = 0;

    int bookId;

    /**
     * Static setter; the listener stays registered until this activity's onDestroy clears it.
     */
    public static void setOnBitmapSizeChangedListener(OnBitmapSizeChangedListener listener) {
        mBitmapSizeChangedListener = listener;
    }

    /**
     * 生成启动Activity的Intent
     *
     * @param context         context
     * @param orientation     方向
     * @param imagePath       本地图片路径
     * @param isEqualRatio    默认选择框是否1:1
     * @param isPicCamera     是否是图片相机
     * @param degree          方向
     * @param isShowGuide     是否裁切导航
     * @param blurMin         模糊阈值
     * @param PhotoWidth      裁切后的宽度
     * @param PhotoQuaility   裁切后图片质量
     * @param needTip         是否需要显示拖动图片的提示
     * @param isFromWordSearch 是否来着单词查询 true 单词查询用,false 搜题用
     * @param bookId          扫码书本id
     * @param isLiveHomework  是否直播作业
     * @return Intent
     */
    public static Intent createCropIntent(Context context, int orientation, String imagePath,
                                          boolean isShowGuide,int blurMin,int  PhotoWidth,int PhotoQuaility,boolean isEqualRatio,boolean isPicCamera,
                                          int degree,boolean needTip,boolean isFromWordSearch,int bookId,boolean isLiveHomework) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(orientation), imagePath, new Boolean(isShowGuide), new Integer(blurMin), new Integer(PhotoWidth), new Integer(PhotoQuaility), new Boolean(isEqualRatio), new Boolean(isPicCamera), new Integer(degree), new Boolean(needTip), new Boolean(isFromWordSearch),new Integer(bookId),new Boolean(isLiveHomework)}, null, changeQuickRedirect, true, 8070, new Class[]{Context.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,Integer.TYPE,Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Integer(orientation), imagePath, new Boolean(isShowGuide), new Integer(blurMin), new Integer(PhotoWidth), new Integer(PhotoQuaility), new Boolean(isEqualRatio), new Boolean(isPicCamera), new Integer(degree), new Boolean(needTip), new Boolean(isFromWordSearch),new Integer(bookId),new Boolean(isLiveHomework)}, null, changeQuickRedirect, true, 8070, new Class[]{Context.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,Integer.TYPE,Boolean.TYPE},Intent.class);
        }
        // Every argument becomes an extra that onCreate reads back with its own default; the
        // isLiveHomework flag drives the search-type mapping and the preview flag in onCreate.
        Intent intent = new Intent(context, PhotoCropActivity.class);
        // 是否是1:1比例的裁剪框
        intent.putExtra(INPUT_GET_IS_EQUAL_RATIO, isEqualRatio);
        intent.putExtra(INPUT_GET_IMAGE_PATH, imagePath);
        intent.putExtra(INPUT_GET_ORITATION, orientation);
        intent.putExtra(INPUT_GET_IS_SHOW_GUIDE, isShowGuide);
        intent.putExtra(INPUT_GET_BLUR_MIN, blurMin);
        intent.putExtra(INPUT_GET_IMAGE_WIDTH, PhotoWidth);
        intent.putExtra(INPUT_GET_IMAGE_QUAILITY, PhotoQuaility);
        intent.putExtra(INPUT_PIC_CAMERA, isPicCamera);
        intent.putExtra(INPUT_GET_DEGREE, degree);
        intent.putExtra(INPUT_NEED_TIP,needTip);//是否不需要拖动图片提示
        // Uses a literal key rather than a constant; onCreate must read the same string or the
        // word search mode is silently lost.
        intent.putExtra("IS_FROM_WORD_SEARCH", isFromWordSearch);
        intent.putExtra(INPUT_SCAN_CODE_BOOK_ID, bookId);
        intent.putExtra(INPUT_LIVE_HOMEWORK, isLiveHomework);
        return intent;
    }


    /**
     * Overload that differs from the first only in its last parameter, a float crop ratio in place
     * of the live homework flag.
     */
    public static Intent createCropIntent(Context context, int orientation, String imagePath,
                                          boolean isShowGuide,int blurMin,int  PhotoWidth,int PhotoQuaility,boolean isEqualRatio,boolean isPicCamera,
                                          int degree,boolean needTip,boolean isFromWordSearch,int bookId,float ratio) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(orientation), imagePath, new Boolean(isShowGuide), new Integer(blurMin), new Integer(PhotoWidth), new Integer(PhotoQuaility), new Boolean(isEqualRatio), new Boolean(isPicCamera), new Integer(degree), new Boolean(needTip), new Boolean(isFromWordSearch),new Integer(bookId),new Float(ratio)}, null, changeQuickRedirect, true, 8071, new Class[]{Context.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,Integer.TYPE,Float.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Integer(orientation), imagePath, new Boolean(isShowGuide), new Integer(blurMin), new Integer(PhotoWidth), new Integer(PhotoQuaility), new Boolean(isEqualRatio), new Boolean(isPicCamera), new Integer(degree), new Boolean(needTip), new Boolean(isFromWordSearch),new Integer(bookId),new Float(ratio)}, null, changeQuickRedirect, true, 8071, new Class[]{Context.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE,Integer.TYPE,Float.TYPE},Intent.class);
        }
        // Delegates with isLiveHomework false, so intents built with a crop ratio never enter the
        // live homework path.
        Intent intent = PhotoCropActivity.createCropIntent(context,orientation,imagePath,isShowGuide,blurMin,PhotoWidth,PhotoQuaility,
                isEqualRatio,isPicCamera,degree,needTip,isFromWordSearch,bookId,false);
        // For example a ratio of 1.5 later gives a 150 by 100 frame, and 0.5 gives 100 by 200.
        intent.putExtra(INPUT_CROP_RATIO, ratio);
        return intent;
    }


    /**
     * Sets only the path and the button flag, so onCreate falls back to its defaults: quality 70,
     * width 0, isCamera true, degree -1 and a free-ratio frame.
     */
    public static Intent createSubmitQuestionIntent(Context context, String imagePath, boolean pShowBtn) {
        if (PatchProxy.isSupport(new Object[]{context, imagePath, new Boolean(pShowBtn)}, null, changeQuickRedirect, true, 8069, new Class[]{Context.class, String.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, imagePath, new Boolean(pShowBtn)}, null, changeQuickRedirect, true, 8069, new Class[]{Context.class, String.class, Boolean.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra(INPUT_GET_IMAGE_PATH, imagePath);
        intent.putExtra(SHOW_PHOTO_CROP_BTN, pShowBtn);
        return intent;
    }


    /**
     * create intent for summer course
     *
     * @param context      context
     * @param isFromCamera 是否来自相机
     * @return Intent
     */
    public static Intent createSummerIntent(Context context, boolean isFromCamera) {
        if (PatchProxy.isSupport(new Object[]{context, new Boolean(isFromCamera)}, null, changeQuickRedirect, true, 8068, new Class[]{Context.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Boolean(isFromCamera)}, null, changeQuickRedirect, true, 8068, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra(INPUT_GET_IS_EQUAL_RATIO, false);
        // The image path is fixed to the summer photo file rather than passed in by the caller.
        intent.putExtra(INPUT_GET_IMAGE_PATH, PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.SUMMER).getAbsolutePath());
        intent.putExtra(INPUT_GET_ORITATION, 0);
        intent.putExtra(INPUT_GET_IS_SHOW_GUIDE, false);
        intent.putExtra(INPUT_GET_BLUR_MIN, 0);
        intent.putExtra(INPUT_GET_IMAGE_WIDTH, 800);
        intent.putExtra(INPUT_GET_IMAGE_QUAILITY, 70);
        // Only the presence of this extra is checked later; it switches the crop frame to a 185 by
        // 260 ratio at 0.9 of the available size.
        intent.putExtra(INPUT_SUMMER, true);
        intent.putExtra(INPUT_PIC_CAMERA, isFromCamera);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8072, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8072, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the chosen layout is measured without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();

        // Without an intent there are no extras to work from, so the activity finishes at once.
        if (intent != null) {
            isFromWordCameraSearch = intent.getBooleanExtra("IS_FROM_WORD_SEARCH", false);
            isRatio = intent.getBooleanExtra(INPUT_GET_IS_EQUAL_RATIO, false);
            imagePath = intent.getStringExtra(INPUT_GET_IMAGE_PATH);
            isShowGuide = intent.getBooleanExtra(INPUT_GET_IS_SHOW_GUIDE,false);
            blurMin = intent.getIntExtra(INPUT_GET_BLUR_MIN,0);
            photoWidth = intent.getIntExtra(INPUT_GET_IMAGE_WIDTH,0);
            photoQuaility = intent.getIntExtra(INPUT_GET_IMAGE_QUAILITY,70);
            isCamera = intent.getBooleanExtra(INPUT_PIC_CAMERA, true);
            // Both new-pipeline settings are read through PhotoUtils, and the side length is
            // normalized by ImageCompressor before CropTask uses it.
            useNewCompressPipeline = PhotoUtils.getUseNewCompressPipeline(intent);
            maxSideLength = ImageCompressor.normalizeMaxSize(PhotoUtils.getMaxSideLength(intent));
            mDegree = intent.getIntExtra(INPUT_GET_DEGREE,-1);
            bookId = intent.getIntExtra(INPUT_SCAN_CODE_BOOK_ID,0);
            boolean lliveHomework = intent.getBooleanExtra(INPUT_LIVE_HOMEWORK,false);
            // In live homework mode the capture degree picks a search type: 0 gives 1, 270 gives
            // 3, 90 gives 4, 180 gives 2, and anything else, including the default -1, gives 1.
            if(lliveHomework){
                if(mDegree == 0){
                    CameraSetting.setSearchType(1);
                }else if(mDegree == 270){
                    CameraSetting.setSearchType(3);
                }else if(mDegree == 90){
                    CameraSetting.setSearchType(4);
                }else if(mDegree == 180){
                    CameraSetting.setSearchType(2);
                }else {
                    CameraSetting.setSearchType(1);
                }
                // Only ever set to true here; this method never clears the preview flag.
                CameraSetting.setIsLiveHomeworkPreview(lliveHomework);
            }


            // For example degree 90 sets the flag, while 0, 180, 270 and the default -1 leave it
            // false.
            if(mDegree > 0 && mDegree < 180){
                isDegreeSuit = true;
            }

            needTip = intent.getBooleanExtra(INPUT_NEED_TIP,true);

            showPhotoCropBtn = intent.getBooleanExtra(SHOW_PHOTO_CROP_BTN, true);

            // The orientation must be stored in CameraSetting before isPortrait is asked, because
            // the layout choice reads it back from there.
            CameraSetting.setOritation(intent.getIntExtra(INPUT_GET_ORITATION, 0));

            // Portrait and landscape use different layouts; only landscape sets the ask-photo
            // scene and logs the create event.
            if (CameraSetting.isPortrait()) {

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(R.layout.activity_photo_crop_vertical);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setContentView(R.layout.activity_photo_crop);
                StatScene.getInstance().setScene("ask_photo");
                StatisticsBase.onNlogStatEvent("PHOTO_ACTIVITY_CREATE", StatScene.getInstance().getScene());
            }
            // Runs after the landscape branch, so an equal-ratio crop always ends up in the avatar
            // scene.
            if (isRatio) {
                StatScene.getInstance().setScene("avatar_photo");
            }

            // 视图初始化
            initViews();


        } else {
            this.finish();
        }
    }

    /**
     * Switches to word search mode: hides and disables the confirm button, turns double tap back
     * on, and stops the image from taking clicks.
     */
    void cameraWordSearchView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Void.TYPE);
            return;
        }
        this.findViewById(R.id.ok_btn).setVisibility(View.GONE);
        this.findViewById(R.id.ok_btn).setClickable(false);
        mTouchImageView.setDoubleClickDisable(false);
        mTouchImageView.setClickable(false);
        initWordSearchResultsView();
    }

    private void initWordSearchResultsView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8080, new Class[0], Void.TYPE);
            return;
        }
        // These views are looked up only when word search mode starts, so they stay null until
        // then.
        mWordSearchContainer = (FrameLayout) findViewById(R.id.fl_search_result);
        mWordSearchLists = (ListView) findViewById(R.id.lv_camera_search_result);
        loadTranslateResults();
    }

    private void loadTranslateResults() {

    }

    /**
     * The crop view must be set up before the image view, because the image view's center region
     * is taken from the crop view's largest possible frame.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Void.TYPE);
            return;
        }
        final TextView cropTipView;
        mCropView = (PhotoCropView) findViewById(R.id.cropview);
        mCropView.setIsEqualRatio(isRatio);
        mCropView.setInterface(this);
        // Kept invisible until showImage has a bitmap and can place a default frame over it.
        mCropView.setVisibility(View.INVISIBLE);

        mTouchImageView = (TouchImageView) findViewById(R.id.image);
        mTouchImageView.setDoubleClickDisable(true);
        mTouchImageView.setCenterRegion(mCropView.getMaxCropRect());

        okBtn = (RotateAnimImageView) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        // Returns false so the tap still reaches onClick; it only logs when the first pointer has
        // an unknown tool type, and any Throwable from that check is swallowed.
        okBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 8097, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 8097, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                try {
                    int toolType = event.getToolType(0);
                    if (toolType == MotionEvent.TOOL_TYPE_UNKNOWN) {
                        StatisticsBase.onNlogStatEvent("TOOL_TYPE_CROP");
                    }
                } catch (Throwable ignored) {
                }
                return false;
            }
        });
        backBtn = (RotateAnimImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(this);

        rotateBtn = (RotateAnimImageView) findViewById(R.id.rotate_btn);
        // Hides back and rotate but not confirm, so the user can still submit.
        if (!showPhotoCropBtn) {
            backBtn.setVisibility(View.INVISIBLE);
            rotateBtn.setVisibility(View.INVISIBLE);
        }
        if(isFromWordCameraSearch){

            // In word search mode the rotate button gets a different icon, and onClick treats it
            // as finishing with RESULT_OK instead of rotating.
            rotateBtn.setImageResource(R.drawable.common_click_right_bg);
        }
        rotateBtn.setOnClickListener(this);

        // Icon rotation depends only on CameraSetting, so it is set before the image starts
        // loading.
        rotateIcons();

        // Loading is asynchronous; the image appears later through LoadImageTask.onPostExecute and
        // showImage.
        loadImage();

        cropTipView = (TextView) findViewById(R.id.crop_tip);
        // The tip is hidden when no tip is wanted or in word search mode.
        if(!needTip || isFromWordCameraSearch){
            if(cropTipView!= null){
                cropTipView.setVisibility(View.GONE);
            }
        }
        // When a tip is wanted it fades in, optionally with the guide text, and three seconds
        // later fades out and is set to GONE when that animation ends.
        if(cropTipView!= null && needTip){
            if(isShowGuide)
                cropTipView.setText("拖动选框，一次只选一题哦");
            if(isFromWordCameraSearch){

                cropTipView.setVisibility(View.GONE);
            }else{
                cropTipView.setVisibility(View.VISIBLE);
            }
            Animation showAnim = AnimationUtils.loadAnimation(this,R.anim.ask_crop_tip_fade_in_anim);
            cropTipView.setAnimation(showAnim);
            cropTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,8098,new Class[]{},Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,8098,new Class[]{},Void.TYPE);
                        return;
                    }
                    // Skips the fade-out when the tip was already hidden, for example in word
                    // search mode.
                    if(cropTipView.getVisibility() == View.GONE) return;

                    Animation hideAnim = AnimationUtils.loadAnimation(PhotoCropActivity.this,R.anim.ask_crop_tip_fade_out_anim);
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8099, new Class[]{Animation.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8099, new Class[]{Animation.class}, Void.TYPE);
                                return;
                            }
                            cropTipView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The fade-in is cleared first so the fade-out replaces it instead of running
                    // after it.
                    cropTipView.clearAnimation();
                    cropTipView.setAnimation(hideAnim);
                }
            },3000);
        }


        // Relays zoom and pan changes from the image view to the static listener; the listener is
        // checked for null at each call, so it may be set or cleared at any time.
        mTouchImageView.setOnBitmapScalChangedListener(new TouchImageView.OnBitmapScalChangedListener() {

            @Override
            public void onScaleChanged(boolean isZoomUp, RectF imageRect) {
                if (PatchProxy.isSupport(new Object[]{new Boolean(isZoomUp), imageRect}, this, changeQuickRedirect, false, 8100, new Class[]{Boolean.TYPE, RectF.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Boolean(isZoomUp), imageRect}, this, changeQuickRedirect, false, 8100, new Class[]{Boolean.TYPE, RectF.class}, Void.TYPE);
                    return;
                }
                if (mBitmapSizeChangedListener != null) {
                    mBitmapSizeChangedListener.onScaleChanged(isZoomUp, imageRect);
                }
            }

            @Override
            public void onImageMove(RectF imageRect) {
                if (PatchProxy.isSupport(new Object[]{imageRect}, this, changeQuickRedirect, false, 8101, new Class[]{RectF.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{imageRect}, this, changeQuickRedirect, false, 8101, new Class[]{RectF.class}, Void.TYPE);
                    return;
                }
                if (mBitmapSizeChangedListener != null) {
                    mBitmapSizeChangedListener.onImageMove(imageRect);
                }
            }
        });
        // Shows the image right away if a bitmap is already present; otherwise
        // LoadImageTask.onPostExecute does it, and imageIsShown keeps the body from running twice.
        if (mCurrentBitmap != null) {
            showImage();
        }
    }

    private void rotateIcons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Void.TYPE);
            return;
        }

        // Icons are turned only in live homework preview when the device is not in real portrait:
        // 180 for reverse portrait, 270 for real landscape, and 90 otherwise, including reverse
        // landscape.
        if(CameraSetting.isIsLiveHomeworkPreview() && !CameraSetting.isPortraitReal()){
            int liveRotate = 90;
            if(CameraSetting.isPortraitReverse()){
                liveRotate = 180;
            }else if(CameraSetting.isLandscapeReal()){
                liveRotate = 270;
            }
            okBtn.setRotate(liveRotate);
            backBtn.setRotate(liveRotate);
            rotateBtn.setRotate(liveRotate);

        }



    }

    /**
     * Gives the angle that keeps the picture level in live homework preview: a base angle from the
     * device orientation plus the user's quarter turns, kept within 0 to 359.
     */
    private int getLiveRotatePositionBeforeSearch(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8079, new Class[0], Integer.TYPE)) {
            return  (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8079, new Class[0], Integer.TYPE);
        }

        int liveRotate = 0;
        if(CameraSetting.isPortraitReal()){//转屏时旋转角度，保持图片水平放置状态
            liveRotate = 0;
        }else if(CameraSetting.isPortraitReverse()){
            liveRotate = 180;
        }else if(CameraSetting.isLandscapeReal()){
            liveRotate = 90;
        }else if(CameraSetting.isLandscapeReverse()){
            liveRotate = 270;
        }
        // For example real landscape gives 90, and with three user turns (90 + 270) % 360 = 0.
        return (liveRotate+mCurrentRotate *90)%360;
    }

    /**
     * 获取本地图片
     */
    private void loadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Void.TYPE);
            return;
        }
        try {
            // The EXIF step runs before decoding so the decoder reads the file after it; any
            // exception is only printed and loading goes on with the file as it is.
            ExifUtils.rotateImage90DegreeAndReplace(this,imagePath);

        }catch (Exception e){
            e.printStackTrace();
        }
        // The preview is limited to about the screen's pixel count, for example 1080 × 1920 =
        // 2,073,600, passed as a string and parsed back in doInBackground.
        Point size = WindowUtils.getDisplay(this);
        int pixels = size.x * size.y;
        LoadImageTask task = new LoadImageTask();
        task.execute(imagePath, String.valueOf(pixels));
    }

    /**
     * The parameter hides the field of the same name, so the dialog text and result flags follow
     * the argument, not the field.
     */
    void showBlurTip(final boolean isImageBlur) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(isImageBlur)}, this, changeQuickRedirect, false, 8088, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Boolean(isImageBlur)}, this, changeQuickRedirect, false, 8088, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Uses the dialog's left button to submit anyway with RESULT_OK and the right one to
        // retake with RESULT_CANCELED.
        sendStat("PHOTO_IS_BLUR", "tag", StatScene.getInstance().getScene());
        StatisticsBase.onNlogStatEvent(isImageBlur ? "PHOTO_BLUR_DIALOG_SHOW" : "PHOTO_NO_IMAGE_DIALOG_SHOW");
        DialogUtil.ButtonClickListener listener = new DialogUtil.ButtonClickListener() {

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Void.TYPE);
                    return;
                }
                sendStat("PHOTO_BLUR_SUBMIT", "tag", StatScene.getInstance().getScene());
                StatisticsBase.onNlogStatEvent(isImageBlur ? "PHOTO_BLUR_DIALOG_SUBMIT" : "PHOTO_NO_IMAGE_DIALOG_SUBMIT");
                // In word search mode, submitting anyway switches to the word search view instead
                // of finishing.
                if (isFromWordCameraSearch) {
                    cameraWordSearchView();
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_DATA_IMAGE_DATA", imageData);
                resultIntent.putExtra("RESULT_DATA_IMAGE_RECT", mCropView.getCropRect());
                resultIntent.putExtra("RESULT_DATA_IMAGE_BLUR", isImageBlur);
                // NOT_IMAGE is always the opposite of BLUR, so a call with false reports the
                // content as not an image.
                resultIntent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !isImageBlur);
                resultIntent.putExtra("RESULT_DATA_BLUR_VALUE", blurValue);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Void.TYPE);
                    return;
                }
                sendStat("PHOTO_BLUR_RETAKE", "tag", StatScene.getInstance().getScene());
                StatisticsBase.onNlogStatEvent(isImageBlur ? "PHOTO_BLUR_DIALOG_REPICK" : "PHOTO_NO_IMAGE_DIALOG_REPICK");
                // The retake result carries the file path instead of image bytes, so the caller
                // can capture or pick again.
                Intent intent = new Intent();
                intent.putExtra("RESULT_DATA_FILE_PATH", imagePath);
                intent.putExtra("RESULT_DATA_IMAGE_BLUR", isImageBlur);
                intent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !isImageBlur);
                intent.putExtra("RESULT_DATA_BLUR_VALUE", blurValue);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        };
        // One dialog serves both cases; only the message text depends on the flag.
        new DialogUtil()
                .showOrientDialog(
                        this,
                        "温馨提示",
                        "继续上传",
                        "重新拍照",
                        listener,
                        isImageBlur ? "图片模糊了，可能无法识别哦~\n再拍一张清晰的吧" : "如果拍的不是题目，可能找不到正确答案哦");

    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8082, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8082, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dispatches on the view id set up in initViews.
        switch (v.getId()) {
            case R.id.backbtn:
                // 退出按钮
                finish();
                break;
            case R.id.rotate_btn:
                // 旋转按钮
                if(isFromWordCameraSearch){
                    setResult(RESULT_OK,new Intent());

                    finish();

                }else{
                    doRotate(1, 0);
                    StatisticsBase.onNlogStatEvent("PHOTO_CROP_RIGHT", StatScene.getInstance().getScene());
                }

                break;
            case R.id.ok_btn:
                // 确认按钮
                if (isCroping) {
                    return;
                }
                isCroping = true;
                sendStat("PHOTO_ASK_SUBMIT", "tag", StatScene.getInstance().getScene());
                // Cropping decodes directly from imagePath, so a null path or a missing file stops
                // the tap here.
                if (imagePath == null || !new File(imagePath).exists()) {
                    isCroping = false;
                    return;
                }
                doCrop();
                break;
        }

    }

    /**
     * 旋转图像
     *
     * @param times 90度的倍数
     */
    private void doRotate(int times, int scale) {

        if (PatchProxy.isSupport(new Object[]{times, scale}, this, changeQuickRedirect, false, 8083, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{times, scale}, this, changeQuickRedirect, false, 8083, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Keeps the count in 0 to 3: 3 + 1 = 4 gives 0, and a turn of -1 from 0 gives -1 % 4 + 4 =
        // 3.
        mCurrentRotate += times;
        mCurrentRotate = mCurrentRotate < 0 ? mCurrentRotate % 4 + 4 : mCurrentRotate % 4;
        if (mCurrentBitmap != null) {
            // The view turns by times × 90 degrees, and the listener receives the image bounds
            // after the turn.
            mTouchImageView.rotate(times * 90);

            if (mBitmapSizeChangedListener != null)
                mBitmapSizeChangedListener.onImageRotate(mTouchImageView.getCurrentRect());
        }
    }

    void showImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Void.TYPE);
            return;
        }
        if (!imageIsShown) {
            imageIsShown = true;
            // The bitmap is fitted to the view first, because the default crop frame is taken from
            // its on-screen bounds.
            mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
            // 带此标识时不裁切，直接显示图片
            if (getIntent().hasExtra(INPUT_NO_NEEDCUT)) {
                mCropView.setVisibility(View.GONE);
                rotateBtn.setVisibility(View.GONE);
            } else {
                mCropView.setVisibility(View.VISIBLE);
                mCropView.initDefaultRect(
                        mTouchImageView.getCurrentRect());
            }
            sendStat("PHOTO_CROP_IMAGE_READY", "tag", StatScene.getInstance().getScene());
            // The guide animation reads the crop frame, so it starts only after the default frame
            // has been set.
            if(isShowGuide)
                showCropGuide();

            // The ratio rules run in order and a later one overrides an earlier one, so without
            // tips and outside live preview the 600 by 300 frame always wins.
            if (getIntent().hasExtra(INPUT_SUMMER)) {
                mCropView.updateRatio(185, 260, 0.9f);
            }

            if (getIntent().hasExtra(INPUT_CROP_RATIO)) {
                float ratio = getIntent().getFloatExtra(INPUT_CROP_RATIO ,1);
                // A negative ratio keeps the crop view's current width and height; a ratio above 1
                // fixes the height at 100, and otherwise the width is fixed at 100.
                if(ratio < 0){
                    mCropView.updateRatio(mCropView.getWidth(), mCropView.getHeight(), 1.f);
                }else if(ratio > 1){
                    mCropView.updateRatio((int)(100 * ratio), 100 , 1.f);
                }else{
                    mCropView.updateRatio(100 , (int)(100 / ratio), 1.f);
                }

            }
            if(!needTip&&!CameraSetting.isIsLiveHomeworkPreview()){
                mCropView.updateRatio(600,300,1.f);
            }
        }

    }

    private void showCropGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Void.TYPE);
            return;
        }
        CropGuideView guideView = (CropGuideView) findViewById(R.id.cropguide);
        // The guide view is looked up by id and null-checked, so layouts without it simply show no
        // guide.
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);

            guideView.startAnim(mCropView.getCropRect());
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Clears the static listener so it is not held after this activity is destroyed.
        mBitmapSizeChangedListener = null;

    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8073, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, false, 8075, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, false, 8075, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // After rotation the frame is rebuilt from the image's new bounds and the ratio rules are
        // applied again; unlike showImage, the 600 by 300 rule here ignores live homework preview.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], Void.TYPE);
                    return;
                }
                mCropView.initDefaultRect(
                        mTouchImageView.getCurrentRect());
                if (getIntent().hasExtra(INPUT_SUMMER)) {
                    mCropView.updateRatio(185, 260, 0.9f);
                }
                if (getIntent().hasExtra(INPUT_CROP_RATIO)) {
                    float ratio = getIntent().getFloatExtra(INPUT_CROP_RATIO ,1);
                    if(ratio < 0){
                        mCropView.updateRatio(mCropView.getWidth(), mCropView.getHeight(), 1.f);
                    }else if(ratio > 1){
                        mCropView.updateRatio((int)(100 * ratio), 100 , 1.f);
                    }else{
                        mCropView.updateRatio(100 , (int)(100 / ratio), 1.f);
                    }

                }
                if(!needTip){
                    mCropView.updateRatio(600,300,1.f);
                }
            }
        };
        // Posted with a 200 ms delay so the views have laid out for the new configuration before
        // their bounds are read.
        mCropView.postDelayed(runnable, 200);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Decodes the preview on a worker thread and shows it on the UI thread; CropTask runs it again
     * with a smaller budget after an OutOfMemoryError.
     */
    public class LoadImageTask
            extends
            AsyncTask<String, Integer, Void> {
        public ChangeQuickRedirect changeQuickRedirect;

        LoadImageTask() {
        }

        @Override
        public void onPostExecute(Void result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 8112, new Class[]{Void.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 8112, new Class[]{Void.class}, Void.TYPE);
                return;
            }
            super.onPostExecute(result);

            // A null or recycled bitmap means decoding failed; the screen is left without an
            // image.
            if (mCurrentBitmap == null || mCurrentBitmap.isRecycled()) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                return;
            }
            try {
                // Returns quietly if the views are gone.
                if (mTouchImageView == null || mCropView == null) {
                    return;
                }
                showImage();
            } catch (OutOfMemoryError e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                e.printStackTrace();
            } catch (Exception e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], Void.TYPE);
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 8111, new Class[]{String[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 8111, new Class[]{String[].class}, Void.class);
            }
            // params[0] is the file path and params[1] the pixel budget as a decimal string.
            String str = params[0];
            int pixels = Integer.valueOf(params[1]);
            try {

                // The thumbnail decode is limited to the given pixel count, so the preview is
                // about screen-sized whatever the file's resolution.
                mCurrentBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(str),
                        pixels);

                // Runs on this worker thread; any exception it throws falls into the catch below
                // and shows the failure toast.
                rotateAndWriteImage();
            } catch (OutOfMemoryError e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "oom");
                DialogUtil.showToast(PhotoCropActivity.this, "图片加载失败，请重试", false);
            } catch (Exception e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "exception");
                DialogUtil.showToast(PhotoCropActivity.this, "图片加载失败，请重试", false);
                e.printStackTrace();
            }
            return null;
        }
    }

    void sendStat(String id, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{id, key, value}, this, changeQuickRedirect, false, 8089, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, key, value}, this, changeQuickRedirect, false, 8089, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        CameraSetting.isLandscape();
    }

    /**
     * Decodes only desRect from the file; each OutOfMemoryError doubles options.inSampleSize,
     * halving the decoded width and height, and a plain Exception is thrown once the count is used
     * up.
     */
    @TargetApi(10)
    Bitmap cropBitmap(Bitmap bitmap, BitmapRegionDecoder regionDecoder, Rect desRect, BitmapFactory.Options options, int loop) throws Exception {
        if (PatchProxy.isSupport(new Object[]{bitmap, regionDecoder, desRect, options, new Integer(loop)}, this, changeQuickRedirect, false, 8087, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, regionDecoder, desRect, options, new Integer(loop)}, this, changeQuickRedirect, false, 8087, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        }
        while (loop > 0) {
            try {
                return regionDecoder.decodeRegion(desRect, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize = (options.inSampleSize) * 2;
                loop--;
                cropBitmap(bitmap, regionDecoder, desRect, options, loop);
            }
        }
        throw new Exception();

    }

    /**
     * 按矩阵变换位图，内存不足时缩小一半后重试
     */
    Bitmap getBitmapByMatrix(Bitmap bitmap, Matrix matrix, int loop) throws Exception {
        if (PatchProxy.isSupport(new Object[]{bitmap, matrix, new Integer(loop)}, this, changeQuickRedirect, false, 8086, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, matrix, new Integer(loop)}, this, changeQuickRedirect, false, 8086, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        while (loop > 0) {
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            } catch (OutOfMemoryError e) {
                matrix.postScale(0.5f, 0.5f);
                loop--;
                getBitmapByMatrix(bitmap, matrix, loop);
            }
        }
        throw new Exception();
    }

    /**
     * @param path 路径
     * @return 缩放比
     */
    int getInSampleSize(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 8085, new Class[]{String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 8085, new Class[]{String.class}, Integer.TYPE);
        }
        // Doubles the sample size until the halved dimensions are at most 1,000,000 pixels: 4000 ×
        // 3000 goes to 2000 × 1500 and then 1000 × 750, returning 4.
        int size = 1;
        Point point = BitmapUtil.getBitmapSize(path);
        while (point.x * point.y > 1000000) {
            size *= 2;
            point.x /= 2;
            point.y /= 2;
        }
        return size;
    }

    /**
     * Maps a crop rect on the displayed image, turned {@code rotate} quarter turns, to fractions of
     * the unrotated bitmap.
     */
    static RectF toBitmapFraction(Rect desRect, RectF imageRect, int rotate) {
        float l = (desRect.left - imageRect.left) / imageRect.width();
        float t = (desRect.top - imageRect.top) / imageRect.height();
        float r = (desRect.right - imageRect.left) / imageRect.width();
        float b = (desRect.bottom - imageRect.top) / imageRect.height();
        switch (rotate) {
            case 1:
                return new RectF(t, 1 - r, b, 1 - l);
            case 2:
                return new RectF(1 - r, 1 - b, 1 - l, 1 - t);
            case 3:
                return new RectF(1 - b, l, 1 - t, r);
            default:
                return new RectF(l, t, r, b);
        }
    }

    /**
     * Runs the crop on a worker thread and reports on the UI thread; the Boolean result says
     * whether imageData was produced.
     */
    public class CropTask extends AsyncTask<Void, Integer, Boolean> {
        public ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set from the 200 by 50 thumbnail at the end of doInBackground; with tips enabled, a true
         * value opens the dialog in its not-image form.
         */
        private boolean isImage;

        CropTask() {
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 8107, new Class[]{Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 8107, new Class[]{Boolean.class}, Void.TYPE);
                return;
            }
            super.onPostExecute(result);
            // Reset on both success and failure so the confirm button works again.
            isCroping = false;
            PhotoCropActivity.this.findViewById(R.id.loading).setVisibility(View.GONE);
            // On success the dialog comes first when the crop is blurry or the image check is
            // true, then word search mode, and only otherwise the bytes are returned with
            // RESULT_OK.
            if (result && mCurrentBitmap != null) {
                if ((isImageBlur || isImage) && needTip) {
                    showBlurTip(isImageBlur);
                    return;
                }
                if (isFromWordCameraSearch) {
                    cameraWordSearchView();
                    return;
                }

                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_DATA_IMAGE_DATA", imageData);
                resultIntent.putExtra("RESULT_DATA_IMAGE_RECT", mCropView.getCropRect());
                // This path always reports not blurry and sets no NOT_IMAGE extra.
                resultIntent.putExtra("RESULT_DATA_IMAGE_BLUR", false);
                resultIntent.putExtra("RESULT_DATA_BLUR_VALUE", blurValue);


                setResult(RESULT_OK, resultIntent);
                PhotoCropActivity.this.finish();
            } else {
                // Any failure, including the OutOfMemoryError path that starts a reload, ends with
                // the same toast.
                if (CameraSetting.isLandscape()) {
                    StatisticsBase.onNlogStatEvent("PHOTO_CROP_ERROR");
                }
                DialogUtil.showToast(PhotoCropActivity.this, "图片保存失败，请重试", false);
            }
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Void.TYPE);
                return;
            }
            super.onPreExecute();
            // The loading view is shown here and hidden in onPostExecute.
            PhotoCropActivity.this.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 8105, new Class[]{Void[].class}, Boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 8105, new Class[]{Void[].class}, Boolean.class);
            }
            // Remembers the preview so the OutOfMemoryError handler recycles only a bitmap made in
            // this task, never the one on screen.
            Bitmap shownBitmap = mCurrentBitmap;
            try {
                isCroping = true;
                // The frame is cut to whole pixels and then clamped to the image's on-screen
                // bounds, for example a frame left of 10 over an image starting at 40 becomes 40.
                Rect desRect = new Rect((int) mCropView.getCropRect().left, (int) mCropView
                        .getCropRect().top, (int) mCropView.getCropRect().right,
                        (int) mCropView.getCropRect().bottom);
                RectF imageRect = mTouchImageView.getCurrentRect();
                desRect.left = (int) (desRect.left > imageRect.left ? desRect.left
                        : imageRect.left);
                desRect.right = (int) (desRect.right < imageRect.right ? desRect.right
                        : imageRect.right);
                desRect.top = (int) (desRect.top > imageRect.top ? desRect.top
                        : imageRect.top);
                desRect.bottom = (int) (desRect.bottom < imageRect.bottom ? desRect.bottom
                        : imageRect.bottom);

                // An empty array means no blur was sampled; the score is computed later only when
                // it has data.
                int pixels[] = new int[0];
                // Holds the 200 by 50 thumbnail, 10,000 ints, and stays all zero when no sample is
                // taken.
                int thumbPixels[] = new int[200 * 50];
                int blurWidth = 0;
                int blurHeight = 0;

                log.d("blur value " + blurMin);
                // Blur is sampled only when the engine is available, a positive threshold is set,
                // and the screen is landscape or in live preview.
                if (PhotoEngine.isAvailable()) {
                    if (blurMin > 0 && (CameraSetting.isLandscape() || CameraSetting.isIsLiveHomeworkPreview())) {

                        // Maps the frame onto the preview bitmap: for a 1000 by 800 preview,
                        // fractions (0.1, 0.2, 0.5, 0.6) give left 100, top 160, width 400 and
                        // height 320.
                        RectF blurFraction = toBitmapFraction(desRect, imageRect, mCurrentRotate);
                        int blurLeft = (int) (blurFraction.left * mCurrentBitmap.getWidth());
                        int blurTop = (int) (blurFraction.top * mCurrentBitmap.getHeight());
                        int blurWidth2 = (int) (blurFraction.width() * mCurrentBitmap.getWidth());
                        int blurHeight2 = (int) (blurFraction.height() * mCurrentBitmap.getHeight());

                        // Only left and top are clamped at zero; width and height come straight
                        // from the fractions.
                        if (blurLeft <= 0)
                            blurLeft = 0;
                        if (blurTop <= 0)
                            blurTop = 0;
                        Bitmap bmtemp = Bitmap.createBitmap(mCurrentBitmap, blurLeft, blurTop,
                                blurWidth2,
                                blurHeight2);
                        // createBitmap returns the source itself when the region covers the whole
                        // bitmap, so no sample is taken then and the preview is never recycled
                        // here.
                        if (bmtemp != null && bmtemp != mCurrentBitmap) {
                            blurWidth = bmtemp.getWidth();
                            blurHeight = bmtemp.getHeight();
                            pixels = new int[blurWidth * blurHeight];
                            bmtemp.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
                            // The sample is scaled to 200 by 50 without filtering for the image
                            // check, and the full-size pixels are copied before the temporary
                            // bitmap is recycled.
                            Bitmap comparebm = Bitmap.createScaledBitmap(bmtemp, 200,
                                    50,
                                    false);
                            if (bmtemp != comparebm) {
                                bmtemp.recycle();
                            }
                            comparebm.getPixels(thumbPixels, 0, 200, 0, 0, 200,
                                    50);
                            comparebm.recycle();
                        }
                    }

                } else {
                    isImageBlur = false;
                    blurValue = 1000;
                }
                // The full file's dimensions are used, because the region is decoded from the
                // file, not from the preview.
                String imageUrl = imagePath;
                Point bitmapSize = BitmapUtil.getBitmapSize(imageUrl);

                int imageWidth = bitmapSize.x;
                int imageHeight = bitmapSize.y;

                // Left and top become fractions from the image's start, while right and bottom are
                // stored as insets from the far edge: a right edge at 400 of a 500-wide image
                // gives 0.8 and is stored as 0.2.
                RectF originalRect = new RectF();
                originalRect.left = (desRect.left - imageRect.left)
                        / imageRect.width();
                originalRect.top = (desRect.top - imageRect.top)
                        / imageRect.height();


                originalRect.right = 1
                        - (desRect.right - imageRect.left)
                        / imageRect.width();
                originalRect.bottom = 1
                        - (desRect.bottom - imageRect.top)
                        / imageRect.height();
                RectF rotateRect = new RectF();
                // Undoes the quarter turns; with one turn, left 0.1, top 0.2 and insets 0.3 and
                // 0.4 give (0.2, 0.3, 0.6, 0.9), matching toBitmapFraction for the same frame.
                switch (mCurrentRotate) {
                    case 0:
                        rotateRect.left = originalRect.left;
                        rotateRect.top = originalRect.top;
                        rotateRect.right = 1 - originalRect.right;
                        rotateRect.bottom = 1 - originalRect.bottom;
                        break;
                    case 1:
                        rotateRect.left = originalRect.top;
                        rotateRect.top = originalRect.right;
                        rotateRect.right = 1 - originalRect.bottom;
                        rotateRect.bottom = 1 - originalRect.left;
                        break;
                    case 2:
                        rotateRect.left = originalRect.right;
                        rotateRect.top = originalRect.bottom;
                        rotateRect.right = 1 - originalRect.left;
                        rotateRect.bottom = 1 - originalRect.top;
                        break;
                    case 3:
                        rotateRect.left = originalRect.bottom;
                        rotateRect.top = originalRect.left;
                        rotateRect.right = 1 - originalRect.top;
                        rotateRect.bottom = 1 - originalRect.right;
                        break;
                }

                // Scales the fractions to file pixels: (0.2, 0.3, 0.6, 0.9) on a 4000 by 3000 file
                // gives left 800, top 900, right 2400 and bottom 2700.
                desRect.left = (int) (rotateRect.left * imageWidth);
                desRect.right = (int) (rotateRect.right * imageWidth);
                desRect.top = (int) (rotateRect.top * imageHeight);
                desRect.bottom = (int) (rotateRect.bottom * imageHeight);

                // Clamps to the file's bounds so rounding never reaches outside it.
                desRect.left = (desRect.left < 0 ? 0 : desRect.left);
                desRect.top = (desRect.top < 0 ? 0 : desRect.top);
                desRect.right = (desRect.right <= imageWidth ? desRect.right : imageWidth);
                desRect.bottom = (desRect.bottom <= imageHeight ? desRect.bottom : imageHeight);
                // The region decoder reads just the crop area at full resolution and is recycled
                // in the finally block even when decoding fails.
                BitmapRegionDecoder mDecode = BitmapRegionDecoder
                        .newInstance(imagePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                try {
                    // The preview is replaced by the cropped region from here on.
                    mCurrentBitmap = PhotoCropActivity.this.cropBitmap(mCurrentBitmap, mDecode, desRect, options, MAX_CROP_LOOP);
                } finally {
                    mDecode.recycle();
                }

                Matrix matrix;
                // Rotation applies if the user turned the image, if the capture degree needs two
                // extra turns, or in live preview, where the angle comes from the device
                // orientation instead.
                if (mCurrentRotate != 0 || isDegreeSuit|| CameraSetting.isIsLiveHomeworkPreview()) {
                    matrix = new Matrix();
                   if(CameraSetting.isIsLiveHomeworkPreview()){
                       matrix.setRotate(getLiveRotatePositionBeforeSearch());
                   }else{
                       // For example a capture degree of 90 and one user turn give (1 + 2) × 90 =
                       // 270 degrees.
                       int realRotate = isDegreeSuit ? mCurrentRotate + 2 : mCurrentRotate;
                       matrix.setRotate(realRotate * 90);
                   }
                    try {
                        mCurrentBitmap = PhotoCropActivity.this.getBitmapByMatrix(mCurrentBitmap, matrix,
                                MAX_CROP_LOOP);
                    } catch (OutOfMemoryError e) {
                        DialogUtil.showToast(PhotoCropActivity.this, getString(R.string.camera_error_oom_re_try), false);
                        StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "rotatefail");
                        return false;
                    }
                }

                if (mCurrentBitmap != null) {
                    // The new pipeline leaves sizing to ImageCompressor; the old one scales down
                    // only when a side exceeds photoWidth, keeps each side at least 1, and encodes
                    // JPEG at photoQuaility.
                    if (useNewCompressPipeline) {
                        imageData = ImageCompressor.compressBitmapToBytes(mCurrentBitmap, maxSideLength);
                    } else {
                        int w = mCurrentBitmap.getWidth();
                        int h = mCurrentBitmap.getHeight();
                        if (w > photoWidth || h > photoWidth) {
                            int dstW = BitmapUtil.getResizedDimension(photoWidth, photoWidth, w, h);
                            int dstH = BitmapUtil.getResizedDimension(photoWidth, photoWidth, h, w);

                            mCurrentBitmap = Bitmap.createScaledBitmap(mCurrentBitmap, dstW > 0 ? dstW : 1, dstH > 0 ? dstH : 1, true);
                        }
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, photoQuaility, bos);
                        imageData = bos.toByteArray();
                    }
                    // The crop is written back over imagePath except in landscape, where it is
                    // written only when the path contains the ASKTEACHER or HOMEWORK id name.
                    if (!CameraSetting.isLandscape()
                            || imagePath.contains(PhotoUtils.PhotoId.ASKTEACHER.name())
                            || imagePath.contains(PhotoUtils.PhotoId.HOMEWORK.name())) {
                        if (useNewCompressPipeline && imageData != null) {
                            FileUtils.writeFile(imagePath, imageData);
                        } else {
                            BitmapUtil.writeToFile(mCurrentBitmap, new File(imagePath),
                                    photoQuaility);
                        }
                    }
                }

                // The blur score is computed from the pixels sampled earlier; with blurMin 30, a
                // score of 25 marks the crop as blurry.
                if (pixels.length > 0) {
                    long start = System.currentTimeMillis();
                    blurValue = PhotoEngine.checkImageBlur(pixels, blurWidth, blurHeight);

                    if (blurValue < blurMin) {
                        isImageBlur = true;
                    }
                    StatTracker.getTracker("OCR_SEARCH_TIME").put("blur", blurValue);
                    log.d("blur: " + blurValue + ", cost: " + (System.currentTimeMillis() - start));
                }

                // Runs even when no sample was taken, in which case it sees an all-zero thumbnail.
                isImage = PhotoFileUtils.isImage(thumbPixels);

                return true;
            } catch (FileNotFoundException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "filenotfound");
                return false;
            } catch (IOException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL",  "err", "ioexception");
                return false;
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError a bitmap made in this task is recycled, and the preview is
                // reloaded with half the screen's pixel budget, for example 2,073,600 down to
                // 1,036,800.
                if (mCurrentBitmap != shownBitmap) {
                    mCurrentBitmap.recycle();
                }
                Point size = WindowUtils.getDisplay(PhotoCropActivity.this);
                int pixels = (size.x) * (size.y);
                LoadImageTask task = new LoadImageTask();
                task.execute(imagePath, String.valueOf(pixels / 2));
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "oom");
                return false;
            } catch (Exception e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "exception");
                e.printStackTrace();
                return false;
            }
        }
    }

    private void doCrop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Void.TYPE);
            return;
        }
        // A new task is made for each confirm, since an AsyncTask can run only once.
        CropTask aTask = new CropTask();
        aTask.execute();
    }

    @Override
    public void onActionDown() {

    }

    @Override
    public void onRectChange(RectF newRect) {

    }

    /**
     * Only for live homework preview with a picture not taken by the camera: turns the preview to
     * the level angle and writes it as JPEG at quality 100 to the ask photo file; it runs on
     * LoadImageTask's worker thread.
     */
    private void rotateAndWriteImage() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Void.TYPE);
            return;
        }

        if(CameraSetting.isIsLiveHomeworkPreview() &&!isCamera){
            Matrix matrix = new Matrix();
            matrix.setRotate(getLiveRotatePositionBeforeSearch());
            mCurrentBitmap = getBitmapByMatrix(mCurrentBitmap,matrix,8);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapData = bos.toByteArray();
            FileUtils.writeFile(PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.ASK).getAbsolutePath(), bitmapData);

        }

    }

}
