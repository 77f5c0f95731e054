/*
 * Downloads an image into a per-type folder under the app's external files directory, then copies
 * it into the system photo gallery. downloadPhoto first makes sure the folder exists, then passes
 * the full target path to Net.download. On success it shows a toast, queues the gallery insert on
 * a background worker, and notifies the listener; on failure it shows the error's text.
 * getPhotoPath is the single source of the folder, so downloading, folder creation and
 * isExistPhoto all resolve the same location.
 */
package com.baidu.homework.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;

import java.io.File;
import java.io.OutputStream;
import java.util.Random;

/**
 * 图片下载工具类：下载图片（如live的群聊图片）到应用外部存储目录，并保存到手机相册
 */
public class DownloadPhotoUtil {
    private static final String PHOTO_SUFFIX = ".jpg";
    public static final int DOWNLOAD_TYPE_LIVE_GROUP_CHAT_PHOTO = 1;
    private static final String LIVE_PHOTO_PATH = "live/pictures";

    public interface OnDownloadStatusListener {
        void onDownloadSuccess(File file);

        void onDownloadInitError();

        void onDownloadError();
    }

    /**
     * 下载图片到downloadType对应的目录，文件名为imageName，下载成功后保存到相册
     */
    public static void downloadPhoto(Context context, String photoUrl, String imageName, int downloadType, final OnDownloadStatusListener listener) {
        // If the folder cannot be created, or checking it throws, no request is made and only
        // onDownloadInitError is reported.
        if (!initDownloadDirectory(downloadType)) {
            if (listener != null) {
                listener.onDownloadInitError();
            }
            return;
        }
        // The target path is built exactly as in isExistPhoto, so a name passed here can later be
        // checked there.
        Net.download(context, photoUrl, getPhotoPath(downloadType) + File.separator + imageName, new Net.SuccessListener<File>() {
            @Override
            public void onResponse(File response) {
                DialogUtil.showToast(BaseAppManager.getApplication().getString(R.string.download_image_success));

                // The insert runs asynchronously, so the listener below may be called before the
                // gallery copy is finished.
                insertImageInternal(response);

                if (listener != null) {
                    listener.onDownloadSuccess(response);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                DialogUtil.showToast(error.getErrorCode().getErrorInfo());

                if (listener != null) {
                    listener.onDownloadError();
                }
            }
        });
    }

    /**
     * 在后台任务中将图片保存到相册
     */
    private static void insertImageInternal(final File saveFile) {
        TaskUtils.doRapidWork(new Worker() {

            @Override
            public void work() {
                insertImage(saveFile);
            }
        });
    }


    private static boolean initDownloadDirectory(int downloadType) {
        try {
            File dir = new File(getPhotoPath(downloadType));
            if (!dir.exists()) {
                // mkdirs returning false is reported to downloadPhoto as an init error; an already
                // existing path returns true without further checks.
                return dir.mkdirs();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getPhotoPath(int downloadType) {
        // Base is externalFilesDir/packageName/ with a trailing separator, so any type other than
        // 1 stores files directly in the package-name folder.
        StringBuilder photoPath = new StringBuilder(BaseAppManager.getApplication().getExternalFilesDir(null) + File.separator + BaseAppManager.getApplication().getPackageName() + File.separator);
        // For example, type 1 gives .../files/<package>/live/pictures, while type 2 gives
        // .../files/<package>/ and callers then append another separator.
        if(downloadType==DOWNLOAD_TYPE_LIVE_GROUP_CHAT_PHOTO){
            photoPath.append(LIVE_PHOTO_PATH);
        }
        return photoPath.toString();
    }

    /**
     * 获取随机的名称
     */
    public static String getRandomPhotoName() {
        // The two numbers are added as a long before the string is built, so millis 1000 plus
        // random 5 gives "1005.jpg", not "10005.jpg".
        return System.currentTimeMillis() + Math.abs(new Random().nextInt()) + PHOTO_SUFFIX;
    }

    /**
     * 用于调用媒体库刷新相册的真实地址
     */
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested, which holds the on-disk file path for a media row.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; the URI names a single image.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExistPhoto(String imageName, int downloadType) {
        if (TextUtils.isEmpty(imageName)) {
            return false;
        }
        try {
            String targetDirPath=getPhotoPath(downloadType) + File.separator + imageName;
            File photoFile = new File(targetDirPath);
            return photoFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 插入到相册缓存的图片
     */
    public static void insertImage(File file) {

        try {
            // Returns the new content URI as a string, or null when the insert fails, which
            // selects the fallback branch below.
            String uriString = MediaStore.Images.Media.
                    insertImage(BaseAppManager.getApplication().getContentResolver(), file.getPath(), file.getName(), file.getName());
            File targetFile;
            Intent targetIntent;
            //如果有真实地址则直接刷
            if (uriString != null) {
                // The content URI is turned back into a file path so a media-scan broadcast can
                // point at the stored copy.
                targetFile = new File(getRealPathFromURI(Uri.parse(uriString), BaseAppManager.getApplication()));
                targetIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                targetIntent.setData(Target26AdaptatUtil.fileProviderUri(BaseAppManager.getApplication(), targetFile, targetIntent)); //广播更新图库的操作
                BaseAppManager.getApplication().sendBroadcast(targetIntent);
            } else {
                // Fallback: inserts an empty image row and then streams the image bytes into it; a
                // null URI means there is nowhere to write.
                Uri url = BaseAppManager.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                if (url == null) {
                    return;
                }

                try (OutputStream outStream = BaseAppManager.getApplication().getContentResolver().openOutputStream(url)) {
                    // The file is decoded and re-encoded as JPEG at quality 100 rather than copied
                    // byte for byte.
                    BitmapFactory.decodeFile(file.getPath()).
                            compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Removing the row keeps a partly written or empty entry out of the gallery.
                    BaseAppManager.getApplication().getContentResolver().delete(url, null, null);
                }
            }

        } catch (Throwable throwable) {
            // All failures are only printed; insertImage gives callers no result or error signal.
            throwable.printStackTrace();
        }
    }
}
