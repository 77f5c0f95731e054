/*
 * Callbacks for home-key, long home-key, network-change and screen on/off events.
 */
package com.baidu.homework.livecommon.base;

public interface ActivityEvent {
    void onHomeKeyEnent();

    void onLongHomeKeyEvent();

    void onNetChange();

    void onScreenEvent(boolean isOpen);
}
