/*
 * Sends a grade change to the server and, once the reply arrives, stores the grade on the cached
 * user and tells the caller how it went. gradeUpdate captures the uid and the grade-visibility
 * flag before posting. The success listener checks that same uid against whoever is logged in when
 * the reply arrives, so a logout or account switch while the request is in flight leaves local
 * data untouched. If nobody is logged in, no request is sent and the callback is never called.
 */
package com.syronix.airclass.usercenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.UserCenterService;
import com.syronix.spi.service.user.UserService;

@Route(path = "/app/com/syronix/airclass/usercenter/usercenterserviceimpl")
public class UserCenterServiceImpl implements UserCenterService {
    /**
     * When a patch installs a redirect here and PatchProxy reports the call as supported, the
     * patched code has already run, so each method returns early at its guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void gradeUpdate(Context context, final int grade, final UserGradeUpdateCallBack traceLogger) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(grade), traceLogger}, this, changeQuickRedirect, false, 22304, new Class[]{Context.class, Integer.TYPE, UserGradeUpdateCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceProvider.get(UserService.class).isLogin()) {
            // The uid is captured now so the response can be matched against the session that
            // exists when the reply arrives.
            final long uid = ServiceProvider.get(UserService.class).getUid();
            // gradeShow is 0 when the privacy setting hides the grade and 1 otherwise; it is sent
            // with the request and also decides whether the grade is saved locally.
            final int gradeShow = ServiceProvider.get(PrivacySettingService.class).isSetNotGrade() ? 0 : 1;
            Net.post(context, UserGradeUpdate.Input.buildInput(grade, gradeShow), new Net.SuccessListener<UserGradeUpdate>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(UserGradeUpdate userGradeUpdate) {
                    if (PatchProxy.proxy(new Object[]{userGradeUpdate}, this, changeQuickRedirect, false, 22306, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleGradeUpdate(userGradeUpdate);
                }

                public void handleGradeUpdate(UserGradeUpdate userGradeUpdate) {
                    if (PatchProxy.proxy(new Object[]{userGradeUpdate}, this, changeQuickRedirect, false, 22305, new Class[]{UserGradeUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UserService userService = ServiceProvider.get(UserService.class);
                    LiveUserInfo user = userService.getUser();
                    // Only apply the result if the same user is still logged in
                    if (userService.isLogin() && user != null && userService.getUid() == uid) {
                        // A grade of 0 or below, or a hidden grade, skips the local write but
                        // still reports success.
                        if (grade > 0 && gradeShow == 1) {
                            // The server-approximated milliseconds are divided by 1000, so
                            // 1700000000123 ms becomes 1700000000 s; the same value goes to both
                            // the user record and the preference so they agree.
                            long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis() / 1000;
                            user.gradeId = grade;
                            user.gradeUpdatedAt = approximateServerTimeMillis;
                            userService.setUser(user);
                            PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, approximateServerTimeMillis);
                        }
                        // The returns stop the code from falling through to the onError branch
                        // below.
                        UserGradeUpdateCallBack userGradeUpdateCallBack = traceLogger;
                        if (userGradeUpdateCallBack != null) {
                            userGradeUpdateCallBack.onSuccess();
                            return;
                        }
                        return;
                    }
                    // Reached when the user logged out, switched accounts or has no cached record;
                    // this is reported as an error even though the server replied.
                    UserGradeUpdateCallBack userGradeUpdateCallBack2 = traceLogger;
                    if (userGradeUpdateCallBack2 != null) {
                        userGradeUpdateCallBack2.onError();
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 22307, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A network failure skips every local change and only informs the caller, if
                    // one was given.
                    UserGradeUpdateCallBack userGradeUpdateCallBack = traceLogger;
                    if (userGradeUpdateCallBack != null) {
                        userGradeUpdateCallBack.onError();
                    }
                }
            });
        }
    }
}
