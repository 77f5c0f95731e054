package com.baidu.media;

import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked picture (a content uri) into a file of the app.
 */
public final class UriFileCopier {
    private UriFileCopier() {
    }

    /** Throws when the uri is null or can't be read, or the file can't be written. */
    public static void copy(Context context, Uri uri, File target) throws IOException {
        if (uri == null) {
            throw new IOException("no uri");
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            FileUtils.copyStream(in, out);
        }
    }
}
