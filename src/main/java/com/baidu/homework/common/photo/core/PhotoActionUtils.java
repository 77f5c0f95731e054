/*
 * Launches the system image picker and the system crop screen for a given activity and request
 * code, and keeps a per-photo rotation value in preferences. Cropping depends on PhotoFileUtils:
 * the capture file for a PhotoId is copied into a newly created temp file, the crop screen reads
 * that temp file and writes its result to the PhotoId's copy file. Each method first hands its
 * arguments to PatchProxy and returns the proxied result when it reports support; otherwise the
 * local logic runs. Rotation values for every PhotoId share one map stored under a single
 * preference key.
 */
package com.baidu.homework.common.photo.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PhotoActionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the temp file between createTempFile and getTempFile; each crop call replaces it with
     * a new one before using it.
     */
    private PhotoFileUtils mPhotoFileUtils;

    public PhotoActionUtils() {
        this.mPhotoFileUtils = new PhotoFileUtils();
    }

    /**
     * Returns true only once an activity result has been requested; false when external storage is
     * not writable, when no app handles either intent, or when launching throws.
     */
    public boolean startToAlbumActivity(Activity activity, int requestCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 8284, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!FileUtils.isExternalStorageWritable()) {
            return false;
        } else {
            try {
                // The PICK intent on the external images collection is tried first; GET_CONTENT
                // with an image type is the fallback when nothing resolves PICK.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, requestCode);
                    return true;
                }
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT", null);
                intent2.setType("image/*");
                if (intent2.resolveActivity(activity.getPackageManager()) == null) {
                    return false;
                }
                activity.startActivityForResult(intent2, requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns 0 when photoId is null, no map is stored, or the map has no non-empty entry for the
     * id's name. Values are kept as strings, so a stored "90" comes back as 90.
     */
    public int getCurrentRotate(PhotoUtils.PhotoId photoId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 8285, new Class[]{PhotoUtils.PhotoId.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (photoId == null) {
            return 0;
        } else {
            Map<String, String> map = (Map) PreferenceUtils.getObject(PhotoPreference.KEY_PHOTO_ROTATE_OBJECT, HashMap.class);
            if (map == null) {
                return 0;
            }
            String str = map.get(photoId.name());
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
            return Integer.parseInt(str);
        }
    }

    /**
     * Read-modify-write of the shared map: the stored map is loaded, or a new one is made, this
     * id's entry is replaced, and the whole map is saved back, so entries for other ids survive. A
     * null photoId is ignored.
     */
    public void setCurrentRotate(PhotoUtils.PhotoId photoId, int i) {
        if (!PatchProxy.proxy(new Object[]{photoId, new Integer(i)}, this, changeQuickRedirect, false, 8286, new Class[]{PhotoUtils.PhotoId.class, Integer.TYPE}, Void.TYPE).isSupported && photoId != null) {
            PhotoPreference photoPreference = PhotoPreference.KEY_PHOTO_ROTATE_OBJECT;
            Map<String, String> map = (Map) PreferenceUtils.getObject(photoPreference, HashMap.class);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(photoId.name(), String.valueOf(i));
            PreferenceUtils.setObject(photoPreference, map);
        }
    }

    /**
     * Returns false if the capture file cannot be copied or no crop handler exists, and true once
     * the crop screen is started; isSquare adds a 1:1 aspect ratio.
     */
    public boolean startCropImageIntent(Activity activity, Uri uri, int requestCode, PhotoUtils.PhotoId photoId, boolean isSquare) {
        Object[] args = {activity, uri, new Integer(requestCode), photoId, new Byte(isSquare ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = PhotoActionUtils.changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Activity.class;
        paramTypes[1] = Uri.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = PhotoUtils.PhotoId.class;
        paramTypes[4] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8287, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Must run before the getTempFile calls below, which return whatever the field last held,
        // null if no temp file was ever created.
        this.mPhotoFileUtils.createTempFile();
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        // Copy the captured photo into the temp file that the crop activity will read
        try {
            fileInputStream = new FileInputStream(PhotoFileUtils.getPhotoFile(photoId));
            fileOutputStream = new FileOutputStream(this.mPhotoFileUtils.getTempFile());
            FileUtils.copyStream(fileInputStream, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even when the copy fails; a close error is only printed and
            // does not change the result.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            // The crop screen reads the temp copy rather than the capture file and writes to the
            // PhotoId's copy file through the output extra, with return-data false so no inline
            // image is requested.
            intent.setDataAndType(Target26AdaptatUtil.fileProviderUri(activity, this.mPhotoFileUtils.getTempFile(), intent), "image/*");
            intent.putExtra("crop", "true");
            if (isSquare) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("return-data", false);
            intent.putExtra("output", Target26AdaptatUtil.fileProviderUri(activity, this.mPhotoFileUtils.getCopyPhotoFile(photoId)));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                // When no app answers the standard crop action, the same intent with all its
                // extras is retried under an alternate action before giving up.
                intent.setAction("com.android.common_activity_camera.action.CROP");
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    return false;
                }
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (Exception e4) {
            e4.printStackTrace();
            return false;
        }
    }
}
