/*
 * Takes screenshots of a view and shows a shrinking thumbnail of the result. capture picks one of
 * three sources: a request to the page's web view, a frame from the full-screen video player, or
 * drawing the view tree into a bitmap. captureFullScreen and dealResult instead mirror the whole
 * screen through MediaProjection and grab one frame. Bitmaps are written to a time-named file in
 * the cache capture directory on a worker thread; the main handler then hands them to LiveHelper
 * and runs doAnimation. isCapturing is set when a capture starts and cleared on failure, when the
 * animation ends, on release, or by a 3-second timer.
 */
package com.dradenor.yike.mvp.plugin.ppt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureUtil {
    /**
     * Delay in ms after which resetStatusRunnable clears the busy flag when a web capture or a
     * permission request gets no result.
     */
    private static final long FE_RESET_INTERVALS = 3000;
    /**
     * Global switch for the web-page path in doCapture; while false that path is skipped even when
     * allowWeb is true.
     */
    public static boolean useWeb = false;
    /**
     * When PatchProxy reports this redirect as supported, every method that starts with a
     * PatchProxy check returns at once with the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger log = new TaggedLogger("CaptureUtil",true);
    /**
     * Busy flag read through isCapturing(). Each capture entry point sets it, and it is cleared on
     * the failure paths, at the end of doAnimation, on release or by resetStatusRunnable.
     */
    private boolean isCapturing = false;
    /**
     * Posted with FE_RESET_INTERVALS so that a capture whose result never arrives does not leave
     * the flag set; decode and doAnimation remove it again.
     */
    private Runnable resetStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75368, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isCapturing = false;
        }
    };
    /**
     * Mirror display created in dealResult; stopScreenCapture releases it and sets it to null.
     */
    private VirtualDisplay mVirtualDisplay;
    /**
     * View that receives the thumbnail overlay; set by doCapture and captureFullScreen and read
     * again when a save finishes on the main thread.
     */
    private ViewGroup mParent;
    private MediaProjectionManager mMediaProjectionManager;
    public static final int REQUEST_MEDIA_PROJECTION = 4105;

    /**
     * Cache subdirectory holding captured images; getFile creates it on demand.
     */
    public static String captureDir = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE),"capture").getAbsolutePath();


    /**
     * Inflated thumbnail overlay; doAnimation detaches the previous one before inflating a new
     * one, so only one is attached at a time.
     */
    private View mRoot;
    private RoundCornerImageView mMCapture;
    /**
     * Main-thread handler for timers and UI work; release sets it to null, after which doAnimation
     * and the save callback skip their UI steps.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private void doCapture(ViewGroup view,boolean allowWeb){
        if (PatchProxy.proxy(new Object[]{view, new Byte(allowWeb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 75351, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isCapturing = true;
        mParent = view;

        // The first WebView found must be a CacheHybridWebView, or this cast throws.
        CacheHybridWebView webView = (CacheHybridWebView) getWebView(view);
        // Web path: needs a WebView in the tree, allowWeb, useWeb and no visible video player. It
        // only sends the screenshot action to the page and arms the timeout; no image is made
        // here, and decode cancels the timeout when base64 data comes in.
        if(webView != null && allowWeb && !FeVideoPlayer.getInstance().isShowing() && useWeb){
            webView.callNativeCallback("{\"action_type\":\"cocosScreenShot\",\"data\":\"\"}");
            if (mHandler != null) {
                mHandler.postDelayed(resetStatusRunnable, FE_RESET_INTERVALS);
            }
            return;
        }

        // Video path: the player writes its current frame to the file and reports back; code 0
        // means success, and any other code only clears the busy flag.
        if (FeVideoPlayer.getInstance().isShowing() && FeVideoPlayer.getInstance().getStatus() == PlayStatus.PLAYING ) {
            File file = getFile();
            FeVideoPlayer.getInstance().capture(file.getAbsolutePath(), new ICaptureCallBack() {
                @Override
                public void onCaptureComplete(int code, String path) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), path}, this, changeQuickRedirect, false, 75369, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(code == 0){
                        File file = new File(path);
                        // Decoding can yield null; LiveHelper is then skipped, but the thumbnail
                        // still loads from the file.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            if(view.getContext() instanceof Activity) {
                                LiveHelper.handleCaptureBitmap((Activity) view.getContext(), bitmap, true);
                            }
                        }
                        doAnimation(mParent,file);
                    } else {
                        isCapturing = false;
                    }
                }
            });
        } else {
            // Fallback: draws the view tree into a bitmap of the view's size; a view with zero
            // width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            saveBitmapToGallery(bitmap);
        }
    }


    /**
     * Created lazily in getBackgroundHandler and quit in release.
     */
    Handler backgroundHandler;
    /**
     * Creates one HandlerThread on the first call and reuses it afterwards; the ImageReader
     * listener runs on it, so frame copying stays off the main thread.
     */
    private Handler getBackgroundHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75361, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (backgroundHandler == null) {
            HandlerThread backgroundThread = new HandlerThread("catwindow", 10/*Process.THREAD_PRIORITY_BACKGROUND*/);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }

    @NonNull
    private File getFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75355, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(captureDir);
        if(!file.exists()){
            file.mkdir();
        }
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        file = new File(file, format + ".png");
        return file;
    }

    /**
     * Depth-first search in child order. It returns the first WebView met, descending into each
     * non-empty child group before moving to the next sibling, or null when there is none.
     */
    private WebView getWebView(ViewGroup view ){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75352, new Class[]{ViewGroup.class}, WebView.class);
        if (result.isSupported) {
            return (WebView) result.result;
        }
        for(int i = 0 ,count = view.getChildCount() ; i < count ; i ++ ){
            View v = view.getChildAt(i);
            if(v instanceof WebView){
                return (WebView) v;
            }

            if(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0){
                WebView webView = getWebView((ViewGroup) v);
                if(webView != null){
                    return webView;
                }
            }
        }
        return null;
    }

    /**
     * Writes the bitmap on a new thread, then posts back to the main handler to pass the bitmap to
     * LiveHelper and animate the thumbnail. If the file could not be written, or the handler is
     * gone after release, it shows a failure toast and clears the busy flag instead.
     */
    private void saveBitmapToGallery(Bitmap bitmap ){
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75353, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(){
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75370, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final File file = saveToFile(bitmap);
                if (mHandler != null && file != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75371, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // mParent may be null or hold a non-activity context; the LiveHelper
                            // step is then skipped.
                            if (mParent != null && mParent.getContext() instanceof Activity) {
                                LiveHelper.handleCaptureBitmap((Activity) mParent.getContext(), bitmap, true);
                            }
                            doAnimation(mParent,file);
                        }
                    });
                } else {
                    ToastUtils.showShortToast("截图失败");
                    isCapturing = false;
                }
            }
        }.start();
    }

    @NonNull
    private File saveToFile(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75354, new Class[]{Bitmap.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        boolean res= false;
        File file = getFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            res= bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if(res == false)
            file= null;
        return file;
    }

    /**
     * Entry point for view captures. It does not itself refuse a second call while one is running;
     * isCapturing is available for that check.
     */
    public void capture(ViewGroup view,boolean allowWeb){
        if (PatchProxy.proxy(new Object[]{view, new Byte(allowWeb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 75350, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
       doCapture(view,allowWeb);
    }

    /**
     * Asks the user for screen-capture permission; the activity result has to be passed to
     * dealResult, which does the grab. Any earlier mirror display is released first, and a null
     * parent stops here before the request is sent.
     */
    public void captureFullScreen(ViewGroup parent, Activity act) {
        if (PatchProxy.proxy(new Object[]{parent, act}, this, changeQuickRedirect, false, 75359, new Class[]{ViewGroup.class, Activity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        stopScreenCapture();
        mParent = parent;
        if (parent == null) {
            log.error("", "截图失败: 父布局为空");
            return;
        }
        mMediaProjectionManager = (MediaProjectionManager) act.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        act.startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
        // Armed here so that the flag clears after 3 s if the result never reaches dealResult.
        isCapturing = true;
        if (mHandler != null) {
            mHandler.postDelayed(resetStatusRunnable, FE_RESET_INTERVALS);
        }
    }

    /**
     * Receives the mirrored frames; created for each grant in dealResult and closed after the
     * first frame.
     */
    private ImageReader mImageReader;
    /**
     * Ignores other request codes, and results that arrive without a prior captureFullScreen.
     * After a 300 ms delay it turns the result into a MediaProjection; a null projection means
     * permission was refused.
     */
    public void dealResult(final int requestCode, final int resultCode, final Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect,
                false, 75360, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if(mMediaProjectionManager == null) {
                return;
            }
            isCapturing = true;
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                false, 75374, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        final MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                        if (mediaProjection != null) {
                            final int width = ScreenDensityUtil.getScreenWidth() ;
                            final int height = ScreenDensityUtil.getScreenHeight() ;

                            // Buffer sized to the screen in RGBA_8888, holding at most 2 images;
                            // the virtual display mirrors the screen onto its surface.
                            mImageReader=ImageReader.newInstance(width,height,PixelFormat.RGBA_8888,2);
                            mVirtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, getMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
                                    , mImageReader
                                    .getSurface(),null,null);

                            // The listener runs on the background thread and handles only the
                            // first frame. Its finally block closes the image and reader and
                            // releases the display and projection, so each grant yields one
                            // screenshot.
                            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                                @Override
                                public void onImageAvailable(ImageReader reader) {
                                    if(PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect,
                                            false, 75375, new Class[]{ImageReader.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Image image=null;
                                    try {
                                        image = mImageReader.acquireLatestImage();
                                        if (image != null)
                                        {
                                            int width = image.getWidth();
                                            int height = image.getHeight();
                                            final Image.Plane[] planes = image.getPlanes();
                                            final ByteBuffer buffer = planes[0].getBuffer();
                                            int pixelStride = planes[0].getPixelStride();
                                            int rowStride = planes[0].getRowStride();
                                            // Rows can be longer than width × pixelStride. For
                                            // example, width 1080, pixelStride 4 and rowStride
                                            // 4352 give rowPadding 32, so the bitmap is made 1080
                                            // + 32/4 = 1088 wide to take the buffer as is, then
                                            // cropped back to 1080.
                                            int rowPadding = rowStride - pixelStride * width;
                                            Bitmap bitmap=Bitmap.createBitmap(width+rowPadding/pixelStride,height,Bitmap.Config.ARGB_8888);
                                            bitmap.copyPixelsFromBuffer(buffer);
                                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                                            saveBitmapToGallery(bitmap);
                                        }
                                    } catch (Exception e) {
                                        isCapturing = false;
                                        e.printStackTrace();
                                    } finally {
                                        {
                                            if (image != null) {
                                                image.close();
                                            }
                                            if (mImageReader != null) {
                                                mImageReader.close();
                                            }
                                            if (mVirtualDisplay != null) {
                                                mVirtualDisplay.release();
                                            }
                                            mImageReader.setOnImageAvailableListener(null, null);
                                            mediaProjection.stop();
                                        }
                                    }
                                }
                            }, getBackgroundHandler());

                        } else {
                            isCapturing = false;
                            log.error("", "未给录屏权限, 失败");
                        }
                    }
                },300);
            }
        }
    }

    /**
     * Takes a base64 image, cancels the pending web timeout and saves the decoded bitmap like
     * other captures. A null input returns without touching the flag; undecodable data or any
     * exception clears the busy flag.
     */
    public void decode(String base64) {
        if (PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 75358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(base64 == null) return;
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(resetStatusRunnable);
            }
            isCapturing = true;
            byte[] b = Base64.decode(base64, Base64.DEFAULT);

            for(int i = 0; i < b.length; ++i) {
                if(b[i]<0) {
                    //调整异常数据
                    b[i]+=256;
                }
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
            if (bmp == null) {
                isCapturing = false;
                return;
            }
            saveBitmapToGallery(bmp);
        } catch (Exception e) {
            isCapturing = false;
        }
    }

    /**
     * Releases only the mirror display; the handlers and the overlay stay for later captures.
     */
    public void onPause(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopScreenCapture();
    }

    /**
     * Final teardown: releases the display, drops all pending main-thread work, removes the
     * overlay, and quits the background thread after its queued messages. With mHandler null,
     * later captures cannot show a thumbnail.
     */
    public void release(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopScreenCapture();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mRoot != null){
            mRoot.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if(parent != null)
                parent.removeView(mRoot);
        }
        mHandler = null;
        isCapturing = false;
        if (backgroundHandler != null) {
            backgroundHandler.getLooper().quitSafely();
            backgroundHandler = null;
        }
    }

    /**
     * Repeated calls do nothing once the display is null.
     */
    private void stopScreenCapture() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
    }


    /**
     * Reads the default display's metrics through the application context; dealResult uses its
     * densityDpi for the virtual display.
     */
    public DisplayMetrics getMetrics(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75362, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)AppContext2.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public boolean isCapturing() {
        return isCapturing;
    }

    /**
     * Shows the captured file as an overlay on pptView. The overlay scales from full size to 80%
     * about its centre over 500 ms and holds there. A 500 ms fade-out starts at 1000 ms, and the
     * overlay is removed at 1500 ms, which clears the busy flag.
     */
    public void doAnimation(final ViewGroup pptView, final File file) {
        if (PatchProxy.proxy(new Object[]{pptView, file}, this, changeQuickRedirect, false, 75357, new Class[]{ViewGroup.class, File.class}, Void.TYPE).isSupported) {
            return;
        }

        Animation ani = new ScaleAnimation(1,0.8f,1,0.8f, ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        ani.setDuration(500);
        ani.setFillEnabled(true);
        ani.setFillBefore(false);
        ani.setFillAfter(true);
        ani.setRepeatCount(0);

        if(mRoot != null && mRoot.getParent() != null){
            ((ViewGroup)mRoot.getParent()).removeView(mRoot);
        }
        // Clearing every pending callback also cancels the reset timer and any earlier overlay's
        // fade and removal, so the new overlay's two timers are the only ones left.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        // After release there is no handler to time the overlay, so only the flag is cleared.
        if(mHandler == null){
            isCapturing = false;
            return;
        }

        mRoot = View.inflate(AppContext2.getApplication(), R.layout.live_capture_animation,null);
        mMCapture = (RoundCornerImageView) mRoot.findViewById(R.id.live_capture_image);
        mMCapture.setRadiusDp(5);
        mRoot.setVisibility(View.VISIBLE);
        mMCapture.setImageURI(Uri.fromFile(file));
        pptView.addView(mRoot,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        mRoot.startAnimation(ani);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75372, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Animation alpha = new AlphaAnimation(1,0);
                alpha.setDuration(500);
                alpha.setFillEnabled(true);
                alpha.setFillAfter(true);
                mRoot.startAnimation(alpha);
            }
        },1000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75373, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mRoot.setVisibility(View.GONE);
                pptView.removeView(mRoot);
                isCapturing = false;
            }
        },1500);


    }

}
