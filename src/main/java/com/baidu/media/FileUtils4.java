/*
 * Static helpers that test for and delete files and directories given as a File or a path string.
 * Existence checks fall back from the file system to the Android content resolver, so on API 29
 * and later a content uri string can also count as existing. Deletion recurses through directories
 * depth-first and stops at the first entry that cannot be removed, which can leave a directory
 * partly cleared.
 */
package com.baidu.media;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import com.syronix.iot.tools.ContextHolder;
import com.syronix.iot.tools.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils4 {
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  public static File toFile(final String pathName) {
    // A null or empty path becomes null, which every caller here turns into a false result.
    if (StringUtils.isEmpty(pathName)) return null;
    return new File(pathName);
  }

  /**
   * Checks {@link File#exists()} first, then falls back to the path, which may also be a content uri.
   */
  public static boolean exists(final File file) {
    if (file == null) return false;
    return file.exists() ? true : existsPath(file.getAbsolutePath());
  }

  public static boolean existsPath(final String pathName) {
    final File file = toFile(pathName);
    if (file == null) return false;
    return file.exists() ? true : existsInContentResolver(pathName);
  }

  private static boolean existsInContentResolver(final String pathName) {
    // Below API 29 there is no content resolver fallback, so the answer is false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      final AssetFileDescriptor assetFileDescriptor;
      try {
        final Uri uri = Uri.parse(pathName);
        assetFileDescriptor = ContextHolder.getContext().getContentResolver()
          .openAssetFileDescriptor(uri, "r");
      } catch (FileNotFoundException e) {
        return false;
      }
      // The descriptor is opened only to show that the uri can be read, then closed at once; a
      // failure to close does not change the answer.
      if (assetFileDescriptor == null) return false;
      try {
        assetFileDescriptor.close();
      } catch (IOException ignored) {
      }
      return true;
    }
    return false;
  }

  public static boolean isDirectory(final String pathname) {
    return isDirectory(toFile(pathname));
  }

  public static boolean isDirectory(final File file) {
    // A null file, or a path that does not exist, counts as not a directory.
    return file != null && file.exists() && file.isDirectory();
  }

  /**
   * Delete file or directory.
   *
   * @param file a File.
   * @return true if success, false otherwise.  For directory, has same semantic to {@link FileUtils4#deleteDirectory(File)}
   */
  public static boolean delete(final File file) {
    if (file == null) return false;
    if (file.isDirectory()) {
      return deleteDirectory(file);
    }
    return deleteFileIfExists(file);
  }

  public static boolean delete(final String pathname) {
    return delete(toFile(pathname));
  }

  private static boolean deleteDirectory(final File directory) {
    if (directory == null) {
      return false;
    }
    // A directory that is already gone counts as deleted.
    if (!directory.exists()) {
      return true;
    }
    if (!directory.isDirectory()) {
      return false;
    }
    final File[] files = directory.listFiles();
    // listFiles returns null on an I/O error, which is treated here like an empty directory.
    // Entries that are neither files nor directories are skipped.
    if (files != null && files.length > 0) {
      for (File file : files) {
        if (file.isFile()) {
          if (!file.delete()) return false;
        } else if (file.isDirectory()) {
          if (!deleteDirectory(file)) return false;
        }
      }
    }
    // The directory is removed last because File.delete fails on a directory that is not empty.
    return directory.delete();
  }

  private static boolean deleteFileIfExists(final File file) {
    if (file == null) return false;
    // As with directories, a missing file counts as deleted, while an existing path that is not a
    // file returns false.
    if (!file.exists()) {
      return true;
    }
    if (!file.isFile()) {
      return false;
    }
    return file.delete();
  }

  /**
   * Clear directory contents but the directory itself.
   *
   * @return Success or not.
   */
  public static boolean clearContents(final File directory) {
    return clearContents(directory, new FileFilter() {
      @Override
      public boolean accept(final File pathname) {
        return true;
      }
    });
  }

  public static boolean clearContents(final String pathname) {
    return clearContents(toFile(pathname));
  }

  public static boolean clearContents(final File directory,
                                      final FileFilter fileFilter) {
    if (directory == null || fileFilter == null) {
      return false;
    }
    if (!directory.exists()) {
      return true;
    }
    if (!directory.isDirectory()) {
      return false;
    }
    final File[] files = directory.listFiles();
    // Having nothing to clear counts as success, and the directory itself is never removed.
    if (files == null || files.length == 0) return true;
    for (File file : files) {
      // Entries that the filter rejects stay in place and do not affect the result.
      if (!fileFilter.accept(file)) {
        continue;
      }
      if (file.isFile()) {
        if (!file.delete()) return false;
      } else if (file.isDirectory()) {
        if (!deleteDirectory(file)) return false;
      }
    }
    return true;
  }
}
