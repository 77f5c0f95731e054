package com.baidu.media;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileTextUtils {
    /**
     * Returns null only when the file does not exist.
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
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignore) {
            }
        }
        // After an IOException this still returns whatever was read so far, possibly an empty
        // string, never null.
        return builder.toString();
    }

}
