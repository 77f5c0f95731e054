package com.baidu.media;

/**
 * Description of an alpha video that callers hand to an alpha video player (VideoPlayer.startVideo)
 * and that travels with its DataSource2. The players read nothing from it yet, so it has no
 * members of its own.
 */
public class VideoInfo {
}
