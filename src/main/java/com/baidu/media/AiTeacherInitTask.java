/*
 * Starts the correction SDK when the task runs, passing the application, whether the online host
 * is in use and a host identifier read from live preferences, then gives it a login-based grade
 * provider.
 */
package com.baidu.media;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AiTeacherInitTask extends BaseTask2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AiTeacherInitTask() {
        super("AiteacherInitTask");
    }

    @Override
    public void run() {
        // When a Robust hot patch handles this method, the patch runs instead and the SDK setup
        // below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CorrectSdk.init(BaseApplication.getApplication(), HostConfig2.isOnlineHost(), LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER));
        // Set after init so the grade provider is attached to an already initialized SDK.
        CorrectSdk.setGradeProvider(new LoginGradeProvider());
    }
}
