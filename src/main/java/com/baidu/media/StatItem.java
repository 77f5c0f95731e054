package com.baidu.media;

import java.io.Serializable;

/**
 * What {@link StatCache} keeps per class and course for the enter-room rate points: the trace ids
 * of the last reported start and success points, so that each is reported once per trace.
 */
public class StatItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long classId;
    private final long courseId;
    private String startTraceId;
    private String successTraceId;

    public StatItem(long classId, long courseId) {
        this.classId = classId;
        this.courseId = courseId;
    }

    public String getStartTraceId() {
        return startTraceId;
    }

    public void setStartTraceId(String startTraceId) {
        this.startTraceId = startTraceId;
    }

    public String getSuccessTraceId() {
        return successTraceId;
    }

    public void setSuccessTraceId(String successTraceId) {
        this.successTraceId = successTraceId;
    }

    @Override
    public String toString() {
        return "StatItem{classId=" + classId + ", courseId=" + courseId + ", startTraceId=" + startTraceId
                + ", successTraceId=" + successTraceId + "}";
    }
}
