/*
 * A two-step dialog contract: first build an IDialogOption from two strings, then pass it to
 * showDialog together with the host activity.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRewardDialogService extends IProvider {
    IDialogOption buildStarAndScoreDiaologOptionForInstance(String str, String str2);

    void showDialog(Activity activity, IDialogOption iDialogOption);
}
