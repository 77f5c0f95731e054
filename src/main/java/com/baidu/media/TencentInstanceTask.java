/*
 * A startup task that creates the Tencent SDK instance with the application and an authority
 * constant, then marks permission as granted. Any Throwable from either call is printed and
 * swallowed, so startup continues.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.tencent.tauth.Tencent;
import com.dradenor.communication.core.YKPocess;

public class TencentInstanceTask extends BaseTask3 {
    public TencentInstanceTask() {
        super("TencentInstanceTask");
    }

    @Override
    public boolean needWait() {
        // Always reports that the task must be waited for.
        return true;
    }

    @Override
    public void run() {
        Log.v("DispatcherLog", "TencentInstanceTask run start");

        initTencentSdk();

        Log.v("DispatcherLog", "TencentInstanceTask run end");
    }

    @Override
    public int runOnProcess(){
        // In the live process the run target is 2; everywhere else the base class decides.
        if (YKPocess.isLiveProcess()) {
            return 2;
        }
        return super.runOnProcess();
    }

    private void initTencentSdk() {
        try {
            Tencent.createInstance("YOUR_TENCENT_APP_ID", BaseApplication.getApplication(), Target26AdaptatUtil.UTHORITY);
            Tencent.setIsPermissionGranted(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
