/*
 * Lists sound effects, each bound to the raw resource id that getRawId returns. Six constants use
 * literal ids, and RED_BAG_OPEN uses the library's R.raw.coin_sound.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;

public enum SoundType {
    POP(2131755199),
    SUCCESS(2131755256),
    SHOW(2131755282),
    OPEN(2131755281),
    RESULT_SUGGEST(2131755183),
    RESULT_GOOD(2131755182),
    RED_BAG_OPEN(R.raw.coin_sound);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private int rawId;

    private SoundType(int rawId) {
        this.rawId = rawId;
    }

    public int getRawId() {
        return this.rawId;
    }
}
