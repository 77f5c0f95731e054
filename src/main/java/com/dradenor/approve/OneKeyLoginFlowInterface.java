package com.dradenor.approve;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;

/**
 * Results return through callbacks, except the SIM and operator checks. Pre-login timeout is an
 * int, while loginAuth takes its timeout as a String.
 */
public interface OneKeyLoginFlowInterface {

    /**
     * 方法执行的最终结果，0成功，其他错误
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 接口名：初始化
     * 描述：在预登录之前，需调用初始化接口
     */
    void initSDKManager(Context context, String appId, QuickRequestCallback callback);

    /**
     * 接口名：检查是否存在SIM卡
     * @return 获取是否存在SIM卡的标志位：true代表存在，false代表不存在
     */
    boolean haveSimCard(Context context);

    /**
     * 接口名：获取SIM卡运营商的类型
     * @return 运营商类型的标志位
     */
    int getOperatorType(Context context);

    /**
     * 接口名：设置Debug模式
     * 描述：用于开启SDK日志
     */
    void setDebug(boolean isOpenLog);

    /**
     * 接口名：设置预登录超时时间
     * @param timeOut 超时时间
     */
    void setTimeOutForPreLogin(int timeOut);

    /**
     * 接口名：预登录
     * @param callback 预登录结果回调
     */
    void preGetToken(QuickCallback callback);

    /**
     * 接口名：预登录
     * @param callback 预登录结果回调
     */
    void preGetPhoneInfo(Context context, QuickCallback  callback);

    /**
     * 接口名：授权登录
     * @param callback 授权登录结果回调
     * @param timeOut 超时时间
     */
    void loginAuth(Context context, QuickCallback callback, String timeOut);


    void clearGetPhoneInfoCache(Context context);

    /**
     * Binding and third-party registration report through QuickBindCallback, not QuickCallback.
     */
    void userBindOneKeyPhone(Context context, QuickBindCallback callback);

    /**
     * Implementations may name these parameters differently, so only their position matters.
     */
    void thirdAccountRegister(Context context, String account, String accessToken, String authPlatForm, Sex sex, QuickBindCallback callback);

}
