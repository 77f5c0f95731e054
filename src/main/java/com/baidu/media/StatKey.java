package com.baidu.media;

/**
 * Values recorded per lesson by LessonReporter during the resource download: whether it is a new
 * download, and the expected (SIZE) and actually downloaded (REAL_SIZE) sizes per resource kind.
 * Each value carries the short statKey it is reported under, like StatPhase.
 */
public enum StatKey {
    NEW_DOWN("nd"),
    TOTAL_SIZE("ts"),
    TOTAL_REAL_SIZE("trs"),
    COCOS_SIZE("cs"),
    COCOS_REAL_SIZE("crs"),
    LECTURE_SIZE("ls"),
    LECTURE_REAL_SIZE("lrs"),
    PROGRAM_SIZE("ps"),
    PROGRAM_REAL_SIZE("prs"),
    OTHER_SIZE("os"),
    OTHER_REAL_SIZE("ors"),
    UI_SKIN_SIZE("uss"),
    UI_SKIN_REAL_SIZE("usrs"),
    /** "1" when the resources were already on the device (no download needed), else "0". */
    IS_DOWN("id"),
    /** Number of download retries. */
    DOWN_RETRY("dr");

    String statKey;

    StatKey(String key) {
        this.statKey = key;
    }
}
