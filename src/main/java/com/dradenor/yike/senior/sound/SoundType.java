/*
 * Links each reward sound kind (medal, box, star) to the raw audio resource id that getRawId
 * returns.
 */
package com.dradenor.yike.senior.sound;

import com.meituan.robust.ChangeQuickRedirect;

public enum SoundType {
    MEDAL(R.raw.v_activity_give_medal),
    BOX(R.raw.v_activity_give_box),
    STAR(R.raw.v_activity_give_star);
    public static ChangeQuickRedirect changeQuickRedirect;
    private int rawId;

    SoundType(int rawId) {
        this.rawId = rawId;
    }

    public int getRawId() {
        return rawId;
    }
}
