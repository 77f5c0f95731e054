/*
 * Static helpers that read image sizes, decode files, byte arrays and resources into bitmaps
 * (usually downsampled), recolor pixels, and encode bitmaps as JPEG bytes or files. The thumbnail
 * loaders all follow one path. A bounds-only decode reads the source size, getResizedDimension
 * fits that size into the requested box while keeping the aspect ratio, findBestSampleSize picks a
 * power-of-two subsample, a full decode runs, and an exact rescale follows only if the decode is
 * still too large. The pixel-budget loader picks its subsample by counting pixels instead, then
 * decodes through decodeFile's retry loop. The only shared state is the static changeQuickRedirect
 * field, which every method except getResizedDimension hands to PatchProxy before doing its own
 * work.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import com.baidu.homework.common.statistics.CommonStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Stateless utility class; all methods are static and work only on their arguments, apart from the
 * shared redirect field.
 */
public class BitmapUtil {
    /**
     * 静态图解码的最多执行次数
     */
    private static final int MAX_DECODE_LOOP = 8;
    /**
     * Redirect handed to every PatchProxy.proxy call below; when that call reports isSupported,
     * the method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bitmap转Byte
     *
     * @param bitmap 图片Bitmap
     * @param quality 0~100
     * @return bitmap字节流
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, quality}, null, changeQuickRedirect, true, 9361, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The format is always JPEG, so any alpha channel is dropped. quality is passed straight
        // to compress, which expects 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        // toByteArray has already copied the data, and closing a ByteArrayOutputStream releases
        // nothing, so a failure here cannot affect the returned bytes.
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Estimates a subsample factor from the bounds stored in options; i is a minimum side length
     * and i2 a pixel-count limit, and -1 disables either one. Example for 4000x3000: with i=-1 and
     * i2=1,000,000, ceil = ceil(sqrt(12,000,000/1,000,000)) = 4, min = 128, and 4 is returned.
     * With i=500 as well, min = min(8, 6) = 6, which is not below 4, so 6 is returned because i is
     * set.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 9365, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        double d = options.outWidth;
        double d2 = options.outHeight;
        int ceil = i2 == -1 ? 1 : (int) Math.ceil(Math.sqrt((d * d2) / i2));
        int min = i == -1 ? 128 : (int) Math.min(Math.floor(d / i), Math.floor(d2 / i));
        // The pixel-limit factor wins whenever the side-length factor would leave more pixels than
        // allowed.
        if (min < ceil) {
            return ceil;
        }
        if (i2 == -1 && i == -1) {
            return 1;
        }
        return i != -1 ? min : ceil;
    }

    /**
     * Rounds the estimate up: values up to 8 go to the next power of two (3 becomes 4, 6 becomes
     * 8), and larger values go to the next multiple of 8 (10 becomes 16, 17 becomes 24).
     */
    private static int computeSampleSize(BitmapFactory.Options options, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9364, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int computeInitialSampleSize = computeInitialSampleSize(options, i, i2);
            if (computeInitialSampleSize <= 8) {
                int i3 = 1;
                while (i3 < computeInitialSampleSize) {
                    i3 <<= 1;
                }
                return i3;
            }
            return ((computeInitialSampleSize + 7) / 8) * 8;
        }
    }

    /**
     * Decodes the file with the caller's options. i is the retry allowance, and each
     * OutOfMemoryError doubles options.inSampleSize, so the options object is changed in place.
     * BitmapFactory returns null for data it cannot decode, and that null is passed back
     * unchanged.
     */
    public static Bitmap decodeFile(String str, BitmapFactory.Options options, int i) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, options, new Integer(i)}, null, changeQuickRedirect, true, 9349, new Class[]{String.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // OOM 时加倍采样率重试
        while (i > 0) {
            try {
                return BitmapFactory.decodeFile(str, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                i--;
                decodeFile(str, options, i);
            }
        }
        // Reached at once when i is zero or negative on entry, so the caller receives a plain
        // Exception with no message.
        throw new Exception();
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the two
     * source-to-target ratios, so the decoded image stays at least as large as the target in both
     * dimensions. Example: source 4000x3000 and target 800x600 give ratios 5 and 5. f then goes 1,
     * 2, 4, and 8 is larger than 5, so the result is 4. Any ratio below 2 yields 1.
     */
    static int findBestSampleSize(int i, int i2, int i3, int i4) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, null, changeQuickRedirect, true, 9355, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        double d = Math.min((1.0d * i) / i3, (1.0d * i2) / i4);
        float f = 1.0f;
        while (true) {
            float f2 = 2.0f * f;
            if (f2 <= d) {
                f = f2;
            } else {
                return (int) f;
            }
        }
    }

    /**
     * Decodes a drawable resource at full size as ARGB_8888 with a 102400-byte scratch buffer. An
     * out-of-memory failure is reported as a statistics event and yields null.
     */
    public static Bitmap getBitmapFromRes(Context context, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 9362, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[102400];
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            return BitmapFactory.decodeResource(context.getResources(), i, options);
        } catch (OutOfMemoryError e) {
            CommonStatistics.onNlogStatEvent("INIT_OOM_EEROR");
            return null;
        }
    }

    /**
     * A bounds-only decode fills outHeight without allocating pixel memory, so this stays cheap
     * even for very large files.
     */
    public static int getBitmapHeight(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9357, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int i = options.outHeight;
        options.inJustDecodeBounds = false;
        return i;
    }

    /**
     * Uses the same bounds-only decode as getBitmapHeight; x holds the width and y the height.
     */
    public static Point getBitmapSize(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9358, new Class[]{String.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        } else {
            Point point = new Point();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            point.y = options.outHeight;
            point.x = options.outWidth;
            options.inJustDecodeBounds = false;
            return point;
        }
    }

    /**
     * Width counterpart of getBitmapHeight, using the same bounds-only decode.
     */
    public static int getBitmapWidth(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9356, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int i = options.outWidth;
        options.inJustDecodeBounds = false;
        return i;
    }

    /**
     * Decodes a thumbnail that fits in an i by i2 box, where 0 leaves that side free. bArr must
     * not be null, because bArr.length is read before any check, and only OutOfMemoryError is
     * caught (it yields null).
     */
    public static Bitmap getThumbnailBitmapFromByteArray(byte[] bArr, int i, int i2) {
        int i3 = i;
        int i4 = i2;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9353, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            // An empty array cannot hold an image, so null is returned before any decoding.
            if (bArr.length == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            int i5 = options.outWidth;
            int i6 = options.outHeight;
            // The second call swaps the box sides and the source sides so the same routine yields
            // the target height.
            int resizedDimension = getResizedDimension(i3, i4, i5, i6);
            int resizedDimension2 = getResizedDimension(i4, i3, i6, i5);
            options.inJustDecodeBounds = false;
            // For a 4000x3000 source in an 800x800 box, the targets are 800x600 and the sample
            // size is 4, so the decode produces 1000x750.
            options.inSampleSize = findBestSampleSize(i5, i6, resizedDimension, resizedDimension2);
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            // A null result (unreadable data) is passed back as is. A decode already inside the
            // target box is returned without a second copy.
            if (decodeByteArray == null || (decodeByteArray.getWidth() <= resizedDimension && decodeByteArray.getHeight() <= resizedDimension2)) {
                return decodeByteArray;
            }
            // createScaledBitmap rejects sizes below 1, so degenerate targets are raised to 1
            // pixel.
            if (resizedDimension <= 0) {
                resizedDimension = 1;
            }
            if (resizedDimension2 <= 0) {
                resizedDimension2 = 1;
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeByteArray, resizedDimension, resizedDimension2, true);
            // Execution only reaches this point when the decode exceeds the target in at least one
            // side, so the scaled bitmap is a separate object. Recycling the intermediate frees
            // its pixels without touching the result.
            decodeByteArray.recycle();
            return createScaledBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Same steps as getThumbnailBitmapFromByteArray, but here a null array returns null, while an
     * empty array is still handed to the decoder.
     */
    public static Bitmap getThumbnailBitmapFromData(byte[] bArr, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9352, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (bArr == null) {
            return null;
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                int i3 = options.outWidth;
                int i4 = options.outHeight;
                int resizedDimension = getResizedDimension(i, i2, i3, i4);
                int resizedDimension2 = getResizedDimension(i2, i, i4, i3);
                options.inJustDecodeBounds = false;
                options.inSampleSize = findBestSampleSize(i3, i4, resizedDimension, resizedDimension2);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                if (decodeByteArray == null || (decodeByteArray.getWidth() <= resizedDimension && decodeByteArray.getHeight() <= resizedDimension2)) {
                    return decodeByteArray;
                }
                if (resizedDimension <= 0) {
                    resizedDimension = 1;
                }
                if (resizedDimension2 <= 0) {
                    resizedDimension2 = 1;
                }
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeByteArray, resizedDimension, resizedDimension2, true);
                decodeByteArray.recycle();
                return createScaledBitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /**
     * Loads a file with a power-of-two subsample chosen so the decoded pixel count is at most j. A
     * j of zero or less, or a null file, returns null.
     */
    public static Bitmap getThumbnailBitmapFromFile(File file, long j) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Long(j)}, null, changeQuickRedirect, true, 9348, new Class[]{File.class, Long.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (j <= 0) {
            return null;
        }
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int i = 1;
        // When j equals Integer.MAX_VALUE, the bounds pass is skipped and the sample size stays 1.
        if (j != 2147483647L) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options2);
            int i2 = options2.outWidth;
            int i3 = options2.outHeight;
            options2.inJustDecodeBounds = false;
            long j2 = (long) (i2 * i3);
            int i4 = 0;
            // Doubles the sample size until width*height/(size*size) fits the budget. Example:
            // 4000x3000 with j = 1,000,000 gives 3,000,000 at size 2 and 750,000 at size 4, so 4
            // is used.
            while (j2 > j) {
                i4++;
                i = (int) Math.pow(2.0d, (double) i4);
                j2 = (long) ((i2 * i3) / (i * i));
            }
        }
        options.inSampleSize = i;
        // The decode goes through decodeFile, so an out-of-memory failure doubles the sample size
        // again and retries, with MAX_DECODE_LOOP as the allowance.
        return decodeFile(file.getAbsolutePath(), options, MAX_DECODE_LOOP);
    }

    /**
     * Returns a new ARGB_8888 bitmap in which every pixel equal to i becomes i2. The source bitmap
     * is only read, and null is returned if the width*height pixel array cannot be allocated.
     */
    public static Bitmap replaceColor(Bitmap bitmap, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9360, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            try {
                int[] iArr = new int[(width * height)];
                bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
                for (int length = iArr.length - 1; length > -1; length--) {
                    // The match compares whole ARGB ints, so the alpha must also be equal; a pixel
                    // that differs only in transparency is left unchanged.
                    if (iArr[length] == i) {
                        iArr[length] = i2;
                    }
                }
                return Bitmap.createBitmap(iArr, width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality i. It returns false for a null bitmap or any exception,
     * and true once compress has run without throwing.
     */
    public static boolean writeToFile(Bitmap bitmap, File file, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, file, Integer.valueOf(i)}, null, changeQuickRedirect, true, 9354, new Class[]{Bitmap.class, File.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Any existing file is deleted first so that createNewFile can succeed and the output
            // starts empty.
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, fileOutputStream);
            } else {
                // Throwing null raises a NullPointerException, which the catch below turns into a
                // false result.
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        // On the success path the stream is flushed and closed here; a failure while closing is
        // only printed and does not change the true result.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Byte-array form of getBitmapSize; bArr must not be null, because its length is read
     * unguarded.
     */
    public static Point getBitmapSize(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 9359, new Class[]{byte[].class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        Point point = new Point();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        point.y = options.outHeight;
        point.x = options.outWidth;
        options.inJustDecodeBounds = false;
        return point;
    }

    /**
     * Loads the resource at full size, then stretches it to exactly i2 by i3 using separate x and
     * y factors, so the aspect ratio may change. Example: 100x50 to 200x200 uses factors 2 and 4.
     */
    public static Bitmap getBitmapFromRes(Context context, int i, int i2, int i3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i), new Integer(i2), new Integer(i3)}, null, changeQuickRedirect, true, 9363, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap bitmapFromRes = getBitmapFromRes(context, i);
            if (bitmapFromRes == null) {
                return null;
            }
            try {
                int width = bitmapFromRes.getWidth();
                int height = bitmapFromRes.getHeight();
                // A resource already at the requested size is returned as the same instance,
                // without a copy.
                if (width == i2 && height == i3) {
                    return bitmapFromRes;
                }
                float f = ((float) i2) / ((float) width);
                float f2 = ((float) i3) / ((float) height);
                Matrix matrix = new Matrix();
                matrix.postScale(f, f2);
                return Bitmap.createBitmap(bitmapFromRes, 0, 0, width, height, matrix, true);
            } catch (Exception unused) {
                return null;
            }
        }
    }

    /**
     * Uses the decoder's default pixel config by passing a null config.
     */
    public static Bitmap getThumbnailBitmapFromFile(File file, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 9350, new Class[]{File.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            return getThumbnailBitmapFromFile(file, i, i2, (Bitmap.Config) null);
        }
    }

    /**
     * File counterpart of the byte-array thumbnail loader, with an optional pixel config. Only a
     * null file and OutOfMemoryError are turned into null.
     */
    public static Bitmap getThumbnailBitmapFromFile(File file, int i, int i2, Bitmap.Config config) {
        int i3 = i;
        int i4 = i2;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(i), new Integer(i2), config}, null, changeQuickRedirect, true, 9351, new Class[]{File.class, Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (file == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int i5 = options.outWidth;
            int i6 = options.outHeight;
            int resizedDimension = getResizedDimension(i3, i4, i5, i6);
            int resizedDimension2 = getResizedDimension(i4, i3, i6, i5);
            options.inJustDecodeBounds = false;
            // A null config leaves inPreferredConfig at the decoder's default.
            if (config != null) {
                options.inPreferredConfig = config;
            }
            options.inSampleSize = findBestSampleSize(i5, i6, resizedDimension, resizedDimension2);
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (decodeFile == null || (decodeFile.getWidth() <= resizedDimension && decodeFile.getHeight() <= resizedDimension2)) {
                return decodeFile;
            }
            if (resizedDimension <= 0) {
                resizedDimension = 1;
            }
            if (resizedDimension2 <= 0) {
                resizedDimension2 = 1;
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, resizedDimension, resizedDimension2, true);
            decodeFile.recycle();
            return createScaledBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Computes one side of the target size: i and i2 are the box limits for this side and the
     * other side, and i3 and i4 are the actual sizes in the same order. With both limits at 0 the
     * actual size is kept. With i at 0 the actual size is scaled by i2/i4. With i2 at 0, i is
     * returned.
     */
    public static int getResizedDimension(int i, int i2, int i3, int i4) {
        int i5 = i;
        int i6 = i2;
        if (i5 == 0 && i6 == 0) {
            return i3;
        }
        if (i5 == 0) {
            return (int) (((double) i3) * (((double) i6) / ((double) i4)));
        } else if (i6 == 0) {
            return i5;
        } else {
            // d is the source's other-side-to-this-side ratio; if i at this ratio would overflow
            // i2, this side shrinks to i2/d. Example: limits 800,800 with a 3000x4000 source give
            // d = 1.33, 800*1.33 > 800, so the result is 600.
            double d = ((double) i4) / ((double) i3);
            if (((double) i5) * d > ((double) i6)) {
                i5 = (int) (((double) i6) / d);
            }
            return i5;
        }
    }
}
