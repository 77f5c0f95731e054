/*
 * Supplies a GradeProvider grade id read from the LoginUtils singleton.
 */
package com.baidu.media;

import com.baidu.homework.common.login.LoginUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 使用登录信息获取年级id
 */
public class LoginGradeProvider implements GradeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getGradeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12197, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Login is checked before the grade is read; a logged-out user yields -1, the same value
        // CorrectSdk.getGradeId returns when no provider is set.
        return LoginUtils.getInstance().isLogin() ? LoginUtils.getInstance().getGradeId() : -1;
    }
}
