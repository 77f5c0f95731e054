/*
 * Joins a text file's lines with no separators, so lines "a" and "b" give "ab". An IOException is
 * printed, and the text read so far is returned.
 */
package com.baidu.media;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class TextFileReader {

    public static String readAllLines(String filePath) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            for (String line; (line = br.readLine()) != null; ) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
