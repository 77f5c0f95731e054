/*
 * Lists the event names used in camera and capture statistics, covering focus, opening, the system
 * camera result, performance and timeouts. Each constant's string value is identical to its field
 * name, and callers pass these strings when recording events.
 */
package com.dradenor.fusesearch;

public interface StatisticsEvents {
    public static final String CAMERA_FOCUS_FAILED = "CAMERA_FOCUS_FAILED";
    public static final String CAMERA_FUSE_SYSTEM_OPEN = "CAMERA_FUSE_SYSTEM_OPEN";
    public static final String CAMERA_FUSE_SYSTEM_RESULT_CANCEL = "CAMERA_FUSE_SYSTEM_RESULT_CANCEL";
    public static final String CAMERA_FUSE_SYSTEM_RESULT_OK = "CAMERA_FUSE_SYSTEM_RESULT_OK";
    public static final String CAMERA_FUSE_USERS_TAKE_HORIZOMTAL_PHOTOS = "CAMERA_FUSE_USERS_TAKE_HORIZOMTAL_PHOTOS";
    public static final String CAMERA_MANUAL_ADJUST_FOCUS = "CAMERA_MANUAL_ADJUST_FOCUS";
    public static final String CAMERA_OPEN = "CAMERA_OPEN";
    public static final String CAMERA_OPEN_FAIL = "CAMERA_OPEN_FAIL";
    public static final String CAMERA_PERF = "CAMERA_PERF";
    public static final String CAMERA_PICTURE_TIMEOUT = "CAMERA_PICTURE_TIMEOUT";
}
