package com.baidu.media;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileTextUtils {
    /**
     * Returns null when the file does not exist or cannot be read.
     */
    public static String readFileToString(String folder, String fileName) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(folder, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(file),
                            "UTF-8"));
            String lineContent;
            while ((lineContent = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator: "a\nb"
                // yields "ab".
                builder.append(lineContent);
            }
        } catch (IOException ignore) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignore) {
            }
        }
        // Reached only when the whole file was read, so partial text is never returned.
        return builder.toString();
    }

}
