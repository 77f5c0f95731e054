package com.baidu.homework.livecommon.base;

/**
 * Base of plugin presenters that follow the page lifecycle. As an adapter it gives every hook a
 * default that does nothing, so a presenter overrides only the steps it needs (and calls super).
 */
public abstract class PresenterAdapter {

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
