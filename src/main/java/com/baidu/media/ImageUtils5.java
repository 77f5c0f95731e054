/*
 * Loads, orients, compresses and saves bitmaps. Each method first hands its arguments to
 * PatchProxy with the shared changeQuickRedirect field, returns the proxied result when
 * isSupported is set, and otherwise runs its own body. createCompressedImageFile runs the main
 * path: it decodes the URI, can read EXIF orientation through a file path (copying content URIs to
 * a temp file first), rotates through rotateBitmap, fits a size budget with compressBitmapToSize,
 * and writes a temp JPEG. saveBitmap uses getCompressFormat and getMimeType to re-encode a written
 * file that will not decode.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils5 {
    /**
     * Static and mutable; every PatchProxy.proxy call in this class reads it, so one assignment
     * affects all methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With inJustDecodeBounds set, decodeFile reads only the header and allocates no pixels;
     * outMimeType is null when the file is missing or cannot be decoded.
     */
    public static String getMimeType(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4297, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    /**
     * Size is measured in whole kilobytes by integer division, so 2047 bytes counts as 1 KB and
     * passes a 1 KB limit. The first pass uses the caller's quality, and each retry counts down
     * from 100: 95, 90 and so on. The pass at quality 0 is the last one, so the result can still
     * exceed maxSizeKb.
     */
    @NonNull
    private static ByteArrayOutputStream compressBitmapToSize(int quality, int maxSizeKb, Bitmap bitmap) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(quality), new Integer(maxSizeKb), bitmap}, null, changeQuickRedirect, true, 4332, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class}, ByteArrayOutputStream.class);
        if (patchProxyResult.isSupported) {
            return (ByteArrayOutputStream) patchProxyResult.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int currentQuality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Lower the JPEG quality in steps of 5 until the output fits into maxSizeKb.
        while (currentQuality > 0 && byteArrayOutputStream.toByteArray().length / 1024 > maxSizeKb) {
            // reset() empties the buffer so each retry replaces the previous encoding instead of
            // appending to it.
            byteArrayOutputStream.reset();
            currentQuality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, byteArrayOutputStream);
            int length = byteArrayOutputStream.toByteArray().length;
        }
        return byteArrayOutputStream;
    }

    /**
     * Copies the URI's content through an 8 KB buffer into ugc-uri-<millis>.tmp and returns its
     * absolute path. Returns null for a null context or URI, when the resolver gives no stream, or
     * on any exception; in that last case a partly written file is deleted.
     * createCompressedImageFile deletes the copy after reading EXIF.
     */
    private static String copyUriToTempFile(Context context, Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 4324, new Class[]{Context.class, Uri.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (context == null || uri == null) {
            return null;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "ugc-uri-" + System.currentTimeMillis() + ".tmp");
        try (InputStream openInputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            if (openInputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            while (true) {
                int read = openInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        }
        return null;
    }

    /**
     * Each postScale compounds on the one before, so the retries after OutOfMemoryError produce
     * half, quarter and then eighth size. For example, a 4000x3000 bitmap rotated 90 degrees gives
     * 3000x4000, then 1500x2000, 750x1000 and 375x500. If all four attempts fail, rotated is
     * returned, and it is still null.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(degrees)}, null, changeQuickRedirect, true, 4330, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = null;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry with the result scaled down by half each time.
            try {
                matrix.postScale(0.5f, 0.5f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e3) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                        return rotated;
                    }
                }
            }
        }
    }

    /**
     * Write failures on the first attempt are printed and swallowed, so the decode probe below
     * runs even when that write threw.
     */
    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int quality, String sourcePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, file, compressFormat, new Integer(quality), sourcePath}, null, changeQuickRedirect, true, 4299, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(compressFormat, quality, fileOutputStream);
                fileOutputStream.close();
            } catch (Throwable writeError) {
                try {
                    fileOutputStream.close();
                } catch (Throwable closeError) {
                    // addSuppressed keeps the close failure attached while the original write
                    // error is rethrown to the outer catch.
                    writeError.addSuppressed(closeError);
                }
                throw writeError;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If the written file cannot be decoded, write it again in the source image's format.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A failed bounds decode leaves outWidth at zero or below, which catches an empty,
        // truncated or unreadable file.
        if (options.outWidth <= 0) {
            // The fallback format comes from sourcePath's header; an unknown type yields JPEG,
            // which may be the same format that just failed.
            Bitmap.CompressFormat sourceFormat = getCompressFormat(sourcePath);
            try {
                FileOutputStream fileOutputStream2 = new FileOutputStream(file);
                try {
                    bitmap.compress(sourceFormat, quality, fileOutputStream2);
                    fileOutputStream2.close();
                } catch (Throwable writeError) {
                    try {
                        fileOutputStream2.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns bitmap.compress's result, or false for a null argument, storage that is not mounted,
     * or any throwable while writing. Parent directories are created first. A
     * FileNotFoundException from gallery insertion is printed and does not change the return
     * value.
     */
    public static boolean saveImageToGallery(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int quality) {
        boolean compressed;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, file, compressFormat, new Integer(quality)}, null, changeQuickRedirect, true, 4322, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (bitmap == null || file == null) {
            return false;
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so read-only or removed storage
        // returns false.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            compressed = bitmap.compress(compressFormat, quality, fileOutputStream);
            // flush pushes the bytes to disk before insertImage reads the file by path; the stream
            // is closed only in finally.
            fileOutputStream.flush();
            if (compressed) {
                try {
                    // Adds a gallery entry titled cameraPhoto with a fixed description, then
                    // broadcasts a media-scan intent for the file URI so the media index picks it
                    // up.
                    MediaStore.Images.Media.insertImage(BaseAppManager.getApplication().getContentResolver(), file.getPath(), "cameraPhoto", "\u5927\u62db\u9b54\u65b9");
                    BaseAppManager.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return compressed;
    }

    /**
     * Reads the EXIF Orientation tag, defaulting to 1, and rotates for three values: 6 gives 90
     * degrees, 3 gives 180 and 8 gives 270. Any other value, including mirrored ones, or an empty
     * path or read error returns the input bitmap. A rotated result may be null when rotateBitmap
     * runs out of memory.
     */
    public static Bitmap correctBitmapOrientation(String path, Bitmap bitmap) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path, bitmap}, null, changeQuickRedirect, true, 4329, new Class[]{String.class, Bitmap.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(path)) {
                int attributeInt = new ExifInterface(path).getAttributeInt("Orientation", 1);
                if (attributeInt == 6 || attributeInt == 3 || attributeInt == 8) {
                    if (attributeInt == 6) {
                        return rotateBitmap(bitmap, 90);
                    }
                    if (attributeInt == 3) {
                        return rotateBitmap(bitmap, 180);
                    }
                    if (attributeInt == 8) {
                        return rotateBitmap(bitmap, 270);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Matches the header MIME type by substring: "image/png" gives PNG and "image/webp" gives
     * WEBP. Anything else, such as "image/gif", or an unreadable file gives JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4298, new Class[]{String.class}, Bitmap.CompressFormat.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap.CompressFormat) patchProxyResult.result;
        }
        String mimeType = getMimeType(path);
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.contains("png")) {
                return Bitmap.CompressFormat.PNG;
            }
            if (mimeType.contains("webp")) {
                return Bitmap.CompressFormat.WEBP;
            }
        }
        return compressFormat;
    }

    /**
     * Returns null when uri is null or BitmapLoader.decodeBitmap yields no bitmap. Write errors at
     * the end are only printed, and the File is returned either way.
     */
    public static File createCompressedImageFile(Context context, Uri uri, String imagePath, int reqWidth, int reqHeight, int quality, int maxSizeKb, boolean correctOrientation) {
        String path = null;
        // Set only when path points to this method's own temp copy, so the caller's imagePath or a
        // file URI's target is never deleted.
        boolean copiedToTemp = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri, imagePath, new Integer(reqWidth), new Integer(reqHeight), new Integer(quality), new Integer(maxSizeKb), new Byte(correctOrientation ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4331, new Class[]{Context.class, Uri.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, File.class);
        if (patchProxyResult.isSupported) {
            return (File) patchProxyResult.result;
        }
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = BitmapLoader.decodeBitmap(context, uri, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        if (correctOrientation) {
            // EXIF is read from the first path available: the caller's imagePath, then a file
            // URI's path, then a temp copy of the content.
            if (imagePath != null) {
                path = imagePath;
            } else {
                try {
                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                        path = uri.getPath();
                    } else {
                        // Content URIs are copied to a temporary file so the EXIF data can be read.
                        path = copyUriToTempFile(context, uri);
                        if (path != null) {
                            copiedToTemp = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (path != null) {
                bitmap = correctBitmapOrientation(path, bitmap);
                if (copiedToTemp) {
                    // The temp copy is deleted only after correctBitmapOrientation has opened it
                    // by path.
                    new File(path).delete();
                }
            }
        }
        // The .jpg suffix matches compressBitmapToSize, which encodes JPEG in every pass.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "tmp-" + System.currentTimeMillis() + ".jpg");
        ByteArrayOutputStream compressedStream = compressBitmapToSize(quality, maxSizeKb, bitmap);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(compressedStream.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Throwable writeError) {
                try {
                    fileOutputStream.close();
                } catch (Throwable closeError) {
                    writeError.addSuppressed(closeError);
                }
                throw writeError;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
