/*
 * Answers the web page's request for city data from a cached JSON string. The cached object holds
 * the full city data as an embedded JSON string under jsonStr and the five-four city codes under
 * cityCode54. Both go into the reply together with the user's located city.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.StringCache;
import com.baidu.homework.R;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "feFeatchCityData")
public class SelectGradeCityInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5569, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject fullCityJsonObj = new JSONObject(StringCache.getCache().get("key_select_grade_city_json"));
            // jsonStr holds JSON encoded as text, so it is parsed a second time and the page
            // receives an object rather than a string.
            JSONObject fullCityJsonObject = new JSONObject(fullCityJsonObj.getString("jsonStr"));
            jsonObject.put("fullCityData", fullCityJsonObject);
            JSONArray fiveAndFourArray = fullCityJsonObj.getJSONArray("cityCode54");
            jsonObject.put("fiveAndFourArray", fiveAndFourArray);
            String currentCity = LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_LOCATION_INFO);
            // An empty or missing location is replaced by the not-located text from the app
            // resources.
            jsonObject.put("currentCity", TextUtils.isEmpty(currentCity) ? activity.getString(R.string.select_grade_city_not_located) : currentCity);

            webCallback.call(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            webCallback.call(new JSONObject());
        }
    }
}
