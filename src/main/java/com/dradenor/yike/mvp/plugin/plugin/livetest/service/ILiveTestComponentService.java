/*
 * Declares the in-class test component service, whose nested callback tells its host about
 * testing-state changes, restore requests and backgrounding.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.service;

import com.baidu.media.IComponentService;

public interface ILiveTestComponentService extends IComponentService {

    interface LiveTestComponentServiceCallback {

        //反馈打开状态
        void notiTesting(boolean isTesting);

        //请求从testing恢复状态
        void requestRestoreAnswersStatus();

        //测试切到后台
        void onTestAppBackGround();
    }
}
