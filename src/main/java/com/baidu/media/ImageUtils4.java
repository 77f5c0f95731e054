/*
 * Static helpers that write a Bitmap to a file, sniff an image file's MIME type from its header,
 * and publish a saved image to the device gallery. getCompressFormat builds on getImageMimeType,
 * and saveBitmap uses it to re-encode a file that cannot be read back. Each method first asks
 * PatchProxy with changeQuickRedirect; when the result reports isSupported, that result is
 * returned in place of the method's own logic.
 */
package com.baidu.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality, String outputPath) {
        if (PatchProxy.proxy(new Object[]{bitmap, file, format, new Integer(quality), outputPath}, null, changeQuickRedirect, true, 26827, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure while writing is only printed, so the method continues to the read-back
        // check even if nothing was written.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(format, quality, fos);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is parsed and no pixels are allocated; outWidth stays at or below zero
        // when the file is missing or unreadable.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // The written file can't be decoded: write it again in the format of the image at outputPath
        if (opts.outWidth <= 0) {
            // The format comes from the image at outputPath, not from the file just written. For
            // example, if outputPath holds a PNG, the bitmap is written again as PNG with the same
            // quality.
            Bitmap.CompressFormat realFormat = getCompressFormat(outputPath);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(realFormat, quality, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns the decoder's MIME type for the file, such as "image/png", or null when the file
     * cannot be decoded.
     */
    public static String getImageMimeType(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 26825, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        return opts.outMimeType;
    }

    /**
     * Maps a MIME type containing "png" to PNG and one containing "webp" to WEBP. Any other value
     * falls back to JPEG, including a null or empty one. For example, "image/webp" gives WEBP and
     * "image/gif" gives JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String outputPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outputPath}, null, changeQuickRedirect, true, 26826, new Class[]{String.class}, Bitmap.CompressFormat.class);
        if (proxyResult.isSupported) {
            return (Bitmap.CompressFormat) proxyResult.result;
        }
        String mimeType = getImageMimeType(outputPath);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.contains("png")) {
                return Bitmap.CompressFormat.PNG;
            }
            if (mimeType.contains("webp")) {
                return Bitmap.CompressFormat.WEBP;
            }
            return format;
        }
        return format;
    }

    /**
     * Returns false without writing when either argument is null or external storage is not
     * mounted. Otherwise it returns what compress reported, or false if any Throwable escapes the
     * write.
     */
    public static boolean saveBitmapToGallery(Bitmap bitmap, File outputFile, Bitmap.CompressFormat format, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, outputFile, format, new Integer(quality)}, null, changeQuickRedirect, true, 26845, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (bitmap == null || outputFile == null) {
            return false;
        }
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        }
        // Missing parent directories are created before the stream is opened; without them the
        // FileOutputStream constructor would throw.
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        boolean isSuccess;
        try {
            out = new FileOutputStream(outputFile);
            isSuccess = bitmap.compress(format, quality, out);
            out.flush();
            // The gallery is updated only after a successful encode. A FileNotFoundException from
            // insertImage is printed and does not change the returned value.
            if (isSuccess) {
                try {
                    MediaStore.Images.Media.insertImage(BaseAppManager.getApplication().getContentResolver(), outputFile.getPath(), "cameraPhoto", "Example App");
                    // Sends a media-scan broadcast for the file's Uri so the saved file itself is
                    // indexed.
                    BaseAppManager.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputFile)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e2) {
            // On failure the stream is closed inside finally, so it is released even if printing
            // the trace throws.
            try {
                e2.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            return false;
        }
        // Reached only when no Throwable escaped the try, so the stream was opened and out is
        // non-null here.
        try {
            out.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return isSuccess;
    }
}
