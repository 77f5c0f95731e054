/*
 * Final class declaring nothing; its body holds no members whatsoever.
 */
package com.baidu.media;

public final class ReservedMarkerTwo2 {
}
