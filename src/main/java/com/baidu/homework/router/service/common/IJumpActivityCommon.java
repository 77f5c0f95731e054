/*
 * Contract that builds Intents for image cropping, the system camera and URL pages, and sets the
 * live tab's unread count. Callers start the returned Intents themselves.
 */
package com.baidu.homework.router.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 *
 * 所有跳转接口，二次跳转接口放在这里
 */
public interface IJumpActivityCommon extends AbsServiceProvider {

    Intent simpleImageCropActivityIntent(Activity instance, String photoPath, int reqCode);

    Intent systemCameraActivityIntent(Context context);

    Intent getZybIntent(Context context, String url);

    void setLiveTabUnread(int unreadNum);


}
