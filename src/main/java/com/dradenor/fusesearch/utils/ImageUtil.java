/*
 * Converts Android bitmaps to and from Base64 strings, byte arrays, files, content URIs, resources
 * and drawables, and reshapes them by scaling, cropping, rotating and masking to rounded or
 * circular shapes. Each method except getResizedDimension first hands its arguments and a
 * per-method integer id to PatchProxy.proxy along with the shared changeQuickRedirect field, and
 * returns the proxied result when isSupported is true, otherwise running its own body. The
 * decoders mostly read image bounds with inJustDecodeBounds, derive an inSampleSize through
 * computeSampleSize, findBestSampleSize or getResizedDimension, and then decode a second time.
 * scaleDown and scaleUp pass a matrix into transform, which scales and center-crops the image.
 * Most of the drawing helpers allocate through creatBitmapSafty, which retries with RGB_565 when
 * an ARGB_8888 allocation throws.
 */
package com.dradenor.fusesearch.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片unit
 */
public class ImageUtil {

    private static final String MAPS_PACKAGE_NAME = "com.google.android.apps.maps";
    private static final String MAPS_CLASS_NAME = "com.google.android.maps.MapsActivity";

    private static final String TAG = "db.Util";

    /**
     * Prefix that bitmapToBase64 puts before its Base64 text so that the result is a PNG data URI;
     * base64ToBitmap does not match this exact prefix, only any string that starts with
     * "data:image".
     */
    private static final String IMAGE_PNG_URL_SCHEME = "data:image/png;base64,";

    /**
     * Public and static, so any code that can reach the class can set it; each proxied call reads
     * it at the moment the call is made.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain holder filled by getImageSize from BitmapFactory's outWidth and outHeight, which are
     * -1 when the file cannot be decoded.
     */
    public static class ImageSize extends Object{
        public int width;
        public int height;
    }

    /**
     * Accepts either a bare Base64 payload or a data URI, decodes it to bytes and then to a
     * Bitmap; BitmapFactory returns null when the bytes are not a supported image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 50714, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            // Only strings in data-URI form are split; a bare payload goes to the decoder
            // unchanged.
            if (base64.startsWith("data:image")) {
                String imgsrc = base64;
                // Example: "data:image/png;base64,ABCD" splits into the header and "ABCD", and
                // only index 1 is kept, so any text after a second comma is dropped; with no comma
                // at all, the length check fails and the whole string is decoded.
                String[] images = imgsrc.split(",");
                if (images.length > 1) {
                    base64 = images[1];
                }
            }
            // Base64.decode throws IllegalArgumentException on bad padding, so malformed text
            // surfaces as an exception, while well-formed non-image bytes surface as a null
            // return.
            byte[] b = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
    }

    /**
     * Decodes raw Base64 with no prefix handling, unlike base64ToBitmap, so a "data:image..."
     * string must have its header removed before it is passed here.
     */
    public static byte[] base64ToByteArray(String base64) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 50715, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            return Base64.decode(base64, Base64.DEFAULT);
        }
    }

    /**
     * Encodes the bitmap as PNG, then as Base64, and prefixes IMAGE_PNG_URL_SCHEME; a null bitmap
     * returns the empty string with no prefix.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 50713, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (bitmap == null) {
                return "";
            }
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the bytes
                // produced.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, so the returned string
                // contains newlines; base64ToBitmap decodes with the same flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Every non-null path reaches this return, so the prefix is added to whatever result
            // holds at this point.
            return IMAGE_PNG_URL_SCHEME + result;
        }
    }

    /**
     * Produces the same PNG encoding as bitmapToBase64 but returns the raw bytes; a null bitmap or
     * any Throwable during compression gives null, and the stream is closed in finally either way.
     */
    public static byte[] bitmapToPNGBytes(Bitmap bt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 50680, new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            if (bt != null) {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bt.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    return baos.toByteArray();
                } catch (Throwable th) {
                    return null;
                } finally {
                    if (null != baos) {
                        try {
                            baos.close();
                        } catch (IOException e1) {
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns null for a null or empty array without calling the decoder; otherwise it returns
     * whatever decodeByteArray yields, which is null for bytes it cannot read.
     */
    public static Bitmap bytes2Bimap(byte[] b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 50682, new Class[]{byte[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            if (b != null && b.length != 0) {
                return BitmapFactory.decodeByteArray(b, 0, b.length);
            } else {
                return null;
            }
        }
    }

    /**
     * Re-encodes the image as JPEG at falling quality until the encoded data is small enough, then
     * decodes those bytes into a new Bitmap and leaves the input untouched.
     */
    public static Bitmap compressImage(Bitmap image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 50710, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            ByteArrayOutputStream baos = null;
            ByteArrayInputStream isBm = null;
            try {
                baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // lower the JPEG quality step by step until the data is at most 100 KB
                int quality = 90;
                // The test uses whole kilobytes from integer division, so the loop stops once the
                // data is under 103424 bytes; for example, 120000 bytes gives 117, which is over
                // 100, so the image is encoded again at the current quality.
                while (baos.toByteArray().length / 1024 > 100) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    // Quality is lowered after each encode, so the attempts run 100, then 90, 80,
                    // 70 and so on, one step per pass.
                    quality -= 10;
                }
                isBm = new ByteArrayInputStream(baos.toByteArray());
                // Because the bytes are JPEG, any transparency in the input is lost in the
                // returned bitmap.
                return BitmapFactory.decodeStream(isBm, null, null);
            } catch (Exception e) {
                // Any Exception, including a NullPointerException for a null image, yields null;
                // Errors such as OutOfMemoryError are not caught here and propagate.
                return null;
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e1) {
                    }
                }
                if (isBm != null) {
                    try {
                        isBm.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    /**
     * Computes a sample factor from two limits on the decoded image, a pixel budget and a minimum
     * side length, where -1 disables either limit; the bounds come from options that were decoded
     * with inJustDecodeBounds.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, new Integer(minSideLength), new Integer(maxNumOfPixels)}, null, changeQuickRedirect, true, 50693, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            double w = (double) options.outWidth;
            double h = (double) options.outHeight;
            // The lower bound is the smallest factor that brings the pixel count within the
            // budget: 4000 x 3000 with a 1,000,000 budget gives ceil(sqrt(12)) = 4.
            int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
            // The upper bound is the largest factor that keeps both sides at or above
            // minSideLength: 4000 x 3000 with 500 gives min(8, 6) = 6; with no side limit, 128 is
            // used as a cap.
            int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
            // When the limits conflict, the pixel budget takes priority and the lower bound is
            // returned.
            if (upperBound < lowerBound) {
                return lowerBound;
            } else if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else {
                // With both limits set and compatible, the upper bound is returned, so the 4000 x
                // 3000 example gives 6; with only a pixel budget, it gives 4.
                return minSideLength == -1 ? lowerBound : upperBound;
            }
        }
    }

    /**
     * Reads the image bounds from the stream and returns a power of two that brings the pixel area
     * at or under maxw * maxh * maxScale.
     */
    private static int computeSampleSize(InputStream is, int maxw, int maxh, float maxScale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is, new Integer(maxw), new Integer(maxh), new Float(maxScale)}, null, changeQuickRedirect, true, 50690, new Class[]{InputStream.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This call consumes the stream to read the header, which is why createFromUri opens a
            // second stream for the real decode.
            BitmapFactory.decodeStream(is, null, options);
            // A float cast to int saturates at Integer.MAX_VALUE, so a budget that large or larger
            // returns 1 and leaves the image unsampled.
            int max = (int) (maxw * maxh * maxScale);
            if (max == Integer.MAX_VALUE) {
                return 1;
            } else {
                int scale = 1;
                int power = 0;
                int totalSize = options.outWidth * options.outHeight;
                // The loop divides the area by powers of two until it fits: 12,000,000 pixels
                // against 1,000,000 passes through 6M, 3M and 1.5M and stops at 750,000 with scale
                // 16; the decoder then divides each side by 16, so 4000 x 3000 comes out at about
                // 250 x 187.
                for (int optionSize = totalSize; optionSize > max; optionSize = totalSize / (int) Math.pow(2.0D, (double) scale)) {
                    ++power;
                    scale = (int) Math.pow(2.0D, (double) power);
                }

                return scale;
            }
        }
    }

    /**
     * Takes the raw factor from computeInitialSampleSize and rounds it up to a value the decoder
     * handles well.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int target, int maxPixels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, new Integer(target), new Integer(maxPixels)}, null, changeQuickRedirect, true, 50692, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int initialSize = computeInitialSampleSize(options, target, maxPixels);
            int roundedSize;
            if (initialSize <= 8) {
                // The loop body is empty; the loop only doubles roundedSize until it reaches
                // initialSize, so 3 becomes 4 and 6 becomes 8.
                for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {

                }
            } else {
                // Above 8, the factor is rounded up to a multiple of 8, so 10 and 13 both become
                // 16.
                roundedSize = (initialSize + 7) / 8 * 8;
            }
            return roundedSize;
        }
    }

    /**
     * Allocates a bitmap, catching any Throwable from allocation, including OutOfMemoryError, and
     * degrading instead of failing.
     */
    public static Bitmap creatBitmapSafty(int width, int height, Bitmap.Config config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), config}, null, changeQuickRedirect, true, 50704, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (Throwable th) {
                // When ARGB_8888 fails, it retries once with RGB_565, which uses half the bytes
                // per pixel; because the retry config is not ARGB_8888, a second failure returns
                // null rather than recursing again. Any other config also returns null.
                return Bitmap.Config.ARGB_8888 == config ? creatBitmapSafty(width, height, Bitmap.Config.RGB_565) : null;
            }
        }
    }

    /**
     * Decodes an image from a content URI, subsampled so that its pixel area stays near maxw *
     * maxh * maxScale; returns null for a null URI or a URI that cannot be opened.
     */
    public static Bitmap createFromUri(Context context, Uri u, int maxw, int maxh, float maxScale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, u, new Integer(maxw), new Integer(maxh), new Float(maxScale)}, null, changeQuickRedirect, true, 50689, new Class[]{Context.class, Uri.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (u == null) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            BufferedInputStream first = null;
            BufferedInputStream bis = null;
            try {
                // The first stream exists only for the bounds read inside computeSampleSize, which
                // leaves it consumed.
                first = new BufferedInputStream(context.getContentResolver().openInputStream(u), 16384);
                options.inSampleSize = computeSampleSize(first, maxw, maxh, maxScale);
                // The URI is opened again so that the full decode starts from the first byte; both
                // streams use a 16 KB buffer.
                bis = new BufferedInputStream(context.getContentResolver().openInputStream(u), 16384);
                options.inDither = false;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeStream(bis, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                IoUtils.closeQuietly(first);
                IoUtils.closeQuietly(bis);
            }
        }
    }

    /**
     * Decodes image bytes, optionally bounded by maxWidth and maxHeight, using the memory-based
     * default config unless a config is passed; returns null for null data.
     */
    public static Bitmap decodeBitmap(Context context, byte[] data, int maxWidth, int maxHeight, Bitmap.Config... defaultConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, data, new Integer(maxWidth), new Integer(maxHeight), defaultConfig}, null, changeQuickRedirect, true, 50694, new Class[]{Context.class, byte[].class, Integer.TYPE, Integer.TYPE, Bitmap.Config[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (data == null) {
            return null;
        } else {
            BitmapFactory.Options bitmapOptions = getDefaultBitmapOptions(context);
            // Only the first vararg is used; an absent or empty array keeps the config chosen by
            // getDefaultBitmapOptions.
            if (null != defaultConfig && defaultConfig.length > 0) {
                bitmapOptions.inPreferredConfig = defaultConfig[0];
            }
            // With both limits at 0, the image is decoded at full size with no bounds pass.
            if (maxWidth == 0 && maxHeight == 0) {
                return BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
            } else {
                // This bounds pass allocates no pixels; it only fills outWidth and outHeight for
                // the sizing below.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
                int actualWidth = bitmapOptions.outWidth;
                int actualHeight = bitmapOptions.outHeight;
                // The argument order is swapped for the height so that getResizedDimension treats
                // height as the primary axis; for 4000 x 3000 in an 800 x 800 box, this gives a
                // desired size of 800 x 600.
                int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
                int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
                bitmapOptions.inJustDecodeBounds = false;
                // findBestSampleSize picks a power-of-two divisor, so the 4000 x 3000 example
                // decodes at factor 4 to 1000 x 750; the result can be larger than the box,
                // because no exact scaling follows.
                bitmapOptions.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
                return BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
            }
        }
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size; returns null for a null
     * drawable, for non-positive intrinsic sizes such as the -1 that a ColorDrawable reports, or
     * when allocation fails.
     */
    public static Bitmap decodeBitmapFromDrawble(Drawable drawabel, Bitmap.Config... defaultConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawabel, defaultConfig}, null, changeQuickRedirect, true, 50679, new Class[]{Drawable.class, Bitmap.Config[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (drawabel != null && drawabel.getIntrinsicWidth() > 0 && drawabel.getIntrinsicHeight() > 0) {
            // An explicit config wins; otherwise any drawable that is not opaque gets ARGB_8888 to
            // keep its alpha, and an opaque one gets the smaller RGB_565.
            Bitmap.Config config = null != defaultConfig && defaultConfig.length > 0 ? defaultConfig[0] : (drawabel.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Bitmap ret = creatBitmapSafty(drawabel.getIntrinsicWidth(), drawabel.getIntrinsicHeight(), config);
            if (null == ret) {
                return null;
            } else {
                Canvas canvas = new Canvas(ret);
                // setBounds changes the drawable itself, and the new bounds remain after this
                // method returns.
                drawabel.setBounds(0, 0, drawabel.getIntrinsicWidth(), drawabel.getIntrinsicHeight());
                drawabel.draw(canvas);
                return ret;
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes a resource with an optional preferred config from the first vararg; a null Resources
     * object returns null, and any Throwable, including OutOfMemoryError, is printed and turned
     * into null.
     */
    public static Bitmap decodeResource(Resources res, int id, Bitmap.Config... defaultConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res, new Integer(id), defaultConfig}, null, changeQuickRedirect, true, 50681, new Class[]{Resources.class, Integer.TYPE, Bitmap.Config[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (res == null) {
            return null;
        } else {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                if (null != defaultConfig && defaultConfig.length > 0) {
                    opt.inPreferredConfig = defaultConfig[0];
                }
                return BitmapFactory.decodeResource(res, id, opt);
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns a bitmap for a drawable, reusing the bitmap that a BitmapDrawable already holds
     * instead of rendering a new one.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config... defaultConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, defaultConfig}, null, changeQuickRedirect, true, 50678, new Class[]{Drawable.class, Bitmap.Config[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                // The returned bitmap is the one the BitmapDrawable draws, so recycling it also
                // affects the drawable; a recycled bitmap is skipped and the drawable is rendered
                // afresh.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (null != bitmap && false == bitmap.isRecycled()) {
                        return bitmap;
                    }
                }

                // Other drawable types, or a BitmapDrawable whose bitmap is missing or recycled,
                // are rendered through decodeBitmapFromDrawble with the same config rules.
                return decodeBitmapFromDrawble(drawable, defaultConfig);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the two
     * actual-to-desired ratios, so the subsampled image stays at least as large as the desired
     * size on both axes.
     */
    private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(actualWidth), new Integer(actualHeight), new Integer(desiredWidth), new Integer(desiredHeight)}, null, changeQuickRedirect, true, 50696, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            double wr = (double) actualWidth / (double) desiredWidth;
            double hr = (double) actualHeight / (double) desiredHeight;
            double ratio = Math.min(wr, hr);

            float n = 1.0F;
            // Example: ratios of 5 and 5.3 give a minimum of 5, so n goes 1, 2, 4 and stops,
            // because 8 is greater than 5; any ratio below 2 leaves n at 1.
            while ((double) (n * 2.0F) <= ratio) {
                n *= 2.0F;
            }

            return (int) n;
        }
    }

    /**
     * Scales a bitmap for display in a row whose width is the screen width minus fullWidth dp,
     * with a minimum height of 40 dp.
     */
    public static Bitmap fitBitmapToScreen(Context ctx, Bitmap b, int fullWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, b, new Integer(fullWidth)}, null, changeQuickRedirect, true, 50701, new Class[]{Context.class, Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            int phoneWidth = metrics.widthPixels;
            // contentWidth and oneLineHeight are both in pixels, taken from ScreenUtil.dp2px.
            int contentWidth = phoneWidth - ScreenUtil.dp2px(ctx, (float) fullWidth);
            int oneLineHeight = ScreenUtil.dp2px(ctx, 40.0F);
            float scale;
            // A bitmap shorter than one line is scaled up to the line height; if the scaled width
            // would exceed the row, the width is cropped instead of shrinking the image.
            if (b.getHeight() < oneLineHeight) {
                scale = (float) oneLineHeight / (float) b.getHeight();
                if (scale * (float) b.getWidth() > (float) contentWidth) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // This simplifies to contentWidth / scale source pixels; for example, if
                    // contentWidth is 990 and oneLineHeight is 120, a 600 x 60 bitmap gets scale
                    // 2, its left 495 columns are kept, and the output is 990 x 120.
                    float realLength = (float) contentWidth / (scale * (float) b.getWidth()) * (float) b.getWidth();
                    b = Bitmap.createBitmap(b, 0, 0, (int) realLength, b.getHeight(), matrix, true);
                    return b;
                }
            } else if (b.getWidth() > contentWidth) {
                scale = (float) contentWidth / (float) b.getWidth();
            } else {
                scale = 1.0F;
            }

            // At a scale of 1, the same bitmap object is returned, not a copy; callers must not
            // assume they own a new bitmap.
            if (scale == 1.0F) {
                return b;
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                return b;
            }
        }
    }

    /**
     * Maps a document URI to a file path by looking up the image in the external MediaStore images
     * table; returns null for a null URI, an id without a colon part, or no matching row.
     */
    public static String getAbsolutePath(final Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 50707, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (null == uri) {
            return null;
        } else {
            String path = null;

            // DocumentsContract.getDocumentId throws IllegalArgumentException when the URI is not
            // a document URI.
            String wholeID = DocumentsContract.getDocumentId(uri);

            // Split at colon, use second item in the array
            String[] idArray = wholeID.split(":");
            if (idArray != null && idArray.length >= 2) {
                String id = idArray[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{id};

                // The query asks only for the DATA column and binds the id as a selection argument
                // rather than joining it into the SQL text.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, selectionArgs, null);
                int columnIndex = cursor.getColumnIndex(column[0]);
                // Only the first row is read; with no row, path stays null.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
                return path;
            } else {
                return null;
            }
        }
    }

    /**
     * Decodes the whole file at full resolution with no subsampling; RGB_565 halves memory against
     * ARGB_8888 but drops alpha. Returns null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String photoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photoPath}, null, changeQuickRedirect, true, 50708, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inSampleSize = 1;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(photoPath, opts);
        }
    }

    /**
     * Builds decode options whose pixel config depends on the app's memory class.
     */
    private static BitmapFactory.Options getDefaultBitmapOptions(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50697, new Class[]{Context.class}, BitmapFactory.Options.class);
        if (proxyResult.isSupported) {
            return (BitmapFactory.Options) proxyResult.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (null != context) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getMemoryClass reports the per-app heap limit in megabytes; 64 or more allows
                // ARGB_8888 at 4 bytes per pixel, and anything less, or a null context, uses
                // RGB_565 at 2 bytes per pixel.
                if (am.getMemoryClass() >= 64) {
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                } else {
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            options.inInputShareable = true;
            return options;
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column from the first
     * row of the query; returns null when the cursor has no rows.
     */
    public static String getFilePathByFileUri(Context context, Uri fileUri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileUri}, null, changeQuickRedirect, true, 50705, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The query requests all columns, so the DATA column must be present on the provider
            // that the URI points at.
            Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
            String result = null;

            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } finally {
                // The cursor is closed in finally, so a failure while reading still releases it.
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Reads only the header of the file, so no pixel memory is allocated; width and height are -1
     * when the file cannot be decoded.
     */
    public static ImageSize getImageSize(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 50698, new Class[]{String.class}, ImageSize.class);
        if (proxyResult.isSupported) {
            return (ImageSize) proxyResult.result;
        } else {
            ImageSize size = new ImageSize();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            size.width = options.outWidth;
            size.height = options.outHeight;
            return size;
        }
    }

    /**
     * Produces a thumbnail of exactly width x height by subsampling the file and then
     * center-cropping it.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 50706, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode returns null, so the sampling branch below is the path taken
            // after this call.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                int optionsH = options.outHeight;
                int optionsW = options.outWidth;
                Log.i("test", "optionsH" + optionsH + "optionsW" + optionsW);
                int heightScale = optionsH / height;
                int widthScale = optionsW / width;
                // The smaller of the two integer ratios is used so that neither side falls below
                // the target; 4000 x 3000 to 200 x 200 gives min(20, 15) = 15, which the decoder
                // rounds down to the power of two 8.
                int scale = widthScale < heightScale ? widthScale : heightScale;
                if (scale <= 0) {
                    scale = 1;
                }

                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
                // The flag value 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the intermediate
                // subsampled bitmap is recycled once the centered crop is extracted.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
                return bitmap;
            } else {
                return bitmap;
            }
        }
    }

    /**
     * Returns a new ARGB_8888 copy of the bitmap with corners rounded by radius roundPx; the input
     * is not modified.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Float(roundPx)}, null, changeQuickRedirect, true, 50702, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, width, height);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            // The rounded rectangle serves as a mask: only its alpha matters, so the paint color
            // does not appear in the output.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN keeps source pixels only where the mask is already drawn, so pixels outside
            // the rounded corners stay transparent.
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
    }

    /**
     * Loads a file subsampled so that its longer side lands near 1280 pixels, then passes it to
     * compressImage, which brings it to about 100 KB as JPEG.
     */
    public static Bitmap getimage(String srcPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcPath}, null, changeQuickRedirect, true, 50711, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 1280.0F;
            float ww = 1280.0F;
            int be = 1;
            // Example: 4000 x 3000 gives be = 3, which the decoder rounds down to 2, producing
            // 2000 x 1500; a square image matches neither branch and is decoded at full size.
            if (w > h && (float) w > ww) {
                be = (int) ((float) w / ww);
            } else if (w < h && (float) h > hh) {
                be = (int) ((float) h / hh);
            }

            if (be <= 0) {
                be = 1;
            }

            newOpts.inSampleSize = be;
            // The first decode only filled the bounds; this second decode produces the actual
            // pixels at the chosen sample size.
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            return compressImage(bitmap);
        }
    }

    /**
     * Rotates about the center, returning the input unchanged for 0 degrees, a null bitmap, or an
     * OutOfMemoryError during the copy.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(degree)}, null, changeQuickRedirect, true, 50683, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (degree != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate((float) degree, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight() / 2.0F);

            try {
                // createBitmap with a rotation matrix sizes the result to the rotated bounding
                // box, so rotating a 400 x 300 bitmap by 90 degrees yields 300 x 400.
                Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                return bmp2 != bitmap ? bmp2 : bitmap;
            } catch (OutOfMemoryError e) {
                return bitmap;
            }
        } else {
            return bitmap;
        }
    }

    /**
     * Writes the bitmap to path in the given format and quality and returns whether compress
     * succeeded; returns false for null arguments, unmounted external storage, or any Throwable
     * during the write.
     */
    public static boolean savePicToPath(Bitmap bitmap, File path, Bitmap.CompressFormat format, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, path, format, new Integer(quality)}, null, changeQuickRedirect, true, 50703, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (bitmap != null && path != null) {
            String state = Environment.getExternalStorageState();
            // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state stops
            // the method before it touches the file system.
            if (!state.equals("mounted")) {
                return false;
            } else {
                // Missing parent directories are created first, because FileOutputStream cannot
                // create them.
                if (!path.getParentFile().exists()) {
                    path.getParentFile().mkdirs();
                }

                FileOutputStream fileOutputStream = null;
                boolean result = false;

                boolean saved;
                try {
                    fileOutputStream = new FileOutputStream(path);
                    // The result of compress is returned only if flushing also succeeds; an
                    // exception on flush falls to the catch block and returns false.
                    result = bitmap.compress(format, quality, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Throwable th) {
                    th.printStackTrace();
                    saved = false;
                    return saved;
                } finally {
                    IOUtils.close(fileOutputStream);
                }

                return result;
            }
        } else {
            return false;
        }
    }

    /**
     * Delegates to the four-argument scaleDown with filter set to true.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 50687, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            return scaleDown(bitmap, reqWidth, reqHeight, true);
        }
    }

    /**
     * Delegates to the four-argument scaleUp with filter set to true.
     */
    public static Bitmap scaleUp(Bitmap bitmap, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 50685, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            return scaleUp(bitmap, reqWidth, reqHeight, true);
        }
    }

    /**
     * Writes the bitmap as quality-100 JPEG; FileNotFoundException from opening the path
     * propagates to the caller, and the stream is closed quietly whatever compress does.
     */
    public static void storeImage(Bitmap image, String pathName) throws FileNotFoundException {
        if (PatchProxy.proxy(new Object[]{image, pathName}, null, changeQuickRedirect, true, 50709, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            FileOutputStream out = new FileOutputStream(pathName);
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Crops the bitmap to a square whose side is its shorter side and masks the square to a
     * circle; the output is always ARGB_8888, and if allocation fails, the input is returned
     * instead.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 50700, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float roundPx = 0.0F;
            Bitmap.Config config = null;
            Bitmap output = null;
            float left = 0.0F;
            float top = 0.0F;
            float right = 0.0F;
            float bottom = 0.0F;
            float dst_left = 0.0F;
            float dst_top = 0.0F;
            float dst_right = 0.0F;
            float dst_bottom = 0.0F;
            // For portrait or square images, the source square is the top width x width region,
            // not a centered one; a 300 x 500 image keeps rows 0 to 300.
            if (width <= height) {
                roundPx = (float) (width / 2);
                bottom = (float) width;
                top = 0.0F;
                left = 0.0F;
                right = (float) width;
                dst_left = 0.0F;
                dst_top = 0.0F;
                dst_right = (float) width;
                dst_bottom = (float) width;
            } else {
                roundPx = (float) (height / 2);
                // Landscape images are cropped evenly on both sides: 500 x 300 gives clip 100 and
                // a source span of 100 to 400; integer division means 501 x 300 takes a 301-pixel
                // span, which is scaled into the 300-pixel output.
                float clip = (float) ((width - height) / 2);
                left = clip;
                right = (float) width - clip;
                bottom = (float) height;
                top = 0.0F;
                int width1 = height;
                dst_left = 0.0F;
                dst_top = 0.0F;
                dst_right = (float) height;
                dst_bottom = (float) height;
                // From here on, width holds the output side length, which is why the output below
                // is allocated as width x width.
                width = width1;
            }

            config = Bitmap.Config.ARGB_8888;
            output = creatBitmapSafty(width, width, config);
            if (null == output) {
                return bitmap;
            } else {
                Canvas canvas = new Canvas(output);
                Paint paint = new Paint();
                Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
                Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
                RectF rectF = new RectF(dst);
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                // With roundPx equal to half the side, the rounded rectangle is a full circle;
                // SRC_IN then keeps only the source pixels that fall inside it.
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, src, dst, paint);
                return output;
            }
        }
    }

    /**
     * Wraps the circular version of the bitmap in a larger canvas with a filled disc behind it and
     * a stroked ring of width borderSize; a color argument of 0 selects the default gray, so fully
     * transparent black cannot be requested.
     */
    public static Bitmap toRoundBitmapWithBorder(Bitmap bitmap, int borderColor, int fillColor, int borderSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(borderColor), new Integer(fillColor), new Integer(borderSize)}, null, changeQuickRedirect, true, 50699, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (bitmap == null) {
            return null;
        } else {
            Bitmap target = toRoundBitmap(bitmap);
            if (target == null) {
                return bitmap;
            } else {
                int width = target.getWidth();
                int height = target.getHeight();
                // The canvas side is the square root of 2 times the image side, plus twice the
                // border: a 100-pixel image with a border of 4 gives int(141.42 + 8) = 149.
                int finalWidth = (int) (Math.sqrt(2.0D) * (double) width + (double) (borderSize * 2));
                int finalHeight = (int) (Math.sqrt(2.0D) * (double) height + (double) (borderSize * 2));
                Bitmap output = creatBitmapSafty(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
                if (null == output) {
                    return target;
                } else {
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fillColor == 0 ? 0xff424242 : fillColor);
                    // In the 149-pixel example, the fill disc has radius 74 - 4 = 70, centered at
                    // (74, 74).
                    canvas.drawCircle((float) (finalWidth / 2), (float) (finalHeight / 2), (float) (finalWidth / 2 - borderSize), paint);
                    // The round image is drawn centered, at offset (149 - 100) / 2 = 24 in the
                    // example.
                    canvas.drawBitmap(target, (float) ((finalWidth - width) / 2), (float) ((finalHeight - height) / 2), (Paint) null);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(borderColor == 0 ? 0xff424242 : borderColor);
                    paint.setStrokeWidth((float) borderSize);
                    // The stroke is centered on radius (149 - 4) / 2 = 72, so with width 4 it
                    // covers radii 70 to 74, just outside the fill disc and inside the canvas
                    // edge.
                    canvas.drawCircle((float) (finalWidth / 2), (float) (finalHeight / 2), (float) ((finalWidth - borderSize) / 2), paint);
                    return output;
                }
            }
        }
    }

    /**
     * Fits source into exactly targetWidth x targetHeight, either by scaling to cover the target
     * and center-cropping, or, when enlarging is not allowed and the source is too small, by
     * centering it unscaled on a transparent canvas.
     */
    public static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, boolean scaleUp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaler, source, new Integer(targetWidth), new Integer(targetHeight), new Byte(scaleUp ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 50684, new Class[]{Matrix.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            int deltaX = source.getWidth() - targetWidth;
            int deltaY = source.getHeight() - targetHeight;
            // The scale-and-crop branch runs when enlarging is allowed, or when the source is at
            // least as large as the target on both axes.
            if (scaleUp || deltaX >= 0 && deltaY >= 0) {
                float bmpAspectRatio = (float) source.getWidth() / (float) source.getHeight();
                float viewAspectRatio = (float) targetWidth / (float) targetHeight;
                // The axis whose ratio is smaller in proportion drives the scale, so the scaled
                // image covers the target: 1000 x 500 into 200 x 200 has an aspect of 2, above 1,
                // so it scales by height to 0.4 and becomes 400 x 200.
                if (bmpAspectRatio > viewAspectRatio) {
                    float scale = (float) targetHeight / (float) source.getHeight();
                    // The scaler is reset with setScale or dropped, so whatever the caller put in
                    // the matrix does not reach the output. Scales from 0.9 up to 1.0 are skipped,
                    // and such slightly larger images are only cropped.
                    if (scale < 0.9F || scale > 1.0F) {
                        scaler.setScale(scale, scale);
                    } else {
                        scaler = null;
                    }
                } else {
                    float scale = (float) targetWidth / (float) source.getWidth();
                    if (scale < 0.9F || scale > 1.0F) {
                        scaler.setScale(scale, scale);
                    } else {
                        scaler = null;
                    }
                }

                Bitmap b1;
                if (scaler != null) {
                    b1 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
                } else {
                    b1 = source;
                }

                // The overflow is split evenly for a centered crop: in the 400 x 200 example,
                // deltaX is 200 and the crop starts at x = 100.
                deltaX = Math.max(0, b1.getWidth() - targetWidth);
                deltaY = Math.max(0, b1.getHeight() - targetHeight);
                return Bitmap.createBitmap(b1, deltaX / 2, deltaY / 2, targetWidth, targetHeight);
            } else {
                // When the source is too small and enlarging is not allowed, the target-sized
                // canvas stays transparent where the source does not reach; allocation failure
                // returns the source unchanged.
                Bitmap b0 = creatBitmapSafty(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                if (null == b0) {
                    return source;
                } else {
                    Canvas canvas = new Canvas(b0);
                    // Example: a 100 x 300 source into 200 x 200 takes source rows 50 to 250 at
                    // full width, giving src (0, 50, 100, 250), and draws them into dst (50, 0,
                    // 150, 200), centered horizontally with no scaling.
                    int dx1 = Math.max(0, deltaX / 2);
                    int dy1 = Math.max(0, deltaY / 2);
                    int dx2 = Math.min(targetWidth, source.getWidth());
                    int dy2 = Math.min(targetHeight, source.getHeight());
                    Rect src = new Rect(dx1, dy1, dx1 + dx2, dy1 + dy2);
                    int dl = (targetWidth - src.width()) / 2;
                    int dt = (targetHeight - src.height()) / 2;
                    Rect dst = new Rect(dl, dt, targetWidth - dl, targetHeight - dt);
                    canvas.drawBitmap(source, src, dst, (Paint) null);
                    return b0;
                }
            }
        }
    }

    /**
     * Reduces an image to exactly maxImageSize x maxImageSizeY through transform without
     * enlarging; a source smaller than the target on either axis is centered on a transparent
     * canvas instead of being scaled. Returns null for null input.
     */
    public static Bitmap scaleDown(Bitmap realImage, int maxImageSize, int maxImageSizeY, boolean filter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realImage, new Integer(maxImageSize), new Integer(maxImageSizeY), new Byte(filter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 50688, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (realImage == null) {
            return null;
        } else {
            float ratio = 0.0F;
            // The ratio is computed from the width for portrait images and from the height
            // otherwise, and set into the matrix that transform receives.
            if (realImage.getWidth() < realImage.getHeight()) {
                ratio = (float) maxImageSize / (float) realImage.getWidth();
            } else {
                ratio = (float) maxImageSizeY / (float) realImage.getHeight();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            return transform(matrix, realImage, maxImageSize, maxImageSizeY, false);
        }
    }

    /**
     * Like scaleDown, but passes true to transform, so a smaller source is enlarged to cover the
     * target before the center crop. Returns null for null input.
     */
    public static Bitmap scaleUp(Bitmap realImage, int maxImageSize, int maxImageSizeY, boolean filter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realImage, new Integer(maxImageSize), new Integer(maxImageSizeY), new Byte(filter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 50686, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (realImage == null) {
            return null;
        } else {
            float ratio = 0.0F;
            if (realImage.getWidth() < realImage.getHeight()) {
                ratio = (float) maxImageSize / (float) realImage.getWidth();
            } else {
                ratio = (float) maxImageSizeY / (float) realImage.getHeight();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            return transform(matrix, realImage, maxImageSize, maxImageSizeY, true);
        }
    }

    /**
     * Always renders into a new bitmap and does no size or null checks: a null drawable throws
     * NullPointerException, and a non-positive intrinsic size makes createBitmap throw. A call
     * with only a drawable selects this overload over the varargs one.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 50712, new Class[]{Drawable.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Reads bounds from the stream and converts target and maxPixels into the side and pixel
     * limits that the options-based computeSampleSize expects.
     */
    private static int computeSampleSize(InputStream is, int target, int maxPixels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is, new Integer(target), new Integer(maxPixels)}, null, changeQuickRedirect, true, 50691, new Class[]{InputStream.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // Example: target 800 and maxPixels 600 give a minimum side of 300 and a budget of
            // 480,000; for 4000 x 3000, the lower bound is 5 and the upper bound is min(13, 10) =
            // 10, so 10 is chosen and rounded up to 16.
            return computeSampleSize(options, Math.min(target, maxPixels) / 2, target * maxPixels);
        }
    }

    /**
     * The file-path counterpart of the byte-array decodeBitmap: it uses the same config selection,
     * the same 0 x 0 meaning full size, and the same power-of-two subsampling to fit within
     * maxWidth and maxHeight.
     */
    public static Bitmap decodeBitmap(Context context, String pathName, int maxWidth, int maxHeight, Bitmap.Config... defaultConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pathName, new Integer(maxWidth), new Integer(maxHeight), defaultConfig}, null, changeQuickRedirect, true, 50695, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Bitmap.Config[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options bitmapOptions = getDefaultBitmapOptions(context);
            if (null != defaultConfig && defaultConfig.length > 0) {
                bitmapOptions.inPreferredConfig = defaultConfig[0];
            }
            if (maxWidth == 0 && maxHeight == 0) {
                return BitmapFactory.decodeFile(pathName, bitmapOptions);
            } else {
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathName, bitmapOptions);
                int actualWidth = bitmapOptions.outWidth;
                int actualHeight = bitmapOptions.outHeight;
                int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
                int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
                bitmapOptions.inJustDecodeBounds = false;
                bitmapOptions.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
                return BitmapFactory.decodeFile(pathName, bitmapOptions);
            }
        }
    }

    /**
     * Computes one side of a size that fits within the limits while keeping aspect ratio, where 0
     * means no limit on that axis; callers swap the arguments to get the other side.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // With no limits at all, the actual size is kept.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        } else if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) ((double) actualPrimary * ratio);
        } else if (maxSecondary == 0) {
            return maxPrimary;
        } else {
            // With both limits set, the result starts at maxPrimary and shrinks when the other
            // side would overflow: a primary of 3000 and a secondary of 4000 in an 800 x 800 box
            // gives a ratio of 1.333; 800 * 1.333 exceeds 800, so the result is 800 / 1.333 = 600.
            double ratio = (double) actualSecondary / (double) actualPrimary;
            int resized = maxPrimary;
            if ((double) maxPrimary * ratio > (double) maxSecondary) {
                resized = (int) ((double) maxSecondary / ratio);
            }

            return resized;
        }
    }

}
