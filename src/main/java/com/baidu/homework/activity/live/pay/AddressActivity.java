/*
 * Shows a web page for editing an address inside a titled screen, and asks for confirmation before
 * the screen closes. onCreate reads close-on-save, course id, a before/after flag and a
 * registration flag from the launching intent into fields. initView then builds the page URL from
 * those fields plus the logged-in user's phone, sets cookies for it and loads it. The back key and
 * the title's left button both go through onExitRequested, which opens a two-button dialog whose
 * wording depends on the before/after flag. Pause, resume and hide-loading calls are forwarded to
 * the web view once it exists.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.media.HostConfig2;
import com.baidu.media.LoadViewControl;
import com.baidu.media.AppContext2;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.utils.CookieHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class AddressActivity extends TitleActivity implements LoadViewControl {
    /**
     * Each method below first calls PatchProxy.proxy with its arguments and a per-method number;
     * when the result reports isSupported, a patch has handled the call and the method returns at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra key written by the two-argument createIntent and read back in onCreate.
     */
    private static final String INPUT_CLOSE_ON_SAVE = "INPUT_CLOSE_ON_SAVE";
    /**
     * These defaults stay in force when getIntent() is null or an extra is absent. They give
     * closeOnSave 0, an empty course id, flag 1 (which selects the book-success dialog text), and
     * registration 0 (so no show event is logged).
     */
    private int closeOnSave = 0;
    private String courseId = "";
    private int beforeOrAfterSuccess = 1;
    private int isUserFromRegistration = 0;

    private YiKeErrorTipHybridWebView webView;

    /**
     * Builds on the two-argument overload and adds course id and the before/after flag. It always
     * sets the registration extra to 1, so every screen opened through it logs
     * LIVE_EDIT_ADDRESS_SHOWED in onCreate.
     */
    public static Intent createIntent(Context context, int closeOnSave, String courseId, int beforeOrAfterSuccess) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(closeOnSave), courseId, new Integer(beforeOrAfterSuccess)}, null, changeQuickRedirect, true, 2669, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = createIntent(context, closeOnSave);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("BEFORE_OR_AFTER_SUCCESS", beforeOrAfterSuccess);
        intent.putExtra("IS_USER_FROM_REGISTRATION", 1);
        return intent;
    }

    /**
     * Minimal intent carrying only close-on-save; onCreate falls back to an empty course id, flag
     * 1 and registration 0 for the extras it lacks.
     */
    public static Intent createIntent(Context context, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 2668, new Class[]{Context.class, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(INPUT_CLOSE_ON_SAVE, i);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2670, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        if (getIntent() != null) {
            this.closeOnSave = getIntent().getIntExtra(INPUT_CLOSE_ON_SAVE, 0);
            String courseIdExtra = getIntent().getStringExtra("COURSE_ID");
            // A missing course id becomes an empty string, so the URL never contains the text null
            // from string concatenation.
            this.courseId = courseIdExtra != null ? courseIdExtra : "";
            this.beforeOrAfterSuccess = getIntent().getIntExtra("BEFORE_OR_AFTER_SUCCESS", 1);
            this.isUserFromRegistration = getIntent().getIntExtra("IS_USER_FROM_REGISTRATION", 0);
        }
        // The layout must be set before initView, whose findViewById looks up the web view in it;
        // the fields are read first because the URL is built from them.
        setContentView(R.layout.activity_live_server_web);
        setSwapBackEnabled(false);
        initView();
        if (this.isUserFromRegistration == 1) {
            // The sfrom label follows the flag: 0 gives the before-success label, and any other
            // value gives the after-success label.
            StatisticsBase.onNlogStatEvent("LIVE_EDIT_ADDRESS_SHOWED", new String[]{"sfrom", this.beforeOrAfterSuccess == 0 ? "before_success_page " : "after_success_page"});
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView = (YiKeErrorTipHybridWebView) findViewById(R.id.server_web_view);
        // Example: closeOnSave 1, course id 42, registration 1, flag 0 and no logged-in user give
        // a base-host path ending in
        // /course/course/address?closeonsave=1&courseid=42&isUserFromRegistration=1&beforeOrAfterSuccess=0&phone=
        // before AppContext2.buildUrl processes it.
        String url = AppContext2.buildUrl(HostConfig2.getBaseHost() + "/course/course/address?closeonsave=" + closeOnSave + "&courseid=" + courseId + "&isUserFromRegistration=" + isUserFromRegistration + "&beforeOrAfterSuccess=" + beforeOrAfterSuccess + "&phone=" + getPhone());
        // Cookies are set up for this exact URL before loadUrl, so the first request can carry
        // them.
        CookieHelper.setupCookie(url);
        this.webView.loadUrl(url);
        setTitleText("地址详情");
    }

    /**
     * Returns an empty string when no user is logged in, so the phone parameter is empty instead
     * of the call failing on a null user.
     */
    public String getPhone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (LoginUtils.getInstance().getUser() == null) return "";
        return LoginUtils.getInstance().getUser().phone;
    }

    /**
     * Neither the title's left button nor the back key closes the screen directly; both open the
     * exit dialog, and the screen closes only through that dialog's left button.
     */
    @Override
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2674, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onExitRequested();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onExitRequested();
    }

    private void onExitRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog(this.beforeOrAfterSuccess);
    }

    /**
     * Picks one of two resource sets for the dialog: i == 0 uses the live-exit strings, and any
     * other value uses the book-success strings. showDialog receives them as title, left label,
     * right label, listener and then message, so str3 and str4 are the button labels and str2 is
     * the body.
     */
    private void showExitDialog(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2677, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        String str;
        String str2;
        String str3;
        String str4;
        if (i == 0) {
            str = getResources().getString(R.string.dialog_live_exit);
            str2 = getResources().getString(R.string.dialog_i_see_tips);
            str3 = getResources().getString(R.string.dialog_see_course_detail);
            str4 = getResources().getString(R.string.dialog_buy_again);
        } else {
            str = getResources().getString(R.string.dialog_book_success);
            str2 = getResources().getString(R.string.dialog_live_learn_address);
            str3 = getResources().getString(R.string.dialog_live_wait);
            str4 = getResources().getString(R.string.dialog_immediate_learn);
        }
        getDialogUtil().showDialog(this, str, str3, str4, new DialogUtil.ButtonClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2681, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This is the only path in this class that calls finish().
                AddressActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        }, str2, false, false, null, new DialogModifier() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void customModify(AlertController alertController, View view) {
                if (PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 2682, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TextView textView = (TextView) view.findViewById(R.id.message_text);
                textView.setGravity(Gravity.START);
                textView.setTextSize(14.0f);
                ((ScrollView) view.findViewById(R.id.scroll_view_content)).setPadding(0, 0, 0, ScreenUtil.dp2px(15.0f));
                super.customModify(alertController, view);
            }
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The null check covers lifecycle calls made before initView has assigned the web view.
        YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
        if (yiKeErrorTipHybridWebView != null) {
            yiKeErrorTipHybridWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
        if (yiKeErrorTipHybridWebView != null) {
            yiKeErrorTipHybridWebView.onResume();
        }
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only the web view's loading indicator; nothing happens if the view is not yet
        // assigned.
        YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
        if (yiKeErrorTipHybridWebView != null) {
            yiKeErrorTipHybridWebView.hideLoadingView();
        }
    }

}
