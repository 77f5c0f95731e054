/*
 * Serves a Flutter-side caller with native user and settings features. Each method either answers
 * a query (feature switches, fixed addresses, JSON for the about pages) or opens a native dialog,
 * activity or settings screen. Most methods first call PatchProxy.proxy and return the patch's
 * result whenever isSupported is true, running their own body only otherwise. The class keeps no
 * instance state. User data is read and written through services fetched from ServiceProvider, and
 * outcomes go back through the IFlutterModifyCallback or IFlutterLogoutCallback passed in, or
 * through FlutterActionPlugin.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.EvaluationBottomDialog;
import com.baidu.media.AppMarketUtils;
import com.baidu.media.FloatAudioManager;
import com.baidu.media.AnalyticsEvents;
import com.baidu.media.LoginModePrefs;
import com.baidu.media.LocalStorage;
import com.baidu.media.PushPermissionUtils;
import com.baidu.media.StatParamUtils;
import com.baidu.media.FlutterActionPlugin;
import com.baidu.media.FlutterContextHolder;
import com.baidu.media.FlutterBizServiceUtil;
import com.baidu.media.FeCallback;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterLogoutCallback;
import com.baidu.homework.router.service.IFlutterModifyCallback;
import com.baidu.homework.router.utils.ProfileDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.user.UserService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers this implementation with the router under this path, so callers obtain it by path
 * rather than by constructing it.
 */
@Route(path = "/app/com/baidu/homework/router/flutterbizserviceimpl")
public class FlutterBizServiceImpl implements IFlutterBizService {
    /**
     * Shared by the PatchProxy.proxy calls in this class's own methods; each anonymous listener
     * below declares its own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes for showDialogByType, which compares against the literals 1, 2 and 3, so these
     * constants must keep those values.
     */
    public static final int TYPE_MODIFY_UNAME = 1;
    public static final int TYPE_MODIFY_SEX = 2;
    public static final int TYPE_MODIFY_CLASS = 3;

    @Override
    public void init(Context context) {
    }

    @Override
    public void showDialogByType(Activity activity, int type, IFlutterModifyCallback callback) {
        // The Object array and Class array passed to PatchProxy must list this method's parameters
        // in the same order; the int is boxed to fit the Object array.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false, 16028, new Class[]{Activity.class, Integer.TYPE, IFlutterModifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 1, 2 or 3 falls through silently and the callback is never invoked.
        if (type == 1) {
            ProfileDialogUtils.getInstance().modifyNickName(activity, callback);
        } else if (type == 2) {
            ProfileDialogUtils.getInstance().modifySex(activity, callback);
        } else if (type == 3) {
            ProfileDialogUtils.getInstance().modifyClass(activity, callback);
        }
    }

    @Override
    public String getUserInfoGatherUrl() {
        // Returns a fixed page address; nothing about the current user is added to it.
        return "https://www.fengniaojianzhan.com/fengniao/p/7404063557784203660?actId=7404063557784203660&groupId=0&enforceWK=1";
    }

    @Override
    public String getThirdSharedUrl() {
        return "https://www.fengniaojianzhan.com/fengniao/p/7404063898877587852?actId=7404063898877587852&groupId=0&enforceWK=1";
    }

    @Override
    public String getPrivacySettingsData() {
        // The JSON is built by FlutterBizServiceUtil, which receives this instance as its first
        // argument.
        return FlutterBizServiceUtil.getPrivacySettingsData(this);
    }

    @Override
    public String getAboutAgreementData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16025, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The result is a JSON array of four {"title", "url"} objects in a fixed order. Titles
        // come from string resources and URLs from the UserCenterService getters: service,
        // privacy, child privacy, then qualification.
        JSONArray arr = new JSONArray();
        // Any failure, such as a missing resource, a JSONException, or a null service from
        // ServiceProvider causing a NullPointerException, is caught and turns into a null return,
        // so callers must handle null.
        try {
            Resources res = BaseAppManager.getApplication().getResources();
            UserCenterService userCenterService = ServiceProvider.get(UserCenterService.class);
            JSONObject usageObj = new JSONObject();
            usageObj.put("title", res.getString(2131821623));
            usageObj.put("url", userCenterService.getUserServiceUrl());
            JSONObject privacyObj = new JSONObject();
            privacyObj.put("title", res.getString(2131821624));
            privacyObj.put("url", userCenterService.getUserPrivacyUrl());
            JSONObject parentObj = new JSONObject();
            parentObj.put("title", res.getString(2131821625));
            parentObj.put("url", userCenterService.getChildPrivacyUrl());
            JSONObject licenceObj = new JSONObject();
            licenceObj.put("title", res.getString(2131821626));
            licenceObj.put("url", userCenterService.getQualificationUrl());
            // Explicit indices pin the order. JSONArray.put(index, value) pads any skipped slots
            // with null, so the indices must stay contiguous from 0.
            arr.put(0, usageObj);
            arr.put(1, privacyObj);
            arr.put(2, parentObj);
            arr.put(3, licenceObj);
            return arr.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAboutRecordData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16026, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds one object, e.g. {"title":"","url":"","appName":<fixed name>,"versionName":<from
        // BaseApplication>}, with title and url always empty.
        try {
            BaseAppManager.getApplication().getResources();
            JSONObject recordObj = new JSONObject();
            recordObj.put("title", "");
            recordObj.put("url", "");
            recordObj.put("appName", "大招魔方");
            recordObj.put("versionName", BaseApplication.getVersionName());
            return recordObj.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void goSystemSetting(Context context) {
        // Delegates to FlutterBizServiceUtil and passes this instance along with the context.
        FlutterBizServiceUtil.goSystemSetting(this, context);
    }

    @Override
    public String getPersonalCopyUrl() {
        // Returns an in-app scheme route with its query built in, not a web address.
        return "zyb://person-center/page/user-info-export?padPhone=1";
    }

    @Override
    public boolean isPushSwitchOpened(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16030, new Class[]{Context.class}, Boolean.TYPE);
        // The patch result wins; otherwise the system notification state is read through
        // PushPermissionUtils.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PushPermissionUtils.isNotificationEnabled(context);
    }

    @Override
    public Intent getSchoolChooseIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16027, new Class[]{Context.class}, Intent.class);
        // The Intent is only built here; nothing in this method starts it.
        return proxy.isSupported ? (Intent) proxy.result : UserSchoolChooseActivity.createIntent(context);
    }

    @Override
    public void openPrivacySet(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16033, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hosts PrivacyPermissionSettingFragment inside the generic single-fragment container
        // activity, passing null as the third argument.
        SingleFragmentContainerActivity.launch(activity, PrivacyPermissionSettingFragment.class, null);
    }

    @Override
    public void openPushSwitch(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16034, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the user to the system notification settings through PushPermissionUtils.
        PushPermissionUtils.openNotificationSettings(activity);
    }

    @Override
    public void updateAvatar(String avatarUrl, String baseUrl, int state) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, baseUrl, new Integer(state)}, this, changeQuickRedirect, false, 16029, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A read-modify-write of the cached user. The avatar URL and the state value are set on
        // the object from UserService and written back with setUser. The baseUrl argument is not
        // used.
        LiveUserInfo userInfo = ServiceProvider.get(UserService.class).getUser();
        userInfo.avatar = avatarUrl;
        userInfo.checkInfo.avatarChecking = state;
        ServiceProvider.get(UserService.class).setUser(userInfo);
        // Flutter is notified only when the plugin instance for the holder's context exists. If it
        // is null, the new avatar is still stored but no status is pushed.
        FlutterActionPlugin actionPlugin = FlutterActionPlugin.getInstance(FlutterContextHolder.getContext());
        if (actionPlugin != null) {
            actionPlugin.notifyUserInfoStatus(true);
        }
    }

    @Override
    public void evaluateApp(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16032, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both statistics events fire before the dialog appears, so they count openings, not
        // button choices.
        StatisticsBase.onNlogStatEvent("EVALUATE_SHOW_FROM_MORE");
        StatParamUtils.stat(AnalyticsEvents.liveCourseRemoveScoreClick.value, "YK_N406");
        final EvaluationBottomDialog evaluationBottomDialog = new EvaluationBottomDialog(activity);
        // The listener captures the final activity. The left button opens the feedback page and
        // the right button opens the app market for this package.
        evaluationBottomDialog.show(new EvaluationBottomDialog.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void leftClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The feedback route is resolved through ConfigService.getWebViewUrl, then passed
                // through AppContext2.buildUrl before LiveHelper opens it in the captured
                // activity.
                String url = AppContext2.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("zyb://person-center/page/question-feedback?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                LiveHelper.openWebPage(activity, url);
                StatParamUtils.stat(AnalyticsEvents.scoreDialogCriticClick.value, "YK_N408");
            }

            @Override
            public void rightClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16046, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The event is recorded before the market opens, so it is logged even if no market
                // app handles the request.
                StatParamUtils.stat(AnalyticsEvents.scoreDialogEncourageClick.value, "YK_N408");
                AppMarketUtils.openMarket(activity, activity.getPackageName());
            }
        });
    }

    @Override
    public boolean needSetPasswrd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16031, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Traced: isPasswordLogin() false gives true (a password still needs setting); true gives
        // false.
        return !LoginModePrefs.isPasswordLogin();
    }

    @Override
    public void submitModifyPasswrdSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the stored phone-password value with an empty string, then passes true to
        // getSetAccountIsSetPassword on ILoginInfoCallBack.
        ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_SAVE_PHONE_PASSWORD_NUM("");
        ServiceProvider.get(ILoginInfoCallBack.class).getSetAccountIsSetPassword(true);
    }

    @Override
    public void handleLogout(Activity mActivity, final IFlutterLogoutCallback callback) {
        if (PatchProxy.proxy(new Object[]{mActivity, callback}, this, changeQuickRedirect, false, 16035, new Class[]{Activity.class, IFlutterLogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Chooses between two dialogs based on the USE_VERIFY_CODE_LOGIN preference. This reads
        // PreferenceUtils, not LoginModePrefs as needSetPasswrd does, so the two can disagree.
        DialogUtil dialogUtil = new DialogUtil();
        if (PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
            // The set-password prompt does not log anything out itself. The right button only
            // reports code 1 and leaves the next step to the callback, and the left button reports
            // a cancel. With a null callback, both buttons do nothing.
            dialogUtil.showDialog(mActivity, "请先设置密码", "取消", "设置密码", new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16048, new Class[0], Void.TYPE).isSupported || callback == null) {
                        return;
                    }
                    callback.onLogoutCancel();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16047, new Class[0], Void.TYPE).isSupported || callback == null) {
                        return;
                    }
                    callback.onLogoutExecute(1);
                }
            }, "退出前设置个密码吧，方便下次登录");
            // Returning here keeps the plain exit confirmation from also appearing.
            return;
        }
        // Plain exit confirmation, used when the verify-code preference is false.
        dialogUtil.showDialog(mActivity, "退出确认", "取消", "退出", new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16050, new Class[0], Void.TYPE).isSupported || callback == null) {
                    return;
                }
                callback.onLogoutCancel();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16049, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Logout runs here, before the caller is told, and it runs even when callback is
                // null; only the final onLogoutExecute(2) is skipped in that case.
                UserService user = ServiceProvider.get(UserService.class);
                user.logout(true);
                // The close callback only writes a debug log, and nothing after this call waits on
                // or depends on it.
                FloatAudioManager.INSTANCE.closeFloatWindow(new FeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBackCode(int method, @NonNull String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(method), msg}, this, changeQuickRedirect, false, 16051, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d("--->", "close floating window when login out");
                    }
                });
                // The cached "videoRate" and "audioRate" entries are dropped on every confirmed
                // logout.
                LocalStorage.removeFromCache("videoRate");
                LocalStorage.removeFromCache("audioRate");
                if (callback == null) {
                    return;
                }
                // Code 2 tells the caller that logout has already run here, unlike code 1 from the
                // set-password prompt, which did nothing itself.
                callback.onLogoutExecute(2);
            }
        }, "确定退出此账号？");
    }

    @Override
    public boolean isShowWriteReviewOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16038, new Class[0], Boolean.TYPE);
        // Without a patch, each of these feature switches simply forwards to the method of the
        // same name on UserCenterService.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowWriteReviewOn();
    }

    @Override
    public boolean isShowBindPhoneOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16039, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowBindPhoneOn();
    }

    @Override
    public boolean isShowEyeProtection() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16037, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowEyeProtection();
    }

    @Override
    public boolean isShowMessagePushOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16040, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowMessagePushOn();
    }

    @Override
    public boolean isShowFixToolOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16042, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowFixToolOn();
    }

    @Override
    public boolean isShowCheckNewVersionOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16043, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowCheckNewVersionOn();
    }

    @Override
    public boolean isShowDebuggerOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16044, new Class[0], Boolean.TYPE);
        // Unlike the other switches, this one comes from BaseApplication.isQaOrDebug rather than
        // from UserCenterService.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isQaOrDebug();
    }

    @Override
    public boolean isShowPayOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16041, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.get(UserCenterService.class).isShowPayOn();
    }
}
