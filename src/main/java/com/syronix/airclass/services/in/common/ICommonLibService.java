/*
 * Returns live room information for an Activity as a String-to-Object HashMap, so callers cast
 * each value themselves.
 */
package com.syronix.airclass.services.in.common;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.HashMap;

public interface ICommonLibService extends AbsServiceProvider {

    /**
     * 获取 直播房间信息
     * @param activity
     */
    public HashMap<String, Object> getRoomCommonInfo(Activity activity);
}
