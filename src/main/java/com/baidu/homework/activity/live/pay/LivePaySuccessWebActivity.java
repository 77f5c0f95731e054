/*
 * Shows the web page that follows a successful payment. It loads the given success URL, or builds
 * a detail URL from the order id and the from value. When created it posts event 4 on EventBus and
 * logs a statistic. The web view is bound so page titles reach the title bar. Pause and resume are
 * passed to optional page hooks. Leaving through back or the title button posts event 3 when
 * payWay is 2.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.R;
import com.baidu.media.UrlParamUtil;
import com.baidu.media.WebViewBridge;
import com.baidu.media.EventBus;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Shows the page after a successful payment and reports the result through the app's EventBus.
 */
public class LivePaySuccessWebActivity extends LiveBaseActivity {
    private HybridWebView webView;
    /**
     * Payment method code from the intent, 0 when missing. exitPage checks it.
     */
    private int payWay;

    public static Intent createIntent(Context context, String orderId, int payWay, String webUrl, String cFrom) {
        Intent intent = new Intent(context, LivePaySuccessWebActivity.class);
        intent.putExtra("INPUT_ORDER_ID", orderId);
        intent.putExtra("INPUT_FROM", cFrom);
        intent.putExtra("INPUT_PAY_WAY", payWay);
        intent.putExtra("INPUT_SUCCESS_URL", webUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        String orderId = getIntent().getStringExtra("INPUT_ORDER_ID");
        payWay = getIntent().getIntExtra("INPUT_PAY_WAY", 0);
        String webUrl = getIntent().getStringExtra("INPUT_SUCCESS_URL");

        initView();
        // A given URL is only passed through H5UrlUtil. Otherwise the detail path gets an orderId
        // query, for example orderId 123 gives paysuccessdetail?orderId=123, and the from
        // parameter is appended after processing.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(H5UrlUtil.processUrl(webUrl));
        } else {
            String url = AppContext2.getWebViewUrl("/course/trade/paysuccessdetail") + "?orderId=" + orderId;
            url = UrlParamUtil.appendParam(H5UrlUtil.processUrl(url), "from", getIntent().getStringExtra("INPUT_FROM"));
            webView.loadUrl(url);
        }

        // Posted once per creation, right after the page load starts.
        EventBus.post(4);
        StatisticsBase.onNlogStatEvent("YK_N325_35_1", new String[]{"pos", "LivePaySuccessWebActivity"});
    }

    private void initView() {
        webView = (HybridWebView) findViewById(R.id.pay_success_web_view);
        // The callback value is cast to String. A null or empty title falls back to a fixed title
        // string.
        WebViewBridge.bindWebView(this, webView, new ResultCallback16() {
            @Override
            public void callback(Object o) {
                updateTitle((String) o);
            }

            public void updateTitle(String title) {
                if (TextUtils.isEmpty(title)) {
                    setTitleText("\u652f\u4ed8\u7ed3\u679c");
                } else {
                    setTitleText(title);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the web actions started by this page.
        super.onWebActionActivityResult(webView, requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Calls the page hook only if the page defines it. The void(0) makes the javascript:
            // URL return undefined, so the loaded document is not replaced.
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onLeftButtonClicked(View view) {
        exitPage();
    }

    public void exitPage() {
        // Both back paths end here, so event 3 is posted for payWay 2 however the user leaves.
        if (payWay == 2) {
            EventBus.post(3);
        }
        finish();
    }
}
