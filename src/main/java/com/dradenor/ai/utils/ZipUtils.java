/*
 * Extracts a zip, given as a path or as a stream, into one folder. The path form opens the file
 * and hands it to the stream form. The stream form creates the folder, checks each entry's
 * canonical path against the folder's own path, and copies the entries one at a time through a
 * single buffer.
 */
package com.dradenor.ai.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a model zip into a folder. The model zips hold one model file: the first file entry is
 * written under the name the caller gives (outDir/fileName); any further entries keep their own
 * names. Entries that would land outside outDir are refused.
 */
public class ZipUtils {

    /**
     * try-with-resources closes the file stream here even when extraction throws.
     */
    public static void UnZipFolder(String zipFileString, String outPathString, String fileName) throws IOException {
        try (InputStream in = new FileInputStream(zipFileString)) {
            UnZipFolder(in, outPathString, fileName);
        }
    }

    /**
     * The given stream is closed on return, because closing the ZipInputStream closes the stream
     * it wraps.
     */
    public static void UnZipFolder(InputStream zipStream, String outPathString, String fileName) throws IOException {
        File outDir = new File(outPathString);
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("Can't create " + outPathString);
        }
        // The trailing separator stops a sibling such as /data/models2 from passing the prefix
        // test meant for /data/models.
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        boolean firstFile = true;
        try (ZipInputStream zip = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    File dir = new File(outDir, name);
                    if (!dir.getCanonicalPath().startsWith(outCanonical)) {
                        throw new IOException("Zip entry outside the target folder: " + name);
                    }
                    dir.mkdirs();
                    continue;
                }
                // Only the first file entry is renamed. Directory entries do not clear firstFile,
                // so a zip holding dir/ and then dir/a.bin writes a.bin's bytes as
                // outDir/fileName.
                File target = new File(outDir, firstFile ? fileName : name);
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("Zip entry outside the target folder: " + name);
                }
                firstFile = false;
                File parent = target.getParentFile();
                // File entries without a directory entry of their own still get their parent
                // folders created.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // zip.read returns -1 at the end of the current entry, so this loop copies
                    // exactly one entry.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
