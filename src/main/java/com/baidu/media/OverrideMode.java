/*
 * Lists two override states, NONE and FORCED_OFF, for callers to choose between.
 */
package com.baidu.media;

public enum OverrideMode {
  NONE,
  FORCED_OFF
}
