/*
 * Click handler driven by intent extras instead of a data URI: after the same caller check as the
 * other push activities, it rebuilds the action, msg_type, id and msg_id extras into one JSON
 * string and forwards it as an onNotificationClicked event of type 2, always finishing afterwards.
 */
package com.baidu.techain.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.DebugLogger;
import com.baidu.media.SecurityHelper;
import com.baidu.techain.ac.TH;

import org.json.JSONObject;

public class MZPushActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			String[] callerPkg = SecurityHelper.getCallerPackage(this);
			if (!TextUtils.isEmpty(callerPkg[0])) {
				if (!SecurityHelper.isTrustedCaller(this, callerPkg)) {
					finish();
					return;
				}
			}
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getStringExtra("action");
				String msg_type = intent.getStringExtra("msg_type");
				String id = intent.getStringExtra("id");
				String msg_id = intent.getStringExtra("msg_id");
				JSONObject jsonObject = new JSONObject();
				// action is parsed as a nested JSON object rather than stored as text; if it is
				// not JSON-object text the constructor throws and the catch skips forwarding.
				jsonObject.put("action", new JSONObject(action));
				jsonObject.put("msg_id", msg_id);
				jsonObject.put("msg_type", msg_type);
				jsonObject.put("id", id);
				String content = jsonObject.toString();
				if (!TextUtils.isEmpty(content)) {
					if (TH.sDebug)
						DebugLogger.log("MZPushActivity onNotificationClicked");
					Intent msgIntent = new Intent();
					msgIntent.putExtra("type", 2);
					msgIntent.putExtra("content", content);
					SecurityHelper.handleNotification(getApplicationContext(),
							"onNotificationClicked", msgIntent);
				}
			}
		} catch (Throwable t) {
		}

		finish();
	}

}
