package com.baidu.media;

/**
 * Kind of gradient of a gradient fill or stroke (the animation JSON's "t": 1 linear, otherwise radial).
 */
public enum GradientType {
    LINEAR,
    RADIAL;

    /** Same constant as {@link #LINEAR}, under the spelling some renderers use. */
    public static final GradientType Linear = LINEAR;
}
