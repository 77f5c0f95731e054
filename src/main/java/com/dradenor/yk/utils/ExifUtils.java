/*
 * Reads and writes EXIF metadata of image files and turns images upright by rotating their pixels.
 * Orientation is exchanged as a count of clockwise quarter turns (0–3) by getExifOrientation and
 * setExifOrientation. rotateImage90DegreeAndReplace reads the tag, measures the screen and the
 * image, derives a sample size, decodes a downsampled bitmap, rotates it and writes it back over
 * the same path. Decoding and rotation retry at smaller sizes after OutOfMemoryError instead of
 * failing at once. Every method first asks PatchProxy whether changeQuickRedirect supplies a
 * replacement and, if so, returns that result without running its own body.
 */
package com.dradenor.yk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ExifUtils {
    /**
     * Shared by every method below as the redirect handed to PatchProxy.proxy, together with a
     * per-method numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将源图片的部分EXIF信息拷贝到目标图片
     *
     * @param fromFilePath 被拷贝的图片路径。
     * @param targetFilePath 目标文件路径。
     */
    public static void copyExif(String fromFilePath, String targetFilePath) {
        if (PatchProxy.proxy(new Object[]{fromFilePath, targetFilePath}, null, changeQuickRedirect, true, 81866, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both files must already exist, since nothing is created; an empty path or a missing
            // file returns without touching either image.
            if (TextUtils.isEmpty(fromFilePath) || TextUtils.isEmpty(targetFilePath) || !new File(fromFilePath).exists() || !new File(targetFilePath).exists()) {
                return;
            }
            ExifInterface exifFrom = new ExifInterface(fromFilePath);
            ExifInterface exifTarget = new ExifInterface(targetFilePath);
            // Only these ten tags are copied, each read from the source and set on the target's
            // in-memory attributes; other tags of the target are left as they are.
            exifTarget.setAttribute("DateTime", exifFrom.getAttribute("DateTime"));
            exifTarget.setAttribute("Flash", exifFrom.getAttribute("Flash"));
            exifTarget.setAttribute("GPSLatitudeRef", exifFrom.getAttribute("GPSLatitudeRef"));
            exifTarget.setAttribute("GPSLongitudeRef", exifFrom.getAttribute("GPSLongitudeRef"));
            exifTarget.setAttribute("Make", exifFrom.getAttribute("Make"));
            exifTarget.setAttribute("Model", exifFrom.getAttribute("Model"));
            exifTarget.setAttribute("WhiteBalance", exifFrom.getAttribute("WhiteBalance"));
            exifTarget.setAttribute("GPSLatitude", exifFrom.getAttribute("GPSLatitude"));
            exifTarget.setAttribute("GPSLongitude", exifFrom.getAttribute("GPSLongitude"));

            exifTarget.setAttribute("Orientation", exifFrom.getAttribute("Orientation"));
            // Nothing reaches the target file until this call rewrites it; any exception from
            // opening, copying or saving is printed and swallowed, so callers get no failure
            // signal.
            exifTarget.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝exif中的方向信息
     */
    public static boolean copyExifOritation(String fromFilePathName, String targetFilePathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromFilePathName, targetFilePathName}, null, changeQuickRedirect, true, 81868, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ExifInterface exif = new ExifInterface(fromFilePathName);
            ExifInterface targetExif = new ExifInterface(targetFilePathName);
            // A source without an Orientation tag yields 1 (normal), so the target is then marked
            // unrotated rather than left as it was.
            targetExif.setAttribute("Orientation", "" + exif.getAttributeInt("Orientation", 1));
            try {
                // False comes from failing to open either file or to write the target.
                targetExif.saveAttributes();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the stream at the given sample size, doubling the sample size up to twice after
     * OutOfMemoryError, and always closes the stream; returns null when every attempt fails or
     * rewinding fails. Example with sampleSize 3: tries 3, then 6, then 12.
     */
    private static Bitmap createZoomOutBitmap(InputStream input, int sampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, new Integer(sampleSize)}, null, changeQuickRedirect, true, 81875, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Buffering is needed because mark and reset below require a stream that supports them,
        // which a plain FileInputStream does not.
        input = makeInputBuffered(input);
        // Values of 1 or less, including the 0 that getSampleSizeAutoFitToScreen can return, leave
        // the default so the image decodes at full size.
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        // Marks the start so each retry can rewind and decode again from the first byte.
        input.mark(Integer.MAX_VALUE);
        try {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (OutOfMemoryError e) {
            // Math.max covers the case where no sample size was set, so the first retry uses 2
            // rather than 0.
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            try {
                input.reset();
                bitmap = BitmapFactory.decodeStream(input, null, options);
            } catch (OutOfMemoryError e2) {
                options.inSampleSize = options.inSampleSize * 2;
                try {
                    input.reset();
                    bitmap = BitmapFactory.decodeStream(input, null, options);
                } catch (OutOfMemoryError | IOException e3) {
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        try {
            input.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取Exif信息的图片方向，返回需顺时针旋转90度的次数
     */
    public static int getExifOrientation(String imgPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 81867, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 when the file cannot be read, and 0 is not one of the rotated codes, so a
        // failure reports no rotation.
        int degree = 0;
        try {
            degree = new ExifInterface(imgPath).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
        }
        // Maps EXIF codes to clockwise quarter turns: 6 gives 1 (90°), 3 gives 2 (180°), 8 gives 3
        // (270°); 1, the mirrored codes and anything else give 0. setExifOrientation performs the
        // reverse mapping.
        if (degree == 6) {
            return 1;
        }
        if (degree == 3) {
            return 2;
        }
        return degree == 8 ? 3 : 0;
    }

    /**
     * Picks the integer downscale factor for the better of the two ways the image can lie on the
     * screen, as is or turned 90°, each using the larger of its two side ratios. Example: screen
     * 1080×1920 and image 4000×3000 give max(3, 1) = 3 as is and max(2, 2) = 2 turned, so 2.
     * Integer division gives 0 for an image smaller than the screen.
     */
    private static int getSampleSizeAutoFitToScreen(int screenWidth, int screenHeight, int imageWidth, int imageHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(screenWidth), new Integer(screenHeight), new Integer(imageWidth), new Integer(imageHeight)}, null, changeQuickRedirect, true, 81874, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Guards the divisions below; a zero-size screen means no downsampling.
        if (screenHeight == 0 || screenWidth == 0) {
            return 1;
        }
        return Math.min(Math.max(imageWidth / screenWidth, imageHeight / screenHeight), Math.max(imageHeight / screenWidth, imageWidth / screenHeight));
    }

    /**
     * Overwrites outRect with the default display's pixel size, anchored at the origin.
     */
    private static void getScreenRect(Context context, Rect outRect) {
        if (PatchProxy.proxy(new Object[]{context, outRect}, null, changeQuickRedirect, true, 81872, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
        outRect.set(0, 0, mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    /**
     * Opens the file, buffers it and hands it to the stream overload, which reads only the image
     * dimensions.
     */
    private static boolean getZoomOutBitmapBound(File file, int sampleSize, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(sampleSize), rect}, null, changeQuickRedirect, true, 81871, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        InputStream fi = null;
        try {
            fi = makeInputBuffered(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            // A missing file is only printed here; fi stays null and is still passed on.
            e.printStackTrace();
        }
        return getZoomOutBitmapBound(fi, sampleSize, rect);
    }

    private static InputStream makeInputBuffered(InputStream in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 81870, new Class[]{InputStream.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // Wraps any stream in a BufferedInputStream with a 524288-byte (512 KiB) initial buffer,
        // giving callers mark and reset support.
        return new BufferedInputStream(in, 524288);
    }

    /**
     * 旋转有方向信息的图片
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String picPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, picPath}, null, changeQuickRedirect, true, 81865, new Class[]{Context.class, String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        try {
            try {
                if (TextUtils.isEmpty(picPath)) {
                    return null;
                }
                // Only the three pure-rotation codes are handled; 1, the mirrored codes and a
                // missing tag all return null without touching the file.
                int degree = new ExifInterface(picPath).getAttributeInt("Orientation", 1);
                if (degree == 6 || degree == 3 || degree == 8) {
                    File file = new File(picPath);
                    Rect rect = new Rect();
                    getScreenRect(context, rect);
                    Rect imageBounds = new Rect();
                    // Reads only the image's size; the boolean result is ignored, and on failure
                    // imageBounds stays 0×0, which makes the sample size 0 and the decode full
                    // size.
                    getZoomOutBitmapBound(file, 1, imageBounds);
                    // Downsamples so the decoded bitmap fits the screen in either orientation, so
                    // the rotation works on a smaller bitmap.
                    Bitmap bitmap = createZoomOutBitmap(file, getSampleSizeAutoFitToScreen(rect.width(), rect.height(), imageBounds.width(), imageBounds.height()));
                    // Rotates by the clockwise angle that undoes the EXIF code: 6 needs 90°, 3
                    // needs 180°, 8 needs 270°.
                    if (degree == 6) {
                        bitmap = rotationExifPic(bitmap, 90);
                    } else if (degree == 3) {
                        bitmap = rotationExifPic(bitmap, 180);
                    } else if (degree == 8) {
                        bitmap = rotationExifPic(bitmap, 270);
                    }
                    // A failed decode or rotation returns null before the file is touched.
                    if (bitmap == null) {
                        return null;
                    }
                    // The file at picPath is deleted and replaced by the rotated JPEG at quality
                    // 100; a Bitmap holds no EXIF data, so the new file carries no Orientation tag
                    // that would rotate it a second time.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        // Closed in finally so the file handle is released even when compress
                        // throws.
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                    // Returns a content Uri for the rewritten file, built by
                    // Target26AdaptatUtil.fileProviderUri from the context.
                    return Target26AdaptatUtil.fileProviderUri(context, file);
                }
                return null;
            } catch (ExceptionInInitializerError e3) {
                e3.printStackTrace();
                return null;
            }
        } catch (IOException e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * 旋转位图
     */
    public static Bitmap rotateImageByAngle(Bitmap bitmap, int rotateAngle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(rotateAngle)}, null, changeQuickRedirect, true, 81864, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Exposes rotationExifPic publicly; any angle is accepted, not only multiples of 90.
        return rotationExifPic(bitmap, rotateAngle);
    }

    /**
     * 根据角度数值旋转位图
     * 
     * @param bitmap 要旋转的位图
     * @param orientationDegree 旋转的角度数
     * @return 旋转后的位图
     */
    private static Bitmap rotationExifPic(Bitmap bitmap, int orientationDegree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(orientationDegree)}, null, changeQuickRedirect, true, 81873, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A null input, such as a failed decode, passes straight through as null.
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree);
        try {
            // Filtering smooths the resampled pixels; a new bitmap is returned and the input is
            // not recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // Each OutOfMemoryError adds another halving on top of the rotation, so retries
                // give 1/2, 1/4 and 1/8 of each side: 4000×3000 at 90° is 3000×4000, then
                // 1500×2000, 750×1000, 375×500, and null after the last failure.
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
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Builds a JSON object with the network name, device model and app version, Base64-encodes it
     * and sets it as the ImageDescription tag; saveAttributes is not called, so the caller must
     * save for the value to reach the file.
     */
    public static void setExifInfo(Context context, ExifInterface exifInterface) {
        if (PatchProxy.proxy(new Object[]{context, exifInterface}, null, changeQuickRedirect, true, 81878, new Class[]{Context.class, ExifInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (wifiMgr != null) {
            ssid = wifiMgr.getConnectionInfo().getSSID();
        }
        // WifiInfo reports a placeholder containing "unknown" when the SSID is unavailable, so
        // that case and an empty name fall back to the active network's extra info, which may be
        // null.
        if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    ssid = networkInfo.getExtraInfo();
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            String str = "";
            // A null name from the fallback is stored as an empty string.
            json.put("ssid", ssid != null ? ssid : str);
            json.put("phoneModel", Build.MODEL);
            json.put("appVersion", String.valueOf(BaseAppManager.getVersionName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into longer output; getBytes uses
        // the platform default charset, UTF-8 on Android.
        exifInterface.setAttribute("ImageDescription", Base64.encodeToString(json.toString().getBytes(), 0));
    }

    /**
     * Writes the EXIF code for a count of clockwise quarter turns and saves the file, returning
     * whether opening and writing succeeded.
     */
    public static boolean setExifOrientation(String imgPath, int orientationDegree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath, new Integer(orientationDegree)}, null, changeQuickRedirect, true, 81869, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // 将90度的旋转次数归一到0~3
            int tmp = (orientationDegree >= 0 ? orientationDegree : 4 + (orientationDegree % 4)) % 4;
            // Examples: -1 gives 4 + (-1 % 4) = 3, then 3 % 4 = 3; -4 gives 4 + 0 = 4, then 0; 5
            // gives 1. tmp always lands in 0–3, so exactly one branch runs, writing the codes
            // getExifOrientation reads back.
            if (tmp == 0) {
                exif.setAttribute("Orientation", "1");
            } else if (tmp == 1) {
                exif.setAttribute("Orientation", "6");
            } else if (tmp == 2) {
                exif.setAttribute("Orientation", "3");
            } else if (tmp == 3) {
                exif.setAttribute("Orientation", "8");
            }
            // False comes from failing to open or to write the file.
            try {
                exif.saveAttributes();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Sets rect to the image's width and height read from the header alone, returning false when
     * the decoder reports no positive size; the stream is closed either way.
     */
    private static boolean getZoomOutBitmapBound(InputStream in, int sampleSize, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in, new Integer(sampleSize), rect}, null, changeQuickRedirect, true, 81877, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        in = makeInputBuffered(in);
        // With inJustDecodeBounds, BitmapFactory reads only the header and returns no bitmap, so
        // outWidth and outHeight are the only result.
        options.inJustDecodeBounds = true;
        // With a sample size above 1, the reported size is already divided by it.
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = options.inSampleSize * 2;
            try {
                BitmapFactory.decodeStream(in, null, options);
            } catch (OutOfMemoryError e2) {
                options.inSampleSize = options.inSampleSize * 2;
                try {
                    BitmapFactory.decodeStream(in, null, options);
                } catch (OutOfMemoryError e3) {
                }
            }
        }
        try {
            in.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // A failed or unreadable decode leaves a non-positive size, so rect is left untouched.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        rect.set(0, 0, options.outWidth, options.outHeight);
        return true;
    }

    /**
     * Opens the file for createZoomOutBitmap(InputStream), returning null for a missing file; the
     * stream is buffered here and wrapped again by that method.
     */
    private static Bitmap createZoomOutBitmap(File file, int sampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(sampleSize)}, null, changeQuickRedirect, true, 81876, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            return createZoomOutBitmap(new BufferedInputStream(new FileInputStream(file)), sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
