package com.baidu.media;

/**
 * One image asset of an animation: its id, size and the file it is loaded from (relative to the images folder),
 * as kept in {@link CharacterDatabase} and turned into a bitmap by a {@link BitmapRenderer}.
 */
public class ImageSource {
    private final int width;
    private final int height;
    private final String id;
    private final String fileName;
    private final String dirName;

    public ImageSource(int width, int height, String id, String fileName, String dirName) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /** The file name, e.g. "img_0.png". */
    public String getFileName() {
        return fileName;
    }

    public String getDirName() {
        return dirName;
    }
}
