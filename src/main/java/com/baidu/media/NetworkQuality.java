package com.baidu.media;

/**
 * Quality of the long connection, graded from its measured delay (best first); UNKNOWN when no
 * delay could be measured.
 */
public enum NetworkQuality {
    EXCELLENT,
    GOOD,
    MODERATE,
    POOR,
    VERY_POOR,
    UNKNOWN
}
