/*
 * Declares an empty final class with no declared members.
 */
package com.baidu.media;

public final class PlaybackConfig3 {

}
