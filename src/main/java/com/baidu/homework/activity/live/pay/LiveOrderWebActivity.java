/*
 * Hosts a hybrid web page for a live-course order and requires a logged-in user. onCreate reads
 * the url, title, cfrom and evalstr extras, builds the views, and starts the login screen if
 * nobody is logged in. onResume calls reloadContent, which loads the page URL the first time and
 * afterwards runs evalScript in the page. Actions raised by the page are resolved through
 * HybridActionManager; those that need an activity result wait in pendingActions until
 * onActivityResult hands them the result. The login result either closes the page or reloads it.
 * Back steps through web history before leaving, and finish opens IndexActivity when it is not
 * alive.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.homework.R;
import com.baidu.media.HostConfig2;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.web.actions.RWebAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LiveOrderWebActivity extends TitleActivity {

    /**
     * Passed to the login screen and matched in onActivityResult, which then either finishes this
     * page or reloads it.
     */
    public static int LOGIN_REQUEST_CODE = 1234;
    private String cFrom;
    private LinearLayout container;
    HybridWebView webView;
    public String url;
    /**
     * Actions waiting for an activity result. onAction adds them, and onActivityResult empties the
     * list in the order they were added.
     */
    List<WebAction> pendingActions = new ArrayList<WebAction>();
    SwitchListViewUtil switchViewUtil;
    private DialogUtil dialogHelper = new DialogUtil();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set after the first load. reloadContent uses it to choose between loading url and running
     * evalScript.
     */
    private boolean urlLoaded = false;
    /**
     * Replaced in onCreate by the evalstr extra. The four-argument createIntent does not set that
     * extra.
     */
    public String evalScript = "";
    private String title;

    /**
     * Same as the four-argument overload, plus a script that reloadContent loads after the first
     * page load.
     */
    public static Intent createIntent(Context ctx, String url, String title, String cFrom, String evalJs) {
        Intent intent = createIntent(ctx, url, title, cFrom);
        intent.putExtra("evalstr", evalJs);
        return intent;
    }

    public static Intent createIntent(Context ctx, String url, String title, String cFrom) {
        Intent intent = new Intent(ctx, LiveOrderWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("cfrom", cFrom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_order_web_layout);
        if (getIntent() != null) {
            cFrom = getIntent().getStringExtra("cfrom");
            url = getIntent().getStringExtra("url");
            evalScript = getIntent().getStringExtra("evalstr");
            title = getIntent().getStringExtra("title");

        }
        initView();
        if(!LoginUtils.getInstance().isLogin()) {
            LoginUtils.getInstance().login(this, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    public void setTitleText(String title) {
        // A title passed in the intent always wins. The page title is used only when no title
        // extra was given.
        if (TextUtils.isEmpty(this.title)) {
           super.setTitleText(title);
        } else {
           super.setTitleText(this.title);
        }
    }

    private void initView() {
        container = (LinearLayout) findViewById(R.id.parent_container);
        webView = (HybridWebView) findViewById(R.id.web_view);
        // The retry click reloads the current page in the web view.
        switchViewUtil = new SwitchListViewUtil(this, R.id.parent_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ReturnCallback callback) {
                // Resolves the action name to a WebAction. Names with no registered action are
                // ignored.
                WebAction actionObj = HybridActionManager.getInstance().getWebAction(null, action);
                if (actionObj != null) {
                    if (actionObj.isNeedOnActiviyResult) {
                        // The action is queued before it runs, so an activity it starts can send
                        // its result back to it.
                        pendingActions.add(actionObj);
                    }
                    try {
                        // A null params becomes an empty object, so every action receives a
                        // non-null JSON object.
                        if (params == null) {
                            params = new JSONObject();
                        }
                        actionObj.onAction(LiveOrderWebActivity.this, params, callback);
                    } catch (JSONException e) {
                        // On a JSON error the action is removed from the queue, so a later
                        // activity result does not reach it.
                        pendingActions.remove(actionObj);
                    }
                }
            }
        });
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter(){

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Resets the error flag at each page start, so onPageFinished only reacts to
                // errors from this load.
                isReceivedError = false;
                dialogHelper.showWaitingDialog(LiveOrderWebActivity.this, "请稍候...");
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                // Shows the no-network view after an error and the main view otherwise. The page
                // title is applied in both cases, though setTitleText may keep the intent title.
                if (isReceivedError) {
                    switchViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        setTitleText(view.getTitle());
                    }
                } else {
                    switchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        setTitleText(view.getTitle());
                    }
                }
                dialogHelper.dismissWaitingDialog();
            }
        });
    }

    @Override
    public void finish() {
        // If IndexActivity is not alive, it is started before this page closes, so the index
        // screen is open afterwards.
        if(!IndexActivity.alive) {
            startActivity(IndexActivity.createIntent(this));
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result empties the whole queue, whatever the request code. Only RWebAction
        // entries receive the result; other entries are dropped.
        if (pendingActions.size() > 0) {
            while (pendingActions.size() > 0) {
                WebAction webAction = pendingActions.remove(0);
                if (webAction != null && webAction instanceof RWebAction) {
                    RWebAction a = (RWebAction) webAction;
                    a.onActivityResult(this, webView, requestCode, resultCode, data);
                }
            }
        }

        // After login, a user who is still not logged in closes the page. A logged-in user gets
        // the content loaded or refreshed.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (!LoginUtils.getInstance().isLogin()) {
                finish();
            } else {
                reloadContent();
            }
        }

    }

    private void handleBack(boolean isClickTitle) {
        try {
            // Goes back in web history, then calls the page's nativeBack hook if the page defines
            // one.
            if (webView.canGoBack()) {
                webView.goBack();
                webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
            } else {
                // Calls the superclass directly, because this class's onBackPressed comes back to
                // handleBack.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(LiveOrderWebActivity.this.url)) {
            // relative paths get the base host prepended
            if (!url.startsWith("http") && !url.startsWith("zyb://")) {
                url = HostConfig2.getBaseHost() + url;
            }
            String loadUrlHost = Uri.parse(url).getHost();
            String baseUrlHost = TextUtils.isEmpty(HostConfig2.getBaseHost()) ? "" : Uri.parse(HostConfig2.getBaseHost()).getHost();

            if ((loadUrlHost != null && baseUrlHost != null && loadUrlHost.equals(baseUrlHost))) {
                url = AppContext2.buildUrl(url);
            }

            webView.loadUrl(url);
            // Later calls to reloadContent now run evalScript instead of loading the page again.
            urlLoaded = true;
        } else {
            // With no URL there is nothing to show, so the page shows a toast and closes.
            DialogUtil.showToast(LiveOrderWebActivity.this, R.string.web_page_url_invalid, false);
            finish();
        }
    }

    private void reloadContent() {
        // The first call, from onResume at startup, loads the page. Later resumes and logins load
        // evalScript into the current page.
        if (!urlLoaded) {
            loadInitialUrl();
        } else if(webView!=null) {
            webView.loadUrl(evalScript);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container before destroy, so a destroyed view is not
        // left in the layout.
        if (webView != null && container != null) {
            container.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    @Override
    public void onLeftButtonClicked(View view) {
        handleBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadContent();
    }
}
