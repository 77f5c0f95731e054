/*
 * Answers a nickname-change notice at once with an empty JSON result, then separately fetches the
 * user's info again. When that fetch succeeds, the new user is stored in UserService, the
 * grade-update time is saved to preferences, and the Flutter plugin, if one exists, is told that
 * user info changed.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.ActionCallback4;
import com.baidu.media.FlutterActionPlugin;
import com.baidu.media.FlutterContextHolder;
import com.baidu.media.NetRequestSender;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

public class FalconModifyNickSuccessAction {
    /**
     * The fire-and-forget fetch returns nothing. Its result only updates shared state: the
     * UserService user, a preference value and a plugin notification.
     */
    private void refreshUserInfo(Activity act) {
        NetRequestSender.send(act, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                // The superclass handler runs first, before any of the updates below.
                super.onResponse(response);
                if (response != null) {
                    ServiceProvider.get(UserService.class).setUser(response);
                    // Saves the response's gradeUpdatedAt under the last-grade-change key.
                    PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME,
                            response.gradeUpdatedAt);
                    // getInstance can return null, and in that case the notification is skipped.
                    FlutterActionPlugin plugin = FlutterActionPlugin.getInstance(FlutterContextHolder.getContext());
                    if (plugin != null) {
                        plugin.notifyUserInfoStatus(true);
                    }
                }
            }
        }, new Net.ErrorListener() {
            // Errors are dropped, so a failed fetch leaves the stored user unchanged and sends no
            // notification.
            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * data is not read. The callback gets an empty object right away, before the fetch completes,
     * and even when activity is null and no fetch is started.
     */
    public void onModifyNickSuccess(Activity activity, JSONObject data, ActionCallback4 returnCallback) {
        if (activity != null) {
            refreshUserInfo(activity);
        }
        if (returnCallback != null) {
            returnCallback.onResult(new JSONObject());
        }
    }

}
