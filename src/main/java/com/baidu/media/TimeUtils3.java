/*
 * Declares an empty final class in the media package, with no members.
 */
package com.baidu.media;

public final class TimeUtils3 {
}
