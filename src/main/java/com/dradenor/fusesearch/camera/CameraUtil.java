/*
 * Camera-screen helpers. They rate-limit repeated taps, save a bitmap as a JPEG of at most about
 * 200 KB in the image directory, and copy a gallery image from a content `Uri` into a file before
 * rotating it. They also make an activity full screen, reaching into the display cutout on Android
 * P and later, before setting its layout. Each method stands alone. The only state kept between
 * calls is the timestamp used by `avoidFastClick`.
 */
package com.dradenor.fusesearch.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.utils.ExifUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last accepted call; it starts at 0, so the first call is accepted.
     */
    private static long lastTime;
    private static final long PER_TIME = 1000;

    /**
     * Returns true at most once per more than 1000 ms. Calls within that window return false and
     * do not move the window forward.
     */
    public static boolean avoidFastClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48728, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isContinue = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime > 1000) {
            lastTime = curTime;
            isContinue = true;
        }
        return isContinue;
    }

    /**
     * Output goes to the image directory under `fileName`. Null is returned only when the first
     * compression throws. A write failure is printed and the file is still returned.
     */
    public static File compressImage(Bitmap bitmap, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, fileName}, null, changeQuickRedirect, true, 48730, new Class[]{Bitmap.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE).getAbsolutePath() + File.separator + fileName);
        // An existing file is returned as is, without writing `bitmap`.
        if (file.exists()) {
            return file;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        } catch (Throwable e2) {
            return null;
        }
        // Lower the quality step by step until the image is at most 200 KB
        while (quality > 0) {
            // Integer division means up to 201*1024 - 1 bytes still pass. Quality steps 100, 90, …
            // 0, so there are at most ten re-compressions. At 0 the loop ends whatever the size.
            if (byteArrayOutputStream.toByteArray().length / 1024 <= 200) {
                break;
            }
            byteArrayOutputStream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Copies the content at uri into destFile, then rotates it. Failures are printed, not thrown;
     * a failed copy deletes destFile and skips the rotation.
     */
    public static void copyGalleryImage(Context context, Uri uri, File destFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, destFile}, null, changeQuickRedirect, true, 48727, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        InputStream remotePicStream = null;
        OutputStream loclPicOutStream = null;
        // Set only after `copyStream` returns, so any caught exception leaves it false.
        boolean copied = false;
        try {
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            remotePicStream = context.getContentResolver().openInputStream(uri);
            loclPicOutStream = new FileOutputStream(destFile);
            FileUtils.copyStream(remotePicStream, loclPicOutStream);
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (RuntimeException e3) {
            e3.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded. A failure closing the
            // first skips closing the second.
            try {
                if (remotePicStream != null) {
                    remotePicStream.close();
                }
                if (loclPicOutStream != null) {
                    loclPicOutStream.close();
                }
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
        if (!copied) {
            destFile.delete();
            return;
        }
        try {
            // Rotation failures are printed, leaving the copied file unrotated.
            ExifUtils.rotateImage90DegreeAndReplace(context, destFile.getAbsolutePath());
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Any `Throwable`, including a missing field on the reflection path, is printed and swallowed.
     * If it comes before `setContentView`, the layout is never set.
     */
    public static void fullScreenAndSetContent(Activity activity, int layoutId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(layoutId)}, null, changeQuickRedirect, true, 48729, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Set through reflection so the content may extend into the display cutout
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // The value 1 is Android's `LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES` constant.
                lp.getClass().getField("layoutInDisplayCutoutMode").set(lp, 1);
                activity.getWindow().setAttributes(lp);
            }
            activity.setContentView(layoutId);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
