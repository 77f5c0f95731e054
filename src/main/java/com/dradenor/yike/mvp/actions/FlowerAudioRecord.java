/*
 * Lets the web page drive an audio recorder through one action, choosing the step by the integer
 * "type": 1 records, 2 stops recording, 3 plays, 4 stops playing, 5 uploads and 6 releases the
 * recorder. Each step looks up the flower record service from ControllerProvider and does nothing
 * when none is registered. Every call first replies code 200 through the callback it arrived with.
 * Recording uses the time limit, background sound path and callback kept from the type 1 call. An
 * upload replies 202 with bucket and file name or 500 on failure, and then releases the recorder
 * on the main thread.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.flowerrecord.IFlowerRecordComponentService;
import com.dradenor.yike.mvp.plugin.videorecord.net.UploadFilePresent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "flowerAudioRecord")
public class FlowerAudioRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on every onAction call, so callCocos, callUpload and playback reply through the
     * callback of the most recent call, not the one that started recording.
     */
    private HybridWebView.ReturnCallback mReturnCallback;
    /**
     * Set only by type 1 and passed to the recorder, so recording events go back to the call that
     * started recording.
     */
    private HybridWebView.ReturnCallback mFirstCallback;
    public Activity mActivity;
    public static final TaggedLogger L = new TaggedLogger("FlowerAudioRecord", true);
    /**
     * Used as the recording limit passed to the service; type 1 overwrites it, and optInt yields 0
     * when "timeMax" is absent, so the 300 holds only until the first type 1 call.
     */
    private int timeMax = 300;
    private String backgroundSoundPath;

    private static final String mType = "type";
    private static final String mTimeMax = "timeMax";
    private static final String mBackgroundSoundPath = "backgroundSoundPath";
    /**
     * Built on the first upload and reused afterwards, so the output path and course and lesson
     * ids it captured then stay fixed for this action object.
     */
    private UploadFilePresent uploadFilePresent;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When the redirect reports the call as handled, the method returns without running its
        // own body; every method here starts with the same check.
        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60308, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {

            return;
        }
        L.e("params", jsonObject.toString());
        this.mActivity = paramActivity;
        mReturnCallback = returnCallback;
        // Sent before the switch, so even an unknown type or a failed step gets this reply first.
        callCocos(200);
        // optInt returns 0 for a missing or non-numeric "type", which falls to default and does
        // nothing further.
        switch (jsonObject.optInt(mType)) {
            case 1://录音
                this.mFirstCallback = returnCallback;
                timeMax = jsonObject.optInt(mTimeMax);
                backgroundSoundPath = jsonObject.optString(mBackgroundSoundPath);
                backgroundSoundPath = backgroundSoundPath.replace("\\", "");
                if (backgroundSoundPath.contains("file://") && backgroundSoundPath.length() > 7) {
                    backgroundSoundPath = backgroundSoundPath.substring(7);
                    L.i("", "backgroundSoundPath " + backgroundSoundPath);
                }
                // The existence check is only logged; recording starts whether or not the file is
                // there.
                File file = new File(backgroundSoundPath);
                if (file.exists()) {
                    L.i("", "背景音乐存在");
                } else {
                    L.i("", "背景音乐不存在");
                }
                startRecord();
                break;
            case 2://结束录音
                stopRecord();
                break;
            case 3://播放录音
                startPlay();
                break;
            case 4://停止播放
                stopPlay();
                break;
            case 5://上传录音
                submitAudio();
                break;

            case 6: //销毁录音器
                releaseFlower();
                break;
            default:
                break;
        }
    }

    /**
     * Called for type 6 and also after an upload finishes, whether it succeeded or failed.
     */
    private void releaseFlower() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60316, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService manager = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        if (manager != null) {
            manager.releaseFlower();
        }

    }

    private void submitAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60313, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService service = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        // Without the service there is no output path to upload, so no 202 or 500 reply is sent.
        if (service == null) {
            L.i("", "submitAudio  service == null");
            return;
        }
        L.i("", "submitAudio  outPath" + service.getOutputPath());

        if (uploadFilePresent == null) {
            uploadFilePresent = new UploadFilePresent(mActivity, service.getOutputPath(), "aiphrase", "mp3", service.getCourseId(), service.getLessonId());
        }
        // Starts the upload; the listener receives either success with bucket and file name, or
        // failure.
        uploadFilePresent.getCredentials(new UploadFilePresent.UploadFileListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void UploadFileSuccess(final String mBucket, final String fileName, String extra) {
                if (PatchProxy.proxy(new Object[]{mBucket, fileName, extra}, this, changeQuickRedirect, false, 60320, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {

                    return;
                }
                L.i("", "UploadFileSuccess");
                // The reply and release are posted to the main looper, so they run on the main
                // thread whichever thread calls the listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60322, new Class[0], Void.TYPE).isSupported) {

                            return;
                        }
                        callUpload(mBucket, fileName);
                        releaseFlower();
                    }
                });
            }

            @Override
            public void UploadFileFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60321, new Class[0], Void.TYPE).isSupported) {

                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60323, new Class[0], Void.TYPE).isSupported) {

                            return;
                        }
                        // Failure reports code 500 to the page, then releases the recorder just as
                        // success does.
                        callCocos(500);
                        releaseFlower();
                    }
                });
                // Logged before the posted runnable runs, since the runnable executes later on the
                // main looper.
                L.i("", "UploadFileFail");

            }
        });

    }

    /**
     * Relies on backgroundSoundPath, timeMax and mFirstCallback having been set by the type 1
     * branch of onAction.
     */
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60309, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService manager = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        if (manager != null)
            manager.startRecord(backgroundSoundPath, timeMax, mFirstCallback);
    }

    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60310, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService manager = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        if (manager != null)
            manager.stopRecord();
    }

    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60311, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService manager = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        if (manager != null)
            manager.startPlay(mReturnCallback);
    }


    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60312, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        IFlowerRecordComponentService manager = ControllerProvider.getInstance().getManager(IFlowerRecordComponentService.class);
        if (manager != null)
            manager.stopPlay();
    }

    /**
     * Replies with a one-field object, e.g. code 500 gives {"code":500}; mReturnCallback is always
     * set by onAction before any path reaches here.
     */
    private void callCocos(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 60314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject retJson = new JSONObject();
        String retStr;
        try {
            retJson.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retStr = retJson.toString();
        L.e("", "callCocos" + retStr);
        mReturnCallback.call(retStr);
    }

    /**
     * Replies code 202 with "data" holding the bucket and file name as a JSON string rather than a
     * nested object, e.g. {"code":202,"data":"{\"bucket\":\"b\",\"filename\":\"f.mp3\"}"}.
     */
    private void callUpload(String mBucket, String fileName) {
        if (PatchProxy.proxy(new Object[]{mBucket, fileName}, this, changeQuickRedirect, false, 60315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject retJson = new JSONObject();
        String retStr;
        try {
            retJson.put("code", 202);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bucket", mBucket);
            jsonObject.put("filename", fileName);
            retJson.put("data", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retStr = retJson.toString();
        L.e("", "UploadFileSuccess" + retStr);
        mReturnCallback.call(retStr);
    }
}
