/*
 * Service-provider contract for login callbacks: taking an account flag, showing a tip bound to a
 * Checkable, and opening a settings screen from an Activity.
 */
package com.baidu.homework.activity.user.livecommon.imp;

import android.app.Activity;
import android.content.Context;
import android.widget.Checkable;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILoginInfoCallBack extends AbsServiceProvider {
    void getSetAccountIsSetPassword(boolean z);

    void getTryTip(Context context, Checkable checkable);

    void startUserMoreSettingActivity(Activity activity);
}
