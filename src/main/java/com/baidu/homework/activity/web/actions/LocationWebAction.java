/*
 * Answers the page's "getLocation" bridge call by reading the saved province, city and district
 * from preferences and the latitude and longitude from LocationUtils. It returns all five values
 * as one JSON object through the callback. No new location is requested here, so the reply holds
 * only what was stored earlier.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户地址
 *
 */
@FeAction(name = "getLocation")
public class LocationWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
        // PatchProxy.proxy receives the arguments and the class's changeQuickRedirect hook; when
        // its result reports isSupported, the call counts as handled and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4696, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String province = PreferenceUtils.getString(IndexPreference.KEY_LOCATION_PROVINCELON);
        String city = PreferenceUtils.getString(IndexPreference.KEY_LOCATION_CITY);
        String district = PreferenceUtils.getString(IndexPreference.KEY_LOCATION_DISTRICT);
        String lat = LocationUtils.getLatitude();
        String lon = LocationUtils.getLongitude();
        
        // If any put throws a JSONException, the catch skips the callback, so the page gets no
        // reply at all rather than a partial one.
        JSONObject ret = new JSONObject();
        try {
            ret.put("province", province);
            ret.put("city", city);
            ret.put("district", district);
            ret.put("lat", lat);
            ret.put("lon", lon);
            callback.call(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
