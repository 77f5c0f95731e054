/*
 * Answers the web page's request for the data of the grade selection page. The reply combines the
 * cached grade catalogue, the school city, the user's grade id, whether five-four schooling is
 * supported and which school system is chosen. A JSONException at any step replaces the whole
 * reply with an empty object.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.StringCache;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.GradeService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "showClassPage")
public class SelectGradeInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5570, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The cached entry must be a JSON object; parse failures are caught below and answer
            // the page with an empty object.
            JSONObject jsonObj = new JSONObject(StringCache.getCache().get("key_select_grade_sku_cate_json"));
            jsonObject.put("classData", jsonObj); // 年级选择数据

            // 学校所在城市
            String currentCity = PreferenceUtils.getString(LivePreference.KEY_USER_SCHOOL_CITY);
            // Without a saved school city, the reply uses a resource string in its place.
            jsonObject.put("currentCity", TextUtils.isEmpty(currentCity) ? activity.getString(R.string.select_grade_city_location) : currentCity);
            // When the privacy setting says no grade is set, gradeId is sent as 0 instead of the
            // grade service's value.
            jsonObject.put("gradeId", !ServiceProvider.get(PrivacySettingService.class).isSetNotGrade() ? ServiceProvider.get(GradeService.class).getGradeId() : 0);
            // 是否支持五四学制
            jsonObject.put("isFiveAndFour", LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM));
            // 选择五四学制时为0，否则为1
            jsonObject.put("systemId", PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM).equals("54-edu-system") ? 0 : 1);
            webCallback.call(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            webCallback.call(new JSONObject());
        }
    }
}
