package org.libpag;

import android.content.res.AssetManager;

/**
 * Stands in, for the tests, for PAG's file (com.tencent.tav:libpag), which PAG's native library
 * decodes; see PAGView. With no decoder, every file loads as an empty composition: no text layers and
 * no image layers to replace, so the app's callers leave it as it is.
 */
public class PAGFile extends PAGComposition {

    public static PAGFile Load(AssetManager manager, String path) {
        return new PAGFile();
    }

    public int numTexts() {
        return 0;
    }

    public int numImages() {
        return 0;
    }

    /** No text layers: none to give. */
    public PAGText getTextData(int index) {
        return null;
    }

    public void replaceText(int index, PAGText text) {
    }

    public void replaceImage(int index, PAGImage image) {
    }
}
