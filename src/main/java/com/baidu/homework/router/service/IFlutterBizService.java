/*
 * Declares the app-side calls offered to Flutter business code. These cover string data and URLs
 * for about, agreement, privacy and sharing pages; on/off checks for optional entries; push and
 * system-setting navigation; avatar updates; and dialog-driven logout and modify flows. Their
 * outcomes are reported through IFlutterLogoutCallback and IFlutterModifyCallback.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IFlutterBizService extends AbsServiceProvider {
    void evaluateApp(Activity activity);

    String getAboutAgreementData();

    String getAboutRecordData();

    String getPersonalCopyUrl();

    String getPrivacySettingsData();

    Intent getSchoolChooseIntent(Context context);

    String getThirdSharedUrl();

    String getUserInfoGatherUrl();

    void goSystemSetting(Context context);

    void handleLogout(Activity activity, IFlutterLogoutCallback iFlutterLogoutCallback);

    boolean isPushSwitchOpened(Context context);

    boolean isShowBindPhoneOn();

    boolean isShowCheckNewVersionOn();

    boolean isShowDebuggerOn();

    boolean isShowEyeProtection();

    boolean isShowFixToolOn();

    boolean isShowMessagePushOn();

    boolean isShowPayOn();

    boolean isShowWriteReviewOn();

    boolean needSetPasswrd();

    void openPrivacySet(Activity activity);

    void openPushSwitch(Activity activity);

    void showDialogByType(Activity activity, int i, IFlutterModifyCallback iFlutterModifyCallback);

    void submitModifyPasswrdSuccess();

    void updateAvatar(String str, String str2, int i);
}
