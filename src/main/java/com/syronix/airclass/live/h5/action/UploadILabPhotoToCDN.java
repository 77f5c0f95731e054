/*
 * Takes a base64 image from a web page, uploads its bytes with PictureLoader, then submits a lab
 * record carrying the returned picture id through NetRequestSender and answers the page with a
 * hand-built JSON string. onAction copies the request parameters into instance fields. The nested
 * callbacks read those fields when they run, so they see whatever the latest onAction stored. A
 * failed first upload (a null result or an empty pid) goes through retryUpload once. retryUpload
 * submits the record whether or not the second upload succeeds.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.util.Base64;

import com.baidu.media.AppLogger;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PictureLoader;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Submitlabdata;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: h5上传照片至CDN并通知后台
 */
@FeAction(name = "uploadILabPhotoToCDN")
public class UploadILabPhotoToCDN extends WebAction {
    /**
     * Passed to each PatchProxy.proxy call in this class. Whenever such a call reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request values live on the instance rather than in locals so the upload and submit callbacks
     * can still read them after onAction has finished. optString gives an empty string for a
     * missing key.
     */
    String imgBaseString = "";
    String interactId = "";
    String roomId = "";
    String roomType = "";
    String courseId = "";
    String lessonId = "";
    String classId = "";
    String purpose = "";
    String exerciseId = "";
    String duration = "";
    /**
     * Filled from the request's "title" key, not from a key of its own name. It is passed to
     * buildInput right after the picture id.
     */
    String nobookName = "";
    String tid = "";
    String liveRoomId = "";

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18662, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the raw parameters, which include the whole base64 image text.
        AppLogger.logError("pickUp floatingButtonControl params [ " + jsonObject + " ]");

        // base64格式图片数据
        imgBaseString = jsonObject.optString("imgBaseString");
        interactId = jsonObject.optString("interactId");
        roomId = jsonObject.optString("roomId");
        roomType = jsonObject.optString("roomType");
        courseId = jsonObject.optString("courseId");
        lessonId = jsonObject.optString("lessonId");
        classId = jsonObject.optString("classId");
        purpose = jsonObject.optString("purpose");
        exerciseId = jsonObject.optString("exerciseId");
        duration = jsonObject.optString("duration");
        nobookName = jsonObject.optString("title");
        tid = jsonObject.optString("tid");
        liveRoomId = jsonObject.optString("liveRoomId");

        // 确认是base64地址
        if (imgBaseString.contains("base64")) {
            // 去掉 base64 头
            imgBaseString = imgBaseString.split(",")[1];
        }
        // 转图片二进制
        final byte[] imgBuffer = Base64.decode(imgBaseString, Base64.DEFAULT);
        // By this point a data URL such as "data:image/png;base64,<payload>" has been split on
        // commas and only the part after the first comma kept. A string without the word base64 is
        // decoded whole. The stripped text stays in imgBaseString, and the retry decodes that text
        // again.
        PictureLoader pictureLoader = new PictureLoader();
        // onAction itself sends nothing back; the page hears only through callback, from the
        // nested listeners below.
        pictureLoader.uploadPicture(activity, imgBuffer, new ResultCallback16<Picture>() {
            @Override
            public void callback(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18665, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // callback only forwards to onPictureUploaded, which holds the real handling.
                onPictureUploaded(picture);
            }

            public void onPictureUploaded(final Picture picture) {
                // 上传照片, picture上传结果
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18664, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result or an empty pid counts as a failed upload. It triggers a single
                // retry using the same stripped base64 text and the same page callback.
                if (picture == null || picture.pid.isEmpty()) {
                    // 上传失败
                    // 重新上传
                    retryUpload(activity, imgBaseString, callback);
                } else {
                    // Combines the stored request fields with the new pid. The argument order must
                    // follow buildInput's parameters, with pid between duration and the title
                    // value.
                    Submitlabdata.Input ip = Submitlabdata.Input.buildInput(
                            interactId, roomId, roomType, courseId, lessonId, classId, purpose, exerciseId, duration, picture.pid, nobookName, tid, liveRoomId);
                    // Each of the two listeners ends by calling callback with a JSON string.
                    NetRequestSender.sendLabData(activity, ip, new Net.SuccessListener<Submitlabdata>() {
                        @Override
                        public void onResponse(Submitlabdata response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18667, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 完成提交至后台
                            handleSuccess(response);
                        }

                        public void handleSuccess(Submitlabdata response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18666, new Class[]{Submitlabdata.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success reply: errorTips is empty and data carries submitStatus as a
                            // quoted string. For example, a submitStatus of 1 gives
                            // {"errorTips":"","data":"1"}.
                            callback.call("{\"errorTips\":\"\",\"data\":\"" + response.submitStatus + "\"}");
                        }
                    }, new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18668, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            String errorTips = error.getMessage();
                            int errorNo = error.getErrorCode().getErrorNo();
                            // The message is pasted inside a JSON string literal, so double quotes
                            // become single quotes to keep the quoting intact. For example, a
                            // message of  bad "id"  is sent as  bad 'id' .
                            if (errorTips.contains("\"")) {
                                errorTips = errorTips.replaceAll("\"", "'");
                            }
                            // Error reply: data is empty and errorNo is sent as a quoted string,
                            // for example "errorNo":"3".
                            callback.call("{\"errorTips\":\"" + errorTips + "\",\"data\":\"\",\"errorNo\":\"" + errorNo + "\"}");
                        }
                    });
                }
            }
        });

    }

    /**
     * 重新上传照片
     */
    public void retryUpload(final Activity activity, String imageBase64Str, final HybridWebView.ReturnCallback callback) {
        // onAction passes the already stripped text, so no data URL header is removed here; the
        // string is decoded and uploaded once more. Whatever the outcome, the lab data is then
        // submitted, and no third attempt is made.
        if (PatchProxy.proxy(new Object[]{activity, imageBase64Str, callback}, this, changeQuickRedirect, false, 18663, new Class[]{Activity.class, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PictureLoader pictureLoader = new PictureLoader();
        pictureLoader.uploadPicture(activity, Base64.decode(imageBase64Str, Base64.DEFAULT), new ResultCallback16<Picture>() {
            @Override
            public void callback(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18670, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPictureUploaded(picture);
            }

            public void onPictureUploaded(Picture picture) {
                // Starts empty so that a second failed upload still produces a submission, just
                // with an empty pid.
                String pid = "";
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18669, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same failure test as the first attempt, but here a failure only leaves pid empty
                // instead of retrying.
                if (picture != null && !picture.pid.isEmpty()) {
                    pid = picture.pid;
                }
                // Same fields and argument order as the first submission, so the server gets an
                // identical record apart from the pid.
                Submitlabdata.Input ip = Submitlabdata.Input.buildInput(
                        interactId, roomId, roomType, courseId, lessonId, classId, purpose, exerciseId, duration, pid, nobookName, tid, liveRoomId);
                NetRequestSender.sendLabData(activity, ip, new Net.SuccessListener<Submitlabdata>() {
                    @Override
                    public void onResponse(Submitlabdata response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18672, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 完成提交至后台
                        handleSuccess(response);
                    }

                    public void handleSuccess(Submitlabdata response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18671, new Class[]{Submitlabdata.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Replies use the same JSON shapes as the first attempt, so the page
                        // cannot tell from a reply whether a retry happened.
                        callback.call("{\"errorTips\":\"\",\"data\":\"" + response.submitStatus + "\"}");
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18673, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String errorTips = error.getMessage();
                        // Quotes are swapped for the same reason as in onAction: the message goes
                        // inside a JSON string literal.
                        if (errorTips.contains("\"")) {
                            errorTips = errorTips.replaceAll("\"", "'");
                        }
                        int errorNo = error.getErrorCode().getErrorNo();
                        callback.call("{\"errorTips\":\"" + errorTips + "\",\"data\":\"\",\"errorNo\":\"" + errorNo + "\"}");
                    }
                });
            }
        });
    }
}
