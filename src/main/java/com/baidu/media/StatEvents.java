package com.baidu.media;

/**
 * Event names logged by the class-reminder dialog of the course home (the name is the value, as
 * in StatisticsBase's event lists).
 */
public final class StatEvents {
    /** A lesson card of the reminder was tapped and the classroom opened (with "lessonId"). */
    public static final String ENTER_CLASSROOM = "ENTER_CLASSROOM";
    /** The reminder was closed without entering a classroom. */
    public static final String CLOSE_REMINDER = "CLOSE_REMINDER";

    private StatEvents() {
    }
}
