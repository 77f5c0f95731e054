/*
 * Loads a text asset through the given Resources as a UTF-8 string, turning CRLF line endings into
 * plain newlines.
 */
package com.baidu.media;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetReader2 {
    public static String readAssetText(String sourcePath, Resources resources) {
        InputStream in = null;
        String value = null;
        try {
            in = resources.getAssets().open(sourcePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream one byte at a time until read returns -1, then closes both streams
            // and decodes the collected bytes.
            while (true) {
                int v = in.read();
                if (v != -1) {
                    out.write(v);
                } else {
                    byte[] mBuffer = out.toByteArray();
                    out.close();
                    in.close();
                    value = new String(mBuffer, "UTF-8");
                    value = value.replaceAll("\\r\\n", "\n");
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when an exception was caught, such as for a missing asset, in which case null is
        // returned.
        return value;
    }
}
