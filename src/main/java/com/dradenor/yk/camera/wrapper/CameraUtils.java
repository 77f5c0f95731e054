package com.dradenor.yk.camera.wrapper;

import android.content.Context;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/**
 * Camera helpers of the in-room note camera: where its shots are saved.
 */
public class CameraUtils {

    /**
     * Directory for the photos taken in the room (the app's image directory); created if missing.
     */
    public static String getInRoomPhotoSavePath(Context context) {
        File dir = DirectoryManager.getDirectory(DirectoryManager.DIR.IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
