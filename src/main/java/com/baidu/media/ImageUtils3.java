/*
 * Reads image sizes and EXIF orientation, decodes files at a sample size fitted to the screen, and
 * rewrites rotated photos upright as JPEG. prepareImageUri drives the main path: it reads the
 * orientation, measures the screen and the file, picks a sample size, then decodes, rotates and
 * overwrites the file. Decoding and rotation retry after OutOfMemoryError with coarser sampling or
 * a smaller scale, and return null when every try fails. Each method first hands its arguments to
 * PatchProxy with the shared changeQuickRedirect, and returns the proxy's result instead when it
 * reports isSupported. attachDeviceInfo separately stores Base64 JSON device details in an
 * ExifInterface's image description.
 */
package com.baidu.media;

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
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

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

public class ImageUtils3 {
    /**
     * Passed to every PatchProxy call in this class; the body after each check runs only when that
     * call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void getScreenBounds(Context context, Rect bounds) {
        if (PatchProxy.proxy(new Object[]{context, bounds}, null, changeQuickRedirect, true, 26917, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        // Bounds are in pixels of the default display with origin 0,0, so width() and height()
        // equal the display metrics.
        bounds.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static void attachDeviceInfo(Context context, ExifInterface exif) {
        if (PatchProxy.proxy(new Object[]{context, exif}, null, changeQuickRedirect, true, 26923, new Class[]{Context.class, ExifInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starting empty lets a missing WifiManager or a swallowed exception fall through to the
        // ConnectivityManager lookup below.
        String ssid = "";
        if (wifiMgr != null) {
            try {
                ssid = wifiMgr.getConnectionInfo().getSSID();
            } catch (Exception ignored) {
            }
        }
        // Falls back to the active connected network's extra info when Wi-Fi gave nothing or a
        // name containing "unknown"; that value can be null, which the JSON step writes as an
        // empty string.
        if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    ssid = info.getExtraInfo();
                }
            }
        }
        JSONObject deviceInfoJson = new JSONObject();
        // A JSONException is only printed, so the description may then hold fewer keys.
        try {
            deviceInfoJson.put("ssid", ssid != null ? ssid : "");
            deviceInfoJson.put("phoneModel", android.os.Build.MODEL);
            deviceInfoJson.put("appVersion", String.valueOf(com.baidu.homework.base.BaseAppManager.getVersionName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Flag 0 is Base64.DEFAULT, which wraps lines, and the bytes use the platform default
        // charset. setAttribute only changes the in-memory tags, so the caller must save the
        // ExifInterface for this to reach the file.
        exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, Base64.encodeToString(deviceInfoJson.toString().getBytes(), 0));
    }

    /**
     * Opens the file buffered and decodes it at the given sample size; returns null when the file
     * is missing, otherwise whatever decodeSampledStream returns.
     */
    private static Bitmap decodeFileSampled(File f, int sampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{f, new Integer(sampleSize)}, null, changeQuickRedirect, true, 26921, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            return decodeSampledStream(new BufferedInputStream(new FileInputStream(f)), sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the EXIF Orientation tag into clockwise quarter turns: 6 gives 1 (90°), 3 gives 2
     * (180°), 8 gives 3 (270°). Any other value, a missing tag (default 1) or a failed read gives
     * 0.
     */
    public static int getExifRotation(String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 26912, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int orientation;
        try {
            orientation = new ExifInterface(imagePath).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        } catch (NullPointerException e2) {
            orientation = 0;
        }
        if (orientation == 6) {
            return 1;
        }
        if (orientation == 3) {
            return 2;
        }
        if (orientation == 8) {
            return 3;
        }
        return 0;
    }

    /**
     * Measures an image without allocating pixels (inJustDecodeBounds) and writes its decoded size
     * into rect. Returns false when the decoder reports no positive width and height, leaving rect
     * untouched, and closes the stream after decoding.
     */
    private static boolean readImageBounds(InputStream inputStream, int inSampleSize, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, new Integer(inSampleSize), rect}, null, changeQuickRedirect, true, 26922, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream bufferedStream = toBufferedStream(inputStream);
        options.inJustDecodeBounds = true;
        // Sample sizes of 0 or 1 leave the decoder default, meaning full size.
        if (inSampleSize > 1) {
            options.inSampleSize = inSampleSize;
        }
        try {
            BitmapFactory.decodeStream(bufferedStream, null, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize *= 2;
            try {
                BitmapFactory.decodeStream(bufferedStream, null, options);
            } catch (OutOfMemoryError e2) {
                options.inSampleSize *= 2;
                try {
                    BitmapFactory.decodeStream(bufferedStream, null, options);
                } catch (OutOfMemoryError e3) {
                }
            }
        }
        try {
            bufferedStream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // outWidth and outHeight already reflect inSampleSize, so rect holds the scaled dimensions
        // when the sample size is above 1.
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        rect.set(0, 0, width, height);
        return true;
    }

    /**
     * Decodes pixels, retrying after OutOfMemoryError at twice and then four times the sample
     * size; returns null when all three attempts fail or the decoder yields nothing.
     */
    private static Bitmap decodeSampledStream(InputStream inputStream, int inSampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, new Integer(inSampleSize)}, null, changeQuickRedirect, true, 26920, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream bufferedStream = toBufferedStream(inputStream);
        if (inSampleSize > 1) {
            options.inSampleSize = inSampleSize;
        }
        // Marking with an unlimited read limit lets reset() rewind to the start for each retry,
        // however much the failed decode consumed.
        bufferedStream.mark(Integer.MAX_VALUE);
        try {
            bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
        } catch (OutOfMemoryError e) {
            // The max with 1 turns an unset sample size of 0 into 2 instead of 0; a requested 4
            // retries at 8, then 16.
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            try {
                bufferedStream.reset();
                bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
            } catch (OutOfMemoryError e2) {
                options.inSampleSize *= 2;
                try {
                    bufferedStream.reset();
                    bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
                } catch (OutOfMemoryError | IOException e3) {
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Closing the buffered stream also closes the wrapped source, and it happens whether or
        // not decoding succeeded.
        try {
            bufferedStream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rewrites a photo whose orientation is 6, 3 or 8 so its pixels are upright, overwriting the
     * file as a JPEG at quality 100. Returns null for an empty path, any other orientation, an
     * image that cannot be decoded or rotated, or an IOException. Otherwise it returns the uri
     * from Target26AdaptatUtil.fileProviderUri.
     */
    public static Uri prepareImageUri(Context context, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 26910, new Class[]{Context.class, String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // An IOException from this read goes to the outer catch and ends in null.
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (orientation != 6 && orientation != 3 && orientation != 8) {
                return null;
            }
            File file = new File(path);
            Rect screenBounds = new Rect();
            // Screen size and full-resolution file size feed calculateSampleSize so the decoded
            // bitmap is near screen size. A failed bounds read leaves fileBounds empty, which
            // gives a sample size of 0 and so a full-size decode.
            getScreenBounds(context, screenBounds);
            Rect fileBounds = new Rect();
            readFileBounds(file, 1, fileBounds);
            Bitmap bitmap = decodeFileSampled(file, calculateSampleSize(screenBounds.width(), screenBounds.height(), fileBounds.width(), fileBounds.height()));
            if (bitmap == null) {
                return null;
            }
            if (orientation == 6) {
                bitmap = rotateBitmap(bitmap, 90);
            } else if (orientation == 3) {
                bitmap = rotateBitmap(bitmap, 180);
            } else if (orientation == 8) {
                bitmap = rotateBitmap(bitmap, 270);
            }
            if (bitmap == null) {
                return null;
            }
            // Deleting and recreating the file empties it before the JPEG is written back to the
            // same path.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // An exception while compressing is only printed, and the uri is still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file even when compress throws; a failing close
                // goes to the outer IOException handler.
                if (out != null) {
                    out.close();
                }
            }
            return Target26AdaptatUtil.fileProviderUri(context, file);
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (ExceptionInInitializerError e4) {
            e4.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the file through toBufferedStream and lets readImageBounds measure it and close the
     * stream.
     */
    private static boolean readFileBounds(File file, int inSampleSize, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(inSampleSize), rect}, null, changeQuickRedirect, true, 26916, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        InputStream inputStream = null;
        try {
            inputStream = toBufferedStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return readImageBounds(inputStream, inSampleSize, rect);
    }

    /**
     * Takes the smaller of two whole-number ratios, one with the image as given and one with it
     * turned a quarter, so the result suits either orientation. Example: screen 1080x1920 and
     * image 4000x3000 give max(3,1)=3 and max(2,2)=2, so 2. An image smaller than the screen gives
     * 0, which the decoders treat as full size.
     */
    private static int calculateSampleSize(int screenW, int screenH, int imageW, int imageH) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(screenW), new Integer(screenH), new Integer(imageW), new Integer(imageH)}, null, changeQuickRedirect, true, 26919, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A zero screen dimension would divide by zero, so 1, meaning no sampling, is returned.
        if (screenH == 0 || screenW == 0) {
            return 1;
        }
        return Math.min(Math.max(imageW / screenW, imageH / screenH), Math.max(imageH / screenW, imageW / screenH));
    }

    /**
     * Rotates into a new filtered bitmap. Each OutOfMemoryError adds another 0.5 scale to the
     * matrix, so retries run at 1/2, 1/4 and 1/8 of the linear size before null is returned.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(degrees)}, null, changeQuickRedirect, true, 26918, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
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
                        return null;
                    }
                }
            }
        }
    }

    private static InputStream toBufferedStream(InputStream in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 26915, new Class[]{InputStream.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // 524288 bytes is a 512 KiB initial buffer; the unlimited mark in decodeSampledStream can
        // make it grow further.
        return new BufferedInputStream(in, 524288);
    }
}
