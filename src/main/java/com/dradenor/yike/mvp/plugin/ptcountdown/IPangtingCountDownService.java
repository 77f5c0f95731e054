/*
 * Lets other components ask whether the sell countdown can show, end it when class is over, and
 * open the purchase dialog.
 */
package com.dradenor.yike.mvp.plugin.ptcountdown;

import android.app.Activity;

import com.baidu.media.IComponentService;

public interface IPangtingCountDownService extends IComponentService {

    /**
     * 是否可以显示
     */
    boolean canShow();

    /**
     * 下课隐藏
     */
    void onClassOver();

    /**
     * 购课弹框
     */
    void showPayedDialog(Activity activity);
}
