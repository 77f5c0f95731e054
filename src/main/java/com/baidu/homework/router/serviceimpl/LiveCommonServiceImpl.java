/*
 * LiveCommonService registered under an ARouter path. It keeps no state and hands each call to a
 * static helper. Host and app name come from AppMatrixFacade. Network response stats go to
 * LiveStatLogger with id, exception and cost passed through as received. init does nothing.
 */
package com.baidu.homework.router.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.LiveStatLogger;
import com.syronix.airclass.service.LiveCommonService;

/**
 * liveCommon 模块公共的service接口
 */
@Route(path = "/common/service/commonfunc")
public class LiveCommonServiceImpl implements LiveCommonService {
    @Override
    public void init(Context context) {

    }

    public String getExportRootHost() {
        return AppMatrixFacade.getExportRootHost2();
    }

    @Override
    public String getAppName() {
        return AppMatrixFacade.getAppName2();
    }

    @Override
    public void onNLogNetResponseStat(String uniqueId, Exception exception, long responseCost) {
        LiveStatLogger.logNetResponse(uniqueId, exception, responseCost);
    }
}
