/*
 * Manages photo files in the image directory and compresses them. Each PhotoId maps to a fixed
 * capture file and a copy file named from the id plus a suffix, while temp files carry a
 * millisecond timestamp. savePhotoFile drives the main path: it copies a content URI into the
 * capture file, runs the orientation step, compresses in place, then duplicates the result into
 * the copy file. The file getters create missing files before returning them. Instances hold only
 * the temp file, and static helpers build their own instance when they need one.
 */
package com.baidu.homework.common.photo.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.media.ImageCompressor;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class PhotoFileUtils {
    public static final String CACHE_AD_IMAGE_PATH = "cache_ad_image_path";
    public static final String CACHE_BIG_PICTUR_PATH = "cache_big_picture_path.jpg";
    public static final String CACHE_MORE_BIG_PICTUR_PATH = "cache_more_big_picture_path_";
    public static final String CACHE_SMALL_PICTUR_PATH = "cache_small_picture_path.jpg";
    public static final String CAPTURE_PHOTO_NAME = "_capture_photo.jpg";
    public static final String COPY_CAPTURE_PHOTO_NAME = "_copy_capture_photo.jpg";
    public static final String TEMP_COPY_CAPTURE_PHOTO_NAME = "_temp_copy_capture_photo.jpg";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createTempFile; getTempFile returns null until that has run.
     */
    private File tempFile;

    /**
     * Creates the copy file empty if absent; a failed create is tried once more and, if it fails
     * again, only printed, so the returned file may not exist.
     */
    public File getCopyPhotoFile(PhotoUtils.PhotoId photoId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 8322, new Class[]{PhotoUtils.PhotoId.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), photoId.name() + COPY_CAPTURE_PHOTO_NAME);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return file;
        }
        return file;
    }

    public File createTempFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8328, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Named by the current time in milliseconds, e.g. 12345_temp_copy_capture_photo.jpg, so
        // each call points tempFile at a new file.
        this.tempFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), new Date().getTime() + TEMP_COPY_CAPTURE_PHOTO_NAME);
        if (!this.tempFile.exists()) {
            try {
                this.tempFile.createNewFile();
            } catch (IOException e) {
                try {
                    this.tempFile.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return this.tempFile;
    }

    public File getTempFile() {
        return this.tempFile;
    }

    /**
     * Scans the image directory for a name containing the temp suffix; a missing directory, or a
     * path that is not a directory, makes this a no-op.
     */
    public void deleteTempFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8329, new Class[0], Void.TYPE).isSupported) {
            File directory = DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE);
            if (directory.exists() && directory.isDirectory()) {
                String[] list = directory.list();
                int i = 0;
                while (i < list.length) {
                    String name = list[i];
                    // Only the first temp copy found is deleted
                    if (name.contains(TEMP_COPY_CAPTURE_PHOTO_NAME)) {
                        new File(directory, name).delete();
                        return;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Saves without compression; the 800 is passed as maxWidth but that branch never reads it.
     */
    public static String savePhotoFile(Activity activity, PhotoUtils.PhotoId photoId, Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, photoId, uri}, null, changeQuickRedirect, true, 8326, new Class[]{Activity.class, PhotoUtils.PhotoId.class, Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return savePhotoFile(activity, photoId, uri, false, 800);
    }

    /**
     * Returns the capture file's absolute path, or null when uri is null, the copy from the URI
     * fails, or compression fails. Orientation errors are printed and ignored.
     */
    public static String savePhotoFile(Activity activity, PhotoUtils.PhotoId photoId, Uri uri, boolean needCompress, int maxWidth) {
        Object[] args = {activity, photoId, uri, new Byte(needCompress ? (byte) 1 : 0), new Integer(maxWidth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Activity.class;
        paramTypes[1] = PhotoUtils.PhotoId.class;
        paramTypes[2] = Uri.class;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 8327, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (uri == null) {
            return null;
        }
        // The capture file is overwritten, so a previous photo for the same PhotoId is replaced.
        File photoFile = getPhotoFile(photoId);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            inputStream = activity.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(photoFile);
            FileUtils.copyStream(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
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
            // Runs on the saved file's path before compression, so the compression and copy steps
            // read whatever it leaves there.
            ExifUtils.rotateImage90DegreeAndReplace(activity, photoFile.getAbsolutePath());
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        PhotoFileUtils photoFileUtils = new PhotoFileUtils();
        String filePath = photoFile.getAbsolutePath();
        try {
            // With needCompress, ImageCompressor is given the same input and output path and
            // maxWidth, and a false result aborts with null; otherwise the bitmap is decoded under
            // COMPRESS_MAX_AREA and rewritten at COMPRESS_QUALITY.
            if (needCompress) {
                boolean result = ImageCompressor.compressFile(filePath, filePath, maxWidth);
                if (!result) {
                    return null;
                }
            } else {
                photoFileUtils.compressedBitmapToFile(filePath, PhotoConfig.COMPRESS_QUALITY);
            }
            new FileUtils();
            // Done last, so after a successful save the copy file holds the same compressed image
            // as the capture file.
            FileUtils.copy(new File(filePath), photoFileUtils.getCopyPhotoFile(photoId));
            return filePath;
        } catch (Exception e7) {
            e7.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a size-limited bitmap from path and writes it back over the same file at the given
     * quality; a decode failure throws before the file is touched.
     */
    public void compressedBitmapToFile(String path, int quality) throws Exception {
        if (!PatchProxy.proxy(new Object[]{path, new Integer(quality)}, this, changeQuickRedirect, false, 8320, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Bitmap bitmap = getCompressedBitmap(path);
            File file = new File(path);
            BitmapUtil.writeToFile(bitmap, file, quality);
        }
    }

    /**
     * Decodes under COMPRESS_MAX_AREA and on OutOfMemoryError retries once with half the area,
     * e.g. 1,638,400 then 819,200; a second OutOfMemoryError becomes a plain Exception.
     */
    public Bitmap getCompressedBitmap(String path) throws Exception {
        Bitmap bm;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8318, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            bm = BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA);
        } catch (OutOfMemoryError e) {
            try {
                bm = BitmapUtil.getThumbnailBitmapFromFile(new File(path), PhotoConfig.COMPRESS_MAX_AREA / 2);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                throw new Exception();
            }
        }
        return bm;
    }

    /**
     * Same two-step decode with a caller-given area, e.g. 1,000,000 and then 500,000 after an
     * OutOfMemoryError.
     */
    public Bitmap getCompressedBitmap(String path, int maxArea) throws Exception {
        Bitmap bm;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(maxArea)}, this, changeQuickRedirect, false, 8319, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            bm = BitmapUtil.getThumbnailBitmapFromFile(new File(path), maxArea);
        } catch (OutOfMemoryError e) {
            try {
                bm = BitmapUtil.getThumbnailBitmapFromFile(new File(path), maxArea / 2);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                throw new Exception();
            }
        }
        return bm;
    }

    /**
     * Content URI for the capture file; getPhotoFile may create an empty file as a side effect.
     */
    public Uri getPhotoUri(PhotoUtils.PhotoId photoId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 8321, new Class[]{PhotoUtils.PhotoId.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        return Target26AdaptatUtil.fileProviderUri(getPhotoFile(photoId));
    }

    /**
     * Fixed capture file for the PhotoId in the image directory, created empty if missing with one
     * retry; failures are only printed.
     */
    public static File getPhotoFile(PhotoUtils.PhotoId photoId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photoId}, null, changeQuickRedirect, true, 8323, new Class[]{PhotoUtils.PhotoId.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File f = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), photoId.name() + CAPTURE_PHOTO_NAME);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                try {
                    f.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * Recompresses filePath in place at COMPRESS_QUALITY and copies it to the PhotoId's copy file;
     * any failure is printed, so callers get no signal.
     */
    public static void compressPhotoFile(PhotoUtils.PhotoId photoId, String filePath) {
        if (PatchProxy.proxy(new Object[]{photoId, filePath}, null, changeQuickRedirect, true, 8325, new Class[]{PhotoUtils.PhotoId.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PhotoFileUtils photoUtils = new PhotoFileUtils();
            photoUtils.compressedBitmapToFile(filePath, PhotoConfig.COMPRESS_QUALITY);
            new FileUtils();
            FileUtils.copy(new File(filePath), photoUtils.getCopyPhotoFile(photoId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null path makes a new file named from the PhotoId and the current millisecond
     * time, e.g. name_12345.jpg; otherwise the given path is used as is. Either way a missing file
     * is created.
     */
    public static File getPhotoFile(PhotoUtils.PhotoId photoId, String path) {
        File f;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photoId, path}, null, changeQuickRedirect, true, 8324, new Class[]{PhotoUtils.PhotoId.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (TextUtils.isEmpty(path)) {
            f = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE), photoId.name() + "_" + System.currentTimeMillis() + ".jpg");
        } else {
            f = new File(path);
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                try {
                    f.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * Returns true when the number of distinct quantized colors exceeds the IMAGE_COLOR_THRESHOLD
     * preference; an empty array gives zero colors.
     */
    public static boolean isImage(int[] pixels) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pixels}, null, changeQuickRedirect, true, 8331, new Class[]{int[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Quantize each channel to 16 levels and count the distinct colors
        SparseBooleanArray colors = new SparseBooleanArray(4096);
        for (int pixel : pixels) {
            // Dividing by 255/16 and rounding maps 0..255 onto 0..16, e.g. 128 becomes 8 and 255
            // becomes 16, so close shades share one key.
            int red = (int) Math.round(((pixel >> 16) & 255) / (255.0d / 16.0d));
            int green = (int) Math.round(((pixel >> 8) & 255) / (255.0d / 16.0d));
            int blue = (int) Math.round((pixel & 255) / (255.0d / 16.0d));
            // Each level fits in 8 bits, so the shifted channels never overlap and each key stands
            // for one quantized color; 4096 is only the initial capacity.
            colors.put((red << 16) | (green << 8) | blue, true);
        }
        boolean isCountEnough = colors.size() > PreferenceUtils.getInt(CommonPreference.IMAGE_COLOR_THRESHOLD);
        return isCountEnough;
    }

    public static boolean isFromInternet(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8330, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any non-empty path starting with http matches, which covers https too; null or empty
        // gives false.
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }
}
