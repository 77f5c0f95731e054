/*
 * Integer codes for the states that PPTStatusView can show. A source-retained IntDef groups them
 * so that lint can flag other ints passed to annotated parameters.
 */
package com.dradenor.yike.mvp.plugin.ppt.view;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PPTStatus {

    public static final int PPT_LOADING = 1;
    public static final int PPT_PAUSE = 2;
    public static final int PPT_FAIL = 3;
    public static final int PPT_DEFAULT = 4;
    public static final int PPT_OUT_CLASS = 5;
    public static final int PPT_STATUS_HIDE = 6;
    public static final int NO_NETWORK = 7;
    public static final int PPT_PAGE_FAIL = 8;

    /**
     * The SOURCE policy keeps the annotation out of class files. Only build-time checks see it,
     * and any int still compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PPT_LOADING, PPT_PAUSE, PPT_FAIL, PPT_DEFAULT, PPT_OUT_CLASS, PPT_STATUS_HIDE, NO_NETWORK, PPT_PAGE_FAIL})
    public @interface PPTStatusTypes {
    }
}
