package com.syronix.home.tab.common;

/**
 * Callbacks that the home page gives to the fragments of its tabs.
 */
public final class TabCallbacks {

    private TabCallbacks() {
    }

    /** Implemented by a tab fragment that reacts when its already selected tab is tapped again. */
    public interface OnTabReselectListener {
        void onTabReselected();
    }
}
