package com.baidu.media;

public final class Preconditions2 {

  /** Returns the argument, or throws NullPointerException when it is null. */
  public static <T> T checkNotNull(T arg) {
      if (arg == null) {
          throw new NullPointerException("Argument must not be null");
      }
      return arg;
  }

  /** Returns the string, or throws IllegalArgumentException when it is null or empty. */
  public static String checkNotEmpty(String string) {
      if (string == null || string.isEmpty()) {
          throw new IllegalArgumentException("Must not be null or empty");
      }
      return string;
  }

  /**
   * Always throws, without a message; the argument is never read.
   */
  public static void throwIllegalArgument(Object arg) {
      throw new IllegalArgumentException();
  }
}
