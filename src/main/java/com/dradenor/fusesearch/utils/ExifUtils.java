/*
 * Decodes an image file at a sample size chosen to fit the screen, rotates it upright according to
 * its EXIF orientation tag, and writes it back over the same path as a JPEG. It also reads that
 * tag from in-memory bytes, and stamps date, network and device details into a file's EXIF fields.
 * The public rotate methods call the private helpers in a fixed order: screen size, a bounds-only
 * decode, the sample size, a full decode, the rotation, then the JPEG re-encode. Decoding and
 * rotation catch OutOfMemoryError and retry at a coarser scale. All members are static and share
 * no state.
 */
package com.dradenor.fusesearch.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.exifinterface.media.ExifInterface;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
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
     * Decodes at the given sample size and retries up to twice on OutOfMemoryError, doubling the
     * sample size each time. A requested size of 1 leaves inSampleSize unset, so the retries use 2
     * and then 4; a requested 3 goes to 6 and then 12. The result is null when decoding fails, and
     * the buffered stream is closed afterwards.
     */
    private static Bitmap createZoomOutBitmap(InputStream inputStream, int sampleSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream ret = makeInputBuffered(inputStream);
        if (sampleSize > 1) {
            opts.inSampleSize = sampleSize;
        }
        // Marking the start with an unbounded read limit lets reset() rewind to the first byte for
        // each retry, however much of the stream the failed decode consumed.
        ret.mark(Integer.MAX_VALUE);
        try {
            bitmap = BitmapFactory.decodeStream(ret, null, opts);
        } catch (OutOfMemoryError error) { // 若内存不够，则缩小采样率
            // 每调用一次inSampleSize宽和高都会缩小为原来的1/2
            opts.inSampleSize = Math.max(opts.inSampleSize, 1) * 2;
            try {
                // Rewinds to the mark set before the first decode; an IOException here is logged
                // by the catch below, skips the last retry and leaves the bitmap null.
                ret.reset();
                bitmap = BitmapFactory.decodeStream(ret, null, opts);
            } catch (OutOfMemoryError error1) {
                // Second retry doubles again, so a decode that began at full size now runs at a
                // quarter of the width and height.
                opts.inSampleSize = opts.inSampleSize * 2;
                try {
                    ret.reset();
                    bitmap = BitmapFactory.decodeStream(ret, null, opts);

                } catch (Exception | OutOfMemoryError e) {

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            ret.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads the orientation tag from an in-memory image and returns 1 when the tag is absent or
     * when anything is thrown. A null array makes ByteArrayInputStream throw, so it also yields 1.
     */
    public static int getExifOrientationFromByte(byte[] imageData) {
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(imageData);
            ExifInterface exifInterface = new ExifInterface(stream);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignore) {
                }
            }
        }
        return 1;
    }

    /**
     * Takes the larger width and height ratio for the image as it is and for the image turned a
     * quarter-turn, then keeps the smaller of the two. Integer division rounds down: a 1080x1920
     * screen and a 4000x3000 bitmap give max(3,1)=3 and max(2,2)=2, so the result is 2. A zero
     * screen side returns 1 to avoid dividing by zero. A result of 0 or 1 means no subsampling,
     * because the decoders only apply sizes above 1.
     */
    private static int getSampleSizeAutoFitToScreen(int screenWidth, int screenHeight, int bitmapWidth, int bitmapHeight) {
        if (screenHeight == 0 || screenWidth == 0) {
            return 1;
        }
        int sampleSize1 = Math.max(bitmapWidth / screenWidth, bitmapHeight / screenHeight);
        int sampleSize2 = Math.max(bitmapHeight / screenWidth, bitmapWidth / screenHeight);
        return Math.min(sampleSize1, sampleSize2);
    }

    // 获取屏幕区域
    private static void getScreenRect(Context context, Rect out) {
        // Gets the full display size in pixels from the default display's metrics and sets it at
        // the origin, so width() and height() give the screen size.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        out.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Opens the file behind a 512 KB buffer and measures it through the stream overload. The
     * boolean result tells whether a positive width and height were written into out.
     */
    private static boolean getZoomOutBitmapBound(File path, int sampleSize, Rect out) {
        InputStream ret = null;
        try {
            ret = makeInputBuffered(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getZoomOutBitmapBound(ret, sampleSize, out);
    }

    /**
     * Each call adds a new BufferedInputStream layer with a 512 KB initial buffer; closing the
     * outer layer closes the stream it wraps.
     */
    private static InputStream makeInputBuffered(InputStream inputStream) {
        return new BufferedInputStream(inputStream, 512 * 1024);
    }

    /**
     * Rewrites the file at path so its pixels are upright when its EXIF tag records a 90, 180 or
     * 270 degree rotation, then returns the Uri that Target26AdaptatUtil.fileProviderUri builds
     * for the file. Returns null for an empty path, for any other tag value (normal, missing or
     * mirrored), when decoding or rotation fails, and for each exception type caught at the end.
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            android.media.ExifInterface exif = new android.media.ExifInterface(path);
            int orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            if (orientation != android.media.ExifInterface.ORIENTATION_ROTATE_90
                    && orientation != android.media.ExifInterface.ORIENTATION_ROTATE_180
                    && orientation != android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                return null;
            }
            File file = new File(path);
            Rect screenRect = new Rect();
            getScreenRect(context, screenRect);
            Rect bound = new Rect();
            // Reads the bounds with sample size 1, so bound holds the full image size. If they
            // cannot be read, bound stays empty with width and height 0, the sample size works out
            // to 0, and the image is decoded at full size.
            getZoomOutBitmapBound(file, 1, bound);
            int sampleSize = getSampleSizeAutoFitToScreen(
                    screenRect.width(), screenRect.height(), bound.width(), bound.height());
            Bitmap sourceBitmap = createZoomOutBitmap(file, sampleSize);

            // Maps each rotation tag to its angle in degrees; rotationExifPic passes a null bitmap
            // from a failed decode straight through as null.
            if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
                sourceBitmap = rotationExifPic(sourceBitmap, 90);
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
                sourceBitmap = rotationExifPic(sourceBitmap, 180);
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                sourceBitmap = rotationExifPic(sourceBitmap, 270);
            }

            // A null here means decoding or every rotation attempt failed. The original file is
            // removed only after this check, so such a failure leaves it as it was.
            if (sourceBitmap == null) {
                return null;
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = null;
            try {
                // If opening the stream or compressing fails, null is returned after finally
                // closes whatever was opened, and the file may be left empty or partly written. On
                // success the pixels are stored as JPEG at quality 100.
                fos = new FileOutputStream(file);
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            return Target26AdaptatUtil.fileProviderUri(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rotates by the given angle in degrees with filtering on. On each OutOfMemoryError the matrix
     * gets another 0.5 scale, so the three retries give 1/2, 1/4 and 1/8 of the rotated size. For
     * example, a 4000x3000 source at 90 degrees yields 3000x4000, then 1500x2000, 750x1000 and
     * 375x500. Returns null for a null source or when all four attempts fail.
     */
    private static Bitmap rotationExifPic(Bitmap sourceBitmap, int orientation) {
        if (sourceBitmap == null) {
            return null;
        }
        //修复图片的预览旋转问题
        Matrix matrix = new Matrix();
        Bitmap targetBitmap = null;
        // setRotate replaces the matrix, and each postScale below adds to it, so each retry halves
        // the previous attempt's scale rather than the original one.
        matrix.setRotate(orientation);
        try {
            targetBitmap = Bitmap.createBitmap(sourceBitmap,
                    0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                matrix.postScale(0.5f, 0.5f);
                targetBitmap = Bitmap.createBitmap(sourceBitmap,
                        0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();

                try {
                    matrix.postScale(0.5f, 0.5f);
                    targetBitmap = Bitmap.createBitmap(sourceBitmap,
                            0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e3) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        targetBitmap = Bitmap.createBitmap(sourceBitmap,
                                0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }
        return targetBitmap;
    }

    /**
     * Sets the EXIF date field to the approximate server time in milliseconds, as a decimal
     * string. Sets the image description to Base64 of a JSON object with ssid, phoneModel and
     * appVersion, then saves the file in place. An IOException from opening the EXIF data reaches
     * the caller; a failed save is only logged.
     */
    public static void setExifInfo(String path) throws IOException {
        Context context = BaseAppManager.getApplication();
        android.media.ExifInterface exif = new android.media.ExifInterface(path);
        exif.setAttribute(android.media.ExifInterface.TAG_DATETIME, "" + DateUtils.getApproximateServerTimeMillis());
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID();
            }
        }
        // When Wi-Fi gives no name, or one containing "unknown", the extra info of the active
        // connected network is used instead; a null there becomes an empty string in the JSON.
        if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        ssid = info.getExtraInfo();
                    }
                }
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("ssid", ssid == null ? "" : ssid);
            obj.put("phoneModel", Build.MODEL);
            obj.put("appVersion", "" + BaseAppManager.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is turned into bytes in the platform default charset. Flag 0 is
        // Base64.DEFAULT, which wraps long output with newline characters.
        exif.setAttribute(android.media.ExifInterface.TAG_IMAGE_DESCRIPTION, Base64.encodeToString(obj.toString().getBytes(), 0));
        try {
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes only the header, which fills outWidth and outHeight with the image size divided by
     * any applied sample size. out is set only when both are positive, and the return value says
     * whether it was; the stream is closed either way.
     */
    private static boolean getZoomOutBitmapBound(InputStream inputStream, int sampleSize, Rect out) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream ret = makeInputBuffered(inputStream);

        opts.inJustDecodeBounds = true;
        if (sampleSize > 1) {
            opts.inSampleSize = sampleSize;
        }
        try {
            BitmapFactory.decodeStream(ret, null, opts);
        } catch (OutOfMemoryError error) { // 若内存不够，则缩小采样率
            // 每调用一次inSampleSize宽和高都会缩小为原来的1/2
            opts.inSampleSize = opts.inSampleSize * 2;
            try {
                BitmapFactory.decodeStream(ret, null, opts);
            } catch (OutOfMemoryError error1) {
                opts.inSampleSize = opts.inSampleSize * 2;
                try {
                    BitmapFactory.decodeStream(ret, null, opts);

                } catch (OutOfMemoryError error2) {

                }
            }
        }
        try {
            ret.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width > 0 && height > 0) {
            out.set(0, 0, width, height);
            return true;
        }
        return false;
    }

    /**
     * Opens the file and hands it to the stream decoder; a missing file logs its trace and yields
     * null.
     */
    private static Bitmap createZoomOutBitmap(final File path, int sampleSize) {
        Bitmap ret = null;
        try {
            ret = createZoomOutBitmap(new BufferedInputStream(new FileInputStream(path)), sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Works like the two-argument form, but after the tag-driven rotation the bitmap is turned
     * again by orientationInExif degrees when that value is positive. For example, a 90 degree tag
     * with orientationInExif 90 gives 180 degrees overall. The file's own tag still decides
     * whether anything happens, so a normally oriented file returns null whatever
     * orientationInExif is.
     */
    public static Uri rotateImage90DegreeAndReplace(Context context, String path, int orientationInExif) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            android.media.ExifInterface exif = new android.media.ExifInterface(path);
            int orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            if (orientation != android.media.ExifInterface.ORIENTATION_ROTATE_90
                    && orientation != android.media.ExifInterface.ORIENTATION_ROTATE_180
                    && orientation != android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                return null;
            }
            File file = new File(path);
            Rect screenRect = new Rect();
            getScreenRect(context, screenRect);
            Rect bound = new Rect();
            getZoomOutBitmapBound(file, 1, bound);
            int sampleSize = getSampleSizeAutoFitToScreen(
                    screenRect.width(), screenRect.height(), bound.width(), bound.height());
            Bitmap sourceBitmap = createZoomOutBitmap(file, sampleSize);
            if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
                sourceBitmap = rotationExifPic(sourceBitmap, 90);
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
                sourceBitmap = rotationExifPic(sourceBitmap, 180);
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                sourceBitmap = rotationExifPic(sourceBitmap, 270);
            }

            // Zero or a negative value skips the extra turn; a positive value is used directly as
            // degrees, not as an EXIF tag code.
            int orientationExif = orientationInExif;
            if (orientationExif > 0) {
                sourceBitmap = rotationExifPic(sourceBitmap, orientationExif);
            }

            // Checked after both rotations, so a failure in either one returns null before the
            // file is touched.
            if (sourceBitmap == null) {
                return null;
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            return Target26AdaptatUtil.fileProviderUri(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }
}
