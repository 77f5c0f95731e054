package com.baidu.media;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

/**
 * Default answers of ICourseWareComponentService for a course-ware service that has no cover,
 * no status view and no half-height mode: no cover or status view, status 0, full height, and
 * the course-ware control state is not tracked.
 */
public final class CourseWareUtils {

    private CourseWareUtils() {
    }

    public static void setCoursewareControlShowing(ICourseWareComponentService $this, boolean showing) {
    }

    public static ViewGroup getCoverView(ICourseWareComponentService $this) {
        return null;
    }

    public static int getCurrentPptStatus(ICourseWareComponentService $this) {
        return 0;
    }

    public static ViewGroup getPPTStatusView(ICourseWareComponentService $this) {
        return null;
    }

    public static boolean isHalfContainer(ICourseWareComponentService $this) {
        return false;
    }
}
