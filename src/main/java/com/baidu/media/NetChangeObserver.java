package com.baidu.media;

/**
 * A page that hears of network changes (LiveBaseActivity calls onNetChange when the connection
 * changes; the replay page hands it on to its presenter).
 */
public interface NetChangeObserver {
    void onNetChange();
}
