package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

/**
 * The device-specific part of the home page: IndexActivity picks PhoneIndexPageDelegate or
 * PadIndexPageDelegate, sets the delegate's layout as its content, adds one tab per class from
 * getTabFragmentClasses and forwards activity results to it.
 */
public abstract class IndexPageDelegate {
    protected final IndexActivity activity;

    protected IndexPageDelegate(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * Layout resource of the home page. It must hold android:id/tabhost (a ModifiedFragmentTabHost)
     * with the realtabcontent container, and the tab bar index_ll_tab_container.
     */
    public abstract int getContentView();

    /** Fragment classes of the tabs, in tab order: the course tab first, the "me" tab last. */
    public abstract Class[] getTabFragmentClasses();

    /**
     * Called before the tabs are added: publishes the tab count and the indexes of the course and
     * "me" tabs that IndexActivity and its TabManager use.
     */
    public void init(Bundle savedInstanceState) {
        Class[] classes = getTabFragmentClasses();
        IndexActivity.tabCount = classes.length;
        IndexActivity.LIVE_TAB_INDEX = 0;
        IndexActivity.ME_TAB_INDEX = classes.length - 1;
    }

    /** Results of activities started from the home page; the default delegate has nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
