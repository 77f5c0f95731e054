/*
 * Hosts a payment web page and starts whatever payment that page requests through native channels.
 * onCreate loads the URL from the intent and registers the activity as the page-status listener; a
 * URL containing ZybBlockimage=1 makes page start and finish turn image loading back on. startPay
 * receives a price, payment info, a front-end pay type and a status callback. It maps the type to
 * a channel and starts that channel through PayInstance, the parents-pay screen or a study-coin
 * confirmation dialog. Status codes arrive at handleStatus, which passes only the code on to the
 * stored PayStatusCallback.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.media.StatsReporter;
import com.baidu.media.ValueConverters;
import com.baidu.media.LoadViewControl;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.pay.PayCallBack;
import com.baidu.homework.common.pay.PayHandler;
import com.baidu.homework.common.pay.PayInstance;
import com.baidu.homework.common.pay.PaySource;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;

import java.lang.ref.WeakReference;

@Deprecated
public class LiveCartPayWebActivity extends TitleActivity implements PayCallBack, HybridWebView.PageStatusListener, LoadViewControl {
    /**
     * Each method below first calls PatchProxy.proxy; when the result reports isSupported, a patch
     * has handled the call and the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String INPUT_CART_PAY_URL = "INPUT_CART_PAY_URL";
    private YiKeErrorTipHybridWebView webView;
    /**
     * The normalized payment URL, which is also searched for the image flag.
     */
    String payUrl;
    /**
     * A single dialog helper per activity, used for the study-coin confirmation.
     */
    final DialogUtil dialogUtil = new DialogUtil();
    /**
     * Replaced on every startPay call, so only the latest payment's callback receives status
     * codes.
     */
    private PayStatusCallback payStatusCallback;
    //判断是否需要打开图片加载
    private boolean forceLoadImages;

    /**
     * The URL travels as a string extra and is read back and normalized in onCreate.
     */
    public static Intent createIntent(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 2699, new Class[]{Context.class, String.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : new Intent(context, LiveCartPayWebActivity.class)
                .putExtra(INPUT_CART_PAY_URL, str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2700, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cart_pay_web);
        webView = (YiKeErrorTipHybridWebView) findViewById(R.id.cart_pay_web);
        payUrl = ValueConverters.normalizeUrl(getIntent().getStringExtra(INPUT_CART_PAY_URL));
        // A plain substring test, so the flag is detected anywhere in the URL.
        if (payUrl.contains("ZybBlockimage=1")) {
            forceLoadImages = true;
        } else {
            forceLoadImages = false;
        }
        webView.loadUrl(payUrl);
        webView.setPageStatusListener(this);
    }

    // 将前端传入的支付方式转换为支付渠道
    private int toPayChannel(int payType) {
        // Maps the front-end type to the channel that startPay switches on: 1→1 (payByAliPay), 2→0
        // (payByWeixin), 3→2 (payByQQWallet), 4→3 (parents-pay screen); 9 and 12 map to
        // themselves. Any other type, for example 7, maps to 0 and is paid through payByWeixin.
        switch (payType) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 3;
            case 9:
                return 9;
            case 12:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Created during field initialization, before onCreate runs. It holds the activity only
     * through a WeakReference and is handed to every PayInstance channel.
     */
    Handler payHandler = new PayHandler(new WeakReference<>(this));

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2703, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1007 is the request code passed to payByNetCom. Whatever the resultCode, code 0 is
        // reported with pay type 12.
        if (requestCode == 1007) {
            handleStatus(0, 12);
        }
    }

    public void startPay(int payPrice, String payInfo, int payType, PayStatusCallback payStatusCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(payPrice), payInfo, new Integer(payType), payStatusCallback}, this, changeQuickRedirect, false, 2701, new Class[]{Integer.TYPE, String.class, Integer.TYPE, PayStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is registered as the PayInstance callback, and the status callback is
        // stored, before any channel starts; a failure thrown while starting, caught below,
        // therefore already reaches the new callback.
        final PayInstance payInstance = PayInstance.getInstance();
        payInstance.setPayCallBackI(this);
        setPayStatusCallback(payStatusCallback);
        // Logged once per attempt, with the raw pay type and pay info, before the channel is
        // started.
        StatsReporter.logStatEventWithParams("N8_23_1", "", "", "", "", StatsReporter.payTypeParam, "" + payType, StatsReporter.payInfoParam, "" + payInfo);
        try {
            switch (toPayChannel(payType)) {
                case 0:
                    payInstance.payByWeixin(this, payHandler, payInfo, PaySource.PAY_SINGLE_ORDER);
                    break;
                case 2:
                    payInstance.payByQQWallet(this, payHandler, payInfo, PaySource.PAY_SINGLE_ORDER);
                    break;
                case 1:
                    payInstance.payByAliPay(this, payHandler, payInfo, PaySource.PAY_SINGLE_ORDER);
                    break;
                case 12:
                    payInstance.payByNetCom(this, payHandler, payInfo, PaySource.PAY_SINGLE_ORDER, 1007);
                    break;
                case 3:
                    // Channel 3 does not go through PayInstance: it opens the parents-pay screen
                    // with the price as formatted by LiveHelper, and reports no status here.
                    startActivity(PayParentsActivity.createIntent(this, LiveHelper.formatPrice(payPrice), payInfo));
                    break;
                case 9:
                    // Example: payPrice 300 gives the message 本次报名将扣除300学币 ("this enrolment
                    // deducts 300 study coins"). No payment starts until the right button is
                    // pressed.
                    String priceHint = "本次报名将扣除" + payPrice + "学币";
                    dialogUtil.showDialog(this, "交易提醒", "取消", "确定", new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2709, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancelling reports code 2 with the original front-end pay type.
                            LiveCartPayWebActivity.this.handleStatus(2, payType);
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2710, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            payInstance.payByStudyCoin(LiveCartPayWebActivity.this, payHandler, payInfo, PaySource.PAY_SINGLE_ORDER);
                        }
                    }, priceHint, true, true, null);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handleStatus(1, payType);
            DialogUtil.showToast("支付失败");
        }
    }

    public void setPayStatusCallback(PayStatusCallback payStatusCallback) {
        this.payStatusCallback = payStatusCallback;
    }

    @Override
    public void handleStatus(int code, int payType) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(payType)}, this, changeQuickRedirect, false, 2702, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (payStatusCallback != null) {
            payStatusCallback.payStatus(code);
        }
    }

    @Override
    public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {

    }

    @Override
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        if (PatchProxy.proxy(new Object[]{arg0, arg1, arg2}, this, changeQuickRedirect, false, 2704, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Image loading is switched on as soon as a page starts, but only for URLs that carried
        // the flag.
        if (forceLoadImages) {
            arg0.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        if (PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 2705, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the page's own title when it has one; otherwise the previous title stays.
        if (!TextUtils.isEmpty(arg0.getTitle()))
            setTitleText(arg0.getTitle());

        //url中带ZybBlockimage=1时，页面加载完成后恢复图片加载
        if (forceLoadImages) {
            //判断webview当前是否允许加载图片
            arg0.getSettings().setLoadsImagesAutomatically(true);
            // Clears the network-image block after the page finishes, so images held back during
            // loading can now be fetched.
            arg0.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the web view only after onCreate has assigned it.
        if (webView != null) webView.hideLoadingView();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    /**
     * Receives only the status code that handleStatus forwards, without the pay type.
     */
    public interface PayStatusCallback {
        void payStatus(int code);
    }
}
