package com.baidu.media;

/**
 * Observer registered with ReportHub.addObserver: told the new effective connection type each
 * time the network quality estimate changes (see NetworkQualityListener2).
 */
public interface IndexChangeListener {
    void onIndexChanged(int index);
}
