package com.syronix.pay.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.media.PayStatusListener;
import com.dradenor.router.IServiceProvider;

/**
 *
 * 支付相关服务提供接口
 */
public interface IPayService extends IServiceProvider {
    /**
     * 按渠道启动支付
     *
     * @param activity 上下文
     * @param orderInfo 订单信息
     * @param payType          支付类型
     * @param payMode          支付方式
     * @param payStatusListener 回调
     */
    void startPayByChannel(@NonNull Activity activity, @NonNull String orderInfo,
                                               int payType, int payMode, @NonNull PayStatusListener payStatusListener);

    /**
     * The routed implementation passes this straight to the payment SDK switch; true enables it.
     */
    void setDebugMode(boolean value);
}
