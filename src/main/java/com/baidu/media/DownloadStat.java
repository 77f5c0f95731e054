package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Each constant carries a short statKey. Each real-size key is its size key plus a trailing r,
 * e.g. ct and ctr.
 */
public enum DownloadStat {
    DOWN_RETRY("re"),
    IS_FIRST("is"),
    TOTAL_REAL_SIZE("ctr"),
    IS_DOWN("isd"),
    NEW_DOWN("sw"),
    TOTAL_SIZE("ct"),
    UI_SKIN_SIZE("cs"),
    UI_SKIN_REAL_SIZE("csr"),
    OTHER_SIZE("cc"),
    OTHER_REAL_SIZE("ccr"),
    LECTURE_SIZE("cr"),
    LECTURE_REAL_SIZE("crr"),
    PROGRAM_SIZE("cp"),
    PROGRAM_REAL_SIZE("cpr"),
    COCOS_SIZE("cb"),
    COCOS_REAL_SIZE("cbr");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    String statKey;

    private DownloadStat(String statKey) {
        this.statKey = statKey;
    }
}
