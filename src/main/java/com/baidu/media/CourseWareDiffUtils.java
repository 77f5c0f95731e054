/*
 * Returns a fixed diff limit of 8 whatever configuration object is passed, including null.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;

public final class CourseWareDiffUtils {
    public static final int getDiffLimit(CourseWareComponentDiffConfigure courseWareComponentDiffConfigure) {
        return 8;
    }
}
