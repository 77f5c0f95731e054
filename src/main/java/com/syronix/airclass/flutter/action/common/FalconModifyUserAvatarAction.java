/*
 * Changes the user's avatar from a Base64 image string sent by Flutter. onModifyAvatar checks the
 * input, then decodeAndUploadAvatar decodes the string in a TaskScheduler2 task, uploads the bytes
 * with PictureLoader, and passes the resulting picture id to modifyAvatar2, which asks
 * PhotoCameraService to apply it. Each failure point answers the callback with success false and
 * an errorInfo message. Success answers with success true and then fetches the user info again so
 * the stored user and the Flutter side are updated.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.router.service.PhotoCameraService;
import com.baidu.media.ActionCallback4;
import com.baidu.media.FlutterActionPlugin;
import com.baidu.media.FlutterContextHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PictureLoader;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaskScheduler2;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

public class FalconModifyUserAvatarAction {
    /**
     * Same fetch as in the other user-info actions. On success it updates UserService, saves the
     * grade-change time and notifies the plugin if one exists. Errors are ignored.
     */
    private void refreshUserInfo(Activity act) {
        NetRequestSender.send(act, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                super.onResponse(response);
                if (response != null) {
                    ServiceProvider.get(UserService.class).setUser(response);
                    PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME,
                            response.gradeUpdatedAt);
                    FlutterActionPlugin plugin = FlutterActionPlugin.getInstance(FlutterContextHolder.getContext());
                    if (plugin != null) {
                        plugin.notifyUserInfoStatus(true);
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * work() produces the bytes and post() gets its return value. A null value takes the
     * decode-failure branch, and any other value goes on to upload.
     */
    private void decodeAndUploadAvatar(final Activity activity, final String image64, final ActionCallback4 callback) {
        TaskScheduler2.execute(new TaskScheduler2.Task<byte[]>() {
            @Override
            public byte[] work() {
                try {
                    // Malformed Base64 throws, and the throw is caught below. Input that decodes
                    // to zero bytes also falls through to null, so both cases report a decode
                    // failure.
                    byte[] bytes = Base64.decode(image64, Base64.DEFAULT);
                    if (bytes != null && bytes.length > 0) {
                        return bytes;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void post(byte[] data) {
                if (data != null) {
                    PictureLoader loader = new PictureLoader();
                    loader.uploadPicture(activity, data, new ResultCallback16<Picture>() {
                        @Override
                        public void callback(Picture picture) {
                            try {
                                // An upload with no Picture, or one whose pid is null or empty,
                                // counts as failed. The chain stops here and modifyAvatar2 is not
                                // called.
                                if (picture == null || TextUtil.isEmpty(picture.pid)) {
                                    if (callback != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("success", false);
                                        // Result shape for every failure:
                                        // {"success":false,"errorInfo":<message>}.
                                        jsonObject.put("errorInfo", "图片上传异常！");
                                        callback.onResult(jsonObject);
                                    }
                                    return;
                                }
                                modifyAvatar2(activity, picture.pid, callback);
                            } catch (Throwable e) {
                                // An exception here is only printed, so the callback may never be
                                // answered.
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    try {
                        if (callback != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("success", false);
                            jsonObject.put("errorInfo", "Base64转图片异常！");
                            callback.onResult(jsonObject);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives the pid from the upload callback. Only one of success() or error() is expected to
     * answer returnCallback.
     */
    final void modifyAvatar2(Activity activity, String pid, final ActionCallback4 returnCallback) {
        ServiceProvider.get(PhotoCameraService.class).modifyAvatar(activity, pid, new PhotoCameraService.ModifyAvatarCallback() {
            @Override
            public void success() {
                try {
                    if (returnCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", true);
                        returnCallback.onResult(jsonObject);
                    }
                    // Runs after the callback has been answered, so Flutter gets success true
                    // before the stored user is updated.
                    refreshUserInfo(activity);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errmsg) {
                try {
                    if (returnCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", false);
                        // The service's own message is passed on as is and may be null.
                        jsonObject.put("errorInfo", errmsg);
                        returnCallback.onResult(jsonObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null data throws at data.length(). The Throwable catch swallows it, so no callback is
     * made.
     */
    public void onModifyAvatar(Activity activity, JSONObject data, ActionCallback4 returnCallback) {
        try {
            // Empty data, a missing activity or a missing imageString each answer with an empty
            // object.
            if (data.length() == 0) {
                if (returnCallback != null) {
                    returnCallback.onResult(new JSONObject());
                }
                return;
            }
            // A missing key defaults to "", which the next check treats the same as an empty
            // string.
            String image64 = data.optString("imageString", "");
            if (activity == null || TextUtils.isEmpty(image64)) {
                if (returnCallback != null) {
                    returnCallback.onResult(new JSONObject());
                }
                return;
            }
            // From here the callback is answered asynchronously, either by decodeAndUploadAvatar
            // or by modifyAvatar2.
            decodeAndUploadAvatar(activity, image64, returnCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
