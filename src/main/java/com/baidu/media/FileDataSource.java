/*
 * Reads a byte range of a local file through RandomAccessFile. open resolves the URI path, seeks
 * to the requested position and works out how many bytes the range covers. read then hands out at
 * most that many bytes and reports -1 once they are used up. close releases the file, and it fires
 * the base class's transfer-ended callback only if open completed, mirroring the initializing and
 * started callbacks that open issues.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A data source for reading local files.
 */
public final class FileDataSource extends AbstractDataSource {

  /** An exception that is thrown when a file cannot be read. */
  public static class FileDataSourceException extends IOException {

    public FileDataSourceException(IOException cause) {
      super(cause);
    }

    public FileDataSourceException(String message, IOException cause) {
      super(message, cause);
    }

  }

  @Nullable private Uri uri;
  @Nullable private RandomAccessFile file;

  /**
   * Bytes left in the requested range. It is decremented by each successful read and reaching 0
   * makes read return -1.
   */
  private long bytesRemaining;
  /**
   * Set only at the end of a successful open. It decides whether close must report the transfer as
   * ended.
   */
  private boolean opened;

  public FileDataSource() {
    super(false);
  }

  /**
   * Opens the URI path read-only. If the file is missing and the URI carries a query or fragment,
   * the message explains that a path containing '?' or '#' was probably split by Uri.parse.
   */
  private static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
    try {
      return new RandomAccessFile(NullChecks.checkNotNull(uri.getPath()), "r");
    } catch (FileNotFoundException e) {
      if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
        throw new FileDataSourceException(
                String.format("uri has query and/or fragment, which are not supported. "
                                + "Did you call Uri.parse() on a string containing '?' or '#'? "
                                + "Use Uri.fromFile(new File(path)) to avoid this. path=%s,query=%s,fragment=%s",
                        uri.getPath(), uri.getQuery(), uri.getFragment()),
                e);
      }
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public long open(DataSpec2 dataSpec) throws FileDataSourceException {
    try {
      // The URI is stored before opening, so getUri reports it even if opening then fails, until
      // close clears it.
      uri = dataSpec.uri;
      onTransferInitializing(dataSpec);

      this.file = openFile(uri);
      file.seek(dataSpec.position);
      // A length of -1 means the rest of the file
      bytesRemaining = dataSpec.length == -1L
              ? file.length() - dataSpec.position : dataSpec.length;
      // A position past the end with length -1 goes negative. For example, a 100-byte file at
      // position 150 gives -50, which is rejected here.
      if (bytesRemaining < 0) {
        throw new DataReadException(0);
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    // Set only after seek and length checks pass, so a failed open never triggers onTransferEnded
    // in close.
    opened = true;
    onTransferStarted(dataSpec);
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    // A zero-length request returns 0 before the end-of-range check, even when nothing remains.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // The int cast cannot overflow because the minimum is at most readLength. For example, 10
      // bytes remaining and a 4096-byte request read 10.
      int bytesToRead = (int) Math.min(bytesRemaining, readLength);
      bytesRead = ObjectUtils.nonNull(file).read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    // RandomAccessFile returns -1 at end of file. Only positive counts shrink bytesRemaining and
    // are reported as transferred.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      onBytesTransferred(bytesRead);
    }

    return bytesRead;
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    // The URI is cleared first. The finally block drops the file reference and ends the transfer
    // even when closing the file throws.
    uri = null;
    try {
      RandomAccessFile file = this.file;
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      this.file = null;
      if (opened) {
        opened = false;
        onTransferEnded();
      }
    }
  }
}
