/*
 * Answers a web page's "acquireLocation" action with the user's current city. onAction asks the
 * location service for a location. The callback turns the returned object into a
 * LocationService.Location and replies with JSON whose "currentCity" is either the city or a
 * localized failure text. A found city is also cached in preferences. Cancelling replies with the
 * failure text, and confirm sends nothing. onAction, onLocation and cancel each let PatchProxy
 * handle the call first.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ServiceLocator2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.location.LocationService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户当前地理位置
 */
@FeAction(name = "acquireLocation")
public class AcquireLocationAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject actionData, final HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if(PatchProxy.proxy(new Object[]{activity,actionData,returnCallback},this,
                changeQuickRedirect,false,5525,new Class[]{Activity.class,JSONObject.class,
                HybridWebView.ReturnCallback.class},Void.TYPE).isSupported){

            return;
        }

        // onAction itself never replies; the page gets its answer only from onLocation or cancel.
        ServiceLocator2.getInstance()
                .getService(ILocationService.class)
                .requestLocationForChooseSchool(activity, null, new ILocationService.LocationCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLocation(Object msg) {

                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5527, new Class[]{Object.class}, Void.TYPE).isSupported) {

                            return;
                        }

                        LocationService service = ServiceProvider.get(LocationService.class);
                        // The callback's raw object is converted by LocationService, and the
                        // result may be null, which the next check handles.
                        LocationService.Location location = service.getLocation(msg);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // A null location and an empty city are treated alike: for example, a
                            // city of "" replies with the failure text and is not cached.
                            if (location == null || TextUtils.isEmpty(location.city)) {
                                jsonObject.put("currentCity", activity.getString(R.string.location_failed_tip_text));
                            } else {
                                // Only a real city is cached, so a failed lookup never overwrites
                                // a city stored earlier.
                                jsonObject.put("currentCity", location.city);
                                // 缓存当前定位城市
                                LivePreferenceUtils.putString(LiveCommonPreference.KEY_LIVE_LOCATION_INFO, location.city);
                            }
                            returnCallback.call(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5526, new Class[0], Void.TYPE).isSupported) {

                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Sends the same failure reply as a missing city, so the page sees one
                            // shape in both cases.
                            jsonObject.put("currentCity", activity.getString(R.string.location_failed_tip_text));
                            returnCallback.call(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Left empty: a confirm sends no reply to the page.
                    @Override
                    public void confirm() {

                    }
                });
    }
}
