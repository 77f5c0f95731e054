package com.baidu.media;

import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;

import java.io.File;

/**
 * The photo files of the camera pages that name their photo by {@link ContentType}: the files {@link PhotoFileUtils}
 * keeps for the photo id of the same name.
 */
public final class PhotoFileProvider {
    private PhotoFileProvider() {
    }

    /** The file of the photo at {@code path} (empty: the photo's default file). */
    public static File getPhotoFile(ContentType type, String path) {
        return PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.valueOf(type.name()), path);
    }

    public static File getDefaultPhotoFile(ContentType type) {
        return PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.valueOf(type.name()));
    }
}
