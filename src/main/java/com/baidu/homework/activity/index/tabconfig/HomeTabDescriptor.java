/*
 * One tab entry, read by Gson and passed in bundles as Serializable, with every field starting as
 * an empty string.
 */
package com.baidu.homework.activity.index.tabconfig;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HomeTabDescriptor implements Serializable {
    public String nlogPointKey = "";
    public String title = "";
    public String pageType = "";
    public String route = "";
    public String router = "";
    public String imgNormal = "";
    public String imgHilight = "";
    public String imgHighlight = "";
    public String lottieUrl = "";

    /**
     * Gson uses this constructor, so keys absent from the JSON keep their empty defaults.
     */
    public HomeTabDescriptor() {
    }

    /**
     * Only these four fields are set here, and the rest stay empty.
     */
    HomeTabDescriptor(String nlogPointKey, String title, String pageType, String route) {
        this.nlogPointKey = nlogPointKey;
        this.title = title;
        this.pageType = pageType;
        this.route = route;
    }
}
