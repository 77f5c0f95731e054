/*
 * Holds a single shared static logger tagged "MixLittleStarLog".
 */
package com.dradenor.yike.mvp.plugin.littlestar;

import com.baidu.media.TaggedLogger;

public class MixLittleStarLog {

    public static TaggedLogger L = new TaggedLogger("MixLittleStarLog",true);
}
