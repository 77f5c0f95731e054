/*
 * Drives a one-tap phone-number login screen. While no login has succeeded, each resume shows a
 * loading state, schedules a 6-second timeout and initializes the quick-login SDK, then fetches
 * the masked phone number and operator to fill the verify view. Tapping the login button with the
 * protocol box checked calls the SDK verify; a non-empty session token is stored, then a user-info
 * request saves the user and routes to grade selection, a cube ad or a direct successful finish.
 * SDK failures and the timeout hand over to the splash or verification-code login activities
 * through gotoLoginPage. The paused, loginSucceeded, showTeenagerTips, toIndex, showSkip and
 * fromFe fields carry state between these callbacks, and most methods first call PatchProxy.proxy
 * and return early when it reports isSupported.
 */
package com.baidu.homework.activity.user.newpassport;

import android.text.method.LinkMovementMethod;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CarrierNameUtil;
import com.baidu.media.CloseEvent;
import com.baidu.media.EventSubscriber;
import com.baidu.media.LoginSession;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.PatchGuard;
import com.baidu.media.QuickLoginSdk;
import com.baidu.media.RoundedBadgeTransform;
import com.baidu.media.StatReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils2;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget;
import com.baidu.homework.activity.user.newpassport.util.LoginRequestHelper;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.QuickLoginButton;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.YKLog;

import com.baidu.homework.eventbus.ThreadMode;

/**
 * Registers this activity under a router path, so it can be opened by that path as well as through
 * the static intent factories below.
 */
@Route(path = "/usercenter/passport/quicklogin")
public class QuickApproveNewActivity extends ZybBaseActivity implements View.OnClickListener {

    /**
     * Passed into every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns that call's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout protocolLayout;
    private CheckBox protocolCheckBox;
    private RecyclingImageView logoImage;
    private TextView agreementView, privacyView;

    ViewGroup verifyGroup;
    ViewGroup loadingGroup;
    private TextView phoneNumView;
    private TextView operatorView;
    private QuickLoginButton loginButton;

    /**
     * Built in onCreate with a 20dp rounding value and used only when binding the login-ad image
     * into logoImage.
     */
    BaseTransformation avatarOptions;

    private boolean fromFe;
    /**
     * Holds the phone-info result from loadPhoneNumber, stored only when its code equals
     * CODE_SUCCESS, and read by showVerifyResult; the verify callback in startQuickLogin has a
     * parameter of the same name that shadows it.
     */
    private VerifyResult verifyResult;
    /**
     * Overwritten by every phone-info callback, whether it succeeded or not, and included in the
     * success and SDK-error statistics events.
     */
    private int operator; // 登录手机运营商

    /**
     * Shows the waiting dialog in showCubeAd; each of the three ad callbacks dismisses it before
     * finishing.
     */
    private DialogUtil dialogHelper = new DialogUtil();
    private boolean newUser;
    TaggedLogger logger = new TaggedLogger("log_quick_login", true);
    /**
     * Read from the intent; in onBackPressed it sends the user to the home screen instead of the
     * normal back action, and it is forwarded to the verification-code page.
     */
    private boolean showSkip;
    /**
     * Defaults to true but is replaced in initView by shouldShowTeenagerTips, before the logo
     * choice, the ad request and the post-login routing read it.
     */
    private boolean showTeenagerTips = true;

    /**
     * Set to true once verify returns a non-empty token; from then on onResume no longer resets
     * the page and the timeout task no longer redirects.
     */
    private boolean loginSucceeded;
    public static String statPageId = "YK_N308";
    private ViewGroup maskContainer;

    /**
     * Carries no extras, so readIntentExtras leaves showSkip, toIndex and fromFe at false.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3902, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, QuickApproveNewActivity.class);
    }

    /**
     * Packs the flags under the same keys that readIntentExtras and gotoLoginPage use; the "fr"
     * extra is not read back by this class.
     */
    public static Intent createSkipIntent(Context context, boolean toIndex, boolean showSkip, String fr, boolean fromFe) {
        // Boolean arguments are boxed as Byte 1 or 0 for the proxy call, the same pattern used by
        // every boolean-taking method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(toIndex ? (byte) 1 : (byte) 0), new Byte(showSkip ? (byte) 1 : (byte) 0), fr, new Byte(fromFe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3903, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, QuickApproveNewActivity.class);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("fr", fr);
        intent.putExtra("FROM_FE", fromFe);
        return intent;
    }

    /**
     * Posted on loadingGroup for 6000 ms by onResume and removed when phone info arrives, when
     * init fails, on pause and on destroy. If it fires first, it drops the mask and, unless login
     * already succeeded, opens the splash login and finishes this page.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3939, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (maskWidget != null) {
                maskWidget.detach();
            }
            if (!loginSucceeded) {
                gotoLoginPage(true, true);
            }
        }
    };

    /**
     * Shared failure toast for both failed-verify branches in startQuickLogin.
     */
    private void showLoginFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showToast("一键登录失败");
    }

    /**
     * Fetches the logged-in user's profile after a session token has been stored. The one call
     * here passes 1 for the native one-tap flow; 2 would report a different success event. Success
     * stores the user and routes onward, a null response only resets the button, and a network
     * error logs out.
     */
    private void requestUserInfo(final int fromWhich) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromWhich)}, this, changeQuickRedirect, false, 3920, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(this, LiveUserInfo.Input.buildInput(),
                new LiveUserInfoSuccessListener() {

                    @Override
                    public void onResponse(LiveUserInfo response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3948, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response);
                        // The mask is removed before the null check, so both outcomes leave the
                        // page without the overlay.
                        maskWidget.detach();
                        if (response != null) {
                            // Button state 1 is set on this success path, 2 when verify starts and
                            // 3 on the failure paths.
                            loginButton.settingState(1);
                            StatReporter.reportEvent(LoginStatPoints.oneKeyLoginSuccessShow.value, statPageId);
                            // Saves the phone number and user, announces the login change, clears
                            // the SDK cache and records the uid as a string; all of this happens
                            // before any navigation below.
                            ServiceProvider.get(PreferenceService.class).setPhoneNum(response.phone);
                            ServiceProvider.get(UserService.class).setUser(response);
                            ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                            QuickLoginSdk.clearCache();
                            ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser("" + response.uid);
                            if (fromWhich == 1) { // 从原生一键登录流程
                                StatisticsBase.onNlogStatEvent(LoginStatPoints.suyanLoginSuccess.value, new String[]{"UID", "" + response.uid, "OPERATOR", "" + operator, "LOGIN_SUCCESS_TIME", DateUtils.revertToDateHourMinute(System.currentTimeMillis())});
                            } else if (fromWhich == 2) {

                                StatReporter.reportEvent(LoginStatPoints.familyLoginSuccessShow.value, statPageId);
                            }

                            // With teenager tips shown, the grade page opens only if no grade was
                            // selected before and requestSkuData returns non-null; otherwise the
                            // cube ad runs. Without tips, the activity finishes with success at
                            // once.
                            if (showTeenagerTips) {
                                if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE) && (LoginRequestHelper.getInstance().requestSkuData(null) != null)) {
                                    gotoGradeSelect();
                                } else {
                                    showCubeAd();
                                }
                            } else {
                                finishWithSuccess();
                            }

                        } else {
                            // A null body leaves the user on this page with the button in state 3
                            // so they can try again.
                            loginButton.settingState(3);
                            return;
                        }
                    }
                }, new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3950, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Undoes the session stored during verify by logging out, after showing
                        // the error text that the NetError carries.
                        maskWidget.detach();
                        loginButton.settingState(3);

                        ToastUtils2.showToast(error.getErrorCode().getErrorInfo());
                        ServiceProvider.get(UserService.class).logout(true);
                    }
                });
    }

    /**
     * Request code 1213 here must match the check in onActivityResult, which continues to the cube
     * ad on RESULT_OK; the showTeenagerTips check repeats the caller's condition.
     */
    private void gotoGradeSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (showTeenagerTips) {
            ServiceProvider.get(GradeService.class).gotoGradeSelectedPage(this, "login", 1213);
        }
    }

    /**
     * Returns true while the user has not yet agreed to the teenager tips; initView stores this in
     * showTeenagerTips.
     */
    private boolean shouldShowTeenagerTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean hasAgree = ServiceProvider.get(UserService.class).hasAgreeTeenagerTips();
        return !hasAgree;
    }

    /**
     * Starts the SDK verify after the button callback has attached the mask. The result has three
     * outcomes: a non-empty token continues to requestUserInfo, while an empty token or a null
     * result shows a failure and moves to the verification-code page.
     */
    private void startQuickLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "quickApprove start>>>>>>>");
        loginButton.settingState(2);
        QuickLoginSdk.verify(this, new QuickCallback() {
            @Override
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 3947, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKLog.i("Onepass#Login", "quickApprove loginResult>>>" + verifyResult);
                if (verifyResult != null) {
                    // the session token itself is kept out of logs and statistics
                    String message = "验证结果 Zybss:" + (TextUtils.isEmpty(verifyResult.getZybss()) ? "" : "***") + "getContent" + verifyResult.getContent() + "getOperator" + verifyResult.getOperator() + "getSecureNum" + verifyResult.getSecureNum() + "getCode" + verifyResult.getCode() + "isNewUser:"+verifyResult.isNewUser();
                    logger.e("proLoginPhoneNum", message);
                    YKLog.i("Onepass#Login", "quickApprove loginResult, " + message);
                    // loginSucceeded is set before the user-info request, so a resume or timeout
                    // during that request does not reset the page or redirect it.
                    String zybss = verifyResult.getZybss();
                    if (!TextUtils.isEmpty(zybss)) {
                        loginSucceeded = true;
                        newUser = verifyResult.isNewUser();
                        LoginSession.getInstance().setSession(zybss);
                        requestUserInfo(1);
                        StatisticsBase.onNlogStatEvent("H49_005", new String[]{"msg", message});
                    } else {
                        //失败点
                        StatisticsBase.onNlogStatEvent(LoginStatPoints.suyanLoginSdkError.value, new String[]{"OPERATOR", "" + operator, "LOGIN_FAILED_TIME", DateUtils.revertToDateHourMinute(System.currentTimeMillis()), "ERROR", "" + verifyResult.getCode()});
                        maskWidget.detach();
                        loginButton.settingState(3);
                        showLoginFailed();
                        gotoVerifyCode(true);

                        StatisticsBase.onNlogStatEvent("H49_006", new String[]{"msg", message});
                    }
                } else {
                    maskWidget.detach();
                    loginButton.settingState(3);
                    showLoginFailed();
                    gotoVerifyCode(true);
                    StatisticsBase.onNlogStatEvent("H49_006", new String[]{"msg", "VerifyResult is NULL"});
                }
            }

        }, "");

    }

    /**
     * The init flag is only logged. A paused activity skips the request; the next onResume starts
     * the whole sequence again. The elapsed-time baseline feeds the H49_004 timing event.
     */
    final void loadPhoneNumber(final boolean init) {
        if (PatchProxy.proxy(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "proLoginPhoneNum start, isInit:" + init + " isInPauseState:" + paused);
        if (paused) {
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        QuickLoginSdk.getPhoneInfo(BaseAppManager.getApplication(), new QuickCallback() {

            @Override
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 3942, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("H49_004", new String[]{"initTime", String.valueOf(SystemClock.elapsedRealtime() - startTime)});
                String message = "获取掩码结果 getContent:" + verifyResult.getContent() + ", getOperator:" + verifyResult.getOperator() + ", getSecureNum:" + verifyResult.getSecureNum() + ", getCode:" + verifyResult.getCode();
                logger.e("proLoginPhoneNum", message);
                YKLog.i("Onepass#Login", "proLoginPhoneNum loginResult, " + message);
                // Removing the timeout from the same view it was posted on cancels it, so a slow
                // SDK result can no longer race the timeout redirect.
                loadingGroup.removeCallbacks(timeoutTask);
                maskWidget.detach();
                operator = verifyResult.getOperator();
                // Only CODE_SUCCESS fills the verify view; any other code goes to the splash
                // login, unless the page is paused.
                if (verifyResult.getCode() == QuickLoginSdk.CODE_SUCCESS) {
                    StatisticsBase.onNlogStatEvent("H49_003", new String[]{"msg", message});
                    QuickApproveNewActivity.this.verifyResult = verifyResult;
                    showVerifyResult();
                } else {
                    StatisticsBase.onNlogStatEvent("H49_002", new String[]{"msg", message});
                    if (!paused) {
                        gotoLoginPage(true, true);
                    }
                }
            }

        });
    }

    /**
     * Switches from the loading view to the verify view, using the stored phone-info result. It
     * enables the button and shows the masked number, the operator's name and the
     * operator-specific agreement text, then passes the checkbox to getTryTip.
     */
    private void showVerifyResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VerifyResult result = verifyResult;
        loginButton.setEnabled(true);
        loadingGroup.setVisibility(View.GONE);
        verifyGroup.setVisibility(View.VISIBLE);

        phoneNumView.setText(result.getSecureNum());
        int currentOperator = result.getOperator();
        operatorView.setText(CarrierNameUtil.getOperatorName(this, currentOperator));
        agreementView.setText(CarrierNameUtil.getAgreementText(this, currentOperator));
        // LinkMovementMethod lets clickable spans in the agreement and privacy text react to taps;
        // without it the links would render but do nothing.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setText(CarrierNameUtil.getPrivacyText(this));
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolLayout.setVisibility(View.VISIBLE);
        ServiceProvider.get(ILoginInfoCallBack.class).getTryTip(this, protocolCheckBox);
    }

    /**
     * Read from the TO_INDEX extra; when true, a finished login and the back action open the live
     * index screen.
     */
    private boolean toIndex = false;

    /**
     * The one caller, finishWithSuccess, passes false, so the page shows the success toast and
     * sets RESULT_OK before finishing. toIndex adds the live index screen on top first.
     */
    private void finishLogin(boolean select) {
        if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3923, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (toIndex) {
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(this));
        }

        if (!select) {
            ToastUtils2.showToast("登录成功");
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Shows a waiting dialog while the cube ad is requested. open finishes without RESULT_OK and
     * broadcasts a CloseEvent; close and onError both finish through finishWithSuccess.
     */
    private void showCubeAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogHelper.showWaitingDialog(this, "正在加载...");
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            @Override
            public void open(String from) {
                if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 3952, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissWaitingDialog();
                finish();
                // Other subscribers receive this event, and this activity's own onEvent also calls
                // finish if it is still registered.
                PatchGuard.dispatchEvent(new CloseEvent());
            }

            @Override
            public void close(String from) {
                if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 3951, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissWaitingDialog();
                finishWithSuccess();
            }

            @Override
            public void onError(String from) {
                if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 3953, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissWaitingDialog();
                finishWithSuccess();
            }
        });
    }

    private void finishWithSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishLogin(false);
    }

    /**
     * A null intent leaves every flag unchanged. Only keys that are present override a field, so a
     * missing key keeps its current value rather than forcing false.
     */
    private void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3908, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        if (intent.hasExtra("SHOW_SKIP")) {
            showSkip = intent.getBooleanExtra("SHOW_SKIP", false);
        }
        if (intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }
        if (intent.hasExtra("FROM_FE")) {
            fromFe = intent.getBooleanExtra("FROM_FE", false);
        }
    }

    private void showToast(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3926, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils2.showToast(msg);
    }


    /**
     * Initializes the SDK with the app id. On success it goes straight to loadPhoneNumber and
     * leaves the timeout pending until phone info arrives. Any other code cancels the timeout,
     * hides both groups and redirects to splash login.
     */
    private void initQuickSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "initQuickSDk start>>>>>");
        long time = SystemClock.elapsedRealtime();
        String appId = AppMatrixFacade.getOnepassAppId2();
        QuickLoginSdk.init(BaseAppManager.getApplication(), appId, new QuickRequestCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3940, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The time since the start of init is reported together with the SDK code and
                // message for each result.
                StatisticsBase.onNlogStatEvent("H49_001", new String[]{"initTime", String.valueOf(SystemClock.elapsedRealtime() - time), "code", String.valueOf(code), "msg", msg});
                YKLog.i("Onepass#Login", "initQuickSDk end>>>>>");
                logger.e("initQuickSDk", "code:" + code + " msg:" + msg);
                YKLog.i("Onepass#Login", "initQuickSDk result, code:" + code + " msg:" + msg);
                if (code == QuickLoginSdk.CODE_SUCCESS) {
                    loadPhoneNumber(true);
                    return;
                }

                loadingGroup.removeCallbacks(timeoutTask);
                maskWidget.detach();
                // The visibility changes are posted with runOnUiThread, so they run on the main
                // thread whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3941, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        loadingGroup.setVisibility(View.GONE);
                        verifyGroup.setVisibility(View.INVISIBLE);
                    }
                });
                // When paused there is no redirect; onResume later resets the views and calls
                // initQuickSdk again.
                if (!paused) {
                    gotoLoginPage(true, true);
                }
            }
        });
    }

    /**
     * The order matters here: the event registration and window features come before
     * setContentView, which picks one of two layouts by the tablet check, and the extras are read
     * before initView uses showSkip and the other flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3904, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        avatarOptions = new RoundedBadgeTransform(ScreenDensityUtil.dpToPx(20));
        PatchGuard.ensureRegistered(this);
        // Android requires requestWindowFeature to run before setContentView, otherwise it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ScreenDensityUtil.isTablet(this) ? 2131558501 : 2131558500);
        setSwapBackEnabled(false);
        readIntentExtras(getIntent());


        initView();
    }

    /**
     * Binds the views and computes showTeenagerTips before choosing the logo and deciding on the
     * ad request. The logo id depends on the app id, the tablet check and the tips flag. For
     * example, a phone with the "linghang" app id whose user already agreed to the tips keeps the
     * default id.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        verifyGroup = (ViewGroup) findViewById(R.id.verify_group);
        loadingGroup = (ViewGroup) findViewById(R.id.loading_group);
        phoneNumView = (TextView) findViewById(R.id.phone_num);
        operatorView = (TextView) findViewById(R.id.operator);
        logoImage = (RecyclingImageView) findViewById(R.id.quick_login_image_view);
        showTeenagerTips = shouldShowTeenagerTips();
        loginButton = (QuickLoginButton) findViewById(R.id.quick_login_button);
        int resid = 2131233509;
        boolean isCyber = ServiceProvider.get(UserCenterService.class).getAppId().equals("linghang");
        if (isCyber) {
            if (ScreenDensityUtil.isTablet(this)) {
                resid = 2131233512;
            } else if (showTeenagerTips) {
                resid = 2131233510;
            }
        } else {
            if (ScreenDensityUtil.isTablet(this)) {
                resid = 2131233511;
            } else if (showTeenagerTips) {
                resid = 2131233510;
            }
            // Only the "airclass" app id with tips shown changes the default button text; ad
            // titles may override it later.
            if ((ServiceProvider.get(UserCenterService.class).getAppId().equals("airclass")) && (showTeenagerTips)) {
                loginButton.config(loginButton.getConfig().setDefaultDoneText("一键登录享新人礼"));
            }
        }

        logoImage.setImageResource(resid);
        // This view is null-checked because some layouts may lack it; the other views found here
        // are used without a check.
        View com = findViewById(R.id.com);
        if (com != null) {
            com.setBackgroundResource(ScreenDensityUtil.isTablet(this) ? 2131234169 : 2131234168);
        }

        View otherLoginTxt = findViewById(R.id.other_login_txt);
        otherLoginTxt.setOnClickListener(this);

        View loginBack = findViewById(R.id.login_back);
        loginBack.setOnClickListener(this);
        StatReporter.reportEvent(LoginStatPoints.oneKeyLoginSkipShow.value, statPageId);
        protocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
        protocolCheckBox = (CheckBox) findViewById(R.id.quick_protocol_checkbox);
        // Cleared on every create, so the user must tick the protocol box before each login
        // attempt.
        protocolCheckBox.setChecked(false);
        agreementView = (TextView) findViewById(R.id.protocol_agreement);
        privacyView = (TextView) findViewById(R.id.protocol_privacy);
        maskContainer = findViewById(R.id.mask_container);

        // With tips shown, a login ad is requested; onOpen applies it only if the activity is
        // still alive. The image URL is bound with a default image as fallback, and a non-empty
        // title replaces the button text.
        if (showTeenagerTips) {
            LoginRequestHelper.getInstance().requestLoginAd2(new LoginRequestHelper.LoginAdCallback() {
                @Override
                public void onOpen(LoginRequestHelper.LoginAdCallback.LoginAdData loginAdData) {
                    if (PatchProxy.proxy(new Object[]{loginAdData}, this, changeQuickRedirect, false, 3943, new Class[]{LoginRequestHelper.LoginAdCallback.LoginAdData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isFinishing() && !isDestroyed()) {
                        if (loginAdData != null) {
                            String url = loginAdData.imageUrl;
                            String title = loginAdData.adTitle;
                            int defaultImage ;
                            if (ScreenDensityUtil.isTablet(QuickApproveNewActivity.this)) {
                                defaultImage = 2131233511;
                            } else {
                                // This runs only inside the showTeenagerTips branch, so on phones
                                // the ternary picks its first value.
                                defaultImage = showTeenagerTips ? 2131233510 : 2131233509;
                            }
                            logoImage.bind(url, defaultImage, defaultImage, avatarOptions);
                            if (!TextUtils.isEmpty(title)) {
                                loginButton.config(loginButton.getConfig().setDefaultDoneText(title));
                            }
                        }
                    }
                }

                @Override
                public void onError() {
                    // do nothing
                }

                @Override
                public void onClose() {
                    // doNothing
                }
            });
            // Starts the grade data request early; the success routing and onBackPressed later
            // check requestSkuData for a non-null result.
            LoginRequestHelper.getInstance().requestSkuData(null); //提前请求年级信息
        }

        // shouldIntercept returns true on every path, so this class runs the login through
        // startQuickLogin; onFailure and onSuccess only remove the mask.
        loginButton.setCallback(new AbsCommitButton.CommitCallback() {

            @Override
            public boolean shouldIntercept() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3944, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // The gift-click event is counted only when the button text equals this exact
                // string.
                if ("一键登录享好礼".equals(loginButton.getConfig().defaultDoneText)) {
                    StatisticsBase.onNlogStatEvent(LoginStatPoints.oneKeyLoginGiftClick.value);
                }

                StatReporter.reportEvent(LoginStatPoints.oneKeyLoginButtonClick.value, statPageId);
                //点击一键登录的时候，如果协议没有勾选的话给提示，否则不拉起授权页
                if (!isProtocolAgreed()) {
                    return true;
                }
                // The mask goes up before verify starts; each verify outcome and the user-info
                // callbacks call detach.
                maskWidget.attach(maskContainer);
                startQuickLogin();
                return true;
            }

            @Override
            public void onFailure(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3946, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskWidget.detach();
            }

            @Override
            public void onSuccess(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3945, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskWidget.detach();
            }

        });
    }

    /**
     * Always opens the verification-code page, because login is false; show decides whether this
     * activity finishes.
     */
    public void gotoVerifyCode(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3912, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gotoLoginPage(show, false);
    }

    /**
     * With login true, the splash page is opened and show only decides finishing. With login
     * false, the code page opens; show true adds SHOW_SKIP and "fr". For example, the timeout
     * passes (true, true): splash opens and this page finishes. "Other login" passes (false,
     * false): the code page opens and this page stays underneath.
     */
    public void gotoLoginPage(boolean show, boolean login) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(login ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3913, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        if (login) {
            intent = LoginSplashNewActivity.createIntent(this, fromFe, toIndex);
        } else {
            if (!show) {
                intent = LoginVerifyCodeNewActivity.createBackIntent(this);
                intent.putExtra("TO_INDEX", toIndex);
                intent.putExtra("FROM_FE", fromFe);
            } else {
                intent = LoginVerifyCodeNewActivity.createBackIntent(this);
                intent.putExtra("TO_INDEX", toIndex);
                intent.putExtra("SHOW_SKIP", showSkip);
                intent.putExtra("FROM_FE", fromFe);
                intent.putExtra("fr", "jiguan");
            }
            intent.putExtra("SHOW_ARROW_OR_X", true);
        }

        startActivity(intent);
        if (show) {
            finish();
        }
    }

    /**
     * Clears the SDK cache, then with toIndex opens either grade selection or the live index.
     * showSkip sends the user to the home screen; otherwise the normal back runs only if grade
     * selection was not opened, so this activity stays alive for the 1213 result.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QuickLoginSdk.clearCache();
        boolean showGrade = false;
        if (toIndex) {
            boolean userSelected = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE);
            if (showTeenagerTips && !userSelected && (LoginRequestHelper.getInstance().requestSkuData(null) != null)) {
                gotoGradeSelect();
                showGrade = true;
            } else {
                startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(this));
            }
        }
        if (showSkip) {
            try {
                // A MAIN/HOME intent moves the task to the launcher instead of finishing; a
                // failure to start it is caught and printed.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!showGrade) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles the two listeners set in initView: the back view acts like the system back, and the
     * other-login text opens the code page without finishing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3918, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login_back) {
            onBackPressed();
        } else if (id == R.id.other_login_txt) {
            StatReporter.reportEvent(LoginStatPoints.oneKeyLoginOtherAccountClick.value, statPageId);
            gotoVerifyCode(false);
        }
    }

    /**
     * Matches the 1213 request from gotoGradeSelect; only RESULT_OK continues to the cube ad, and
     * any other result leaves the page open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3924, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1213) && (resultCode == RESULT_OK)) {
            showCubeAd();
        }
    }

    /**
     * The timeout is removed before teardown so it cannot fire into a destroyed activity, and the
     * event subscription from onCreate is released.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingGroup.removeCallbacks(timeoutTask);
        super.onDestroy();
        PatchGuard.ensureUnregistered(this);
    }

    /**
     * true: Activity is paused
     * false: Activity is not paused
     */
    boolean paused = false;
    /**
     * A shared singleton; onResume and the SDK and network callbacks call detach, and the button
     * callback attaches it to maskContainer.
     */
    final MaskWidget.MaskManager maskWidget = MaskWidget.MaskManager.getInstance();

    /**
     * Marks the page paused and cancels the timeout; pending SDK callbacks read paused before
     * redirecting.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        paused = true;
        loadingGroup.removeCallbacks(timeoutTask);
    }

    /**
     * Until login succeeds, every resume rebuilds the page: the button is disabled, the loading
     * view is shown and the protocol row hidden, a fresh timeout is posted and the SDK is
     * initialized again. Returning from a tapped agreement link therefore reloads the phone
     * number.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        paused = false;
        // 登陆成功后不再重置页面状态
        if (!loginSucceeded) {
            maskWidget.detach();
            loginButton.setEnabled(false);
            loadingGroup.setVisibility(View.VISIBLE);
            verifyGroup.setVisibility(View.INVISIBLE);
            protocolLayout.setVisibility(View.GONE);
            // At most one timeout is scheduled per resume; onPause, onDestroy and the SDK result
            // paths remove it.
            loadingGroup.postDelayed(timeoutTask, 6000L);
            initQuickSdk();
            StatReporter.reportEvent(LoginStatPoints.oneKeyLoginPageShow.value, statPageId);
        }
    }

    /**
     * Returns the checkbox state and shows the agreement toast when it is unchecked, so callers
     * need no message of their own.
     */
    private boolean isProtocolAgreed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3927, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!protocolCheckBox.isChecked()) {
            ToastUtils2.showToast("同意下方协议才可继续登录哦~");
            return false;
        }
        return true;
    }

    /**
     * Only forwards to super after the proxy check.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3906, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs on the main thread and finishes on any CloseEvent, including the one that showCubeAd
     * dispatches from its open callback.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3929, new Class[]{CloseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
