/*
 * Shows a settings screen whose rows come from one of two id arrays, chosen by login state, and
 * sends every row tap through one listener keyed by the row's string-resource id, which is stored
 * as the row's tag. onCreate builds the menu, wires the login and logout buttons and sets up a
 * tap-count trigger. onResume then re-reads push permission, button visibility and, when logged
 * in, the user record that feeds the phone and password rows. Request codes 10, 11, 45 and 46 link
 * the launched screens back to onActivityResult. Nearly every method and listener first offers its
 * call to PatchProxy and returns early when that reports it handled.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.CacheHelper;
import com.baidu.media.ActionManager;
import com.baidu.media.PrefKeys;
import com.baidu.media.EventBus;
import com.baidu.homework.activity.live.main.dialog.EvaluateDialog;
import com.baidu.media.AppMarketUtils;
import com.baidu.media.FloatAudioManager;
import com.baidu.media.AnalyticsEvents;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.LoginModePrefs;
import com.baidu.media.LocalStorage;
import com.baidu.media.PushPermissionUtils;
import com.baidu.media.StatsReporter;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.NetRequest2;
import com.baidu.media.FeCallback;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.EyeProtectModeChangedEvent;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.base.EyeProtectOpenUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.matrix.AppMatrixConfig;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.router.service.IFlutterBizService;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.user.UserService;

/**
 * Registered under this path so the router can open the screen by path string rather than by class
 * reference.
 */
@Route(path = "/app/setting/moresetting")
public class UserMoreSettingActivity extends LiveBaseActivity {

    /**
     * Passed to each PatchProxy.proxy call of the outer class; whenever a call comes back with
     * isSupported, the method returns that outcome and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current user record, read in onCreate and again in refreshUserInfo. It may be null, so the
     * menu listener and buildMenu check it before reading phone, grantUrl, changeBindPhoneUrl or
     * cancellation.
     */
    LiveUserInfo userInfo;
    private Button loginButton;
    /**
     * Starts login with request code 10. For that code, onActivityResult sets RESULT_OK and closes
     * this screen for any result code except 202.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 268, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ServiceProvider.get(UserService.class).login(UserMoreSettingActivity.this, 10);
        }
    };
    NetRequest2 progressDialog;
    private Button logoutButton;
    /**
     * Cancels progressDialog only when the field is set; with a null field the callback does
     * nothing.
     */
    DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 284, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || UserMoreSettingActivity.this.progressDialog == null) {
                return;
            }
            UserMoreSettingActivity.this.progressDialog.cancel();
        }
    };
    /**
     * Shared helper for the confirm dialogs and toasts. onDestroy may set it to null, so code that
     * runs late must not assume it is present.
     */
    private DialogUtil dialogUtil = new DialogUtil();
    private TextView passwordStatusText;
    /**
     * Logout has two paths. If the stored flag says the user logs in by verification code, the
     * user is asked to set a password first and is not logged out. Otherwise a confirm dialog
     * leads to the actual logout.
     */
    private View.OnClickListener logoutClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 269, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // This flag is cleared in onActivityResult once the set-password screen started with
            // code 11 returns RESULT_OK. The next tap then goes straight to the logout
            // confirmation.
            boolean verifycode = PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN);
            if (verifycode) {
                UserMoreSettingActivity.this.dialogUtil.showDialog(UserMoreSettingActivity.this, "请先设置密码", "取消", "设置密码", new DialogUtil.ButtonClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 270, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Request code 11 is the value onActivityResult matches to clear the
                        // verification-code flag.
                        UserMoreSettingActivity.this.startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this), 11);
                    }
                }, "退出前设置个密码吧，方便下次登录");
                // Returning here keeps a verification-code user from also reaching the logout
                // confirmation on the same tap.
                return;
            }
            UserMoreSettingActivity.this.dialogUtil.showDialog(UserMoreSettingActivity.this, "退出确认", "取消", "退出", new DialogUtil.ButtonClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 271, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Logout runs first so updateLoginButtons sees the logged-out state and hides
                    // the logout button. After that the floating audio window is closed and the
                    // cached video and audio rate entries are removed before the screen finishes.
                    ServiceProvider.get(UserService.class).logout(true);
                    UserMoreSettingActivity.this.updateLoginButtons();
                    FloatAudioManager.INSTANCE.closeFloatWindow(new FeCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callBackCode(int i, @NonNull String str) {
                            // The close result code and message are ignored apart from the debug
                            // log.
                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, 272, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.d("--->", "close floating window when login out");
                        }
                    });
                    LocalStorage.removeFromCache("videoRate");
                    LocalStorage.removeFromCache("audioRate");
                    UserMoreSettingActivity.this.finish();
                }
            }, "确定退出此账号？");
        }
    };
    /**
     * Dispatches on the Integer tag that buildMenu sets on each row. The cast and unboxing assume
     * a tagged view, so only rows built there should share this listener.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 273, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = ((Integer) view.getTag()).intValue();
            if (id == R.string.more_setting_change_phone) {
                // The server-provided change URL is used only when the user exists, has a phone
                // and has that URL. In every other case the native change-phone screen opens.
                if (UserMoreSettingActivity.this.userInfo != null && !TextUtil.isEmpty(UserMoreSettingActivity.this.userInfo.phone) && !TextUtils.isEmpty(UserMoreSettingActivity.this.userInfo.changeBindPhoneUrl)) {
                    PageJumpHelper.pageJump(UserMoreSettingActivity.this, UserMoreSettingActivity.this.userInfo.changeBindPhoneUrl);
                } else {
                    Context context = UserMoreSettingActivity.this;
                    UserMoreSettingActivity.this.startActivity(ModifyPhoneIndexActivity.createIntent(context));
                }
            } else if (id == R.string.more_setting_change_psw) {
                // A user who does not log in by password gets the set-password screen. A password
                // user gets the forget-password screen, prefilled with the phone from
                // LiveCommonHelper's user. Both use code 45, so the password row's label is
                // refreshed afterwards.
                if (!LoginModePrefs.isPasswordLogin()) {
                    UserMoreSettingActivity.this.startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this), 45);
                } else {
                    UserMoreSettingActivity.this.startActivityForResult(ModifyPasswordActivity.createForgetIntent(UserMoreSettingActivity.this, LiveCommonHelper.getInstance().getUserInfo().phone), 45);
                }
            } else if (id == R.string.more_setting_third_party_program) {
                // Without a user record this tap does nothing; buildMenu already drops the row
                // when a known user has an empty grantUrl.
                if (UserMoreSettingActivity.this.userInfo != null) {
                    LiveHelper.openUrl(UserMoreSettingActivity.this, UserMoreSettingActivity.this.userInfo.grantUrl);
                }
            } else if (id == R.string.common_version_check) {
                StatisticsBase.onNlogStatEvent("USER_CHECK_VERSION");
                // The update check runs when the network is connected or when dialogUtil has been
                // cleared; in the remaining case a network-unavailable toast is shown.
                if (NetUtils.isNetworkConnected() || UserMoreSettingActivity.this.dialogUtil == null) {
                    UserMoreSettingActivity.this.checkForUpdate();
                } else {
                    DialogUtil.showToast(UserMoreSettingActivity.this, R.string.network_unavailable, false);
                }
            } else if (id == R.string.live_evaluate_button_to_encourage) {
                // Both exposure statistics are logged before the rating dialog is built. Each of
                // its two buttons dismisses the dialog first and then logs the same YK_N408 tag
                // with its own event.
                StatisticsBase.onNlogStatEvent("EVALUATE_SHOW_FROM_MORE");
                StatsReporter.logEvent(AnalyticsEvents.liveCourseRemoveScoreClick.value, "YK_N406");
                EvaluateDialog.Builder evaluateBuilder = new EvaluateDialog.Builder(UserMoreSettingActivity.this);
                evaluateBuilder.setTitle("你报名的课程，老师正在辛苦备课， 五星好评鼓励一下吧");
                evaluateBuilder.setPositiveButton("我要吐槽", new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 274, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        // The feedback scheme URL is turned into a web URL by ConfigService, then
                        // passed through buildUrl before LiveHelper opens it.
                        String url = LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("zyb://person-center/page/question-feedback?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                        LiveHelper.openUrl(UserMoreSettingActivity.this, url);
                        StatsReporter.logEvent(AnalyticsEvents.scoreDialogCriticClick.value, "YK_N408");
                    }
                });
                evaluateBuilder.setNegativeButton("五星好评", new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 275, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        StatsReporter.logEvent(AnalyticsEvents.scoreDialogEncourageClick.value, "YK_N408");
                        // Opens the app market entry for this app's own package name.
                        AppMarketUtils.openMarket(UserMoreSettingActivity.this, UserMoreSettingActivity.this.getPackageName());
                    }
                });
                evaluateBuilder.create().show();
            } else if (id == R.string.clause_title) {
                // Any Throwable from building or starting the agreement screen is caught and
                // printed, so this tap cannot crash the page.
                try {
                    UserMoreSettingActivity.this.startActivity(UserAgreementActivity.createIntent(UserMoreSettingActivity.this, R.string.clause_title));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (id == R.string.more_setting_clean_cache) {
                // Only the right button does work. It clears the cache through CacheHelper, then
                // empties the directory CacheHelper reports, then shows a done toast. The left
                // button only closes the dialog.
                UserMoreSettingActivity.this.dialogUtil.showDialog(UserMoreSettingActivity.this, "清理缓存", "取消", "退出", new DialogUtil.ButtonClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        CacheHelper.clearCache(UserMoreSettingActivity.this);
                        FileUtils.clearDir(CacheHelper.getCacheDir(UserMoreSettingActivity.this));
                        DialogUtil.showToast(UserMoreSettingActivity.this, "清理完成", false);
                    }
                }, "是否要清理本地缓存？");
            } else if (id == R.string.more_setting_repair_tools) {
                // Opens the native repair screen when isYkEnabled is true and the router path
                // otherwise. The statistic is logged in both cases.
                if (LiveCommonHelper.isYkEnabled()) {
                    UserMoreSettingActivity.this.startActivity(NewRepairToolsActivity.createIntent(UserMoreSettingActivity.this));
                } else {
                    ServiceLocator3.getInstance().build("/common/feedback/repairTools").navigation();
                }
                StatisticsBase.onNlogStatEvent("YK_N287_1_2");
            } else if (id == R.string.more_setting_delete_account) {
                if (UserMoreSettingActivity.this.userInfo != null) {
                    // On tablets the flag is appended to userInfo.cancellation in place, so the
                    // contains check stops repeated taps from stacking it. For example, "...?a=1"
                    // becomes "...?a=1&padPhone=1" on the first tap and stays that way afterwards.
                    if (ScreenDensityUtil.isTablet(UserMoreSettingActivity.this) && !UserMoreSettingActivity.this.userInfo.cancellation.contains("&padPhone=1")) {
                        UserMoreSettingActivity.this.userInfo.cancellation += "&padPhone=1";
                    }
                    LiveHelper.openUrl(UserMoreSettingActivity.this, UserMoreSettingActivity.this.userInfo.cancellation);
                }
            } else if (id == R.string.more_setting_privacy_summary) {
                SingleFragmentContainerActivity.launch(UserMoreSettingActivity.this, PrivacyPermissionSettingFragment.class, null);
            } else if (id == R.string.user_info_gather_list_item) {
                LiveHelper.openUrl(UserMoreSettingActivity.this, ServiceProvider.get(UserCenterService.class).getUserInfoGatherUrl());
            } else if (id == R.string.privacy_third_shared) {
                LiveHelper.openUrl(UserMoreSettingActivity.this, ServiceProvider.get(UserCenterService.class).getThirdSharedUrl());
            } else if (id == R.string.more_setting_personal_data_copy) {
                // A logged-out user is sent to login with code 46. onActivityResult finishes this
                // screen when that login leaves the user logged in.
                if (LiveCommonHelper.getInstance().isLogin2()) {
                    LiveHelper.openUrl(UserMoreSettingActivity.this, ServiceProvider.get(IFlutterBizService.class).getPersonalCopyUrl());
                } else {
                    ServiceProvider.get(UserService.class).login(UserMoreSettingActivity.this, 46);
                }
            }
        }
    };
    /**
     * Set only when the menu contains the push row; refreshPushSwitch skips its work while this is
     * null.
     */
    private SwitchButton pushSwitch;
    /**
     * Captured from the change-phone row in buildMenu so refreshUserInfo can fill in the masked
     * number later. It stays null when that row is absent.
     */
    private TextView phoneText;
    /**
     * String-resource ids of the rows in display order. Each id also becomes the row's title, its
     * tag and the key for menuClickListener.
     */
    private int[] menuItemIds;

    // Hides the middle four digits of an 11-digit phone number
    public static String maskPhone(String str) {
        // Because the method is static, PatchProxy is given null as the receiver and true for the
        // static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 256, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only strings of exactly 11 characters are masked, so 13812345678 becomes 138****5678.
        // Null, empty and other lengths come back unchanged, as does an 11-character string that
        // the digit pattern does not match.
        if (!TextUtils.isEmpty(str) && str.length() == 11) {
            return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return str;
    }

    /**
     * Adds a 1-pixel full-width line. Ids accepted by isIndentedItem get a 15dp left inset, and a
     * positive gap value becomes the top margin; 0 or less adds no gap.
     */
    private void addDivider(TableLayout tableLayout, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{tableLayout, Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 259, new Class[]{TableLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = new View(this);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);
        if (isIndentedItem(i)) {
            layoutParams.leftMargin = ScreenUtil.dp2px(15.0f);
        }
        view.setBackgroundColor(getResources().getColor(R.color.divider_material_dark));
        if (i2 > 0) {
            layoutParams.topMargin = i2;
        }
        view.setLayoutParams(layoutParams);
        tableLayout.addView(view);
    }

    private boolean isIndentedItem(int i) {
        // Only these three row ids get an indented divider.
        return i == R.string.more_setting_change_phone || i == R.string.common_version_check || i == R.string.live_evaluate_button_to_encourage;
    }

    private void checkForUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hands the update check to CommonService with this activity as the context.
        ServiceProvider.get(CommonService.class).UpdateChecker(this, false, false);
    }

    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null user closes the screen at once. For that reason onResume calls this only when
        // logged in, and it also runs after the password screen returns with code 45.
        this.userInfo = ServiceProvider.get(UserService.class).getUser();
        if (this.userInfo == null) {
            finish();
            return;
        }
        TextView textView = this.phoneText;
        if (textView != null) {
            // A blank or whitespace-only phone shows an empty label; any other value is shown
            // through maskPhone.
            textView.setText(!TextUtils.isEmpty(this.userInfo.phone.trim()) ? maskPhone(this.userInfo.phone) : "");
        }
        TextView textView2 = this.passwordStatusText;
        if (textView2 != null) {
            // The row reads change-password for a password user and set-password for anyone else.
            textView2.setText(getString(LoginModePrefs.isPasswordLogin() ? R.string.more_setting_change_psw : R.string.more_setting_set_psw));
        }
    }

    private void refreshPushSwitch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 261, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SwitchButton switchButton = this.pushSwitch;
        if (switchButton != null) {
            // Mirrors the system notification permission rather than any stored flag. That is why
            // onResume calls this again after the user may have changed it in system settings.
            switchButton.setChecked(PushPermissionUtils.isNotificationEnabled(context));
        }
    }

    private void loadMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // buildMenu calls this on every build, so the chosen array matches the login state at that
        // moment.
        if (ServiceProvider.get(UserService.class).isLogin()) {
            this.menuItemIds = AppMatrixConfig.DATA_LIST_LOGIN;
        } else {
            this.menuItemIds = AppMatrixConfig.DATA_LIST_LOGOUT;
        }
    }

    public void buildMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id array is chosen before the loop and the loop reads it by index. Rows are appended
        // to menu_list, which already exists from the layout set in onCreate.
        loadMenuItems();
        TableLayout tableLayout = (TableLayout) findViewById(R.id.menu_list);
        for (int i = 0; i < this.menuItemIds.length; i++) {
            int mid = this.menuItemIds[i];
            View menuItemView = null;
            // The eye-protection, course-recommend and push ids each get a switch row with its own
            // divider above it. Every other id gets a tappable text row.
            if (mid == R.string.eye_protection_title) {
                // Eye protection is preceded by a 10dp gap divider; the course-recommend and push
                // rows use a 1-pixel top margin instead.
                addDivider(tableLayout, R.string.eye_protection_title, ScreenUtil.dp2px(10.0f));
                View noDividerView = LayoutInflater.from(this).inflate(R.layout.item_switch_no_divider, null);
                ((TextView) noDividerView.findViewById(R.id.title)).setText(R.string.eye_protection_title);
                final SwitchButton switchButton = (SwitchButton) noDividerView.findViewById(R.id.switch_btn);
                // The switch starts from the stored value. Toggling it saves the value, applies
                // the mode to this activity, and posts EyeProtectModeChangedEvent for other
                // listeners.
                switchButton.setChecked(LiveKvUtils.getEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE));
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(boolean z) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 277, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveKvUtils.putEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE, z);
                        EyeProtectOpenUtil.eyeProtectOpen(UserMoreSettingActivity.this);
                        EventBus.post(new EyeProtectModeChangedEvent());
                    }
                });
                tableLayout.addView(noDividerView);
            } else if (mid == R.string.diff_profile_course_recommend) {
                addDivider(tableLayout, R.string.diff_profile_course_recommend, 1);
                View view = LayoutInflater.from(this).inflate(R.layout.item_switch_no_divider, null);
                ((TextView) view.findViewById(R.id.title)).setText(R.string.diff_profile_course_recommend);
                final SwitchButton courseRecommend = (SwitchButton) view.findViewById(R.id.switch_btn);
                // Starts from the stored course-recommend flag. Turning the switch on saves at
                // once; turning it off asks for confirmation first.
                courseRecommend.setChecked(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
                courseRecommend.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(boolean z) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 278, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On true the flag is stored straight away. On false nothing is stored
                        // until the dialog answers: cancel puts the switch back to checked, and
                        // confirm stores false.
                        if (z) {
                            PreferenceUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, true);
                        } else {
                            UserMoreSettingActivity.this.getDialogUtil().messageDialog(UserMoreSettingActivity.this).title("确定关闭推荐吗").message(UserMoreSettingActivity.this.getString(R.string.diff_profile_recommend_dialog_content)).leftButton("取消").rightButton("仍然关闭").clickListener(new DialogUtil.ButtonClickListener() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void OnLeftButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    courseRecommend.setChecked(true);
                                }

                                @Override
                                public void OnRightButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 281, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    PreferenceUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);
                                }
                            }).modifier(new DialogModifier() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void customModify(AlertController alertController, View view) {
                                    if (PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 279, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ((TextView) view.findViewById(R.id.alertTitle)).setGravity(Gravity.START);
                                    super.customModify(alertController, view);
                                }
                            }).cancelable(false).canceledOnTouchOutside(false).show();
                        }
                    }
                });
                tableLayout.addView(view);
            } else if (mid == R.string.more_setting_push_title) {
                addDivider(tableLayout, R.string.more_setting_push_title, 1);
                View pushPermissionsSwitch = LayoutInflater.from(this).inflate(R.layout.item_switch_no_divider, null);
                ((TextView) pushPermissionsSwitch.findViewById(R.id.title)).setText(R.string.more_setting_push_title);
                // Kept in a field so refreshPushSwitch can update it both here and on every
                // resume.
                this.pushSwitch = (SwitchButton) pushPermissionsSwitch.findViewById(R.id.switch_btn);
                refreshPushSwitch(this);
                // Any toggle just opens the system notification settings. The switch shows the
                // real permission again once refreshPushSwitch runs in onResume.
                this.pushSwitch.setOnCheckedChangeListener(z -> {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 266, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PushPermissionUtils.openNotificationSettings(this);
                });
                tableLayout.addView(pushPermissionsSwitch);
            } else {
                // Version check gets a 10dp gap divider above it unless it is one of the first two
                // rows, at index 0 or 1.
                if (i > 1 && mid == R.string.common_version_check) {
                    addDivider(tableLayout, R.string.common_version_check, ScreenUtil.dp2px(10.0f));
                }
                menuItemView = LayoutInflater.from(this).inflate(R.layout.activity_menu_drawer_item_layout, null);
                TextView tv = (TextView) menuItemView.findViewById(R.id.title);
                // The change-password row's title view is kept so refreshUserInfo can switch its
                // text between change-password and set-password.
                if (this.menuItemIds[i] == R.string.more_setting_change_psw) {
                    this.passwordStatusText = tv;
                }
                if (this.menuItemIds[i] == R.string.more_setting_change_phone) {
                    // Only the change-phone row shows its secondary text, which holds the masked
                    // phone number.
                    this.phoneText = (TextView) menuItemView.findViewById(R.id.secondary_text);
                    this.phoneText.setVisibility(View.VISIBLE);
                }
                // The third-party row is dropped when a known user has an empty grantUrl; with a
                // null user it is kept. The evaluate row is dropped while isLogin2 is false.
                if (this.userInfo != null && this.menuItemIds[i] == R.string.more_setting_third_party_program && TextUtil.isEmpty(this.userInfo.grantUrl)) {
                    menuItemView = null;
                } else {
                    if (this.menuItemIds[i] == R.string.live_evaluate_button_to_encourage && !LiveCommonHelper.getInstance().isLogin2()) {
                        menuItemView = null;
                    }
                    if (menuItemView != null) {
                        tv.setText(this.menuItemIds[i]);
                        menuItemView.setTag(Integer.valueOf(this.menuItemIds[i]));
                        menuItemView.setOnClickListener(this.menuClickListener);
                        tableLayout.addView(menuItemView);
                        // Every added row except the one at the last index is followed by a plain
                        // divider with no gap.
                        if (i != this.menuItemIds.length - 1) {
                            addDivider(tableLayout, this.menuItemIds[i], 0);
                        }
                    }
                }
            }
        }
        // The exposure event is logged once per build, whether or not the evaluate row was added.
        StatsReporter.logEvent(AnalyticsEvents.liveCourseRemoveScoreExposure.value, "YK_N406");
    }

    public static Intent createClearTopIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 252, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserMoreSettingActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 251, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, UserMoreSettingActivity.class);
    }

    // Two taps within 300 ms on this view open the debug entry
    private void setupHiddenDebugTrigger() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final View debugView = findViewById(R.id.more_setting_changelog);
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable resetTapCount = new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 282, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                debugView.setTag(0);
            }
        };
        debugView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                int tapCount;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 283, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tap count is kept in the view's tag. Each tap reposts the reset so the count
                // returns to 0 after 300 ms without a tap. For example, taps at 0 and 200 ms give
                // counts 1 and 2 and show the panel; a third tap at 400 ms makes 3 and shows it
                // again.
                if (view.getTag() != null) {
                    tapCount = ((Integer) view.getTag()).intValue();
                } else {
                    tapCount = 0;
                }
                int tapCount2 = tapCount + 1;
                view.setTag(Integer.valueOf(tapCount2));
                if (tapCount2 >= 2) {
                    // The action manager is enabled before show is called on this activity.
                    ActionManager.getInstance().setEnabled(true);
                    ActionManager.getInstance().show(UserMoreSettingActivity.this);
                }
                handler.removeCallbacks(resetTapCount);
                handler.postDelayed(resetTapCount, 300L);
            }
        });
    }

    /**
     * Needs loginButton and logoutButton, which onCreate assigns; the logout confirmation also
     * calls this right after logging out.
     */
    public void updateLoginButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ServiceProvider.get(UserService.class).isLogin()) {
            // The login button is hidden in both states. Only the logout button changes, and it is
            // visible only while logged in.
            this.loginButton.setVisibility(View.GONE);
            this.logoutButton.setVisibility(View.VISIBLE);
            return;
        }
        this.loginButton.setVisibility(View.GONE);
        this.logoutButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, 255, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 11 with RESULT_OK (-1) clears the verification-code flag. Code 10 with any result
        // except 202 reports RESULT_OK and closes. Code 46 closes when the user is now logged in,
        // and code 45 refreshes the user rows. For example, code 46 while still logged out reaches
        // the code-45 test, fails it and does nothing.
        if (i == 11) {
            if (i2 == -1) {
                PreferenceUtils.setBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, false);
            }
        } else if (i == 10 && i2 != 202) {
            setResult(-1);
            finish();
        } else if (i != 46 || !ServiceProvider.get(UserService.class).isLogin()) {
            if (i == 45) {
                refreshUserInfo();
            }
        } else {
            finish();
        }
        // The super call runs after every branch, including the ones that call finish.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 253, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_usermoresetting_layout);
        setTitleText(R.string.more_setting_title);
        // The user is read before buildMenu because row filtering checks grantUrl on this record.
        this.userInfo = ServiceProvider.get(UserService.class).getUser();
        buildMenu();
        // The buttons are wired after the menu is built. Their visibility is first set by
        // updateLoginButtons in onResume.
        this.loginButton = (Button) findViewById(R.id.login);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.logoutButton = (Button) findViewById(R.id.logout);
        this.logoutButton.setOnClickListener(this.logoutClickListener);
        // The debug trigger needs the more_setting_changelog view from the layout set above.
        setupHiddenDebugTrigger();
        StatsReporter.logCommonEvent(AnalyticsEvents.settingsPageExposure.value);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A showing view dialog is dismissed and the helper released. Any exception is printed
            // and swallowed, so super.onDestroy always runs.
            if (this.dialogUtil != null && this.dialogUtil.isShowViewDialog()) {
                this.dialogUtil.dismissViewDialog();
                this.dialogUtil = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Push permission and button state are re-read on every resume. The user record is re-read
        // only when logged in, because refreshUserInfo closes the screen on a null user.
        refreshPushSwitch(this);
        updateLoginButtons();
        if (ServiceProvider.get(UserService.class).isLogin()) {
            refreshUserInfo();
        }
    }
}
