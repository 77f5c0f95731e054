/*
 * Starts payments through WeChat, Alipay, QQ Wallet, a web checkout page or the study-coin server
 * endpoint, and routes each outcome back to the caller. Each pay method stores the caller's
 * Handler and PaySource on the shared singleton and logs stat events. It then checks that the
 * needed app and order parameters are present and hands a request to the payment SDK, the network
 * layer or a new activity. SDK and network outcomes come back as Message objects: the what code
 * names the channel (0 WeChat, 1 Alipay, 2 QQ, 9 study coin) and arg1 is the source's pos; early
 * failures are reported through the optional PayCallBack instead. Every method except the
 * constructor and setPayCallBackI first offers the call to the Robust PatchProxy and returns at
 * once when a patch handles it.
 */
package com.baidu.homework.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.baidu.media.Keys;
import com.baidu.media.PaySdkSwitch;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PayApiZybcoinpay;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.IntentHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInstance {
    /**
     * Passed to PatchProxy.proxy on every patched call; a loaded Robust patch uses it to take over
     * those methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Client pay-type codes; WEIXIN, ZHIFUBAO, QQWALLET and STUDY_COIN also equal the Message.what
     * values posted for those channels.
     */
    public static final int WEIXIN = 0;
    public static final int ZHIFUBAO = 1;
    private static PayInstance instance = null;

    /**
     * Server-side pay-type numbering, separate from the client codes: SERVER_PAY_WX and QQWALLET
     * are both 2, so know which numbering a value comes from before comparing it.
     */
    public static final int SERVER_PAY_ALI = 1;
    public static final int SERVER_PAY_WX = 2;
    public static final int SERVER_PAY_QQ = 3;
    public static final int SERVER_PAY_QR = 4;
    public static final int SERVER_PAY_COM = 12;
    public static final int SERVER_PAY_COIN = 9;
    public static final int STUDY_COIN = 9;
    public static final int QQWALLET = 2;
    public static final int PARENT_PAY = 3;
    public static final int NETCOM_PAN = 12;

    public static final String APP_ID_WX = Keys.primaryKey;
    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
    /**
     * Handler and source of the most recent pay call; the WeChat and QQ result methods and the
     * study-coin listeners read these fields later, so a newer pay call redirects a pending result
     * to the newer handler.
     */
    private Handler handler = null;
    /**
     * Optional; while it is null, handleStatus drops every status.
     */
    private PayCallBack mPayCallBack;
    private PaySource source = null;

    CommonLog log = CommonLog.getLog("log_airclass_paylog." + PayInstance.class.getSimpleName());
    private DialogUtil dialogUtil = new DialogUtil();

    private PayInstance() {
    }

    /**
     * Creates the singleton lazily and turns off dialog skinning only at creation; every later
     * call returns the same object.
     */
    public static PayInstance getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8026, new Class[0], PayInstance.class);
        if (result.isSupported) {
            return (PayInstance) result.result;
        } else if (instance == null) {
            instance = new PayInstance();
            instance.dialogUtil.setUseSkin(false);
            return instance;
        } else {
            return instance;
        }
    }

    public void setPayCallBackI(PayCallBack mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }

    /**
     * Forwards early-failure status to the callback; calls in this class pass (3,0) when WeChat is
     * missing, (1,1) for WeChat or Alipay failures and (1,2) for QQ failures.
     */
    private void handleStatus(int paymode, int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(paymode), new Integer(type)}, this, changeQuickRedirect, false, 8028, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (this.mPayCallBack != null) {
            this.mPayCallBack.handleStatus(paymode, type);
        }
    }

    /**
     * Receives WeChat's response after api.sendReq and posts what=0 with the response as obj; it
     * reads source.getPos(), so a payByWeixin call must come first, and nothing is posted while no
     * handler is stored.
     */
    public void handleWXPayResult(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 8033, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("PayInstance.handleWXPayResult ,errStr = [" + baseResp.errStr + "],errCode = [" + baseResp.errCode + "],transaction = [" + baseResp.transaction + "],openId = [" + baseResp.openId + "]");
        this.log.e("微信支付回调");
        if (this.handler != null) {
            Message m = Message.obtain();
            m.what = 0;
            m.arg1 = this.source.getPos();
            m.obj = baseResp;
            this.handler.sendMessage(m);
        }
    }

    /**
     * QQ counterpart of handleWXPayResult: posts what=2 with the QQ response, after a
     * payByQQWallet call has stored handler and source.
     */
    public void handleQQPayResult(BaseResponse baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 8034, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("PayInstance.handleQQPayResult ,isSuccess = [" + baseResp.isSuccess() + "],retCode = [" + baseResp.retCode + "],apiName = [" + baseResp.apiName + "],retMsg = [" + baseResp.retMsg + "]");
        this.log.e("QQ支付回调");
        if (this.handler != null) {
            Message m = Message.obtain();
            m.what = 2;
            m.arg1 = this.source.getPos();
            m.obj = baseResp;
            this.handler.sendMessage(m);
        }
    }

    /**
     * Checks in order that the API can be created, that WeChat is installed, that payWay is
     * non-empty and that it parses; the first failure stops the call, otherwise sendReq opens
     * WeChat and the result later reaches handleWXPayResult.
     */
    public void payByWeixin(final Activity context, Handler handler, String payWay, PaySource source) {
        if (PatchProxy.proxy(new Object[]{context, handler, payWay, source}, this, changeQuickRedirect, false, 8027, new Class[]{Activity.class, Handler.class, String.class, PaySource.class}, Void.TYPE).isSupported) {
            return;
        }
        PaySdkSwitch.setEnabled(false);
        this.handler = handler;
        this.source = source;
        this.log.e("微信支付开始");
        StatisticsBase.onNlogStatEvent("AT_PAY_CLICK", "type", "0", "source", source.getText());

        IWXAPI api;
        // Any Throwable from creating or registering the API ends the call with a toast and a stat
        // event; handleStatus is not called on this path.
        try {
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(APP_ID_WX);
        } catch (Throwable th) {
            th.printStackTrace();
            DialogUtil.showToast("支付失败");
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, WEIXIN + "", StatParamUtils.payInfoParam, "支付失败,微信api创建异常" + th.getMessage());
            return;
        }
        if (!api.isWXAppInstalled()) {
            StatisticsBase.onNlogStatEvent("AT_PAY_WX_NOT_INSTALL", "source", source.getText());
            DialogUtil.showToast(context, "微信还没安装呢，请先安装微信哟", false);
            handleStatus(3, 0);
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, WEIXIN + "", StatParamUtils.payInfoParam, "未安装微信");
        } else if (payWay == null || payWay.equals("")) {
            DialogUtil.showToast(context, "支付失败", false);
            handleStatus(1, 1);
            StatisticsBase.onNlogStatEvent("AT_PAY_NO_PARAM", "type", "0", "source", source.getText());
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, WEIXIN + "", StatParamUtils.payInfoParam, "支付失败,payWay为空");
        } else {
            PayReq request = new PayReq();
            api.registerApp(APP_ID_WX);
            try {
                // All seven keys are required: getString throws on a missing key, so a payload
                // without "sign" lands in the catch, reports handleStatus(1,1) and sends nothing.
                JSONObject result = new JSONObject(payWay);
                this.log.e("微信json参数：" + payWay);
                request.appId = result.getString("appid");
                request.partnerId = result.getString("partnerid");
                request.prepayId = result.getString("prepayid");
                request.packageValue = result.getString("package");
                request.nonceStr = result.getString("noncestr");
                request.timeStamp = result.getString("timestamp");
                request.sign = result.getString("sign");
            } catch (JSONException e) {
                this.log.e("微信支付参数，Json解析错误");
                StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, WEIXIN + "", StatParamUtils.payInfoParam, "微信支付参数，Json解析错误");
                e.printStackTrace();
                handleStatus(1, 1);
                return;
            }
            // The full payload is logged as a start event only once parsing has succeeded, just
            // before WeChat is opened.
            StatParamUtils.logStatEventWithParams("N8_23_2", "", "", "", "", StatParamUtils.payTypeParam, WEIXIN + "", StatParamUtils.payInfoParam, payWay + "");
            api.sendReq(request);
        }
    }

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread and its raw result
     * string is posted with what=1; an empty payWay only shows a toast and logs, without calling
     * handleStatus.
     */
    public void payByAliPay(final Activity context, final Handler handler, final String payWay, PaySource source) {
        if (PatchProxy.proxy(new Object[]{context, handler, payWay, source}, this, changeQuickRedirect, false, 8029, new Class[]{Activity.class, Handler.class, String.class, PaySource.class}, Void.TYPE).isSupported) {
            return;
        }
        PaySdkSwitch.setEnabled(false);
        this.handler = handler;
        this.source = source;
        this.log.e("支付宝支付开始");
        StatisticsBase.onNlogStatEvent("AT_PAY_CLICK", "type", "1", "source", source.getText());
        if (payWay == null || payWay.equals("")) {
            DialogUtil.showToast(context, "支付失败", false);
            StatisticsBase.onNlogStatEvent("AT_PAY_NO_PARAM", "type", "1", "source", source.getText());
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, ZHIFUBAO + "", StatParamUtils.payInfoParam, "支付失败,payWay为空");
            return;
        }
        Runnable alipayRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8036, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    PayInstance.this.log.e("支付宝支付参数：" + payWay);
                    String result = new PayTask(context).pay(payWay, true);
                    // Uses the handler and source captured from this call's parameters rather than
                    // the fields, so a later pay call cannot redirect this result.
                    Message m = new Message();
                    m.what = 1;
                    m.arg1 = source.getPos();
                    m.obj = result;
                    handler.sendMessage(m);
                } catch (Exception e) {
                    // Exceptions from PayTask are reported through handleStatus(1,1) only when a
                    // context is present; the stat events below are logged either way.
                    if (PayInstance.this.dialogUtil != null && context != null) {
                        DialogUtil.showToast(context, "支付失败", false);
                        PayInstance.this.handleStatus(1, 1);
                    }
                    StatisticsBase.onNlogStatEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝sdk调起异常：" + e.getMessage());
                    StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, PayInstance.ZHIFUBAO + "", StatParamUtils.payInfoParam, "支付宝sdk调起异常" + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        StatParamUtils.logStatEventWithParams("N8_23_2", "", "", "", "", StatParamUtils.payTypeParam, ZHIFUBAO + "", StatParamUtils.payInfoParam, payWay + "");
        new Thread(alipayRunnable).start();
    }

    /**
     * Checks in order that QQ is installed, that it supports the pay API and that payWay is
     * non-empty; each failure shows a toast and reports handleStatus(1,2).
     */
    public void payByQQWallet(final Activity context, Handler handler, String payWay, PaySource source) {
        if (PatchProxy.proxy(new Object[]{context, handler, payWay, source}, this, changeQuickRedirect, false, 8030, new Class[]{Activity.class, Handler.class, String.class, PaySource.class}, Void.TYPE).isSupported) {
            return;
        }
        PaySdkSwitch.setEnabled(false);
        this.handler = handler;
        this.source = source;
        this.log.e("QQ钱包支付开始");
        StatisticsBase.onNlogStatEvent("AT_PAY_CLICK", "type", QQWALLET + "", "source", source.getText());
        IOpenApi api = OpenApiFactory.getInstance(context, APP_ID_QQ);
        if (!api.isMobileQQInstalled()) {
            StatisticsBase.onNlogStatEvent("AT_PAY_QQ_NOT_INSTALL", "source", source.getText());
            DialogUtil.showToast(context, "你还没有安装QQ喔", false);
            handleStatus(1, 2);
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, "没有安装QQ");
        } else if (!api.isMobileQQSupportApi("pay")) {
            StatisticsBase.onNlogStatEvent("AT_PAY_QQ_NOT_INSTALL", "source", source.getText());
            DialogUtil.showToast(context, "手机QQ版本不支持", false);
            handleStatus(1, 2);
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, "手机QQ版本不支持");
        } else if (payWay == null || payWay.equals("")) {
            DialogUtil.showToast(context, "支付失败", false);
            handleStatus(1, 2);
            StatisticsBase.onNlogStatEvent("AT_PAY_NO_PARAM", "type", QQWALLET + "", "source", source.getText());
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, "params为空");
        } else {
            PayApi payApi = new PayApi();
            try {
                // tokenId, nonce, bargainorId, sig and sigType must be present as strings and
                // timeStamp as a long (getLong also accepts a numeric string); pubAcc and
                // pubAccHint default to empty.
                JSONObject result = new JSONObject(payWay);
                this.log.e("QQ json参数：" + payWay);
                payApi.appId = APP_ID_QQ;
                payApi.serialNumber = "1";
                payApi.callbackScheme = "qwalletYOUR_QQ_APP_ID";
                payApi.tokenId = result.getString("tokenId");
                payApi.pubAcc = result.optString("pubAcc", "");
                payApi.pubAccHint = result.optString("pubAccHint", "");
                payApi.nonce = result.getString("nonce");
                payApi.timeStamp = result.getLong("timeStamp");
                payApi.bargainorId = result.getString("bargainorId");
                payApi.sig = result.getString("sig");
                payApi.sigType = result.getString("sigType");
            } catch (JSONException e) {
                this.log.e("QQ支付参数，Json解析错误");
                e.printStackTrace();
                handleStatus(1, 2);
                StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, "QQ支付参数，Json解析错误" + e.getMessage());
                return;
            }
            // Only when the SDK's own checkParams passes is execApi called, and the result then
            // comes back through handleQQPayResult; otherwise the failure is reported as (1,2).
            if (payApi.checkParams()) {
                StatParamUtils.logStatEventWithParams("N8_23_2", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, payWay);
                api.execApi(payApi);
                return;
            }
            this.log.e("QQ支付参数，校验失败");
            handleStatus(1, 2);
            StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, QQWALLET + "", StatParamUtils.payInfoParam, "qq调起失败");
        }
    }

    /**
     * Opens an activity built by IntentHelper.createPostWebIntent from the JSON "uri" and "params"
     * values, using startActivityForResult, so the outcome reaches the calling activity's
     * onActivityResult with requestCode, not the handler. A null context or empty payWay returns
     * with no effect.
     */
    public void payByNetCom(Activity context, Handler handler, String payWay, PaySource source, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{context, handler, payWay, source, new Integer(requestCode)}, this, changeQuickRedirect, false, 8031, new Class[]{Activity.class, Handler.class, String.class, PaySource.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (context != null && !TextUtils.isEmpty(payWay)) {
                this.handler = handler;
                this.source = source;
                this.log.e("一网通支付开始");
                try {
                    JSONObject result = new JSONObject(payWay);
                    // Both keys are optional; a missing or empty uri still logs the start event
                    // but opens nothing.
                    String uri = result.has("uri") ? result.optString("uri") : "";
                    String textPage = result.has("params") ? result.optString("params") : "";
                    StatParamUtils.logStatEventWithParams("N8_23_2", "", "", "", "", StatParamUtils.payTypeParam, NETCOM_PAN + "", StatParamUtils.payInfoParam, payWay + "");
                    if (!TextUtils.isEmpty(uri)) {
                        context.startActivityForResult(IntentHelper.createPostWebIntent(context, uri, textPage), requestCode);
                    }
                } catch (JSONException e) {
                    StatParamUtils.logStatEventWithParams("N8_23_5", "", "", "", "", StatParamUtils.payTypeParam, NETCOM_PAN + "", StatParamUtils.payInfoParam, payWay + "");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts dataStr to the study-coin endpoint behind a waiting dialog; both listeners dismiss the
     * dialog and post what=9, with obj true on a response and false on a network error.
     */
    public void payByStudyCoin(Activity context, Handler handler, String dataStr, final PaySource source) {
        if (PatchProxy.proxy(new Object[]{context, handler, dataStr, source}, this, changeQuickRedirect, false, 8032, new Class[]{Activity.class, Handler.class, String.class, PaySource.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler = handler;
        this.source = source;
        StatisticsBase.onNlogStatEvent("AT_PAY_CLICK", "type", "9", "source", source.getText());
        this.dialogUtil.showWaitingDialog(context, "正在支付...");
        Net.post(context, PayApiZybcoinpay.Input.buildInput(dataStr), new Net.SuccessListener<PayApiZybcoinpay>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(PayApiZybcoinpay response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8037, new Class[]{PayApiZybcoinpay.class}, Void.TYPE).isSupported) {
                    return;
                }
                PayInstance.this.dialogUtil.dismissWaitingDialog();
                PayInstance.this.log.d("学币支付成功");
                Message msg = Message.obtain();
                msg.what = 9;
                // Reads the fields, not this call's arguments, so the message goes to whichever
                // handler and source the latest pay call stored.
                msg.arg1 = PayInstance.this.source.getPos();
                msg.obj = true;
                PayInstance.this.handler.sendMessage(msg);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8039, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                PayInstance.this.dialogUtil.dismissWaitingDialog();
                PayInstance.this.log.d("学币支付失败");
                Message msg = Message.obtain();
                msg.what = 9;
                msg.arg1 = PayInstance.this.source.getPos();
                msg.obj = false;
                PayInstance.this.handler.sendMessage(msg);
            }
        });
    }
}
