/*
 * Maps file names to the archive formats Json and Zip by their extension suffix; any name matching
 * neither falls back to Json after a warning is logged.
 */
package com.baidu.media;

public enum ArchiveFormat {
    Json(".json"),
    Zip(".zip");

    public final String extension;

    ArchiveFormat(String extension) {
        this.extension = extension;
    }

    public static ArchiveFormat forFile(String filename) {
        for (ArchiveFormat format : values()) {
            // toString returns the extension, so this is a suffix match: for example,
            // "data.temp.zip" gives Zip and "notes.txt" gives Json.
            if (filename.endsWith(format.toString())) {
                return format;
            }
        }
        LogHelper.warn("ArchiveFormat", "Unable to find correct extension for " + filename);
        return Json;
    }

    public String tempExtension() {
        // Puts ".temp" before the extension, for example ".temp.zip" for Zip.
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
