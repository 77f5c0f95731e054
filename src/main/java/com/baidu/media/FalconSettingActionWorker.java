/*
 * Answers setting commands from Flutter pages, chosen by the sid string in handle. Each command
 * does one of three things: it reads a flag or text from a service and answers cb with a small
 * JSON object, with flags sent as status 1 or 0; it hands the top activity, params and a callback
 * to a separate action class; or it runs a side effect with no answer. revokePrivacy answers
 * first, then shows a waiting dialog on a live non-dialog activity found by findTopActivity. It
 * clears app data after a delay, and dismissWaitingDialog is the cleanup when clearing fails.
 * Every method first consults PatchProxy and skips its own body when the proxy result is
 * supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.base.EyeProtectOpenUtil;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterLogoutCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.action.setting.FalconBindPhoneAlertAction;
import com.syronix.airclass.flutter.action.setting.FalconCheckUserPhoneWithCodeAction;
import com.syronix.airclass.flutter.action.setting.FalconGetIdentifyCodeAction;
import com.syronix.airclass.flutter.action.setting.FalconGetUserAppealStatusAction;
import com.syronix.airclass.flutter.action.setting.FalconModifyPasswordSubmitAction;
import com.syronix.airclass.flutter.action.setting.FalconRequestPhoneNumberStatusAction;
import com.syronix.airclass.flutter.action.setting.FalconShowCommonAlertAction;
import com.syronix.airclass.flutter.action.setting.FalconShowDialogByTypeAction;
import com.syronix.airclass.flutter.action.setting.FalconSubmitNewPhoneAction;
import com.syronix.airclass.flutter.action.setting.FalconSubmitStuRealnameAction;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.syronix.spi.service.user.UserService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconSettingActionWorker implements JsonCommandHandler {
    /**
     * Shared by every PatchProxy.proxy call in this class, including the delayed lambda in
     * revokePrivacy; the anonymous logout callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getType() {
        // A supported proxy result is returned in place of the SETTING event type value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18095, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return FalconUtils.FalconEventType.SETTING.getValue();
    }

    @Override
    public void handle(String sid, @NonNull JSONObject params, @NonNull ActionCallback4 cb) {
        if (PatchProxy.proxy(new Object[]{sid, params, cb}, this, changeQuickRedirect, false, 18096, new Class[]{String.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read once per call and used by every case below; no case here checks it for null before
        // use.
        Activity topActivity = BaseAppManager.getTopActivity3();
        // The setting actions below take the JsCallback view of the same answer channel.
        final JsCallback callback = cb instanceof JsCallback ? (JsCallback) cb : cb::onResult;
        // An exception thrown by any case, such as a JSONException from put, lands in the outer
        // catch, which only prints it, so cb gets no answer for that command.
        try {
            switch (sid) {
                case "checkNewVersion":
                    // This case catches any Throwable itself, so an update-check failure is
                    // printed and returned from without reaching the outer catch; cb is not
                    // answered on any path of this case.
                    try {
                        new DialogUtil();
                        // When offline, only a toast is shown and the update check is skipped.
                        if (!NetUtils.isNetworkConnected()) {
                            DialogUtil.showToast(topActivity, "网络好像开小差了唉", false);
                            return;
                        }
                        ServiceProvider.get(CommonService.class).UpdateChecker(topActivity, false, false);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                case "submitNewPhone":
                    new FalconSubmitNewPhoneAction().submitNewPhone(topActivity, params, cb);
                    return;
                case "openOrCloseEyePro": {
                    // optInt gives 0 when status is missing or not numeric, so only a value of 1
                    // turns protection on; for example, status 2 or no status at all stores false.
                    int status = params.optInt("status");
                    // The flag is stored before the default protection is applied and the change
                    // event is posted, and no answer goes back on cb.
                    LiveKvUtils.putEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE, status == 1);
                    EyeProtectionHelper.applyDefaultEyeProtection(topActivity);
                    EventBus.post(new EyeProtectModeChangedEvent());
                    return;
                }
                case "showTipsSetting": {
                    JSONObject jsonObject8 = new JSONObject();
                    // Always answers status 0, whatever params hold.
                    jsonObject8.put("status", 0);
                    cb.respond(jsonObject8);
                    return;
                }
                case "messagePushOn": {
                    JSONObject jsonObject11 = new JSONObject();
                    // Most config and state queries below share this shape: a boolean from a
                    // service becomes status 1 for true and 0 for false, answered straight on cb.
                    jsonObject11.put("status", ServiceProvider.get(IFlutterBizService.class).isPushSwitchOpened(topActivity) ? 1 : 0);
                    cb.respond(jsonObject11);
                    return;
                }
                case "getMessageShareProtocol": {
                    JSONObject jsonObject9 = new JSONObject();
                    // Three service calls supply the three URLs; Android's JSONObject.put drops a
                    // key whose value is null, so a null URL leaves its key out of the answer.
                    jsonObject9.put("personalMessagePro", ServiceProvider.get(IFlutterBizService.class).getUserInfoGatherUrl());
                    jsonObject9.put("shareMessagePro", ServiceProvider.get(IFlutterBizService.class).getThirdSharedUrl());
                    jsonObject9.put("personalCopyPro", ServiceProvider.get(IFlutterBizService.class).getPersonalCopyUrl());
                    cb.respond(jsonObject9);
                    return;
                }
                case "modifyPasswordSubmit":
                    new FalconModifyPasswordSubmitAction().modifyPassword(topActivity, params, callback);
                    return;
                case "requestPhoneNumberStatus":
                    new FalconRequestPhoneNumberStatusAction().checkPhoneNumberStatus(topActivity, params, cb);
                    return;
                case "submitStuRealName":
                    new FalconSubmitStuRealnameAction().submitStuRealname(topActivity, params, cb);
                    return;
                case "bindPhoneAlert":
                    new FalconBindPhoneAlertAction().showUnbindPhoneAlert(topActivity, params, callback);
                    return;
                case "checkUserPhoneWithCode":
                    new FalconCheckUserPhoneWithCodeAction().checkUserPhoneWithCode(topActivity, params, callback);
                    return;
                case "config_bindPhoneOn": {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("status", ServiceProvider.get(IFlutterBizService.class).isShowBindPhoneOn() ? 1 : 0);
                    cb.respond(jsonObject2);
                    return;
                }
                case "falcon_open_select_school_page":
                    new SchoolSelectAction().execute(topActivity, params, cb);
                    return;
                case "goBackUrl": {
                    // A missing or empty url ends the case before any page is closed.
                    String url = params.optString("url");
                    if (TextUtil.isEmpty(url)) {
                        return;
                    }
                    String targetFlutterUrl = url.replace("flutter://", "");
                    List<Activity> activityList = ActivityStack.getActivityList();
                    int len = activityList.size();
                    if (len > 0) {
                        // Finish Flutter pages from the top until the target page is reached
                        for (int i = len - 1; i >= 0; i--) {
                            Activity tmpActivity = activityList.get(i);
                            if (tmpActivity instanceof YKFlutterBaseActivity) {
                                YKFlutterBaseActivity baseFlutterActivity = (YKFlutterBaseActivity) tmpActivity;
                                // A match stops the walk and leaves that page open; if nothing
                                // matches, every Flutter activity in the list ends up finished,
                                // while non-Flutter activities are never finished here.
                                if (targetFlutterUrl.equals(baseFlutterActivity.getPageUrl())) {
                                    return;
                                }
                                baseFlutterActivity.finish();
                            }
                        }
                        return;
                    }
                    return;
                }
                case "openFixToolVC":
                    // Either branch opens the repair tools, and the stat event below is logged in
                    // both.
                    if (LiveCommonHelper.isYkEnabled()) {
                        topActivity.startActivity(NewRepairToolsActivity.createIntent(topActivity));
                    } else {
                        ServiceLocator3.getInstance().withPath("/common/feedback/repairTools").navigation();
                    }
                    StatisticsBase.onNlogStatEvent("YK_N287_1_2");
                    return;
                case "payOn": {
                    JSONObject jsonObject18 = new JSONObject();
                    LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                    // Status is 1 with the grant URL only when a user exists and has a non-empty
                    // grantUrl; a missing user or URL answers {"status":0} without a url key.
                    boolean show = user != null && !TextUtil.isEmpty(user.grantUrl);
                    jsonObject18.put("status", show ? 1 : 0);
                    if (show) {
                        jsonObject18.put("url", user.grantUrl);
                    }
                    cb.respond(jsonObject18);
                    return;
                }
                case "showCommonAlert":
                    new FalconShowCommonAlertAction().showCommonAlert(topActivity, params, cb);
                    return;
                case "config_fixToolOn": {
                    JSONObject jsonObject7 = new JSONObject();
                    jsonObject7.put("status", ServiceProvider.get(IFlutterBizService.class).isShowFixToolOn() ? 1 : 0);
                    cb.respond(jsonObject7);
                    return;
                }
                case "revokePrivacy":
                    revokePrivacy(cb);
                    return;
                case "config_eyeProtectionOn": {
                    JSONObject jsonObject6 = new JSONObject();
                    jsonObject6.put("status", ServiceProvider.get(IFlutterBizService.class).isShowEyeProtection() ? 1 : 0);
                    cb.respond(jsonObject6);
                    return;
                }
                case "config_payOn": {
                    JSONObject jsonObject19 = new JSONObject();
                    jsonObject19.put("status", ServiceProvider.get(IFlutterBizService.class).isShowPayOn() ? 1 : 0);
                    cb.respond(jsonObject19);
                    return;
                }
                case "getUserAppealStatus":
                    new FalconGetUserAppealStatusAction().getUserAppealStatus(topActivity, params, callback);
                    return;
                case "evaluateApp":
                    // evaluateApp, openPrivacySet and openMessagePush only call the service and
                    // send nothing back on cb.
                    ServiceProvider.get(IFlutterBizService.class).evaluateApp(topActivity);
                    return;
                case "config_checkNewVersion": {
                    JSONObject object3 = new JSONObject();
                    object3.put("status", ServiceProvider.get(IFlutterBizService.class).isShowCheckNewVersionOn() ? 1 : 0);
                    cb.respond(object3);
                    return;
                }
                case "sendVerifyCode":
                    new FalconGetIdentifyCodeAction().getIdentifyCode(topActivity, params, callback);
                    return;
                case "openPrivacySet":
                    ServiceProvider.get(IFlutterBizService.class).openPrivacySet(topActivity);
                    return;
                case "getAboutAgreementData": {
                    JSONObject object = new JSONObject();
                    object.put("agreement", ServiceProvider.get(IFlutterBizService.class).getAboutAgreementData());
                    object.put("record", ServiceProvider.get(IFlutterBizService.class).getAboutRecordData());
                    cb.respond(object);
                    return;
                }
                case "config_debuggerOn": {
                    JSONObject jsonObject16 = new JSONObject();
                    jsonObject16.put("status", ServiceProvider.get(IFlutterBizService.class).isShowDebuggerOn() ? 1 : 0);
                    cb.respond(jsonObject16);
                    return;
                }
                case "config_writeReviewOn": {
                    JSONObject jsonObject17 = new JSONObject();
                    jsonObject17.put("status", ServiceProvider.get(IFlutterBizService.class).isShowWriteReviewOn() ? 1 : 0);
                    cb.respond(jsonObject17);
                    return;
                }
                case "eyeProtectionOn": {
                    JSONObject jsonObject15 = new JSONObject();
                    jsonObject15.put("status", EyeProtectOpenUtil.IsEyeProtectOpened() ? 1 : 0);
                    cb.respond(jsonObject15);
                    return;
                }
                case "openMessagePush":
                    ServiceProvider.get(IFlutterBizService.class).openPushSwitch(topActivity);
                    return;
                case "needResetPasswrd": {
                    JSONObject object5 = new JSONObject();
                    object5.put("status", ServiceProvider.get(IFlutterBizService.class).needSetPasswrd() ? 1 : 0);
                    cb.respond(object5);
                    return;
                }
                case "openDebugViewController":
                    // The debug action manager is enabled and shown on the top activity before the
                    // debug page route is opened.
                    ActionManager.getInstance().setEnabled(true);
                    ActionManager.getInstance().show(topActivity);
                    ServiceLocator3.getInstance().withPath("/app/live/debug").navigation(topActivity);
                    return;
                case "show_dialog_by_type":
                    new FalconShowDialogByTypeAction().showDialog(topActivity, params, cb);
                    return;
                case "quitLogin":
                    // cb is answered from onLogoutExecute with the status it receives;
                    // onLogoutCancel sends nothing, so a cancelled logout leaves the command
                    // unanswered.
                    ServiceProvider.get(IFlutterBizService.class).handleLogout(topActivity, new IFlutterLogoutCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLogoutExecute(int status2) {
                            if (PatchProxy.proxy(new Object[]{new Integer(status2)}, this, changeQuickRedirect, false, 18102, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            JSONObject logoutResult = new JSONObject();
                            try {
                                // A failed put is ignored, so cb is still answered, with an empty
                                // object in that case.
                                logoutResult.put("status", status2);
                            } catch (Exception e2) {
                            }
                            cb.respond(logoutResult);
                        }

                        @Override
                        public void onLogoutCancel() {
                        }
                    });
                    return;
                case "config_messagePushOn": {
                    JSONObject object6 = new JSONObject();
                    object6.put("status", ServiceProvider.get(IFlutterBizService.class).isShowMessagePushOn() ? 1 : 0);
                    cb.respond(object6);
                    return;
                }
                default:
                    break;
            }
            // Reached only for an unknown sid, since every case returns; the sid is logged and cb
            // gets no answer.
            LogUtil2.logError("==falcon", "FalconActionWorkerSetting 没有实现该action：" + sid);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Answers status 1 before any clearing starts, because a successful clearApplicationUserData
     * ends the app's process and no answer could follow it. The waiting dialog is created only
     * when findTopActivity returns an activity. The clear itself runs 500 ms later on the main
     * looper, after the answer has been sent and the dialog shown.
     */
    private void revokePrivacy(@NonNull final ActionCallback4 cb) throws JSONException {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 18097, new Class[]{ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("status", 1);
        cb.respond(result);
        final Activity activity = findTopActivity();
        // A null dialog here is carried through to dismissWaitingDialog, which ignores it.
        final DialogUtil waitingDialog = activity != null ? new DialogUtil() : null;
        if (waitingDialog != null) {
            waitingDialog.showWaitingDialog(activity, "正在清理数据...");
        }
        // The lambda's PatchProxy check uses this class's static field, since a lambda has no
        // field of its own.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (PatchProxy.proxy(new Object[]{waitingDialog}, this, changeQuickRedirect, false, 18101, new Class[]{DialogUtil.class}, Void.TYPE).isSupported) {
                return;
            }
            clearUserData(waitingDialog);
        }, 500L);
    }

    /**
     * On success nothing more happens here, because the clear ends the process. The dialog is
     * dismissed only when the request returns false or throws, and both of those cases are logged.
     */
    private void clearUserData(DialogUtil waitingDialog) {
        if (PatchProxy.proxy(new Object[]{waitingDialog}, this, changeQuickRedirect, false, 18098, new Class[]{DialogUtil.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // "activity" is the ActivityManager service name, the same value as
            // Context.ACTIVITY_SERVICE.
            ActivityManager am = (ActivityManager) BaseAppManager.getApplication().getSystemService("activity");
            boolean succeeded = am.clearApplicationUserData();
            if (!succeeded) {
                LogUtil2.logError("==falcon", "revokePrivacy clear data request rejected");
                dismissWaitingDialog(waitingDialog);
            }
        } catch (Exception e) {
            LogUtil2.logError("==falcon", "revokePrivacy clear data error: " + e.getMessage());
            dismissWaitingDialog(waitingDialog);
        }
    }

    private void dismissWaitingDialog(DialogUtil dialog) {
        // A null dialog, left when revokePrivacy found no activity, returns without doing
        // anything.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 18099, new Class[]{DialogUtil.class}, Void.TYPE).isSupported || dialog == null) {
            return;
        }
        dialog.dismissWaitingDialog();
    }

    /**
     * Walks the activity list from its last entry and returns the first activity that is non-null,
     * not finishing, not destroyed and not a YKFlutterDialogActivity, so the waiting dialog never
     * lands on a dialog page or a closing one. A null list, or no activity that qualifies, gives
     * null.
     */
    private Activity findTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18100, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        List<Activity> activityList = ActivityStack.getActivityList();
        if (activityList == null) {
            return null;
        }
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !(activity instanceof YKFlutterDialogActivity)) {
                return activity;
            }
        }
        return null;
    }
}
