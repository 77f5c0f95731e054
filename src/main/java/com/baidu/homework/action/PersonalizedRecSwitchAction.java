/*
 * Handles the "getPersonalizedRecSwitch" web call by replying with the stored course-recommend
 * setting as {"switch": n}.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getPersonalizedRecSwitch")
public class PersonalizedRecSwitchAction extends WebAction {

	@Override
	public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
		// Without a callback there is nowhere to send the answer, so the setting is not read.
		if (null == callback) return;
		JSONObject result = new JSONObject();
		try {
			// The stored flag is inverted: true is reported as 0 and false as 1.
			result.put("switch", PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND) ? 0 : 1);
			callback.call(result);
		}catch (JSONException e) {
			e.printStackTrace();
			// On failure the page still gets a reply, an empty object.
			result = new JSONObject();
			callback.call(result);
		}
	}
}
