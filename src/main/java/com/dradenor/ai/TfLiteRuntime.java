package com.dradenor.ai;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * What the TensorFlow Lite detection models need before they can run: their model file (a decrypted
 * file on disk, else the packaged asset) and the TensorFlow Lite interpreter. The interpreter is not
 * part of this build (no registry serves it), so opening a model always fails with an IOException,
 * which the model factories pass on to their callers.
 */
public final class TfLiteRuntime {

    private TfLiteRuntime() {
    }

    /**
     * Checks that the model exists (modelPath on disk, else assetName in the assets), then fails: the
     * interpreter that would run it is missing.
     */
    public static void openModel(AssetManager assets, String assetName, String modelPath) throws IOException {
        boolean found = modelPath != null && new File(modelPath).isFile();
        if (!found && assets != null && assetName != null) {
            try (InputStream ignored = assets.open(assetName)) {
                found = true;
            } catch (IOException e) {
                found = false;
            }
        }
        if (!found) {
            throw new IOException("Model not found: " + (modelPath != null ? modelPath : assetName));
        }
        throw new IOException("TensorFlow Lite runtime is not available; can't run " + (modelPath != null ? modelPath : assetName));
    }
}
