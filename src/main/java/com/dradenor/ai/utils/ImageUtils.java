/*
 * Helpers for images and raw buffers: reading a whole file into memory, shrinking an image file to
 * a fixed 320x180 JPEG-compressed copy beside it, copying a ByteBuffer into an array, and
 * formatting a float matrix. compressBitmap reads its input through File2byte before decoding.
 * Each method first consults PatchProxy with the shared changeQuickRedirect and returns the patch
 * result when it reports support.
 */
package com.dradenor.ai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * File -> byte[]
     *
     * @param file
     * @return file contents, or null on read failure
     */
    public static byte[] File2byte(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 45901, new Class[]{File.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] buffer = null;
        try {
            FileInputStream inputstream = new FileInputStream(file);
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();

            byte[] b = new byte[1024];

            int n = 0;

            // Reads in 1024-byte chunks until end of stream; a missing or unreadable file lands in
            // a catch and the method returns null.
            while ((n = inputstream.read(b)) != -1) {

                outstream.write(b, 0, n);

            }
            inputstream.close();
            outstream.close();
            buffer = outstream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 图片压缩方法 将压缩处理后的图片存储到newFilePath指定的路径下
     *
     * @param oldFile
     * @param scale
     */
    public static File compressBitmap(File oldFile, int scale) {
        File file = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldFile, new Integer(scale)}, null, changeQuickRedirect, true, 45900, new Class[]{File.class, Integer.TYPE}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (oldFile == null) {
            return null;
        }
        Log.e("previewshotpath", "oldFile.size: " + oldFile.length() + "bytes");
        String oldFilePath = oldFile.getAbsolutePath();
        // The target size is fixed, so aspect ratio is not kept: a 1280x720 source scales by 0.25
        // on both axes, a 1000x1000 one by 0.32 and 0.18.
        int dst_w = 320, dst_h = 180;
        FileOutputStream out = null;
        try {
            byte[] bytes = File2byte(oldFile);
            // A null array from File2byte, or a null bitmap from undecodable data, throws here,
            // and the catch turns that into a null return.
            Bitmap bitmap_tmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            int width = bitmap_tmp.getWidth(); // 源图宽度
            int height = bitmap_tmp.getHeight(); // 源图高度
            Matrix matrix = new Matrix();
            float scalex = ((float) dst_w / width);
            float scaley = ((float) dst_h / height);
            matrix.postScale(scalex, scaley); // 长和宽放大缩小的比例
            Bitmap bitmap_new = Bitmap.createBitmap(bitmap_tmp, 0, 0, width, height, matrix, false); // 新的图片
            // Inserts _scale before the old extension in the same folder, so /a/shot.png with
            // scale 80 gives /a/shot_80.png; a name without a dot throws and returns null.
            String newFilePath = oldFilePath.substring(0, oldFilePath.lastIndexOf(File.separator)) + File.separator + oldFile.getName().substring(0, oldFile.getName().lastIndexOf(".")) + "_" + scale + oldFilePath.substring(oldFilePath.lastIndexOf("."));
            Log.e("previewshotpath", "newFilePath: " + newFilePath);
            file = new File(newFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file, false);
            // scale is the JPEG quality, so values outside 0 to 100 make compress throw and the
            // method returns null.
            bitmap_new.compress(Bitmap.CompressFormat.JPEG, scale, out);
            out.flush();
            Log.e("previewshotpath", "newFilePath.size: " + file.length() + "bytes");
        } catch (Exception e) {
            Log.e("previewshotpath", "compressBitmap failed", e);
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
            }
        }
        return file;
    }

    public static byte[] getByteFromBuffer(ByteBuffer floatBuffer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{floatBuffer}, null, changeQuickRedirect, true, 45898, new Class[]{ByteBuffer.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // rewind moves position to 0, so everything up to the limit is copied whatever was read
        // before; afterwards position equals limit.
        floatBuffer.rewind();
        byte[] byteArray = new byte[floatBuffer.limit()];
        floatBuffer.get(byteArray);
        return byteArray;
    }

    public static String toString(float[][] matrix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{matrix}, null, changeQuickRedirect, true, 45899, new Class[]{float[][].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();

        // Each row becomes one Arrays.toString line ending in a newline: {{1,2},{3}} gives "[1.0,
        // 2.0]\n[3.0]\n", and an empty matrix gives an empty string.
        for (float[] row : matrix) {
            sb.append(Arrays.toString(row));
            sb.append("\n");
        }

        return sb.toString();
    }

}
