/*
 * Static helpers for the inner package: whole-file string read and write, recursive deletion, MD5
 * of an asset, decoding zero-terminated byte buffers, and hex output. unzipAsset empties or
 * creates a target directory, extracts each zip entry from an asset into it, and reports progress
 * through UnzipHint. Entries whose canonical path would fall outside the target are refused.
 */
package com.lanvatia.aiengine.inner;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FUN {
    /**
     * Used by both bytesToUTF8String overloads, so decoding does not depend on the platform
     * default charset.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Replaces any existing content; FileWriter encodes with the platform default charset, and a
     * failure on close is only printed.
     */
    public static void saveStringFile(@NonNull File f, @NonNull String what) throws IOException {
        Writer writer = new FileWriter(f);

        //noinspection TryFinallyCanBeTryWithResources
        try {
            writer.write(what);
        }
        finally {
            try {
                writer.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public static String readStringFile(@NonNull File f) throws IOException {
        int length = (int) f.length();
        byte[] buffer = new byte[length];
        FileInputStream stream = new FileInputStream(f);

        //noinspection TryFinallyCanBeTryWithResources
        try {
            int read = stream.read(buffer);
            return new String(buffer, 0, read);
        }
        finally {
            try {
                stream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts bytes before the first zero, looking at no more than min(maxLength, bytes.length);
     * for example, {'a','b',0,'c'} with maxLength 10 gives 2. Null or a non-positive maxLength
     * gives 0.
     */
    public static int strLen(@Nullable byte[] bytes, int maxLength) {
        if (bytes == null) {
            return 0;
        }

        int len = 0;
        for (int i = 0, limit = Math.min(maxLength, bytes.length); i < limit; i++) {
            if (bytes[i] == '\0') {
                break;
            }

            len++;
        }

        return len;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static boolean deleteFileRecursive(@NonNull File f) {
        if (!f.exists()) {
            return true;//already deleted
        }

        if (!f.isDirectory()) {
            return f.delete();
        }

        File parent = f.getParentFile();
        if (parent == null || !parent.canWrite()) {
            return false;
        }

        boolean ret = true;

        File[] files = f.listFiles();
        for (File file : files) {
            ret = file.isFile() ? file.delete() : deleteFileRecursive(file);
            if (!ret) {
                break;
            }
        }

        if (!ret) {
            return false;
        }

        return f.delete();
    }

    @NonNull
    public static String md5sumOfAsset(@NonNull AssetManager mgr, @NonNull final String fn)
            throws BaseException {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            throw new BaseException("md5sumOfAsset(): "
                    + "NoSuchAlgorithmException " + e.getMessage(), e);
        }

        InputStream is;
        try {
            is = mgr.open(fn);
        }
        catch (IOException e) {
            throw new BaseException("md5sumOfAsset(): open asset fail: " + fn, e);
        }

        //noinspection TryFinallyCanBeTryWithResources
        try {
            final int buffSz = 4096;
            byte[] buff = new byte[buffSz];
            int len;
            while ((len = is.read(buff, 0, buffSz)) >= 0) {
                md5.update(buff, 0, len);
            }
        }
        catch (IOException e) {
            throw new BaseException("md5sumOfAsset(): read asset fail: " + fn, e);
        }
        finally {
            try {
                is.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bytesToHex(md5.digest());
    }

    @NonNull
    public static String bytesToUTF8String(@NonNull byte[] bytes) {
        return new String(bytes, 0, strLen(bytes, bytes.length), UTF8_CHARSET);
    }

    @NonNull
    public static String bytesToUTF8String(@NonNull byte[] bytes, int maxLength) {
        return new String(bytes, 0, strLen(bytes, maxLength), UTF8_CHARSET);
    }

    /**
     * An existing dst must be a writable directory and is emptied first; a missing one is created.
     * Files already in dst never survive.
     */
    public static void unzipAsset(@NonNull AssetManager mgr, @NonNull String assetFn,
                                  @NonNull File dst, @Nullable UnzipHint hint)
            throws BaseException {
        if (dst.exists()) {
            if (!dst.isDirectory()) {
                throw new BaseException("unzipAsset fail: target isn't dir: "
                        + dst.getAbsolutePath());
            }
            else if (!dst.canWrite()) {
                throw new BaseException("unzipAsset fail: cannot write to target dir: "
                        + dst.getAbsolutePath());
            }
            else if (!deleteFilesInDir(dst)) {
                throw new BaseException("unzipAsset fail: delete old files fail: "
                        + dst.getAbsolutePath());
            }
        }

        if (!dst.exists() && !dst.mkdirs()) {
            throw new BaseException("unzipAsset fail: create target dir fail: "
                    + dst.getAbsolutePath());
        }

        File dirCanonical;
        try {
            // The canonical target is the base for every entry and for the out-of-bundle check
            // below.
            dirCanonical = dst.getCanonicalFile();
        }
        catch (IOException e) {
            throw new BaseException("unzipAsset fail: " + "IOException " + e.getMessage());
        }

        InputStream fson;
        try {
            fson = mgr.open(assetFn);
        }
        catch (IOException e) {
            throw new BaseException("unzipAsset fail: open asset fail: " + assetFn, e);
        }

        int percentTotal;
        try {
            // The asset stream's available() at the start is taken as the total. After each entry
            // the progress is the consumed fraction; for example, 1000 at start and 250 left gives
            // 0.75.
            percentTotal = fson.available();
        }
        catch (IOException e) {
            try {
                fson.close();
            }
            catch (IOException eIO) {
                eIO.printStackTrace();
            }

            throw new BaseException("unzipAsset fail: " + "IOException " + e.getMessage(), e);
        }

        ZipInputStream inputStream = new ZipInputStream(fson);

        try {
            while (true) {
                ZipEntry ze;
                if (null == (ze = inputStream.getNextEntry())) {
                    break;
                }

                if (ze.isDirectory()) {
                    File fileDir = new File(dirCanonical, ze.getName());
                    if (!fileDir.exists() && !fileDir.mkdirs()) {
                        throw new IOException("mkdirs fail: " + fileDir.getAbsolutePath());
                    }
                }
                else {
                    File f = new File(dirCanonical, ze.getName());

                    //normalize f and check for out-of-bundle file
                    String fCanonicalPath = f.getCanonicalPath();
                    String canonicalPath = dirCanonical.getAbsolutePath();
                    if (!fCanonicalPath.startsWith(canonicalPath + File.separator)) {
                        throw new IOException("extract out of bundle: " + ze.getName());
                    }

                    File parentDir = f.getParentFile();
                    if (!parentDir.exists() && !parentDir.mkdirs()) {
                        throw new IOException("mkdirs fail: " + parentDir.getAbsolutePath());
                    }

                    // Copies only the current entry, because ZipInputStream.read returns -1 at the
                    // end of each entry.
                    _copyZipEntryToFile(inputStream, f);
                }

                if (null != hint) {
                    hint.onProgress((float) (percentTotal - fson.available()) / percentTotal);
                }
            }
        }
        catch (IOException e) {
            // Any entry failure aborts the whole extraction; files already written stay in dst.
            throw new BaseException("unzipAsset fail: " + e.getMessage(), e);
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reported after the stream is closed, so listeners always end at exactly 1.
        if (null != hint) {
            hint.onProgress(1f);
        }
    }

    /**
     * An existing file is only logged, and FileOutputStream then truncates it. Create, open and
     * copy failures are rethrown as IOExceptions naming the file.
     */
    private static void _copyZipEntryToFile(@NonNull ZipInputStream inputStream,
                                            @NonNull File f) throws IOException {
        try {
            if (!f.createNewFile()) {
                AILog.d("lanvatia", "create file but it already exists: " + f.getAbsolutePath());
            }
        }
        catch (IOException e) {
            throw new IOException("create file fail: " + f.getAbsolutePath());
        }

        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(f);
        }
        catch (IOException e) {
            throw new IOException("copy file fail: " + f.getAbsolutePath());
        }

        //noinspection TryFinallyCanBeTryWithResources
        try {
            int count;
            byte[] data = new byte[4096];
            while (0 <= (count = inputStream.read(data))) {
                outputStream.write(data, 0, count);
            }
        }
        catch (IOException e) {
            throw new IOException("copy file fail: " + f.getAbsolutePath());
        }
        finally {
            try {
                outputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when dir is missing, not a directory or not writable. The directory itself is
     * kept, and deletion stops at the first child that fails.
     */
    static boolean deleteFilesInDir(@NonNull File dir) {
        if (!dir.exists()) {
            return false;
        }
        else if (!dir.isDirectory()) {
            return false;
        }
        else if (!dir.canWrite()) {
            return false;
        }

        File[] files = dir.listFiles();
        boolean deleted = true;
        for (File f : files) {
            deleted = deleteFileRecursive(f);
            if (!deleted) {
                break;
            }
        }
        return deleted;
    }

    @NonNull
    public static String fileBaseName(@NonNull String fn) {
        String rst = fn.substring(fn.lastIndexOf(File.separator) + 1);
        int posLastDot = rst.lastIndexOf(".");
        if (posLastDot <= 0) {
            return rst;
        }
        else {
            return rst.substring(0, posLastDot);
        }
    }

    @NonNull
    static String bytesToHex(@NonNull byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0, v; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String getOsVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    public static long getWrapVersionLong() {
        // wrapper version 3.0.2.1, one byte per part
        return 50332673L;
    }

    /**
     * Called by unzipAsset after each entry with the consumed fraction, and once more with 1 at
     * the end.
     */
    public interface UnzipHint {
        void onProgress(float progress);
    }
}
