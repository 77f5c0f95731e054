/*
 * Submits the group's appearance result, optionally with a picture. sendGroupAppearRequest sets
 * isSendRequest, so a second call is ignored while one is in progress. With a non-empty path it
 * first uploads the image, unless an earlier upload left pictureData set. resultSubmit then posts
 * the group name and the picture id, taking ids from GroupAppearInfo. Success and failure both end
 * in submitResultCallback, which clears the flag and hands the response, or null, to the
 * registered callback. release drops the input and callback.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.data;

import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GroupAppearSubmit;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAppearModel {

    private static final String TAG = "group_net";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the ids and activity for every request; release sets it to null.
     */
    private GroupAppearInfo mInputer;
    /**
     * Set at the start of sendGroupAppearRequest and cleared only by submitResultCallback and
     * release.
     */
    private boolean isSendRequest = false;
    /**
     * Set by a successful upload and cleared by a failed one. While it is non-null, later requests
     * skip the upload whatever path they pass, and its pid goes into each submit.
     */
    private Picture pictureData;
    /**
     * Receives the submit response, or null when the upload or the submit fails.
     */
    private ResultCallback16<GroupAppearSubmit> submitCallback;

    public GroupAppearModel(GroupAppearInfo input) {
        this.mInputer = input;
    }

    /**
     * An empty path returns without calling the callback. Otherwise the file is posted under the
     * form field "image", and the callback gets the Picture or null.
     */
    private void uploadImage(String path, ResultCallback16<Picture> callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 72268, new Class[]{String.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            GroupStateManager.L.e(TAG, "request: uploadImage path is null , so return ");
            return;
        }
        File file = new File(path);
        Picture.Input input = Picture.Input.buildInput();
        GroupStateManager.L.e(TAG, "request: uploadImage: [ " + input.toString() + " ] ");
        Net.post(mInputer.mActivity, input, "image", file, new Net.SuccessListener<Picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Picture result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 72276, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG, "request: uploadImage 成功: [ pid " + result.pid + " url  " + result.url + " ] ");
                // Stored before the callback runs, so resultSubmit, called from it, reads the new
                // pid.
                pictureData = result;
                if (callback != null) {
                    callback.callback(result);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 72278, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG, "request: uploadImage 失败: [ " + error.getMessage() + " ] ");
                // Clearing it makes the next request try the upload again.
                pictureData = null;
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });

    }

    /**
     * Wraps the content and pid in a one-element JSON array used as essay_data. It sends ai_data
     * as an empty JSON object, converts the numeric ids to strings, and posts the request.
     */
    private void resultSubmit(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 72269, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray jmessage = new JSONArray();
        JSONObject item;
        try {
            item = new JSONObject();
            item.put("content", content);
            item.put("pid", pictureData == null ? "" : pictureData.pid);//可能为空
            jmessage.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String studentId = "" + mInputer.classId;
        String liveId = "" + mInputer.mCourseId;
        String clsId = "" + mInputer.groupId;
        String qid = "" + mInputer.mLessonId;
        String interAtiveId = "" + mInputer.interactid;
        String lcsId = "" + RoomData.getLiveRoomId(mInputer.mCourseId, mInputer.mLessonId);
        String uid = "67";
        String used_time = RoomData.getPolicyString(mInputer.mCourseId, mInputer.mLessonId);
        String ai_data = "{}";
        String essay_data = jmessage.toString();
        GroupAppearSubmit.Input input = GroupAppearSubmit.Input.buildInput(studentId, liveId, clsId, qid, interAtiveId, lcsId, uid, used_time, ai_data, essay_data);
        GroupStateManager.L.e(TAG, "request: submit result : [ " + input.toString() + " ] ");

        NetRequestSender.sendRequest(mInputer.mActivity, input, new Net.SuccessListener<GroupAppearSubmit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(GroupAppearSubmit result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 72279, new Class[]{GroupAppearSubmit.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG, "request: submit result 成功: [ " + result.comment + " ] ");
                // Both the success and the error listener go through submitResultCallback, so the
                // in-progress flag is cleared after either outcome.
                submitResultCallback(result);

            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 72281, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG, "request: submit result 失败: [ " + error.getMessage() + " ] ");
                submitResultCallback(null);
            }
        });
    }

    /**
     * Clears the flag before notifying, so the callback can start a new request right away.
     */
    private void submitResultCallback(GroupAppearSubmit result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 72270, new Class[]{GroupAppearSubmit.class}, Void.TYPE).isSupported) {
            return;
        }
        isSendRequest = false;
        if (submitCallback != null) {
            submitCallback.callback(result);
        }
    }

    /**
     * After this, an upload that finishes later sees mInputer as null and reports failure instead
     * of submitting. pictureData is kept.
     */
    public void release() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupStateManager.L.e(TAG, "小组亮相 request release ");
        mInputer = null;
        submitCallback = null;
        isSendRequest = false;
    }

    /**
     * Submits without an image by passing an empty path.
     */
    public void sendGroupAppearRequest(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 72266, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendGroupAppearRequest("", name);
    }

    public void sendGroupAppearRequest(String path, final String groupName) {
        if (PatchProxy.proxy(new Object[]{path, groupName}, this, changeQuickRedirect, false, 72267, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores the call while a request is outstanding; isSendRequest is set before any network
        // call starts.
        if (isSendRequest) {
            GroupStateManager.L.e(TAG, "request: sendGroupAppearRequest has already send, so return  ");
            return;
        }
        isSendRequest = true;

        // With no path, only the text is submitted, but a pictureData left by an earlier upload
        // still supplies the pid.
        if (TextUtils.isEmpty(path)) {
            GroupStateManager.L.e(TAG, "request: sendGroupAppearRequest path is null , so submit result");
            resultSubmit(groupName);
            return;
        }
        if (pictureData == null) {
            GroupStateManager.L.e(TAG, "request: sendGroupAppearRequest pictureData is null , so upload image ");
            uploadImage(path, new ResultCallback16<Picture>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Picture msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 72274, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A null msg means the upload failed. A null mInputer means release ran
                    // meanwhile. Either way the failure is reported and nothing is submitted.
                    if (msg == null || mInputer == null) {
                        submitResultCallback(null);
                        return;
                    }
                    resultSubmit(groupName);
                }
            });
        } else {
            GroupStateManager.L.e(TAG, "request: sendGroupAppearRequest pictureData is not null , so submit result ");
            resultSubmit(groupName);
        }
    }

    public void setSubmitCallback(ResultCallback16<GroupAppearSubmit> submitCallback) {
        this.submitCallback = submitCallback;
    }
}
