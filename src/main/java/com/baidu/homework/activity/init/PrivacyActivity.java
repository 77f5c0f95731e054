/*
 * Shows a titled page whose content is a URL loaded in a WebView, with both values passed in the
 * intent built by createIntent. onCreate reads the url and title extras, removes the window title
 * bar, inflates the layout and calls initWebView. initWebView sets the title, turns on JavaScript
 * and no-cache loading, installs the client, adds the source query parameter to the URL and loads
 * it. The left button handler closes the page.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

public class PrivacyActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the intent and possibly rewritten by initWebView. When it is null or empty, the
     * tagging step is skipped and the value is loaded as it is.
     */
    private String url;
    private String title;

    /**
     * CLEAR_TOP removes activities above an existing instance of this page in the task.
     */
    public static Intent createIntent(Context from, String url, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{from, url, title}, null, changeQuickRedirect, true, 1097, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(from, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(this.title);

        WebView webView = (WebView) findViewById(R.id.wv_content);
        WebSettings setting = webView.getSettings();
        webView.requestFocusFromTouch();
        setting.setJavaScriptEnabled(true);
        // Every visit fetches the page from the network instead of serving a stored copy.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Any WebViewClient keeps link navigation inside this WebView. The callbacks do nothing,
        // except that a certificate error cancels the request.
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of proceeding despite the bad certificate.
                handler.cancel();
            }
        });

        String urlTmp = this.url;
        // The source marker is added only once. The cheap substring test skips parsing when the
        // marker text is already present. For example, "p?a=1" becomes
        // "p?a=1&na__kf_source__=rennoren".
        if (!TextUtil.isEmpty(urlTmp) && !urlTmp.contains("na__kf_source__")) {
            // On a parse failure the url is left untouched and loaded without the marker. For
            // example, an opaque URI such as "mailto:x" makes getQueryParameterNames throw.
            try {
                Uri u = Uri.parse(urlTmp);
                Set<String> keys = u.getQueryParameterNames();
                // getQueryParameterNames returns decoded names, so this also catches a
                // percent-encoded marker that the raw substring test misses.
                if (keys.isEmpty() || !keys.contains("na__kf_source__")) {
                    // appendQueryParameter encodes the value and adds "?" or "&" as needed. For
                    // example, "p" becomes "p?na__kf_source__=rennoren".
                    this.url = u.buildUpon().appendQueryParameter("na__kf_source__", "rennoren").build().toString();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        webView.loadUrl(this.url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1098, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Both extras are stored before initWebView runs, because initWebView reads these fields.
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");

        // Must come before setContentView, since Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);
        initWebView();
    }

    /**
     * Closes the page without setting any result.
     */
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1100, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
