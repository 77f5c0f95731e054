package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 登录相关的 Action name
 */
public enum LoginAction {
    // Action -- 获取登录相关状态
    GET_LOGIN_PAGE_STATE("getLoginPageState"),
    // Action -- 请求快登信息
    REQUEST_QUICK_LOGIN_INFO("requestQuickLoginInfo"),
    // Action -- 在快登页面请求登录
    REQUEST_LOGIN_FROM_QUICK("requestLoginFromQuickLogin"),
    // Action -- 打开验证码页面
    OPEN_VERIFY_CODE_PAGE("openVerifyCodePage"),
    // Action -- 登录成功后跳转首页
    LOGIN_SUCCESS_TO_SHOW_ROOT_VC("loginSuccessToshowRootVC"),
    // Action -- 输入纯手机号密码登录
    REQUEST_PHONE_NUM_PWD_TO_LOGIN("requestPhoneNumPwdToLogin"),
    // Action -- 关闭快登页
    CLOSE_QUICK_PAGE("closeQuickLoginPage"),
    // Action -- 请求发送验证码
    SEND_VERIFICATION_CODE_TO_RESET("sendVerificationCodeToReset"),
    // Action -- 请求重置密码
    REQUEST_RESET_PASSWORD("requestResetPassword"),
    // Action -- 请求发送验证码
    REQUEST_VERIFY_CODE("requestVerifyCode"),
    // Action -- 通过验证码登录
    REQUEST_LOGIN_WITH_PHONE_AND_CODE("requestLoginWithPhoneAndCode"),
    // Action -- 获取学部信息
    GET_XUEBU_INFO("falcon_get_xuebu_info"),
    // Action -- 获取yk登录后年级选择弹窗状态
    GET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG("falcon_action_get_yk_login_grade_view_show_flag"),
    // Action -- 设置yk登录后年级选择弹窗状态
    SET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG("falcon_action_set_yk_login_grade_view_show_flag"),
    // Action -- 设置弹窗状态
    SET_GRADE_VIEW_SHOW_FLAG("falcon_action_set_grade_view_show_flag"),
    // Action -- 获取当前年级
    GET_SELECT_GRADE("falcon_action_get_select_grade"),
    // Action -- 获取新注册登录广告信息
    GET_NEW_REGISTER_LOGIN_AD("falcon_action_get_new_register_login_ad");

    public static ChangeQuickRedirect changeQuickRedirect;
    private String actionName;

    /**
     * Each constant keeps its action string for life; getValue returns it unchanged.
     */
    LoginAction(String action) {
        actionName = action;
    }

    /**
     * 默认的方法 valueOf()识别不了action
     * @param value action的value值（Action Name）
     * @return the {@link LoginAction} with the given value
     */
    public static LoginAction fromString(String value) {
        // When an installed hot patch takes over this call, its result is returned and the lookup
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 17985,
                new Class[]{String.class}, LoginAction.class);
        if (result.isSupported) {
            return (LoginAction) result.result;
        }
        // Matches on the action string, not the constant name, ignoring case, so
        // "GETLOGINPAGESTATE" finds GET_LOGIN_PAGE_STATE. A null or unmatched value returns null,
        // so callers must check for null.
        LoginAction[] loginActions = values();
        for (LoginAction loginAction : loginActions) {
            if (loginAction.getValue().equalsIgnoreCase(value)) {
                return loginAction;
            }
        }
        return null;
    }

    public String getValue() {
        return actionName;
    }
}
