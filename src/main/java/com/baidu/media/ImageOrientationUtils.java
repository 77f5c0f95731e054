/*
 * Rewrites an image file in place so its pixels match its EXIF rotation, then returns a Uri for
 * the file from Target26AdaptatUtil.fileProviderUri. rotateImageFile reads the orientation and
 * acts only for 90, 180 or 270. In that case it reads the image bounds, picks a sample size
 * against the screen size, decodes a sampled bitmap, rotates it with a Matrix and overwrites the
 * file as JPEG. The decode and rotate helpers retry at lower resolution after an OutOfMemoryError.
 * IOException and ExceptionInInitializerError are caught and give null.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageOrientationUtils {
    private static boolean decodeBoundsFromFile(File file, int sampleSize, Rect rect) {
        InputStream inStream = null;
        try {
            inStream = toBufferedStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file cannot be opened, inStream stays null and is still passed on.
        // rotateImageFile ignores the returned boolean and reads only the rect.
        return decodeBoundsFromStream(inStream, sampleSize, rect);
    }

    private static Bitmap decodeBitmapFromFile(File file, int scaleSize) {
        try {
            return decodeBitmapFromStream(new BufferedInputStream(new FileInputStream(file)), scaleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * rotateImageFile passes the screen size as img and the image size as rect, and integer
     * division rounds each ratio down. Example: screen 1080x1920 and image 4000x3000 give max(3,
     * 1) = 3 and max(2, 2) = 2, so the result is 2. A zero-size screen gives 1. An image smaller
     * than the screen gives 0, which the decoder then ignores.
     */
    private static int calculateInSampleSize(int imgWidth, int imgHeight, int rectWidth, int rectHeight) {
        if (imgHeight == 0 || imgWidth == 0) {
            return 1;
        }
        // The first ratio compares the image as it is; the second compares it turned a quarter
        // turn. Taking the min keeps the smaller of the two reductions.
        int baseSquareScaleSize = Math.max(rectWidth / imgWidth, rectHeight / imgHeight);
        int widthScaleSize = Math.max(rectHeight / imgWidth, rectWidth / imgHeight);
        return Math.min(baseSquareScaleSize, widthScaleSize);
    }

    private static InputStream toBufferedStream(InputStream inStream) {
        // The buffer is 512 KB, and mark/reset below rewind within it.
        return new BufferedInputStream(inStream, 512 * 1024);
    }

    private static Bitmap decodeBitmapFromStream(InputStream inStream, int scaleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap result = null;
        inStream = toBufferedStream(inStream);
        if (scaleSize > 1) {
            options.inSampleSize = scaleSize;
        }
        // The largest mark limit lets BufferedInputStream grow its buffer, so reset can rewind to
        // the start even after a failed decode has read the whole stream.
        inStream.mark(Integer.MAX_VALUE);
        try {
            result = BitmapFactory.decodeStream(inStream, null, options);
        } catch (OutOfMemoryError e) {
            // Each retry doubles the sample size. An unset size of 0 becomes 2 and then 4; a
            // scaleSize of 3 becomes 6 and then 12. If reset throws an IOException, result stays
            // null.
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            try {
                inStream.reset();
                result = BitmapFactory.decodeStream(inStream, null, options);
            } catch (OutOfMemoryError e1) {
                options.inSampleSize *= 2;
                try {
                    inStream.reset();
                    // If this third attempt also fails, result stays null and the caller returns
                    // null.
                    result = BitmapFactory.decodeStream(inStream, null, options);
                } catch (OutOfMemoryError ex) {
                } catch (Exception ex) {
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        try {
            // Closing the wrapper also closes the FileInputStream beneath it.
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Up to four attempts are made. After each OutOfMemoryError another 0.5 scale is added, so
     * each side shrinks to 1, 1/2, 1/4 and then 1/8 of its size. If all four fail, the method
     * returns null. A 90 or 270 degree turn swaps width and height.
     */
    private static Bitmap rotateBitmap(Bitmap src, int degree) {
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(degree);
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), rotateMatrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                rotateMatrix.postScale(0.5f, 0.5f);
                resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), rotateMatrix, true);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                try {
                    rotateMatrix.postScale(0.5f, 0.5f);
                    resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), rotateMatrix, true);
                } catch (OutOfMemoryError outOfMemoryError) {
                    try {
                        rotateMatrix.postScale(0.5f, 0.5f);
                        resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), rotateMatrix, true);
                    } catch (OutOfMemoryError memoryError) {
                        memoryError.printStackTrace();
                    }
                }
            }
        }
        return resultBitmap;
    }

    private static boolean decodeBoundsFromStream(InputStream inStream, int sampleSize, Rect rect) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        inStream = toBufferedStream(inStream);
        // Only the size fields are filled, and no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        try {
            BitmapFactory.decodeStream(inStream, null, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize *= 2;
            try {
                BitmapFactory.decodeStream(inStream, null, options);
            } catch (OutOfMemoryError e1) {
                options.inSampleSize *= 2;
                try {
                    BitmapFactory.decodeStream(inStream, null, options);
                } catch (OutOfMemoryError ex) {
                }
            }

        }
        try {
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The rect is set only when both reported dimensions are positive; otherwise the caller's
        // rect is left as it was.
        if (options.outWidth > 0 && options.outHeight > 0) {
            rect.set(0, 0, options.outWidth, options.outHeight);
            return true;
        }
        return false;
    }

    private static void getScreenRect(Context context, Rect rect) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        rect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static Uri rotateImageFile(Context context, String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            ExifInterface exifInterface = new ExifInterface(filePath);
            // When the tag is missing the default 1 is used, which matches no rotation case below
            // and leads to null.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // Other orientations, such as the mirrored ones, return null and leave the file
            // untouched.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                File imgFile = new File(filePath);
                Rect screenRect = new Rect();
                getScreenRect(context, screenRect);
                Rect boundsRect = new Rect();
                // If the bounds cannot be read, boundsRect stays 0x0. The sample size is then
                // 0/width = 0, so the image is decoded at full size.
                decodeBoundsFromFile(imgFile, 1, boundsRect);
                int scaleSize = calculateInSampleSize(screenRect.width(), screenRect.height(), boundsRect.width(), boundsRect.height());
                Bitmap sourceBitmap = decodeBitmapFromFile(imgFile, scaleSize);
                if (sourceBitmap == null) {
                    return null;
                }

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    sourceBitmap = rotateBitmap(sourceBitmap, 90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    sourceBitmap = rotateBitmap(sourceBitmap, 180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    sourceBitmap = rotateBitmap(sourceBitmap, 270);
                }
                if (sourceBitmap == null) {
                    return null;
                }
                // The old file is deleted before the rotated bitmap is written, so the original
                // pixels exist only in sourceBitmap from here on.
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                imgFile.createNewFile();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imgFile);
                    // Quality 100 is the highest JPEG quality setting, which limits further loss
                    // when the image is saved again.
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
                return Target26AdaptatUtil.fileProviderUri(context, imgFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        }
        return null;
    }
}
