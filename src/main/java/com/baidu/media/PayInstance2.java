/*
 * Starts WeChat, QQ Wallet and Alipay payments and WeChat and Alipay contract signing from a
 * single shared instance, and routes each outcome back to the app. Each start method first records
 * the caller's Handler and PayType. It then validates the parameter string, builds the SDK request
 * and checks that the target client is installed. Early failures go synchronously to the
 * SelectionListener through dispatchResult and are reported to PayStatReporter. Later results
 * arrive through the public callback methods, which post a Message to the recorded Handler, so a
 * start call must come before its callback.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.baidu.homework.common.log.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.dradenor.activity.result.ActivityResult;
import com.dradenor.activity.result.ActivityResultManager;
import com.dradenor.activity.result.IActivityResultCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方客户端交互api方式调用
 */
public class PayInstance2 {
    /**
     * Lazily created singleton, built under a lock on the class in getInstance.
     */
    private static PayInstance2 instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler from the most recent start call; each start call overwrites it, so callbacks go to
     * whoever started last. Stays null until the first start call, and callbacks that arrive
     * earlier are only logged.
     */
    private Handler handler = null;
    /**
     * PayType from the most recent start call; callbacks copy its getPos() into Message.arg1 so
     * the receiver can tell which entry was paid.
     */
    private PayType payRequest = null;
    private final CommonLog log;
    /**
     * Listener for synchronous failures found before a client is launched; may stay null, in which
     * case dispatchResult does nothing.
     */
    private SelectionListener payCallback;

    private PayInstance2() {
        this.log = CommonLog.getLog("zyb_pay " + PayInstance2.class.getSimpleName());
        this.log.e("PayInstance init");
    }

    public static PayInstance2 getInstance() {
        // Every method begins by offering the call to PatchProxy; when the returned result
        // isSupported, that result replaces the method body, and the code below runs only
        // otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42049, new Class[0], PayInstance2.class);
        if (result.isSupported) {
            return (PayInstance2) result.result;
        }
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the second check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PayInstance2.class) {
                if (instance == null) {
                    instance = new PayInstance2();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards a failure Pane and the channel type code to the listener. The codes used are 1
     * Alipay pay, 2 WeChat pay, 3 QQ pay, 1121 WeChat sign and 1223 Alipay sign.
     */
    private void dispatchResult(Pane pane, int type) {
        if (!PatchProxy.proxy(new Object[]{pane, new Integer(type)}, this, changeQuickRedirect, false, 42056, new Class[]{Pane.class, Integer.TYPE}, Void.TYPE).isSupported && this.payCallback != null) {
            this.payCallback.onSelected(pane, type);
        }
    }

    public void setPayCallback(SelectionListener payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * WeChat pay result entry point. It posts what=2, the same code startWxPay uses, with the raw
     * BaseResp as obj so the handler can read errCode.
     */
    public void handleWXPayResult(BaseResp resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 42057, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            FePayLogger.error("微信支付回调");
            FePayLogger.info("PayInstance.handleWXPayResult ,errStr = [" + resp.errStr + "],errCode = [" + resp.errCode + "],transaction = [" + resp.transaction + "],openId = [" + resp.openId + "]");
            if (this.handler == null) {
                FePayLogger.error("微信支付回调 handler == null ");
                return;
            }
            // Message.obtain reuses pooled messages; payRequest must have been set by a start
            // call, since getPos() is read on it.
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = this.payRequest.getPos();
            message.obj = resp;
            this.handler.sendMessage(message);
        }
    }

    /**
     * QQ pay result entry point, posting what=3 with the BaseResponse, matching the code used by
     * startQQPay.
     */
    public void handleQQPayResult(BaseResponse resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 42058, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            FePayLogger.error("QQ支付回调");
            FePayLogger.info("PayInstance.handleQQPayResult ,isSuccess = [" + resp.isSuccess() + "],retCode = [" + resp.retCode + "],apiName = [" + resp.apiName + "],retMsg = [" + resp.retMsg + "]");
            if (this.handler == null) {
                FePayLogger.error("QQ支付回调 handler == null ");
                return;
            }
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = this.payRequest.getPos();
            message.obj = resp;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Alipay signing completion signal. It carries no payload: only what=1223 and the position, so
     * the handler must fetch the signing state itself.
     */
    public void onAlipaySignCallback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42059, new Class[0], Void.TYPE).isSupported) {
            FePayLogger.error("支付宝签约回调");
            if (this.handler == null) {
                FePayLogger.error("支付宝签约回调 handler == null ");
                return;
            }
            Message message = Message.obtain();
            message.what = 1223;
            message.arg1 = this.payRequest.getPos();
            this.handler.sendMessage(message);
        }
    }

    /**
     * WeChat signing completion signal, posting what=1121 with no obj, matching the type code used
     * in startWxSign.
     */
    public void onWxSignCallback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42060, new Class[0], Void.TYPE).isSupported) {
            FePayLogger.error("微信签约回调");
            if (this.handler == null) {
                FePayLogger.error("微信签约回调 handler == null ");
                return;
            }
            Message message = Message.obtain();
            message.what = 1121;
            message.arg1 = this.payRequest.getPos();
            this.handler.sendMessage(message);
        }
    }

    /**
     * Launches WeChat pay. Failures map to reportPayFail codes: -6001 empty parameters, -6002 JSON
     * or registration error, -6003 WeChat not installed, -8002 sendReq rejected. Each failure also
     * dispatches a Pane with type 2. On success, the result later comes back through
     * handleWXPayResult.
     */
    public void startWxPay(@NonNull final Activity activity, @NonNull Handler handler, @NonNull String payParams, @NonNull PayType payType) {
        if (!PatchProxy.proxy(new Object[]{activity, handler, payParams, payType}, this, changeQuickRedirect, false, 42050, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            // Stored before any validation, so even a failed attempt replaces the handler and
            // PayType used by later callbacks.
            this.handler = handler;
            this.payRequest = payType;
            this.log.e("微信支付开始");
            FePayLogger.info("微信支付 json参数：" + payParams);
            PayStatReporter.reportStat("AT_PAY_CLICK", "type", "2", "source", payType.getText());
            // TextUtils.isEmpty covers both null and "", so neither reaches the JSON parser.
            if (TextUtils.isEmpty(payParams)) {
                PayStatReporter.reportStat("AT_PAY_NO_PARAM", "type", "2", "source", payType.getText());
                PayStatReporter.reportPayFail(2, payType.getText(), -6001, "empty_param");
                FePayLogger.error("支付失败,参数错误");
                dispatchResult(Pane.PAY_FAIL_PARAM, 2);
                return;
            }
            PayReq payReq = new PayReq();
            try {
                // All seven fields are read with getString, so a missing key throws JSONException
                // and aborts with PAY_FAIL_PARAM. The appid is saved to WalletConfig because
                // registerApp below reads it back from there.
                JSONObject payJson = new JSONObject(payParams);
                payReq.appId = payJson.getString("appid");
                payReq.partnerId = payJson.getString("partnerid");
                payReq.prepayId = payJson.getString("prepayid");
                payReq.packageValue = payJson.getString("package");
                payReq.nonceStr = payJson.getString("noncestr");
                payReq.timeStamp = payJson.getString("timestamp");
                payReq.sign = payJson.getString("sign");
                WalletConfig.setAppId(payReq.appId);
                PayStatReporter.reportPayStart(2, payType.getText(), payReq.prepayId);
            } catch (JSONException e) {
                FePayLogger.error("微信支付参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
                dispatchResult(Pane.PAY_FAIL_PARAM, 2);
                PayStatReporter.reportPayFail(2, payType.getText(), -6002, "error_param");
                return;
            }
            IWXAPI api;
            try {
                // Registration is wrapped in a Throwable catch so that any SDK failure, not only
                // exceptions, becomes a parameter failure instead of a crash.
                api = WXAPIFactory.createWXAPI(activity, null);
                api.registerApp(WalletConfig.getAppId());
            } catch (Throwable e1) {
                FePayLogger.error("注册失败 e [ " + Log.getStackTraceString(e1) + " ]");
                dispatchResult(Pane.PAY_FAIL_PARAM, 2);
                PayStatReporter.reportPayFail(2, payType.getText(), -6002, "error_param_register_error");
                return;
            }
            if (!api.isWXAppInstalled()) {
                PayStatReporter.reportStat("AT_PAY_WX_NOT_INSTALL", "source", payType.getText());
                PayStatReporter.reportPayFail(2, payType.getText(), -6003, "not_install");
                FePayLogger.error("支付失败,没有安装微信");
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_INSTALL, 2);
                return;
            }
            // sendReq returning false means the request was not handed to WeChat; the method still
            // falls through to the launch log below.
            if (!api.sendReq(payReq)) {
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_SUPPORT_API, 2);
                PayStatReporter.reportPayFail(2, payType.getText(), -8002, "error_param");
            }
            FePayLogger.error(activity.getString(R.string.camera_app_start_success));
        }
    }

    /**
     * Launches WeChat contract signing as a business webview request. It follows the same steps
     * and failure codes as startWxPay, but uses type 1121 and only needs appid and
     * pre_entrustweb_id.
     */
    public void startWxSign(@NonNull Activity activity, @NonNull Handler handler, @NonNull String payParams, @NonNull PayType payType) {
        if (!PatchProxy.proxy(new Object[]{activity, handler, payParams, payType}, this, changeQuickRedirect, false, 42051, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            this.handler = handler;
            this.payRequest = payType;
            this.log.e("微信签约开始");
            FePayLogger.info("微信签约 json参数：" + payParams);
            if (TextUtils.isEmpty(payParams)) {
                FePayLogger.error("签约失败,参数为空");
                PayStatReporter.reportPayFail(1121, payType.getText(), -6001, "empty_param");
                dispatchResult(Pane.PAY_FAIL_PARAM, 1121);
                return;
            }
            WXOpenBusinessWebview.Req payReq = new WXOpenBusinessWebview.Req();
            try {
                JSONObject payJson = new JSONObject(payParams);
                // Fixed business type 12 with a queryInfo map built from the two required JSON
                // fields. The catch below takes any Exception, so a missing field or a null map
                // entry both end as PAY_FAIL_PARAM.
                payReq.businessType = 12;
                HashMap<String, String> infoMap = new HashMap<>();
                String appId = payJson.getString("appid");
                infoMap.put("appid", appId);
                infoMap.put("pre_entrustweb_id", payJson.getString("pre_entrustweb_id"));
                payReq.queryInfo = infoMap;
                WalletConfig.setAppId(appId);
                PayStatReporter.reportPayStart(1121, payType.getText(), "");
            } catch (Exception e) {
                FePayLogger.error("微信签约参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
                dispatchResult(Pane.PAY_FAIL_PARAM, 1121);
                PayStatReporter.reportPayFail(1121, payType.getText(), -6002, "error_param");
                return;
            }
            IWXAPI api;
            try {
                api = WXAPIFactory.createWXAPI(activity, (String) null);
                api.registerApp(WalletConfig.getAppId());
            } catch (Throwable e1) {
                FePayLogger.error("签约失败,注册失败 e [ " + Log.getStackTraceString(e1) + " ]");
                dispatchResult(Pane.PAY_FAIL_PARAM, 1121);
                PayStatReporter.reportPayFail(1121, payType.getText(), -6002, "error_param_register_error");
                return;
            }
            if (!api.isWXAppInstalled()) {
                PayStatReporter.reportPayFail(1121, payType.getText(), -6003, "not_install");
                FePayLogger.error("签约失败,没有安装微信");
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_INSTALL, 1121);
                return;
            }
            // Called only after all checks pass and just before the request is sent.
            ActivityResumeWatcher.reregister();
            if (!api.sendReq(payReq)) {
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_SUPPORT_API, 1121);
                PayStatReporter.reportPayFail(1121, payType.getText(), -8002, "error_param");
            }
            FePayLogger.error("开始发起微信签约");
        }
    }

    /**
     * Launches QQ Wallet pay. It fails with type 3 on empty or unparsable JSON, when QQ is not
     * installed (-6003), when QQ lacks the "pay" API (-8001, PAY_FAIL_LOW_VERSION), or when
     * PayApi.checkParams rejects the request.
     */
    public void startQQPay(@NonNull Activity activity, @NonNull Handler handler, @NonNull String jsonParam, @NonNull PayType payType) {
        if (!PatchProxy.proxy(new Object[]{activity, handler, jsonParam, payType}, this, changeQuickRedirect, false, 42053, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            this.handler = handler;
            this.payRequest = payType;
            this.log.e("QQ钱包支付开始");
            FePayLogger.info("QQ支付 json参数：" + jsonParam);
            PayStatReporter.reportStat("AT_PAY_CLICK", "type", "3", "source", payType.getText());
            if (TextUtils.isEmpty(jsonParam)) {
                FePayLogger.error("支付失败,参数为空");
                dispatchResult(Pane.PAY_FAIL_PARAM, 3);
                PayStatReporter.reportStat("AT_PAY_NO_PARAM", "type", "3", "source", payType.getText());
                PayStatReporter.reportPayFail(3, payType.getText(), -6001, "empty_param");
                return;
            }
            PayApi api = new PayApi();
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                // The JSON keys here are camelCase, unlike the WeChat ones. serialNumber is fixed
                // at "1", and callbackScheme comes from WalletConfig, not from the JSON.
                api.appId = jsonObject.getString("appId");
                api.serialNumber = "1";
                api.callbackScheme = WalletConfig.getWalletScheme();
                api.tokenId = jsonObject.getString("tokenId");
                // pubAcc and pubAccHint are optional and default to ""; every other field uses
                // getString or getLong and aborts on absence.
                api.pubAcc = jsonObject.optString("pubAcc", "");
                api.pubAccHint = jsonObject.optString("pubAccHint", "");
                api.nonce = jsonObject.getString("nonce");
                // getLong accepts either a JSON number or a numeric string; for example "1700" and
                // 1700 both give 1700, while "abc" throws and becomes a parameter failure.
                api.timeStamp = jsonObject.getLong("timeStamp");
                api.bargainorId = jsonObject.getString("bargainorId");
                api.sig = jsonObject.getString("sig");
                api.sigType = jsonObject.getString("sigType");
                // The app id is stored as the merchant id, and OpenApiFactory below is keyed by
                // that stored value.
                WalletConfig.setMerchantId(api.appId);
                PayStatReporter.reportPayStart(3, payType.getText(), api.tokenId);
            } catch (JSONException e) {
                FePayLogger.error("QQ支付参数，Json解析错误");
                PayStatReporter.reportPayFail(3, payType.getText(), -6002, "error_param");
                dispatchResult(Pane.PAY_FAIL_PARAM, 3);
                return;
            }
            IOpenApi openApi = OpenApiFactory.getInstance(activity, WalletConfig.getMerchantId());
            if (!openApi.isMobileQQInstalled()) {
                FePayLogger.error("支付失败,没有安装qq");
                PayStatReporter.reportStat("AT_PAY_QQ_NOT_INSTALL", "source", payType.getText());
                PayStatReporter.reportPayFail(3, payType.getText(), -6003, "not_install");
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_INSTALL, 3);
            } else if (!openApi.isMobileQQSupportApi("pay")) {
                FePayLogger.error("支付失败,qq版本太低");
                PayStatReporter.reportStat("AT_PAY_QQ_NOT_INSTALL", "source", payType.getText());
                PayStatReporter.reportPayFail(3, payType.getText(), -8001, "version_not_support");
                dispatchResult(Pane.PAY_FAIL_LOW_VERSION, 3);
            } else if (api.checkParams()) {
                openApi.execApi(api);
                FePayLogger.error(activity.getString(R.string.camera_app_start_success));
            } else {
                FePayLogger.error("QQ支付参数，校验失败");
                dispatchResult(Pane.PAY_FAIL_PARAM, 3);
            }
        }
    }

    /**
     * Starts Alipay pay with an order string passed unchanged to the SDK. Type code 1 is used for
     * stats, failures and the result Message.
     */
    public void startAlipayPay(@NonNull final Activity activity, @NonNull final Handler handler, @NonNull final String payParams, @NonNull final PayType payType) {
        if (!PatchProxy.proxy(new Object[]{activity, handler, payParams, payType}, this, changeQuickRedirect, false, 42052, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            this.handler = handler;
            this.payRequest = payType;
            this.log.e("支付宝支付开始");
            FePayLogger.info("支付宝支付参数：" + payParams);
            PayStatReporter.reportStat("AT_PAY_CLICK", "type", "1", "source", payType.getText());
            if (TextUtils.isEmpty(payParams)) {
                FePayLogger.error("支付失败,参数为空");
                PayStatReporter.reportStat("AT_PAY_NO_PARAM", "type", "1", "source", payType.getText());
                PayStatReporter.reportPayFail(1, payType.getText(), -6001, "empty_param");
                dispatchResult(Pane.PAY_FAIL_PARAM, 1);
                return;
            }
            // PayTask.pay returns the Alipay result only when the Alipay flow ends, so it runs on
            // a new thread instead of the caller's thread.
            Runnable payRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42063, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // The second argument asks the SDK to show its own loading UI. The
                            // returned string is posted as obj with what=1 to the handler given to
                            // this call, not to the shared field.
                            String intentJson = new PayTask(activity).pay(payParams, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = payType.getPos();
                            msg.obj = intentJson;
                            handler.sendMessage(msg);
                            // The start stat is sent only after pay returns; the trade number is
                            // pulled from the order string by getOutTradeNo.
                            PayStatReporter.reportPayStart(1, payType.getText(), PayInstance2.getOutTradeNo(payParams));
                        } catch (Exception e) {
                            String str = "source";
                            PayInstance2.this.dispatchResult(Pane.PAY_FAIL, 1);
                            FePayLogger.error("支付失败 e[ " + Log.getStackTraceString(e) + " ]");
                            String str2 = "detail";
                            PayStatReporter.reportStat("AT_PAY_OTHER_ERROR", str, payType.getText(), str2, "支付宝sdk调起异常：" + e.getMessage());
                            PayStatReporter.reportPayFail(1, payType.getText(), -8000, "支付宝sdk调起异常：" + e.getMessage());
                        }
                    }
                }
            };
            FePayLogger.error(activity.getString(R.string.camera_app_start_success));
            // A fresh thread is started for each call; nothing here limits two payments running at
            // once.
            new Thread(payRunnable).start();
        }
    }

    /**
     * Extracts out_trade_no from an Alipay order string, for stats. For example,
     * "a=1&biz_content=%7B%22out_trade_no%22%3A%22X1%22%7D" decodes to
     * "a=1&biz_content={"out_trade_no":"X1"}", which splits into two parts, and the second part
     * parses to "X1".
     */
    public static String getOutTradeNo(String payParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payParams}, null, changeQuickRedirect, true, 42061, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String outTradeNo = "";
        try {
            // The whole string is URL-decoded before splitting on '&'. If several parts contain
            // biz_content, the last parsed one wins.
            for (String str : URLDecoder.decode(payParams, "UTF-8").split("&")) {
                if (str.contains("biz_content")) {
                    // Removing "biz_content=" leaves the JSON body; a missing out_trade_no key
                    // throws and falls into the catch.
                    JSONObject jsonObject = new JSONObject(str.replace("biz_content=", ""));
                    outTradeNo = jsonObject.getString("out_trade_no");
                }
            }
            return outTradeNo;
        } catch (Exception e) {
            FePayLogger.logException(e);
            return outTradeNo;
        }
    }

    public void startAlipaySign(@NonNull final Activity activity, @NonNull Handler handler, @NonNull String payParams, @NonNull PayType payType, boolean useResult) {
        if (!PatchProxy.proxy(new Object[]{activity, handler, payParams, payType, new Byte(useResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42055, new Class[]{Activity.class, Handler.class, String.class, PayType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.handler = handler;
            this.payRequest = payType;
            this.log.e("支付宝签约开始");
            FePayLogger.info("支付宝签约 json参数：" + payParams);
            if (TextUtils.isEmpty(payParams)) {
                FePayLogger.error("签约失败,参数为空");
                PayStatReporter.reportStat("AT_PAY_NO_PARAM", "type", "1223", "source", payType.getText());
                PayStatReporter.reportPayFail(1223, payType.getText(), -6001, "empty_param");
                dispatchResult(Pane.PAY_FAIL_PARAM, 1223);
                return;
            }
            // Strings that already start with the alipays startapp prefix are used as-is; any
            // other string is rewrapped into that URI form.
            if (!payParams.startsWith("alipays://platformapi/startapp")) {
                try {
                    String str = "UTF-8";
                    // Takes the text after the first character found by indexOf(63); when it is
                    // absent, indexOf gives -1 and substring(0) keeps the whole string. That text
                    // is URL-encoded into sign_params next to a fixed appId and launch flags.
                    payParams = "alipays://platformapi/startapp?" + ("appId=" + "60000157" + "&" + "appClearTop=false" + "&" + "startMultApp=YES" + "&" + "sign_params=" + URLEncoder.encode(payParams.substring(payParams.indexOf(63) + 1), str));
                    FePayLogger.info("支付宝签约, 参数：" + payParams);
                } catch (Exception e) {
                    FePayLogger.error("签约参数处理失败 e [ " + Log.getStackTraceString(e) + " ] ");
                    dispatchResult(Pane.PAY_FAIL_PARAM, 1223);
                    return;
                }
            }
            // Uri.parse does not validate, so a malformed string only surfaces when no activity
            // resolves it below.
            Uri uri = Uri.parse(payParams);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            // resolveActivity returns null when no installed app can handle this URI, which is
            // reported as Alipay not installed.
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName == null || "".equals(componentName)) {
                FePayLogger.error("签约失败,没有安装支付宝");
                dispatchResult(Pane.PAY_FAIL_CLIENT_NO_INSTALL, 1223);
                PayStatReporter.reportPayFail(1223, payType.getText(), -6003, "not_install");
                return;
            }
            // The signing URI rarely contains a biz_content part, in which case the trade number
            // logged is "".
            PayStatReporter.reportPayStart(1223, payType.getText(), getOutTradeNo(payParams));
            Runnable payRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42064, new Class[0], Void.TYPE).isSupported) {
                        // The same request code, 1008, is used both here and in the registration
                        // below, so the manager can match the result to this launch.
                        activity.startActivityForResult(intent, 1008);
                    }
                }
            };
            // With useResult, the launch is deferred until the manager calls onRequestCodeGet, so
            // the callback is in place before the activity starts.
            if (useResult) {
                ActivityResultManager.getInstance().register(activity, 1008, new IActivityResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestCodeGet(int requestCode) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 42065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            payRunnable.run();
                        }
                    }

                    @Override
                    public void onActivityResult(@NonNull ActivityResult activityResult) {
                        if (!PatchProxy.proxy(new Object[]{activityResult}, this, changeQuickRedirect, false, 42066, new Class[]{ActivityResult.class}, Void.TYPE).isSupported) {
                            PayResultHandler2.getInstance().handleAlipaySign(activityResult.getResultCode());
                        }
                    }
                });
            } else {
                // Without useResult, the activity starts at once on the caller's thread with no
                // result callback.
                payRunnable.run();
            }
        }
    }
}
