/*
 * Declares the contract for a one-tap phone login helper, covering setup and support checks,
 * pre-login and authorization, and account binding or third-party registration. Support, signature
 * md5 and operator type come back as return values. Setup reports through QuickRequestCallback,
 * login steps through QuickCallback, and binding or registration through QuickBindCallback, so
 * those results arrive whenever the implementation invokes them.
 */
package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.sapi2.social.config.Sex;

/**
 * Unlike OneKeyLoginFlowInterface, the helper takes an Activity when reading the signature md5 and
 * clears its pre-login cache without a Context.
 */
public interface QuickLoginHelper extends INoProguard {
    /**
     * 初始化相关的初始化工作
     */
    void quickInit(Context context, String appId, QuickRequestCallback callback);

    /**
     * 判断是否支持一键登录
     */
    boolean isUseQuickLogin(Context context);

    /**
     * 获取签名的md5
     */
    String getMd5(Activity activity);

    /**
     * 获取运营商类型
     */
    int getOperateType(Context context);

    /**
     * 预登录接口
     */
    void preLogin(Context context, QuickCallback callback);

    /**
     * 设置预登录接口超时时间
     */
    void setTimeoutPreLogin(int time);

    /**
     * 获取token
     */
    void preGetToken(QuickCallback callback);

    /**
     * 授权登录
     */
    void loginAuth(Context context, QuickCallback callback, String timeOut);

    /**
     * 预登录缓存清理
     */
    void clearPreLoginCache();

    /**
     * 第三方注册登录
     */
    void quickOauthReg(Context context, String account, String accessToken, String authPlatForm, Sex sex, QuickBindCallback callback);

    /**
     * 用户手机号绑定
     */
    void userQuickBind(Context context, QuickBindCallback callback);
}
