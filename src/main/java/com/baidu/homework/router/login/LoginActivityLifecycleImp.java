/*
 * Gives the login module the app's list of open activities, taken from ActivityStack, through
 * ARouter under this route path. A Robust patch installed in changeQuickRedirect may answer first,
 * and init does nothing.
 */
package com.baidu.homework.router.login;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityStack;
import com.baidu.homework.activity.user.livecommon.imp.IActivityLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Route(path = "/app/com/baidu/homework/router/login/loginactivitylifecycleimp")
public class LoginActivityLifecycleImp implements IActivityLifecycleListener {
    /**
     * This is the Robust hot-patch hook. While it is null, PatchProxy reports the call as
     * unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<Activity> getActivityList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16197, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return ActivityStack.getActivityList();
    }

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }
}
