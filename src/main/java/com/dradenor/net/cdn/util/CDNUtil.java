/*
 * Reads and writes whole text files through AtomicFile. writeFile calls failWrite on an
 * IOException and rethrows it; otherwise it returns true. The data is encoded with the platform
 * default charset.
 */
package com.dradenor.net.cdn.util;

import android.util.AtomicFile;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CDNUtil {

    public static String readFile(@NonNull File file) throws IOException {
        StringBuilder data = new StringBuilder();
        AtomicFile atomicFile = new AtomicFile(file);
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(atomicFile.openRead()));) {
            String line;
            // Every line, including the last, gets the platform line separator appended. The
            // result therefore ends with a separator even when the file did not, and original
            // "\r\n" endings are normalized.
            while ((line = bufferedReader.readLine()) != null) {
                data.append(line);
                data.append(System.lineSeparator());
            }
        }
        return data.toString();
    }

    public static boolean writeFile(@NonNull File file, @NonNull String data) throws IOException {
        AtomicFile atomicFile = new AtomicFile(file);
        try (FileOutputStream outputStream = atomicFile.startWrite()) {
            outputStream.write(data.getBytes());
            atomicFile.finishWrite(outputStream);
        } catch (IOException e) {
            atomicFile.failWrite(null);
            throw e;
        }
        return true;
    }
}
