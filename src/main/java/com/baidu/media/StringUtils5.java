package com.baidu.media;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * String helpers of the unzip and native-loading code: empty checks and the charset of a zip archive's
 * entry names (UTF-8, or GBK for archives made by Chinese Windows tools).
 */
public final class StringUtils5 {

    private StringUtils5() {
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The charset of the entry names of the zip at {@code zipPath}: "UTF-8" when every name decodes as
     * UTF-8; otherwise "GBK" when {@code fallbackToGbk}, else null (the reader's default). An archive that
     * cannot be read gives "UTF-8", and the open later reports the error.
     */
    public static String detectCharset(String zipPath, boolean fallbackToGbk) {
        if (isNullOrEmpty(zipPath) || !new File(zipPath).isFile()) {
            return "UTF-8";
        }
        try (ZipFile zip = new ZipFile(new File(zipPath), StandardCharsets.UTF_8)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                entries.nextElement();
            }
            return "UTF-8";
        } catch (IllegalArgumentException e) {
            // An entry name is not valid UTF-8.
            return fallbackToGbk ? "GBK" : null;
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null && message.contains("bad entry name")) {
                return fallbackToGbk ? "GBK" : null;
            }
            return "UTF-8";
        }
    }
}
