/*
 * Turns a base64 image string from a JSON argument object into an uploaded picture and reports the
 * outcome through a ReturnCallback. The bytes are decoded in a TaskRunner work step and handed to
 * post(), which uploads them with PictureUploader to get a picture id. That id is then submitted
 * through the located PhotoCameraService. The callback receives {"success": true}, or {"success":
 * false, "errorInfo": ...} when decoding, uploading or submitting fails. After a successful
 * submit, the user info is fetched again and the current ActionCenter is flagged for refresh.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.listener.ErrorListener;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.PreferenceUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.net.LiveNet;
import com.baidu.homework.livecommon.photo.PictureUploader;
import com.baidu.homework.livecommon.run.TaskRunner;
import com.baidu.homework.router.service.PhotoCameraService;
import com.falcon_action_center.ActionCenter;
import com.falcon_action_center.ReturnCallback;
import com.welralix.falcon_prepare_module.PrepareContext;
import com.syronix.router.core.ServiceLocator;
import com.syronix.router.service.user.UserInfoService;

import org.json.JSONObject;

/**
 * @desc 提交图片base64到服务器
 */
public class SubmitImageAction {


    /**
     * An argument object with no keys returns before the callback is ever called. A null activity
     * or an empty image instead answers with an empty JSON object, with no "success" key.
     */
    public void handleImageString(Activity activity, JSONObject args
            , ReturnCallback returnCallback) {
        try {
            if (args.length() == 0) {
                return;
            }
            // A missing key defaults to "", so the isEmpty check below covers both an absent value
            // and an empty one.
            String imageString = args.optString("imageString", "");
            if (activity == null || TextUtils.isEmpty(imageString)) {
                if (returnCallback != null) {
                    returnCallback.onResponse(new JSONObject());
                }
                return;
            }
            decodeAndUpload(activity, imageString, returnCallback);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void decodeAndUpload(Activity activity, String image64
            , ReturnCallback returnCallback) {
        // work() produces the decoded bytes, and post() receives whatever work() returned,
        // including null.
        TaskRunner.run(new TaskRunner.AsyncWork<byte []>() {
            @Override
            public byte [] work() {
                try {
                    // Malformed base64 makes decode throw, which is caught here. Both that case
                    // and a zero-length result end as null, which sends post() to the decode-error
                    // branch.
                    byte [] bytes = Base64.decode(image64, Base64.DEFAULT);;
                    if (bytes != null && bytes.length > 0) {
                        return bytes;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void post(byte [] data) {
                if (data != null) {
                    PictureUploader uploader = new PictureUploader();
                    // The upload yields a Picture, and only one with a non-empty pid moves on to
                    // the submit step. A null result or an empty pid is reported as an upload
                    // failure.
                    uploader.upload(activity, data, new Callback<Picture>() {
                        @Override
                        public void callback(Picture pic) {
                            try {
                                if (pic != null && !StringUtils.isEmpty(pic.pid)) {
                                    // The server-side picture id, not a local file path, is what
                                    // gets passed on as imagePath.
                                    uploadImageFile(activity, pic.pid, returnCallback);
                                } else {
                                    if (returnCallback != null) {
                                        JSONObject result = new JSONObject();
                                        result.put("success", false);
                                        result.put("errorInfo", "图片上传异常！");
                                        returnCallback.onResponse(result);
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Reached when decoding failed or produced no bytes, so no upload is
                    // attempted.
                    try {
                        if (returnCallback != null) {
                            JSONObject result = new JSONObject();
                            result.put("success", false);
                            result.put("errorInfo", "Base64转图片异常！");
                            returnCallback.onResponse(result);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void uploadImageFile(Activity activity, String imagePath, ReturnCallback returnCallback) {
        // Second stage: the uploaded picture id is submitted through the photo service, which
        // answers through exactly one of success() or error().
        ServiceLocator.get(PhotoCameraService.class).submitPicture(activity, imagePath, new PhotoCameraService.SubmitCallback() {
            @Override
            public void success() {
                try {
                    if (returnCallback != null) {
                        JSONObject result = new JSONObject();
                        result.put("success", true);
                        returnCallback.onResponse(result);
                    }
                    //刷新用户信息
                    refreshLiveUserInfo(activity);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String res) {
                try {
                    if (returnCallback != null) {
                        JSONObject result = new JSONObject();
                        result.put("success", false);
                        // The service's own error text is passed through unchanged as errorInfo.
                        result.put("errorInfo", res);
                        returnCallback.onResponse(result);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the latest user info and updates local state from it. An error response is ignored,
     * because the listener below has an empty body.
     */
    private void refreshLiveUserInfo(Activity activity) {
        LiveNet.request(activity
                , LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
                    @Override
                    public void onResponse(LiveUserInfo response) {
                        // Lets the base listener apply its own handling before the local updates.
                        super.onResponse(response);
                        if (response != null) {
                            // Replaces the cached user info with the fresh response, so callers of
                            // UserInfoService see the post-submit state.
                            ServiceLocator.get(UserInfoService.class
                            ).updateUserInfo(response);
                            // Stores the response's grade update time under the
                            // last-change-grade-time preference key.
                            PreferenceUtil.set(
                                    LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, response.gradeUpdatedAt);
                            // The refresh flag is set only if an ActionCenter exists for the
                            // current PrepareContext; otherwise it is skipped.
                            ActionCenter position = ActionCenter.find(PrepareContext.current());
                            if (position != null) {
                                position.setRefreshFlag(true);
                            }
                        }
                    }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {

            }
        });
    }


}
