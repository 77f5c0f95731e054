package com.baidu.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small file helpers: make sure a file's parent directory exists, append bytes, write and read UTF-8
 * text. Read and write failures are thrown as IOException.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** Creates the missing parent directories of the file at path. */
    public static void createParentDirs(String path) {
        if (path == null) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Appends data to file, creating it (and its directory) when missing. */
    public static void appendBytes(File file, byte[] data) throws IOException {
        createParentDirs(file.getPath());
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
        }
    }

    /** Replaces the content of file with text in UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        createParentDirs(file.getPath());
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The whole content of file as UTF-8 text. */
    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
