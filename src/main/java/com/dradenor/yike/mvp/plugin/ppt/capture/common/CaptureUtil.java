/*
 * Static helpers that move capture images between forms: base64 text to Bitmap and back, files to
 * base64, overlaying two bitmaps, naming timestamped files in the cache directory, writing a
 * Bitmap as JPEG and saving one to the album. Each method first offers the call to PatchProxy and
 * returns its result when supported. The class holds no state; combineBitmap is the only caller of
 * scaleBitmap, and bitmapToFile builds on getJPGFileByCache.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scales both axes by one factor with filtering; for example, 1000 by 600 at scale 0.5 becomes
     * 500 by 300.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Float(scale)}, null, changeQuickRedirect, true, 74999, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix2 = new Matrix();
        matrix2.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
    }

    /**
     * Returns null for null input, for text that is not valid base64 (the decode exception is
     * caught below), and when BitmapFactory cannot decode the bytes as an image.
     */
    public static Bitmap decode64ToBitmap(String base64) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 74991, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (base64 == null) {
            return null;
        }
        int a;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    a = bytes[i] + 256;
                    bytes[i] = (byte) a;
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws bitmap2 over bitmap1 from the top-left corner after matching widths: the wider one is
     * scaled down to the narrower width, keeping its aspect ratio. The canvas takes bitmap1's
     * size, except that when bitmap1 was the one scaled its height comes from bitmap2. Example:
     * background 1000x600 with foreground 500x400 scales the background to 500x300 on a 500x400
     * canvas; background 500x400 with foreground 1000x600 scales the foreground to 500x300 on a
     * 500x400 canvas. Returns null if either input is null.
     */
    public static Bitmap combineBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap1, bitmap2}, null, changeQuickRedirect, true, 74998, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap resultBitmap = null;
        if (!(null == bitmap1 || null ==bitmap2)) {
            AppLogger.logError("Capture-combineBitmap--background:" + bitmap1.getWidth() + "-" + bitmap1.getHeight() + "|foreground:" + bitmap2.getWidth() + "-" + bitmap2.getHeight());
            int bitmap1Wid = bitmap1.getWidth();
            int bitmap1Hight = bitmap1.getHeight();
            int bitmap2Wid = bitmap2.getWidth();
            int bitmap2Hight = bitmap2.getHeight();
            try {
                if (bitmap2Wid != bitmap1Wid) {
                    if (bitmap2Wid < bitmap1Wid) {
                        bitmap1 = scaleBitmap(bitmap1, (float) bitmap2Wid / bitmap1Wid);
                        bitmap1Wid = bitmap2Wid;
                        bitmap1Hight = bitmap2Hight;
                    } else {
                        bitmap2 = scaleBitmap(bitmap2, (float) bitmap1Wid / bitmap2Wid);
                    }
                }
                AppLogger.logError("Capture-scale--background:" + bitmap1.getWidth() + "-" + bitmap1.getHeight() + "|foreground:" + bitmap2.getWidth() + "-" + bitmap2.getHeight());
                // ARGB_8888 keeps alpha, so canvas areas neither bitmap covers stay transparent.
                resultBitmap = Bitmap.createBitmap(bitmap1Wid, bitmap1Hight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(bitmap1, 0, 0, null);
                canvas.drawBitmap(bitmap2, 0, 0, null);
                canvas.save();
                canvas.restore();
                return resultBitmap;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return resultBitmap;
    }

    /**
     * Compresses to JPEG at quality 80 and returns base64 with DEFAULT flags, which insert line
     * breaks, unlike the NO_WRAP output of decodeFile2String; a null bitmap throws.
     */
    public static String decodeBitmap2String(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 74992, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns it as single-line base64 (NO_WRAP); a
     * missing or unreadable file gives null.
     */
    public static String decodeFile2String(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 74993, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStream inStream;
        ByteArrayOutputStream bos;
        byte[] data = null;
        try {
            inStream = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = inStream.read(temp)) != -1) {
                bos.write(temp, 0, len);
            }
            inStream.close();
            bos.close();
            data = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Names the file by the current time to the second (yyyyMMddHHmmss.jpg) under a capture folder
     * in the cache directory, so two calls in the same second return the same File. mkdir creates
     * only the last folder level and its result is not checked, and the file itself is not
     * created.
     */
    @NonNull
    public static File getJPGFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74996, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "capture");
        if (!file.exists()) {
            file.mkdir();
        }
        String fName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        return new File(file, fName);
    }

    /**
     * Same as getJPGFile but with a .png extension.
     */
    @NonNull
    public static File getFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74995, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "capture");
        if (!file.exists()) {
            file.mkdir();
        }
        String fName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        return new File(file, fName);
    }

    /**
     * Uses CaptureCommon.DIR_CACHE directly, with no capture subfolder, so these files sit beside
     * other cache contents.
     */
    @NonNull
    public static File getJPGFileByCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74997, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(CaptureCommon.DIR_CACHE);
        if (!file.exists()) {
            file.mkdir();
        }
        String fName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        return new File(file, fName);
    }

    /**
     * Returns the file only when compress reports success; a false result or any exception gives
     * null, though a file may already be on disk.
     */
    @NonNull
    public static File bitmapToFile(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 74994, new Class[]{Bitmap.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = CaptureUtil.getJPGFileByCache();
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            if (isSuccess) {
                return file;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates to LiveHelper.saveImageToAlbum with the name Screenshots, the album directory and
     * the screen size; with a null activity, bitmap or file it instead reports onFailure("invalid
     * capture data") to a non-null listener, and does nothing if the listener is null too.
     */
    public static void saveBitmapToAlbum(Activity activity, Bitmap bitmap, File file, LiveHelper.SaveCallback listener) {
        if (PatchProxy.proxy(new Object[]{activity, bitmap, file, listener}, null, changeQuickRedirect, true, 74990, new Class[]{Activity.class, Bitmap.class, File.class, LiveHelper.SaveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && bitmap != null && file != null) {
            LiveHelper.saveImageToAlbum(activity, "Screenshots", LiveHelper.getAlbumDirectory(), bitmap, file, ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight(), true, listener);
        } else {
            if (listener != null) {
                listener.onFailure("invalid capture data");
            }
        }
    }
}
