/*
 * Copies an app asset into a cache file so it can be read by path; copyAssetToCache names the
 * file, creates parents for nested names, and hands the open asset to copyStream.
 */
package com.baidu.media;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    /**
     * Copies in 1024-byte chunks until read returns -1 and closes both streams, the caller's input
     * included; the nested finally still closes the output if closing the input throws.
     */
    public static void copyStream(InputStream from, File toFile) throws IOException {
        OutputStream toStream = null;
        try {
            toStream = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = from.read(buffer)) != -1) {
                toStream.write(buffer, 0, length);
            }
        } finally {
            try {
                if (from != null) from.close();
            } finally {
                if (toStream != null) toStream.close();
            }
        }
    }

    public static File copyAssetToCache(Context context, String assetName) throws IOException {
        // A name like docs/a.pdf becomes cache/docs/a.pdf-pdfview.pdf, so its subfolder has to
        // exist before writing.
        File cacheFile = new File(context.getCacheDir(), assetName + "-pdfview.pdf");
        if (assetName.contains("/")) {
            File parent = cacheFile.getParentFile();
            parent.mkdirs();
        }
        InputStream from = context.getAssets().open(assetName);
        copyStream(from, cacheFile);
        return cacheFile;
    }
}
