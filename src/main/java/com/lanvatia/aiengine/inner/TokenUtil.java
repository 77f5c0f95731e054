/*
 * Builds 24-character lowercase hex identifiers from 12 bytes: 4 of seconds since the epoch, 3
 * from a hash of the host name, 2 from the process id and 3 from a process-wide counter.
 * generateTokenId fills a byte buffer with the hex digits, and the public overload converts it
 * with FUN.bytesToUTF8String.
 */
package com.lanvatia.aiengine.inner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class TokenUtil {

  private static int _inc;
  private static String _hostName;

  public static String generateTokenId() {
    byte[] buf = new byte[24];
    generateTokenId(buf);
    return FUN.bytesToUTF8String(buf);
  }

  @Nullable
  private static String getHostName() {
    if (_hostName != null) {
      return _hostName;
    }

    // The host lookup runs on its own thread and is awaited for at most 100 ms. If it hasn't
    // finished, the current _hostName, possibly null, is returned, and a later call tries again; a
    // non-null result is cached.
    Thread getHost = new Thread(() -> {
      try {
        _hostName = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
        _hostName = null;
      }
    });
    try {
      getHost.start();
      getHost.join(100);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      _hostName = null;
    }
    return _hostName;
  }

  private static int getPid() {
    return android.os.Process.myPid();
  }

  private static synchronized int increase() {
    // Wraps within 24 bits: after 0xFFFFFF the next value is 0, and the very first call returns 1.
    _inc = (_inc + 1) % 0x1000000;
    return _inc;
  }

  private static void generateTokenId(@NonNull byte[] buffer) {
    long seconds = System.currentTimeMillis() / 1000;
    byte[] sec = new byte[]{
        (byte) (seconds >>> 24 & 0xff),
        (byte) (seconds >>> 16 & 0xff),
        (byte) (seconds >>> 8  & 0xff),
        (byte) (seconds        & 0xff),
    };

    byte[] host;
    // Without a host name the hash stays 0.
    if (getHostName() == null) {
      host = new byte[0];
    } else {
      host = getHostName().getBytes();
    }
    long hash = 0;
    for (byte c : host) {
      // Java-style string hash masked to 32 bits; only its low 24 bits go into the id.
      hash = (hash * 31 + (c & 0xff)) & 0xffffffffL;
    }

    int pid = getPid();
    int inc = increase();

    byte[] buf = new byte[]{
        sec[0],
        sec[1],
        sec[2],
        sec[3],
        (byte) (hash >>> 16 & 0xff),
        (byte) (hash >>>  8 & 0xff),
        (byte) (hash        & 0xff),
        (byte) (pid >>> 8   & 0xff),
        (byte) (pid         & 0xff),
        (byte) (inc >>> 16  & 0xff),
        (byte) (inc >>> 8   & 0xff),
        (byte) (inc         & 0xff),
    };

    byte[] SYMBOLS = new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    // Each byte becomes two hex digits, high nibble first, e.g. 0x3c gives '3','c'.
    for (int i = 0; i < 12; ++i) {
      buffer[i * 2] = SYMBOLS[(buf[i] & 0xff) >>> 4];
      buffer[i * 2 + 1] = SYMBOLS[buf[i] & 0x0f];
    }
  }
}
