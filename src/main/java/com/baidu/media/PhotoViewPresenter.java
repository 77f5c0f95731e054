/*
 * Shows one image of ImagesViewActivity in a TouchImageView and handles taps on it. loadImage
 * picks a path: when isLocalFile is set, CacheLookupTask looks for a cached copy on a worker
 * thread, then either decodes it or downloads the URL through Net and decodes the result;
 * otherwise BitmapDecodeTask decodes imageUrl directly as a file path. The decode writes into the
 * presenter's bitmap field, and its main-thread step shows that bitmap or a default drawable. Both
 * tasks hold the presenter weakly, and release clears the bitmap, view and activity, which later
 * task steps check before UI work.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.photo.ImagesViewActivity;
import com.baidu.homework.livecommon.widget.TouchImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Construction runs initView but not loadImage, which the owner calls separately.
 */
public class PhotoViewPresenter implements TouchImageView.OnSingleTabListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found in initView and set to null by release.
     */
    public TouchImageView imageView;
    /**
     * Set when decoding left no usable bitmap and the default drawable is shown instead.
     */
    public boolean showingPlaceholder;

    private ImagesViewActivity activity;
    /**
     * Written by BitmapDecodeTask on its worker thread and read on the main thread; release
     * recycles it.
     */
    private Bitmap bitmap;

    private String imageUrl = null;
    private boolean isLocalFile = false;
    /**
     * True while a download is in flight; cleared when the download succeeds or fails and after
     * each decode.
     */
    public boolean loading;

    /**
     * Absolute path of the downloaded file, set only when a download succeeds.
     */
    private String localPath;
    /**
     * One popup controller reused for every save menu.
     */
    ListPopupController menuDialog = new ListPopupController();
    private View rootView;

    public PhotoViewPresenter(ImagesViewActivity activity, View rootView, String url) {
        this.rootView = rootView;
        this.activity = activity;
        this.imageUrl = url;
        initView();
    }

    private void initView() {
        // Each method first offers its call to PatchProxy with its own numeric id; when the result
        // isSupported, the patch has handled the call and the body is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14394, new Class[0], Void.TYPE).isSupported) {
            this.imageView = (TouchImageView) this.rootView.findViewById(R.id.photo_view);
            this.imageView.setDoubleClickDisable(true);
            this.imageView.setOnSingleTabListener(this);
            RectF r = new RectF();
            r.left = 0.0f;
            r.top = 0.0f;
            r.right = com.baidu.homework.livecommon.util.ScreenDensityUtil.getScreenWidth();
            // The center region spans the full screen width and stops 60 dp above the bottom; for
            // example, if dpToPx(60) gives 180, a 1920-pixel-tall screen gives a bottom of 1740.
            r.bottom = com.baidu.homework.livecommon.util.ScreenDensityUtil.getScreenHeight() - com.baidu.homework.livecommon.util.ScreenDensityUtil.dpToPx(60.0f);
            this.imageView.setCenterRegion(r);
            // isLocalFile is true when PictureLoader.isHttpUrl accepts imageUrl, and loadImage
            // then takes the cache lookup and download path.
            this.isLocalFile = PictureLoader.isHttpUrl(this.imageUrl);
        }
    }

    /**
     * Call only when the page is finished with: the bitmap is recycled, so it must not still be
     * drawn, and task steps that run later see a null activity and skip their UI calls.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14395, new Class[0], Void.TYPE).isSupported) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            this.imageView = null;
            this.rootView = null;
            this.activity = null;
        }
    }

    /**
     * Returns at once; the image is applied later on the main thread by the tasks' onPostExecute.
     */
    public void loadImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14396, new Class[0], Void.TYPE).isSupported) {
            // The cache lookup task casts its parameters to String[], so they are passed as one
            if (this.isLocalFile) {
                new CacheLookupTask(this).execute(new String[]{this.imageUrl});
            } else {
                // Here imageUrl goes straight to the decoder, which opens it as a file path.
                new BitmapDecodeTask(this).execute(this.imageUrl);
            }
        }
    }

    /**
     * Only single taps arrive here, since initView disables double clicks on the view.
     */
    @Override
    public void onSingleTab(MotionEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14397, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            // These are getAction codes. ACTION_DOWN leaves the viewer through back
            // handling, ACTION_UP opens the save menu, and other codes are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // activity is null after release, so a tap then does nothing.
                    if (this.activity != null) {
                        this.activity.onBackPressed();
                        return;
                    }
                    return;
                case MotionEvent.ACTION_UP:
                    showSaveMenu();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The list holds save then cancel, so index 0 is save and any other index just dismisses.
     */
    private void showSaveMenu() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14398, new Class[0], Void.TYPE).isSupported) {
            ArrayList<String> list = new ArrayList<>();
            list.add("保存");
            list.add("取消");
            this.menuDialog.showListDialog(this.activity, list, new ListPopupController.ItemSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(int index) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Save logs a click event, then hands the saving to the activity.
                        if (index == 0) {
                            StatisticsBase.onNlogStatEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED", "type", "1");
                            PhotoViewPresenter.this.activity.savePicture();
                            return;
                        }
                        PhotoViewPresenter.this.menuDialog.dismissDialog();
                    }
                }
            });
        }
    }

    /**
     * Background step finds a cached file for the URL; main-thread step decodes it or downloads
     * the image. The presenter is held weakly so a pending task does not keep it alive.
     */
    public static class CacheLookupTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<PhotoViewPresenter> controllerRef;

        public CacheLookupTask(PhotoViewPresenter controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        /**
         * Returns the absolute path of the cached file for args[0], or null when none exists on
         * disk. The empty string is returned only when the presenter is gone, and onCacheResult
         * then finds it gone as well and does nothing.
         */
        public String findCachedFile(String... args) {
            File file = null;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 14400, new Class[]{String[].class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String imageUrl = args[0];
            if (this.controllerRef.get() == null) {
                return "";
            }
            // The cache file is named by the URL's MD5 plus ".jpg", and it is used only if
            // non-null and present on disk.
            File tmp = Net.getImageCacheFile(imageUrl, TextUtil.md5(imageUrl) + ".jpg");
            if (tmp != null && tmp.exists()) {
                file = tmp;
            }
            if (file != null) {
                return file.getAbsolutePath();
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14403, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Runs on the worker thread; the cast matches the String[] that loadImage passes to
            // execute.
            return findCachedFile((String[]) params);
        }

        /**
         * On the main thread: a cached path goes straight to decoding. A null path sets loading
         * and, if the activity is alive and not finishing, shows the spinner and downloads
         * imageUrl; success stores localPath and decodes, while failure logs, hides the spinner
         * and shows a toast.
         */
        public void onCacheResult(String path) {
            if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 14401, new Class[]{String.class}, Void.TYPE).isSupported) {
                final PhotoViewPresenter presenter = this.controllerRef.get();
                if (presenter != null) {
                    if (path != null) {
                        new BitmapDecodeTask(presenter).execute(path);
                        return;
                    }
                    presenter.loading = true;
                    if (presenter.activity != null && !presenter.activity.isFinishing()) {
                        presenter.activity.showHideLoading(true);
                        Net.download(presenter.activity, presenter.imageUrl, new Net.SuccessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.baidu.homework.common.net.Net.SuccessListener
                            public void onResponse(Object response) {
                                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14405, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    // Net delivers the result as Object; it is cast to File and
                                    // sent to the typed overload.
                                    onResponse((File) response);
                                }
                            }

                            public void onResponse(File result) {
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14404, new Class[]{File.class}, Void.TYPE).isSupported) {
                                    presenter.loading = false;
                                    if (presenter.activity != null) {
                                        presenter.activity.showHideLoading(false);
                                    }
                                    // The downloaded file is decoded the same way as a cache hit.
                                    presenter.localPath = result.getAbsolutePath();
                                    new BitmapDecodeTask(presenter).execute(presenter.localPath);
                                }
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.baidu.homework.common.net.Net.ErrorListener
                            public void onErrorResponse(NetError error) {
                                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14406, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    Logger11.log("aaaaa.LoadAsyncTask.onErrorResponse e = [" + error + "]" + presenter.imageUrl);
                                    Logger11.logError(error.getMessage(), error);
                                    presenter.loading = false;
                                    if (presenter.activity != null) {
                                        presenter.activity.showHideLoading(false);
                                    }
                                    // On failure nothing is decoded, so this path shows neither
                                    // the image nor the placeholder.
                                    ToastUtils.showShortToast("下载原图失败，请检查网络");
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14402, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // Receives doInBackground's result, which is null or a path string.
                onCacheResult((String) obj);
            }
        }
    }

    /**
     * Decodes a file into the presenter's bitmap on the worker thread, then shows it or a default
     * drawable on the main thread. The bitmap passes through the presenter field, not through the
     * task result, which is always null.
     */
    public static class BitmapDecodeTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<PhotoViewPresenter> controllerRef;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14407, new Class[0], Void.TYPE).isSupported) {
                super.onPreExecute();
            }
        }

        public BitmapDecodeTask(PhotoViewPresenter controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        /**
         * getThumbnailBitmapFromFile receives 1.5 times the display pixel count; for example,
         * 1080x1920 gives 2,073,600 pixels and a value of 3,110,400. Any Throwable is logged and
         * the bitmap field keeps its earlier value.
         */
        public Void decodeBitmap(Object... object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 14408, new Class[]{Object[].class}, Void.class);
            if (proxy.isSupported) {
                return (Void) proxy.result;
            }
            PhotoViewPresenter controller = this.controllerRef.get();
            if (controller == null) {
                return null;
            }
            // object[0] is the path string given to execute.
            String filePath = (String) object[0];
            try {
                int pixelCount = controller.activity.getWindowManager().getDefaultDisplay().getWidth() * controller.activity.getWindowManager().getDefaultDisplay().getHeight();
                controller.bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(filePath), (long) (pixelCount * 1.5));
            } catch (Throwable e) {
                Logger11.logError(e.getMessage(), e);
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14411, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return decodeBitmap(params);
        }

        /**
         * Clears loading; then, only while the activity is alive and not finishing, hides the
         * spinner, plays the enter animation and shows the bitmap fit-center.
         */
        public void applyBitmap(Void bitmap) {
            if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 14409, new Class[]{Void.class}, Void.TYPE).isSupported) {
                super.onPostExecute(bitmap);
                PhotoViewPresenter controller = this.controllerRef.get();
                if (controller != null) {
                    controller.loading = false;
                    if (controller.activity != null && !controller.activity.isFinishing()) {
                        controller.activity.showHideLoading(false);
                        controller.activity.playEnterAnimation();
                        // When decoding left no bitmap or a recycled one, the default drawable is
                        // loaded, flagged as a placeholder and shown center-inside instead.
                        if (controller.bitmap == null || controller.bitmap.isRecycled()) {
                            controller.showingPlaceholder = true;
                            controller.bitmap = BitmapUtil.getBitmapFromRes(controller.activity, R.drawable.photo_viewer_default);
                            controller.imageView.setImageBitmap(controller.bitmap);
                            controller.imageView.showBitmapCenterInside(controller.bitmap);
                            return;
                        }
                        try {
                            // Display errors are logged instead of ending the viewer.
                            controller.imageView.showBitmapFitCenter(controller.bitmap);
                        } catch (Throwable e) {
                            Logger11.logError(e.getMessage(), e);
                        }
                    }
                }
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14410, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // obj is always null here; applyBitmap only passes it on to the superclass.
                applyBitmap((Void) obj);
            }
        }
    }
}
