/*
 * Process-wide singleton that starts payments and contract signings through PayInstance2 and
 * routes their results to one listener. Creating it registers it as PayInstance2's callback, so
 * onSelected receives outcomes, forwards position, result code and text to the current
 * PayStatusListener, and then clears the listener and channel. startPayInternal checks
 * initialisation and arguments, marks the SDK as paying, stores the listener and channel, and
 * dispatches on the channel code. The platform handlers clear the paying flag and hand off to
 * PayInstance2, and the stored channel decides whether sign callbacks apply, so a start call must
 * come first.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import java.lang.ref.WeakReference;

/**
 * 接收各个支付渠道支付成功的消息
 * 并在整个应用声明周期中自己处理并分发支付结果
 */
public class PayResultHandler2 implements SelectionListener {

    /**
     * Runs once, when SingletonHolder is first loaded by getInstance, so registration with
     * PayInstance2 happens at that point.
     */
    private PayResultHandler2() {

        PayInstance2.getInstance().setPayCallback(this);
    }

    public static PayResultHandler2 getInstance() {

        return SingletonHolder.instance;
    }

    public static class SingletonHolder {

        static PayResultHandler2 instance = new PayResultHandler2();
    }

    /**
     * Holds this object only through a WeakReference and is passed to every PayInstance2 start
     * call.
     */
    private Handler handler = new PayResultHandler(new WeakReference<>(this));

    private PayStatusListener payStatusListener;

    /**
     * -1 means no flow is in progress. startPayInternal sets it and clearState resets it, and the
     * sign handlers compare it against 1121 and 1223.
     */
    private int payChannel = -1;

    /**
     * A null argument keeps the current listener; only clearState sets it back to null.
     */
    public void setPayCallback(PayStatusListener payStatusListener) {

        if (payStatusListener != null) {

            this.payStatusListener = payStatusListener;
        }
    }

    @Override
    public void onSelected(Pane status, int result) {

        // 向外部分发结果
        if (payStatusListener != null) {

            FePayLogger.log("支付结果 result [ " + status.getText() + " ]  status [ " + status.getPos() + " ]");

            payStatusListener.payStatus(status.getPos(), result, status.getText());

        } else {

            FePayLogger.log("支付结果 result [ " + status.getText() + " ]  status [ " + status.getPos()
                            + " ] ,but payResultCallBack is null");
        }

        // Runs even when no listener was set, so every result ends the flow and later sign
        // callbacks no longer match the channel.
        clearState();
    }

    /**
     * 启动一个支付流程
     *
     * @param activity    activity
     * @param orderString 支付信息
     * @param payChannel  支付渠道 1 支付宝， 2 微信，3 qq
     * @param paySource   支付来源
     */
    public void startPay(@NonNull Activity activity, @NonNull String orderString, int payChannel, int paySource,
                         @NonNull PayStatusListener payStatusListener) {

        startPayInternal(activity, orderString, payChannel, paySource, payStatusListener, false);
    }

    /**
     * 处理微信支付结果
     *
     * @param resp 微信支付回调结果
     */
    public void handleWeChatResult(@NonNull BaseResp resp) {

        PaySdkSwitch.setPaying(false);

        // @NonNull is only an annotation, so null can still arrive; it is reported as PAY_FAIL
        // with result 2, the WeChat channel code.
        if (resp == null) {

            onSelected(Pane.PAY_FAIL, 2);

            FePayLogger.log("接收到微信支付结果为空, 抛出失败");

            return;
        }

        FePayLogger.log("开始处理微信支付结果...");

        PayInstance2.getInstance().handleWXPayResult(resp);
    }

    /**
     * 处理支付宝签约结果
     */
    public void handleAlipaySign(int resultCode) {

        // Acts only during an Alipay signing. resultCode is ignored, so any activity result in
        // that state triggers the sign callback.
        if (payChannel == 1223) {

            FePayLogger.log("开始处理支付宝签约结果...");

            PaySdkSwitch.setPaying(false);

            PayInstance2.getInstance().onAlipaySignCallback();
        }
    }

    /**
     * 处理QQ钱包支付结果
     *
     * @param resp QQ钱包支付回调结果
     */
    public void handleQQResult(@NonNull BaseResponse resp) {

        PaySdkSwitch.setPaying(false);

        if (resp == null) {

            onSelected(Pane.PAY_FAIL, 3);

            FePayLogger.log("接收到qq支付结果为空, 抛出失败");

            return;
        }

        FePayLogger.log("开始处理qq支付结果...");

        PayInstance2.getInstance().handleQQPayResult(resp);
    }

    /**
     * activity 回调处理
     */
    public void onActivityResult(int resultCode, Intent data) {

        FePayLogger.log("支付结果 resultCode [ " + resultCode + " ] data [ " + data + " ]");

        handleAlipaySign(resultCode);
    }

    public int getPayChannel() {

        return payChannel;
    }

    /**
     * 处理微信签约结果
     */
    public void handleWeChatSign() {

        // Acts only during a WeChat signing started with channel 1121; otherwise the call does
        // nothing.
        if (payChannel == 1121) {

            PaySdkSwitch.setPaying(false);

            FePayLogger.log("开始处理微信支付结果...");

            PayInstance2.getInstance().onWxSignCallback();
        }
    }

    private void clearState() {

        payStatusListener = null;

        payChannel = -1;
    }

    /**
     * 支付流程真实调用方法
     *
     * @param activity    activity
     * @param orderString 支付信息
     * @param payChannel  支付渠道 1 支付宝， 2 微信，3 qq
     * @param paySource   支付来源
     */
    public void startPayInternal(@NonNull Activity activity, @NonNull String orderString, int payChannel, int paySource,
                                 @NonNull PayStatusListener payStatusListener, boolean alipaySign) {

        // Returns without calling the listener, so the caller receives no result.
        if (!PaySdkSwitch.isInitialized()) {
            FePayLogger.log("before startPay please init sdk use : ## PayCommon.init ##");
            return;
        }

        if (PaySdkSwitch.isDebug()) {
            FePayLogger.log("支付sdk开启调试模式：" + "支付信息会被打印，请确认是否是正式包！！！");
        }
        FePayLogger.logDebug("startPay params payInfo [ " + orderString + " ] payState [ " + payStatusListener +
                " ] paySource [ " + paySource + " ] payChannel [ " + payChannel + " ] ");

        // Here too the listener is not called; only a toast is shown.
        if (activity == null || TextUtil.isEmpty(orderString)) {

            DialogUtil.showToast("支付失败");

            FePayLogger.log("参数错误，结束支付");

            return;
        }

        PayStatReporter.setPayInfo(orderString);

        PaySdkSwitch.setPaying(true);

        PayType payType = PayType.getPaySource(paySource);

        // Listener and channel are stored before dispatch so that results arriving later reach
        // onSelected and the sign handlers.
        setPayCallback(payStatusListener);

        this.payChannel = payChannel;

        try {

            // For example, channel 1121 starts a WeChat signing with no support check. An unknown
            // code such as 5 clears the paying flag and reports PAY_NOT_SUPPORT_PAT with 5 as the
            // result.
            switch (payChannel) {

                case 1:

                    FePayLogger.log("开始支付宝支付...");

                    // Only logs, and shows a toast in QA or debug builds; the payment is started
                    // anyway.
                    logUnsupported(PaySdkConfig.getInstance().isAliSupported(), "支付宝支付");

                    PayInstance2.getInstance().startAlipayPay(activity, handler, orderString, payType);

                    break;

                case 2:

                    FePayLogger.log("开始微信支付...");

                    logUnsupported(PaySdkConfig.getInstance().isWeixinSupported(), "微信支付");

                    PayInstance2.getInstance().startWxPay(activity, handler, orderString, payType);

                    break;

                case 1121:

                    FePayLogger.log("开始微信签约...");

                    PayInstance2.getInstance().startWxSign(activity, handler, orderString, payType);

                    break;


                case 3:

                    FePayLogger.log("开始QQ钱包支付...");

                    logUnsupported(PaySdkConfig.getInstance().isQqSupported(), "qq支付");

                    PayInstance2.getInstance().startQQPay(activity, handler, orderString, payType);

                    break;

                case 1223:

                    FePayLogger.log("开始支付宝签约...");

                    logUnsupported(PaySdkConfig.getInstance().isAliSupported(), "支付宝签约");

                    PayInstance2.getInstance().startAlipaySign(activity, handler, orderString, payType, alipaySign);

                    break;

                default:

                    FePayLogger.log("不支持的支付类型...");

                    PaySdkSwitch.setPaying(false);

                    onSelected(Pane.PAY_NOT_SUPPORT_PAT, payChannel);
            }

        } catch (Throwable e) {

            // Any Throwable from a start call ends the flow as PAY_FAIL with the channel as the
            // result code, and onSelected clears the stored state.
            PaySdkSwitch.setPaying(false);

            FePayLogger.log("支付失败 e [ " + Log.getStackTraceString(e) + " ]");

            onSelected(Pane.PAY_FAIL, payChannel);

            DialogUtil.showToast("支付失败");
        }
    }

    private void logUnsupported(boolean supported, String tag) {

        if (!supported) {

            FePayLogger.log("当前不支持" + tag);

            if (BaseAppManager.isQaOrDebug()) {

                DialogUtil.showToast("当前不支持" + tag);
            }
        }
    }
}
