/*
 * Manages image files for photo capture: it resolves per-content-type JPEG files in the IMAGE
 * directory, copies a picked Uri into the capture file, recompresses that file in place and
 * duplicates it into a copy file, and also judges whether pixels hold enough distinct colors.
 * Static methods create a throwaway instance to reach compressToFile and getCopyCapturePhotoFile.
 * The save flow runs getCapturePhotoFile, the stream copy, ImageUtils3.prepareImageUri,
 * compressToFile, then FileUtils.copy into the copy file. Every method first calls
 * PatchProxy.proxy and returns its result when it reports the call as supported. The static file
 * helpers print and swallow exceptions, while loadThumbnail and compressToFile throw.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.photo.core.PhotoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuizBitmapManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static File getCapturePhotoFile(ContentType contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, null, changeQuickRedirect, true, 26976, new Class[]{ContentType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The name is fixed per content type, e.g. a type named X always maps to
        // X_capture_photo.jpg, so repeated calls return the same file.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), contentType.name() + "_capture_photo.jpg");
        if (!file.exists()) {
            try {
                // createNewFile is retried once after an IOException; a second failure is only
                // printed, and the File is returned even if it does not exist on disk.
                file.createNewFile();
            } catch (IOException e2) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public static void copyCapturedPhoto(ContentType contentType, String path) {
        if (PatchProxy.proxy(new Object[]{contentType, path}, null, changeQuickRedirect, true, 26978, new Class[]{ContentType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            QuizBitmapManager quizBitmapManager = new QuizBitmapManager();
            // Overwrites the file at path with a recompressed thumbnail before the copy, so the
            // original image at path is replaced.
            quizBitmapManager.compressToFile(path, PhotoConfig.COMPRESS_QUALITY);
            new FileUtils();
            FileUtils.copy(new File(path), quizBitmapManager.getCopyCapturePhotoFile(contentType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isColorRich(int[] pixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pixels}, null, changeQuickRedirect, true, 26983, new Class[]{int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SparseBooleanArray colorSet = new SparseBooleanArray(4096);
        for (int i : pixels) {
            // Each 8-bit channel is divided by 15.9375 (255/16) and rounded to 0..16, e.g. 128
            // gives 8 and 255 gives 16, giving at most 17^3 buckets; the set counts distinct
            // buckets, and an empty array counts 0.
            int red = (int) Math.round(((i >> 16) & 255) / 15.9375d);
            int green = (int) Math.round(((i >> 8) & 255) / 15.9375d);
            int blue = (int) Math.round((i & 255) / 15.9375d);
            colorSet.put((red << 16) | (green << 8) | blue, true);
        }
        // Color-rich means strictly more distinct buckets than the stored IMAGE_COLOR_THRESHOLD
        // preference.
        return colorSet.size() > PreferenceUtils.getInt(CommonPreference.IMAGE_COLOR_THRESHOLD);
    }

    public static File getImageFile(ContentType contentType, String path) {
        File file;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType, path}, null, changeQuickRedirect, true, 26977, new Class[]{ContentType.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // TextUtils.isEmpty treats null and an empty string alike; the name then embeds
        // System.currentTimeMillis so each call gets a new file, while a given path is used as it
        // is.
        if (TextUtils.isEmpty(path)) {
            file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), contentType.name() + "_" + System.currentTimeMillis() + ".jpg");
        } else {
            file = new File(path);
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e2) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public static String saveImageFromUri(Activity activity, ContentType contentType, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, contentType, uri}, null, changeQuickRedirect, true, 26979, new Class[]{Activity.class, ContentType.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null Uri returns null before any file is touched.
        if (uri == null) {
            return null;
        }
        File capturePhotoFile = getCapturePhotoFile(contentType);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!capturePhotoFile.exists()) {
                capturePhotoFile.createNewFile();
            }
            inputStream = activity.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(capturePhotoFile);
            // The per-type capture file is reused, and FileOutputStream truncates it, so earlier
            // content for this type is replaced.
            FileUtils.copyStream(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any copy failure; the finally block still closes both streams.
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
        try {
            // Failures here are only printed, and the flow continues to compression.
            ImageUtils3.prepareImageUri(activity, capturePhotoFile.getAbsolutePath());
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        QuizBitmapManager quizBitmapManager = new QuizBitmapManager();
        String absolutePath = capturePhotoFile.getAbsolutePath();
        try {
            quizBitmapManager.compressToFile(absolutePath, PhotoConfig.COMPRESS_QUALITY);
            new FileUtils();
            // absolutePath is returned only after both compression and copy succeed; either
            // failure returns null even though the capture file already holds the copied image.
            FileUtils.copy(new File(absolutePath), quizBitmapManager.getCopyCapturePhotoFile(contentType));
            return absolutePath;
        } catch (Exception e7) {
            e7.printStackTrace();
            return null;
        }
    }

    public Bitmap loadThumbnail(String path) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 26971, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            // On OutOfMemoryError the decode is retried once at half of COMPRESS_MAX_AREA; a
            // second one turns into a plain Exception with no message.
            return BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA);
        } catch (OutOfMemoryError e) {
            try {
                return BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA / 2);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                throw new Exception();
            }
        }
    }

    public void compressToFile(String path, int i) throws Exception {
        if (PatchProxy.proxy(new Object[]{path, new Integer(i)}, this, changeQuickRedirect, false, 26973, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Decodes the file, shrinks it through loadThumbnail and writes it back to the same path
        // at quality i, so the source file is replaced.
        BitmapUtil.writeToFile(loadThumbnail(path), new File(path), i);
    }

    public File getCopyCapturePhotoFile(ContentType contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect, false, 26975, new Class[]{ContentType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Fixed sibling of the capture file, e.g. X_copy_capture_photo.jpg, created with the same
        // single retry.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), contentType.name() + "_copy_capture_photo.jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e2) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }
}
