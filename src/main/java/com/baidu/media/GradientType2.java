/*
 * The two gradient kinds a value can take: linear or radial.
 */
package com.baidu.media;

public enum GradientType2 {
    LINEAR,
    RADIAL
}
