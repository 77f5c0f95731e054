/*
 * Handles a web page's request to record a statistics event. It reads the event name and action
 * from the JSON input, and for one event name it moves a stored evaluate-dialog flag from 0 to 1.
 * It then flattens the "params" object into alternating key and value strings. Those strings go to
 * the nlog path, which appends common parameters, or to the common event logger, depending on the
 * object's "actionType".
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.StatParamUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.core.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 统计H5发送给客户端的数据
 */
@FeAction(name = "liveStatSendData")
public class LiveStatSendDataAction extends WebAction {

	String INPUT_NAME = "name";

	/**
	 * Key of the JSON object whose entries become the event's parameters.
	 */
	String INPUT_DATA = "params";

	String INPUT_ACTION = "act";

	String INPUT_LASTFROM = "lastfrom";

	String INPUT_ORIFROM = "orifrom";

	/**
	 * Puts the caller's params first and the common params after them: 2 params plus 3 common
	 * values give a 5-slot array. Any exception is swallowed, so a failed log never reaches the
	 * caller.
	 */
	public static void onNlogStatEventFE(String statId, String act,String... params) {
		try {
			String[] commParms = StatParamUtils.buildCommonParams();
			Constants.ActionType actionType = Constants.ActionType.getType(act);
			// With no caller params, only the common params are sent.
			if (params == null || params.length == 0) {
				StatisticsBase.onNlogEvent(statId, actionType, commParms);
			} else {
				String[] finalParams = new String[params.length + commParms.length];
				System.arraycopy(params, 0, finalParams, 0, params.length);
				System.arraycopy(commParms, 0, finalParams, params.length, commParms.length);
				StatisticsBase.onNlogEvent(statId, actionType, finalParams);
			}
		} catch (Exception e) {
		        return;
		}
	}

	@Override
	public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {

		String name = input.optString(INPUT_NAME);

		String act = input.optString(INPUT_ACTION);
		Log.e("action",name);
		// An empty or missing name ends the call with nothing recorded.
		if (TextUtils.isEmpty(name)) {
			return;
		}

		if (name.equals("N9_0_1")) {
			// The flag is set only from 0, so any other stored value is left as it is.
			if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 0)
				LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
		}

		JSONObject datas = input.optJSONObject(INPUT_DATA);
		if (datas == null) {
			StatParamUtils.logCommonEvent(name);
		} else {
			List<String> list = new ArrayList<String>();
			Iterator temp = datas.keys();

			while (temp.hasNext()) {
				String key = (String) temp.next();
				String value = datas.optString(key);

				// Pairs are added together, so the list always alternates key and value in
				// key-iteration order: {"a":1} becomes ["a","1"].
				if (key != null && value != null) {
					list.add(key);
					list.add(value);
				}
			}
			// Only an actionType of exactly 1 routes to nlog. A missing field, or any other value,
			// goes to the common logger.
			boolean isNlog = datas.has("actionType") && datas.optInt("actionType") == 1;
			String[] params = list.toArray(new String[list.size()]);
			if(isNlog){
				onNlogStatEventFE(name, act, params);
			}else {
				StatParamUtils.logCommonEvent(name, params);
			}
		}
	}


}
