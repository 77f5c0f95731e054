/*
 * Service-provider contract whose implementer supplies the current list of Activity instances.
 */
package com.baidu.homework.activity.user.livecommon.imp;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.List;

public interface IActivityLifecycleListener extends AbsServiceProvider {
    List<Activity> getActivityList();
}
