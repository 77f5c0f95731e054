/*
 * Reads, writes and copies the EXIF orientation tag of image files, and can turn a rotated
 * orientation into real pixel rotation. rotateImage90DegreeAndReplace measures the screen and the
 * image bounds, picks a sample size from them, decodes a smaller bitmap, rotates it by the EXIF
 * angle and overwrites the original file with a JPEG. Callers exchange orientation as a count of
 * quarter turns from 0 to 3 through getExifOrientation and setExifOrientation. copyExif and
 * copyExifOritation move tags from one file to another, and setExifInfo writes a Base64 JSON text
 * into the image description of an ExifInterface that the caller supplies. Every method first
 * calls PatchProxy.proxy and returns its result when isSupported is set, so each body below runs
 * only when that check is not supported.
 */
package com.baidu.homework.common.photo.core;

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

/**
 * Exif图片信息工具类
 *
 */


public class ExifUtils {
    /**
     * Shared handle passed to every PatchProxy.proxy call in this class; it is what decides
     * whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens the file and hands it to the stream overload, which wraps it in a second buffer. A
     * missing file is printed and gives null.
     */
    private static Bitmap createZoomOutBitmap(File fileZoomIn, int scale) {
        Bitmap bitmap = null;

        // When the proxy reports support, its result replaces everything below; the same early
        // return guards each method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileZoomIn, new Integer(scale)}, null, changeQuickRedirect, true, 8272, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            bitmap = createZoomOutBitmap(new BufferedInputStream(new FileInputStream(fileZoomIn)), scale);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Decodes the stream at the given sample size. After an OutOfMemoryError it doubles
     * inSampleSize and tries again, at most twice. For example, scale 2 tries 2, then 4, then 8,
     * and returns null if all three fail. The stream is closed on every path.
     */
    private static Bitmap createZoomOutBitmap(InputStream fis, int scale) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{fis, new Integer(scale)}, null, changeQuickRedirect, true, 8271, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        InputStream inputStream = null;

        inputStream = makeInputBuffered(fis);

        // A scale of 1 or less leaves the decoder's default sample size, so the image decodes at
        // full size.
        if (scale > 1)
            options.inSampleSize = scale;
        // Marking with Integer.MAX_VALUE lets reset() rewind to the first byte even after a failed
        // decode has read the whole stream. The buffer grows to hold everything it has read.
        inputStream.mark(Integer.MAX_VALUE);
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError e) {
            try {
                options.inSampleSize *= 2;
                // Rewinds so the retry sees the image header again. Without this the decoder would
                // start at the end of the data.
                inputStream.reset();
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (OutOfMemoryError ex) {
                try {
                    options.inSampleSize *= 2;
                    inputStream.reset();
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } catch (OutOfMemoryError | IOException e1) {
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Closing the outer buffer also closes the stream that was passed in, so callers must not
        // reuse it.
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Integer ratio of image to screen, computed both as the image lies and turned a quarter, and
     * the smaller one is kept. Example: a 1080x1920 screen and a 4000x3000 image give level1 =
     * max(4000/1080=3, 3000/1920=1) = 3 and level2 = max(3000/1080=2, 4000/1920=2) = 2, so the
     * result is 2. An image smaller than the screen gives 0, which createZoomOutBitmap treats as
     * no subsampling.
     */
    private static int getSampleSizeAutoFitToScreen(int screenWidth, int screenHeight, int bitmapWidth, int bitmapHeight) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(screenWidth), new Integer(screenHeight), new Integer(bitmapWidth), new Integer(bitmapHeight)}, null, changeQuickRedirect, true, 8270, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Guards the divisions below when the display reports a zero size.
        if (screenHeight == 0 || screenWidth == 0)
            return 1;

        int level1 = Math.max(bitmapWidth / screenWidth, bitmapHeight
                / screenHeight);
        int level2 = Math.max(bitmapHeight / screenWidth, bitmapWidth
                / screenHeight);
        return Math.min(level1, level2);
    }

    /**
     * 根据比例和固定角度旋转
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String picfilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, picfilePath}, null, changeQuickRedirect, true, 8261, new Class[]{Context.class, String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            try {
                // An empty or null path gives null before any file access.
                if (TextUtils.isEmpty(picfilePath))
                    return null;


                ExifInterface exif2 = new ExifInterface(picfilePath);
                int orientation = exif2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotations lead to a rewrite. Normal, mirrored and
                // transposed orientations return null and leave the file untouched.
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90 && orientation != ExifInterface.ORIENTATION_ROTATE_180 && orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                    return null;
                }

                Bitmap bitmap = null;
                File file = new File(picfilePath);

                Rect screenBound = new Rect();
                getScreenRect(context, screenBound);

                //check the bitmap real sizes
                Rect bitmapBound = new Rect();
                // Reads only the header at full scale to get the real pixel size. If that fails,
                // the rect stays 0x0, the sample size becomes 0 and the image decodes at full
                // size.
                getZoomOutBitmapBound(file, 1, bitmapBound);

                int scale = getSampleSizeAutoFitToScreen(screenBound.width(), screenBound.height(),
                        bitmapBound.width(), bitmapBound.height());

                bitmap = createZoomOutBitmap(file, scale);

                // Each angle matches the EXIF tag, so the pixels come out the way a viewer would
                // show them. The result may be smaller than the input if rotationExifPic had to
                // scale down.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    bitmap = rotationExifPic(bitmap, 90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    bitmap = rotationExifPic(bitmap, 180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    bitmap = rotationExifPic(bitmap, 270);
                }

                // A failed decode or rotation returns here, before the original file is touched.
                if (bitmap == null)
                    return null;
                // The pixels are already in memory, so the file is deleted and recreated. From
                // here on the JPEG written below is the only copy of the image.
                if (file.exists())
                    file.delete();
                file.createNewFile();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Bitmap.compress writes only pixels and no EXIF block, so the new file has no
                    // orientation tag and viewers will not rotate it a second time.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closes the stream whether compress succeeded or threw, before the Uri is
                    // built.
                    if (null != fos) {
                        fos.close();
                    }
                }


                // The returned Uri comes from Target26AdaptatUtil.fileProviderUri for the
                // rewritten file.
                return Target26AdaptatUtil.fileProviderUri(context, file);

            } catch (IOException e) {
                // IOExceptions from reading EXIF or creating the file, and
                // ExceptionInInitializerError, are printed and end in the null below.
                e.printStackTrace();
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Rotates by the given number of degrees with filtering. After an OutOfMemoryError it adds a
     * 0.5 scale to the matrix and tries again, up to three times, so the output side shrinks to
     * 1/2, 1/4 and then 1/8. It returns null for a null source or when every attempt fails. The
     * source bitmap is not recycled here.
     */
    private static Bitmap rotationExifPic(Bitmap source, int orientation) {
        Bitmap targetBitmap = null;

        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(orientation)}, null, changeQuickRedirect, true, 8269, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        if (source == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);

        try {
            targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // postScale adds to the rotation already in the matrix, so each retry keeps the
                // angle and halves the size again.
                matrix.postScale(0.5f, 0.5f);
                targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

                } catch (OutOfMemoryError ex) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        targetBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                    } catch (OutOfMemoryError ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }

        return targetBitmap;
    }

    /**
     * 读取图片文件的原始宽高
     */
    private static boolean getZoomOutBitmapBound(File fileZoomIn, int scale, Rect rect) {
        // Opens the file through the large buffer. A missing file is printed and the null stream
        // is still passed to the overload.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileZoomIn, new Integer(scale), rect}, null, changeQuickRedirect, true, 8267, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        InputStream is = null;
        try {
            is = makeInputBuffered(new FileInputStream(fileZoomIn));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getZoomOutBitmapBound(is, scale, rect);
    }

    /**
     * Fills rect with the decoded width and height and returns true only when both are positive;
     * otherwise it returns false and leaves rect unchanged. The stream is closed before returning.
     */
    private static boolean getZoomOutBitmapBound(InputStream is, int scale, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is, new Integer(scale), rect}, null, changeQuickRedirect, true, 8273, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        InputStream inputStream = null;

        inputStream = makeInputBuffered(is);

        // A bounds-only decode reads just the header and allocates no pixels, so outWidth and
        // outHeight are set without a bitmap.
        options.inJustDecodeBounds = true;

        if (scale > 1)
            options.inSampleSize = scale;
        try {
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError e) {
            try {
                // These retries do not rewind the stream, so they read on from where the first
                // decode stopped.
                options.inSampleSize *= 2;
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (OutOfMemoryError ex) {
                try {
                    options.inSampleSize *= 2;
                    BitmapFactory.decodeStream(inputStream, null, options);
                } catch (OutOfMemoryError ex2) {

                }
            }
        }

        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // outWidth and outHeight stay -1 when the header could not be parsed, which sends the
        // method to false.
        if (options.outWidth > 0 && options.outHeight > 0) {
            rect.set(0, 0, options.outWidth, options.outHeight);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the default display's metrics in pixels. Width and height follow the current screen
     * rotation.
     */
    private static void getScreenRect(Context context, Rect rect) {
        if (PatchProxy.proxy(new Object[]{context, rect}, null, changeQuickRedirect, true, 8268, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        DisplayMetrics displaysMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaysMetrics);
        rect.set(0, 0, displaysMetrics.widthPixels, displaysMetrics.heightPixels);
    }

    private static InputStream makeInputBuffered(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 8266, new Class[]{InputStream.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // Buffer of 16 * 32 * 1024 = 524288 bytes (512 KB), large enough that mark and reset can
        // cover most image headers.
        return new BufferedInputStream(is, 16 * 32 * 1024);
    }

    /**
     * 根据exif中的异常角度，旋转回正方向的角度
     *
     * @return 返回1表示需要旋转90度，返回2表示需要旋转180度，返回3表示需要旋转270度，返回0表示无需旋转
     */
    public static int getExifOrientation(String filePath) {
        // The IOException and NullPointerException cases below, such as an unreadable or null
        // path, leave exif null, and the method then returns 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 8263, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        } catch (NullPointerException e) {
            exif = null;
        }
        int orientation = 0;
        // A missing tag reads as ORIENTATION_NORMAL, which maps to 0.
        if (exif != null) {
            try {
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (NullPointerException e) {

            }

        }

        // Maps the EXIF tag to quarter turns. For example, ROTATE_90 gives 1, ROTATE_180 gives 2
        // and ROTATE_270 gives 3. Mirrored and transposed values fall to default and give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 3;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 2;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                degree = 0;
                break;
        }

        return degree;
    }

    /**
     * Writes the orientation tag for a number of quarter turns and saves the file. It returns
     * false if the file cannot be opened or the save fails.
     */
    public static boolean setExifOrientation(String filepath, int degree) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{filepath, new Integer(degree)}, null, changeQuickRedirect, true, 8265, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // False is returned when the file could not be opened or the save failed.
        if (exif == null) {
            return false;
        }

        // Brings any integer into 0..3. For example, -1 gives (-1 % 4 + 4) % 4 = 3, so ROTATE_270,
        // and 5 gives 1, so ROTATE_90.
        if (degree < 0) {
            degree = (degree % 4 + 4) % 4;
        } else {
            degree = degree % 4;
        }

        if (degree == 0) {
            // ExifInterface stores tags as strings, so the integer constant is turned into text.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_NORMAL);
        } else if (degree == 1) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        } else if (degree == 2) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_180);
        } else if (degree == 3) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_270);
        }

        try {
            // saveAttributes rewrites the file on disk. Without it the tag change would stay only
            // in this object.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }




    //将原图片的原数据拷贝到处理后的图片里
    public static void copyExif(String oldPath, String newPath) {
        // Copies a fixed set of tags, namely date, flash, GPS references and coordinates, make,
        // model, white balance and orientation, from the old file to the new one. Empty paths or a
        // missing file end the method silently, and any exception is printed and swallowed.
        if (!PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 8262, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
                    return;
                }
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                // Both files must exist; otherwise nothing is read or written.
                if (oldFile.exists() && newFile.exists()) {// 文件存在时

                    ExifInterface oldExif = new ExifInterface(oldPath);

                    ExifInterface newExif = new ExifInterface(newPath);
                    String value = null;



                    /**
                     //拍摄日期
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
                    // The value is passed on exactly as read, including a null when the old file
                    // lacks the tag.
                    newExif.setAttribute(ExifInterface.TAG_DATETIME, value);

                    /**
                     //闪光灯
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_FLASH);
                    newExif.setAttribute(ExifInterface.TAG_FLASH, value);


                    /**
                     //纬度的参照系（如：北纬、南纬）
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, value);

                    /**
                     //经度的参照系（如：西经、东经）
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, value);
                    /**
                     //设备生产商
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_MAKE);
                    newExif.setAttribute(ExifInterface.TAG_MAKE, value);

                    /**
                     //设备型号
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_MODEL);
                    newExif.setAttribute(ExifInterface.TAG_MODEL, value);

                    /**
                     //白平衡
                     */
                    value = oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
                    newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, value);

                    //纬度
                    value = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, value);

                    //经度
                    value = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, value);


                    value = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION);
                    newExif.setAttribute(ExifInterface.TAG_ORIENTATION, value);

                    // One save after all tags are set, so the new file is rewritten once. A
                    // failure here skips the whole copy.
                    newExif.saveAttributes();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将exif信息中的角度信息拷贝到新图片里
     */
    public static boolean copyExifOritation(String oldPath, String newPath) {
        // Copies only the orientation tag. It returns false when either file cannot be opened or
        // the save fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 8264, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        ExifInterface oldExif = null;
        ExifInterface newExif = null;

        try {
            // False is returned if either file cannot be opened or the save fails.
            oldExif = new ExifInterface(oldPath);
            newExif = new ExifInterface(newPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


        // A source without the tag gives ORIENTATION_NORMAL, so the target is written as normal
        // and not left as it was.
        int orientation = oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);

        try {
            newExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 设置exif中的部分信息
     */
    public static void setExifInfo(Context mContext, ExifInterface exif) {
        // Builds a JSON object with the network name, Build.MODEL and the app version name,
        // encodes it as Base64 and stores it in the image description. Nothing is saved here, so
        // the caller must call saveAttributes to keep it.
        if (PatchProxy.proxy(new Object[]{mContext, exif}, null, changeQuickRedirect, true, 8274, new Class[]{Context.class, ExifInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts empty so that a missing WifiManager or a failed lookup still leads into the
        // fallback below.
        String SSID = "";
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                // Any exception from reading the connection info is ignored, and SSID keeps its
                // current value.
                SSID = wifiManager.getConnectionInfo().getSSID();
            } catch (Exception e) {
            }
        }

        // 取不到有效SSID时改用当前网络的附加信息
        if (TextUtils.isEmpty(SSID) || SSID.contains("unknown")) {
            // The contains check also covers placeholder names, and a null result from getSSID is
            // caught by isEmpty.
            ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo activeNetInfo = conMgr.getActiveNetworkInfo();
                // Only a connected active network is asked. getExtraInfo may return null, which is
                // handled when the JSON is built.
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    SSID = activeNetInfo.getExtraInfo();
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            // A null network name is stored as an empty string, so the key is always present.
            json.put("ssid", SSID != null ? SSID : "");
            json.put("phoneModel", Build.MODEL);
            // String.valueOf turns a null version name into the text "null" and does not throw.
            json.put("appVersion", String.valueOf(BaseAppManager.getVersionName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT adds line breaks, so the stored description may span several lines.
        // getBytes uses the platform default charset.
        String base64 = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        // This changes only the given ExifInterface object; the file keeps its old description
        // until the caller saves.
        exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, base64);


    }

}
