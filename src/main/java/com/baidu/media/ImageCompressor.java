/*
 * Shrinks images to a bounded longest side and a JPEG payload of about one mebibyte at most.
 * compressFile first decodes the input at a power-of-two sample size near the target.
 * compressBitmapToBytes then scales the bitmap to the normalized limit, and compressToSize
 * searches the JPEG quality. Finally, writeBytesToFile overwrites the output path. Each step
 * reports failure as null or false rather than throwing, and normalizeMaxSize maps any requested
 * side length into the range 500 to 2500.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxSize)}, null, changeQuickRedirect, true, 14325, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        } else if (bitmap == null) {
            return null;
        } else {
            // 1048576 bytes is 1 MiB, the fixed byte budget for every result of this method,
            // whatever maxSize is.
            return compressToSize(scaleBitmap(bitmap, normalizeMaxSize(maxSize)), 1048576);
        }
    }

    private static int calculateSampleSize(int width, int height, int reqSize) {
        Object[] objArr = {new Integer(width), new Integer(height), new Integer(reqSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 14328, new Class[]{cls, cls, cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: 4000x3000 with reqSize 800 gives 4000 > 1600, then 2000 > 1600, then 1000
        // stops, so the sample size is 4 and the decode is about 1000x750; stopping at twice the
        // target leaves scaleBitmap to finish with filtered scaling.
        int max = Math.max(width, height);
        int sampleSize = 1;
        while (max / sampleSize > reqSize * 2) {
            sampleSize *= 2;
        }
        return Math.max(1, sampleSize);
    }

    private static Bitmap decodeSampledBitmap(String filePath, int maxSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, new Integer(maxSize)}, null, changeQuickRedirect, true, 14327, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels; a non-positive
        // width or height means the file could not be decoded as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // A fresh Options object is used so that the second pass actually decodes the pixels.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, maxSize);
        return BitmapFactory.decodeFile(filePath, options2);
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxSize)}, null, changeQuickRedirect, true, 14329, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale factor for the longer side: limit 800 and a 1000x750 bitmap give 0.8 and an
        // 800x600 result; a factor of 1 or more returns the same bitmap, so images are never
        // enlarged.
        float f = (maxSize * 1.0f) / Math.max(width, height);
        if (f >= 1.0f) {
            return bitmap;
        }
        // Each side is at least 1 pixel, so very thin images do not round down to zero.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * f)), Math.max(1, Math.round(height * f)), true);
    }

    /** Binary-searches the JPEG quality (at most six tries) to fit within maxBytes. */
    private static byte[] compressToSize(Bitmap bitmap, int maxBytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxBytes)}, null, changeQuickRedirect, true, 14330, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int high = 100;
        // Maximum quality is tried first, so images already under the budget skip the search.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        if (byteArray.length <= maxBytes) {
            return byteArray;
        }
        int low = 0;
        for (int attempt = 0; attempt < 6; attempt++) {
            // Example with maxBytes 1048576: if quality 50 is too large, high becomes 50; if
            // quality 25 is under 90 percent of the budget, low becomes 25, and quality 37 is
            // tried next.
            int quality = (low + high) / 2;
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            byte[] compressed = byteArrayOutputStream.toByteArray();
            // Results well under budget push quality up, so the image is not compressed harder
            // than needed; any result between 90 and 100 percent of the budget is returned at
            // once.
            if (compressed.length < maxBytes * 0.9f) {
                low = quality;
            } else if (compressed.length <= maxBytes) {
                return compressed;
            } else {
                high = quality;
            }
            byteArray = compressed;
        }
        // After six tries the last attempt is returned, which may be above or well below maxBytes.
        return byteArray;
    }

    public static boolean compressFile(String inputPath, String outputPath, int maxSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputPath, outputPath, new Integer(maxSize)}, null, changeQuickRedirect, true, 14326, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (inputPath == null || outputPath == null) {
            return false;
        }
        // compressBitmapToBytes normalizes the same maxSize again, so decoding and scaling target
        // the same limit.
        Bitmap decodeSampledBitmap = decodeSampledBitmap(inputPath, normalizeMaxSize(maxSize));
        if (decodeSampledBitmap == null) {
            return false;
        }
        byte[] compressBitmapToBytes = compressBitmapToBytes(decodeSampledBitmap, maxSize);
        if (compressBitmapToBytes == null || compressBitmapToBytes.length == 0) {
            return false;
        }
        return writeBytesToFile(outputPath, compressBitmapToBytes);
    }

    public static int normalizeMaxSize(int requestMaxSize) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestMaxSize)}, null, changeQuickRedirect2, true, 14324, new Class[]{cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Non-positive requests fall back to 800; others are clamped, so 100 becomes 500 and 4000
        // becomes 2500.
        if (requestMaxSize <= 0) {
            return 800;
        }
        return Math.max(500, Math.min(2500, requestMaxSize));
    }

    private static boolean writeBytesToFile(String filePath, byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, bytes}, null, changeQuickRedirect, true, 14331, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // Passing false opens the file for overwrite, replacing any existing content.
                fileOutputStream = new FileOutputStream(filePath, false);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                // Success is reported as the file existing after the write and flush.
                boolean exists = new File(filePath).exists();
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
                return exists;
            } catch (IOException e) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                        return false;
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }
}
