/*
 * Holds one shared anonymous b__h.ddddd instance, created once at class load and returned by
 * getEmptyType.
 */
package com.baidu.media;

public final class EmptyTypeHolder {
  private static final b__h.ddddd<Object> EMPTY_TYPE;
  
  static {
    EMPTY_TYPE = new b__h.ddddd<Object>() {};
  }
  
  public static final b__h.ddddd<Object> getEmptyType() {
    return EMPTY_TYPE;
  }
}
