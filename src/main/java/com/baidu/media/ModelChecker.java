package com.baidu.media;

import android.content.Context;

import java.io.File;

/**
 * Checks the digital-human model files that DuixModelInitializer unpacks under the app's external
 * "duix" folder: the shared base resources (model/gj_dh_res) and one digital model
 * (model/&lt;name&gt;). A folder counts only when it exists and holds at least one non-empty file.
 */
public final class ModelChecker {
    private static final String MODEL_DIR = "model";
    private static final String BASE_RES_DIR = "gj_dh_res";

    private ModelChecker() {
    }

    /** The base resources are unpacked. */
    public static boolean checkBaseConfig(Context context) {
        File root = modelRoot(context);
        return root != null && hasFiles(new File(root, BASE_RES_DIR));
    }

    /** The digital model of this name is unpacked. */
    public static boolean checkModel(Context context, String modelName) {
        File root = modelRoot(context);
        return root != null && modelName != null && !modelName.isEmpty() && hasFiles(new File(root, modelName));
    }

    private static File modelRoot(Context context) {
        File duix = context == null ? null : context.getExternalFilesDir("duix");
        return duix == null ? null : new File(duix, MODEL_DIR);
    }

    private static boolean hasFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child.isFile() ? child.length() > 0 : hasFiles(child)) {
                return true;
            }
        }
        return false;
    }
}
