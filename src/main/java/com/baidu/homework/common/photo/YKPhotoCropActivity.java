/*
 * Shows a photo given by file path, lets the user rotate it and drag a crop frame over it, then
 * returns the cropped JPEG bytes, the frame rectangle and a blur score to the caller. onCreate
 * reads the options from the Intent, and initViews wires the views and starts LoadImageTask, which
 * decodes a preview bounded by a pixel budget on a background thread; showImage then displays it
 * and sizes the crop frame once layout is done. Tapping OK runs CropTask, which maps the on-screen
 * frame back onto the full-resolution file, decodes only that region, rotates and compresses it,
 * and for paper uploads may check for blur before setResult and finish. mCurrentBitmap,
 * mCurrentRotate, isCroping, imageData and blurValue are written by these background tasks and
 * read on the UI thread. A static listener receives scale, move and rotate events of the preview.
 */
package com.baidu.homework.common.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ImageCompressor;
import com.baidu.media.ImageUtils5;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.StatScene;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.camera.CameraSetting;
import com.baidu.homework.common.camera.core.RotateAnimImageView;
import com.baidu.homework.common.camera.core.RotateAnimTextView;
import com.baidu.homework.common.photo.PhotoUtils.PhotoId;
import com.baidu.homework.common.photo.core.ExifUtils;
import com.baidu.homework.common.photo.core.IntentTransmitHelper;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.TouchImageView;
import com.baidu.homework.common.photo.core.PhotoCropView;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.SafeNumberUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.common.utils.hw.HWMultWindowMagicUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.imageutil.photo.PhotoEngine;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class YKPhotoCropActivity extends FragmentActivity implements View.OnClickListener,
        PhotoCropView.CropInterface {
    public static final int PIC_TYPE_CAMERA = 0;
    public static final int PIC_TYPE_PHOTO = 1;
    public static final int PIC_TYPE_OTHER = 2;
    /**
     * Consulted by every PatchProxy.proxy check in this class; whenever that check reports
     * isSupported, the method returns at once (with the proxy's result where it has one) and skips
     * the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel budget for the preview decode, set in loadImage to twice the screen area and halved
     * each time CropTask runs out of memory, so the reload that follows decodes a smaller preview.
     */
    private long maxArea = 0;
    private final TaggedLogger log = new TaggedLogger("cameraPlus", true);
    private static final String TAG = "YKPhotoCropActivity";
    /**
     * 强制裁剪为1:1
     */
    private boolean isRatio = false;

    private RotateAnimImageView okBtn = null;
    public boolean isCollegeLevel = false;
    TouchImageView mTouchImageView = null; // 触屏的ImageView控件
    PhotoCropView mCropView = null;
    Bitmap mCurrentBitmap = null;
    private RotateAnimImageView rotateBtn = null;
    /**
     * Quarter turns the user has applied to the preview, kept in the range 0 to 3 by doRotate;
     * CropTask uses it to map the crop frame back onto the unrotated file and to rotate the
     * cropped result.
     */
    int mCurrentRotate = 0;
    /**
     * Set when OK is tapped and cleared by CropTask.onPostExecute, so that a second tap while a
     * crop is running is ignored.
     */
    boolean isCroping = false;
    private RotateAnimTextView mRephotographText; //重新拍照按钮
    String imagePath;
    boolean isCamera;
    /**
     * Bytes of the final cropped JPEG, filled by CropTask after it writes and rereads the
     * temporary file; returned in the result Intent or saved by savePicture.
     */
    byte imageData[];
    private LoadImageTask mLoadImageTask;
    /**
     * Retry budget passed to cropBitmap, getBitmapByMatrix and BitmapUtil.decodeFile; each
     * OutOfMemoryError consumes one try and shrinks the output before the next.
     */
    private final int MAX_CROP_LOOP = 8;
    PhotoId photoId;
    /**
     * When true the crop frame stays invisible, and OK then returns the untouched file path
     * instead of cropping.
     */
    boolean noNeedCrop;
    /**
     * 拍照时返回朝向的角度
     */
    private int mDegree;

    /**
     * Static, so one listener set through setOnBitmapSizeChangedListener is shared by every
     * instance; onDestroy clears it, so it has to be set again for the next launch.
     */
    static OnBitmapSizeChangedListener mBitmapSizeChangedListener;

    /**
     * 拍照角度在0到180度之间（不含）时为true
     */
    boolean isDegreeSuit = false;
    /**
     * 是否显示重拍和旋转按钮
     */
    private boolean showPhotoCropBtn = true;

    /**
     * 判断是否需要提示图片模糊
     */
    boolean needTip = true;

    /**
     * 图片模糊值，小于这个值提示图片模糊
     */
    int blurMin = 0;

    /**
     * 图片缩放的最大宽高
     */
    int photoWidth = 0;
    /**
     * 图片保存的质量
     */
    int photoQuaility = 70;

    /**
     * When true the rephotograph button is hidden in initViews.
     */
    boolean isRecrop;
    private int searchTag = 0;
    private String tipMsg = "";
    /**
     * Blur score from PhotoEngine.checkImageBlur; CropTask sets it to 1000 when no native blur
     * check applies, and it is always put into the result Intent.
     */
    int blurValue = 0;
    /**
     * Chooses between ImageCompressor (limited by maxSideLength) and the older path that scales to
     * photoWidth and saves with photoQuaility.
     */
    boolean useNewCompressPipeline = false;
    int maxSideLength = 800;

    /**
     * Makes showImage run only once per loaded bitmap; the out-of-memory reload in CropTask resets
     * it so the smaller preview is shown again.
     */
    private boolean imageIsShown = false;
    private int previewBitmapWidth = 0, previewBitmapHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8213, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Full screen is requested before any view exists, so the layout set below is measured
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 华为平行视界横屏时记录方向
        if (HWMultWindowMagicUtil.isHwMultiwindowMagicLandscape(this)) {
            log.d(TAG, "-有-isHwMultiwindowMagicLandscape--");
            CameraSetting.setOritation(1);
        } else {
            log.d(TAG, "-无-NoHwMultiwindowMagicLandscape--");
            CameraSetting.setOritation(0);
        }

        Intent intent = getIntent();
        // Every option below comes from the Intent; without one the activity finishes without a
        // layout, so initViews and the image load never run.
        if (intent != null) {
            isCollegeLevel = intent.getBooleanExtra("INPUT_COLLEGE_SINGLE_SEARCH", false);
            isRatio = intent.getBooleanExtra("INPUT_GET_IS_EQUAL_RATIO", false);
            imagePath = intent.getStringExtra("INPUT_GET_IMAGE_PATH");
            blurMin = intent.getIntExtra("INPUT_GET_BLUR_MIN", 0);
            photoWidth = intent.getIntExtra("INPUT_GET_IMAGE_WIDTH", 0);
            photoQuaility = intent.getIntExtra("INPUT_GET_IMAGE_QUAILITY", 70);
            isCamera = intent.getBooleanExtra("INPUT_PIC_CAMERA", true);
            mDegree = intent.getIntExtra("INPUT_GET_DEGREE", -1);
            useNewCompressPipeline = PhotoUtils.getUseNewCompressPipeline(intent);
            // The raw value from the Intent is passed through ImageCompressor.normalizeMaxSize
            // before use; 800 stays only if the Intent lookup is never reached.
            maxSideLength = ImageCompressor.normalizeMaxSize(PhotoUtils.getMaxSideLength(intent));

            // Only angles strictly between 0 and 180 count, so 90 sets isDegreeSuit while 0, 180,
            // 270 and the default -1 leave it false; CropTask then adds two extra quarter turns
            // for landscape shots.
            if (mDegree > 0 && mDegree < 180) {
                isDegreeSuit = true;
            }
            needTip = intent.getBooleanExtra("INPUT_NEED_TIP", true);
            showPhotoCropBtn = intent.getBooleanExtra("show_photo_crop_btn", true);
            String photoIdName = intent.getStringExtra("INPUT_GET_PHOTO_ID");
            // Enum.valueOf throws IllegalArgumentException for a name that matches no PhotoId, so
            // the extra must hold an exact constant name.
            if (!TextUtils.isEmpty(photoIdName)) {
                photoId = PhotoUtils.PhotoId.valueOf(photoIdName);
            }
            noNeedCrop = intent.getBooleanExtra("INPUT_NO_NEED_CROP", false);

            intent.getIntExtra("INPUT_SEARCH_TYPE", 0);

            // For homework and camera-confirm photos the shooting angle picks the search type: 0
            // gives 1, 180 gives 2, 270 gives 3, 90 gives 4, and any other value falls back to 1;
            // live-preview mode is then switched on, which later drives icon rotation and the
            // rotation in rotateAndWriteImage and CropTask.
            if (photoId != null && (photoId == PhotoUtils.PhotoId.HOMEWORK || photoId == PhotoUtils.PhotoId.ONLY_CAMERA_CONFIRM)) {
                if (mDegree == 0) {
                    CameraSetting.setSearchType(1);
                } else if (mDegree == 270) {
                    CameraSetting.setSearchType(3);
                } else if (mDegree == 90) {
                    CameraSetting.setSearchType(4);
                } else if (mDegree == 180) {
                    CameraSetting.setSearchType(2);
                } else {
                    CameraSetting.setSearchType(1);
                }
                CameraSetting.setIsLiveHomeworkPreview(true);
            }

            isRecrop = intent.getBooleanExtra("INPUT_RECROP", false);
            searchTag = intent.getIntExtra("INPUT_SEARCH_TAG", 0);
            tipMsg = intent.getStringExtra("INPUT_TIP_MSG");

            // The layout has to be set before initViews, since every findViewById there reads from
            // it.
            setContentView(R.layout.photo_crop_activity);

            StatScene.getInstance().setScene("reply_photo");
            // The avatar scene replaces the reply scene whenever a square crop is forced.
            if (isRatio) {
                StatScene.getInstance().setScene("avatar_photo");
            }
            initViews();
        } else {
            finish();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCropView = findViewById(R.id.photoCropView);
        // The frame stays invisible until showImage has a bitmap to place it over; its maximum
        // rectangle is read next to bound where the image can be centred.
        mCropView.setIsEqualRatio(isRatio);
        mCropView.setInterface(this);
        mCropView.setVisibility(View.INVISIBLE);

        mTouchImageView = findViewById(R.id.photoCropImageView);
        mTouchImageView.setDoubleClickDisable(true);
        mTouchImageView.setCenterRegion(mCropView.getMaxCropRect());
        okBtn = findViewById(R.id.ok);
        okBtn.setOnClickListener(this);
        // 图片显示前禁用确认按钮
        okBtn.setEnabled(false);
        // Only records a stat when the first pointer's tool type is unknown; returning false lets
        // the normal click still reach onClick, and any error in the check is swallowed so it
        // cannot block the tap.
        okBtn.setOnTouchListener((view, motionEvent) -> {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, 8232, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            try {
                int toolType = motionEvent.getToolType(0);
                if (toolType == MotionEvent.TOOL_TYPE_UNKNOWN) {
                    StatisticsBase.onNlogStatEvent("TOOL_TYPE_CROP");
                }
            } catch (Throwable throwable) {
                //ignore
            }
            return false;
        });

        mRephotographText = findViewById(R.id.rephotograph);
        mRephotographText.setOnClickListener(this);
        // Hidden for a re-crop; if showPhotoCropBtn is false it is made invisible below
        // regardless.
        mRephotographText.setVisibility(isRecrop ? View.GONE : View.VISIBLE);

        rotateBtn = findViewById(R.id.rotate);
        if (!showPhotoCropBtn) {
            mRephotographText.setVisibility(View.INVISIBLE);
            rotateBtn.setVisibility(View.INVISIBLE);
        }
        rotateBtn.setOnClickListener(this);

        // Icon rotation depends on the CameraSetting orientation set in onCreate, so this runs
        // after the Intent has been read.
        rotateIcons();

        // The load runs in the background, so the listener below is set and the bitmap check at
        // the end usually finds no bitmap yet; LoadImageTask.onPostExecute then calls showImage.
        loadImage();

        mTouchImageView.setOnBitmapScalChangedListener(new TouchImageView.OnBitmapScalChangedListener() {
            @Override
            public void onScaleChanged(boolean isZoomOut, RectF currentRect) {
                if (PatchProxy.proxy(new Object[]{isZoomOut, currentRect}, this, changeQuickRedirect, false, 8241, new Class[]{boolean.class, RectF.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mBitmapSizeChangedListener != null) {
                    mBitmapSizeChangedListener.onScaleChanged(isZoomOut, currentRect);
                }
            }

            @Override
            public void onImageMove(RectF currentRect) {
                if (PatchProxy.proxy(new Object[]{currentRect}, this, changeQuickRedirect, false, 8242, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mBitmapSizeChangedListener != null) {
                    mBitmapSizeChangedListener.onImageMove(currentRect);
                }
            }
        });
        // Covers a load that has already finished here; showImage's imageIsShown guard keeps the
        // two paths from showing the image twice.
        if (mCurrentBitmap != null) {
            showImage();
        }
    }

    private void rotateIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Outside live-preview mode the icons get 0 degrees; in it a real portrait returns without
        // touching them, reverse portrait gives 180, real landscape 270 and any other orientation
        // 90.
        int degree = 0;
        if (CameraSetting.isIsLiveHomeworkPreview()) {
            if (CameraSetting.isPortraitReal()) {
                return;
            } else if (CameraSetting.isPortraitReverse()) {
                degree = 180;
            } else if (CameraSetting.isLandscapeReal()) {
                degree = 270;
            } else {
                degree = 90;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindowMode();
        }
        okBtn.setRotate(degree);
        rotateBtn.setRotate(degree);
        mRephotographText.setRotate(degree);
    }

    /**
     * Has an empty body, so the load and ready events sent through it record nothing, unlike the
     * StatisticsBase calls elsewhere in this class.
     */
    void sendStat(String event, String key, String value) {
    }

    void showImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call per loaded bitmap continues; later calls from initViews or
        // onPostExecute return here.
        if (imageIsShown) {
            return;
        }
        imageIsShown = true;
        mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
        if (mCurrentBitmap != null) {
            previewBitmapWidth = mCurrentBitmap.getWidth();
            previewBitmapHeight = mCurrentBitmap.getHeight();
        }
        // The frame is shown only when cropping is wanted; onClick reads this visibility to choose
        // between cropping and returning the original path.
        mCropView.setVisibility(noNeedCrop ? View.INVISIBLE : View.VISIBLE);
        sendStat("PHOTO_CROP_IMAGE_READY", "info_tag", StatScene.getInstance().getScene());


        // Posted so it runs after layout, when getCurrentRect reflects the fitted image; the frame
        // is placed over that rectangle, its aspect ratio is applied, and only then is OK enabled.
        // If onDestroy has already cleared the image view, it stops early.
        mCropView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8249, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mTouchImageView == null) return;
                // 布局完成后按图片显示区域初始化裁剪框
                mCropView.initDefaultRect(mTouchImageView.getCurrentRect());
                updateCropViewRatio();
                okBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    private void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BitmapUtil.getBitmapSize(imagePath);
        Point screen = WindowUtils.getDisplay(this);
        // Twice the screen area, e.g. 1080 x 2340 gives 5,054,400 pixels for the preview; the
        // product is computed in int before it is stored in the long field.
        maxArea = screen.x * screen.y * 2;
        mLoadImageTask = new LoadImageTask();
        String[] params = new String[]{imagePath, String.valueOf(maxArea)};
        mLoadImageTask.execute(params);
    }

    void showPaperUploadBlurTip(final boolean isImageBlur) {
        if (PatchProxy.proxy(new Object[]{isImageBlur}, this, changeQuickRedirect, false, 8224, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offers a blurry-image warning for paper uploads; the left button keeps the crop and
        // uploads anyway, the right button cancels so the user can shoot again.
        MessageDialogBuilder builder = new SheetDialogFactory().messageDialog(this);
        builder.title("图片模糊").message("图片质量不佳，请调整环境光线后重新拍摄清晰的试卷图片").leftButton("继续上传").rightButton("重新拍摄");
        builder.clickListener(new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8243, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // Same result as an accepted crop, plus the blur flags; savePicture writes
                // imageData to the photo file and finishes the activity once saving completes.
                intent.putExtra("RESULT_DATA_IMAGE_RECT", mCropView.getCropRect());
                intent.putExtra("RESULT_DATA_IMAGE_BLUR", isImageBlur);
                intent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !isImageBlur);
                intent.putExtra("RESULT_DATA_BLUR_VALUE", blurValue);
                File photoPath = PhotoFileUtils.getPhotoFile(photoId);
                setResult(Activity.RESULT_OK, intent);
                savePicture(photoPath, imageData);
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8244, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the original path with RESULT_CANCELED and the blur flags, so the caller
                // can decide to reshoot.
                intent.putExtra("RESULT_DATA_FILE_PATH", imagePath);
                intent.putExtra("RESULT_DATA_IMAGE_BLUR", isImageBlur);
                intent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !isImageBlur);
                intent.putExtra("RESULT_DATA_BLUR_VALUE", blurValue);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });

        builder.show();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    Bitmap cropBitmap(Bitmap bitmap, BitmapRegionDecoder bitmapRegionDecoder,
                      Rect rect, final BitmapFactory.Options options, int loop) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, bitmapRegionDecoder, rect, options, new Integer(loop)}, this, changeQuickRedirect, false, 8223, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Decodes only rect from the file; each OutOfMemoryError doubles options.inSampleSize (1,
        // 2, 4, ...) and lowers loop, and once loop reaches 0 without a returned bitmap an
        // Exception is thrown. The options object is shared, so the caller keeps the final sample
        // size.
        Bitmap b = null;
        while (loop > 0) {
            try {
                b = bitmapRegionDecoder.decodeRegion(rect, options);
                return b;
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2; // 加载时压缩尺寸放大到原来的2倍
                loop--;
                b = cropBitmap(bitmap, bitmapRegionDecoder, rect, options, loop);
            }
        }
        throw new Exception();
    }

    Bitmap getBitmapByMatrix(Bitmap bitmap, Matrix matrix, int loop) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, matrix, new Integer(loop)}, this, changeQuickRedirect, false, 8222, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Applies matrix to the whole bitmap; on OutOfMemoryError it halves the matrix scale in
        // place and lowers loop, so later attempts produce a smaller bitmap, and it throws once
        // loop reaches 0. The caller's matrix is changed by these retries.
        Bitmap b = null;
        int height = bitmap.getHeight(); // 原始图片的高
        int width = bitmap.getWidth(); // 原始图片的宽
        while (loop > 0) {
            try {
                b = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                return b;
            } catch (OutOfMemoryError e) {
                matrix.postScale(0.5f, 0.5f);
                loop--;
                b = getBitmapByMatrix(bitmap, matrix, loop);
            }
        }
        throw new Exception();
    }

    /**
     * 获取缩放因子
     */
    int getInSampleSize(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 8221, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Halves both sides until the area is at most one million pixels, doubling the factor each
        // time; e.g. 4000 x 3000 goes to 2000 x 1500 and then 1000 x 750, giving 4.
        int inSampleSize = 1;
        Point size = BitmapUtil.getBitmapSize(fileName);
        while (size.x * size.y > 1000 * 1000) {
            size.x /= 2;
            size.y /= 2;
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8218, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case (R.id.rotate):
                doRotate(1, 0);
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_RIGHT", new String[]{"tag1", StatScene.getInstance().getScene(), "searchTag", String.valueOf(searchTag)});
                break;
            case (R.id.ok):
                // Blocks re-entry while a crop runs; the flag is cleared again on each branch
                // below that does not start CropTask.
                if (isCroping) {
                    break;
                }
                isCroping = true;
                StatScene.getInstance().getScene();

                // Cropping needs the source file to exist and the frame to be visible; a hidden
                // frame returns the unchanged path, and an existing frame over a missing file just
                // re-enables OK.
                if (imagePath != null && new File(imagePath).exists()
                        && mCropView.getVisibility() == View.VISIBLE) {
                    doCrop();
                } else if (mCropView.getVisibility() != View.VISIBLE) {
                    isCroping = false;
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_DATA_FILE_PATH", imagePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    isCroping = false;
                }
                break;
            case (R.id.back):
            case (R.id.rephotograph):
                // Both buttons end with result code 101 and no data, which the caller can tell
                // apart from OK and cancel.
                setResult(101);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8215, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        log.d(TAG, "--onConfigurationChanged-orientation-" + newConfig.orientation);
        // The 200 ms delay lets the new orientation's layout settle before the frame is rebuilt
        // from the image's current rectangle; the null checks cover an activity destroyed in the
        // meantime.
        mCropView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8240, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mTouchImageView == null || mCropView == null) {
                    return;
                }
                // 屏幕方向变化后重新初始化裁剪框
                mCropView.initDefaultRect(mTouchImageView.getCurrentRect());
                updateCropViewRatio();
            }
        }, 200);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling the load keeps a late onPostExecute from touching released views; the bitmap
        // is recycled and the views and static listener dropped so nothing keeps this activity
        // alive.
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
            mLoadImageTask = null;
        }
        if (mCurrentBitmap != null) {
            mCurrentBitmap.recycle();
            mCurrentBitmap = null;
        }
        mTouchImageView = null;
        mCropView = null;
        mBitmapSizeChangedListener = null;
    }

    /**
     * Task to load image asynchronously.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Void> {
        LoadImageTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8256, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8257, new Class[]{String[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            String url = params[0]; // 图片文件路径
            // The budget arrives as a string because the task's parameters are strings; it is
            // parsed back into an int here.
            int maxArea = SafeNumberUtils.toInt(params[1]);
            try {
                // The decoded preview goes straight into the shared field; rotateAndWriteImage
                // then works on it in place. Any failure leaves the field as it was and only shows
                // a toast.
                mCurrentBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(url), maxArea);
                rotateAndWriteImage();
            } catch (OutOfMemoryError e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "oom");
                DialogUtil.showToast(YKPhotoCropActivity.this, "图片加载失败，请重试", false);
            } catch (Exception e) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "exception");
                DialogUtil.showToast(YKPhotoCropActivity.this, "图片加载失败，请重试", false);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8258, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // A failed or recycled load stops here, leaving OK disabled since showImage never ran.
            if (mCurrentBitmap == null || mCurrentBitmap.isRecycled()) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                return;
            }
            try {
                if (mTouchImageView != null && mCropView != null) {
                    showImage();
                }
            } catch (OutOfMemoryError ex) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                ex.printStackTrace();
            } catch (Exception ex) {
                sendStat("PHOTO_LOAD_IMAGE_FAIL", "err", "isnull");
                ex.printStackTrace();
            }

            // The file's EXIF orientation value is applied as a rotation amount through doRotate,
            // so the preview turns accordingly after it is shown.
            int degree = ExifUtils.getExifOrientation(imagePath);
            // 反向横屏且仅拍照确认时固定旋转一次
            if (CameraSetting.isLandscapeReverse()
                    && PhotoId.ONLY_CAMERA_CONFIRM == photoId) {
                // In reverse landscape with camera-confirm photos the EXIF value is replaced by a
                // single quarter turn.
                degree = 1;
            }
            doRotate(degree, 0);
        }
    }

    private void doCrop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CropTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void doRotate(int amount, int degree) {
        Object[] objects = {new Integer(amount), new Integer(degree)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 8219, new Class[]{int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Wraps the running count into 0 to 3; e.g. 0 with amount -1 gives -1, then -1 % 4 + 4 =
        // 3, and 3 with amount 1 gives 4 % 4 = 0.
        mCurrentRotate += amount;
        if (mCurrentRotate < 0) {
            mCurrentRotate = mCurrentRotate % 4 + 4;
        } else {
            mCurrentRotate %= 4;
        }
        // The view is rotated by the raw amount times 90 degrees, and the listener gets the image
        // rectangle after the turn.
        if (mCurrentBitmap != null) {
            mTouchImageView.rotate(amount * 90);
            if (mBitmapSizeChangedListener != null) {
                mBitmapSizeChangedListener.onImageRotate(mTouchImageView.getCurrentRect());
            }
        }
    }

    public class CropTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * isImage and isImageBlur are filled in doInBackground and read in onPostExecute to decide
         * whether the blur dialog is shown.
         */
        private boolean isImage = false;
        private boolean isImageBlur = false;//原生判定结果
        private boolean needNativeJudge = false;//是否需要原生判定
        private boolean isMultiQuestions = false;

        SheetDialogFactory waitDialog = new SheetDialogFactory();

        CropTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8250, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
            if (waitDialog != null) {
                waitDialog.showWaitingDialog(YKPhotoCropActivity.this, "");
            }
            // The native blur and image check runs only for paper uploads with tips enabled.
            needNativeJudge = needTip && photoId != null
                    && photoId == PhotoId.PAPER_UPLOAD ? true : false;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8251, new Class[]{Void[].class}, Boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            try {
                // The frame is read in screen coordinates and then intersected with the displayed
                // image rectangle; e.g. a frame from x = 50 over an image starting at x = 100 is
                // clamped to 100.
                isCroping = true;
                Rect rect = new Rect((int) mCropView.getCropRect().left,
                        (int) mCropView.getCropRect().top,
                        (int) mCropView.getCropRect().right,
                        (int) mCropView.getCropRect().bottom);
                RectF currentRect = mTouchImageView.getCurrentRect();
                rect.left = rect.left > currentRect.left ? rect.left
                        : (int) currentRect.left;
                rect.right = rect.right < currentRect.right ? rect.right
                        : (int) currentRect.right;
                rect.top = rect.top > currentRect.top ? rect.top
                        : (int) currentRect.top;
                rect.bottom = rect.bottom < currentRect.bottom ? rect.bottom
                        : (int) currentRect.bottom;
                log.d(TAG, "blur value " + blurMin);

                int[] blurValueData = new int[0];
                // Sized for the 200 x 50 thumbnail taken below (200 x 50 = 10,000 pixels); when no
                // thumbnail is taken it stays all zeros for PhotoFileUtils.isImage.
                int[] finaBlurValueData = new int[10000];
                int blurValueDataW = 0;
                int blurValueDataH = 0;
                // Blur pixels are sampled only when the check is wanted, the engine is ready and a
                // positive threshold was given; otherwise the score is set to 1000 and the image
                // is treated as not blurred.
                if (needNativeJudge && PhotoEngine.isEngineReady()) {
                    if (blurMin > 0) {
                        if (CameraSetting.isLandscape() ||
                                CameraSetting.isIsLiveHomeworkPreview() || (photoId != null && photoId == PhotoId.PAPER_UPLOAD)) {
                            // PhotoCropActivity.toBitmapFraction turns the clamped frame into
                            // fractions of the preview bitmap, taking mCurrentRotate into account;
                            // the fractions are then scaled to preview pixels.
                            RectF blurFraction = PhotoCropActivity.toBitmapFraction(rect, currentRect, mCurrentRotate);
                            int blurCropX = (int) (blurFraction.left * mCurrentBitmap.getWidth());
                            int blurCropY = (int) (blurFraction.top * mCurrentBitmap.getHeight());
                            int blurCropW = (int) (blurFraction.width() * mCurrentBitmap.getWidth());
                            int blurCropH = (int) (blurFraction.height() * mCurrentBitmap.getHeight());
                            // Keeps the sample inside the bitmap: negative offsets become 0, and a
                            // width or height that would run past the edge is cut to the remaining
                            // span.
                            blurCropX = blurCropX > 0 ? blurCropX : 0;
                            blurCropY = blurCropY > 0 ? blurCropY : 0;
                            blurCropW = blurCropX + blurCropW > mCurrentBitmap.getWidth() ? mCurrentBitmap.getWidth() - blurCropX : blurCropW;
                            blurCropH = blurCropY + blurCropH > mCurrentBitmap.getHeight() ? mCurrentBitmap.getHeight() - blurCropY : blurCropH;
                            log.d(TAG, "PhotoSizeDebug, execute crop task, crop area:" + "x=" + blurCropX +
                                    ",y=" + blurCropY + ",w=" + blurCropW + ",h=" + blurCropH);
                            Bitmap blurBitmap = Bitmap.createBitmap(mCurrentBitmap, blurCropX, blurCropY, blurCropW, blurCropH);
                            // Bitmap.createBitmap can return the source itself; the check skips
                            // sampling in that case so the preview is not read or recycled by
                            // mistake.
                            if (blurBitmap != null && blurBitmap != mCurrentBitmap) {
                                blurValueDataW = blurBitmap.getWidth();
                                blurValueDataH = blurBitmap.getHeight();
                                blurValueData = new int[blurValueDataW * blurValueDataH];
                                blurBitmap.getPixels(blurValueData, 0, blurValueDataW, 0, 0, blurValueDataW, blurValueDataH);

                                // A fixed 200 x 50 copy feeds PhotoFileUtils.isImage, and the
                                // full-size sample pixels feed the blur score; the intermediate
                                // bitmaps are recycled as soon as their pixels are copied.
                                int width = 200;
                                int height = 50;
                                Bitmap finalBlurBitmap = Bitmap.createScaledBitmap(blurBitmap, width, height, false);
                                if (blurBitmap != finalBlurBitmap) {
                                    blurBitmap.recycle();
                                }
                                finalBlurBitmap.getPixels(finaBlurValueData, 0, width, 0, 0, width, height);
                                finalBlurBitmap.recycle();
                            }
                        }
                    }
                } else {
                    isImageBlur = false;
                    blurValue = 1000;
                }

                // The file's real pixel size is read, because the region is cut from the
                // full-resolution file, not from the smaller preview.
                String fileName = imagePath;
                Point pointF = BitmapUtil.getBitmapSize(fileName);
                float imageWidth = pointF.x;
                float imageHeight = pointF.y;
                RectF currentRectPer = new RectF();
                // left and top are offsets from the image's left and top edges, right and bottom
                // are margins from its right and bottom edges, all as fractions; e.g. an image
                // spanning 100 to 1100 with the frame from 300 to 900 gives left 0.2 and right 1 -
                // 0.8 = 0.2.
                currentRectPer.left = (rect.left - currentRect.left)
                        / currentRect.width();
                currentRectPer.top = (rect.top - currentRect.top) / currentRect.height();
                currentRectPer.right = 1 - (rect.right - currentRect.left) / currentRect.width();
                currentRectPer.bottom = 1 - (rect.bottom - currentRect.top)
                        / currentRect.height();
                RectF rotaRectPer = new RectF();
                // Swaps the four margins according to the quarter turns so the frame lands on the
                // unrotated file, then turns right and bottom back into far-edge fractions; with
                // no turn, margins of 0.2 give left 0.2 and right 0.8, and with one turn the top
                // margin becomes left and the left margin becomes 1 - bottom.
                if (mCurrentRotate == 0) {
                    rotaRectPer.left = currentRectPer.left;
                    rotaRectPer.top = currentRectPer.top;
                    rotaRectPer.right = 1 - currentRectPer.right;
                    rotaRectPer.bottom = 1 - currentRectPer.bottom;
                } else if (mCurrentRotate == 1) {
                    rotaRectPer.left = currentRectPer.top;
                    rotaRectPer.top = currentRectPer.right;
                    rotaRectPer.right = 1 - currentRectPer.bottom;
                    rotaRectPer.bottom = 1 - currentRectPer.left;
                } else if (mCurrentRotate == 2) {
                    rotaRectPer.left = currentRectPer.right;
                    rotaRectPer.top = currentRectPer.bottom;
                    rotaRectPer.right = 1 - currentRectPer.left;
                    rotaRectPer.bottom = 1 - currentRectPer.top;
                } else if (mCurrentRotate == 3) {
                    rotaRectPer.left = currentRectPer.bottom;
                    rotaRectPer.top = currentRectPer.left;
                    rotaRectPer.right = 1 - currentRectPer.top;
                    rotaRectPer.bottom = 1 - currentRectPer.right;
                }
                // Fractions become file pixels and are clamped to the file bounds; e.g. left 0.2
                // and right 0.8 on a 4000-pixel-wide file give 800 and 3200.
                rect.left = (int) (rotaRectPer.left * imageWidth);
                rect.right = (int) (rotaRectPer.right * imageWidth);
                rect.top = (int) (rotaRectPer.top * imageHeight);
                rect.bottom = (int) (rotaRectPer.bottom * imageHeight);
                rect.left = Math.max(rect.left, 0);
                rect.top = Math.max(rect.top, 0);
                rect.right = Math.min(rect.right, (int) imageWidth);
                rect.bottom = Math.min(rect.bottom, (int) imageHeight);

                // Region decoding reads only the frame at full resolution; if the decoder cannot
                // be created the whole file is decoded instead and cut.
                BitmapRegionDecoder bit = null;
                try {
                    bit = BitmapRegionDecoder.newInstance(imagePath, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                if (bit != null) {
                    try {
                        // The region replaces the preview in mCurrentBitmap, and the decoder is
                        // recycled even when decoding throws.
                        mCurrentBitmap = cropBitmap(mCurrentBitmap, bit, rect,
                                options, MAX_CROP_LOOP);
                    } finally {
                        bit.recycle();
                    }
                } else {
                    Bitmap temp = BitmapUtil.decodeFile(imagePath, options,
                            MAX_CROP_LOOP);
                    if (temp != null) {
                        mCurrentBitmap = Bitmap.createBitmap(temp, rect.left,
                                rect.top, rect.width(), rect.height());
                        // Bitmap.createBitmap may hand back the source unchanged; in that case
                        // temp is kept, otherwise it is recycled since the cut copy owns its own
                        // pixels.
                        if (mCurrentBitmap == null
                                || mCurrentBitmap.equals(temp)) {
                            mCurrentBitmap = temp;
                        } else {
                            temp.recycle();
                        }
                    }
                }
                // Rotation is needed after the user turned the image, for landscape shots taken
                // between 0 and 180 degrees, or in live-preview mode, where the angle comes from
                // getLiveRotatePositionBeforeSearch.
                if (mCurrentRotate != 0
                        || (isDegreeSuit && CameraSetting.isLandscape())
                        || CameraSetting.isIsLiveHomeworkPreview()
                ) {
                    Matrix matrix = new Matrix();
                    if (CameraSetting.isIsLiveHomeworkPreview()) {
                        matrix.setRotate(getLiveRotatePositionBeforeSearch());
                    } else {
                        int rotate = 0;
                        if (isDegreeSuit) {
                            // Two extra quarter turns (180 degrees) are added for landscape shots
                            // taken between 0 and 180 degrees; e.g. one user turn gives 3 x 90 =
                            // 270.
                            rotate = mCurrentRotate + 2;
                        } else {
                            rotate = mCurrentRotate;
                        }
                        matrix.setRotate(rotate * 90);
                    }

                    try {
                        mCurrentBitmap = getBitmapByMatrix(mCurrentBitmap,
                                matrix, MAX_CROP_LOOP);
                    } catch (OutOfMemoryError e) {
                        DialogUtil.showToast(YKPhotoCropActivity.this,
                                getString(R.string.cut_picture_error), false);
                        StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", new String[]{"err", "rotatefail"});
                        return false;
                    }

                }

                // This method has an empty body, so the bitmap reaches the save step unchanged.
                rotatePictureBeforeSearch();

                if (mCurrentBitmap != null) {
                    File myPic = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP),
                            "crop_img");
                    // The file is only a staging area: it is written, tagged with EXIF data, read
                    // back into imageData and then deleted.
                    if (useNewCompressPipeline) {
                        byte[] imageBytes = ImageCompressor.compressBitmapToBytes(mCurrentBitmap, maxSideLength);
                        FileUtils.writeFile(myPic.getAbsolutePath(), imageBytes);
                    } else {
                        int width = mCurrentBitmap.getWidth();
                        int height = mCurrentBitmap.getHeight();
                        // Scales down to fit photoWidth on both sides, keeping each new side at
                        // least 1 pixel.
                        if (width > photoWidth || height > photoWidth) {
                            int newWidth = BitmapUtil.getResizedDimension(
                                    photoWidth, photoWidth, width, height);
                            int newHeight = BitmapUtil.getResizedDimension(
                                    photoWidth, photoWidth, height, width);
                            mCurrentBitmap = Bitmap.createScaledBitmap(
                                    mCurrentBitmap, newWidth <= 0 ? 1 : newWidth,
                                    newHeight <= 0 ? 1 : newHeight, true);
                        }
                        // Quality is chosen from the size before scaling: e.g. a 3000 x 2000 crop
                        // is saved at photoQuaility (70 by default), while an 800 x 600 crop keeps
                        // 100.
                        int quaility = 100;
                        if (Math.max(height, width) > 1024) {
                            quaility = photoQuaility;
                        }
                        ImageUtils5.saveBitmap(mCurrentBitmap, myPic,
                                Bitmap.CompressFormat.JPEG, quaility, imagePath);
                    }

                    // The capture time tag holds the approximate server time in milliseconds as a
                    // string, and ExifUtils adds its own fields; a failed attribute save is only
                    // logged and the image is still used.
                    ExifInterface exif = new ExifInterface(
                            myPic.getAbsolutePath());

                    exif.setAttribute(ExifInterface.TAG_DATETIME,
                            String.valueOf(DateUtils.getApproximateServerTimeMillis()));
                    ExifUtils.setExifInfo(
                            YKPhotoCropActivity.this, exif);
                    try {
                        exif.saveAttributes();
                    } catch (IOException e) {
                        log.d(TAG, "saveAttributes exception");
                    }
                    imageData = FileUtils.readFile(myPic);
                    FileUtils.delFile(myPic);
                    // The source file is overwritten with the cropped bitmap except for landscape
                    // shots whose path does not contain the homework id.
                    if (!CameraSetting.isLandscape()
                            || imagePath.contains(PhotoId.HOMEWORK.name())
                    ) {
                        BitmapUtil.writeToFile(mCurrentBitmap,
                                new File(imagePath), photoQuaility);
                    }
                }
                if (needNativeJudge) {

                    // Scores only when pixels were sampled above; a score below blurMin marks the
                    // image blurred, and the score is also recorded for the search-time tracker.
                    if (blurValueData.length > 0) {
                        long startTime = System.currentTimeMillis();
                        blurValue = PhotoEngine.checkImageBlur(blurValueData, blurValueDataW, blurValueDataH);
                        if (blurValue < blurMin) {
                            isImageBlur = true;
                        }
                        StatTracker.getTracker("OCR_SEARCH_TIME").put("blur", blurValue);
                        log.d(TAG, "blur: " + blurValue + ", cost: " + (System.currentTimeMillis() - startTime));
                    }

                    // Runs whenever the check is wanted, even without sampled pixels, in which
                    // case it sees the all-zero thumbnail.
                    isImage = PhotoFileUtils.isImage(finaBlurValueData);
                }
                return true;
            } catch (FileNotFoundException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", new String[]{"err", "filenotfound"});
                return false;
            } catch (IOException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", new String[]{"err", "ioexception"});
                return false;
            } catch (OutOfMemoryError e) {
                // Out of memory drops the bitmap, halves the preview budget and reloads on the UI
                // thread with the rotation reset to 0 and the shown flag cleared, so the user
                // starts again from a smaller preview.
                mCurrentBitmap = null;
                maxArea /= 2;
                LoadImageTask loadImage = new LoadImageTask();
                final String[] loadParams = new String[]{imagePath, String.valueOf(maxArea)};
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8255, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        imageIsShown = false;
                        mCurrentRotate = 0;
                        loadImage.execute(loadParams);
                    }
                });
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", new String[]{"err", "oom"});
                return false;
            } catch (Exception e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", new String[]{"err", "exception"});
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8252, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(s);
            if (waitDialog != null) {
                waitDialog.dismissWaitingDialog();
            }
            // A finishing activity only loses its waiting dialog; no result is set.
            if (YKPhotoCropActivity.this == null || YKPhotoCropActivity.this.isFinishing()) {
                return;
            }
            // Cleared before the result is handled, so OK works again after an error toast or the
            // blur dialog.
            isCroping = false;
            if (s) {
                if (mCurrentBitmap != null) {
                    // A blurry image or one judged by PhotoFileUtils.isImage opens the blur
                    // dialog, which sets the result and finishes on its own.
                    if (needNativeJudge && (isImageBlur || isImage)) {
                        showPaperUploadBlurTip(isImageBlur);
                        return;
                    }

                    Intent intent = new Intent();
                    // Image bytes travel in the Intent for every photo type except paper uploads;
                    // IntentTransmitHelper decides how they are attached under the given keys.
                    if (photoId != null && photoId != PhotoId.PAPER_UPLOAD) {
                        IntentTransmitHelper.setImageData(imageData, intent,
                                "RESULT_DATA_IMAGE_DATA",
                                "RESULT_DATA_BUNDLE");
                    }
                    if (mCropView != null) {
                        intent.putExtra(
                                "RESULT_DATA_IMAGE_RECT",
                                mCropView.getCropRect());
                    }
                    intent.putExtra(
                            "RESULT_DATA_BLUR_VALUE",
                            blurValue);
                    setResult(RESULT_OK, intent);
                    // Paper uploads also save the image to their photo file and finish only after
                    // that save completes; other types finish at once and disable OK so nothing
                    // runs during the exit.
                    if (photoId != null && photoId == PhotoId.PAPER_UPLOAD) {
                        File photoPath = PhotoFileUtils.getPhotoFile(photoId);
                        savePicture(photoPath, imageData);
                    } else {
                        finish();
                        if (okBtn != null) {
                            okBtn.setEnabled(false);
                        }
                    }
                } else {
                    StatisticsBase.onNlogStatEvent("PHOTO_CROP_ERROR");
                    DialogUtil.showToast(YKPhotoCropActivity.this,
                            "图片保存失败，请重试", false);
                }
            } else {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_ERROR");
                DialogUtil.showToast(YKPhotoCropActivity.this,
                        "图片保存失败，请重试", false);
            }
        }

    }

    private int getSampleSize(long totalPixels) {
        // Starts at 2 and grows by one until the sampled area is at most 2 x 1024 x 1024 =
        // 2,097,152 pixels; e.g. 12,000,000 pixels gives 3,000,000 at 2 and about 1,333,333 at 3,
        // so 3.
        int insamplesize = 2;
        // 按insamplesize压缩后的像素数超过2M时继续增大压缩因子
        while (totalPixels / (insamplesize * insamplesize) > 2 * 1024 * 1024) {
            insamplesize++;
        }
        return insamplesize;
    }

    private void savePicture(final File picPath, final byte[] data) {
        if (PatchProxy.proxy(new Object[]{picPath, data}, this, changeQuickRedirect, false, 8225, new Class[]{File.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // With no path or no bytes nothing is saved and the activity does not finish here.
        if (picPath == null || data == null) {
            return;
        }
        AsyncTask<Void, Integer, Void> saveTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            public Void doInBackground(Void... unused) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unused}, this, changeQuickRedirect, false, 8245, new Class[]{Void[].class}, Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                // The pixel count comes from the JPEG bytes; only images above 2,097,152 pixels
                // are decoded with a sample size from getSampleSize.
                Point size = BitmapUtil.getBitmapSize(data);
                long totalPixels = size.y * size.x;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int inSampleSize = 1;
                if (totalPixels > 2 * 1024 * 1024) {
                    inSampleSize = getSampleSize(totalPixels);
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                // Written as JPEG at quality 100 to the path from PhotoFileUtils.
                ImageUtils5.saveImageToGallery(bitmap, picPath, Bitmap.CompressFormat.JPEG, 100);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                if (PatchProxy.proxy(new Object[]{unused}, this, changeQuickRedirect, false, 8246, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(unused);

                // Runs on the main thread after the save, so the result set before savePicture
                // reaches the caller only once the file is written.
                finish();
            }
        };
        saveTask.execute();
    }

    private void rotateAndWriteImage() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only for live-preview images that did not come from the camera: the preview is rotated
        // to the current orientation angle and written as a quality-100 JPEG to the ASK photo
        // file. It runs on LoadImageTask's background thread, before doRotate applies any user
        // turn.
        if (CameraSetting.isIsLiveHomeworkPreview() && !isCamera) {
            Matrix matrix = new Matrix();
            matrix.setRotate(getLiveRotatePositionBeforeSearch());
            // 内存不足时最多重试8次
            mCurrentBitmap = getBitmapByMatrix(mCurrentBitmap, matrix, 8);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            FileUtils.writeFile(
                    PhotoFileUtils.getPhotoFile(PhotoId.ASK)
                            .getAbsolutePath(), bytes);
        }
    }

    private int getLiveRotatePositionBeforeSearch(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,8228,new Class[0], Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Base angle from the device orientation (0, 180, 90 or 270, and 0 if none matches), plus
        // 90 per user quarter turn, wrapped below 360; e.g. real landscape 90 with three turns
        // gives 360, which wraps to 0.
        int userRotate = 0;
        if (CameraSetting.isPortraitReal()) {
            userRotate = 0;
        }else if (CameraSetting.isPortraitReverse()) {
            userRotate = 180;
        }else if (CameraSetting.isLandscapeReal()) {
            userRotate = 90;
        }else if (CameraSetting.isLandscapeReverse()) {
            userRotate = 270;
        }

        userRotate += 90 * mCurrentRotate;
        userRotate %= 360;
        return userRotate;
    }

    private void rotatePictureBeforeSearch() throws Exception {
    }

    /**
     * 图片缩放、移动、旋转时的回调
     */
    public interface OnBitmapSizeChangedListener {
        /**
         * Callers get the image's current rectangle after each change; scale and move come from
         * the touch view, and rotate from doRotate.
         */
        abstract public void onScaleChanged(boolean isZoomOut, RectF currentRect);

        abstract public void onImageMove(RectF currentRect);

        abstract public void onImageRotate(RectF currentRect);

        abstract public void onOrientationChanged(RectF currentRect);
    }

    /**
     * Sets the shared static listener; it stays until onDestroy clears it.
     */
    public static void setOnBitmapSizeChangedListener(OnBitmapSizeChangedListener listener) {
        mBitmapSizeChangedListener = listener;
    }

    /**
     * Both crop-view callbacks are left empty, so touching or resizing the frame triggers nothing
     * here; the frame is read only when OK runs CropTask.
     */
    @Override
    public void onActionDown() {
    }

    @Override
    public void onRectChange(RectF cropRect) {
    }

    /**
     * 更新裁切保持的比例
     */
    private void updateCropViewRatio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paper uploads always use a 9:14 frame, whatever the Intent asks for.
        if (photoId != null && photoId == PhotoId.PAPER_UPLOAD) {
            mCropView.updateRatio(9, 14, 1f);
            return;
        }
        // Float.MAX_VALUE stands for "no ratio given" and leaves the frame as it is; a negative
        // ratio adopts the crop view's own width-to-height ratio.
        float ratio = getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE);
        log.d(TAG, "--updateCropViewRatio--ratio:" + ratio);
        if (ratio != Float.MAX_VALUE) {
            if (ratio < 0) {
                //设置自动获取
                mCropView.updateRatio(mCropView.getWidth(), mCropView.getHeight(), 1f);
            } else {
                // Ratios above 1 become width:100, e.g. 1.5 gives 150:100; others become
                // 100:height, e.g. 0.75 gives 100:133 after truncation.
                if (ratio > 1) {
                    mCropView.updateRatio((int) (ratio * 100), 100, 1f);
                } else {
                    mCropView.updateRatio(100, (int) (100 / ratio), 1f);
                }
            }
        }
    }
}
