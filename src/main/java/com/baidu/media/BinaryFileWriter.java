package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/** Binary file writer. */
public class BinaryFileWriter {
  public static ChangeQuickRedirect changeQuickRedirect;

  /** Write result. */
  public static class WriteResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorMessage;
    private boolean success;

    /** get error message when write has failed. */
    public String getErrorMessage() {
      return errorMessage;
    }

    public boolean getSuccess() {
      return success;
    }
  }

  /**
   * Write bytes to a file in a block stream way.
   *
   * @param filePath the path of the file to write.
   * @param data the bytes date to write.
   * @return write result.
   */
  @NonNull
  public static WriteResult writeBytes(String filePath, @NonNull byte[] data) {
    // If a registered redirect handles this call, its result is returned and no file is written.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, data}, null,
        changeQuickRedirect, true, 22922, new Class[]{String.class, byte[].class},
        WriteResult.class);
    if (proxyResult.isSupported) {
      return (WriteResult) proxyResult.result;
    }
    BufferedOutputStream outputStream = null;
    WriteResult writeResult = new WriteResult();
    try {
      // FileOutputStream truncates an existing file, so a failed write can leave it empty or
      // partial.
      outputStream = new BufferedOutputStream(new FileOutputStream(filePath));
      outputStream.write(data, 0, data.length);
      // Closing inside the try flushes the buffer, so a flush error is reported as a failure
      // rather than swallowed.
      outputStream.close();
      writeResult.success = true;
    } catch (Exception e) {
      // errorMessage stays null on success; success stays false on failure.
      writeResult.errorMessage = "write " + filePath + " with Err: " + e.getMessage();
      ErrorLogger2.report(e);
    } finally {
      IoUtils.closeQuietly(outputStream);
    }
    return writeResult;
  }
}
