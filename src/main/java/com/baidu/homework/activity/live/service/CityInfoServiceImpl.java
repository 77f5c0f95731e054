/*
 * A CityInfoService registered with the router whose setCityInfo and init do nothing, so city data
 * passed through it is dropped.
 */
package com.baidu.homework.activity.live.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.spi.service.cityinfo.CityInfoService;

/**
 * The path joins the /livesalework/ prefix to this class's package path in lower case.
 */
@Route(path = "/livesalework/" + "com/baidu/homework/activity/live/service/cityinfoserviceimpl")
public class CityInfoServiceImpl implements CityInfoService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setCityInfo(int cityId, String cityName) {
    }

    @Override
    public void init(Context context) {

    }
}
