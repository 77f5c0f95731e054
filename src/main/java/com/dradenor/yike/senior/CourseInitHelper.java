/*
 * Runs the MVP service's course-init hook once, guarded by a static flag.
 */
package com.dradenor.yike.senior;

import com.baidu.media.ServiceLocator2;
import com.syronix.airclass.services.in.mvp.IMvpService;

/**
 * 课程初始化时的信息管理
 */
public class CourseInitHelper {

    public static boolean hasInvoke;

    /**
     * 课程初始化时调用，只调用一次
     */
    public static void invokeWhenCourseInit() {
        if (hasInvoke) {
            return;
        }
        IMvpService mvpService = ServiceLocator2.getInstance().getService(IMvpService.class);
        mvpService.invokeWhenCourseInit();
        // Set only after the service call returns, so if that call throws, the next invocation
        // retries it.
        hasInvoke = true;
    }
}
