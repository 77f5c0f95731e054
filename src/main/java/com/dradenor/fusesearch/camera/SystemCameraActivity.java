/*
 * Runs the system camera or an image picker on behalf of a caller and returns the resulting photo
 * as a local file path. Callers build the launch intent with the static helpers, which carry a
 * PhotoId name, an action of "camera" or "gallery" and an optional max width. onCreate reads these
 * into fields that the later callbacks share. The camera path checks the camera permission, may
 * show a rationale or settings dialog, and has the capture app write straight into the PhotoId's
 * file. onActivityResult then rotates and compresses the photo, or copies the picked gallery
 * image, and returns RESULT_DATA_FILE_PATH with RESULT_DATA_IS_CAMERA. isOpenedSysCamera and
 * isPermissionSetting keep launch state across recreation and trips to the settings dialog.
 */
package com.dradenor.fusesearch.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import kotlin.Unit;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.BaseLibActivity;
import com.dradenor.fusesearch.base.GRPType;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.IActionProvider;
import com.dradenor.fusesearch.export.IPermission;
import com.dradenor.fusesearch.utils.ExifUtils;
import com.dradenor.fusesearch.utils.GovRuleDialogUtil;
import com.dradenor.fusesearch.utils.PhotoFileUtils;
import com.dradenor.fusesearch.utils.PhotoUtils;
import com.dradenor.permission.PermissionCheck;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sets no content view in the shown code; it only starts another app for a result and forwards
 * that result to its own caller.
 */
public class SystemCameraActivity extends BaseLibActivity {
    /**
     * Each method first asks PatchProxy whether a replacement is installed for it; when
     * isSupported is true it returns that result and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bundle key for isOpenedSysCamera, so a recreated activity does not launch the camera a
     * second time.
     */
    private static final String STATE_OPENED_SYS_CAMARA = "STATE_OPENED_SYS_CAMARA";
    private static final int REQUEST_CODE_CAMERA = 100;
    private static final int REQUEST_CODE_GALLERY = 101;
    /**
     * Set from INPUT_PHOTO_ID in onCreate; PhotoFileUtils.getPhotoFile maps it to the target file,
     * and onStart and onActivityResult read it again.
     */
    private PhotoUtils.PhotoId photoId = null;
    //Intent中的参数：Extras
    public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    /**
     * A missing action counts as camera, and "camera" selects the camera; any other string, such
     * as "gallery", opens the picker.
     */
    public static final String INPUT_ACTION = "INPUT_ACTION";
    /**
     * Read with a default of 0 when the extra is absent, then passed unchanged to
     * compressPhotoFile and savePhotoFile.
     */
    public static final String INPUT_MAXWIDTH = "INPUT_MAXWIDTH";
    private int maxWidth = 0;
    /**
     * Set just before the first camera attempt and kept in the saved state, so the camera is
     * launched at most once per task.
     */
    private boolean isOpenedSysCamera = false;
    /**
     * Set when the user picks the settings option in the always-deny dialog; onStart consumes it
     * once to retry the permission check.
     */
    private boolean isPermissionSetting = false;

    /**
     * Has three outcomes: with the permission held it goes straight to startCamera; with a
     * permanent denial it shows the settings dialog; otherwise it shows a rationale dialog whose
     * answer decides.
     */
    private void onStartCamera(PhotoUtils.PhotoId id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49047, new Class[]{PhotoUtils.PhotoId.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasPermission = PermissionCheck.hasPermissions(this, GovRuleDialogUtil.CAMERA_PERMISSIONS_ARRAY);
        if (hasPermission) {
            startCamera(id);
        } else {
            boolean isAlwaysDeny = false;
            IActionProvider iActionProvider = CorrectManager.getCorrectProvider();
            // With no provider or no IPermission, isAlwaysDeny stays false, so the rationale
            // dialog is shown.
            if (iActionProvider != null) {
                IPermission iPermission = iActionProvider.getPermissionImpl();
                if (iPermission != null) {
                    isAlwaysDeny = iPermission.isAlwaysDenyPermission(this, GRPType.CAMERA_PERMISSION);
                }
            }
            if (isAlwaysDeny) {
                showPermissionSettingDialog();
            } else {
                GovRuleDialogUtil.permissionRequestDialog(this, 2, 1, agree -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{id, agree}, this, changeQuickRedirect, false, 49053, new Class[]{PhotoUtils.PhotoId.class, Boolean.class}, Unit.class);
                    if (result.isSupported) {
                        return (Unit) result.result;
                    }
                    // Declining here leads to the settings dialog rather than finishing at once.
                    if (agree.booleanValue()) {
                        startCamera(id);
                    } else {
                        showPermissionSettingDialog();
                    }
                    return null;
                });
            }
        }
    }

    /**
     * Any failure finishes without calling setResult, so the caller receives RESULT_CANCELED with
     * no data.
     */
    private void startCamera(PhotoUtils.PhotoId id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49049, new Class[]{PhotoUtils.PhotoId.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statistics events here and below are recorded only in landscape.
        if (CameraSetting.isLandscape()) {
            StatisticsBase.onNlogStatEvent("CAMERA_SYS_CREATE");
        }
        if (FileUtils.isExternalStorageWritable()) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The capture app writes the full image to this URI, which is why onActivityResult
                // reads the PhotoId file instead of the returned data.
                Uri photoUri = Target26AdaptatUtil.fileProviderUri(this, PhotoFileUtils.getPhotoFile(id), intent);
                intent.putExtra("output", photoUri);
                // Facing 0 is the back-camera value in Camera.CameraInfo.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                startActivityForResult(intent, 100);
                // Returns so that a successful launch skips the failure path after the if block.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                if (CameraSetting.isLandscape()) {
                    StatisticsBase.onNlogStatEvent("CAMERA_SYS_FAIL");
                    return;
                }
                return;
            }
        }
        // Reached only when external storage is not writable.
        finish();
        if (CameraSetting.isLandscape()) {
            StatisticsBase.onNlogStatEvent("CAMERA_SYS_FAIL");
        }
    }

    /**
     * id must be non-null because name() is called; onCreate turns the name back into a PhotoId
     * with valueOf.
     */
    public static Intent startCameraIntent(Context context, PhotoUtils.PhotoId id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 49040, new Class[]{Context.class, PhotoUtils.PhotoId.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, id.name());
        intent.putExtra(INPUT_ACTION, "camera");
        return intent;
    }

    /**
     * Same as the two-argument form, with a maxWidth extra that onCreate reads back.
     */
    public static Intent startCameraIntent(Context context, PhotoUtils.PhotoId id, int maxWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id, new Integer(maxWidth)}, null, changeQuickRedirect, true, 49041, new Class[]{Context.class, PhotoUtils.PhotoId.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, id.name());
        intent.putExtra(INPUT_ACTION, "camera");
        intent.putExtra(INPUT_MAXWIDTH, maxWidth);
        return intent;
    }

    /**
     * Unlike the camera path, no permission check comes before this launch.
     */
    private void startGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FileUtils.isExternalStorageWritable()) {
            finish();
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            // The image picker is tried first; GET_CONTENT is the fallback when no app
            // handles PICK.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // resolveActivity returns null when no installed app handles the intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 101);
            } else {
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
                intent2.setType("image/*");
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent2, 101);
                } else {
                    // When neither PICK nor GET_CONTENT resolves, the activity finishes with no
                    // result.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Same as startCameraIntent except that the action extra is "gallery".
     */
    public static Intent startGalleryIntent(Context context, PhotoUtils.PhotoId id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 49042, new Class[]{Context.class, PhotoUtils.PhotoId.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, id.name());
        intent.putExtra(INPUT_ACTION, "gallery");
        return intent;
    }

    public static Intent startGalleryIntent(Context context, PhotoUtils.PhotoId id, int maxWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id, new Integer(maxWidth)}, null, changeQuickRedirect, true, 49043, new Class[]{Context.class, PhotoUtils.PhotoId.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, id.name());
        intent.putExtra(INPUT_ACTION, "gallery");
        intent.putExtra(INPUT_MAXWIDTH, maxWidth);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 49044, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Saving this flag is what lets onCreate skip a second camera launch after recreation.
        outState.putBoolean(STATE_OPENED_SYS_CAMARA, this.isOpenedSysCamera);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 49045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.isOpenedSysCamera = savedInstanceState.getBoolean(STATE_OPENED_SYS_CAMARA);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getStringExtra(INPUT_ACTION);
        this.maxWidth = intent.getIntExtra(INPUT_MAXWIDTH, 0);
        // For example, a null action gives true and "gallery" gives false.
        boolean isCamera = action == null || action.equals("camera");
        String extraStr = intent.getStringExtra(INPUT_PHOTO_ID);
        if (extraStr == null) {
            finish();
            return;
        }
        // valueOf throws IllegalArgumentException when the stored name is not a PhotoId constant.
        PhotoUtils.PhotoId id = PhotoUtils.PhotoId.valueOf(extraStr);
        this.photoId = id;
        // Only the camera launch is guarded by the flag; after recreation with the flag set,
        // nothing is launched and the activity waits for onActivityResult.
        if (!isCamera) {
            startGallery();
        } else if (!this.isOpenedSysCamera) {
            // Set before onStartCamera, so the flag is saved even while a permission dialog is
            // still showing.
            this.isOpenedSysCamera = true;
            onStartCamera(id);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The flag is cleared before re-entering onStartCamera so that the dialog callback can set
        // it again; a permission granted meanwhile goes straight to startCamera.
        if (this.isPermissionSetting) {
            this.isPermissionSetting = false;
            onStartCamera(this.photoId);
        }
    }

    /**
     * Choosing the settings option only records isPermissionSetting, and the retry happens in
     * onStart; declining finishes the activity with no result.
     */
    void showPermissionSettingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GovRuleDialogUtil.permissionAlwaysDenyDialog(this, 2, 1, goSettingPage -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{goSettingPage}, this, changeQuickRedirect, false, 49052, new Class[]{Boolean.class}, Unit.class);
            if (result.isSupported) {
                return (Unit) result.result;
            }
            if (goSettingPage.booleanValue()) {
                this.isPermissionSetting = true;
            } else {
                finish();
            }
            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 49051, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 100) {
            // -1 is RESULT_OK.
            if (resultCode == -1) {
                Intent resultIntent = new Intent();
                String imagePath = PhotoFileUtils.getPhotoFile(this.photoId).getAbsolutePath();
                try {
                    // A rotation failure is only printed, and compression and the result still go
                    // ahead.
                    ExifUtils.rotateImage90DegreeAndReplace(this, imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Its return value is ignored; the caller always receives imagePath.
                PhotoFileUtils.compressPhotoFile(this.photoId, imagePath, this.maxWidth);
                resultIntent.putExtra("RESULT_DATA_IS_CAMERA", true);
                resultIntent.putExtra("RESULT_DATA_FILE_PATH", imagePath);
                setResult(resultCode, resultIntent);
            } else {
                try {
                    // Logs the failure to cameradebug.log in the app's external files directory;
                    // "D" adds the day of the year after the time, and resultCode 0 ends the line
                    // with "error:0".
                    if (FileUtils.isExternalStorageWritable() && FileUtils.isExternalStorageCanWrite()) {
                        File log = new File(getExternalFilesDir((String) null), "cameradebug.log");
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss D ");
                        FileUtils.writeFile(log.getAbsolutePath(), String.valueOf(simpleDate.format(new Date()) + "System camera photo failed with error:" + resultCode + "\n"));
                    }
                    // This sits inside the try, so if logging throws, setResult is skipped and the
                    // caller sees the default canceled result.
                    setResult(resultCode);
                } catch (Exception e2) {
                }
            }
            finish();
        } else if (requestCode == 101) {
            if (resultCode == -1) {
                // An OK result without data finishes with no result set.
                if (data == null) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                Uri uri = data.getData();
                // Copies the picked image into local storage; an empty path returns result code
                // 100 with no data, which the caller can tell apart from RESULT_OK.
                String localPath = PhotoFileUtils.savePhotoFile(this, this.photoId, uri, this.maxWidth);
                if (TextUtils.isEmpty(localPath)) {
                    setResult(100, null);
                } else {
                    intent.putExtra("RESULT_DATA_IS_CAMERA", false);
                    intent.putExtra("RESULT_DATA_FILE_PATH", localPath);
                    setResult(resultCode, intent);
                }
                finish();
                return;
            }
            finish();
        } else if (requestCode == 1002) {
            // Accepts OK, 100 or canceled (0); if data is present, the bytes in
            // RESULT_DATA_IMAGE_DATA are written to the PhotoId file and the path is returned with
            // the same code, and any other code leaves the activity running.
            if (resultCode == -1 || resultCode == 100 || resultCode == 0) {
                File localFile = PhotoFileUtils.getPhotoFile(this.photoId);
                if (data != null) {
                    byte[] imgData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                    FileUtils.writeFile(localFile.getAbsolutePath(), imgData);
                }
                Intent resultIntent2 = new Intent();
                resultIntent2.putExtra("RESULT_DATA_FILE_PATH", localFile.getAbsolutePath());
                setResult(resultCode, resultIntent2);
                finish();
            }
        }
    }
}
