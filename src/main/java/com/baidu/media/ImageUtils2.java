/*
 * Rotates a photo upright according to its EXIF orientation and rewrites it in place, and
 * separately maps EXIF orientation to a count of quarter turns. compressToUri drives the work: it
 * reads the orientation, measures the screen, and reads the image bounds without decoding pixels.
 * It then picks a sample size, decodes a downsampled bitmap, rotates it, overwrites the source
 * file as JPEG, and returns the URI from Target26AdaptatUtil.fileProviderUri. The decode and
 * rotate helpers catch OutOfMemoryError and retry at a smaller size. Every method first calls
 * PatchProxy.proxy and returns that result instead when isSupported is set.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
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

public class ImageUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when the path is empty, when the orientation is not one handled here, or when
     * decoding, rotating or writing fails. The catch clauses log IOException,
     * NullPointerException, IllegalArgumentException and any Error, then return null, so those
     * failures reach the caller as null rather than as thrown exceptions.
     */
    public static Uri compressToUri(Context mContext, String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, path}, null, changeQuickRedirect, true, 26753, new Class[]{Context.class, String.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            ExifInterface tempExif = new ExifInterface(path);
            int orientation = tempExif.getAttributeInt("Orientation", 1);
            // Only orientations 6, 3 and 8 are handled; below they map to 90, 180 and 270 degrees.
            // The default 1 and every other value return null and leave the file untouched.
            if (orientation != 6 && orientation != 3 && orientation != 8) {
                return null;
            }
            File fin = new File(path);
            Rect targetSize = new Rect();
            getScreenSize(mContext, targetSize);
            Rect imgBound = new Rect();
            readBounds(fin, 1, imgBound);
            // Example: a 1080x1920 screen and a 3000x4000 photo give min(max(2, 2), max(3, 1)) =
            // 2. Integer division yields 0 for images smaller than the screen, and decodeSampled
            // then applies no sampling.
            int sampleSizeCompress = calculateInSampleSize(targetSize.width(), targetSize.height(), imgBound.width(), imgBound.height());
            Bitmap bt = decodeSampledBitmap(fin, sampleSizeCompress);
            if (orientation == 6) {
                bt = rotateBitmap(bt, 90);
            } else if (orientation == 3) {
                bt = rotateBitmap(bt, 180);
            } else if (orientation == 8) {
                bt = rotateBitmap(bt, 270);
            }
            // rotateBitmap returns null for a null input, or when all of its scaled retries run
            // out of memory.
            if (bt == null) {
                return null;
            }
            // From here the source file is replaced in place. A failure below returns null after
            // the old contents are already gone.
            if (fin.exists()) {
                fin.delete();
            }
            fin.createNewFile();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(fin);
                // Quality 100 is the highest JPEG quality. A false return from compress yields
                // null.
                if (!bt.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return Target26AdaptatUtil.fileProviderUri(fin);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the file through a BufferedInputStream and decodes it at the given sample size. A
     * missing file is logged and yields null.
     */
    private static Bitmap decodeSampledBitmap(File fin, int sampleSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fin, new Integer(sampleSize)}, null, changeQuickRedirect, true, 26761, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            return decodeSampled(new BufferedInputStream(new FileInputStream(fin)), sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads only the image dimensions into bnd. Returns false when the decoder reports no positive
     * width and height.
     */
    private static boolean readBounds(File fin, int sampleSize, Rect bnd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fin, new Integer(sampleSize), bnd}, null, changeQuickRedirect, true, 26756, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        InputStream bufferedStream = null;
        try {
            bufferedStream = toBufferedStream(new FileInputStream(fin));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return decodeBounds(bufferedStream, sampleSize, bnd);
    }

    /**
     * Wraps a stream in a BufferedInputStream with a 524288-byte (512 KiB) buffer.
     */
    private static InputStream toBufferedStream(InputStream src) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 26755, new Class[]{InputStream.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        return new BufferedInputStream(src, 524288);
    }

    private static boolean decodeBounds(InputStream fin, int sampleSize, Rect bounds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fin, new Integer(sampleSize), bounds}, null, changeQuickRedirect, true, 26762, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        InputStream stream = toBufferedStream(fin);
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. A sample size
        // above 1 would shrink the reported size; readBounds passes 1, so the full size is
        // reported.
        opt.inJustDecodeBounds = true;
        if (sampleSize > 1) {
            opt.inSampleSize = sampleSize;
        }
        try {
            BitmapFactory.decodeStream(stream, null, opt);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError, up to two more attempts are made. If none of them yields
            // positive dimensions, the method returns false.
            opt.inSampleSize *= 2;
            try {
                BitmapFactory.decodeStream(stream, null, opt);
            } catch (OutOfMemoryError e2) {
                opt.inSampleSize *= 2;
                try {
                    BitmapFactory.decodeStream(stream, null, opt);
                } catch (OutOfMemoryError e3) {
                }
            }
        }
        try {
            stream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return false;
        }
        bounds.set(0, 0, opt.outWidth, opt.outHeight);
        return true;
    }

    private static int calculateInSampleSize(int reqWidth, int reqHeight, int imgWidth, int imgHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(reqWidth), new Integer(reqHeight), new Integer(imgWidth), new Integer(imgHeight)}, null, changeQuickRedirect, true, 26759, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A zero screen dimension returns 1 and so avoids division by zero. The second max term
        // swaps the screen dimensions, so the image is also compared against the screen turned
        // sideways, and the smaller of the two ratios wins.
        if (reqHeight != 0 && reqWidth != 0) {
            return Math.min(Math.max(imgWidth / reqWidth, imgHeight / reqHeight), Math.max(imgHeight / reqWidth, imgWidth / reqHeight));
        }
        return 1;
    }

    /**
     * Decodes the stream at the requested sample size and then closes it. Returns null if every
     * attempt fails.
     */
    private static Bitmap decodeSampled(InputStream fin, int sampleSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fin, new Integer(sampleSize)}, null, changeQuickRedirect, true, 26760, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        InputStream stream = toBufferedStream(fin);
        if (sampleSize > 1) {
            opt.inSampleSize = sampleSize;
        }
        Bitmap bt = null;
        // Marking with an unbounded read limit lets reset rewind to the start after a failed
        // decode has consumed part of the stream.
        stream.mark(Integer.MAX_VALUE);
        try {
            bt = BitmapFactory.decodeStream(stream, null, opt);
        } catch (OutOfMemoryError e) {
            // Math.max turns an unset sample size of 0 into 1 before doubling. Retries therefore
            // use 2 and then 4 when no sampling was requested, or 4 and then 8 when 2 was
            // requested.
            opt.inSampleSize = Math.max(opt.inSampleSize, 1) * 2;
            try {
                stream.reset();
                bt = BitmapFactory.decodeStream(stream, null, opt);
            } catch (OutOfMemoryError e2) {
                opt.inSampleSize *= 2;
                try {
                    stream.reset();
                    bt = BitmapFactory.decodeStream(stream, null, opt);
                } catch (OutOfMemoryError e3) {
                } catch (Exception e3) {
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        try {
            stream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return bt;
    }

    /**
     * Writes the default display's pixel width and height into rect, starting at 0,0.
     */
    private static void getScreenSize(Context mContext, Rect rect) {
        if (!PatchProxy.proxy(new Object[]{mContext, rect}, null, changeQuickRedirect, true, 26757, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) mContext.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
            rect.set(0, 0, dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Returns a filtered copy rotated by degree. A null input gives null.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(degree)}, null, changeQuickRedirect, true, 26758, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) degree);
        Bitmap bmp = null;
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // Each out-of-memory retry adds another half scale to the same matrix, so the
                // output shrinks to 0.5, then 0.25, then 0.125 of full size. Null is returned if
                // all three retries fail.
                matrix.postScale(0.5f, 0.5f);
                bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e3) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                    }
                }
            }
            return bmp;
        }
    }

    /**
     * Maps the EXIF orientation to a number of quarter turns: 3 and 4 give 2, 5 and 6 give 1, 7
     * and 8 give 3, and anything else gives 0. An IOException or NullPointerException while
     * reading also returns 0.
     */
    public static int getExifRotation(String imgPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 26764, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            int orientation = new ExifInterface(imgPath).getAttributeInt("Orientation", 1);
            switch (orientation) {
                case 3:
                case 4:
                    return 2;
                case 5:
                case 6:
                    return 1;
                case 7:
                case 8:
                    return 3;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } catch (NullPointerException e2) {
            return 0;
        }
    }
}
