/*
 * Integer mappings: an hour of 12 or more gives the hour minus 11, otherwise 0, so 14 gives 3; a
 * value above 9 gives 0.
 */
package com.baidu.media;

public final class TimeUtils2 {
    static int toTwelveHour(int twentyFourHour) {
        return twentyFourHour >= 12 ? twentyFourHour - 11 : 0;
    }

    static int clampToDigit(int digit) {
        return digit > 9 ? 0 : digit;
    }
}
