/*
 * Login-method selection screen that opens the verification-code page as soon as it is first
 * created and decides where the user lands on leaving. createIntent packs the FE and to-index
 * flags, readIntentExtras restores them into fields, and navigateToVerifyCode forwards them to the
 * next page. The verify-code page is opened either for a result, where a cancel is replayed as a
 * back press, or as a plain start after the agreement box is ticked. The back path and finishLogin
 * both open the live index page when toIndex is set. Every method first asks PatchProxy and
 * returns its result instead of running its own body when the call is reported as supported.
 */
package com.baidu.homework.activity.user.newpassport;

import android.text.method.LinkMovementMethod;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.StatReporter;
import com.baidu.media.ToastUtils2;
import com.baidu.media.CarrierNameUtil;
import com.baidu.homework.activity.user.livecommon.imp.IActivityLifecycleListener;
import com.baidu.homework.activity.user.newpassport.util.LoginRequestHelper;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;

import java.util.List;

/**
 * 登录方式选择页
 */
public class LoginSplashNewActivity extends LoginNewBaseActivity implements View.OnClickListener {
    /**
     * Shared by every PatchProxy.proxy call in this class, together with each method's own integer
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent with every StatReporter event from this page, so it ties page-show and click events to
     * this screen.
     */
    public static String pageTag = "YK_N383"; // 登录方式选择页的PageTag

    private RecyclingImageView logoImage;
    private TextView agreementTextView;
    private CheckBox agreementCheckBox;
    private Button loginButton;
    private RelativeLayout agreementLayout;
    private View maskView;

    /**
     * Read from the intent; when true, the live index page is started on finish or on the last
     * back press.
     */
    private boolean toIndex = false;
    private boolean showedUnion = false;
    /**
     * These keys are read here in readIntentExtras and written again in navigateToVerifyCode, so
     * the next page gets the same flags under the same names.
     */
    private static final String EXTRA_FROM_FE = "FROM_FE";
    private static final String EXTRA_TO_INDEX = "TO_INDEX";
    private static final String EXTRA_SHOW_ARROW_OR_X = "SHOW_ARROW_OR_X";
    private static final String EXTRA_SHOWED_UNION = "isShowedUnion";

    /**
     * 跳转到立即登录页面
     *
     * @param fromFe  是否来自FE页面
     * @param toIndex 如果为true，登录成功后打开直播首页
     */
    public static Intent createIntent(Context context, boolean fromFe, final boolean toIndex) {
        // The booleans are boxed as Byte 1 or 0 to fit the Object[] argument list; a supported
        // result is returned unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(fromFe ? (byte) 1 : (byte) 0), new Byte(toIndex ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3811, new Class[]{Context.class, boolean.class, boolean.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, LoginSplashNewActivity.class);
        intent.putExtra(EXTRA_FROM_FE, fromFe);
        intent.putExtra(EXTRA_TO_INDEX, toIndex);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3812, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.login_slink_splash_new);
        // Tablets get the alternate layout; this second setContentView replaces the one set just
        // above.
        int layoutViewId = ScreenDensityUtil.isTablet(this) ? R.layout.login_slink_splash_new_he : R.layout.login_slink_splash_new;
        setContentView(layoutViewId);
        readIntentExtras(getIntent());// 必须先读取IntentExtras
        // initView must run before hideMaskAndEnableLogin, because maskView and loginButton are
        // only assigned there.
        initView();
        StatReporter.reportEvent(LoginStatPoints.loginPageShow.value, pageTag);
        // 隐藏蒙层并恢复登录按钮可用
        hideMaskAndEnableLogin();
        // A null bundle means a fresh start, so the verify-code page opens once, and not again
        // when the activity is recreated.
        if (savedInstanceState == null) {
            navigateToVerifyCode(true);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 关闭按钮事件
        findViewById(R.id.close_iv).setOnClickListener(this);
        // 切换登录方式事件
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        logoImage = (RecyclingImageView) findViewById(R.id.logo_iv);
        // 是否开启分级登录
        logoImage.setImageResource(gradeEnabled ? 2131233510 : 2131233509);
        View decorateTopView = findViewById(R.id.decorate_top);
        if (decorateTopView != null) {
            // The decorate_top view is optional in the layouts, hence the null check before
            // choosing the tablet or phone background.
            int decorateTopId = ScreenDensityUtil.isTablet(this) ? R.drawable.live_login_decorate_top_bga_he : R.drawable.live_login_decorate_top_bga;
            decorateTopView.setBackgroundResource(decorateTopId);
        }
        if (gradeEnabled) {
            // 提前请求年级信息
            LoginRequestHelper.getInstance().requestSkuData(null);
        }
        // 协议选项
        agreementLayout = (RelativeLayout) findViewById(R.id.container_agreement);
        agreementTextView = (TextView) findViewById(R.id.tv_agreement);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        // The agreement always starts unticked, so isAgreementChecked blocks the login button
        // until the user ticks it.
        agreementCheckBox.setChecked(false);
        agreementLayout.setVisibility(View.VISIBLE);
        // 运营商名字和协议
        agreementTextView.setText(CarrierNameUtil.buildAgreementText(activity));
        // LinkMovementMethod makes any link spans in the built agreement text clickable.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // 覆盖整个页面的透明蒙层
        maskView = findViewById(R.id.layout_mask);
    }

    /**
     * 判断当前Activity是否为最后一个未退出的Activity
     *
     * @return 未结束的Activity只剩一个时返回true
     */
    private boolean isLastActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3818, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The list comes from the shared activity lifecycle listener and counts activities that
        // are still finishing.
        List<Activity> activityList = ServiceProvider.get(IActivityLifecycleListener.class).getActivityList();
        if (activityList.size() == 1) {
            return true;
        }
        // Finishing activities are subtracted; for example 3 entries with 2 finishing leave num 1,
        // so this page counts as the last one.
        if (activityList.size() > 1) {
            int num = activityList.size();
            for (Activity activity : activityList) {
                if (activity.isFinishing()) {
                    num--;
                }
            }
            return num == 1;
        }
        // An empty list returns false.
        return false;
    }

    /**
     * 读取Intent参数
     */
    private void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3816, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent leaves all three flags at their defaults of false.
        if (intent == null) {
            return;
        }
        // hasExtra guards keep the current field values when a key is absent instead of resetting
        // them to false.
        if (intent.hasExtra(EXTRA_FROM_FE)) {
            loginStarted = intent.getBooleanExtra(EXTRA_FROM_FE, false);
        }
        if (intent.hasExtra(EXTRA_SHOWED_UNION)) {
            showedUnion = intent.getBooleanExtra(EXTRA_SHOWED_UNION, false);
        }
        if (intent.hasExtra(EXTRA_TO_INDEX)) {
            toIndex = intent.getBooleanExtra(EXTRA_TO_INDEX, false);
        }
    }

    private void finishLogin(boolean gotoGradePage) {
        if (PatchProxy.proxy(new Object[]{new Byte(gotoGradePage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3822, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login state is read before finishing so the success toast only shows for a logged-in
        // user.
        boolean isLogin = ServiceProvider.get(UserService.class).isLogin();
        if (toIndex) {
            // 如果需要进入直播页
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        }

        // When going on to the grade page, neither a toast nor RESULT_OK is set; the activity
        // still finishes.
        if (!gotoGradePage) {
            if (isLogin) {
                ToastUtils2.showToast("登录成功");
            }
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 隐藏拦截点击事件的蒙层，并允许点击切换登录方式按钮
     */
    private void hideMaskAndEnableLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the mask's layout space but stops it from intercepting touches.
        maskView.setVisibility(View.INVISIBLE);
        loginButton.setEnabled(true);
    }

    /**
     * 判断勾选框是否选中
     */
    private boolean isAgreementChecked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3815, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An unticked box shows a toast and returns false, so callers need no toast of their own.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils2.showToast("同意下方协议才可继续登录哦~");
            return false;
        }
        return true;
    }

    private void navigateToVerifyCode(boolean showTitleBar) {
        if (PatchProxy.proxy(new Object[]{new Byte(showTitleBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3820, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        StatReporter.reportEvent(LoginStatPoints.loginRegisterPageClick.value, pageTag);

        // All four flags are copied so the verify-code page sees the same origin, destination and
        // union state as this page.
        Intent intent = LoginVerifyCodeNewActivity.createBackIntent(LoginSplashNewActivity.this);
        intent.putExtra(EXTRA_FROM_FE, loginStarted);
        intent.putExtra(EXTRA_TO_INDEX, toIndex);
        intent.putExtra(EXTRA_SHOW_ARROW_OR_X, showTitleBar);
        intent.putExtra(EXTRA_SHOWED_UNION, showedUnion);
        // Request code 1212 is the one onActivityResult checks; the plain start from the login
        // button gets no result back.
        if (showTitleBar) {
            // 以带结果方式启动，取消返回时在onActivityResult中处理
            startActivityForResult(intent, 1212);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3821, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled verify-code page closes this
        // screen through the normal back logic.
        if (requestCode == 1212 && resultCode == 0) {
            onBackPressed();
        }
    }

    /**
     * 点击左上角关闭和物理返回键都走这里
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The live page is only opened when nothing else is left underneath; otherwise back just
        // returns to the previous activity.
        if (toIndex && isLastActivity()) {
            // 需要进入直播页，且本页是最后一个页面
            if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE)
                    && gradeEnabled && LoginRequestHelper.getInstance().requestSkuData(null) != null) {
                // Returning here skips super.onBackPressed, so this activity stays open while the
                // grade page is shown.
                gotoGradePage();
                return;//显示选择年级页
            }

            // Starting the live page before super.onBackPressed finishes this activity keeps the
            // app from closing to nothing.
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3819, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int vId = v.getId();
        switch (vId) {
            case R.id.close_iv:
                onBackPressed();
                break;
            case R.id.login_button:
                if (isAgreementChecked()) {
                    // A false flag makes navigateToVerifyCode use a plain startActivity, so a
                    // later cancel there will not close this page.
                    boolean showHeader = false;
                    navigateToVerifyCode(showHeader);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Running on every pause means the login button is usable again when the user comes back
        // from the verify-code page.
        hideMaskAndEnableLogin();
    }

    @Override
    public void onGradeSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finishLogin(false) sets RESULT_OK, shows the toast when logged in and finishes, before
        // the ad request below.
        finishLogin(false);

        // 选择完年级后请求cube广告
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            // All three callbacks are empty, so the ad result does not affect this activity, which
            // has already finished.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void open(String actionUrl) {

            }

            @Override
            public void close(String actionUrl) {

            }
        });
    }
}
