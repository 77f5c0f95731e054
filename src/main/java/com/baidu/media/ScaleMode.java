/*
 * Enumerates two scale modes, ASPECT_FIT first and then ASPECT_FILL.
 */
package com.baidu.media;

public enum ScaleMode {
  ASPECT_FIT,

  ASPECT_FILL(),
}
