/*
 * Answers the web page's request for user profile data with one JSON object. A logged-in user
 * contributes uid, uname, school and grade fields read from LoginUtils and GradeService. A
 * logged-out user gets an empty uid and uname plus the grade id held by GradeService. Both paths
 * then add school-area, city and device fields and an optional oaid before the object is returned
 * through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
@FeAction(name = "imp_getuserinfo")
public class IMPGetUserInfoAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ReturnCallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, paramObject, callBack}, this, changeQuickRedirect, false, 4637, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        LoginUtils loginUtils = LoginUtils.getInstance();
        try {
            if (loginUtils.isLogin()) {
                // A uid of -1 is sent as an empty string. Any other value is sent as its decimal
                // text, e.g. 12345 becomes "12345".
                if (loginUtils.getUid() != -1) {
                    object.put("uid", "" + loginUtils.getUid());
                } else {
                    object.put("uid", "");
                }
                // A null or empty uname becomes "", so the key is always present in the logged-in
                // reply.
                if (loginUtils.getUser().uname != null && !loginUtils.getUser().uname.equals("")) {
                    object.put("uname", loginUtils.getUser().uname);
                } else {
                    object.put("uname", "");
                }
                LiveUserInfo userInfo = loginUtils.getUser();
                object.put("schoolCid", userInfo.schoolCid);
                object.put("schoolName", userInfo.schoolName);
                object.put("gradeId", userInfo.gradeId);
                GradeService service = ServiceProvider.get(GradeService.class);
                // gradeTxt is the display name GradeService derives from the same gradeId sent
                // just above.
                object.put("gradeTxt", service.getGradeNameWithNewJunior(activity, userInfo.gradeId, null));
                object.put("bindPhone", loginUtils.getUser().bindPhone);
            } else {
                // When logged out, no school fields are sent, and gradeId comes from GradeService
                // rather than from the user record.
                object.put("uid", "");
                object.put("uname", "");
                GradeService service = ServiceProvider.get(GradeService.class);
                object.put("gradeId", service.getGradeId());
            }
            // These keys are added for both login states. With Android's JSONObject, putting a
            // null value drops the key instead of storing it.
            object.put("school_area", LoginUtils.getInstance().getUserSchoolArea());//学区编码
            object.put("edu_system", LoginUtils.getInstance().getUserEduSystem());//学制编码
            object.put("grade_change_time", LoginUtils.getInstance().getUserGradeChangeTime());
            object.put("gps_city", LoginUtils.getInstance().getUserGpsCity());//gps定位 城市信息
            object.put("cityName", PreferenceUtils.getString(LivePreference.KEY_USER_SCHOOL_CITY));//学段对应的城市
            // 添加 oaid
            String oaidValue = LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE);
            // The key is left out, rather than sent empty, when no value is stored, so the page
            // must handle its absence.
            if (oaidValue != null && !oaidValue.isEmpty()) {
                object.put("cksg2", oaidValue);
            }
            // 2 marks a tablet and 1 marks any other device.
            object.put("device_type", DeviceHelper.isTablet(BaseAppManager.getApplication()) ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, carrying only the fields added before the put that
        // failed.
        callBack.call(object);
    }

}
