/*
 * Shows one image full screen, taken from Intent extras built by the createIntent overloads: a
 * path or URL, the first entry of a path list, or raw image bytes. onCreate reads the extras and
 * finishes when none are present, then calls initViews and loadImage. An http path goes through
 * CachedImageLoader, which finds a cached copy or downloads one, then hands a local path to
 * BitmapDecodeTask. Local paths and byte arrays go straight to that task. The task writes the
 * activity's bitmap field off the main thread and then shows it. A single-tap listener either goes
 * back or offers a save dialog, and saving downloads the original "path" extra.
 */
package com.baidu.homework.livecommon.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.media.ExitAnimator;
import com.baidu.media.ListPopupController;
import com.baidu.media.Logger;
import com.baidu.media.PictureLoader;
import com.baidu.media.ToastUtils;
import com.baidu.media.ViewTransitionBuilder;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DownloadPhotoUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TouchImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoShowActivity extends LiveBaseActivity implements View.OnClickListener,
        TouchImageView.OnSingleTabListener {
    /**
     * 图片路径
     */
    private String imagePath = null;

    /**
     * Only used when the "path" extra is empty, and then only its first entry is shown.
     */
    private ArrayList<String> pathList = null;

    /**
     * 异步任务解码出的bitmap
     */
    private Bitmap bitmap;

    private RelativeLayout loadingLayout;

    /**
     * Computed from the "path" extra alone, before onCreate may replace imagePath with the first
     * list entry.
     */
    private boolean isRemoteImage = false;
    /**
     * Controls only the save button's visibility; the tap dialog still offers saving.
     */
    private boolean saveEnabled = false;
    private ImageView saveButton;
    private TouchImageView photoView;
    /**
     * 二进制图片数据
     */
    private byte[] imageData;
    /**
     * Null until the first save starts; savePicture checks it so an already saved file is not
     * downloaded again.
     */
    private String savedPhotoName;
    /**
     * Never null after onCreate, because a missing or empty extra becomes "".
     */
    private String fromSource = "";

    /**
     * Each key set here is read back in onCreate; "path" is also reread by savePicture as the
     * download URL.
     */
    public static Intent createIntent(Context context, String path, String from, boolean save, boolean useTransition) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("save", save);
        intent.putExtra("from", from);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    /**
     * Sets no "path" extra, so savePicture shows its invalid-address toast for intents built here.
     */
    public static Intent createIntent(Context context, ArrayList<String> path, String from, boolean save,
                                      boolean useTransition) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putStringArrayListExtra("pathlist", path);
        intent.putExtra("from", from);
        intent.putExtra("save", save);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    /**
     * Leaves imagePath null, so decoding relies on the byte array passed as the task's second
     * parameter.
     */
    public static Intent createIntent(Context context, byte[] data, String from, boolean save, boolean useTransition) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("image_data", data);
        intent.putExtra("from", from);
        intent.putExtra("save", save);
        intent.putExtra("transition", useTransition);
        return intent;
    }

    /**
     * Root view that onBackPressed hides before the exit transition and that the zoom-in animation
     * reveals.
     */
    private View contentView;
    private boolean useTransition = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_common_activity_photoshow, true);
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
            return;
        }
        imagePath = intent.getStringExtra("path");
        pathList = intent.getStringArrayListExtra("pathlist");
        saveEnabled = intent.getBooleanExtra("save", false);
        imageData = intent.getByteArrayExtra("image_data");
        useTransition = intent.getBooleanExtra("transition", false);

        fromSource = intent.getStringExtra("from");
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "";
        }

        // Finishes when there is nothing to show; an empty but non-null path string still passes
        // this check.
        if (this.imagePath == null && (pathList == null || pathList.size() <= 0) && imageData == null) {
            this.finish();
            return;
        }

        // Decides which loader runs in loadImage, so it must be set before that call.
        isRemoteImage = PictureLoader.isHttpUrl(this.imagePath);

        if (TextUtils.isEmpty(this.imagePath) && pathList != null) {
            this.imagePath = pathList.get(0);
        }

        // 统计看大图
        StatisticsBase.onNlogStatEvent("IM_VIEW_IMAGE",
                "type", "0", "from", fromSource, "imagePath", this.imagePath);

        // Views must exist first, because both loaders reach photoView and loadingLayout through
        // the activity.
        initViews();
        loadImage();

        // Built after initViews so photoView can be the target; onBackPressed and finish check
        // transitionHelper for null.
        if (useTransition) {
            transitionHelper = ViewTransitionBuilder.forIntent(this.getIntent())
                    .setTarget(photoView)
                    .build(savedInstanceState);
        }
    }

    private ExitAnimator transitionHelper;

    private void initViews() {
        contentView = findViewById(R.id.layout_picture_main_content);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_picture_loading);

        // With a transition, visibility stays as the layout sets it until the zoom-in animation
        // starts in showDecodedBitmap.
        if (!useTransition) {
            contentView.setVisibility(View.VISIBLE);
        }

        photoView = (TouchImageView) findViewById(R.id.imgview_picture_main);
        saveButton = (ImageView) findViewById(R.id.imgbtn_picture_save);
        photoView.setDoubleClickDisable(true);
        photoView.setOnSingleTabListener(this);
        saveButton.setOnClickListener(this);

        // Centering area spans the full screen width and the screen height minus dpToPx(60f),
        // keeping the image clear of the bottom strip.
        RectF region = new RectF();
        region.left = 0;
        region.top = 0;
        region.right = ScreenDensityUtil.getScreenWidth();
        region.bottom = ScreenDensityUtil.getScreenHeight() - ScreenDensityUtil.dpToPx(60f);
        photoView.setCenterRegion(region);

        saveButton.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);
    }

    private void loadImage() {
        // BitmapDecodeTask gets both values and uses imageData when it is non-null, falling back
        // to the path otherwise.
        if (isRemoteImage) {
            new CachedImageLoader(this).execute(imagePath);
        } else {
            new BitmapDecodeTask(this).execute(imagePath, imageData);
        }
    }

    private void savePicture() {
        // Reads the raw extra instead of imagePath, so after a remote download it is still the URL
        // and not the local cache file.
        String url = this.getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToast("图片地址无效，请稍后再试");
            return;
        }

        // Once a download has named a file and that file exists, only a toast is shown. Otherwise
        // a fresh random name is used.
        if (DownloadPhotoUtil.isExistPhoto(savedPhotoName, 1)) {
            ToastUtils.showShortToast("已保存到系统相册");
        } else {
            savedPhotoName = DownloadPhotoUtil.getRandomPhotoName();
            // Disabled for the length of the download; each of the three listener callbacks
            // re-enables it.
            saveButton.setEnabled(false);
            DownloadPhotoUtil.downloadPhoto(this, url, savedPhotoName, 1,
                    new DownloadPhotoUtil.OnDownloadStatusListener() {
                        @Override
                        public void onDownloadInitError() {
                            saveButton.setEnabled(true);
                        }

                        @Override
                        public void onDownloadError() {
                            saveButton.setEnabled(true);
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            saveButton.setEnabled(true);
                        }
                    }
            );
        }
    }

    private void showHideLoading(boolean show) {
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_picture_save) {

            StatisticsBase.onNlogStatEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED",
                    "type", "0",
                    "from", fromSource);

            savePicture();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the content first so that only the transition animates back to the caller.
        if (useTransition && transitionHelper != null) {
            contentView.setVisibility(View.INVISIBLE);
            transitionHelper.finishWithAnimation(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One controller is reused for every dialog; the cancel option dismisses it.
     */
    ListPopupController optionDialog = new ListPopupController();

    private void showSaveOptions() {
        ArrayList<String> options = new ArrayList<String>();
        options.add("保存");
        options.add("取消");
        optionDialog.showListDialog(this, options, new ListPopupController.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {

                // Positions match the list order above: 0 is save, anything else cancels.
                if (position == 0) { // 保存
                    StatisticsBase.onNlogStatEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED",
                            "type", "1");
                    savePicture();
                } else { // 取消
                    optionDialog.dismissDialog();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The zoom-out override applies only when no exit transition helper drives the close
        // animation.
        if (!useTransition || transitionHelper == null) {
            overridePendingTransition(0, R.anim.live_common_activity_zoom_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling here is why showDecodedBitmap checks isRecycled before displaying a bitmap
        // from a task that finishes late.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (imageData != null) {
            imageData = null;
        }
    }

    @Override
    public void onSingleTab(MotionEvent event) {
        int action = event.getAction();
        // A DOWN event leaves the screen and an UP event opens the save or cancel dialog.
        if (action == MotionEvent.ACTION_DOWN) {
            onBackPressed();
        } else if (action == MotionEvent.ACTION_UP) {
            showSaveOptions();
        }
    }

    /**
     * Checks the image cache in the background, then decodes the cached file or downloads the
     * image on the main thread.
     */
    public static class CachedImageLoader extends AsyncTask<String, Void, String> {
        private WeakReference<PhotoShowActivity> activityRef;

        public CachedImageLoader(PhotoShowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public String findCachedFile(String... phtotoPath) {
            // Only the first argument is used; the second value is a fixed name handed to
            // Net.getImageCacheFile.
            File cacheFile = Net.getImageCacheFile(phtotoPath[0], "cache_big_picture_path.jpg");
            if (cacheFile != null && cacheFile.exists()) {
                return cacheFile.getAbsolutePath();
            }

            return null;
        }

        @Override
        public String doInBackground(String... phtotoPath) {
            return findCachedFile(phtotoPath);
        }

        @Override
        public void onPostExecute(String path) {
            // Only a weak reference is held, so nothing runs if the activity has already been
            // collected.
            PhotoShowActivity activity = activityRef.get();
            if (activity == null) return;

            if (path != null) {
                new BitmapDecodeTask(activity).execute(path);
            } else {
                // 本地无缓存，下载原图
                activity.showHideLoading(true);
                // Downloads from activity.imagePath, which is still the remote URL at this point.
                // On success imagePath is replaced by the local file path before decoding.
                Net.download(activity, activity.imagePath, new Net.SuccessListener<java.io.File>() {
                    @Override
                    public void onResponse(File response) {
                        activity.showHideLoading(false);
                        activity.imagePath = response.getAbsolutePath();
                        new BitmapDecodeTask(activity).execute(activity.imagePath);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        activity.showHideLoading(false);
                        ToastUtils.showShortToast("下载原图失败，请检查网络");
                    }
                });
            }
        }
    }

    /**
     * Parameters are a String path at index 0 and an optional byte[] at index 1. The result is
     * stored in activity.bitmap rather than returned.
     */
    public static class BitmapDecodeTask extends AsyncTask<Object, Void, Void> {
        private WeakReference<PhotoShowActivity> activityRef;

        public BitmapDecodeTask(PhotoShowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public Void decodeInBackground(Object... params) {
            PhotoShowActivity activity = activityRef.get();
            if (activity == null) return null;

            // A non-null byte array takes priority over the path. BitmapFactory returns null for
            // data it cannot decode, which leaves bitmap null, and showDecodedBitmap then does
            // nothing.
            if (params.length > 1) {
                byte[] imageData = (byte[]) params[1];
                if (imageData != null) {
                    try {
                        activity.bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        return null;
                    } catch (Throwable e) {
                        activity.bitmap = BitmapUtil.getThumbnailBitmapFromData(
                                imageData, ScreenDensityUtil.getScreenWidth(), Integer.MAX_VALUE);
                        return null;
                    }
                }
            }

            // Reached with no bytes or null bytes. A null path makes new File throw
            // NullPointerException, which is caught and logged below.
            String path = (String) params[0];
            try {
                // Pixel budget is 1.5 times the screen's pixel count. For example, 1080×1920 =
                // 2,073,600, times 1.5 gives 3,110,400 as a long.
                int screenSize = activity.getWindowManager().getDefaultDisplay().getWidth()
                        * activity.getWindowManager().getDefaultDisplay().getHeight();
                activity.bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), (long) (screenSize * 1.5));

                return null;
            } catch (Throwable err) {
                Logger.error(err.getMessage(), err);
            }

            return null;
        }

        @Override
        public Void doInBackground(Object... params) {
            return decodeInBackground(params);
        }

        /**
         * Runs on the main thread through onPostExecute. It returns early if the activity is gone
         * or the bitmap is missing or recycled.
         */
        public void showDecodedBitmap(Void res) {
            super.onPostExecute(res);
            final PhotoShowActivity activity = activityRef.get();
            if (activity == null || activity.bitmap == null || activity.bitmap.isRecycled()) return;

            try {
                // With a transition, the zoom-in animation's start makes contentView visible.
                // Without one, initViews has already shown it.
                if (activity.useTransition) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.live_common_activity_zoom_in);

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            activity.contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    activity.contentView.startAnimation(anim);
                }

                // Runs in both cases, so the bitmap is set even when the animation fails to load
                // and only logging happens.
                activity.photoView.showBitmapFitCenter(activity.bitmap);
            } catch (Throwable err) {
                Logger.error(err.getMessage(), err);
            }

        }

        @Override
        public void onPostExecute(Void res) {
            showDecodedBitmap(res);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
