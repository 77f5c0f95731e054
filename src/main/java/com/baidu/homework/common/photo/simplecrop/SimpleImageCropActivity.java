/*
 * Lets the user crop a picture file and returns the result as JPEG bytes. onCreate reads the path
 * and target size from the launching intent, fixes a centred square crop frame on screen, and
 * starts LoadImageTask to decode a screen-sized preview into mCurrentBitmap. Once CropImageView
 * reports it is ready, imageLoaded opens the confirm button. CropTask then maps the on-screen
 * frame onto the original file's pixels, decodes only that region, and shrinks it to photoWidth if
 * needed. It writes the JPEG over the input path and hands the bytes back through setResult. Each
 * method starts with a PatchProxy.proxy call and returns early with the proxied result when
 * isSupported is true.
 */
package com.baidu.homework.common.photo.simplecrop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.photo.core.ExifUtils;
import com.baidu.homework.common.photo.core.PhotoConfig;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fields are shared between the UI thread and the two AsyncTasks: LoadImageTask fills
 * mCurrentBitmap, and CropTask reads edgeRect, touchViewRectF, imagePath and photoWidth and
 * replaces mCurrentBitmap and imageData.
 */
public class SimpleImageCropActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 输入(从SharedPraference取等比宽度、图片大小)
     */
    private static final String INPUT_FILE_PATH = "INPUT_FILE_PATH";

    /**
     * Intent key for the largest allowed side, in pixels, of the cropped output; it is read into
     * photoWidth.
     */
    private static final String INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH";

    private CropImageView cropImageView;

    private View loadingView;

    /**
     * Stays false until CropImageView's startCrop callback runs, so the confirm button does
     * nothing before the image is shown.
     */
    private boolean imageLoaded = false;
    private String imagePath;
    /**
     * First holds the downscaled preview from LoadImageTask, then is overwritten by CropTask with
     * the cropped, possibly scaled, bitmap that onPostExecute checks for null.
     */
    private Bitmap mCurrentBitmap;
    /**
     * 裁剪框
     */
    private Rect edgeRect;

    /**
     * touchView的位置
     */
    private RectF touchViewRectF;

    /**
     * 图片等比宽度
     */
    private int photoWidth;

    /**
     * 压缩后的图片流（需要从 byteArray转file）
     */
    private byte[] imageData;

    /**
     * Retry budget handed to cropBitmap for out-of-memory failures while decoding the crop region.
     */
    private final int MAX_CROP_LOOP = 8;

    private DialogUtil dialogUtil = new DialogUtil();

    /**
     * The same path is both the image that gets cropped and the file that CropTask overwrites with
     * the JPEG result.
     */
    public static Intent createCropIntent(Activity activity, String outputFilePath, int photoWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, outputFilePath, new Integer(photoWidth)}, null, changeQuickRedirect, true, 8439, new Class[]{Activity.class, String.class, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(activity, SimpleImageCropActivity.class);
        intent.putExtra(INPUT_FILE_PATH, outputFilePath);
        intent.putExtra(INPUT_GET_IMAGE_WIDTH, photoWidth);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8440, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset on every create so a recreated activity blocks cropping until its own load
        // finishes.
        this.imageLoaded = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simple_image_crop);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        loadingView = findViewById(R.id.loadingView);
        // The loading overlay stays up until onImageLoaded, and again while a crop runs.
        loadingView.setVisibility(View.VISIBLE);

        findViewById(R.id.rightbutton).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8449, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores taps until the preview is set and startCrop has called back, so CropTask
                // never runs without touchViewRectF and a bitmap.
                if (!imageLoaded) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                new CropTask().execute();
            }
        });
        findViewById(R.id.leftbutton).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra(INPUT_FILE_PATH);
            // If the caller put no width extra, the value stored under
            // CommonPreference.PHOTO_WIDTH is used instead.
            photoWidth = intent.getIntExtra(INPUT_GET_IMAGE_WIDTH, PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH));
        }

        Point display = WindowUtils.getDisplay(this);
        float scrH = display.y;
        float scrW = display.x;
        float centerX = scrW / 2;
        float centerY = scrH / 2;
        // The crop frame is a square of side 2 × cropHalf centred on the screen. For example, on a
        // 1080×1920 display with cropHalf 360 px, edgeRect is (180, 600, 900, 1320) in screen
        // coordinates.
        int cropHalf = ScreenUtil.dp2px(120.0F);
        edgeRect = new Rect((int) (centerX - cropHalf), (int) (centerY - cropHalf),
                (int) (centerX + cropHalf), (int) (centerY + cropHalf));
        cropImageView.setEdge(edgeRect);

        try {
            // Any exception from the EXIF step is printed and ignored, so loading carries on with
            // the file as it is.
            ExifUtils.rotateImage90DegreeAndReplace(this, imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Point screen = WindowUtils.getDisplay(this);
        // The pixel budget travels as a string because the task takes String parameters; on a
        // 1080×1920 screen it is 2073600.
        new LoadImageTask().execute(imagePath, String.valueOf(screen.x * screen.y));
    }

    /**
     * 解码失败(OOM)时加大采样率重试，最多 tryCount 次
     */
    @TargetApi(10)
    private Bitmap cropBitmap(Bitmap orig, BitmapRegionDecoder decoder, Rect rect, BitmapFactory.Options options, int tryCount) throws Exception {
        // Decodes only rect from the full-size file through the region decoder. Each
        // OutOfMemoryError doubles options.inSampleSize and uses up one try, and the decode is
        // tried again. When tryCount reaches zero, a plain Exception is thrown, which CropTask's
        // generic catch turns into a failure.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orig, decoder, rect, options, new Integer(tryCount)}, this, changeQuickRedirect, false, 8444, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        while (tryCount > 0) {
            try {
                return decoder.decodeRegion(rect, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                tryCount--;
                cropBitmap(orig, decoder, rect, options, tryCount);
            }
        }
        throw new Exception();
    }

    /**
     * Halves both sides until the pixel count is at most 1,000,000 and returns the matching power
     * of two. For example, 4000×3000 is 12M, then 2000×1500 is 3M, then 1000×750 is 750k, so the
     * result is 4.
     */
    private int getInSampleSize(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 8443, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int inSampleSize = 1;
        Point bitmapSizePoint = BitmapUtil.getBitmapSize(filePath);
        while (bitmapSizePoint.x * bitmapSizePoint.y > 1000000) {
            inSampleSize *= 2;
            bitmapSizePoint.x = bitmapSizePoint.x / 2;
            bitmapSizePoint.y = bitmapSizePoint.y / 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes params[0] into mCurrentBitmap, bounded by the pixel budget in params[1]. The UI step
     * then either shows the preview or closes the screen.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LoadImageTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8458, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8459, new Class[]{String[].class}, Void.class);
            if (proxyResult.isSupported) {
                return (Void) proxyResult.result;
            }
            String path = params[0];
            // Integer.valueOf throws NumberFormatException for a non-numeric budget; both callers
            // build it from integer products.
            int maxPixels = Integer.valueOf(params[1]);
            try {
                // On either kind of failure mCurrentBitmap keeps its old value, and onPostExecute
                // decides the outcome from it.
                mCurrentBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), maxPixels);
            } catch (OutOfMemoryError e) {
                dialogUtil.showToast(SimpleImageCropActivity.this, "图片加载失败，请重试", false);
            } catch (Exception e) {
                dialogUtil.showToast(SimpleImageCropActivity.this, "图片加载失败，请重试", false);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 8460, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(aVoid);
            // A null or recycled bitmap counts as a load failure and ends the activity. Errors
            // thrown while showing the preview are only printed.
            if (mCurrentBitmap == null || mCurrentBitmap.isRecycled()) {
                onImageLoadFailed();
            } else {
                try {
                    onImageLoaded();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs when the user confirms. onPreExecute captures where the image is drawn, doInBackground
     * crops, scales, compresses and saves, and onPostExecute returns the bytes or reports failure.
     */
    public class CropTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CropTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8452, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
            // Read on the UI thread before the background step, so doInBackground works on one
            // snapshot of the image's on-screen rectangle.
            touchViewRectF = cropImageView.getCurrentRect();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8453, new Class[]{Void[].class}, Boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            try {
                // Intersects the fixed frame with the image's on-screen rectangle, so any part of
                // the frame that lies off the image is dropped.
                Rect realEdge = new Rect(edgeRect);
                realEdge.left = (int) (realEdge.left > touchViewRectF.left ? realEdge.left : touchViewRectF.left);
                realEdge.right = (int) (realEdge.right < touchViewRectF.right ? realEdge.right : touchViewRectF.right);
                realEdge.top = (int) (realEdge.top > touchViewRectF.top ? realEdge.top : touchViewRectF.top);
                realEdge.bottom = (int) (realEdge.bottom < touchViewRectF.bottom ? realEdge.bottom : touchViewRectF.bottom);

                String path = imagePath;
                Point originSize = BitmapUtil.getBitmapSize(path);
                int originWidth = originSize.x;
                int originHeight = originSize.y;

                RectF relativeRealEdgeRect = new RectF();
                // Turns the intersection into fractions of the displayed image. left and top are
                // offsets from the start; right and bottom are stored as the fraction remaining
                // after the edge. With touch rect (0, 500, 1080, 1400) and the frame above, this
                // gives left 0.1667, top 0.1111, right 0.1667 and bottom 0.0889.
                relativeRealEdgeRect.left = (realEdge.left - touchViewRectF.left) / touchViewRectF.width();
                relativeRealEdgeRect.top = (realEdge.top - touchViewRectF.top) / touchViewRectF.height();
                relativeRealEdgeRect.right = 1 - (realEdge.right - touchViewRectF.left) / touchViewRectF.width();
                relativeRealEdgeRect.bottom = 1 - (realEdge.bottom - touchViewRectF.top) / touchViewRectF.height();

                RectF originEdgeRect = new RectF();
                originEdgeRect.left = relativeRealEdgeRect.left;
                originEdgeRect.top = relativeRealEdgeRect.top;
                // Converts right and bottom back into positions from the start, giving 0.8333 and
                // 0.9111 in the example.
                originEdgeRect.right = 1 - relativeRealEdgeRect.right;
                originEdgeRect.bottom = 1 - relativeRealEdgeRect.bottom;
                // Scales the fractions to the original file's size. For a 3000×2500 file the
                // example becomes (500, 277, 2500, 2277) after int truncation.
                realEdge.left = (int) (originEdgeRect.left * originWidth);
                realEdge.right = (int) (originEdgeRect.right * originWidth);
                realEdge.top = (int) (originEdgeRect.top * originHeight);
                realEdge.bottom = (int) (originEdgeRect.bottom * originHeight);
                // Clamps the rectangle into the image bounds, because float rounding or a frame
                // outside the image can push it past the edges.
                realEdge.left = realEdge.left >= 0 ? realEdge.left : 0;
                realEdge.top = realEdge.top >= 0 ? realEdge.top : 0;
                realEdge.right = realEdge.right <= originWidth ? realEdge.right : originWidth;
                realEdge.bottom = realEdge.bottom <= originHeight ? realEdge.bottom : originHeight;

                // The region decoder reads from the full-resolution file rather than from the
                // downscaled preview, so the crop keeps the original detail.
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imagePath, true);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                try {
                    mCurrentBitmap = cropBitmap(mCurrentBitmap, decoder, realEdge, options, MAX_CROP_LOOP);
                } finally {
                    if (decoder != null) {
                        decoder.recycle();
                    }
                }
                if (mCurrentBitmap != null) {
                    int cropWidth = mCurrentBitmap.getWidth();
                    int cropHeight = mCurrentBitmap.getHeight();
                    // Scales down only when a side exceeds photoWidth; smaller crops keep their
                    // size.
                    if (cropWidth > photoWidth || cropHeight > photoWidth) {
                        int destWidth = BitmapUtil.getResizedDimension(photoWidth, photoWidth, cropWidth, cropHeight);
                        int destHeight = BitmapUtil.getResizedDimension(photoWidth, photoWidth, cropHeight, cropWidth);
                        // Floors both sizes at 1, since Bitmap.createScaledBitmap rejects zero or
                        // negative dimensions.
                        destWidth = destWidth > 0 ? destWidth : 1;
                        destHeight = destHeight > 0 ? destHeight : 1;
                        mCurrentBitmap = Bitmap.createScaledBitmap(mCurrentBitmap, destWidth, destHeight, true);
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The in-memory JPEG becomes imageData, which is the payload returned to the
                    // caller.
                    mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.COMPRESS_QUALITY, bos);

                    // 流转成图片
                    imageData = bos.toByteArray();
                    // Writes the cropped image over the input file at imagePath with the same
                    // quality.
                    BitmapUtil.writeToFile(mCurrentBitmap, new File(path), PhotoConfig.COMPRESS_QUALITY);
                }
                // Success is reported even when no bitmap was produced; onPostExecute also checks
                // mCurrentBitmap before treating it as success.
                return true;
            } catch (FileNotFoundException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "filenotfound");
                return false;
            } catch (IOException e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "ioexception");
                return false;
            } catch (OutOfMemoryError e) {
                mCurrentBitmap.recycle();
                Point display = WindowUtils.getDisplay(SimpleImageCropActivity.this);
                final LoadImageTask loadImageTask = new LoadImageTask();
                // Prepares a reload of the preview with half the screen's pixel budget, for
                // example 1036800 on 1080×1920, so a later attempt needs less memory.
                final String[] strings = {imagePath, String.valueOf(display.x * display.y / 2)};
                // AsyncTask.execute must be called on the main thread, so the reload is posted
                // there from the background worker.
                SimpleImageCropActivity.this.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8457, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        loadImageTask.execute(strings);
                    }
                });
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "oom");
                return false;
            } catch (Exception e) {
                StatisticsBase.onNlogStatEvent("PHOTO_CROP_IMAGE_FAIL", "err", "exception");
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 8454, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(aBoolean);
            // On success the JPEG bytes go back under RESULT_DATA_IMAGE_DATA with RESULT_OK. On
            // failure a toast is shown and the overlay is hidden so the user can try again.
            if (aBoolean && mCurrentBitmap != null) {
                Intent result = new Intent();
                result.putExtra("RESULT_DATA_IMAGE_DATA", imageData);
                SimpleImageCropActivity.this.setResult(Activity.RESULT_OK, result);
                SimpleImageCropActivity.this.finish();
            } else {
                dialogUtil.showToast(SimpleImageCropActivity.this, "图片保存失败，请重试", false);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void onImageLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the toast and the second finish when the activity is already closing.
        if (isFinishing()) {
            return;
        }
        new DialogUtil().showToast(this, "读取图片失败，请更换其他图片", false);
        finish();
    }

    private void onImageLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the activity is closing, so the view is not updated after finish.
        if (isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        cropImageView.setImageBitmap(mCurrentBitmap);
        // imageLoaded is set only from this callback, which is the point where the confirm button
        // starts to act.
        cropImageView.startCrop(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8451, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        imageLoaded = true;
                    }
                });
    }
}
