/*
 * Builds a JSON snapshot of the current user for the web page and returns it through the callback
 * in one synchronous call. Logged-in users get identity, school, grade and phone fields from
 * LoginUtils' user record. Logged-out users get a blank uid and uname plus the grade from
 * GradeService. Both paths then add school area, education system, grade change time, GPS city, an
 * optional OAID under "cksg2" and a device type.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetUserInfoAction extends WebAction {
    /**
     * Set by the Robust patch library; when a patch for onAction is loaded, PatchProxy.proxy
     * reports isSupported and the patched code runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4614, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        LoginUtils instance = LoginUtils.getInstance();

        try {
            if (instance.isLogin()) {
                // uid is sent as a string, and -1 from getUid becomes "" so the page sees the same
                // empty value as for a logged-out user. Example: uid 123 becomes "123".
                if (instance.getUid() != -1) {
                    object.put("uid", instance.getUid() + "");
                } else {
                    object.put("uid", "");
                }

                // A null uname and an empty uname both give "", so the page never receives JSON
                // null here.
                if (instance.getUser().uname != null && !instance.getUser().uname.equals("")) {
                    object.put("uname", instance.getUser().uname);
                } else {
                    object.put("uname", "");
                }
                LiveUserInfo userInfo = instance.getUser();
                object.put("schoolCid", userInfo.schoolCid);
                object.put("schoolName", userInfo.schoolName);
                object.put("gradeId", userInfo.gradeId);
                object.put("gradeTxt", ServiceProvider.get(GradeService.class).getGradeNameWithNewJunior(activity, userInfo.gradeId, null));
                object.put("bindPhone", instance.getUser().bindPhone);
                object.put("phone", userInfo.phone);
            } else {
                object.put("uid", "");
                object.put("uname", "");
                // Only gradeId is resolved for guests; school, phone and bind fields are left out
                // of the object entirely rather than sent blank.
                object.put("gradeId", ServiceProvider.get(GradeService.class).getGradeId());
            }

            object.put("school_area", LoginUtils.getInstance().getUserSchoolArea());
            object.put("edu_system", LoginUtils.getInstance().getUserEduSystem());
            object.put("grade_change_time", LoginUtils.getInstance().getUserGradeChangeTime());
            object.put("gps_city", LoginUtils.getInstance().getUserGpsCity());

            // "cksg2" is added only when a non-empty OAID has been stored, so the key may be
            // absent.
            String oaidCksg = LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE);
            if (oaidCksg != null && !oaidCksg.isEmpty()) {
                object.put("cksg2", oaidCksg);
            }
            // 2 marks a tablet and 1 any other device.
            object.put("device_type", DeviceHelper.isTablet(BaseAppManager.getApplication()) ? 2: 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.call(object);
    }

}
