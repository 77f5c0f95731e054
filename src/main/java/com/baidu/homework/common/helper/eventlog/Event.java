/*
 * Holds the current page source and the previous page source as two strings. PopupWindowLogUtils
 * reads them to fill the popup's text.
 */
package com.baidu.homework.common.helper.eventlog;

import com.meituan.robust.ChangeQuickRedirect;

public class Event {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mFrom; // 来源
    private String mLastFrom; // 上个页面来源

    /**
     * Both values are stored as given, and null is allowed.
     */
    public Event(String mFrom, String mLastFrom) {
        this.mFrom = mFrom;
        this.mLastFrom = mLastFrom;
    }


    public String getFrom() {
        return mFrom;
    }


    public String getLastFrom() {
        return mLastFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }


    public void setlastFrom(String lastFrom) {
        this.mLastFrom = lastFrom;
    }
}
