package org.libpag;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Stands in, for the tests, for PAG's image (com.tencent.tav:libpag), whose class binds PAG's native
 * library when it loads; see PAGView. With no decoder no image is made: each source gives null.
 */
public class PAGImage {

    public static PAGImage FromAssets(AssetManager manager, String path) {
        return null;
    }

    public static PAGImage FromBitmap(Bitmap bitmap) {
        return null;
    }

    public static PAGImage FromBytes(byte[] bytes) {
        return null;
    }
}
