/*
 * Runs a camera screen that captures a page photo, optionally crops it to the on-screen viewfinder
 * frame, and uploads it for text identification. A picture is taken with the shutter button or a
 * volume key, or picked from the album. CameraPreview reports back through the focus, picture and
 * status callbacks, and onPictureTaken then writes the image to one fixed file per ContentType and
 * passes it to processPhoto and load. A successful upload places the scan info in the activity
 * result, and a failure resumes the preview and shows a toast. A guide dialog is shown after the
 * first layout: it plays a video when the guide file exists and shows a static dialog otherwise.
 */
package com.baidu.homework.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

import androidx.annotation.NonNull;

import com.baidu.media.CameraCallback;
import com.baidu.homework.common.photo.core.PhotoActionUtils;
import com.baidu.media.GuideVideoPlayer;
import com.baidu.media.CameraSettings;
import com.baidu.media.CameraStatusCallback;
import com.baidu.media.FileDayCheck;
import com.baidu.media.FocusCallback;
import com.baidu.media.GuideDataManager;
import com.baidu.media.ActiveGuideManager;
import com.baidu.media.EventCodes;
import com.baidu.media.HallLog;
import com.baidu.media.ImageOrientationUtils;
import com.baidu.media.ContentType;
import com.baidu.media.RegisterPageLauncher;
import com.baidu.media.ToastUtil4;
import com.baidu.media.ToastUtils2;
import com.baidu.homework.R;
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

/**
 * CameraPreview calls back into this activity through all three interfaces; onCreate registers
 * them right after creating the preview.
 */
public class OCRCameraActivity extends ZybBaseActivity implements FocusCallback, CameraCallback, CameraStatusCallback {
    /**
     * Passed to every PatchProxy.proxy guard in this class together with a per-method integer id.
     * When the returned result is supported, the method returns at once, or returns result.result,
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String logTag = "OCRCameraActivity";

    /**
     * Set only from the saved instance state in onCreate and written back in onSaveInstanceState.
     * The value 1 makes isSystemCamera true, and onResume and onPause then skip the preview and
     * the orientation listener.
     */
    private int activityAction = 0;

    private DialogUtil dialogUtil;

    /**
     * Player of the activate dialog on screen, or null when none is shown. It is released and
     * cleared by either dialog button or by onDestroy.
     */
    private GuideVideoPlayer guidePlayer;

    /**
     * -1 means no ring volume is saved. onKeyDown stores the ring volume here before muting, and
     * restoreRingVolume puts it back after a picture or on pause.
     */
    private int savedRingVolume = -1;

    /**
     * Upper bound on the number of region decodes cropBitmap attempts. With 8, inSampleSize can
     * step through 1, 2, 4 and up to 128.
     */
    private final int cropRetryCount = 8;

    /**
     * JPEG quality used only when the cropped region is written back over the photo file.
     */
    int jpegQuality = 90;

    /**
     * Read from the CROP_IMG extra, defaulting to true. When false, onPictureTaken uploads the
     * whole photo instead of the viewfinder region.
     */
    private boolean cropImage = true;

    /**
     * Holds the thumbnail decoded in showThumbnail. When cropping succeeds, onPictureTaken
     * replaces it with the cropped region before writing that region to disk.
     */
    private Bitmap thumbnailBitmap;

    /**
     * Key under which load puts the ScanInfo into the result intent.
     */
    public static String scanResultKey = "scan_result";

    CameraPreview cameraPreview = null;
    private OrientationEventListener orientationListener = null;

    private ImageView shutterButton;
    private ImageView registerButton;
    private OCRViewfinderView viewfinderView;
    private ImageView thumbnailView;
    private LottieAnimationView loadingAnimation;
    private ImageView guideHint;
    private FrameLayout overlayFrame;

    /**
     * Picks the capture file through getPhotoFile, here WEBVIEW_capture_photo.jpg. The preview,
     * the album copy and the upload all share that one file, so each new capture overwrites the
     * previous one.
     */
    private ContentType photoSource = ContentType.WEBVIEW;

    /**
     * Records the autoFocus flag passed to the most recent onFocusStart.
     */
    private boolean focusing = false;

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    /**
     * onCreate calls this after setContentView and after creating cameraPreview. The posted
     * runnable and the back button both dereference cameraPreview, so it must already exist.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shutterButton = findViewById(R.id.shutter);
        registerButton = findViewById(R.id.register_tip);
        viewfinderView = findViewById(R.id.viewfinder_view);
        thumbnailView = findViewById(R.id.preview_thumbnail);
        loadingAnimation = findViewById(R.id.loading_animation);
        guideHint = findViewById(R.id.guide_hint);
        overlayFrame = findViewById(R.id.overlay_frame);
        // Posting defers the call until after layout, so the preview reports its measured size
        // rather than 0 by 0.
        viewfinderView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                viewfinderView.setSurfaceViewSize(cameraPreview.getWidth(), cameraPreview.getHeight());
            }
        });
        findViewById(R.id.guide_button).setOnClickListener(v -> {
            // Inside a lambda, this is the activity itself, whereas in the anonymous listeners
            // below it is the listener object, so the guard receives a different target here.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 141, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsBase.onNlogStatEvent(EventCodes.SAMPLE_CLICK.code);
            showGuide();
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 155, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // sendStat records this event only in the alternate camera mode.
                sendStat("CAMERA_CLICK_CANCLE");
                // Tells the preview its surface is gone before navigating back, with no holder to
                // pass.
                cameraPreview.surfaceDestroyed(null);
                onBackPressed();
            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 156, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent(EventCodes.ALBUM_CLICK.code);
                // Request code 101 is matched in onActivityResult. A false return is only recorded
                // as a stat and leaves the camera open.
                boolean isok = new PhotoActionUtils().startToAlbumActivity(OCRCameraActivity.this, 101);
                if (!isok) {
                    sendStat("CAMERA_NO_GALLERY");
                }
            }
        });
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                takePicture();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 158, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("JUMP_BOOK_REGISTER_FE");
                RegisterPageLauncher.openRegisterPage(OCRCameraActivity.this);
            }
        });
        // Runs once the shutter has been laid out, so the guide dialog appears over a drawn screen
        // each time the activity is created.
        shutterButton.post(() -> {
            showGuide();
        });
    }

    /**
     * Only the restored value 1 counts. Any other value, including the default 0, keeps the normal
     * camera behaviour.
     */
    private boolean isSystemCamera() {
        return activityAction == 1;
    }

    /**
     * Shows the video guide for a file that showGuide has already checked exists. Any dialog
     * already on screen is dismissed first, and one DialogUtil is reused for the life of the
     * activity.
     */
    private void showActivateDialog(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 116, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (dialogUtil != null && dialogUtil.isShowDialog()) {
            this.dialogUtil.dismissViewDialog();
        }
        if (this.dialogUtil == null) {
            this.dialogUtil = new DialogUtil();
        }
        View contentView = View.inflate(this, R.layout.view_custom_dialog_content_camera_guide80, null);
        // Each dialog gets its own CameraHelper. It is opened when the dialog's surface is created
        // and released by either button, or when the activity is destroyed.
        GuideVideoPlayer cameraHelper = new GuideVideoPlayer();
        cameraHelper.init();
        // Stored in the field as well, so onDestroy can still release the player if the activity
        // ends while the dialog is open.
        guidePlayer = cameraHelper;

        // The close and activate buttons run the same teardown: dismiss, release the player, clear
        // the field, and show the hint again. Only the stat event differs between them.
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{cameraHelper, v}, this, changeQuickRedirect, false, 140, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogUtil dialogUtil1 = this.dialogUtil;
            if (dialogUtil1 != null) {
                dialogUtil1.dismissViewDialog();
            }
            cameraHelper.release();
            guidePlayer = null;
            guideHint.setVisibility(View.VISIBLE);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_CLOSE.code);
        });

        TextView title = contentView.findViewById(R.id.title);
        TextView desc = contentView.findViewById(R.id.desc);
        TextView activate = contentView.findViewById(R.id.activate);

        // When no config is available, the texts from the layout stay as they are.
        OCRGuideInfo.ActivateGuideConfig guideInfo = GuideDataManager.INSTANCE.getGuideInfo();
        if (guideInfo != null) {
            activate.setText(guideInfo.finishBtnText);
            title.setText(guideInfo.title);
            desc.setText(guideInfo.subTitle);
        }

        activate.setOnClickListener((View.OnClickListener) v -> {
            if (PatchProxy.proxy(new Object[]{cameraHelper, v}, this, changeQuickRedirect, false, 139, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogUtil dialogUtil1 = this.dialogUtil;
            if (dialogUtil1 != null) {
                dialogUtil1.dismissViewDialog();
            }
            cameraHelper.release();
            guidePlayer = null;
            guideHint.setVisibility(View.VISIBLE);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_FOUND_CLICK.code);
        });
        // This local SurfaceView shadows the thumbnailView field, so the capture thumbnail on the
        // main screen is not touched here.
        SurfaceView thumbnailView = contentView.findViewById(R.id.thumbnail);
        setRoundedCorners(thumbnailView, ScreenUtil.dp2px(12.0F));

        // Playback can only begin once the surface exists, so the source is set and started in
        // surfaceCreated. If that throws, the trace is printed and the dialog stays open without
        // video.
        thumbnailView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 159, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    cameraHelper.setSurface(holder.getSurface());
                    cameraHelper.setDataSource(filePath);
                    cameraHelper.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            }
        });

        // Because the dialog cannot be cancelled by touch or the back key, only the two buttons
        // dismiss it, and those are also the paths that release the player.
        dialogUtil.viewDialog(this)
                .view(contentView)
                .modifier(new BaseDialogModifier() {
                    @Override
                    public void customModify(AlertController dialogController, View dialogView) {
                        if (PatchProxy.proxy(new Object[]{dialogController, dialogView}, this, changeQuickRedirect, false, 160, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Clears the default background, margins and padding so the custom layout
                        // fills the width and shows its own shape.
                        dialogView.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.findViewById(R.id.content_area).getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                        dialogView.findViewById(R.id.dialog_content_holder).setPadding(0, 0, 0, 0);
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();

    }

    /**
     * Clips the view to a rounded rectangle of the given radius in pixels, which the caller
     * converts from 12dp.
     */
    private void setRoundedCorners(View view, float radius) {
        if (PatchProxy.proxy(new Object[]{view, new Float(radius)}, this, changeQuickRedirect, false, 117, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 161, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the size of the visible rect is used, and it is moved to the origin. For
                // example, a visible rect from (40,300) to (1040,862) gives an outline from (0,0)
                // to (1000,562).
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                Rect selfRect = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
                outline.setRoundRect(selfRect, radius);
            }
        });
        view.setClipToOutline(true);

    }

    /**
     * Posts the file under the name "file" to the text-identify request. Both listeners hand
     * control back to the camera screen, and neither one finishes the activity.
     */
    private void load(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 133, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(this, TextIdentify.IdentifyTextRequest.create(), "file", file,
                new Net.SuccessListener() {
                    public void onSuccess(TextIdentify response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 150, new Class[]{TextIdentify.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null response returns before the loading animation is hidden and
                        // before the preview is resumed.
                        if (response == null) {
                            return;
                        }
                        StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_END.code, new String[]{"state", "1"});
                        TextIdentify.ScanInfo scanResult = response.info;
                        String account = scanResult.account;
                        HallLog.info(logTag, "account " + account);
                        Intent i = new Intent();
                        // The result is set in both branches below, so the caller receives it
                        // whenever this activity finishes later.
                        i.putExtra(scanResultKey, response.info);
                        setResult(Activity.RESULT_OK, i);
                        String appId = BaseAppManager.getAppId();
                        // For these two app ids, the scan result is stored and the register page
                        // is opened while the preview stays paused. Every other app resumes the
                        // preview for another shot.
                        if ("zybbook".equals(appId) || "airclass".equals(appId)) {
                            OCRReadResultAction.setScanResult(response.info);
                            RegisterPageLauncher.openRegisterPage(OCRCameraActivity.this);
                        } else if (cameraPreview != null) {
                            cameraPreview.onResume();
                        }
                        hideLoadingAndThumbnail();
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 151, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((TextIdentify) response);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 152, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HallLog.error(logTag, " ERROR " + error.getErrorCode().getErrorNo());
                        // The error number is appended to the message, which showError records in
                        // its CAMERA_END stat.
                        showError("OCR识别失败" + error.getErrorCode().getErrorNo());
                    }
                });
    }

    /**
     * Entry point for both the camera capture and the album pick. A null, missing or zero-length
     * file goes straight to showError without any upload.
     */
    private void processPhoto(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 132, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        if ((file == null) || !file.exists() || (file.length() <= 0)) {
            showError("文件不存在");
        } else {
            if (cameraPreview != null) {
                // The preview is paused while the upload runs, and load or showError resumes it
                // afterwards.
                cameraPreview.onPause();
            }
            loadingAnimation.setVisibility(View.VISIBLE);
            // Cancelling and resetting progress to 0 restarts the loading animation from its first
            // frame even if an earlier run is still playing.
            if (loadingAnimation.isAnimating()) {
                loadingAnimation.cancelAnimation();
            }
            loadingAnimation.setProgress(0);
            loadingAnimation.playAnimation();
            load(file);
        }
    }

    /**
     * Null checks allow this to run even if the views were never bound.
     */
    private void hideLoadingAndThumbnail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.GONE);
        }

    }

    /**
     * Fallback guide used when no guide video file exists. It keeps the same dialog setup as the
     * video dialog but has a single confirm button.
     */
    private void showSettingsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (dialogUtil != null && dialogUtil.isShowDialog()) {
            this.dialogUtil.dismissViewDialog();
        }
        if (this.dialogUtil == null) {
            this.dialogUtil = new DialogUtil();
        }
        View contentView = View.inflate(this, R.layout.view_custom_dialog_content_camera_guide, null);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (dialogUtil != null) {
                    dialogUtil.dismissViewDialog();
                }
                guideHint.setVisibility(View.VISIBLE);
                StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_ACTIVATE.code);
            }
        });
        try {
            ImageView imageView = contentView.findViewById(R.id.audio_desc_playing_image);
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int screenHeight = ScreenUtil.getScreenHeight(this);
            // The image is widened only in portrait and only when the screen is wider than 360dp.
            // For example, a 1080 by 2340 screen at density 2.75 has 360dp equal to 990, which is
            // less than 1080, so the width becomes 840. At density 3, 360dp equals 1080, and
            // nothing changes.
            if (ScreenUtil.dp2px(this, 360.0F) < screenWidth && screenWidth < screenHeight) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = (int) (screenWidth * 0.7777778f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(layoutParams);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        dialogUtil.viewDialog(this)
                .view(contentView)
                .modifier(new BaseDialogModifier() {
                    @Override
                    public void customModify(AlertController dialogController, View dialogView) {
                        if (PatchProxy.proxy(new Object[]{dialogController, dialogView}, this, changeQuickRedirect, false, 147, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogView.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.findViewById(R.id.content_area).getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                        dialogView.findViewById(R.id.dialog_content_holder).setPadding(0, 0, 0, 0);
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();

    }

    /**
     * Reports the device's camera capabilities once. A stored preference flag stops every later
     * call. It reads from cameraPreview, so it runs from the camera open callbacks.
     */
    private void sendDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PreferenceUtils.getBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int memory = activityManager.getMemoryClass();
            // getMemoryClass returns megabytes, and this converts the value to kilobytes. For
            // example, 256 becomes 262144.
            memory *= 1024;
            boolean supportFlash = (cameraPreview.getCurrentFlashMode() != null);
            boolean deviceSupportAutoFocus = cameraPreview.isDeviceSupportAutoFocus();
            boolean deviceSupportManulFocus = cameraPreview.isDeviceSupportManulFocus();
            Camera.Size size = cameraPreview.getPictureSize();
            // Sent as "width-height", for example "4000-3000". It stays empty when the preview
            // reports no picture size.
            String sizeStr = "";
            if (size != null) {
                sizeStr = size.width + "-" + size.height;
            }
            StatisticsBase.onNlogStatEvent("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(memory),
                    "flash", String.valueOf(supportFlash ? 1 : 0),
                    "autofocus", String.valueOf(deviceSupportAutoFocus ? 1 : 0),
                    "manulfocus", String.valueOf(deviceSupportManulFocus ? 1 : 0),
                    "picsize", sizeStr});
            PreferenceUtils.setBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    /**
     * Chooses between the two guide dialogs by checking whether the guide video file is present.
     * When the file is missing, a guide request is started and the static dialog is shown. The
     * hint stays hidden until one of the dialog buttons shows it again.
     */
    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActiveGuideManager activeGuideManager = ActiveGuideManager.INSTANCE;
        String filePath = activeGuideManager.getGuideFilePath();
        if (FileDayCheck.Companion.fileExists(filePath)) {
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_SHOWN.code);
            showActivateDialog(filePath);
        } else {
            activeGuideManager.requestGuide(this);
            StatisticsBase.onNlogStatEvent(EventCodes.GUIDE_CLOSE_CLICK.code);
            showSettingsDialog();
        }
        guideHint.setVisibility(View.GONE);
    }

    /**
     * Shared by the shutter button and the volume keys. The outcome arrives later through
     * onShutter and onPictureTaken.
     */
    private void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_START.code, new String[]{"state", "1"});
        if (cameraPreview != null) {
            cameraPreview.takePicture(true);
        }
    }

    /**
     * Common failure path. It resumes the preview, stops the loading animation, records CAMERA_END
     * with state -1 and the message, and shows a custom toast view.
     */
    private void showError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
        StatisticsBase.onNlogStatEvent(EventCodes.CAMERA_END.code, new String[]{"state", "-1", "error_msg", error});
        View toast = View.inflate(this, R.layout.view_yayi_open_camera_fail_toast, null);
        ToastUtils2.showViewToast(toast);
        if (shutterButton != null) {
            // The thumbnail stays visible for 2000 ms after the toast, then is hidden through the
            // shutter button's message queue.
            shutterButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (thumbnailView != null) {
                        thumbnailView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }

    }

    /**
     * The order matters. The intent is checked first, and a missing intent ends the activity. The
     * preview is built and gets its callbacks and photo path before initView runs. The orientation
     * listener is created here but only enabled in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 110, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only a restored instance brings back activityAction. A fresh launch keeps 0.
        if (savedInstanceState != null) {
            activityAction = savedInstanceState.getInt("STATE_ACTIVITY_ACTION");
        }
        cropImage = intent.getBooleanExtra("CROP_IMG", true);
        // Mode 0 is set before the preview exists. onConfigurationChanged, sendStat, onSDCardError
        // and onOrientationChanged all consult the camera mode.
        CameraSettings.setMode(0);
        setContentView(R.layout.activity_yayi_open_camera);
        cameraPreview = new CameraPreview(this, photoSource);
        FrameLayout preview = findViewById(R.id.previewHolder);
        preview.addView(cameraPreview);
        cameraPreview.setFocusCallback(this);
        cameraPreview.setPictreTakenCallback(this);
        cameraPreview.setCameraStatusCallback(this);
        // The preview writes each capture to the same file that onPictureTaken later reads through
        // getPhotoFile.
        cameraPreview.setPhotoPath(getPhotoFile(photoSource).getAbsolutePath());
        initView();
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 145, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                OCRCameraActivity.this.onOrientationChanged(orientation);
            }
        };
        StatisticsBase.onNlogStatEvent("SHOW_BOOK_OCR_CAMERA");
    }

    /**
     * Builds the launch intent. The flag is read back in onCreate as CROP_IMG, defaulting to true.
     */
    public static Intent createIntent(Context context, boolean cropImage) {
        // The boolean is passed to the guard boxed as a Byte, 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(cropImage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 108, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent(context, OCRCameraActivity.class);
        intent.putExtra("CROP_IMG", cropImage);

        return intent;
    }

    /**
     * Rotates the saved file in place, then decodes a thumbnail with a pixel budget equal to the
     * original width times height. For example, 4000 by 3000 gives 12000000. The size is measured
     * before rotation, and swapping the sides leaves the product unchanged.
     */
    private void showThumbnail(String filePath, Point bitmapSize) {

        if (PatchProxy.proxy(new Object[]{filePath, bitmapSize}, this, changeQuickRedirect, false, 127, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ImageOrientationUtils.rotateImageFile(this, filePath);
            int pixels = bitmapSize.x * bitmapSize.y;
            File file = new File(filePath);
            thumbnailBitmap = BitmapUtil.getThumbnailBitmapFromFile(file, pixels);
            thumbnailView.setVisibility(View.VISIBLE);
            GlideApp.with(this).load_11(thumbnailBitmap).override_3(Integer.MIN_VALUE).into(thumbnailView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFocusCancle() {
    }

    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil4.showText("对焦失败，请调整位置后重试");
        // Records the failure on the CAMERA_BACK tracker in addition to the toast.
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    @Override
    public void onFocusStart(boolean autoFocus, float x, float y) {
        focusing = autoFocus;
    }

    @Override
    public void onFocusEnd(float x, float y, boolean success) {
    }

    /**
     * Acts only when the new orientation equals mode + 1. With mode 0 that is 1,
     * Configuration.ORIENTATION_PORTRAIT. The value is then passed to onOrientationChanged, and
     * the preview is re-attached to the camera.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 112, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        int rotation = newConfig.orientation;
        if (rotation == CameraSettings.mode + 1) {
            onOrientationChanged(rotation);
            cameraPreview.reAttachWithCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 109, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass saves its own state first, and then the action value is added under the
        // key that onCreate reads.
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_ACTIVITY_ACTION", activityAction);
    }

    /**
     * Returns the one capture file for a source inside the image directory. If the file is
     * missing, an empty file is created, with one retry on IOException. The File is returned even
     * if both attempts fail.
     */
    public static File getPhotoFile(ContentType source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 137, new Class[]{ContentType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File photoFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE),
                source.name() + "_capture_photo.jpg");

        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return photoFile;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // When isSystemCamera is true, the preview and orientation handling are skipped
        // completely.
        if (isSystemCamera()) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        // Orientation 0 is passed first so the preview starts from the natural orientation before
        // the listener reports real values.
        onOrientationChanged(0);
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        HallLog.debug(logTag, "activity on pause");
        // Restored before the isSystemCamera check, so a muted ring stream is always restored when
        // the screen pauses.
        restoreRingVolume();
        if (isSystemCamera()) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
        orientationListener.disable();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * The only lifecycle method here without a PatchProxy guard. It releases a guide player whose
     * dialog was still open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePlayer != null) {
            guidePlayer.release();
            guidePlayer = null;
        }
    }

    /**
     * Does nothing when no volume is saved. Resetting to -1 lets the next volume-key press capture
     * the current level again.
     */
    private void restoreRingVolume() {
        if (savedRingVolume < 0) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
        }
        savedRingVolume = -1;
    }

    void sendStat(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 113, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stats go through this helper only in the alternate camera mode, so in the mode set by
        // onCreate these events are dropped.
        if (CameraSettings.isAlternateMode()) {
            StatisticsBase.onNlogStatEvent(eventId);
        }
    }

    void onOrientationChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 111, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // ORIENTATION_UNKNOWN, -1, is reported when the device is flat, and it is ignored so the
        // preview keeps its last rotation.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        if (CameraSettings.isDefaultMode()) {
            if (cameraPreview != null) {
                cameraPreview.onOrientationChanged(orientation);
            }
        }
    }

    /**
     * Turns the volume keys into a shutter. The ring stream is muted before takePicture, and the
     * event is consumed so the system volume does not change. Other keys, or a missing system
     * service, fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 123, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return super.onKeyDown(keyCode, event);
        }
        // From Android N on, changing the ring stream can require notification-policy access.
        // Without that access, the settings screen is opened and no picture is taken.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !mNotificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed to start the
            // settings screen.
            getApplicationContext().startActivity(intent);
        } else {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager == null) {
                return super.onKeyDown(keyCode, event);
            }
            // Saves only the first level. For example, with ring at 5 the first press saves 5 and
            // mutes, and a second press before a restore keeps 5 rather than saving 0.
            if (savedRingVolume < 0) {
                savedRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            takePicture();
        }
        return true;
    }

    /**
     * Handles the album pick started with request code 101, and all other codes are ignored. An OK
     * result without a Uri ends the activity, and a cancel is only recorded as a stat.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 136, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data == null || data.getData() == null) {
                    finish();
                } else {
                    // The picked image is copied over the shared capture file, so the rest of the
                    // flow reads the same path as a camera shot.
                    File f = getPhotoFile(photoSource);
                    InputStream in = null;
                    OutputStream out = null;
                    boolean copied = false;
                    try {
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        in = getContentResolver().openInputStream(data.getData());
                        out = new FileOutputStream(f);
                        FileUtils.copyStream(in, out);
                        copied = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // copied is set only after copyStream returns, so any open or copy failure
                    // ends here with the error toast.
                    if (!copied) {
                        showError("文件不存在");
                        return;
                    }
                    String str = getPhotoFile(photoSource).getAbsolutePath();
                    Point bitmapSize = BitmapUtil.getBitmapSize(str);
                    // Album images get a thumbnail and are uploaded, but unlike camera shots they
                    // are not cropped to the viewfinder frame.
                    showThumbnail(str, bitmapSize);
                    processPhoto(f);
                }
            } else {
                sendStat("CAMERA_GALLERY_CANCEL");
            }
        }

    }

    /**
     * The shutter is enabled only once the camera has opened, and the device info is read here
     * because it depends on the opened camera.
     */
    @Override
    public void onCameraOpenComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shutterButton.setEnabled(true);
        cameraPreview.getCurrentFlashMode();
        sendDeviceInfo();
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            ToastUtil4.showText("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
        }
    }

    /**
     * Disables the shutter, ends the activity, and still reports device info and the error string
     * as a stat.
     */
    @Override
    public void onCameraOpenFailed(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shutterButton != null) {
            shutterButton.setEnabled(false);
        }
        Log.d(logTag, "onCameraOpenFailed:" + error);
        finish();
        sendDeviceInfo();
        StatisticsBase.onNlogStatEvent("CAMERA_OPEN_FAIL", new String[]{"err", error});
    }

    @Override
    public void onCameraLightChange(boolean status) {
    }

    @Override
    public void onSDCardError() {
        StatTracker tracker = null;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-SD event is recorded on both the stat log and the CAMERA_BACK tracker, but only
        // in the alternate camera mode.
        if (CameraSettings.isAlternateMode()) {
            StatisticsBase.onNlogStatEvent("CAMERA_NO_SD");
            tracker = StatTracker.getTracker("CAMERA_BACK");
            tracker.put("nosd", true);
        }
    }

    /**
     * Runs after the preview has saved the JPEG to the capture file. It restores the ring volume
     * muted by a volume-key shot and shows a thumbnail. It then maps the viewfinder frame from
     * view coordinates onto the photo, optionally crops, and uploads the file.
     */
    @Override
    public void onPictureTaken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String filePath = getPhotoFile(photoSource).getAbsolutePath();

        restoreRingVolume();
        HallLog.info(logTag, "onPictureTaken() filePath = " + filePath);
        Point bitmapSize = BitmapUtil.getBitmapSize(filePath);

        HallLog.info(logTag, " onPictureTaken() bitmapSize x = "
                + bitmapSize.x + " y = " + bitmapSize.y);
        showThumbnail(filePath, bitmapSize);

        Rect frame = viewfinderView.getFramingRect();

        // The frame is scaled against the preview's layout params, so these must hold pixel sizes
        // for the ratios below to fall between 0 and 1.
        final int surfaceViewHeight = cameraPreview.getLayoutParams().height;
        final int surfaceViewWidth = cameraPreview.getLayoutParams().width;

        HallLog.info(logTag, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = " +
                surfaceViewHeight + " surfaceViewWidth" + surfaceViewWidth + " rect.top = " +
                frame.top + " rect.bottom = " + frame.bottom);

        // Each edge becomes a fraction of the preview size. For example, a 1080 by 1920 preview
        // with a frame from (90,400) to (990,1000) gives left 0.083, right 0.917, top 0.208 and
        // bottom 0.521.
        final float topRate = frame.top * 1.0f / surfaceViewHeight;
        final float bottomRate = frame.bottom * 1.0f / surfaceViewHeight;
        final float leftRate = frame.left * 1.0f / surfaceViewWidth;
        final float rightRate = frame.right * 1.0f / surfaceViewWidth;

        HallLog.info(logTag, "onPictureTaken() 框区域比例 topRate = "
                + topRate + " bottomRate = " + bottomRate + " leftRate = "
                + leftRate + " rightRate = " + rightRate);

        // The photo is treated as portrait whatever its stored size: the shorter side runs across
        // and the longer side runs down.
        final int pictureWidth = Math.max(bitmapSize.x, bitmapSize.y);
        final int pictureHeight = Math.min(bitmapSize.x, bitmapSize.y);

        HallLog.info(logTag, "onPictureTaken() 照片pictureWidth = "
                + pictureHeight + " pictureHeight = " + pictureWidth);

        // Continuing the example with a 4000 by 3000 photo, left is 250, right is 2750, top is 833
        // and bottom is 2083. Casting to int truncates each value.
        final int left = (int) (pictureHeight * leftRate);
        final int right = (int) (pictureHeight * rightRate);
        final int top = (int) (pictureWidth * topRate);
        final int bottom = (int) (pictureWidth * bottomRate);

        HallLog.info(logTag, "onPictureTaken() 裁剪区域crop left "
                + left + " right = " + right
                + " top = " + top + " bottom = " + bottom);

        Rect rect = new Rect(left, top, right, bottom);
        // The cropped region replaces the thumbnail and overwrites the capture file. If anything
        // throws, the full uncropped file is uploaded instead, and the decoder is always recycled.
        if (cropImage) {
            BitmapRegionDecoder bitmapDecoder = null;
            try {
                bitmapDecoder = BitmapRegionDecoder
                        .newInstance(filePath, true);
                BitmapFactory.Options cropOptions = new BitmapFactory.Options();
                // Starts at full resolution, and cropBitmap doubles this value after each
                // OutOfMemoryError.
                cropOptions.inSampleSize = 1;
                thumbnailBitmap = cropBitmap(thumbnailBitmap, bitmapDecoder, rect,
                        cropOptions, cropRetryCount);
                BitmapUtil.writeToFile(thumbnailBitmap, getPhotoFile(photoSource), jpegQuality);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bitmapDecoder != null) {
                    bitmapDecoder.recycle();
                }
            }
        }

        // Uploads whatever the capture file holds at this point: the crop, the full photo, or a
        // file processPhoto will reject.
        processPhoto(getPhotoFile(photoSource));
    }

    // On out-of-memory the sample size is doubled and decoding is retried until the retries run out.
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    Bitmap cropBitmap(Bitmap oldBitmap, BitmapRegionDecoder bitmapDecoder, Rect rect,
                      BitmapFactory.Options cropOptions, int cropRetryCount) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldBitmap, bitmapDecoder, rect, cropOptions, new Integer(cropRetryCount)}, this, changeQuickRedirect, false, 126, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap newBitmap = null;
        // cropOptions is the caller's object and is changed in place, so it keeps the last sample
        // size tried. With 8 attempts the steps run 1, 2, 4 and so on. When the count reaches 0, a
        // plain Exception is thrown, which onPictureTaken catches.
        while (cropRetryCount > 0) {
            try {
                newBitmap = bitmapDecoder.decodeRegion(rect, cropOptions);
                return newBitmap;
            } catch (OutOfMemoryError e) {
                cropOptions.inSampleSize *= 2;
                cropRetryCount--;
                cropBitmap(oldBitmap, bitmapDecoder, rect, cropOptions,
                        cropRetryCount);
            }
        }
        throw new Exception();

    }

    /**
     * Plays a flash over the preview when the shutter fires. The frame is made visible with a
     * fade-in, a fade-out is attached when the fade-in ends, and the frame is hidden when the
     * fade-out ends.
     */
    @Override
    public void onShutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FrameLayout shutterFrame = (FrameLayout) findViewById(R.id.shutter_frame);
        if (shutterFrame != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.common_fade_in);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 148, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    /* create fade out animation on end of fade in */
                    Animation fadeOutAnim = AnimationUtils.loadAnimation(OCRCameraActivity.this, R.anim.common_fade_out);
                    fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 149, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterFrame.setVisibility(View.GONE);
                        }
                    });
                    // Detaches the finished fade-in so the fade-out is the only animation on the
                    // frame.
                    shutterFrame.clearAnimation();
                    shutterFrame.setAnimation(fadeOutAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Made visible before the fade-in is attached so the animation has something to draw.
            shutterFrame.setVisibility(View.VISIBLE);
            shutterFrame.setAnimation(anim);
        }
    }
}
