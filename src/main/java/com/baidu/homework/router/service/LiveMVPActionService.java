/*
 * A provider contract that lets other modules stop the preview video of a given activity.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LiveMVPActionService extends AbsServiceProvider {
    void routerStopPreviewVideo(Activity activity);
}
