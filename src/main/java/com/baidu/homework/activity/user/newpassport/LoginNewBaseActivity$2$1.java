/*
 * Listener for the end of a user-info completion step: whatever the completion flag says, it asks
 * PageJumpService to open a fixed intro route in the app router.
 */
package com.baidu.homework.activity.user.newpassport;

import com.baidu.media.LoginFlowCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;
import com.syronix.spi.service.user.UserService;

public class LoginNewBaseActivity$2$1 implements UserService.OnUserInfoCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    LoginFlowCallback this$1;

    LoginNewBaseActivity$2$1(LoginFlowCallback this$1) {
    }

    @Override
    public void onCompleted(boolean complete) {
        if (PatchProxy.proxy(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3777, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up through ServiceProvider on each call rather than cached.
        ServiceProvider.get(PageJumpService.class).jump("approuter://www.router.example/live/native/intro");
    }
}
