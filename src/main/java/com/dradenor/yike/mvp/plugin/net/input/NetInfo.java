/*
 * Holds the net checker's inputs: the hosting activity, a poor-network count, a display time and
 * two room-style flags. Only the count is private, and a getter exposes it read-only.
 */
package com.dradenor.yike.mvp.plugin.net.input;

import android.app.Activity;

public class NetInfo {
    public Activity activity;
    private long poorNetCount;
    public long showPoorNetTime;
    public boolean isBigReadBook;
    public boolean isPeoplePlayRoom;

    public NetInfo(Activity activity, long poorNetCount, long showPoorNetTime, boolean isBigReadBook, boolean isPeoplePlayRoom) {
        this.activity = activity;
        this.poorNetCount = poorNetCount;
        this.showPoorNetTime = showPoorNetTime;
        this.isBigReadBook = isBigReadBook;
        this.isPeoplePlayRoom = isPeoplePlayRoom;
    }

    public long getPoorNetCount() {
        return poorNetCount;
    }
}
