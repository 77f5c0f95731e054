// Stand-in for BitmapUtils of the player's utility library (com.brivolix.utils, not served): saves a
// captured picture as a JPEG file.
package com.brivolix.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {

    /** Writes bitmap to path as JPEG (quality 90), creating the folder; false on any failure. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
