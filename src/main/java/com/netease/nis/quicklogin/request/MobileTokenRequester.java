/*
 * Abstract base for quick-login token requests. Subclasses implement requestToken and
 * requestPreMobile. fetchToken issues a GET over the mobile network through HttpUtil and routes
 * the callback to onRequestSuccess or onRequestError, passing envs and the listener through
 * unchanged. Both hooks are empty here, so without overrides the response is dropped and the
 * listener never hears back.
 */
package com.netease.nis.quicklogin.request;

import android.content.Context;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * @Description: access token获取
 */
public abstract class MobileTokenRequester {

    /**
     * 获取access token
     */
    public abstract void requestToken(String preMobileUrl, QuickLoginTokenListener quickLoginTokenListener);

    /**
     * 预获取手机号码
     */
    public abstract void requestPreMobile(String env, QuickLoginPreMobileListener quickLoginPreMobileListener);


    /**
     * envs is not sent with the request. It is only carried into the result hooks.
     */
    public void fetchToken(final Context context, String tokenUrl, final String envs, final QuickLoginTokenListener quickLoginTokenListener) {
        HttpUtil.doGetRequestByMobileNet(context, tokenUrl, new HttpUtil.ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                onRequestSuccess(data, envs, quickLoginTokenListener);
            }

            @Override
            public void onError(int code, String msg) {
                onRequestError(code, msg, envs, quickLoginTokenListener);
            }
        });
    }

    /**
     * 请求成功，供子类处理返回逻辑
     */
    public void onRequestSuccess(String data, final String envs, final QuickLoginTokenListener quickLoginTokenListener) {

    }

    /**
     * 请求失败，供子类处理返回逻辑
     */
    public void onRequestError(final int code, final String msg, final String envs, final QuickLoginTokenListener quickLoginTokenListener) {

    }
}
