/*
 * Payment contract that starts payment flows from an Activity. Results are reported through a web
 * view ReturnCallback or a PayStatusListener. Activity results go in through
 * payHelperOnActivityResult.
 */
package com.baidu.homework.router.service.common;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.PayStatusListener;
import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 基座支付方式
 */
public interface IPayCommon extends AbsServiceProvider {

    void startPay(Activity activity, int action, String params, int source, HybridWebView.ReturnCallback callback);

    void startLiveFePay(Activity activity, int action, String param, int source, HybridWebView.ReturnCallback callback);

    void startPayByChannel(@NonNull Activity activity, @NonNull String channel, int businessId, int fromTag, @NonNull PayStatusListener listener);

    void payHelperOnActivityResult(int requestCode, Intent data);

    void jumpStudyCoinPayInfo(Activity activity, int wrongRecordId, int type);

    void setNewFePaySuccess();

}
