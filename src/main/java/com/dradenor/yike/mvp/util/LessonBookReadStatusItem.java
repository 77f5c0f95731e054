/*
 * Holds one book-start flag; LessonStatusChecker subscribes to this type on the event bus.
 */
package com.dradenor.yike.mvp.util;

public class LessonBookReadStatusItem {

    boolean isBookStart = false;

    public LessonBookReadStatusItem(boolean isBookStart) {
        this.isBookStart = isBookStart;
    }
}
