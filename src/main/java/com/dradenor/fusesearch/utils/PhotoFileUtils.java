/*
 * Stores photos that come in through a content Uri as files in the app's image directory, shrinks
 * them, and keeps a second copy of each one under its photo id. savePhotoFile copies the Uri's
 * bytes into the capture file for that id, applies the EXIF-based rotation, recompresses the file
 * in place with compressedBitmapToFile at quality 70, then copies the result to the id's copy
 * file. compressPhotoFile runs only the last two steps, on a file already on disk. Every method
 * except getTempFile first calls PatchProxy.proxy; when the result reports isSupported, the method
 * returns that result and skips its own body. An instance also remembers the last file that
 * createTempFile made.
 */
package com.dradenor.fusesearch.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.PhotoConfig;
import com.dradenor.fusesearch.base.CommonPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class PhotoFileUtils {
    /**
     * Formatted with an index and prefixed with the photo id's enum name, so index 2 yields the
     * id's name followed by "_capture_photo_2.jpg".
     */
    public static final String CAPTURE_PHOTO_NAME = "_capture_photo_%d.jpg";
    public static final String CACHE_SMALL_PICTUR_PATH = "cache_small_picture_path.jpg";
    public static final String CACHE_BIG_PICTUR_PATH = "cache_big_picture_path.jpg";
    public static final String CACHE_MORE_BIG_PICTUR_PATH = "cache_more_big_picture_path_";
    public static final String CACHE_AD_IMAGE_PATH = "cache_ad_image_path";
    public static final String COPY_CAPTURE_PHOTO_NAME = "_copy_capture_photo.jpg";
    public static final String TEMP_COPY_CAPTURE_PHOTO_NAME = "_temp_copy_capture_photo.jpg";
    /**
     * Passed to each PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createTempFile and read by getTempFile, so it stays null until createTempFile
     * has run on this instance.
     */
    private File tempFile;


    /**
     * 压缩图片到SD卡上
     */
    public static void compressPhotoFile(PhotoUtils.PhotoId photoId, String filePath, int maxWidth) {
        if (PatchProxy.proxy(new Object[]{photoId, filePath, new Integer(maxWidth)}, null, changeQuickRedirect, true, 50776, new Class[]{PhotoUtils.PhotoId.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Compression overwrites filePath before the copy, so the copy file gets the compressed
        // bytes. Any exception from either step is printed and swallowed, and the caller gets no
        // signal.
        try {
            PhotoFileUtils photoUtils = new PhotoFileUtils();
            photoUtils.compressedBitmapToFile(filePath, 70, maxWidth);
            new FileUtils().copy(new File(filePath), photoUtils.getCopyPhotoFile(photoId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static File getPhotoFile(PhotoUtils.PhotoId photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId}, null, changeQuickRedirect, true, 50774, new Class[]{PhotoUtils.PhotoId.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Index 0 is the default slot, so this names the same file as getPhotoFile(photoId, 0),
        // which is the file that savePhotoFile writes.
        return getPhotoFile(photoId, 0);
    }

    public static boolean isFromInternet(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 50780, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is only a prefix test: both "http" and "https" addresses pass, and null or empty
        // paths return false.
        if (TextUtils.isEmpty(path) || !path.startsWith("http")) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是普通拍照
     */
    public static boolean isImage(int[] pixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pixels}, null, changeQuickRedirect, true, 50781, new Class[]{int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Dividing a 0..255 channel by 15.9375 (255/16) and rounding gives 0..16, so there can be
        // up to 17^3 = 4913 keys; 4096 is only the starting capacity. For example, red 200 becomes
        // 12.55 and rounds to 13, green 8 becomes 0.502 and rounds to 1, and blue 255 becomes 16.
        SparseBooleanArray set = new SparseBooleanArray(4096);
        for (int pixel : pixels) {
            int red = (pixel >> 16) & 0xff;
            red = (int) Math.round(red / 15.9375);
            int green = (pixel >> 8) & 0xff;
            green = (int) Math.round(green / 15.9375);
            int blue = (pixel) & 0xff;
            blue = (int) Math.round(blue / 15.9375);
            // Each quantized channel gets its own byte in the key, so different colours never
            // share a key; the alpha bits are ignored.
            set.put((red << 16) | (green << 8) | (blue), true);
        }
        // The result is true only when the number of distinct quantized colours is strictly
        // greater than the stored threshold; a count equal to the threshold returns false.
        if (set.size() > PreferenceUtils.getInt(CommonPreference.IMAGE_COLOR_THRESHOLD)) {
            return true;
        }
        return false;
    }

    public static String savePhotoFile(Activity activity, PhotoUtils.PhotoId photoId, Uri photoUri, int maxWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, photoId, photoUri, new Integer(maxWidth)}, null, changeQuickRedirect, true, 50777, new Class[]{Activity.class, PhotoUtils.PhotoId.class, Uri.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (photoUri == null) {
            return null;
        } else {
            File photoFile = getPhotoFile(photoId);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            String filePath = null;

            try {
                if (!photoFile.exists()) {
                    photoFile.createNewFile();
                }

                // FileOutputStream opened without append truncates the capture file, so an earlier
                // photo stored under the same id is replaced completely.
                inputStream = activity.getContentResolver().openInputStream(photoUri);
                outputStream = new FileOutputStream(photoFile);
                FileUtils.copyStream(inputStream, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still runs after this return, so both streams are closed on
                // success and on failure.
                return null;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            try {
                // If rotation fails, the error is only logged, and the unrotated file still goes
                // on to compression.
                ExifUtils.rotateImage90DegreeAndReplace(activity, photoFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            PhotoFileUtils photoUtils = new PhotoFileUtils();
            filePath = photoFile.getAbsolutePath();

            try {
                // If compression or the copy fails, the method returns null even though the
                // capture file already holds the copied image.
                photoUtils.compressedBitmapToFile(filePath, 70, maxWidth);
                new FileUtils().copy(new File(filePath), photoUtils.getCopyPhotoFile(photoId));
                return filePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    //压缩到指定宽度
    public void compressedBitmapToFile(String filePath, int qulity, int maxWidth) throws Exception {
        if (PatchProxy.proxy(new Object[]{filePath, new Integer(qulity), new Integer(maxWidth)}, this, changeQuickRedirect, false, 50771, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap photoBitmap = null;
        // A positive maxWidth decodes within a width-by-width box. Zero or a negative value falls
        // back to the area limit PhotoConfig.COMPRESS_MAX_AREA.
        if (maxWidth > 0) {
            photoBitmap = getCompressedBitmapWidth(filePath, maxWidth);
        } else {
            photoBitmap = getCompressedBitmap(filePath);
        }
        File photoFile = new File(filePath);
        // The bitmap is written back over the path it was read from, so the original bytes are
        // lost.
        BitmapUtil.writeToFile(photoBitmap, photoFile, qulity);
    }


    public File createTempFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50778, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The millisecond timestamp prefix gives each call a fresh name, and deleteTempFile later
        // finds these files by the shared suffix.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), new Date().getTime() + TEMP_COPY_CAPTURE_PHOTO_NAME);
        this.tempFile = file;
        if (!file.exists()) {
            try {
                this.tempFile.createNewFile();
            } catch (IOException e) {
                // Creation is retried once. If both attempts fail, the File is still stored and
                // returned, but it may not exist on disk.
                try {
                    this.tempFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return this.tempFile;
    }

    public void deleteTempFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The directory is scanned, and only the first name containing the temp suffix is deleted
        // before the loop stops, so any other temp files remain.
        File picFileDir = DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE);
        if (picFileDir.exists() && picFileDir.isDirectory()) {
            for (String fileName : picFileDir.list()) {
                if (fileName.contains(TEMP_COPY_CAPTURE_PHOTO_NAME)) {
                    new File(picFileDir, fileName).delete();
                    break;
                }
            }
        }
    }


    public Bitmap getCompressedBitmap(String path) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 50769, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {
            // On OutOfMemoryError the decode is retried once with half the area. A second
            // OutOfMemoryError is turned into a bare checked Exception, which the callers above
            // catch.
            bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA);
        } catch (OutOfMemoryError e) {
            try {
                bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA / 2);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                throw new Exception();
            }
        }
        return bitmap;
    }

    public Bitmap getCompressedBitmapWidth(String path, int width) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(width)}, this, changeQuickRedirect, false, 50768, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {
            // The width is passed as both bounds. If this decode runs out of memory, the
            // area-based getCompressedBitmap is used instead, and that call can itself throw.
            bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), width, width);
        } catch (OutOfMemoryError e) {
            bitmap = getCompressedBitmap(path);
        }
        return bitmap;
    }

    public File getCopyPhotoFile(PhotoUtils.PhotoId photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 50773, new Class[]{PhotoUtils.PhotoId.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // There is one copy file per photo id and no index, so each save for the same id
        // overwrites the previous copy.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), photoId.name() + COPY_CAPTURE_PHOTO_NAME);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public Uri getPhotoUri(PhotoUtils.PhotoId photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 50772, new Class[]{PhotoUtils.PhotoId.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // getPhotoFile with index 0 creates the capture file if it is missing, so the Uri refers
        // to the same file that savePhotoFile fills.
        File photo = getPhotoFile(photoId);
        return Target26AdaptatUtil.fileProviderUri(photo);
    }

    public File getTempFile() {
        return this.tempFile;
    }


    public static File getPhotoFile(PhotoUtils.PhotoId photoId, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId, new Integer(index)}, null, changeQuickRedirect, true, 50775, new Class[]{PhotoUtils.PhotoId.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File photoDir = DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE);
        // For index 0 the name is the id's enum name followed by "_capture_photo_0.jpg", placed in
        // the image directory.
        File photo = new File(photoDir, photoId.name() + String.format(CAPTURE_PHOTO_NAME, index));
        if (!photo.exists()) {
            try {
                // Creation is retried once. If both attempts fail, only the stack trace is printed
                // and the File is returned anyway.
                photo.createNewFile();
            } catch (IOException e) {
                try {
                    photo.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return photo;
    }

    /**
     * Works like getCompressedBitmap(String) but takes the limit from the caller. Integer halving
     * on retry turns 1000 into 500 and 1001 into 500.
     */
    public Bitmap getCompressedBitmap(String path, int length) throws Exception {
        Bitmap bitmap;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(length)}, this, changeQuickRedirect, false, 50770, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), length);
        } catch (OutOfMemoryError e) {
            try {
                bitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(path), length / 2);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                throw new Exception();
            }
        }
        return bitmap;
    }
}
