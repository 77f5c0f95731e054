/*
 * Background task that requests outline data when the user is logged in and stores a non-null
 * result in a shared data center. run logs the start and calls requestGoToClass, which checks
 * login and then calls fetchOutline. That method builds the request input and passes an anonymous
 * callback to the repository. On success the result is cast and handed to onOutlineLoaded; on
 * failure only the error code is logged.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;
import com.dradenor.yike.home.gtc2.model.MainGTC2Repository;
import com.dradenor.yike.home.gtc2.model.MainGTCCallback;
import com.dradenor.yike.home.gtc2.util.GTCLog;

public class GtcOutlineTask extends BaseTask2 {
    public GtcOutlineTask() {
        // The task name given to the base class; the same tag is used in every log call here.
        super("GTCTask");
    }

    @Override
    public int runOnProcess() {
        // Delegates unchanged, so the process choice is the base class default.
        return super.runOnProcess();
    }

    @Override
    public void run() {
        Arc.writeLogWithType("hall", 2, "GTCTask", "开始请求上课页2期requestGoToClassApi()", "", "", "");
        requestGoToClass();
    }


    private void requestGoToClass() {
        Arc.writeLogWithType("hall", 2, "GTCTask", "requestGoToClassAp2()", "", "", "");
        // When not logged in, nothing is requested and no further logging happens.
        if(LiveCommonHelper.getInstance().isLogin2()){
            fetchOutline("1");
        }
    }

    private void fetchOutline(String isclosecache) {
        Arc.writeLogWithType("hall", 2, "GTCTask", "fetchAppoutlineData2()", "", "", "");
        GTC2Outline.Input input = GTC2Outline.Input.buildInput();
        MainGTC2Repository.getInstance().requestOutlineData(input, new MainGTCCallback() {
            public void onOutlineLoaded(GTC2Outline outlineData) {
                if (outlineData == null) {
                    GTCLog.L.e("GTCTask", "fetchAppoutlineData 请求成功但是 outlineData is null～");
                    return;
                }
                GTCLog.L.e("GTCTask", "fetchAppoutlineData 请求成功 ");
                // Only reached with non-null data, so this task never stores null in the data
                // center.
                MainGTC2DataCenter.getInstance().setOutlineData(outlineData);
            }

            @Override
            public void onFailed(String errorCode) {
                Arc.writeLogWithType("hall", 2, "GTCTask", "fetchAppoutlineData 请求失败 " + errorCode, "", "", "");
            }

            @Override
            public void onSuccess(Object o) {
                // A null result passes the cast and is then caught by the null check in
                // onOutlineLoaded.
                onOutlineLoaded((GTC2Outline) o);
            }
        });
    }
}
