/*
 * Builds and launches Android intents that get a photo from the in-app camera, the system camera
 * or the gallery, and uploads a photo file or byte array to the server as a Picture. The many
 * getPhoto and getPhotoSubmitQuestion overloads either show a two-item list dialog (index 0
 * camera, index 1 gallery) or jump straight to one source by an int fetchType clamped to 0..2.
 * Camera choice depends on caller flags, a stored preference, a remote switch, DeviceQuirks and
 * device model strings, with a CAMERA permission check on some paths. Compression settings travel
 * as intent extras written by appendCompressExtras and read back by the static getters. Thumbnails
 * are decoded off the main thread, and thumbnailTaskMap keeps only the newest task per PhotoId so
 * that stale results are dropped.
 */
package com.baidu.homework.common.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.baidu.media.DeviceQuirks;
import com.baidu.media.NetRequest2;
import com.baidu.media.PermissionChecker4;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.camera.enter.CameraIntentBuilder;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.hw.HWMultWindowMagicUtil;
import com.baidu.homework.common.utils.hw.HuaWeiSmartScreen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Instance methods share one DialogUtil and one thumbnail task map, so a single instance should
 * serve one screen's photo slots. Results of the launched activities come back through the
 * caller's onActivityResult under the request code passed in, or 1000 where none is given.
 */
public class PhotoUtils {
    /**
     * Each method in this class first hands its arguments to PatchProxy with this static field.
     * When PatchProxy reports support, the call goes to PatchProxy.accessDispatch and the method
     * body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes. The literal 1000 used by the dialog helpers below has the same value as
     * REQUEST_GET_PHOTO.
     */
    public static final int REQUEST_GET_PHOTO = 1000;
    public static final int REQUEST_SHOW_PHOTO = 1001;
    public static final int REQUEST_CROP_PHOTO = 1002;

    /**
     * Result codes. -1 and 0 have the same values as Android's Activity.RESULT_OK and
     * Activity.RESULT_CANCELED, so a plain cancel from a launched screen compares equal to
     * RESULT_CODE_CANCLE.
     */
    public static final int RESULT_CODE_OK = -1;
    public static final int RESULT_CODE_CANCLE = 0;
    public static final int RESULT_CODE_ERROR = 100;
    public static final int RESULT_CODE_CROP_CANCLE = 101;

    /**
     * Intent extra keys. Each key's value is the same as the constant's name.
     */
    public static final String RESULT_DATA_IMAGE_DATA = "RESULT_DATA_IMAGE_DATA";
    public static final String RESULT_DATA_IMAGE_RECT = "RESULT_DATA_IMAGE_RECT";
    public static final String RESULT_DATA_IMAGE_NOT_IMAGE = "RESULT_DATA_IMAGE_NOT_IMAGE";
    public static final String RESULT_DATA_IMAGE_BLUR = "RESULT_DATA_IMAGE_BLUR";
    public static final String RESULT_DATA_IS_DELETED = "RESULT_DATA_IS_DELETED";
    public static final String RESULT_DATA_IS_SHOW_SAVE = "RESULT_DATA_IS_SHOW_SAVE";
    public static final String RESULT_DATA_BLUR_VALUE = "RESULT_DATA_BLUR_VALUE";
    public static final String RESULT_DATA_BUNDLE = "RESULT_DATA_BUNDLE";
    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    /**
     * The two INPUT_* keys are the only extras this class writes (in appendCompressExtras) and
     * reads (in getMaxSideLength and getUseNewCompressPipeline).
     */
    public static final String INPUT_MAX_SIDE_LENGTH = "INPUT_MAX_SIDE_LENGTH";
    public static final String INPUT_USE_NEW_COMPRESS_PIPELINE = "INPUT_USE_NEW_COMPRESS_PIPELINE";

    /**
     * Used only by deleteFile, to find the copy of a photo that sits next to the main file
     * returned by the static PhotoFileUtils.getPhotoFile.
     */
    private PhotoFileUtils mPhotoFileUtils = new PhotoFileUtils();
    /**
     * Maps each PhotoId to the thumbnail task started most recently for it. A null value means "no
     * task may update the view". onPostExecute compares itself with this entry by identity, so
     * older or cleared tasks never touch the ImageView. It is a plain HashMap and is changed only
     * from methods that run on the calling thread.
     */
    Map<PhotoId, AsyncTask> thumbnailTaskMap = new HashMap<>();
    /**
     * Shared by every dialog-showing method. upload's error paths call its static showToast
     * through the class.
     */
    DialogUtil mDialogUtil = new DialogUtil();
    /**
     * Debug logger used only by the ten-argument getPhotoSubmitQuestion.
     */
    private final TaggedLogger log = new TaggedLogger("cameraPlus", true);

    private static final String TAG = "PhotoUtils";
    /**
     * Writes the compression flag and max side length onto the given intent and returns that same
     * intent, so it can wrap an intent factory call inline. The intent must be non-null because
     * putExtra is called on it directly.
     */
    public static Intent appendCompressExtras(Intent intent, boolean useNewCompressPipeline, int maxSideLength) {
        if (PatchProxy.isSupport(new Object[]{intent, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, null, changeQuickRedirect, true, 8147, new Class[]{Intent.class, Boolean.TYPE, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, null, changeQuickRedirect, true, 8147, new Class[]{Intent.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        }
        intent.putExtra(INPUT_USE_NEW_COMPRESS_PIPELINE, useNewCompressPipeline);
        intent.putExtra(INPUT_MAX_SIDE_LENGTH, maxSideLength);
        return intent;
    }

    /**
     * Builds the in-app camera intent for the ten-argument getPhotoSubmitQuestion. The target
     * activity class depends on isHwMultiWindow. Every result carries the compression settings.
     * For a non-null photoId, the extra builder options depend on the enum value.
     */
    private Intent buildCameraIntent(Activity targetActivity, PhotoId photoId, boolean isHwMultiWindow, String interactId, boolean noCrop, boolean useNewCompressPipeline, int maxSideLength) {
        if (PatchProxy.isSupport(new Object[]{targetActivity, photoId, new Byte(isHwMultiWindow ? (byte) 1 : (byte) 0), interactId, new Byte(noCrop ? (byte) 1 : (byte) 0), new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8159, new Class[]{Activity.class, PhotoId.class, Boolean.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{targetActivity, photoId, new Byte(isHwMultiWindow ? (byte) 1 : (byte) 0), interactId, new Byte(noCrop ? (byte) 1 : (byte) 0), new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8159, new Class[]{Activity.class, PhotoId.class, Boolean.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Intent.class);
        }
        // Compression options are set before the null check, so even a null photoId gets an intent
        // with useNewCompressPipeline and maxSideLength.
        CameraIntentBuilder cameraIntentBuilder = new CameraIntentBuilder(targetActivity, CameraIntentBuilder.getJumpToCameraActivityClass(isHwMultiWindow)).useNewCompressPipeline(useNewCompressPipeline).maxSideLength(maxSideLength);
        // With no photoId there is nothing to switch on, and interactId, noCrop and gallery
        // visibility are left to the builder's own values.
        if (photoId == null) {
            return cameraIntentBuilder.build();
        }
        switch (photoId) {
            // HOMEWORK keeps the builder's gallery and crop settings and ignores noCrop. Of the
            // non-null branches, only this one and ONLY_CAMERA pass interactId on.
            case HOMEWORK:
                return cameraIntentBuilder.photoId(photoId).interactId(interactId).build();
            // ONLY_CAMERA hides the gallery, applies noCrop, passes interactId, and sets cropRatio
            // to -1.0f. No other branch sets cropRatio.
            case ONLY_CAMERA:
                return cameraIntentBuilder.photoId(photoId).showGallery(false).noCrop(noCrop).cropRatio(-1.0f).interactId(interactId).build();
            // Every other PhotoId hides the gallery and applies noCrop, but drops interactId.
            default:
                return cameraIntentBuilder.photoId(photoId).showGallery(false).noCrop(noCrop).build();
        }
    }

    /**
     * Gallery intent from SystemCameraActivity with the compression extras added. Package-private
     * and final, so it is reachable from code in this package.
     */
    final Intent buildGalleryIntent(Activity activity, PhotoId photoId, boolean useNewCompressPipeline, int maxSideLength) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8161, new Class[]{Activity.class, PhotoId.class, Boolean.TYPE, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity, photoId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8161, new Class[]{Activity.class, PhotoId.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        }
        return appendCompressExtras(SystemCameraActivity.startGalleryIntent(activity, photoId), useNewCompressPipeline, maxSideLength);
    }

    /**
     * System camera intent with the compression extras added. startSystemCameraWithPermission and
     * two other paths call startCameraIntent directly, so their intents lack these extras.
     */
    final Intent buildSystemCameraIntent(Activity activity, PhotoId photoId, String interactId, boolean useNewCompressPipeline, int maxSideLength) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, interactId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8160, new Class[]{Activity.class, PhotoId.class, String.class, Boolean.TYPE, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity, photoId, interactId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength)}, this, changeQuickRedirect, false, 8160, new Class[]{Activity.class, PhotoId.class, String.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        }
        return appendCompressExtras(SystemCameraActivity.startCameraIntent(activity, photoId, interactId), useNewCompressPipeline, maxSideLength);
    }

    /**
     * Reads the max side length set by appendCompressExtras. It returns 800 for a null intent and
     * for an intent without the extra. For example, an intent built with maxSideLength 1280 gives
     * 1280, while a bare gallery intent gives 800. The overloads that default maxSideLength also
     * pass 800, so both routes agree.
     */
    public static int getMaxSideLength(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, true, 8149, new Class[]{Intent.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, true, 8149, new Class[]{Intent.class}, Integer.TYPE)).intValue();
        } else if (intent == null) {
            return 800;
        } else {
            return intent.getIntExtra(INPUT_MAX_SIDE_LENGTH, 800);
        }
    }

    /**
     * False for a null intent or a missing extra. It is true only if appendCompressExtras stored
     * true.
     */
    public static boolean getUseNewCompressPipeline(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, true, 8148, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, true, 8148, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        }
        return intent != null && intent.getBooleanExtra(INPUT_USE_NEW_COMPRESS_PIPELINE, false);
    }

    /**
     * Defers entirely to DeviceQuirks. Callers OR this with their own flags, so a true here forces
     * the system camera even when the in-app camera was requested.
     */
    final boolean isForceSystemCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8162, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8162, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return DeviceQuirks.needsSystemCamera();
    }

    /**
     * Names the feature a photo belongs to. PhotoFileUtils maps each value to its own file, and
     * thumbnailTaskMap keys on it, so two features never overwrite each other's photo or
     * thumbnail. HOMEWORK, ONLY_CAMERA, ONLY_CAMERA_CONFIRM, WEBVIEW, REPLY_ARTICLE and CHAT get
     * special handling in this class.
     */
    public enum PhotoId {
        ARTICLE,
        REPLY_ARTICLE,
        ASK,
        HEADER,
        REPLY,
        QB1_REPLY,
        PHOTO_SHOW,
        CHAT,
        SUMMER,
        ASKTEACHER,
        COMPOSITION_CONTRIBUTE,
        COMPOSITION_GAME_PUBLISH_BOOK,
        HOMEWORK,
        FORUM_POST,
        FORUM_REPLY,
        SUBMIT_QUESTION,
        SEARCH_RESULT_FEEDBACK,
        SEARCH_BOOK_FEEDBACK,
        WEBVIEW,
        ENGLISH_COMPOSITION_HANDWRITING,
        ONLY_CAMERA,
        ONLY_CAMERA_CONFIRM,
        PAPER_UPLOAD,
        GALLERY;
        
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Receives the index tapped in a photo-source dialog (0 camera, 1 gallery). It is called
     * before the chosen activity or permission check starts.
     */
    public interface IDialogItemClick {
        void onItemClick(int which);
    }

    /**
     * Called when no photo will come back: the source dialog was cancelled, or, in the main dialog
     * overload, the camera permission request was cancelled.
     */
    public interface IAction {
        void onAction();
    }

    /**
     * Launches SystemCameraActivity's camera intent after a CAMERA permission check. It does not
     * add compression extras, so the receiver reads the defaults (800 and false) through the
     * static getters.
     */
    private void startSystemCameraWithPermission(final Activity activity, final PhotoId photoId, final int requestCode, String interactId) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(requestCode), interactId}, this, changeQuickRedirect, false, 8173, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(requestCode), interactId}, this, changeQuickRedirect, false, 8173, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        startCameraActivityWithPermission(activity, SystemCameraActivity.startCameraIntent(activity, photoId, interactId), requestCode);
    }

    /**
     * Shared launcher for camera intents. The activity starts only after PermissionChecker4
     * reports the CAMERA permission as held or just granted. If it is denied, nothing starts and
     * no callback reaches the caller.
     */
    private void startCameraActivityWithPermission(final Activity activity, final Intent intent, final int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 8174, new Class[]{Activity.class, Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 8174, new Class[]{Activity.class, Intent.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The tip text comes from a string resource. The callback captures activity, intent
            // and requestCode, which are final for that reason.
            PermissionChecker4.checkPermissionsWithTips(activity, new String[]{"android.permission.CAMERA"}, activity.getString(R.string.need_camera_permission_to_do), new PermissionChecker4.EmptyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs the actual launch. The result arrives in the activity's onActivityResult
                // with this requestCode.
                public void confirm() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8195, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8195, new Class[0], Void.TYPE);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                }

                // The already-granted case goes through confirm so that both grant paths launch in
                // the same way.
                public void hasPermissions() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8194, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8194, new Class[0], Void.TYPE);
                    } else {
                        confirm();
                    }
                }
            });
        }
    }

    /**
     * Removes both the main photo file and its copy for this PhotoId, checking each for existence.
     * A null photoId does nothing. The result of File.delete is not checked, so a file that cannot
     * be deleted stays without notice.
     */
    public void deleteFile(PhotoId photoId) {
        if (PatchProxy.isSupport(new Object[]{photoId}, this, changeQuickRedirect, false, 8165, new Class[]{PhotoId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoId}, this, changeQuickRedirect, false, 8165, new Class[]{PhotoId.class}, Void.TYPE);
        } else if (photoId != null) {
            File file = PhotoFileUtils.getPhotoFile(photoId);
            if (file != null && file.exists()) {
                file.delete();
            }
            // The copy path comes from the instance helper, unlike the static lookup above. Both
            // files are handled even when the first did not exist.
            file = this.mPhotoFileUtils.getCopyPhotoFile(photoId);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Shows the placeholder and stores a null task for the id. Any thumbnail task still running
     * for this id then fails the identity check in onPostExecute and leaves the placeholder alone.
     * FIT_CENTER is restored because a loaded thumbnail switches the view to CENTER_CROP.
     */
    public void clearThumbnail(PhotoId photoId, ImageView imageView, int defaultImage) {
        if (PatchProxy.isSupport(new Object[]{photoId, imageView, new Integer(defaultImage)}, this, changeQuickRedirect, false, 8166, new Class[]{PhotoId.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoId, imageView, new Integer(defaultImage)}, this, changeQuickRedirect, false, 8166, new Class[]{PhotoId.class, ImageView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.thumbnailTaskMap.put(photoId, null);
        imageView.setImageResource(defaultImage);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Shows the saved photo for this PhotoId as a thumbnail in imageView. A missing or empty file
     * is treated as no photo: both files are removed and the placeholder is shown. Otherwise the
     * bitmap is decoded in an AsyncTask. If updateThumbnail or clearThumbnail is called again
     * before it ends, its result is discarded.
     */
    public void updateThumbnail(final PhotoId photoId, final ImageView imageView, int defaultImage) {
        if (PatchProxy.isSupport(new Object[]{photoId, imageView, new Integer(defaultImage)}, this, changeQuickRedirect, false, 8167, new Class[]{PhotoId.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoId, imageView, new Integer(defaultImage)}, this, changeQuickRedirect, false, 8167, new Class[]{PhotoId.class, ImageView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final File photoFile = PhotoFileUtils.getPhotoFile(photoId);
        // A zero-length file counts as missing, so deleteFile also removes its copy before the
        // placeholder is shown.
        if (photoFile == null || !photoFile.exists() || photoFile.length() == 0) {
            deleteFile(photoId);
            clearThumbnail(photoId, imageView, defaultImage);
            return;
        }
        // photoFile and imageView are captured as finals. The task holds the view until it
        // finishes.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            protected Bitmap doInBackground(Void... params) {
                if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 8207, new Class[]{Void[].class}, Bitmap.class)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 8207, new Class[]{Void[].class}, Bitmap.class);
                }
                // Runs on the background thread and sizes the decode to the view's current width
                // and height, read at the time the task runs.
                return BitmapUtil.getThumbnailBitmapFromFile(photoFile, imageView.getWidth(), imageView.getHeight());
            }

            protected void onPostExecute(Bitmap bitmap) {
                // Only apply the result if this task is still the latest one for the photo
                if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8208, new Class[]{Bitmap.class}, Void.TYPE).isSupported && PhotoUtils.this.thumbnailTaskMap.get(photoId) == this) {
                    // CENTER_CROP fills the view with the thumbnail. clearThumbnail switches back
                    // to FIT_CENTER.
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        };
        // The task is registered before execute, so it is already the current entry when
        // onPostExecute runs on the main thread. A later call replaces the entry and so disowns
        // this task.
        this.thumbnailTaskMap.put(photoId, task);
        task.execute(new Void[0]);
    }

    /**
     * Fetches an image by fetchType: 0 shows the source dialog, 1 opens the in-app portrait camera
     * after a permission check, and 2 opens the gallery. WEBVIEW is handled first and sent to the
     * five-argument getPhoto, which uses the system camera for both the dialog and fetchType 1.
     */
    public void fetchImage(final Activity activity, final PhotoId photoId, int fetchType, final int requestCode, IAction notPhoto) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(fetchType), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8163, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Integer.TYPE, IAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(fetchType), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8163, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Integer.TYPE, IAction.class}, Void.TYPE);
            return;
        }
        // Out-of-range types fall back to the dialog. For example, fetchType 3 or -1 becomes 0.
        if (fetchType < 0 || fetchType > 2) {
            fetchType = 0;
        }
        if (photoId == PhotoId.WEBVIEW) {
            getPhoto(activity, photoId, fetchType, requestCode, notPhoto);
        } else if (fetchType == 0) {
            // The dialog path uses request code requestCode and notPhoto for cancel, with no
            // item-click listener.
            getPhotoSubmitQuestion(activity, photoId, requestCode, notPhoto, null);
        } else if (fetchType == 1) {
            PermissionChecker4.checkPermissionsWithTips(activity, new String[]{"android.permission.CAMERA"}, activity.getString(R.string.need_camera_permission_to_do), new PermissionChecker4.EmptyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void confirm() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8204, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8204, new Class[0], Void.TYPE);
                    } else {
                        // Uses the two-argument createPortraitCamera, without the extra false
                        // argument the dialog paths pass.
                        activity.startActivityForResult(CameraActivity.createPortraitCamera(activity, photoId), requestCode);
                    }
                }

                public void hasPermissions() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8203, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8203, new Class[0], Void.TYPE);
                    } else {
                        confirm();
                    }
                }
            });
        } else if (fetchType == 2) {
            // The gallery path needs no CAMERA permission and launches at once.
            activity.startActivityForResult(SystemCameraActivity.startGalleryIntent(activity, photoId), requestCode);
        }
    }

    /**
     * Avatar chooser. The dialog has camera and gallery items, plus a third item labelled
     * delAvatar when that text is non-empty. Camera and gallery results come back under request
     * code 1000. callback is only for the third item.
     */
    public void getAvatarPhoto(final Activity activity, final PhotoId photoId, String title, String delAvatar, final ResultCallback16<Integer> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, title, delAvatar, callback}, this, changeQuickRedirect, false, 8172, new Class[]{Activity.class, PhotoId.class, String.class, String.class, ResultCallback16.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, title, delAvatar, callback}, this, changeQuickRedirect, false, 8172, new Class[]{Activity.class, PhotoId.class, String.class, String.class, ResultCallback16.class}, Void.TYPE);
            return;
        }
        String[] mItems = new String[]{"相机拍摄", "照片选择"};
        // The third item only exists when delAvatar has text, so index 2 can only be tapped in
        // that case.
        if (!TextUtils.isEmpty(delAvatar)) {
            mItems = new String[]{"相机拍摄", "照片选择", delAvatar};
        }
        this.mDialogUtil.createListDialog(activity, title, null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(int which) {
                if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    if (which == 0) {
                        // System camera after the CAMERA permission check, without compression
                        // extras.
                        PhotoUtils.this.startSystemCameraWithPermission(activity, photoId, 1000, "PhotoUtils-7");
                        return;
                    } else if (which == 1) {
                        activity.startActivityForResult(SystemCameraActivity.startGalleryIntent(activity, photoId), 1000);
                        return;
                    } else if (which == 2 && callback != null) {
                        callback.callback(Integer.valueOf(which));
                    }
                }
            }
        });
    }

    /**
     * Uploads an existing file and reports a Picture, or null on failure. callback must be
     * non-null because every path calls it. On the invalid-file path the return value is null, and
     * the callback fires at once, before the method returns.
     */
    public NetRequest2 upload(final Activity activity, File photoFile, final ResultCallback16<Picture> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, photoFile, callback}, this, changeQuickRedirect, false, 8171, new Class[]{Activity.class, File.class, ResultCallback16.class}, NetRequest2.class)) {
            return (NetRequest2) PatchProxy.accessDispatch(new Object[]{activity, photoFile, callback}, this, changeQuickRedirect, false, 8171, new Class[]{Activity.class, File.class, ResultCallback16.class}, NetRequest2.class);
        } else if (photoFile == null || !photoFile.exists() || photoFile.length() <= 0) {
            callback.callback(null);
            return null;
        } else {
            // Posts the file as the "image" part of a request built by Picture.Input.buildInput.
            // The returned request belongs to the caller.
            return Net.post(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", photoFile, new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8190, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                        // Copies pid, width and height from the v1 response model into the common
                        // Picture model handed to the callback. No other fields are carried over.
                        Picture picture = new Picture();
                        picture.pid = response.pid;
                        picture.width = response.width;
                        picture.height = response.height;
                        callback.callback(picture);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // This overload reports failure only through callback(null). It shows no toast and
                // logs no statistics event, unlike the PhotoId-based overloads.
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8192, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        callback.callback(null);
                    }
                }
            });
        }
    }

    /**
     * Fragment version of the source dialog. It uses fragment.startActivityForResult, so the
     * result goes to the fragment's onActivityResult under 1000. The dialog is tied to
     * fragment.getActivity(), which must be non-null when this is called and when an item is
     * tapped.
     */
    public void getPhoto(final Fragment fragment, final PhotoId photoId) {
        if (PatchProxy.isSupport(new Object[]{fragment, photoId}, this, changeQuickRedirect, false, 8151, new Class[]{Fragment.class, PhotoId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, photoId}, this, changeQuickRedirect, false, 8151, new Class[]{Fragment.class, PhotoId.class}, Void.TYPE);
            return;
        }
        String[] mItems = new String[]{"相机拍摄", "照片选择"};
        this.mDialogUtil.createListDialog(fragment.getActivity(), "照片选择", null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(int which) {
                if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    Intent intent;
                    // Index 0 opens the system camera without a permission check. Any other index
                    // falls through to the gallery.
                    if (which == 0) {
                        intent = SystemCameraActivity.startCameraIntent(fragment.getActivity(), photoId, "PhotoUtils-2");
                        fragment.startActivityForResult(intent, 1000);
                        return;
                    }
                    intent = SystemCameraActivity.startGalleryIntent(fragment.getActivity(), photoId);
                    fragment.startActivityForResult(intent, 1000);
                }
            }
        });
    }

    /**
     * Same as the three-argument form with no item-click listener.
     */
    public void getPhotoSubmitQuestion(Activity activity, PhotoId photoId) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId}, this, changeQuickRedirect, false, 8152, new Class[]{Activity.class, PhotoId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId}, this, changeQuickRedirect, false, 8152, new Class[]{Activity.class, PhotoId.class}, Void.TYPE);
        } else {
            getPhotoSubmitQuestion(activity, photoId, null);
        }
    }

    /**
     * Source dialog for question submission with fixed request code 1000 and no cancel listener.
     * Index 0 opens the in-app portrait camera after a CAMERA permission check, and any other
     * index opens the gallery. Neither intent carries compression extras.
     */
    public void getPhotoSubmitQuestion(final Activity activity, final PhotoId photoId, final IDialogItemClick iDialogItemClick) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, iDialogItemClick}, this, changeQuickRedirect, false, 8153, new Class[]{Activity.class, PhotoId.class, IDialogItemClick.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, iDialogItemClick}, this, changeQuickRedirect, false, 8153, new Class[]{Activity.class, PhotoId.class, IDialogItemClick.class}, Void.TYPE);
            return;
        }
        String[] mItems = new String[]{"相机拍摄", "照片选择"};
        this.mDialogUtil.createListDialog(activity, "照片选择", null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(int which) {
                if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // The listener sees the tap first. A veto is not possible because the launch
                    // follows anyway.
                    if (iDialogItemClick != null) {
                        iDialogItemClick.onItemClick(which);
                    }
                    Intent intent;
                    if (which == 0) {
                        PhotoUtils photoUtils = PhotoUtils.this;
                        intent = CameraActivity.createPortraitCamera(activity, photoId, false);
                        photoUtils.startCameraActivityWithPermission(activity, intent, 1000);
                        return;
                    }
                    intent = SystemCameraActivity.startGalleryIntent(activity, photoId);
                    activity.startActivityForResult(intent, 1000);
                }
            }
        });
    }

    /**
     * Picks a source by fetchType and reports results under requestCode. Dialog index 0 and
     * fetchType 1 use the system camera directly, with no permission check. notPhoto runs only on
     * dialog cancel and must be non-null for that case.
     */
    public void getPhoto(final Activity activity, final PhotoId photoId, int fetchType, final int requestCode, final IAction notPhoto) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(fetchType), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8164, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Integer.TYPE, IAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(fetchType), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8164, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Integer.TYPE, IAction.class}, Void.TYPE);
            return;
        }
        // Same clamp as fetchImage: values outside 0..2 become 0.
        if (fetchType < 0 || fetchType > 2) {
            fetchType = 0;
        }
        if (fetchType == 0) {
            String[] mItems = new String[]{"相机拍摄", "照片选择"};
            this.mDialogUtil.createListDialog(activity, "照片选择", null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(int which) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8205, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        Intent intent;
                        if (which == 0) {
                            intent = SystemCameraActivity.startCameraIntent(activity, photoId, "PhotoUtils-5");
                            activity.startActivityForResult(intent, requestCode);
                            return;
                        }
                        intent = SystemCameraActivity.startGalleryIntent(activity, photoId);
                        activity.startActivityForResult(intent, requestCode);
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Cancelling the dialog tells the caller that no photo is coming.
                public void onCancel(DialogInterface arg0) {
                    if (!PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8206, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        notPhoto.onAction();
                    }
                }
            });
        } else if (fetchType == 1) {
            // Direct system camera launch, with no permission check or compression extras.
            activity.startActivityForResult(SystemCameraActivity.startCameraIntent(activity, photoId, "PhotoUtils-6"), requestCode);
        } else if (fetchType == 2) {
            activity.startActivityForResult(SystemCameraActivity.startGalleryIntent(activity, photoId), requestCode);
        }
    }

    /**
     * Forwards with compression off, max side 800 and the in-app camera preferred.
     */
    public void getPhotoSubmitQuestion(Activity activity, PhotoId photoId, int requestCode, IAction notPhoto, IDialogItemClick iDialogItemClick) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(requestCode), notPhoto, iDialogItemClick}, this, changeQuickRedirect, false, 8154, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, IAction.class, IDialogItemClick.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(requestCode), notPhoto, iDialogItemClick}, this, changeQuickRedirect, false, 8154, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, IAction.class, IDialogItemClick.class}, Void.TYPE);
        } else {
            getPhotoSubmitQuestion(activity, photoId, requestCode, notPhoto, iDialogItemClick, false, 800, false);
        }
    }

    /**
     * Main source dialog with compression settings. Index 0 checks CAMERA permission, then starts
     * either the system camera or the in-app portrait camera, both carrying the compression
     * extras. Any other index opens the gallery with the same extras. Permission cancel and dialog
     * cancel both report through notPhoto, and all launches use requestCode.
     */
    public void getPhotoSubmitQuestion(final Activity activity, final PhotoId photoId, final int requestCode, final IAction notPhoto, final IDialogItemClick iDialogItemClick, final boolean useNewCompressPipeline, final int maxSideLength, final boolean needSystemCameraInDefaultMode) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(requestCode), notPhoto, iDialogItemClick, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength), new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8155, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, IAction.class, IDialogItemClick.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(requestCode), notPhoto, iDialogItemClick, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength), new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8155, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, IAction.class, IDialogItemClick.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String[] mItems = new String[]{"相机拍摄", "照片选择"};
        this.mDialogUtil.createListDialog(activity, "照片选择", null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(final int which) {
                if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8198, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    if (iDialogItemClick != null) {
                        iDialogItemClick.onItemClick(which);
                    }
                    // The method returns right after starting the check. The launch happens later
                    // in confirm, if it happens at all.
                    if (which == 0) {
                        PermissionChecker4.checkPermissionsWithTips(activity, new String[]{"android.permission.CAMERA"}, activity.getString(R.string.need_camera_permission_to_do), new PermissionChecker4.EmptyPermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void confirm() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], Void.TYPE);
                                    return;
                                }
                                // The system camera is used when the caller asks for it or
                                // DeviceQuirks requires it. Otherwise the in-app portrait camera
                                // is used. appendCompressExtras is applied on both sides, so the
                                // receiver's getters see the caller's values either way.
                                Intent intent = (needSystemCameraInDefaultMode || PhotoUtils.this.isForceSystemCamera()) ? PhotoUtils.this.buildSystemCameraIntent(activity, photoId, "PhotoUtils-4", useNewCompressPipeline, maxSideLength) : PhotoUtils.appendCompressExtras(CameraActivity.createPortraitCamera(activity, photoId, false), useNewCompressPipeline, maxSideLength);
                                activity.startActivityForResult(intent, requestCode);
                            }

                            // The base cancel runs first, then notPhoto, which is null-checked
                            // here.
                            public void cancel() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8201, new Class[0], Void.TYPE).isSupported) {
                                    super.cancel();
                                    if (notPhoto != null) {
                                        notPhoto.onAction();
                                    }
                                }
                            }

                            public void hasPermissions() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE);
                                } else {
                                    confirm();
                                }
                            }
                        });
                        return;
                    }
                    // Gallery intent with the same compression extras as the camera branch.
                    Intent intent = PhotoUtils.this.buildGalleryIntent(activity, photoId, useNewCompressPipeline, maxSideLength);
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        }, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Dialog cancel calls notPhoto without a null check, so callers of this overload pass
            // a non-null notPhoto.
            public void onCancel(DialogInterface arg0) {
                if (!PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8202, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    notPhoto.onAction();
                }
            }
        });
    }

    /**
     * Forwards to the ten-argument overload with noCrop false, empty interactId, compression off,
     * max side 800 and the system camera not requested. The remote switch and DeviceQuirks still
     * apply there.
     */
    public void getPhotoSubmitQuestion(Activity activity, PhotoId photoId, int fetchType, boolean needsLiveways, int requestCode, IAction notPhoto) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(fetchType), new Byte(needsLiveways ? (byte) 1 : (byte) 0), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8156, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, IAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(fetchType), new Byte(needsLiveways ? (byte) 1 : (byte) 0), new Integer(requestCode), notPhoto}, this, changeQuickRedirect, false, 8156, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, IAction.class}, Void.TYPE);
        } else {
            getPhotoSubmitQuestion(activity, photoId, fetchType, false, requestCode, "", false, 800, notPhoto, false);
        }
    }

    /**
     * Launches by fetchType (0 dialog, 1 camera, 2 gallery) for homework-style capture. For
     * fetchType 1 it picks a PhotoId-specific in-app camera, or the system camera based on
     * preference, caller flag or device model. Both are launched through the permission-checked
     * launcher.
     */
    public void getPhotoSubmitQuestion(Activity activity, PhotoId photoId, int fetchType, boolean needsLiveways, int requestCode, boolean useNewCompressPipeline, IAction notPhoto, boolean needSystemCameraInDefaultMode) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(fetchType), new Byte(needsLiveways ? (byte) 1 : (byte) 0), new Integer(requestCode), new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), notPhoto, new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8157, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, IAction.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(fetchType), new Byte(needsLiveways ? (byte) 1 : (byte) 0), new Integer(requestCode), new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), notPhoto, new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8157, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, IAction.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (fetchType < 0 || fetchType > 2) {
            fetchType = 0;
        }
        // The dialog path goes through the five-argument overload, which fixes compression off,
        // max side 800 and the in-app camera as its default.
        if (fetchType == 0) {
            getPhotoSubmitQuestion(activity, photoId, requestCode, notPhoto, null);
        } else if (fetchType == 1) {
            // HOMEWORK gets the live-homework camera, and ONLY_CAMERA_CONFIRM gets the no-cut
            // variant with the compression flag. Every other id gets the portrait camera. This
            // intent is built before the system-camera decision and used only when that decision
            // is false.
            Intent intent = PhotoId.HOMEWORK == photoId ? CameraActivity.createLiveHomework(activity, photoId, needsLiveways)
                    : PhotoId.ONLY_CAMERA_CONFIRM == photoId
                    ? CameraActivity.createLiveHomeworkNoCut(activity, photoId, useNewCompressPipeline, true, needsLiveways)
                    : CameraActivity.createPortraitCamera(activity, photoId);
            // Stored user setting. When true, it forces the system camera for every PhotoId on
            // this path.
            boolean useSystemCamera = PreferenceUtils.getBoolean(CommonPreference.KEY_IS_USE_SYSTEM_CAMERA);
            String manufacturer = Build.MANUFACTURER;
            // Matching uses contains, so a model string such as "AGS2-AL00HN" satisfies the
            // shorter "AGS2-AL00" entry, and a longer model name that embeds an entry also
            // matches.
            String model = Build.MODEL;
            // These devices are sent to the system camera instead of the in-app one
            boolean systemCamera = useSystemCamera || needSystemCameraInDefaultMode || manufacturer.contains("Droidlogic")
                    || model.contains("vivo X9") || model.contains("vivo Y79") || model.contains("vivo X20")
                    || model.contains("vivo Y66") || model.contains("SCM-W09") || model.contains("MRX-W09")
                    || model.contains("MRX-AL09") || model.contains("MRX-W19") || model.contains("MRX-AL19")
                    || model.contains("VDR-W09") || model.contains("VDR-AL09") || model.contains("SCM-AL09")
                    || model.contains("SHT-W09") || model.contains("SHT-AL09") || model.contains("BAH2-AL10")
                    || model.contains("BLN-AL20") || model.contains("AGS2-W09HN") || model.contains("AGS2-AL00HN")
                    || model.contains("BAH2-W10") || model.contains("AGS2-AL00") || model.contains("HDN-W09")
                    || model.contains("BAH2-W09") || model.contains("AGS2-W09");
            // The system camera intent here carries no compression extras. The in-app intents only
            // carry what their factories set.
            startCameraActivityWithPermission(activity, systemCamera ? SystemCameraActivity.startCameraIntent(activity, photoId, "PhotoUtils-3") : intent, requestCode);
        } else if (fetchType == 2) {
            // Gallery launch with no permission check.
            activity.startActivityForResult(SystemCameraActivity.startGalleryIntent(activity, photoId), requestCode);
        }
    }

    /**
     * Most general launcher. It logs whether Huawei multi-window or smart-screen mode is active,
     * reads the remote androidSystemCameraSwitch, then picks by fetchType (0 dialog, 1 camera, 2
     * gallery). Every intent built here carries useNewCompressPipeline and maxSideLength.
     */
    public void getPhotoSubmitQuestion(Activity activity, PhotoId photoId, int fetchType, boolean noCrop, int requestCode, String interactId, boolean useNewCompressPipeline, int maxSideLength, IAction notPhoto, boolean needSystemCameraInDefaultMode) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, new Integer(fetchType), new Byte(noCrop ? (byte) 1 : (byte) 0), new Integer(requestCode), interactId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength), notPhoto, new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8158, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, IAction.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId, new Integer(fetchType), new Byte(noCrop ? (byte) 1 : (byte) 0), new Integer(requestCode), interactId, new Byte(useNewCompressPipeline ? (byte) 1 : (byte) 0), new Integer(maxSideLength), notPhoto, new Byte(needSystemCameraInDefaultMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8158, new Class[]{Activity.class, PhotoId.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, IAction.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Either Huawei check alone is enough. The result only affects which in-app camera class
        // buildCameraIntent targets.
        boolean isHwMultiWindow = HWMultWindowMagicUtil.isHwMultiwindowMagic(activity) || HuaWeiSmartScreen.INSTANCE.isHuaWeiSmartScreen();
        log.d("PhotoUtils", "--\u5f00\u542f\u76f8\u673a\u524d\u662f\u5426\u662f\u5e73\u884c\u89c6\u754c:" + isHwMultiWindow);
        // The switch counts as on only when its match value is exactly 1.
        boolean systemCameraSwitch = SwitchConfig2.getSwitch(SwitchKey.androidSystemCameraSwitch).match == 1L;
        log.d("PhotoUtils", "--\u5f00\u5173\u5e73\u53f0--androidSystemCameraSwitch:" + systemCameraSwitch);
        if (fetchType < 0 || fetchType > 2) {
            fetchType = 0;
        }
        // The remote switch value is passed as needSystemCameraInDefaultMode, so the dialog's
        // camera item follows the same switch as fetchType 1.
        if (fetchType == 0) {
            getPhotoSubmitQuestion(activity, photoId, requestCode, notPhoto, null, useNewCompressPipeline, maxSideLength, systemCameraSwitch);
        } else if (fetchType == 1) {
            if (photoId != null) {
                log.d("PhotoUtils", "photoId:" + photoId.toString());
            }
            // The in-app intent is built first and is used only when neither the switch nor
            // DeviceQuirks asks for the system camera.
            Intent intent = buildCameraIntent(activity, photoId, isHwMultiWindow, interactId, noCrop, useNewCompressPipeline, maxSideLength);
            // The same "PhotoUtils-4" tag is used as in the dialog's system camera branch.
            Intent launchIntent = systemCameraSwitch || isForceSystemCamera() ? buildSystemCameraIntent(activity, photoId, "PhotoUtils-4", useNewCompressPipeline, maxSideLength) : intent;
            log.d("PhotoUtils", "\u5f00\u59cb\u8c03\u8d77\u62cd\u7167activity");
            // This path launches directly, without the CAMERA permission check the dialog path
            // performs.
            activity.startActivityForResult(launchIntent, requestCode);
        } else if (fetchType == 2) {
            // Gallery with the compression extras, launched without a permission check.
            activity.startActivityForResult(buildGalleryIntent(activity, photoId, useNewCompressPipeline, maxSideLength), requestCode);
        }
    }

    /**
     * Uploads the saved photo file for photoId. Any failure ends in callback(null), and callback
     * must be non-null. On network errors a toast shows the error info. REPLY_ARTICLE and CHAT
     * also log a statistics event carrying the error code's string form.
     */
    public NetRequest2 upload(final Activity activity, final PhotoId photoId, final ResultCallback16<Picture> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, callback}, this, changeQuickRedirect, false, 8169, new Class[]{Activity.class, PhotoId.class, ResultCallback16.class}, NetRequest2.class)) {
            return (NetRequest2) PatchProxy.accessDispatch(new Object[]{activity, photoId, callback}, this, changeQuickRedirect, false, 8169, new Class[]{Activity.class, PhotoId.class, ResultCallback16.class}, NetRequest2.class);
        }
        // The file is looked up by PhotoId alone. The next overload adds a path.
        File photoFile = PhotoFileUtils.getPhotoFile(photoId);
        if (photoFile == null || !photoFile.exists() || photoFile.length() <= 0) {
            callback.callback(null);
            return null;
        }
        return Net.post(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", photoFile, new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8184, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                    Picture picture = new Picture();
                    picture.pid = response.pid;
                    picture.width = response.width;
                    picture.height = response.height;
                    callback.callback(picture);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8186, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    // The toast comes first, then the callback, then the statistics event. Other
                    // PhotoIds log nothing.
                    DialogUtil dialogUtil = PhotoUtils.this.mDialogUtil;
                    DialogUtil.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                    callback.callback(null);
                    if (photoId == PhotoId.REPLY_ARTICLE) {
                        StatisticsBase.onNlogStatEvent("PICTURE_REPLY_PICTURE_ERROR", error.getErrorCode() + "");
                    } else if (photoId == PhotoId.CHAT) {
                        StatisticsBase.onNlogStatEvent("PICTURE_CHAT_PICTURE_ERROR", error.getErrorCode() + "");
                    }
                }
            }
        });
    }

    /**
     * Same as the PhotoId overload, but the file is resolved from both photoId and path.
     * Validation, toast, callback(null) and the REPLY_ARTICLE/CHAT events behave the same way.
     */
    public NetRequest2 upload(final Activity activity, final PhotoId photoId, String path, final ResultCallback16<Picture> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId, path, callback}, this, changeQuickRedirect, false, 8170, new Class[]{Activity.class, PhotoId.class, String.class, ResultCallback16.class}, NetRequest2.class)) {
            return (NetRequest2) PatchProxy.accessDispatch(new Object[]{activity, photoId, path, callback}, this, changeQuickRedirect, false, 8170, new Class[]{Activity.class, PhotoId.class, String.class, ResultCallback16.class}, NetRequest2.class);
        }
        // A null, missing or empty file gives callback(null) and a null return before any request
        // is made.
        File photoFile = PhotoFileUtils.getPhotoFile(photoId, path);
        if (photoFile == null || !photoFile.exists() || photoFile.length() <= 0) {
            callback.callback(null);
            return null;
        }
        return Net.post(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", photoFile, new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8187, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                    Picture picture = new Picture();
                    picture.pid = response.pid;
                    picture.width = response.width;
                    picture.height = response.height;
                    callback.callback(picture);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8189, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    DialogUtil dialogUtil = PhotoUtils.this.mDialogUtil;
                    DialogUtil.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                    callback.callback(null);
                    if (photoId == PhotoId.REPLY_ARTICLE) {
                        StatisticsBase.onNlogStatEvent("PICTURE_REPLY_PICTURE_ERROR", error.getErrorCode() + "");
                    } else if (photoId == PhotoId.CHAT) {
                        StatisticsBase.onNlogStatEvent("PICTURE_CHAT_PICTURE_ERROR", error.getErrorCode() + "");
                    }
                }
            }
        });
    }

    /**
     * Uploads raw encoded image bytes as the "image" part. A null or zero-length array gives
     * callback(null) at once and a null return. Network errors show a toast and give
     * callback(null), with no statistics event.
     */
    public NetRequest2 upload(final Activity activity, byte[] bitmapData, final ResultCallback16<Picture> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, bitmapData, callback}, this, changeQuickRedirect, false, 8168, new Class[]{Activity.class, byte[].class, ResultCallback16.class}, NetRequest2.class)) {
            return (NetRequest2) PatchProxy.accessDispatch(new Object[]{activity, bitmapData, callback}, this, changeQuickRedirect, false, 8168, new Class[]{Activity.class, byte[].class, ResultCallback16.class}, NetRequest2.class);
        } else if (bitmapData == null || bitmapData.length <= 0) {
            callback.callback(null);
            return null;
        } else {
            return Net.post(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", bitmapData, new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8181, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                        Picture picture = new Picture();
                        picture.pid = response.pid;
                        picture.width = response.width;
                        picture.height = response.height;
                        callback.callback(picture);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8183, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        DialogUtil dialogUtil = PhotoUtils.this.mDialogUtil;
                        DialogUtil.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                        callback.callback(null);
                    }
                }
            });
        }
    }

    /**
     * Activity source dialog with fixed request code 1000. Index 0 opens the system camera after a
     * CAMERA permission check, and any other index opens the gallery. There is no cancel listener
     * and no compression extras.
     */
    public void getPhoto(final Activity activity, final PhotoId photoId) {
        if (PatchProxy.isSupport(new Object[]{activity, photoId}, this, changeQuickRedirect, false, 8150, new Class[]{Activity.class, PhotoId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoId}, this, changeQuickRedirect, false, 8150, new Class[]{Activity.class, PhotoId.class}, Void.TYPE);
            return;
        }
        String[] mItems = new String[]{"相机拍摄", "照片选择"};
        this.mDialogUtil.createListDialog(activity, "照片选择", null, null, null, Arrays.asList(mItems), new DialogUtil.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(int which) {
                if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8180, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    Intent intent;
                    if (which == 0) {
                        // Unlike the Fragment overload, the camera here waits for the permission
                        // check.
                        PhotoUtils.this.startSystemCameraWithPermission(activity, photoId, 1000, "PhotoUtils-1");
                        return;
                    }
                    intent = SystemCameraActivity.startGalleryIntent(activity, photoId);
                    activity.startActivityForResult(intent, 1000);
                }
            }
        });
    }
}
