package com.baidu.media;

public final class Preconditions2 {

  /**
   * Always throws, without a message; the argument is never read.
   */
  public static void throwIllegalArgument(Object arg) {
      throw new IllegalArgumentException();
  }
}
