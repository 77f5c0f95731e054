/*
 * Declares the settings a user-center provider supplies: boolean switches for which entries and
 * features to show, URLs for agreement and disclosure pages, a number-authentication app id,
 * youth-protection text and a statistics hook. Every member is a plain query or call, so
 * implementations hold any state and no call order is required.
 */
package com.baidu.homework.activity.user;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 我的
 */
public interface UserCenterService extends AbsServiceProvider {

    /**
     * 是否显示补题工具
     */
    boolean isShowFixToolOn();

    /**
     * 是否显示查看版本更新
     */
    boolean isShowCheckNewVersionOn();

    /**
     * 是否显示充值中心
     */
    boolean isShowPayOn();

    /**
     * 是否显示绑定手机号
     */
    boolean isShowBindPhoneOn();

    /**
     * 是否显示护眼模式
     */
    boolean isShowEyeProtection();

    /**
     * 是否显示写评论弹窗
     */
    boolean isShowWriteReviewOn();

    /**
     * 是否显示消息推送开关
     */
    boolean isShowMessagePushOn();

    /**
     * 是否显示密码入口
     */
    boolean isShowPasswordEntrance();

    /**
     *是否适配pad
     */
    boolean isAdaptPad();

    /**
     * 服务协议
     */
    String getUserServiceUrl();

    /**
     * 隐私协议
     */
    String getUserPrivacyUrl();

    /**
     * 第三方共享清单
     */
    String getThirdSharedUrl();

    /**
     * 儿童隐私原则
     */
    String getChildPrivacyUrl();

    /**
     * 用户信息收集清单
     */
    String getUserInfoGatherUrl();

    /**
     * 营业执照等相关资质
     */
    String getQualificationUrl();

    /**
     * 号码认证 AppId
     */
    String getAppId();

    /**
     * 获取未成年人保护文案
     */
    String getYouthGuardText();
    
    /**
     * Two key/value pairs are fixed parameters; moreParams is a varargs tail, so callers may pass
     * no further entries.
     */
    void onNlogStatEvent(String name, String firstKey, String firstValue, String secondKey, String secondValue, String... moreParams);
}
