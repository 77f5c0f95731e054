/*
 * Wraps java.io.File existence, length and path-to-File conversion as instance methods that
 * forward directly to File.
 */
package com.baidu.media;

import java.io.File;

public class FileHelper {
    FileHelper() {
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public long length(File file) {
        return file.length();
    }

    public File toFile(String str) {
        return new File(str);
    }
}
