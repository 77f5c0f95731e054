/*
 * Turns a payment SDK result posted as a Message into one of four status codes and hands it to a
 * PayCallBack. The sender puts the channel in what, a PaySource key in arg1 and the channel's raw
 * result in obj. handleMessage maps that result to a status, records success, cancel or fail
 * statistics, then calls handleStatus with the status and the channel number. The callback is
 * resolved once at construction and held strongly from then on.
 */
package com.baidu.homework.common.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.media.StatParamUtils;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.pay.support.AliPayResult;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.lang.ref.WeakReference;

/**
 * 用于处理支付后的结果
 */
public class PayHandler extends Handler {
    /**
     * 支付成功 自定义
     */
    public static final int RESULT_STATUS_SUCCESS = 0;

    /**
     * 支付失败 自定义
     */
    public static final int RESULT_STATUS_FAIL = 1;

    /**
     * 支付取消 自定义
     */
    public static final int RESULT_STATUS_CANCEL = 2;

    /**
     * 微信未安装 自定义
     */
    public static final int RESULT_STATUS_WEIXIN_NOT_INSTALL = 3;

    /**
     * Kept only so callers can read it back through getReference; the handler itself works through
     * activity.
     */
    private WeakReference<PayCallBack> reference;

    /**
     * Strong reference taken from the weak one at construction, so the callback stays reachable
     * for as long as this handler is.
     */
    private PayCallBack activity;

    CommonLog log = CommonLog.getLog("paylog." + PayHandler.class.getSimpleName());

    /**
     * Precondition: the weak reference must still hold a callback; an already cleared reference is
     * logged and makes construction throw a RuntimeException.
     */
    public PayHandler(WeakReference<PayCallBack> reference) {
        this.reference = reference;
        this.activity = reference.get();
        if (this.activity == null) {
            log.e("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
    }

    public WeakReference<PayCallBack> getReference() {
        return reference;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null) {
            // arg1 selects the payment source whose text tags every statistics event below.
            PaySource paySource = PaySource.getPaySource(msg.arg1);
            // 支付结果,默认失败
            int result_status = RESULT_STATUS_FAIL;
            // Any channel or result not matched below leaves the status at fail; an unknown what
            // still reaches the callback as a failure, with that what as payType.
            switch (msg.what) {
                // 微信
                case 0:
                    // For what 0, obj must be the WeChat SDK response; another type throws
                    // ClassCastException here.
                    BaseResp weixinResp = (BaseResp) msg.obj;
                    log.e("微信结果:" + weixinResp.errCode + ",str:" + weixinResp.errStr);
                    // Only OK and user cancel change the status; ERR_COMM also reports its error
                    // string, and every other code stays fail without an event.
                    switch (weixinResp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            result_status = RESULT_STATUS_SUCCESS;
                            break;
                        /** 用户取消 **/
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            result_status = RESULT_STATUS_CANCEL;
                            break;
                        /** 支付错误 **/
                        case BaseResp.ErrCode.ERR_COMM:
                            log.e("微信支付错误");
                            StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source",
                                    paySource.getText(), "detail", "微信:错误内容:" + weixinResp.errStr);
                            break;
                        default:
                            break;
                    }
                    break;
                // 支付宝
                case 1:
                    // For Alipay, obj is the raw result string, parsed into AliPayResult to read
                    // its status field.
                    AliPayResult result = new AliPayResult((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    log.e("支付宝结果:" + resultStatus + ",str:" + result.toString());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result_status = RESULT_STATUS_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        log.e("支付宝支付8000，小概率事件");
                        result_status = RESULT_STATUS_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        result_status = RESULT_STATUS_CANCEL;
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source",
                                paySource.getText(), "detail",
                                "支付宝网络连接出错");
                    } else {
                        StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source",
                                paySource.getText(), "detail",
                                "支付宝:错误内容:" + result.toString());
                    }
                    break;
                // 结果为Boolean
                case 9:
                    // For what 9, obj is a Boolean; unboxing a null obj throws
                    // NullPointerException.
                    boolean retCode = (Boolean) msg.obj;
                    result_status = retCode ? RESULT_STATUS_SUCCESS : RESULT_STATUS_FAIL;
                    break;
                // QQ钱包
                case 2:
                    BaseResponse response = (BaseResponse) msg.obj;
                    log.e("QQ钱包结果：" + response.retCode + " " + response.retMsg);
                    // Responses that are not PayResponse are only logged and count as fail.
                    if (response instanceof PayResponse) {
                        PayResponse payResponse = (PayResponse) response;
                        if (payResponse.isSuccess()) {
                            // A successful payment made through WeChat is still reported as fail;
                            // this break exits the outer switch, skipping the success assignment.
                            if (payResponse.isPayByWeChat()) {
                                result_status = RESULT_STATUS_FAIL;
                                break;
                            }
                            // 支付成功
                            result_status = RESULT_STATUS_SUCCESS;

                        } else {
                            // Cancel is recognised either by retCode -1 or by the cancel phrase in
                            // retMsg; for example retCode 5 with that phrase still maps to cancel.
                            if (response.retCode == -1 || response.retMsg.contains("用户主动放弃支付")) {
                                result_status = RESULT_STATUS_CANCEL;
                            } else {
                                StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source",
                                        paySource.getText(), "detail",
                                        "QQ钱包:错误码=" + response.retCode + "," + "错误内容:" + response.retMsg);
                            }

                        }

                    }

                    break;
                default:
                    break;
            }

            // Each outcome gets one event under its own name plus an N8_23_3 event carrying
            // channel and status; only the cancel and fail branches add the source text.
            if (result_status == RESULT_STATUS_SUCCESS) {
                StatisticsBase.onNlogStatEvent("AT_PAY_SUCCEED", "type", msg.what + "", "source", paySource.getText());
                StatParamUtils.logStatEventWithParams("N8_23_3", "", "", "", "",
                        StatParamUtils.payTypeParam, msg.what + "", StatParamUtils.payStatusParam,
                        result_status + "");
            } else if (result_status == RESULT_STATUS_CANCEL) {
                StatisticsBase.onNlogStatEvent("AT_PAY_CANCEL", "type", msg.what + "", "source", paySource.getText());
                StatParamUtils.logStatEventWithParams("N8_23_3", "", "", "", "",
                        StatParamUtils.payTypeParam, msg.what + "", StatParamUtils.payStatusParam,
                        result_status + "", StatParamUtils.payInfoParam, paySource.getText());
            } else {
                StatisticsBase.onNlogStatEvent("AT_PAY_FAIL", "type", msg.what + "",
                        "source", paySource.getText());
                StatParamUtils.logStatEventWithParams("N8_23_3", "", "", "", "",
                        StatParamUtils.payTypeParam, msg.what + "", StatParamUtils.payStatusParam,
                        result_status + "", StatParamUtils.payInfoParam, paySource.getText());
            }
            try {
                // msg.what is passed as payType, so the callback receives 0, 1, 2 or 9 for the
                // channels handled above.
                activity.handleStatus(result_status, msg.what);
            } catch (Throwable t) {
                StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source",
                        paySource.getText(), "detail",
                        "支付弹窗回调异常：" + t.getMessage());
                StatParamUtils.logStatEventWithParams("N8_23_3", "", "", "", "",
                        StatParamUtils.payTypeParam, msg.what + "", StatParamUtils.payStatusParam,
                        result_status + "", StatParamUtils.payInfoParam, paySource.getText());
            }
        }
    }
}
