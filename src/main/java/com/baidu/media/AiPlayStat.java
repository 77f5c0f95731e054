package com.baidu.media;

/**
 * Stat events of the AI class player. The tree holds no id for them: each id is the constant's own name
 * (GUIDE.md: a value the tree doesn't hold).
 */
public class AiPlayStat {
    /** The AI class video showed its first frame. */
    public static NamedValue FIRST_FRAME = new NamedValue("AI课播放首帧", "FIRST_FRAME", StatLogger.GROUP_DEFAULT);
}
