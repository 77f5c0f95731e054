/*
 * Runs a full-screen landscape camera that photographs a page, optionally crops it to the
 * on-screen viewfinder frame, shows a thumbnail and uploads the image for text identification. A
 * photo can come from the shutter button, a volume key or a gallery pick. CameraPreview does the
 * capture and calls back through onShutter, onPictureTaken,
 * onCameraOpenComplete/onCameraOpenFailed and the focus methods. Both onPictureTaken and
 * onActivityResult write the single per-source capture file, then hand it to handleCapturedFile,
 * which freezes the preview, starts the loading animation and posts the file via load. Most
 * methods first call PatchProxy.proxy and return early, with its result where they have one, when
 * it reports isSupported.
 */
package com.baidu.homework.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.CameraSettings;
import com.baidu.media.CameraCallback;
import com.baidu.media.ContentType;
import com.baidu.media.ToastUtil4;
import com.baidu.media.GuideDataManager;
import com.baidu.media.ImageOrientationUtils;
import com.baidu.media.ToastUtils2;
import com.baidu.media.FileDayCheck;
import com.baidu.media.CameraStatusCallback;
import com.baidu.media.ActiveGuideManager;
import com.baidu.media.RegisterPageLauncher;
import com.baidu.homework.common.photo.core.PhotoActionUtils;
import com.baidu.media.GuideVideoPlayer;
import com.baidu.media.HallLog;
import com.baidu.media.FocusCallback;
import com.baidu.media.EventCodes;
import com.baidu.homework.action.OCRReadResultAction;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.bean.OCRGuideInfo;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.utils.BookBagPreference;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OCRCameraLandActivity extends ZybBaseActivity implements FocusCallback, CameraCallback, CameraStatusCallback {
    /**
     * Intent extra key for the crop flag; onCreate reads it with a default of true, so an intent
     * built without createIntent still crops.
     */
    private static final String CROP_IMG = "CROP_IMG";
    /**
     * Bundle key under which actionState survives recreation; written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION";
    /**
     * Redirect handle passed to every PatchProxy.proxy call made by this class's own methods; each
     * anonymous inner class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key under which the recognised ScanInfo goes into the result intent. The caller reads
     * the result with this key.
     */
    public static String firstHintView = "scan_result";
    /**
     * JPEG quality (0-100) used when onPictureTaken rewrites the capture file with the cropped
     * region.
     */
    int jpegQuality = 90;
    private final int cropRetryCount = 8;
    private String tag = OCRCameraLandActivity.class.getSimpleName();
    /**
     * When this equals 1, isSystemCamera is true, and onResume/onPause skip all preview and
     * orientation-listener handling. It is restored from saved state so that choice survives
     * recreation.
     */
    private int actionState = 0;
    /**
     * From the CROP_IMG extra; when false, onPictureTaken skips region decoding and uploads the
     * full photo.
     */
    private boolean cropImage = true;
    CameraPreview cameraPreview = null;
    private ImageView shutterButton;
    private ImageView registerButton;
    private OCRViewfinderView viewfinderView;
    /**
     * Built in onCreate, enabled in onResume and disabled in onPause, so sensor updates only reach
     * the preview while the screen is in front.
     */
    private OrientationEventListener orientationListener = null;
    private ImageView previewImage;
    /**
     * First holds the thumbnail decoded by loadThumbnail, then, on the crop path, the decoded crop
     * region that is written back to the capture file.
     */
    private Bitmap cachedBitmap;
    private LottieAnimationView lottieLoading;
    private DialogUtil dialogUtil;
    private ImageView guideImage;
    /**
     * Selects which capture file name getCapturePhotoFile returns and is passed to CameraPreview,
     * so the camera and gallery paths share one file.
     */
    private ContentType photoSource = ContentType.WEBVIEW;
    /**
     * Mirrors the autoFocus flag of the most recent onFocusStart.
     */
    private boolean focusLocked = false;
    /**
     * Ring volume saved before a volume-key shutter muted the ring stream; -1 means nothing is
     * saved and nothing needs restoring.
     */
    private int savedRingVolume = -1;

    /**
     * Puts the saved ring volume back and clears the slot. The reset to -1 happens even without an
     * AudioManager, so the next volume-key press saves a fresh value. onPause calls this before
     * any other check, so leaving the screen always undoes the mute.
     */
    private void restoreRingVolume() {
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        if (this.savedRingVolume >= 0 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedRingVolume, 0);
        }
        this.savedRingVolume = -1;
    }

    /**
     * Builds the launch intent. The boolean is boxed as a byte (1 or 0) only for the proxy call;
     * the real extra stays a boolean under CROP_IMG.
     */
    public static Intent createIntent(Context context, boolean cropImg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Byte.valueOf(cropImg ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 162, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, OCRCameraLandActivity.class);
        intent.putExtra(CROP_IMG, cropImg);
        return intent;
    }

    /**
     * Rotates the file in place via ImageOrientationUtils, then decodes a thumbnail with size.x *
     * size.y as the size budget; for a 4000x3000 photo that is 12,000,000. Any exception is
     * printed and swallowed, so a failed thumbnail never stops the later crop or upload.
     */
    private void loadThumbnail(String path, Point size) {
        if (PatchProxy.proxy(new Object[]{path, size}, this, changeQuickRedirect, false, 181, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ImageOrientationUtils.rotateImageFile(this, path);
            this.cachedBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), size.x * size.y);
            this.previewImage.setVisibility(View.VISIBLE);
            GlideApp.with(this).load_11(this.cachedBitmap).override_3(Integer.MIN_VALUE).into(this.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getCapturePhotoFile(ContentType photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId}, null, changeQuickRedirect, true, 191, new Class[]{ContentType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // One fixed file per ContentType value, named from its enum name plus "_capture_photo.jpg".
        // Every capture or gallery pick for the same source overwrites it. Camera, gallery import,
        // crop and upload all use this same path.
        File directory = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), photoId.name() + "_capture_photo.jpg");
        // If creation throws, it is tried once more; if that also fails, the File is still
        // returned. handleCapturedFile later rejects a missing or empty file.
        if (!directory.exists()) {
            try {
                directory.createNewFile();
            } catch (IOException e) {
                try {
                    directory.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return directory;
    }

    /**
     * Binds the views and click handlers. onCreate must have created cameraPreview first, because
     * the posted runnable and the close handler dereference it.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shutterButton = (ImageView) findViewById(2131366577);
        this.registerButton = (ImageView) findViewById(2131363534);
        this.viewfinderView = (OCRViewfinderView) findViewById(2131367631);
        this.previewImage = (ImageView) findViewById(2131366579);
        this.lottieLoading = (LottieAnimationView) findViewById(2131365629);
        this.guideImage = (ImageView) findViewById(2131365630);
        // Posted so it runs after layout; before that, cameraPreview's width and height would
        // still be 0 and the viewfinder would size its frame against nothing.
        this.viewfinderView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraLandActivity.this.viewfinderView.setSurfaceViewSize(OCRCameraLandActivity.this.cameraPreview.getWidth(), OCRCameraLandActivity.this.cameraPreview.getHeight());
            }
        });

        // Sample button: records a click stat and reopens the guide dialog through showGuide.
        findViewById(2131366148).setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 210, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent(EventCodes.SAMPLE_CLICK.code);
                OCRCameraLandActivity.this.showGuide();
            }
        });
        // Close button: destroys the preview surface before going back, so the camera is torn down
        // even if the back press does not finish the screen at once.
        findViewById(2131362526).setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 211, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraLandActivity.this.sendStat("CAMERA_CLICK_CANCLE");
                OCRCameraLandActivity.this.cameraPreview.surfaceDestroyed(null);
                OCRCameraLandActivity.this.onBackPressed();
            }
        });
        // Gallery button; request code 101 is the only one onActivityResult handles. A false
        // return means no gallery activity could be started, which is only logged.
        findViewById(2131363756).setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 212, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent(EventCodes.ALBUM_CLICK.code);
                if (!new PhotoActionUtils().startToAlbumActivity(OCRCameraLandActivity.this, 101)) {
                    OCRCameraLandActivity.this.sendStat("CAMERA_NO_GALLERY");
                }
            }
        });
        this.shutterButton.setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 213, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraLandActivity.this.takePicture();
            }
        });
        // Opens the registration page directly, without a scan result.
        this.registerButton.setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 214, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("JUMP_BOOK_REGISTER_FE");
                RegisterPageLauncher.openRegisterPage(OCRCameraLandActivity.this);
            }
        });
        // Shows the guide once on entry, posted so the dialog opens after the first layout pass.
        this.shutterButton.post(() -> {
            OCRCameraLandActivity.this.showGuide();
        });
    }

    private boolean isSystemCamera() {
        return this.actionState == 1;
    }

    /**
     * Shows a non-cancelable dialog that plays the guide video at fileName. Any dialog already
     * showing is dismissed first and the same DialogUtil is reused, so at most one guide dialog is
     * open. Both buttons dismiss it, release the player and show guideImage again.
     */
    private void showActivateDialog(final String fileName) {
        if (PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 170, new Class[]{String.class}, Void.TYPE).isSupported || isFinishing()) {
            return;
        }
        final DialogUtil localDialogUtil = this.dialogUtil;
        if (localDialogUtil != null && localDialogUtil.isShowDialog()) {
            this.dialogUtil.dismissViewDialog();
        }
        if (this.dialogUtil == null) {
            this.dialogUtil = new DialogUtil();
        }
        View view = View.inflate(this, 2131558829, null);
        final GuideVideoPlayer controller = new GuideVideoPlayer();
        controller.init();
        view.findViewById(2131365624).setOnClickListener(clickedView -> {
            if (PatchProxy.proxy(new Object[]{controller, clickedView}, this, changeQuickRedirect, false, 194, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogUtil currentDialog = this.dialogUtil;
            if (currentDialog != null) {
                currentDialog.dismissViewDialog();
            }
            controller.release();
            this.guideImage.setVisibility(View.VISIBLE);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_CLOSE.code);
        });
        TextView btnText = view.findViewById(2131365628);
        TextView btnText2 = view.findViewById(2131365626);
        TextView btnText3 = view.findViewById(2131365625);
        // When no config is available, the three texts keep whatever the inflated layout defines.
        OCRGuideInfo.ActivateGuideConfig guide = GuideDataManager.INSTANCE.getGuideInfo();
        if (guide != null) {
            btnText3.setText(guide.finishBtnText);
            btnText.setText(guide.title);
            btnText2.setText(guide.subTitle);
        }
        btnText3.setOnClickListener(clickedView -> {
            if (PatchProxy.proxy(new Object[]{controller, clickedView}, this, changeQuickRedirect, false, 193, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogUtil currentDialog = this.dialogUtil;
            if (currentDialog != null) {
                currentDialog.dismissViewDialog();
            }
            controller.release();
            this.guideImage.setVisibility(View.VISIBLE);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_FOUND_CLICK.code);
        });
        SurfaceView surfaceView = (SurfaceView) view.findViewById(2131365627);
        // 12 dp corners, converted to pixels for the outline radius.
        setRoundCorners(surfaceView, ScreenUtil.dp2px(12.0f));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override 
            public void surfaceCreated(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 215, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    controller.setSurface(holder.getSurface());
                    controller.setDataSource(fileName);
                    controller.start();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override 
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // The modifier clears the dialog background and removes side margins and padding so the
        // layout spans the full width. Outside touch and back are both disabled, so only the two
        // buttons close it.
        this.dialogUtil.viewDialog(this).view(view).modifier(new BaseDialogModifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void customModify(AlertController controller, View rootView) {
                if (PatchProxy.proxy(new Object[]{controller, rootView}, this, changeQuickRedirect, false, 216, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                rootView.setBackgroundColor(0);
                ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) rootView.findViewById(2131363954).getLayoutParams();
                layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutparams.rightMargin = 0;
                layoutparams.leftMargin = 0;
                rootView.findViewById(2131363952).setPadding(0, 0, 0, 0);
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    /**
     * Clips the view to a rounded rectangle. The outline is as large as the view's visible rect
     * but anchored at 0,0 in local coordinates, and setClipToOutline makes the rounding apply to
     * drawn content, including the video surface.
     */
    private void setRoundCorners(final View view, final float radius) {
        if (PatchProxy.proxy(new Object[]{view, new Float(radius)}, this, changeQuickRedirect, false, 171, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 200, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);
                outline.setRoundRect(new Rect(0, 0, r.right - r.left, r.bottom - r.top), radius);
            }
        });
        view.setClipToOutline(true);
    }

    private void load(File imageFile) {
        if (PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 187, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads the image as a multipart field named "file"; the response arrives through one of
        // the two listeners below.
        Net.post(this, TextIdentify.IdentifyTextRequest.create(), "file", imageFile, new Net.SuccessListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            // Reports success, returns the ScanInfo with RESULT_OK (-1) and keeps the screen open
            // for another shot. For the app ids "zybbook" and "airclass", it also stores the
            // result and opens the registration page. It then resumes the preview paused in
            // handleCapturedFile and hides the loading view and thumbnail.
            public void handleIdentifyResult(TextIdentify result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 205, new Class[]{TextIdentify.class}, Void.TYPE).isSupported || result == null) {
                    return;
                }
                StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_END.code, new String[]{"state", "1"});
                TextIdentify.ScanInfo info = result.info;
                String account = info.account;
                HallLog.info(OCRCameraLandActivity.this.tag, "account " + account);
                Intent intent = new Intent();
                intent.putExtra(OCRCameraLandActivity.firstHintView, result.info);
                OCRCameraLandActivity.this.setResult(-1, intent);
                String id2 = BaseAppManager.getAppId();
                if ("zybbook".equals(id2) || "airclass".equals(id2)) {
                    OCRReadResultAction.setScanResult(result.info);
                    RegisterPageLauncher.openRegisterPage(OCRCameraLandActivity.this);
                }
                CameraPreview cameraPreview = OCRCameraLandActivity.this.cameraPreview;
                if (cameraPreview != null) {
                    cameraPreview.onResume();
                }
                OCRCameraLandActivity.this.resetPreview();
            }

            @Override 
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 206, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleIdentifyResult((TextIdentify) obj);
            }
        }, new Net.ErrorListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 207, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                HallLog.error(OCRCameraLandActivity.this.tag, " ERROR " + error.getErrorCode().getErrorNo());
                OCRCameraLandActivity.this.showError("OCR\u8bc6\u522b\u5931\u8d25" + error.getErrorCode().getErrorNo());
            }
        });
    }

    /**
     * Accepts only an existing, non-empty file; anything else goes to showError. The preview is
     * paused while uploading so the frozen frame matches what was sent. The animation is cancelled
     * and reset to progress 0 so a repeat capture restarts it from the start.
     */
    private void handleCapturedFile(File filepath) {
        if (PatchProxy.proxy(new Object[]{filepath}, this, changeQuickRedirect, false, 186, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filepath != null && filepath.exists() && filepath.length() > 0) {
            CameraPreview cameraPreview = this.cameraPreview;
            if (cameraPreview != null) {
                cameraPreview.onPause();
            }
            this.lottieLoading.setVisibility(View.VISIBLE);
            if (this.lottieLoading.isAnimating()) {
                this.lottieLoading.cancelAnimation();
            }
            this.lottieLoading.setProgress(0.0f);
            this.lottieLoading.playAnimation();
            load(filepath);
            return;
        }
        showError("文件不存在");
    }


    /**
     * Undoes handleCapturedFile: resumes the preview and stops the loader. The error text only
     * goes into the CAMERA_END stat with state -1; the toast shows a fixed inflated layout. The
     * thumbnail stays up for 2000 ms, posted on the shutter button, before it is hidden.
     */
    private void showError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 188, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        View view = this.lottieLoading;
        if (view != null) {
            view.setVisibility(View.GONE);
            this.lottieLoading.cancelAnimation();
            this.lottieLoading.clearAnimation();
        }
        StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_END.code, new String[]{"state", "-1", "error_msg", error});
        View toastView = View.inflate(this, 2131559781, null);
        ToastUtils2.showViewToast(toastView);
        View view2 = this.shutterButton;
        if (view2 != null) {
            view2.postDelayed(new Runnable() { 
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override 
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], Void.TYPE).isSupported && OCRCameraLandActivity.this.previewImage != null) {
                        OCRCameraLandActivity.this.previewImage.setVisibility(View.GONE);
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Success-path cleanup: hides and stops the loading animation and hides the thumbnail at once.
     * Unlike showError, it does not resume the preview itself.
     */
    private void resetPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.lottieLoading;
        if (view != null) {
            view.setVisibility(View.GONE);
            this.lottieLoading.cancelAnimation();
            this.lottieLoading.clearAnimation();
        }
        ImageView imageView = this.previewImage;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Static fallback guide, shown when no guide video file is available. It follows the same
     * dismiss-then-reuse DialogUtil pattern as showActivateDialog, and its button hides
     * guideImage.
     */
    private void showGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], Void.TYPE).isSupported || isFinishing()) {
            return;
        }
        DialogUtil localDialogUtil = this.dialogUtil;
        if (localDialogUtil != null && localDialogUtil.isShowDialog()) {
            this.dialogUtil.dismissViewDialog();
        }
        if (this.dialogUtil == null) {
            this.dialogUtil = new DialogUtil();
        }
        View view = View.inflate(this, 2131558828, null);
        view.findViewById(2131362522).setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 201, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (OCRCameraLandActivity.this.dialogUtil != null) {
                    OCRCameraLandActivity.this.dialogUtil.dismissViewDialog();
                }
                OCRCameraLandActivity.this.guideImage.setVisibility(View.GONE);
                StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_ACTIVATE.code);
            }
        });
        try {
            ImageView guideImage = (ImageView) view.findViewById(2131363811);
            ScreenUtil.getScreenWidth(this);
            ScreenUtil.getScreenHeight(this);
            // The image is sized to half these values in dp, 280 x 393 dp, then converted to
            // pixels; a layout without this view only prints the error.
            int cropW = 560;
            int cropH = 786;
            ViewGroup.LayoutParams params = guideImage.getLayoutParams();

            params.width = ScreenUtil.dp2px(cropW / 2.0f);
            params.height = ScreenUtil.dp2px(cropH / 2.0f);
            guideImage.setLayoutParams(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.dialogUtil.viewDialog(this).view(view).modifier(new BaseDialogModifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void customModify(AlertController controller, View rootView) {
                if (PatchProxy.proxy(new Object[]{controller, rootView}, this, changeQuickRedirect, false, 202, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                rootView.setBackgroundColor(0);
                ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) rootView.findViewById(2131363954).getLayoutParams();
                layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutparams.rightMargin = 0;
                layoutparams.leftMargin = 0;
                rootView.findViewById(2131363952).setPadding(0, 0, 0, 0);
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    /**
     * Sends one device-capability event per install, guarded by a stored boolean that is set only
     * after sending. getMemoryClass is in MB, so 256 becomes 262144 (KB). Flash is 1 when a flash
     * mode is reported, and the picture size is "width-height" or an empty string when unknown.
     */
    private void sendDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BookBagPreference booleanKey = BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED;
        if (PreferenceUtils.getBoolean(booleanKey)) {
            return;
        }
        int memoryClass = ((ActivityManager) getSystemService("activity")).getMemoryClass() * 1024;
        int flat = this.cameraPreview.getCurrentFlashMode() != null ? 1 : 0;
        int hasAutoFocus = this.cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
        int hasManulFocus = this.cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
        Camera.Size pic_szie = this.cameraPreview.getPictureSize();
        String pic_size = "";
        if (pic_szie != null) {
            pic_size = pic_szie.width + "-" + pic_szie.height;
        }
        StatisticsBase.onNlogStatEvent("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(memoryClass), "flash", String.valueOf(flat), "autofocus", String.valueOf(hasAutoFocus), "manulfocus", String.valueOf(hasManulFocus), "picsize", String.valueOf(pic_size)});
        PreferenceUtils.setBoolean(booleanKey, true);
    }

    /**
     * Chooses the video guide when its file exists. Otherwise it asks the manager to fetch it for
     * later and shows the static guide. guideImage is hidden in both cases while a dialog is open.
     */
    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActiveGuideManager manager = ActiveGuideManager.INSTANCE;
        String filePath = manager.getGuideFilePath();
        if (FileDayCheck.Companion.fileExists(filePath)) {
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_SHOWN.code);
            showActivateDialog(filePath);
        } else {
            manager.requestGuide(this);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_CLOSE_CLICK.code);
            showGuideDialog();
        }
        this.guideImage.setVisibility(View.GONE);
    }

    /**
     * Logs a capture start and asks the preview for a picture; the result arrives later through
     * onShutter and onPictureTaken.
     */
    private void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_START.code, new String[]{"state", "1"});
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.takePicture(false);
        }
    }

    /**
     * Decodes only rect from the file through the region decoder. Each OutOfMemoryError doubles
     * options.inSampleSize, which is the caller's object and so stays changed, and counts the
     * retries down. Starting from 1, one failure gives 2, so the region is decoded at half width
     * and height. When the count runs out, a plain Exception is thrown, which onPictureTaken
     * catches, leaving the file uncropped.
     */
    @TargetApi(10)
    Bitmap cropBitmap(Bitmap bitmap, BitmapRegionDecoder decoder, Rect rect, BitmapFactory.Options options, int reTryCount) throws Exception {
        Bitmap decodeRegion;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, decoder, rect, options, new Integer(reTryCount)}, this, changeQuickRedirect, false, 180, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int retryCount = reTryCount;
        while (retryCount > 0) {
            try {
                decodeRegion = decoder.decodeRegion(rect, options);
                return decodeRegion;
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                retryCount--;
                cropBitmap(bitmap, decoder, rect, options, retryCount);
            }
        }
        throw new Exception();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 190, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode != 101) {
            return;
        }
        // A cancelled pick only records a stat. An OK result with no URI finishes the screen.
        if (resultCode != -1) {
            sendStat("CAMERA_GALLERY_CANCEL");
        } else if (data == null || data.getData() == null) {
            finish();
        } else {
            // The picked image is copied into the shared capture file so it follows the same
            // thumbnail and upload path as a camera shot. Copy errors are logged and processing
            // stops there.
            File dstPath = getCapturePhotoFile(this.photoSource);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Any open or copy error prints and returns, leaving the screen open with no
                // upload; the finally block still closes both streams.
                if (!dstPath.exists()) {
                    dstPath.createNewFile();
                }
                inputStream = getContentResolver().openInputStream(data.getData());
                outputStream = new FileOutputStream(dstPath);
                FileUtils.copyStream(inputStream, outputStream);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e2) {
                e2.printStackTrace();
                return;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // A gallery image gets a thumbnail and is uploaded as is; the viewfinder crop applies
            // only to camera shots.
            String filePath = getCapturePhotoFile(this.photoSource).getAbsolutePath();
            loadThumbnail(filePath, BitmapUtil.getBitmapSize(filePath));
            handleCapturedFile(dstPath);
        }
    }

    /**
     * Shutter stays usable only after the camera is open. Device info is sent here because the
     * flash, focus and picture-size queries need an open camera.
     */
    @Override
    public void onCameraOpenComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shutterButton.setEnabled(true);
        this.cameraPreview.getCurrentFlashMode();
        sendDeviceInfo();
        if (!this.cameraPreview.isDeviceSupportAutoFocus()) {
            ToastUtil4.showText("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
        }
    }

    /**
     * Disables the shutter before finishing so a queued tap cannot reach a camera that failed to
     * open. The device info and failure stat are still sent after finish is called.
     */
    @Override
    public void onCameraOpenFailed(String errMsg) {
        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 183, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = this.shutterButton;
        if (view != null) {
            view.setEnabled(false);
        }
        Log.d(this.tag, "onCameraOpenFailed:" + errMsg);
        HallLog.info(this.tag, "onCameraOpenFailed: error=" + errMsg);
        finish();
        sendDeviceInfo();
        StatisticsBase.onNlogStatEvent("CAMERA_OPEN_FAIL", new String[]{"err", errMsg});
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 166, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(config);
        // onCreate sets mode to 1, so this is 2, equal to Configuration.ORIENTATION_LANDSCAPE.
        // Only a change into that orientation is forwarded to the preview and makes it reattach to
        // the camera.
        int fixedOrientation = CameraSettings.mode + 1;
        if (config.orientation == fixedOrientation) {
            onOrientationChanged(config.orientation);
            this.cameraPreview.reAttachWithCamera();
        }
    }

    /**
     * Setup order matters here. The window flags and camera mode are set before the layout is
     * inflated. The preview is built and its callbacks and output path are set before initView,
     * whose handlers use it. The orientation listener is only created here; onResume enables it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 164, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON keeps the
        // display awake while aiming.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState != null) {
            this.actionState = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
        }
        // Intent extras are read after the null-intent check, so a missing intent finishes before
        // any camera setup.
        this.cropImage = intent.getBooleanExtra(CROP_IMG, true);
        CameraSettings.setMode(1);
        setContentView(2131559780);
        this.cameraPreview = new CameraPreview(this, this.photoSource);
        ((FrameLayout) findViewById(2131365809)).addView(this.cameraPreview);
        this.cameraPreview.setFocusCallback(this);
        this.cameraPreview.setPictreTakenCallback(this);
        this.cameraPreview.setCameraStatusCallback(this);
        this.cameraPreview.setPhotoPath(getCapturePhotoFile(this.photoSource).getAbsolutePath());
        initView();
        this.orientationListener = new OrientationEventListener(this) { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int orientation) {
                if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraLandActivity.this.onOrientationChanged(orientation);
            }
        };
        StatisticsBase.onNlogStatEvent("SHOW_BOOK_OCR_CAMERA");
    }

    @Override
    public void onFocusCancle() {
    }

    @Override
    public void onFocusEnd(float x, float y, boolean success) {
    }

    /**
     * Shows a fixed toast asking the user to reposition and flags the failure on the CAMERA_BACK
     * tracker.
     */
    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil4.showText("对焦失败，请调整位置后重试");
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    @Override
    public void onFocusStart(boolean autoFocus, float x, float y) {
        this.focusLocked = autoFocus;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NotificationManager n;
        AudioManager audioManager;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 177, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Volume up and volume down act as a shutter. Any other key, or a missing
        // NotificationManager, gets the default handling.
        if ((keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) || (n = (NotificationManager) getSystemService("notification")) == null) {
            return super.onKeyDown(keyCode, event);
        }
        // On Android N and later, setting the ring stream to 0 can switch Do Not Disturb, which
        // needs notification policy access. Without it, the settings page opens and the key press
        // is consumed without taking a picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !n.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            return true;
        } else if ((audioManager = (AudioManager) getSystemService("audio")) != null) {
            // Sets the ring stream to 0 with no flags, so no volume UI appears, then fires the
            // shutter.
            if (this.savedRingVolume < 0) {
                this.savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            takePicture();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Forwards orientation to the preview. -1 is OrientationEventListener.ORIENTATION_UNKNOWN
     * (device lying flat) and is dropped. Callers are the listener, onResume with 0 and
     * onConfigurationChanged.
     */
    void onOrientationChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 165, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || orientation == -1) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.onOrientationChanged(orientation);
        }
    }

    @Override
    public void onCameraLightChange(boolean isOpen) {
    }

    /**
     * The ring volume is restored before the actionState check, so a screen in system-camera mode
     * also undoes the mute.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        HallLog.debug(this.tag, "activity on pause");
        restoreRingVolume();
        if (isSystemCamera()) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
        this.orientationListener.disable();
    }

    /**
     * Maps the viewfinder frame onto the photo through ratios. Each frame edge is divided by the
     * preview size, capped at screen size, and the ratio is scaled by the photo's long side
     * horizontally and its short side vertically. With a 1920x1080 preview, a frame of 480..1440
     * by 270..810 and a 4000x3000 photo, the ratios are 0.25/0.75 and the crop is left 1000, right
     * 3000, top 750, bottom 2250.
     */
    @Override
    public void onPictureTaken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String filePath = getCapturePhotoFile(this.photoSource).getAbsolutePath();
        HallLog.info(this.tag, "onPictureTaken() filePath = " + filePath);
        Point bitmapSize = BitmapUtil.getBitmapSize(filePath);
        HallLog.info(this.tag, " onPictureTaken() bitmapSize x = " + bitmapSize.x + " y = " + bitmapSize.y);
        loadThumbnail(filePath, bitmapSize);
        Rect rect = this.viewfinderView.getFramingRect();
        int surfaceViewHeight = this.cameraPreview.getLayoutParams().height;
        int surfaceViewWidth = this.cameraPreview.getLayoutParams().width;
        HallLog.info(this.tag, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = " + surfaceViewHeight + " surfaceViewWidth" + surfaceViewWidth + " rect.top = " + rect.top + " rect.bottom = " + rect.bottom);
        int w = ScreenUtil.getScreenWidth();
        int h = ScreenUtil.getScreenHeight();
        if (surfaceViewWidth > w) {
            surfaceViewWidth = w;
        }
        if (surfaceViewHeight > h) {
            surfaceViewHeight = h;
        }
        float topRate = (rect.top * 1.0f) / surfaceViewHeight;
        float bottomRate = (rect.bottom * 1.0f) / surfaceViewHeight;
        float leftRate = (rect.left * 1.0f) / surfaceViewWidth;
        float rightRate = (rect.right * 1.0f) / surfaceViewWidth;
        HallLog.info(this.tag, "onPictureTaken() 框区域比例 topRate = " + topRate + " bottomRate = " + bottomRate + " leftRate = " + leftRate + " rightRate = " + rightRate);
        int pictureWidth = Math.min(bitmapSize.x, bitmapSize.y);
        int pictureHeight = Math.max(bitmapSize.x, bitmapSize.y);
        HallLog.info(this.tag, "onPictureTaken() 照片pictureWidth = " + pictureHeight + " pictureHeight = " + pictureWidth);
        int cropLeft = (int) (leftRate * pictureHeight);
        int cropRight = (int) (pictureHeight * rightRate);
        int cropTop = (int) (topRate * pictureWidth);
        int cropBottom = (int) (pictureWidth * bottomRate);
        HallLog.info(this.tag, "onPictureTaken() 裁剪区域crop left " + cropLeft + " right = " + cropRight + " top = " + cropTop + " bottom = " + cropBottom);
        Rect cropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);
        // The crop overwrites the capture file. If decoding or writing fails, the exception is
        // printed and the original full photo is uploaded. The decoder is recycled in every case.
        if (this.cropImage) {
            BitmapRegionDecoder bitmapRegionDecoder = null;
            try {
                bitmapRegionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                this.cachedBitmap = cropBitmap(this.cachedBitmap, bitmapRegionDecoder, cropRect, options, 8);
                BitmapUtil.writeToFile(this.cachedBitmap, getCapturePhotoFile(this.photoSource), this.jpegQuality);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bitmapRegionDecoder != null) {
                    bitmapRegionDecoder.recycle();
                }
            }
        }
        handleCapturedFile(getCapturePhotoFile(this.photoSource));
    }

    /**
     * Resumes the preview and pushes orientation 0 at once, so the preview is set before the
     * sensor listener's first update.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (isSystemCamera()) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        onOrientationChanged(0);
        this.orientationListener.enable();
    }

    /**
     * Records the storage error only when CameraSettings is in alternate mode; otherwise only the
     * debug log is written.
     */
    @Override
    public void onSDCardError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HallLog.debug(this.tag, "onSDCardError----------->");
        if (CameraSettings.isAlternateMode()) {
            StatisticsBase.onNlogStatEvent("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 163, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ACTIVITY_ACTION, this.actionState);
    }

    /**
     * Two-stage flash overlay: the first animation runs on a visible overlay, then its end
     * listener swaps in the second animation, whose end hides the overlay again.
     */
    @Override
    public void onShutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout flash = (FrameLayout) findViewById(2131366333);
        if (flash != null) {
            Animation anim = AnimationUtils.loadAnimation(this, 2130772033);
            anim.setAnimationListener(new Animation.AnimationListener() { 
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationStart(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    if (PatchProxy.proxy(new Object[]{anim}, this, changeQuickRedirect, false, 203, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation flashAnim = AnimationUtils.loadAnimation(OCRCameraLandActivity.this, 2130772032);
                    flashAnim.setAnimationListener(new Animation.AnimationListener() { 
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                        }

                        @Override 
                        public void onAnimationStart(Animation anim) {
                        }

                        @Override 
                        public void onAnimationEnd(Animation anim) {
                            if (PatchProxy.proxy(new Object[]{anim}, this, changeQuickRedirect, false, 204, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            flash.setVisibility(View.GONE);
                        }
                    });
                    flash.clearAnimation();
                    flash.setAnimation(flashAnim);
                }
            });
            flash.setVisibility(View.VISIBLE);
            flash.setAnimation(anim);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Sends the named stat only when CameraSettings is in alternate mode; in the other mode it
     * does nothing.
     */
    void sendStat(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CameraSettings.isAlternateMode()) {
            StatisticsBase.onNlogStatEvent(name);
        }
    }
}
