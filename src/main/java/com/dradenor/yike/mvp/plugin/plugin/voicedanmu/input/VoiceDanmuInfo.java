/*
 * Submits one recognized voice utterance as a danmu for the current lesson and keeps the ids that
 * request needs. submitVoiceMessage parses the recognizer JSON, picks the first non-empty
 * word-level text and applies a throttle through the static lastClickTime. It then wraps the text
 * as a one-element JSON array and sends a VoiceDanmuSubmit request through NetRequestSender. The
 * caller learns the result only through SubmitCallBack, with a StatLogger event for each parse and
 * network outcome. release and stop both clear isRun, and release also shuts down executorService
 * when one is set.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.VoiceDanmuSubmit;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.media.NetRequestSender;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.VoiceDanmuPlugin;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceDanmuInfo extends BaseInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mLastNetMinute  = -1;
    /** 上一次点击的时间 */
    private static long lastClickTime;
    private long mClassId;
    private long mGroupId;
    private String commonData;



    /**
     * Computed on each call from RoomData using the course and lesson ids held by BaseInfo;
     * nothing is cached here.
     */
    public long getLiveRoomId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74829, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return RoomData.getLiveRoomId(mCourseId,mLessonId);
    }

    /** 课中互动id */
    private int interactId      = 0;

    public int getInteractId() {
        return interactId;
    }

    /**
     * submitVoiceMessage takes its own interactId argument, so a value set here does not reach the
     * submit request or its logs.
     */
    public void setInteractId(int interactId) {
        this.interactId = interactId;
    }
    private static final String TAG = "VoiceSdk ";

    private static final int GET_DATA_SECOND = 50;
    private static final int CACHE_LIST_SIZE = 30;

    private ScheduledExecutorService executorService = null;


    /**
     * classId, groupId and commonData are kept so they can be passed unchanged into each
     * VoiceDanmuSubmit input.
     */
    public VoiceDanmuInfo(LiveBaseActivity activity, long lessonId, long courseId, PluginType type, long classId, long groupId, String commonData) {
        super(activity, lessonId, courseId, type);
        this.mClassId = classId;
        this.mGroupId = groupId;
        this.commonData = commonData;
    }

    /**
     * 释放计时器相关
     */
    public void release() {
        // When the proxy reports isSupported, release returns without touching isRun or the
        // executor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoiceDanmuPlugin.L.e(TAG,"danmuInfo release ");
        try {
            // isRun is cleared before the shutdown, and any Exception is caught and logged, so
            // release does not throw to its caller.
            isRun = false;
            if (executorService != null){
                executorService.shutdown();
            }

        }catch (Exception e){
            VoiceDanmuPlugin.L.e(TAG," release error e [ " + Log.getStackTraceString(e)+" ]");
        }
    }

    /** 定时器拉取开关 */
    private boolean isRun        = false;


    public void stop() {
        isRun = false;
    }


    /**
     * For a submission that is rejected early or sent, exactly one method runs; submitFail
     * receives a user-facing message, not an error code.
     */
    public interface SubmitCallBack<T>{
       void submitSuccess(T data);
       void submitFail(String message);
    }

    public void submitVoiceMessage(long duration,@NonNull String voiceText, int interactId, @NonNull final SubmitCallBack<VoiceDanmuSubmit> callback){
        if (PatchProxy.proxy(new Object[]{new Long(duration),voiceText, new Integer(interactId), callback}, this, changeQuickRedirect, false, 74830, new Class[]{Long.TYPE,String.class, Integer.TYPE, SubmitCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text that TextUtil.isEmpty rejects fails at once, before parsing or throttling, so it
        // leaves lastClickTime unchanged.
        if (TextUtil.isEmpty(voiceText)) {
            callback.submitFail("未识别到内容，请重说~");
            VoiceDanmuPlugin.L.e(TAG,"录音结果 result is null");
            StatLogger.log(MvpStat.YK_N294_163_1,"interact_id",""+interactId,"success","0","code","10001",
                    "msg","rec result is null","duration",""+duration);
            return;
        }
        try {
            JSONObject itemObject = new JSONObject(voiceText);
            // A missing hypotheses key makes getJSONArray throw JSONException, which the catch
            // below handles as a failed recognition.
            JSONArray hypothesesArray = itemObject.getJSONArray("hypotheses");
            //如果没有语音文本
            String content = "";
            // Takes the first hypothesis with non-empty word-level text; if none has any, content
            // stays empty and is still submitted. Example:
            // {"hypotheses":[{"word-level":""},{"word-level":"hi"}]} yields content hi.
            for (int j = 0; j < hypothesesArray.length(); j++) {
                JSONObject itemObj = hypothesesArray.optJSONObject(j);
                if (itemObj.optString("word-level").length() > 0) {
                    content = itemObj.optString("word-level");
                    break;
                }
            }

            // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the
            // throttle window.
            long curTime = SystemClock.elapsedRealtime();
            // lastClickTime is static and starts at 0, so the 2000 ms window is shared by every
            // instance. Example: a call at 5000 ms is accepted, one at 6500 ms is dropped (1500 is
            // not over 2000), and one at 7100 ms is accepted (2100). A dropped call runs neither
            // callback method and logs nothing.
            if (curTime - lastClickTime > 2000) {
                lastClickTime = curTime;
                // Builds featureContent as a one-element array, so content hi becomes
                // [{"content":"hi"}].
                JSONArray dataArray = new JSONArray();
                JSONObject dataObj = new JSONObject();
                dataObj.put("content", content);
                dataArray.put(dataObj);
                String featureContent = dataArray.toString();
                // This event records a successful parse before the request goes out; the network
                // outcome is logged later under a separate event.
                StatLogger.log(MvpStat.YK_N294_163_1,"interact_id",""+interactId,"success","1",
                        "duration",""+duration);
                // Copied to a final local so the anonymous listener can write it back onto the
                // response.
                final String finalContent = content;
                // Room id, path info, policy, path mode and class common data are read from
                // RoomData at send time, while commonData comes from the constructor.
                NetRequestSender.request(mActivity, VoiceDanmuSubmit.Input.buildInput(
                        RoomData.getLiveRoomId(mCourseId,mLessonId),
                        RoomData.getPathInfo(mCourseId,mLessonId),
                        interactId,
                        mLessonId, mCourseId, mClassId, mGroupId, 90, featureContent, RoomData.getPolicyString(mCourseId,mLessonId),RoomData.getPathMode(mCourseId,mLessonId), commonData, RoomData.getClassCommonData(this.mCourseId, this.mLessonId)),
                        new Net.SuccessListener<VoiceDanmuSubmit>() {
                            @Override
                            public void onResponse(VoiceDanmuSubmit response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 74832, new Class[]{VoiceDanmuSubmit.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Replaces whatever content the response parsed with the text that
                                // was sent, so submitSuccess sees the submitted words.
                                response.content = finalContent;
                                // Only status 1 counts as success; any other status goes to
                                // submitFail with the same message as an empty recognition.
                                if(response.status == 1){
                                    VoiceDanmuPlugin.L.e(TAG," 录音结果 发送成功 ");
                                    callback.submitSuccess(response);
                                    StatLogger.log(MvpStat.YK_N294_162_1,"interact_id",""+interactId,"success","1",
                                            "duration",""+duration);
                                }else {
                                    callback.submitFail("未识别到内容，请重说~");
                                    VoiceDanmuPlugin.L.e(TAG," 录音结果 发送失败 content is null ");
                                    StatLogger.log(MvpStat.YK_N294_162_1,"interact_id",""+interactId,"success","0","code",
                                            "10000","msg","status="+response.status+"server fail","duration",
                                            ""+duration);
                                }
                            }
                        }, new Net.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 74834, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Transport errors get a retry message, unlike the server-status
                                // and parse failures, and the log records the error code and text.
                                callback.submitFail("发送失败，请重试");
                                VoiceDanmuPlugin.L.e(TAG," 录音结果 提交失败 e [ " + Log.getStackTraceString(error)+" ]");
                                StatLogger.log(MvpStat.YK_N294_162_1,"interact_id",""+interactId,"success","0",
                                        "code",""+error.getErrorCode(),"msg",""+error.toString(),
                                        "duration",""+duration);
                            }
                        });
            }
        } catch (JSONException e) {
            // The stat log records the raw voiceText as its message, so the full recognizer output
            // is kept there.
            callback.submitFail("未识别到内容，请重说~");
            VoiceDanmuPlugin.L.e(TAG," 录音结果 JSONException e [ " + Log.getStackTraceString(e)+" ]");
            StatLogger.log(MvpStat.YK_N294_163_1,"interact_id",""+interactId,"success","0",
                    "code","10001","msg",""+voiceText,"duration",""+duration);
        }

    }
}
