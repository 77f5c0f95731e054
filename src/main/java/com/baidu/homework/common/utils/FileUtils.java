package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

/**
 * File helpers: whole-file read and write, copy and move, directory clean-up, free space, MD5,
 * gunzip and external storage state. Methods that report through a boolean or null never throw;
 * the stream helpers (copyStream, readInputStream, copy) pass IOException on.
 */
public class FileUtils {
    private static final int BUFFER_SIZE = 8192;

    /** Writes data to path, replacing the file and creating parent folders; false on failure. */
    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Writes the text as UTF-8. */
    public static boolean writeFile(String path, String content) {
        return content != null && writeFile(path, content.getBytes(Charset.forName("UTF-8")));
    }

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return readInputStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Reads the stream to its end; the stream is left open. */
    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        return out.toByteArray();
    }

    /** Copies the stream to its end into out; neither stream is closed. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /** Copies a file, replacing the target and creating its parent folders. */
    public static void copy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileInputStream in = new FileInputStream(source);
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                copyStream(in, out);
            } finally {
                closeQuietly(out);
            }
        } finally {
            closeQuietly(in);
        }
    }

    /** Moves a file: renamed when possible, else copied and the source deleted. */
    public static boolean cut(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        if (target.exists()) {
            target.delete();
        }
        if (source.renameTo(target)) {
            return true;
        }
        try {
            copy(source, target);
            return source.delete() || !source.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a raw resource into a file; false on failure. */
    public static boolean readRawIntoFile(Context context, int rawResId, File target) {
        if (context == null || target == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawResId);
            return writeFile(target.getAbsolutePath(), readInputStream(in));
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean delFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static boolean delFile(String path) {
        return path != null && delFile(new File(path));
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            clearDir(dir);
        }
        return dir.delete();
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDir(file);
        }
    }

    /** Free bytes on the volume of the given path, 0 when unknown. */
    public static long getFreeSpace(File path) {
        if (path == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(path.getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Whether external storage is mounted read-write. */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the external storage directory accepts writes. */
    public static boolean isExternalStorageCanWrite() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canWrite();
    }

    /** Whether the file looks like an APK: a readable file that starts with the ZIP signature "PK\3\4". */
    public static boolean isApk(File file) {
        if (file == null || !file.isFile() || file.length() < 4) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /** Lower-case hex MD5 of the file's content, or null when it cannot be read. */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Inflates gzip data; null when the data is not valid gzip. */
    public static byte[] gunzip(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            return readInputStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }
}
