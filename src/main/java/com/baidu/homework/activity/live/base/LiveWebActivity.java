/*
 * Hosts a web page in a hybrid web view, with an optional confirmation dialog on exit. Launch
 * values arrive through receiveInputBundleParameter (intent extras) or receiveInputUrlParameter
 * (query parameters). They set the URL, a fixed title, the dialog texts and which button closes
 * the activity. onCreate sets the layout, initView binds WebViewBridge and loads the processed
 * URL, and the title is applied after that. Back presses and the left title button both go through
 * showExitDialog, which stops the exit whenever it shows the dialog.
 */
package com.baidu.homework.activity.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.DialogButtonType;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.LoadViewControl;
import com.baidu.media.ResultCallback16;
import com.baidu.media.WebViewBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;

import java.util.Objects;

public class LiveWebActivity extends LiveBaseActivity implements LoadViewControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the "url" extra by LiveWebActivity$$ARouter$$Autowired and replaced by either
     * receive method. initView rewrites it through H5UrlUtil.processUrl before loading.
     */
    @Autowired
    public String url;

    protected HybridWebView hybridWebView;
    protected YiKeErrorTipHybridWebView errorTipWebView;

    /**
     * Fixed title from the launch values; when non-empty it overrides any title the page sends, as
     * setTitleText shows.
     */
    private String inputTitle = "";

    // 退出Dialog 配置
    private String dialogTitle = "";
    private String dialogSubTitle = "";
    private String dialogLeftText = "";
    private String dialogRightText = "";

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The wrapper view from the layout supplies the inner HybridWebView, so setContentView
        // must run before this.
        errorTipWebView = findViewById(R.id.base_webView);
        hybridWebView = errorTipWebView.getWebView();
        // The bridge callback casts its result to String and routes it to setTitleText, where a
        // non-empty inputTitle still takes precedence.
        WebViewBridge.bindWebView(this, hybridWebView, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1206, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateTitle((String) result);
            }

            public void updateTitle(final String title) {
                if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1205, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTitleText(title);
            }
        });

        // The processed form is stored back into url, so any later loadWebUrl call loads the
        // processed URL as well.
        url = H5UrlUtil.processUrl(url);
        loadWebUrl();
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // errorTipWebView is null until initView runs; the same guard appears in onPause, onResume
        // and loadWebUrl.
        if (Objects.nonNull(errorTipWebView)) {
            errorTipWebView.hideLoadingView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1203, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Also passes the result, together with hybridWebView, to onWebActionActivityResult.
        super.onWebActionActivityResult(hybridWebView, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A shown dialog consumes the press, and the activity then closes only through a dialog
        // button.
        if (showExitDialog()) return;
        super.onBackPressed();
    }

    /**
     * Chooses which dialog button finishes the activity: 0 the left, 1 the right (the default in
     * both receive methods). Any other value lets neither button finish it.
     */
    int dialogCloseBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1193, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout comes first because initView looks up R.id.base_webView; the title is applied
        // after initView.
        setContentView(R.layout.activity_web_common, false);
        initView();
        // Passes inputTitle to setTitleText whether it is empty or not; a title sent by the page
        // can replace it later only while inputTitle is empty.
        setTitleText(inputTitle);
    }

    @Override
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1198, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showExitDialog()) return;
        super.onLeftButtonClicked(v);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (Objects.nonNull(errorTipWebView)) {
            errorTipWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (Objects.nonNull(errorTipWebView)) {
            errorTipWebView.onResume();
        }
    }
    /**
     * 退出之前的弹框提示
     * @return 是否弹出了提示框
     */
    public boolean showExitDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1199, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Either text being non-empty is enough. With both empty the method returns false and the
        // caller goes on with its normal exit.
        if (!TextUtils.isEmpty(dialogTitle) || !TextUtils.isEmpty(dialogSubTitle)) {
            final MDialog dialog = new MDialog.Builder(this).title(dialogTitle).content(dialogSubTitle).leftText(dialogLeftText).rightText(dialogRightText).cancelable(true).onLeftClick(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 1208, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogCloseBtn == 0) {
                        finish();
                    }
                }
            }).onRightClick(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 1207, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogCloseBtn == 1) {
                        finish();
                    }
                }
            }).build();
            dialog.show();
            // True tells onBackPressed and onLeftButtonClicked to stop, leaving the activity open
            // behind the dialog.
            return true;
        }
        return false;
    }

    @Override
    public void receiveInputBundleParameter(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1192, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // getStringExtra returns null for a missing key, replacing the empty-string field
        // defaults; dialogCloseBtn falls back to 1.
        url = data.getStringExtra("INPUT_URL");
        inputTitle = data.getStringExtra("INPUT_TITLE");
        dialogTitle = data.getStringExtra("dialogTitle");
        dialogSubTitle = data.getStringExtra("dialogSubTitle");
        dialogLeftText = data.getStringExtra("dialogLeftText");
        dialogRightText = data.getStringExtra("dialogRightText");
        dialogCloseBtn = data.getIntExtra("dialogCloseBtn", 1);
    }

    @Override
    public void receiveInputUrlParameter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the bundle variant, a missing URL or title becomes empty here, and missing button
        // texts become 取消 and 确认. dialogTitle and dialogSubTitle use the overload without a
        // default.
        url = getQueryParameterString("INPUT_URL", "");
        inputTitle = getQueryParameterString("INPUT_TITLE", "");
        dialogTitle = getQueryParameterString("dialogTitle");
        dialogSubTitle = getQueryParameterString("dialogSubTitle");
        dialogLeftText = getQueryParameterString("dialogLeftText", "取消");
        dialogRightText = getQueryParameterString("dialogRightText", "确认");
        dialogCloseBtn = getQueryParameterInt("dialogCloseBtn", 1);
    }

    public void loadWebUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before initView has found the web view.
        if (Objects.nonNull(errorTipWebView)) {
            errorTipWebView.loadUrl(url);
        }
    }

    @Override
    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1194, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // inputTitle wins whenever it is non-empty, so page-sent titles show only when no title
        // came with the launch.
        if (!TextUtils.isEmpty(inputTitle)) {
            super.setTitleText(inputTitle);
        } else {
            super.setTitleText(title);
        }
    }
}
