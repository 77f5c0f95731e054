/*
 * Turns payment and signing results posted as Android messages into a Pane outcome and hands it to
 * a SelectionListener. handleMessage reads the channel from msg.what and the source from msg.arg1,
 * and routes to the matching parser. It then sends success, cancel or failure statistics and calls
 * onSelected with the outcome and msg.what. Each payment parser starts from PAY_FAIL and sends its
 * own detailed failure report before returning. The listener is taken from the weak reference
 * once, at construction, and held strongly afterwards.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.pay.support.AliPayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PayResultHandler extends Handler {

    /**
     * Robust hotfix hook checked at the start of each method; when a loaded patch supports the
     * call, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonLog log = CommonLog.getLog("app_pay " + PayResultHandler.class.getSimpleName());

    /**
     * Strong copy of the listener taken in the constructor; handleMessage calls this rather than
     * reading activityRef again.
     */
    private SelectionListener callback;
    private WeakReference<SelectionListener> activityRef;

    public PayResultHandler(WeakReference<SelectionListener> activityRef) {

        // Fails fast with a RuntimeException when the referent is already gone, so a constructed
        // handler starts with a non-null callback.
        this.activityRef = activityRef;
        this.callback = activityRef.get();

        if (callback == null) {
            FePayLogger.log("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
    }

    /**
     * 解析支付宝支付结果
     */
    private Pane parseAlipayResult(Message msg, PayType source) {

        // If a loaded patch handles this call, its Pane is returned and none of the parsing below
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, source}, this, changeQuickRedirect, false, 42070, new Class[]{Message.class, PayType.class}, Pane.class);
        if (proxyResult.isSupported) {
            return (Pane) proxyResult.result;
        }

        Pane payResult = Pane.PAY_FAIL;

        // msg.obj must be the raw Alipay result string; any other type fails this cast with a
        // ClassCastException.
        AliPayResult result = new AliPayResult((String) msg.obj);
        String resultStatus = result.getResultStatus();
        FePayLogger.logDetail("支付宝支付结果  [ result: " + resultStatus + ", str:" + result.toString() + " ] ");

        //判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            payResult = Pane.PAY_SUCCESS;
            FePayLogger.log("支付宝支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // “8000”代表支付结果还在等待确认（小概率状态），按成功处理
            log.e("支付宝支付8000，小概率事件");
            FePayLogger.log("支付宝支付结果确认中");
            payResult = Pane.PAY_SUCCESS;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            //(用户取消)
            payResult = Pane.PAY_CANCEL;
            FePayLogger.log("支付宝支付取消");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            //(网络连接出错)
            FePayLogger.log("支付宝支付网络出错");
            payResult = Pane.PAY_FAIL_NET;

            // Network errors are reported here and return early; the channel argument 1 matches
            // the Alipay case of msg.what in handleMessage.
            PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝网络连接出错");
            // Any exception from reporting is logged and swallowed, so PAY_FAIL_NET is still
            // returned.
            try {
                PayStatReporter.reportPayFail(1, source.getText(), Integer.parseInt(resultStatus), "支付宝网络连接出错");
            } catch (Exception e) {
                FePayLogger.logException(e);
            }
            return payResult;
        } else {
            // Every other status ends here, including an empty or non-numeric one; parseInt then
            // throws, and the catch skips the remaining report and the 4000 check, leaving
            // PAY_FAIL.
            FePayLogger.log("支付宝支付失败");
            payResult = Pane.PAY_FAIL;

            PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝:错误内容:" + result.toString());
            try {
                PayStatReporter.reportPayFail(1, source.getText(), Integer.parseInt(resultStatus), result.toString());
                // Example: status 4000 with a result whose alipay_trade_app_pay_response has code
                // 40006 becomes PAY_ZFB_PUNISHED with sub_code as its text; malformed JSON throws
                // into the catch and leaves PAY_FAIL.
                if (TextUtils.equals(resultStatus, "4000")) {
                    String resultInfo = result.getResult();
                    if (!TextUtils.isEmpty(resultInfo)) {
                        JSONObject object = new JSONObject(resultInfo);
                        // 处罚处理
                        JSONObject alipayTradeResponse = object.optJSONObject("alipay_trade_app_pay_response");
                        if (alipayTradeResponse != null) {
                            int code = alipayTradeResponse.optInt("code", -1);
                            if (code == 40006) {
                                payResult = Pane.PAY_ZFB_PUNISHED;
                                payResult.setText(alipayTradeResponse.optString("sub_code", ""));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                FePayLogger.logException(e);
            }
            return payResult;
        }
        // Reached by the success, pending and cancel branches, which send no report here;
        // handleMessage sends their statistics.
        return payResult;
    }

    /**
     * 解析支付宝签约结果
     */
    private Pane handleAlipaySignResult(Message msg, PayType source) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, source}, this, changeQuickRedirect, false, 42072, new Class[]{Message.class, PayType.class}, Pane.class);
        if (proxyResult.isSupported) {
            return (Pane) proxyResult.result;
        }

        Pane payResult;
        FePayLogger.logDetail("支付宝签约结果 ");
        // The signing message is not read: unless a patch overrides this method, every Alipay
        // signing result counts as PAY_SUCCESS.
        payResult = Pane.PAY_SUCCESS;
        return payResult;
    }

    /**
     * 解析微信签约结果
     */
    private Pane handleWeChatSignResult(Message msg, PayType source) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, source}, this, changeQuickRedirect, false, 42073, new Class[]{Message.class, PayType.class}, Pane.class);
        if (proxyResult.isSupported) {
            return (Pane) proxyResult.result;
        }

        Pane payResult;
        FePayLogger.logDetail("微信签约结果 ");
        // Like the Alipay signing parser, msg is ignored and the outcome is PAY_SUCCESS unless a
        // patch overrides it.
        payResult = Pane.PAY_SUCCESS;

        return payResult;
    }

    /**
     * 解析QQ钱包支付结果
     */
    private Pane handleQQWalletResult(Message msg, PayType source) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, source}, this, changeQuickRedirect, false, 42071, new Class[]{Message.class, PayType.class}, Pane.class);
        if (proxyResult.isSupported) {
            return (Pane) proxyResult.result;
        }

        Pane payResult = Pane.PAY_FAIL;
        // msg.obj must be a BaseResponse; one that is not a PayResponse skips every branch and
        // stays PAY_FAIL with no failure report.
        BaseResponse resultData = (BaseResponse) msg.obj;
        FePayLogger.logDetail("QQ钱包支付结果 [ retCode：" + resultData.retCode + " , retMsg: " + resultData.retMsg + " ] ");
        if (resultData instanceof PayResponse) {
            PayResponse response = (PayResponse) resultData;
            if (response.isSuccess()) {
                // 通过微信完成的支付不在这里按成功处理
                if (!response.isPayByWeChat()) {
                    payResult = Pane.PAY_SUCCESS;
                    FePayLogger.log("qq支付成功");
                }

            } else {
                // retCode为-1或用户主动放弃时按取消处理
                if (resultData.retCode == -1 || resultData.retMsg.contains("用户主动放弃支付")) {
                    payResult = Pane.PAY_CANCEL;
                    FePayLogger.log("qq支付取消");
                } else {
                    FePayLogger.log("qq支付失败");
                    payResult = Pane.PAY_FAIL;
                    // Only failures that are not cancellations are reported, with channel 3
                    // matching the QQ case of msg.what.
                    PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "QQ钱包:错误码=" + resultData.retCode + ",错误内容:" + resultData.retMsg);
                    PayStatReporter.reportPayFail(3, source.getText(), resultData.retCode, resultData.retMsg);
                }
            }
        }
        return payResult;
    }

    /**
     * 解析微信支付结果
     */
    private Pane handleWeChatPayResult(Message msg, PayType source) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, source}, this, changeQuickRedirect, false, 42069, new Class[]{Message.class, PayType.class}, Pane.class);
        if (proxyResult.isSupported) {
            return (Pane) proxyResult.result;
        }

        Pane payResult = Pane.PAY_FAIL;
        // msg.obj must be a WeChat BaseResp for this cast to succeed.
        BaseResp resp = (BaseResp) msg.obj;
        FePayLogger.logDetail("微信支付结果 [ errCode: " + resp.errCode + ",str: " + resp.errStr + " ] ");
        // Only ERR_OK, ERR_USER_CANCEL and ERR_COMM are mapped; any other errCode keeps the
        // PAY_FAIL default and sends no detailed failure report.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                payResult = Pane.PAY_SUCCESS;
                FePayLogger.log("微信支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                payResult = Pane.PAY_CANCEL;
                FePayLogger.log("微信支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                FePayLogger.log("微信支付错误");
                payResult = Pane.PAY_FAIL;
                PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "微信:错误内容:" + resp.errStr);
                // The detail joins errStr, openId and transaction with commas; channel 2 matches
                // the WeChat case of msg.what.
                PayStatReporter.reportPayFail(2, source.getText(), resp.errCode, resp.errStr + "," + resp.openId + "," + resp.transaction);
                break;
        }
        return payResult;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42068, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            FePayLogger.log("payCallBack是空");
            return;
        }

        // arg1 carries the source code that getPaySource maps; source.getText() is used in every
        // report below, so the mapped source must not be null.
        PayType source = PayType.getPaySource(msg.arg1);
        // A what value outside the five cases skips every parser and is treated as a plain
        // failure.
        Pane payResult = Pane.PAY_FAIL;
        switch (msg.what) {
            case 2: {
                // 微信支付结果
                payResult = handleWeChatPayResult(msg, source);
                break;
            }
            case 1: {
                //支付宝支付结果
                payResult = parseAlipayResult(msg, source);
                break;
            }
            case 3: {
                // QQ 支付
                payResult = handleQQWalletResult(msg, source);
                break;
            }
            case 1121: {
                // 微信签订
                payResult = handleWeChatSignResult(msg, source);
                break;
            }
            case 1223: {
                // 支付宝签订
                payResult = handleAlipaySignResult(msg, source);
                break;
            }
        }

        // Outcomes are compared by identity, so PAY_FAIL_NET and PAY_ZFB_PUNISHED fall into the
        // generic failure branch; their detailed reports were already sent by the Alipay parser.
        if (payResult == Pane.PAY_SUCCESS) {
            PayStatReporter.reportStat("AT_PAY_SUCCEED", "type", "" + msg.what, "source", source.getText());
            PayStatReporter.reportPaySuccess(msg.what, source.getText());
        } else if (payResult == Pane.PAY_CANCEL) {
            PayStatReporter.reportStat("AT_PAY_CANCEL", "type", "" + msg.what, "source", source.getText());
            PayStatReporter.reportPayCancel(msg.what, source.getText());
        } else {
            PayStatReporter.reportStat("AT_PAY_FAIL", "type", "" + msg.what, "source", source.getText());
        }

        // The listener call is wrapped so that anything it throws is logged and reported instead
        // of escaping the Handler dispatch; the statistics above have already been sent by then.
        try {
            callback.onSelected(payResult, msg.what);
        } catch (Throwable e) {
            FePayLogger.log("获取支付结果异常 e [ " + Log.getStackTraceString(e) + " ] ");
            PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付弹窗回调异常：" + e.getMessage());
        }
    }
}
