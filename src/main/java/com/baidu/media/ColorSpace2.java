/*
 * Enumerates two color spaces, SRGB and DISPLAY_P3, with no per-constant data.
 */
package com.baidu.media;

public enum ColorSpace2 {
   SRGB,
   DISPLAY_P3
}
