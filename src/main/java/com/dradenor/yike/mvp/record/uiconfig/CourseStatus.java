/*
 * Int codes for course background styles: transparent and black.
 */
package com.dradenor.yike.mvp.record.uiconfig;

public class CourseStatus {

    public static final int COURSE_TRANS = 0;       //透明
    public static final int COURSE_BLACK = 2;       //黑色
}
