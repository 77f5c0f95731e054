/*
 * Holds one shared tagged logger for the mixed chat code.
 */
package com.dradenor.yike.mvp.plugin.chat2;

import com.baidu.media.TaggedLogger;

public class MixChatLog {

    public static TaggedLogger L = new TaggedLogger("MixChat2Log", true);
}
