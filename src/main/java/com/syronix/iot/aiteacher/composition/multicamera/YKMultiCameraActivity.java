/*
 * A camera screen that collects up to three photos, uploads each one as soon as it is added, and
 * returns the uploaded paths and urls as a JSON array. Photos come from the in-app CameraPreview
 * (shutter button or volume keys), the gallery picker (request 101) or the system camera fallback
 * (request 103). Each one passes through the crop page (request 1002), and onActivityResult adds
 * the cropped image with addPhoto. The photos list is shared state: upload callbacks move each
 * PhotoItem from state 0 to 1 or 2 and call onUploadsSettled, which completes a pending submit
 * once nothing is still uploading. Orientation readings are snapped to 90-degree steps, and
 * renderUI counter-rotates icons and tips to match. Most methods first offer the call to
 * PatchProxy and return early when it reports the call as supported.
 */
package com.syronix.iot.aiteacher.composition.multicamera;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.CameraHelper2;
import com.baidu.media.CameraSettings;
import com.baidu.media.CameraStatusCallback;
import com.baidu.media.ContentType;
import com.baidu.media.FocusCallback;
import com.baidu.media.IntentUriExtractor;
import com.baidu.media.Marker;
import com.baidu.media.MultiWindowUtil;
import com.baidu.media.PhoneLevelListener;
import com.baidu.media.PhotoFileProvider;
import com.baidu.media.RotateImageAnimator;
import com.baidu.media.SensorOrientationListener;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UriFileCopier;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Upload;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.camera.utils.GalleryUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.CameraInterface;
import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.camera.enter.PhotoCropIntentBuilder;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.IntentTransmitHelper;
import com.syronix.iot.aiteacher.common.camera.CameraPreview;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.syronix.iot.aiteacher.common.camera.core.RotateAnimImageView;
import com.syronix.iot.aiteacher.common.camera.core.RotateAnimTextView;
import com.syronix.iot.aiteacher.common.photo.core.PhotoPreference;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YKMultiCameraActivity extends ZybBaseActivity
        implements FocusCallback, CameraInterface.TakePictureCallback, CameraStatusCallback, Marker, PhoneLevelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TaggedLogger logger = new TaggedLogger("cameraPlus", true);

    /**
     * 0 selects the in-app CameraPreview and 1 the system camera. onCameraOpenFailed switches to
     * 1, after which onResume and onPause skip their sensor, UI and paused-flag work.
     */
    private int cameraMode = 0;
    CameraPreview cameraPreview = null;
    private ImageView focusIndicator = null;
    private Animation focusAnimation = null;
    /**
     * Never reassigned in this class, so the CAMERA_PAGE_IN stat, setModeType and the crop
     * intent's searchType all receive 0.
     */
    private int cameraType = 0;
    /**
     * Cleared only when falling back to the system camera; from then on takePicture ignores every
     * shutter request.
     */
    private boolean canTakePicture = true;
    private boolean noNeedCrop;
    /**
     * Last snapped device orientation in degrees (0, 90, 180 or 270), or -1 before the first
     * reading. -1 lets onOrientationChanged accept the first reading without the 60-degree dead
     * zone.
     */
    private int orientation = -1;
    /**
     * Counter-rotation for icons and tips, computed in renderUI from the display rotation plus
     * orientation.
     */
    int iconRotation = 0;
    private SensorOrientationListener orientationListener = null;
    /**
     * Indicator size in pixels. The focus callbacks subtract half of it from the focus point so
     * the indicator is centred there.
     */
    private int focusSize = ScreenUtil.dp2px(100.0F);
    private ContentType photoType = null;
    private boolean autoFocus = false;
    private boolean needTip = true;
    private int focusFailCount = 0;
    private long captureStartTime = 0;
    /**
     * Time of the last accepted shutter request. takePicture drops any request within 800 ms of
     * it.
     */
    long lastTakePictureTime;
    private RotateAnimTextView middleToast;
    private TextView toastView;
    /**
     * While true, handleToasts leaves middleToast's rotation alone. The gallery button clears it
     * and shows the tip text again.
     */
    boolean showingMiddleTip = false;
    private boolean showGallery = true;
    private RotateAnimImageView flashButton, closeButton, galleryButton;
    private boolean cropFlag = false;
    private String unvarnishedJson;
    private String extraText = "";
    private int unusedFlag1 = 0;
    private final SheetDialogFactory loadingDialog = new SheetDialogFactory();
    private String interactId = "";
    /**
     * Photos in the order they were added. canAddPhoto caps the list at three, and it only grows
     * in this class, so failed items still count toward the cap.
     */
    private final List<PhotoItem> photos = new ArrayList<>();
    private TextView submitButton;
    /**
     * Set when submit is tapped while an upload is still running. onUploadsSettled then completes
     * the submit once the last upload reports back.
     */
    private boolean submitPending = false;
    private String bottomTip;
    private RelativeLayout topLayout;
    /**
     * True until the low-light tip has been shown once. It is stored inverted under
     * KEY_CAMERA_SHOW_LIGHT_NEW, so the tip appears at most once until that preference is cleared.
     */
    private boolean shouldShowLightTip = true;
    /**
     * Last value reported by onCameraLightChange. While it is true and the flash is off, the flash
     * button shows the animated drawable instead of a static icon.
     */
    private boolean lightOn = false;
    private TextView lightTipLandscape;
    private TextView lightTipPortrait;
    private boolean lightTipShowing = false;
    AnimationDrawable lightAnimation;
    /**
     * Orientation snapped in onOrientationChanged. goCropActivity passes it to the crop page as
     * degree.
     */
    private int photoRotation;
    private ImageView shutterButton;
    private boolean unusedFlag4 = false;
    private String photoPath = "";
    private boolean unusedFlag2 = false;
    private String permissionUrl;
    private int[] searchModes;
    private boolean unusedFlag3 = true;
    boolean paused;
    /**
     * Keeps onStart from resuming the preview while a gallery, system camera or crop result is
     * being handled. onActivityResult clears it on entry and sets it again when it copies a
     * gallery image or starts the system camera.
     */
    boolean returningFromPicker;
    private boolean phoneLevelOk = true;
    boolean focusFailed;

    /**
     * The count includes items that are still uploading and items that failed, because nothing in
     * this class removes entries from photos.
     */
    private boolean canAddPhoto() {
        // When PatchProxy reports the call as supported, its boxed result is returned instead of
        // the list check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27386, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return photos.size() < 3;
    }

    private void addPhoto(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 27387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item starts in state 0 and is added before its upload starts, so hasUploading sees
        // it immediately. The upload callbacks later update this same object.
        PhotoItem photoItem = new PhotoItem();
        photoItem.path = str;
        photoItem.uploadState = 0;
        photos.add(photoItem);
        // Refreshing before the upload starts means a third photo disables the shutter and gallery
        // buttons right away.
        updateSubmitButton();
        uploadPhoto(str, photoItem);
    }

    /**
     * Package-private so GalleryPermissionCallback can report through the activity.
     */
    void sendStat(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 27349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(str);
    }

    private boolean isCustomCamera() {
        return cameraMode == 0;
    }

    private boolean isSystemCamera() {
        return cameraMode == 1;
    }

    /**
     * Once three photos are held, the shutter and gallery buttons are disabled and dimmed to half
     * alpha. The submit button shows the current count, for example 2 after two photos, and is
     * hidden when the list is empty.
     */
    private void updateSubmitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean canAddPhoto = canAddPhoto();
        shutterButton.setEnabled(canAddPhoto);
        shutterButton.setAlpha(canAddPhoto ? 1.0f : 0.5f);

        // When the gallery is hidden by SHOW_GALLERY, its button is not touched here.
        if (galleryButton != null && showGallery) {
            galleryButton.setEnabled(canAddPhoto);
            galleryButton.setAlpha(canAddPhoto ? 1.0f : 0.5f);
        }

        // submitButton stays null when initSubmitButton did not find a RelativeLayout. In that
        // case only the shutter and gallery states are updated.
        if (submitButton == null) {
            return;
        }
        int size = photos.size();
        if (size > 0 && size <= 3) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("\u63d0\u4ea4\uff08" + size + "\uff09");
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the submit button in code and pins it to the top-right corner of the top layout
     * (rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT). If
     * that view is not a RelativeLayout, no button is made and submitButton stays null.
     */
    private void initSubmitButton() {
        View findViewById;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27385, new Class[0], Void.TYPE).isSupported || !(
                (findViewById = findViewById(2131362488)) instanceof RelativeLayout)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) findViewById;
        TextView textView = new TextView(this);
        submitButton = textView;
        textView.setId(View.generateViewId());
        submitButton.setTextColor(-1);
        submitButton.setTextSize(15.0f);
        int dp2px = ScreenUtil.dp2px(14.0f);
        int dp2px2 = ScreenUtil.dp2px(8.0f);
        submitButton.setPadding(dp2px, dp2px2, dp2px, dp2px2);
        submitButton.setBackgroundResource(2131231056);
        submitButton.setVisibility(View.GONE);
        // The elevation and bringToFront keep the button drawn above the views that were already
        // in the layout.
        submitButton.setElevation(ScreenUtil.dp2px(6.0f));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = ScreenUtil.dp2px(12.0f);
        layoutParams.rightMargin = ScreenUtil.dp2px(12.0f);
        viewGroup.addView(this.submitButton, layoutParams);
        submitButton.bringToFront();
        submitButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27403, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            submitPhotos();
        });
    }

    /**
     * An empty list does nothing. Failed items are restarted first, which sets them back to state
     * 0, so the hasUploading check below sees them and defers the finish.
     */
    private void submitPhotos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27390, new Class[0], Void.TYPE).isSupported || photos.isEmpty()) {
            return;
        }
        if (hasFailedUpload()) {
            retryFailed();
        }
        // With any upload still running, the loading dialog is shown and onUploadsSettled
        // completes the submit when the last callback arrives.
        if (hasUploading()) {
            submitPending = true;
            showLoading();
            return;
        }
        // Every item has already settled as a success, so the result is built straight away.
        finishWithResult();
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingDialog.showWaitingDialog(this, 2131820644);
    }

    private void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingDialog.dismissWaitingDialog();
    }

    /**
     * True if any item is in state 0, meaning its upload has not reported back yet.
     */
    private boolean hasUploading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27392, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (PhotoItem photoItem : photos) {
            if (photoItem.uploadState == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any item is in state 2, meaning its last upload attempt failed.
     */
    private boolean hasFailedUpload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27393, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (PhotoItem photoItem : photos) {
            if (photoItem.uploadState == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both upload callbacks call this, on success and on failure. It only refreshes the button
     * unless a submit is pending and no item is still in state 0. Example: three photos, submit
     * tapped while two are uploading; the first callback returns early here, and the second one
     * dismisses the dialog and either finishes or retries.
     */
    private void onUploadsSettled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateSubmitButton();
        if (!submitPending || hasUploading()) {
            return;
        }
        dismissLoading();
        submitPending = false;
        // submitPending is already false at this point, so the retry started here does not finish
        // the screen on its own. The user has to tap submit again.
        if (hasFailedUpload()) {
            DialogUtil.showToast("\u6709\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            retryFailed();
            return;
        }
        finishWithResult();
    }

    /**
     * Each failed item is reset to 0 before it is re-uploaded, which is what makes hasUploading
     * count it as in flight.
     */
    private void retryFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (PhotoItem photoItem : photos) {
            if (photoItem.uploadState == 2) {
                photoItem.uploadState = 0;
                uploadPhoto(photoItem.path, photoItem);
            }
        }
        updateSubmitButton();
    }

    private void uploadPhoto(String str, final PhotoItem photoItem) {
        if (PatchProxy.proxy(new Object[]{str, photoItem}, this, changeQuickRedirect, false, 27388, new Class[]{String.class, PhotoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file is posted as the form field "file" with a jpg upload input. Both callbacks
        // capture photoItem, so each result lands on its own entry whatever order the uploads
        // finish in.
        Net.post(this, Upload.Input.buildInput("jpg"), "file", new File(str), new Net.SuccessListener<Upload>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleUpload(Upload upload) {
                if (PatchProxy.proxy(new Object[]{upload}, this, changeQuickRedirect, false, 27417, new Class[]{Upload.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A response with no path counts as a failure, exactly like a network error.
                if (upload != null && !TextUtils.isEmpty(upload.path)) {
                    // Only a successful upload sets uploadedPath and url. finishWithResult keys on
                    // uploadedPath.
                    photoItem.uploadState = 1;
                    photoItem.uploadedPath = upload.path;
                    photoItem.url = upload.url;
                } else {
                    photoItem.uploadState = 2;
                    DialogUtil.showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                }
                onUploadsSettled();
            }

            // The success listener entry point. It only delegates to handleUpload.
            @Override
            public void onResponse(Upload upload) {
                if (PatchProxy.proxy(new Object[]{upload}, this, changeQuickRedirect, false, 27418, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleUpload(upload);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A network error marks the item failed, shows a toast and lets onUploadsSettled
            // decide whether a pending submit can proceed.
            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 27419, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                photoItem.uploadState = 2;
                DialogUtil.showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                onUploadsSettled();
            }
        });
    }

    /**
     * Only items with a non-empty uploadedPath go into the result, so failed items are left out.
     * If none remain, a toast is shown and the activity stays open.
     */
    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArray = new JSONArray();
        for (PhotoItem photoItem : photos) {
            if (!TextUtils.isEmpty(photoItem.uploadedPath)) {
                arrayList.add(photoItem.uploadedPath);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("path", photoItem.uploadedPath);
                    jSONObject.put("url", photoItem.url);
                } catch (JSONException unused) {
                    logger.debug("YKCameraActivity", "build image result json failed");
                }
                jSONArray.put(jSONObject);
            }
        }
        if (arrayList.isEmpty()) {
            DialogUtil.showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            return;
        }
        // The result is RESULT_OK (-1), with IMAGE_LIST_KEY holding a JSON array of {path, url}
        // objects.
        Intent intent = new Intent();
        intent.putExtra("IMAGE_LIST_KEY", jSONArray.toString());
        setResult(-1, intent);
        finish();
    }

    /**
     * Sets RESULT_OK with an empty JSON array. onBackPressed calls it before the base class
     * handles back, so leaving that way reports an empty list rather than a plain cancel.
     */
    private void sendEmptyResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("IMAGE_LIST_KEY", "[]");
        setResult(-1, intent);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 27344, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.logger.debug("YKCameraActivity", "onCreate");
        // The preference stores whether the tip was already shown, so it is negated here.
        this.shouldShowLightTip = !PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW);
        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("INPUT_PHOTO_ID"))) {
            finish();
            return;
        }
        this.photoType = ContentType.valueOf(intent.getStringExtra("INPUT_PHOTO_ID"));
        // FLAG_KEEP_SCREEN_ON keeps the display awake
        // while aiming.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.needTip = intent.getBooleanExtra("INPUT_NEED_TIP", true);
        this.showGallery = intent.getBooleanExtra("SHOW_GALLERY", true);
        this.interactId = intent.getStringExtra("INPUT_INTERACT_ID");
        this.searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES");
        StatisticsBase.onNlogStatEvent("CAMERA_PAGE_IN", new String[]{"cameraType", String.valueOf(this.cameraType)});
        // The mode is forced to the custom camera on every create, so the isCustomCamera branch
        // below always builds the layout and preview.
        CameraHelper2.setCameraMode(0);
        this.cameraMode = 0;
        this.permissionUrl = intent.getStringExtra("INPUT_LIVE_PERMISSION_URL");
        String stringExtra = intent.getStringExtra("INPUT_BOTTOM_TIP");
        this.bottomTip = stringExtra;
        // An empty or missing INPUT_BOTTOM_TIP falls back to the built-in tip text.
        if (TextUtils.isEmpty(stringExtra)) {
            this.bottomTip = "\u5e73\u884c\u7eb8\u9762\uff0c\u6587\u5b57\u5bf9\u9f50\u53c2\u8003\u7ebf";
        }
        this.noNeedCrop = intent.getBooleanExtra("INPUT_NO_NEED_CROP", false);
        String stringExtra2 = intent.getStringExtra("INPUT_UNVARNISHED_JSON");
        this.unvarnishedJson = stringExtra2;
        // Null is normalised to an empty string.
        if (stringExtra2 == null) {
            this.unvarnishedJson = "";
        }
        if (isCustomCamera()) {
            // 1 is SCREEN_ORIENTATION_PORTRAIT. Orientation changes are followed through the
            // sensor listener instead of activity rotation.
            setRequestedOrientation(1);
            setContentView(2131558583);
            this.cameraPreview = new CameraPreview(this, this.photoType);
            this.cameraPreview.setPermissionUrl(this.permissionUrl);
            ((ViewGroup) findViewById(2131365809)).addView(this.cameraPreview);
            this.cameraPreview.setFocusCallback(this);
            this.cameraPreview.setPictreTakenCallback(this);
            this.cameraPreview.setCameraStatusCallback(this);
            this.cameraPreview.setCameraSearchModeCallback(this);
            this.cameraPreview.setPhoneLevelCallback(this);
            // With an interact id, the photo file comes from getPhotoFile and its path is kept in
            // photoPath for clearUnusedFile and goCropActivity. Otherwise the default file is used
            // and photoPath stays empty.
            if (!TextUtils.isEmpty(this.interactId)) {
                String absolutePath = PhotoFileProvider.getPhotoFile(this.photoType, "").getAbsolutePath();
                this.photoPath = absolutePath;
                this.cameraPreview.setPhotoPath(absolutePath);
            } else {
                this.cameraPreview.setPhotoPath(PhotoFileProvider.getDefaultPhotoFile(this.photoType).getAbsolutePath());
            }
            this.logger.debug("YKCameraActivity", "photo file path:" + this.photoPath);
            // initView needs cameraPreview, which is created just above.
            initView();
        }
        setSwapBackEnabled(false);
    }

    @Override
    public void onPointerCaptureChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27343, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(z);
    }

    /**
     * The preview is not resumed while a picker or crop result is being handled.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview == null || this.returningFromPicker) {
            return;
        }
        cameraPreview.onResume();
    }

    /**
     * CameraSettings decides whether the preview also resumes here as well as in onStart. For the
     * custom camera, the orientation listener and UI rotation are then refreshed.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.paused = false;
        if (CameraSettings.shouldResumeOnResume() && this.cameraPreview != null) {
            this.cameraPreview.onResume();
        }
        if (isSystemCamera()) {
            return;
        }
        registerOrientationListener();
        renderUI();
    }

    /**
     * Creates the listener once and reuses it afterwards. It does nothing while there is no
     * preview. handleOrientation(0) goes through onOrientationChanged, so the UI starts from
     * portrait before live sensor readings arrive.
     */
    private void registerOrientationListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.orientationListener == null) {
            if (this.cameraPreview == null) {
                return;
            }
            this.orientationListener = new SensorOrientationListener(this, this.cameraPreview.getSensorProvider()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleOrientation(int orientation) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 27414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    YKMultiCameraActivity.this.onOrientationChanged(orientation);
                }
            };
        }
        this.orientationListener.handleOrientation(0);
        this.orientationListener.enable();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        this.logger.debug("YKCameraActivity", "activity on pause");
        if (isSystemCamera()) {
            return;
        }
        // paused is only set for the custom camera. onResume clears it in every mode.
        this.paused = true;
    }

    /**
     * takePicture receives true only outside multi-window mode and when photoType is not
     * ONLY_CAMERA_CONFIRM.
     */
    void previewTakePicture() {
        boolean z = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27362, new Class[0], Void.TYPE).isSupported || this.cameraPreview == null) {
            return;
        }
        this.captureStartTime = System.currentTimeMillis();
        boolean notConfirmOnly = photoType != ContentType.ONLY_CAMERA_CONFIRM;
        // In multi-window mode the flag is always false
        boolean takeFlag = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode() ? notConfirmOnly : z;
        this.cameraPreview.takePicture(takeFlag);
        int focusFailCount = this.focusFailCount;
        // focusFailCount counts consecutive failed focuses, because each success resets it. A
        // streak above five is reported, tagged auto or manual from the last onFocusStart.
        if (focusFailCount > 5) {
            StatisticsBase.onNlogStatEvent(this.autoFocus ? "CAMERA_AUTO_FOCUS_FAILED" : "CAMERA_MANUL_FOCUS_FAILED", new String[]{"failcount", String.valueOf(focusFailCount)});
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sensor updates stop and the preview pauses whenever the screen is no longer visible.
        // onStart or onResume resumes them.
        super.onStop();
        SensorOrientationListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearUnusedFile runs before the camera is closed. The preview reference is then nulled,
        // so later callbacks that check it return early.
        super.onDestroy();
        clearUnusedFile();
        SensorOrientationListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.closeCamera();
            this.cameraPreview = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 27368, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Volume keys take a picture
        if (i == KeyEvent.KEYCODE_VOLUME_UP || i == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePicture();
            // Returning true consumes the key, so the volume does not change.
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Runs only from the custom-camera path of onCreate, after cameraPreview exists. It looks up
     * the views, wires the buttons, creates the submit button before its first updateSubmitButton,
     * and ends by applying the current rotation.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131362488);
        this.topLayout = relativeLayout;
        relativeLayout.setOnClickListener(null);
        // Full-screen mode puts content under the status bar, so this view is padded by the status
        // bar height.
        findViewById(2131362486).setPadding(0, StatusBarHelper.getStatusbarHeight(this), 0, 0);
        this.shutterButton = (ImageView) findViewById(2131363199);
        this.shutterButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27410, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKMultiCameraActivity.this.takePicture();
            }
        });
        this.cameraPreview.setModeType(this.cameraType);
        this.middleToast = (RotateAnimTextView) findViewById(2131362492);
        this.middleToast.setText(this.bottomTip);
        this.toastView = (TextView) findViewById(2131362516);
        this.focusIndicator = (ImageView) findViewById(2131363548);
        this.focusAnimation = AnimationUtils.loadAnimation(this, 2130771999);
        this.focusAnimation.setFillAfter(true);
        this.closeButton = (RotateAnimImageView) findViewById(2131362526);
        // Tears down the preview surface, then leaves through onBackPressed, which also sets the
        // empty result. overridePendingTransition(0, 0) turns off the exit animation.
        this.closeButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27408, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.cameraPreview.surfaceDestroyed(null);
            onBackPressed();
            overridePendingTransition(0, 0);
        });
        this.galleryButton = (RotateAnimImageView) findViewById(2131363756);
        if (!this.showGallery) {
            this.galleryButton.setVisibility(View.INVISIBLE);
        }
        // Checks the three-photo cap with a toast, clears the middle-tip state, then opens the
        // picker. 101 is the request code that the gallery branch of onActivityResult handles.
        this.galleryButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27407, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!canAddPhoto()) {
                DialogUtil.showToast("\u6700\u591a\u53ea\u80fd\u4e0a\u4f20\u4e09\u5f20\u7167\u7247");
                return;
            }
            if (showingMiddleTip) {
                showingMiddleTip = false;
                updateMiddleToast();
            }
            GalleryUtil.INSTANCE.startSelectedImagesActivity(this, 1, 101, new GalleryPermissionCallback(this));
        });
        initSubmitButton();
        updateSubmitButton();
        this.lightTipLandscape = (TextView) findViewById(2131362503);
        this.lightTipPortrait = (TextView) findViewById(2131362504);
        this.flashButton = (RotateAnimImageView) findViewById(2131363535);
        this.flashButton.setVisibility(View.VISIBLE);
        // Cycles the flash mode, then picks the icon: the animated drawable when flash is now off
        // and the scene is dark, otherwise the static icon for the mode.
        this.flashButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27406, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.cameraPreview.changeFlashMode();
            stopShowLightTip();
            if (TextUtils.equals(this.cameraPreview.getCurrentFlashMode(), "off") && this.lightOn) {
                showLightAndAnimation();
            } else {
                showRealLightIcon();
            }
        });
        handleClickTakePhotoType();
    }

    /**
     * Requests are checked in order: the photo cap (with a toast), canTakePicture, then an 800 ms
     * debounce. Example: a tap at 1000 ms is accepted, one at 1500 ms is dropped (500 < 800), and
     * one at 1900 ms is accepted (900 >= 800), because only accepted taps update
     * lastTakePictureTime.
     */
    void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!canAddPhoto()) {
            DialogUtil.showToast("\u6700\u591a\u53ea\u80fd\u4e0a\u4f20\u4e09\u5f20\u7167\u7247");
            return;
        }
        if (!canTakePicture || Math.abs(System.currentTimeMillis() - this.lastTakePictureTime) < 800) {
            return;
        }
        this.lastTakePictureTime = System.currentTimeMillis();
        // takePicture starts the shared trace here, and onPictureTaken marks its next step.
        TakePictureTrace.timeTrace.start();
        TakePictureTrace.timeTrace.step("takePicture");
        previewTakePicture();
    }

    /**
     * Stores the current orientation in CameraHelper2.reserved and applies the current
     * iconRotation to the icons and tips.
     */
    private void handleClickTakePhotoType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraHelper2.reserved = this.orientation;
        rotateIcons(this.iconRotation);
        handleToasts(this.iconRotation, true);
    }

    /**
     * Centres the indicator on the focus point. With a focusSize of 300 px and a point at (500,
     * 800), the margins become 350 and 650. It also records whether this focus was automatic, for
     * the failure stat.
     */
    @Override
    public void onFocusStart(boolean z, float f, float f2) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), Float.valueOf(f), Float.valueOf(f2)}, this, changeQuickRedirect, false, 27369, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.focusIndicator;
        if (imageView != null) {
            this.autoFocus = z;
            imageView.setImageResource(2131231010);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.focusIndicator.getLayoutParams();
            int i = this.focusSize;
            marginLayoutParams.leftMargin = ((int) f) - (i / 2);
            marginLayoutParams.topMargin = ((int) f2) - (i / 2);
            this.focusIndicator.setLayoutParams(marginLayoutParams);
            this.focusIndicator.setVisibility(View.VISIBLE);
            this.focusIndicator.clearAnimation();
            this.focusIndicator.startAnimation(this.focusAnimation);
        }
    }

    @Override
    public void onFocusEnd(float f, float f2, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27370, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.focusIndicator;
        if (imageView != null) {
            if (z) {
                this.focusFailCount = 0;
                imageView.setImageResource(2131231011);
            } else {
                this.focusFailCount++;
                imageView.setImageResource(2131231009);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.focusIndicator.getLayoutParams();
            int i = this.focusSize;
            marginLayoutParams.leftMargin = ((int) f) - (i / 2);
            marginLayoutParams.topMargin = ((int) f2) - (i / 2);
            this.focusIndicator.setLayoutParams(marginLayoutParams);
            this.focusIndicator.setVisibility(View.VISIBLE);
            this.focusIndicator.postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27405, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                this.focusIndicator.clearAnimation();
                this.focusIndicator.setVisibility(View.GONE);
            }, 300L);
        }
    }

    @Override
    public void onFocusCancle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.focusIndicator;
        if (imageView != null) {
            imageView.clearAnimation();
            this.focusIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Flashes the overlay frame. The first animation plays while the frame is visible, its end
     * starts the second animation, and the second one's end hides the frame. If the frame is not
     * in the layout, nothing happens.
     */
    @Override
    public void onShutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(2131366333);
        if (frameLayout != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, 2130771994);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27415, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(YKMultiCameraActivity.this, 2130771993);
                    loadAnimation2.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationRepeat(Animation animation2) {}

                        @Override
                        public void onAnimationStart(Animation animation2) {}

                        @Override
                        public void onAnimationEnd(Animation animation2) {
                            if (PatchProxy.proxy(new Object[]{animation2}, this, changeQuickRedirect, false, 27416, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            frameLayout.setVisibility(View.GONE);
                        }
                    });
                    frameLayout.clearAnimation();
                    frameLayout.setAnimation(loadAnimation2);
                }
            });
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setAnimation(loadAnimation);
        }
    }

    @Override
    public void onPictureTaken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.captureStartTime;
        this.logger.debug("YKCameraActivity", "picture cost: " + currentTimeMillis);
        TakePictureTrace.timeTrace.step("onPictureTaken");
        goCropActivity(true, "pictureTaken");
    }

    /**
     * Records the storage failure both as an event and on the CAMERA_BACK tracker, which
     * onBackPressed sends. The toast stays for 2 s.
     */
    @Override
    public void onSDCardError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("CAMERA_NO_SD");
        StatTracker.getTracker("CAMERA_BACK").put("nosd", Boolean.TRUE);
        showToast("\u624b\u673aSD\u5361\u6545\u969c\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u62cd\u7167\u529f\u80fd", 2000L);
    }

    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.focusFailed = true;
        showToast("\u5bf9\u7126\u5931\u8d25\uff0c\u8bf7\u8c03\u6574\u4f4d\u7f6e\u540e\u91cd\u8bd5", 2000L);
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    /**
     * Shows the message in toastView for j milliseconds and hides the middle tip. It does nothing
     * before initView has found toastView.
     */
    private void showToast(String str, long j) {
        if (PatchProxy.proxy(new Object[]{str, Long.valueOf(j)}, this, changeQuickRedirect, false, 27360, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported || this.toastView == null) {
            return;
        }
        this.toastView.setText(str);
        this.toastView.setVisibility(View.VISIBLE);
        middleToast.setVisibility(View.GONE);
        this.toastView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27413, new Class[0], Void.TYPE).isSupported || YKMultiCameraActivity.this.toastView == null) {
                    return;
                }
                YKMultiCameraActivity.this.toastView.setVisibility(View.GONE);
            }
        }, j);
    }

    @Override
    public void onCameraOpenFailed(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 27376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.debug("YKCameraActivity", "onCameraOpenFailed===error=>" + str);
        // Fall back to the system camera unless the camera permission is missing
        if (!str.contains("Permission Denied") || PermissionCheck.strictCheck(this, "android.permission.CAMERA")) {
            // The in-app shutter is disabled and the mode switches to the system camera. Its
            // result comes back as request 103.
            this.canTakePicture = false;
            cameraMode = 1;
            startActivityForResult(SystemCameraActivity.startCameraIntent(this, PhotoUtils.PhotoId.valueOf(this.photoType.name()), "YKCameraActivity onCameraOpenFailed"), 103);
            sendDeviceInfo();
        } else {
            CameraPreview cameraPreview = this.cameraPreview;
            if (cameraPreview != null) {
                // Only when the camera permission is really missing does the preview show its
                // permission dialog instead of falling back.
                cameraPreview.showCameraPermissionFailedDialog();
            }
        }
        StatisticsBase.onNlogStatEvent("CAMERA_OPEN_FAIL", new String[]{"err", str});
    }

    /**
     * Syncs the flash icon, reports device info at most once, and warns for 3.7 s when the device
     * has no autofocus.
     */
    @Override
    public void onCameraOpenComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetFlashBg();
        sendDeviceInfo();
        if (!this.cameraPreview.isDeviceSupportAutoFocus()) {
            showToast("\u60a8\u7684\u8bbe\u5907\u4e0d\u652f\u6301\u5bf9\u7126\n\u8bf7\u9002\u5f53\u8fdc\u79bb\u4f5c\u4e1a\u9898\uff0c\u4fdd\u8bc1\u6587\u5b57\u5c3d\u91cf\u6e05\u6670", 3700L);
        }
    }

    /**
     * lightOn takes priority and shows the animation. Otherwise the icon reflects whether the
     * flash is off. A null flash mode leaves the icon unchanged.
     */
    private void resetFlashBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.lightOn) {
            showLightAndAnimation();
            return;
        }
        String currentFlashMode = this.cameraPreview.getCurrentFlashMode();
        if (currentFlashMode == null || this.flashButton == null) {
            return;
        }
        this.flashButton.setImageResource(TextUtils.equals(currentFlashMode, "off") ? 2131230981 : 2131230984);
    }

    /**
     * Returns early once KEY_CAMERA_DEVICE_INFO_SENDED is set, and sets it after sending, so the
     * event goes out once until that preference is cleared.
     */
    private void sendDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27383, new Class[0], Void.TYPE).isSupported || PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED)) {
            return;
        }
        // getMemoryClass is in megabytes, so 256 becomes 262144 (kilobytes).
        int i = ((ActivityManager) getSystemService("activity")).getMemoryClass() * 1024;
        String currentFlashMode = this.cameraPreview.getCurrentFlashMode();
        boolean isDeviceSupportAutoFocus = this.cameraPreview.isDeviceSupportAutoFocus();
        boolean isDeviceSupportManulFocus = this.cameraPreview.isDeviceSupportManulFocus();
        Camera.Size pictureSize = this.cameraPreview.getPictureSize();
        String str = "";
        if (pictureSize != null) {
            str = pictureSize.width + "-" + pictureSize.height;
        }
        // flash is 0 when getCurrentFlashMode is null. picsize looks like 4000-3000, or is empty
        // without a picture size.
        StatisticsBase.onNlogStatEvent("CAMERA_DEVICE_INFO", new String[]{"memory", String.valueOf(i), "flash", String.valueOf(currentFlashMode == null ? 0 : 1), "autofocus", String.valueOf(isDeviceSupportAutoFocus ? 1 : 0), "manulfocus", String.valueOf(isDeviceSupportManulFocus ? 1 : 0), "picsize", str});
        PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
    }

    /**
     * lightOn is recorded whenever a preview exists, but the icon only changes while the flash is
     * off. A dark scene starts the animation and, the first time ever, shows the tip for 3 s. A
     * bright scene restores the static icon.
     */
    @Override
    public void onCameraLightChange(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27377, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            String currentFlashMode = cameraPreview.getCurrentFlashMode();
            this.lightOn = z;
            this.logger.debug("YKCameraActivity", "onCameraLightChange====>" + z);
            if (TextUtils.equals(currentFlashMode, "off")) {
                if (!z) {
                    showRealLightIcon();
                } else {
                    StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                    showLightAndAnimation();
                    if (this.shouldShowLightTip) {
                        this.shouldShowLightTip = false;
                        PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_SHOW_LIGHT_NEW, true);
                        this.lightTipShowing = true;
                        handleLightTip(this.iconRotation);
                        this.flashButton.postDelayed(() -> {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27404, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            stopShowLightTip();
                        }, 3000L);
                    }
                }
            }
        }
    }

    /**
     * A reading of -1 is ignored, and so is any reading when there is no preview. Every other
     * reading is forwarded to the preview before the snapping logic runs.
     */
    void onOrientationChanged(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 27359, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i == -1 || this.cameraPreview == null) {
            return;
        }
        this.cameraPreview.onOrientationChanged(i);
        // This is distance on the circle. For a reading of 350 and an orientation of 0, the raw
        // difference 350 folds to 10.
        int abs = Math.abs(i - this.orientation);
        if (abs > 180) {
            abs = 360 - abs;
        }
        // Changes of 60 degrees or less from the current snapped orientation are ignored, so small
        // tilts near a boundary do not flip the UI. Example: from 0, a reading of 50 is ignored,
        // while 70 snaps to 90.
        if (abs <= 60 && this.orientation != -1) {
            return;
        }
        // Snap to the nearest multiple of 90 degrees
        int i3 = (((i + 45) / 90) * 90) % 360;
        // Example: a reading of 350 gives (395 / 90) * 90 = 360, and % 360 maps it back to 0.
        this.photoRotation = i3;
        // renderUI only runs when the snapped value actually changes.
        if (i3 != this.orientation) {
            this.orientation = i3;
            CameraHelper2.reserved = this.photoRotation;
            renderUI();
        }
    }

    /**
     * Does nothing unless a tip is showing. Both tip views are hidden because handleLightTip may
     * have used either one.
     */
    private void stopShowLightTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27378, new Class[0], Void.TYPE).isSupported || !this.lightTipShowing) {
            return;
        }
        this.lightTipShowing = false;
        this.lightTipPortrait.setVisibility(View.GONE);
        this.lightTipLandscape.setVisibility(View.GONE);
    }

    /**
     * The drawable is loaded once and reused, so later calls restart the same animation.
     */
    private void showLightAndAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.lightAnimation == null) {
            this.lightAnimation = (AnimationDrawable) getResources().getDrawable(2131230978);
        }
        this.flashButton.setImageDrawable(this.lightAnimation);
        this.lightAnimation.start();
    }

    /**
     * Stops the animation, then lets resetFlashBg choose the icon. resetFlashBg shows the
     * animation again if lightOn is still true.
     */
    private void showRealLightIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AnimationDrawable animationDrawable = this.lightAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        resetFlashBg();
    }

    /**
     * getRotation returns 0 to 3, so multiplying by 90 gives degrees. Example: display at 0 and
     * orientation 90 give (360 - 90) % 360 = 270, and orientation 0 gives 360 % 360 = 0. If the
     * lookup throws, the previous iconRotation is kept.
     */
    private void renderUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
            this.iconRotation = (360 - ((rotation + this.orientation) % 360)) % 360;
        } catch (Exception unused) {
        }
        rotateIcons(this.iconRotation);
        handleToasts(this.iconRotation, false);
    }

    private void handleToasts(int i, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27356, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handleLightTip(i);
        if (this.showingMiddleTip) {
            return;
        }
        middleToast.setRotate(i);
    }

    /**
     * Only one tip view is visible at a time: the landscape view for 90 and 270, the portrait view
     * for 0 and 180. The background is chosen per angle, and 270 takes the last resource.
     */
    private void handleLightTip(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 27357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !lightTipShowing) {
            return;
        }
        lightTipPortrait.setVisibility(View.GONE);
        lightTipLandscape.setVisibility(View.GONE);
        TextView textView = i == 90 || i == 270 ? lightTipLandscape : lightTipPortrait;
        int i2 = (i == 0 || i == 180) ? 2131230996 : i == 90 ? 2131230995 : 2131230994;
        textView.setVisibility(View.VISIBLE);
        textView.setRotation(i);
        textView.setBackgroundResource(i2);
    }

    private void updateMiddleToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        middleToast.setText(this.bottomTip);
        middleToast.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when an interact id set photoPath. The file is deleted only when it exists and is
     * empty, that is, when nothing was written to it.
     */
    private void clearUnusedFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27347, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(this.photoPath)) {
            return;
        }
        try {
            File photoFile = PhotoFileProvider.getPhotoFile(this.photoType, this.photoPath);
            if (!photoFile.exists() || photoFile.length() != 0) {
                return;
            }
            photoFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source file matches onCreate: the default file without an interact id, photoPath
     * otherwise. The result arrives as request 1002.
     */
    private void goCropActivity(boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 27375, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String absolutePath = TextUtils.isEmpty(this.interactId) ? PhotoFileProvider.getDefaultPhotoFile(this.photoType).getAbsolutePath() : this.photoPath;
        // Clears the guide flag before the crop page opens.
        PreferenceUtils.setBoolean(PhotoPreference.KEY_PHOTO_SHOW_GUIDE, false);
        int i = this.photoRotation;
        // When CameraHelper2 reports camera mode 1 and the preview's display orientation is 180,
        // degree is forced to 0.
        if (CameraHelper2.isCameraMode1()) {
            CameraPreview cameraPreview = this.cameraPreview;
            if (cameraPreview != null && cameraPreview.getDisplayOritation() == 180) {
                i = 0;
            }
        }
        // The crop page of the app's cameras (PhotoCropIntentBuilder, as YKCameraActivity opens it).
        Intent cropIntent = new PhotoCropIntentBuilder(this, false).filePath(absolutePath).minblurValue(PreferenceUtils.getInt(CommonPreference.PHOTO_BLUR)).isCamera(z).degree(i).needTip(this.needTip).photoId(this.photoType.name()).searchType(this.cameraType)
                .ratio(getIntent().getFloatExtra("INPUT_CROP_RATIO", Float.MAX_VALUE)).noNeedCrop(this.noNeedCrop).build();
        startActivityForResult(cropIntent, 1002);
        overridePendingTransition(2130771990, 2130771991);
    }

    // Returns the file path from the result, or writes the returned image bytes to a cache file
    private String resolveResultPath(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 27396, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String stringExtra = intent.getStringExtra("RESULT_DATA_FILE_PATH");
        if (!TextUtils.isEmpty(stringExtra)) {
            return stringExtra;
        }
        byte[] imageData = IntentTransmitHelper.INSTANCE.getImageData(intent, "RESULT_DATA_IMAGE_DATA", "RESULT_DATA_BUNDLE");
        if (imageData != null && imageData.length != 0) {
            // A timestamped name keeps files from separate results apart. An empty return tells
            // the caller that neither a path nor image bytes were found.
            File file = new File(getCacheDir(), "multi_camera_" + System.currentTimeMillis() + ".jpg");
            FileUtils.writeFile(file.getAbsolutePath(), imageData);
            return file.getAbsolutePath();
        }
        return "";
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 27384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Cleared first. The branches that start another activity or copy a gallery image set it
        // again.
        this.returningFromPicker = false;
        if (i == 1002) {
            // In the crop branch, result 101 is ignored. -1 or 100 with data adds the photo,
            // subject to the cap. A cancel (0) in system-camera mode reopens the system camera.
            if (i2 != 101) {
                if (i2 == -1 || i2 == 100) {
                    // An OK result with null data is ignored without a toast.
                    if (intent != null) {
                        String resolveResultPath = resolveResultPath(intent);
                        if (TextUtils.isEmpty(resolveResultPath)) {
                            DialogUtil.showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                            return;
                        } else if (!canAddPhoto()) {
                            DialogUtil.showToast("\u6700\u591a\u53ea\u80fd\u4e0a\u4f20\u4e09\u5f20\u7167\u7247");
                            return;
                        } else {
                            addPhoto(resolveResultPath);
                            return;
                        }
                    }
                } else if (i2 == 0 && isSystemCamera()) {
                    this.returningFromPicker = true;
                    startActivityForResult(SystemCameraActivity.startCameraIntent(this, PhotoUtils.PhotoId.valueOf(this.photoType.name()), "YKCameraActivity onActivityResult"), 103);
                    return;
                }
            }
        } else if (i == 101) {
            if (i2 != -1) {
                sendStat("CAMERA_GALLERY_CANCEL");
                return;
            }
            List<Uri> extractUris = IntentUriExtractor.extractUris(intent);
            sendStat("CAMERA_GALLERY_PICKED");
            this.returningFromPicker = true;
            File targetFile = TextUtils.isEmpty(this.interactId) ? PhotoFileProvider.getDefaultPhotoFile(this.photoType) : PhotoFileProvider.getPhotoFile(this.photoType, this.photoPath);
            Uri uri = null;
            // Only a single picked uri is used. With zero or several, null is passed to
            // UriFileCopier.copy.
            if (extractUris.size() == 1) {
                uri = extractUris.get(0);
            }
            try {
                // The picked image is copied over the same file the camera would write, then
                // cropped with isCamera false. Any Throwable along the way shows a toast.
                UriFileCopier.copy(this, uri, targetFile);
                goCropActivity(false, "gallery");
            } catch (Throwable unused) {
                DialogUtil.showToast("\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
            }
        } else if (i == 103) {
            // A system camera success goes to cropping. A cancel finishes the whole screen,
            // because no in-app camera is available to fall back to.
            if (i2 == -1) {
                sendStat("CAMERA_SYS_TAKE");
                goCropActivity(true, "systemCamera");
                this.returningFromPicker = true;
                return;
            }
            sendStat("CAMERA_SYS_CANCEL");
            finish();
        }
    }

    private void rotateIcons(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 27355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In multi-window mode the icons stay upright at 0 degrees. The flash, close and gallery
        // buttons animate to the angle, while the submit button jumps straight to it.
        int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode() ? 0 : i;
        float degrees = rotation;
        RotateImageAnimator.rotateTo(flashButton, degrees);
        RotateImageAnimator.rotateTo(closeButton, degrees);
        RotateImageAnimator.rotateTo(galleryButton, degrees);
        if (submitButton != null) {
            submitButton.setRotation(degrees);
        }
    }

    public static class TakePictureTrace {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One trace shared by every instance. takePicture starts it, and onPictureTaken marks its
         * next step.
         */
        private static final TimeTrace timeTrace = SLogTimeTraceFactory.countByMilliseconds("YKCameraActivity");
    }

    /**
     * One picked or captured photo. path is the local file; uploadedPath and url are filled in
     * only by a successful upload.
     */
    public static class PhotoItem {
        String path;
        String url;
        String uploadedPath;
        // 0: uploading, 1: uploaded, 2: failed
        int uploadState = 0;

        private PhotoItem() {}
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 27346, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // In a magic window, orientation 0 is pushed again and the UI re-rendered. In multi-window
        // mode the camera is reset.
        if (MultiWindowUtil.isMagicWindow()) {
            SensorOrientationListener listener = this.orientationListener;
            if (listener != null) {
                listener.handleOrientation(0);
            }
            renderUI();
        }
        handleMultiWindowMode();
        // On the devices DeviceHelper picks out, when configuration.orientation equals
        // CameraHelper2.cameraMode, that value goes through onOrientationChanged and the preview
        // reattaches to the camera.
        if (DeviceHelper.isMeizu()) {
            int i = configuration.orientation;
            if (i == CameraHelper2.cameraMode) {
                onOrientationChanged(i);
                this.cameraPreview.reAttachWithCamera();
            }
        }
    }

    private void handleMultiWindowMode() {
        // Only on Android N and later, where isInMultiWindowMode exists, and only while in
        // multi-window mode.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27345, new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode()) {
            return;
        }
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.resetCamera();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty result is set before the base class handles back. The two trackers flush
        // afterwards.
        sendEmptyResult();
        super.onBackPressed();
        StatTracker.getTracker("CAMERA_FLASH_TIP").send();
        StatTracker.getTracker("CAMERA_BACK").send();
    }

    @Override
    public void onPhoneLevel(float f, float f2, float f3) {
        if (PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Float(f3)}, this, changeQuickRedirect, false, 27401, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the second and third readings decide the level.
        Math.abs(f);
        float abs = Math.abs(f2);
        float abs2 = Math.abs(f3);
        // Not level when either reading is 15 or more while the second is at most 75. Example:
        // (20, 5) gives false; (80, 30) gives true because 80 > 75; (5, 5) gives true.
        if ((abs >= 15.0f || abs2 >= 15.0f) && abs <= 75.0f) {
            this.phoneLevelOk = false;
        } else {
            this.phoneLevelOk = true;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }
}
