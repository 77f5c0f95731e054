/*
 * Registers under an ARouter path a HomeworkSyncService whose init, syncUserInfo and
 * setLastChangeGradeTime all have empty bodies. Calls through it have no effect, and the time
 * passed in is discarded.
 */
package com.baidu.homework.router.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.spi.service.homework.HomeworkSyncService;

/**
 * 同步base homework服务
 */
@Route(path = "/svclivecommon/com/baidu/homework/router/serviceimpl/homeworksyncserviceimpl")
public class HomeworkSyncServiceImpl implements HomeworkSyncService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void syncUserInfo() {

    }

    @Override
    public void setLastChangeGradeTime(long lastGradeChangeTime) {

    }
}
