/*
 * Builds a one-element JSON array describing how far playback of a lesson got and posts it with
 * Net.post as a Coursestudentplayvideolog request. recordViewingStatus is the entry point and
 * calls getPlayBackLog for the payload. Both methods consult PatchProxy first and use its value
 * when it reports isSupported.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Coursestudentplayvideolog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

//录播观看状态统计的接口
public class CacheFinishedVideoStatisticHelper {

    /**
     * Passed, together with this, to both instance-level PatchProxy.proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Produces an array such as [{"lessonId":12,"type":1,"percentNum":100,"roomid":"r1"}] for a
     * finished lesson; type is 2 when the lesson is not finished. A JSON failure returns "", and a
     * null roomId leaves that key out.
     */
    private String getPlayBackLog(long lessonId, boolean isFinished, int percentNum, String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Byte(isFinished?(byte)1:(byte)0), new Integer(percentNum), roomId}, this, changeQuickRedirect, false, 15013, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String courseLog = "";
            JSONArray course;
            try {
                JSONObject log = new JSONObject();
                course = new JSONArray();
                log.put("lessonId", lessonId);
                log.put("type", isFinished ? 1 : 2);
                log.put("percentNum", percentNum);
                log.put("roomid",roomId);
                course.put(log);
                courseLog = course.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return courseLog;
        }
    }

    public void recordViewingStatus(long lessonId, int percentNum, boolean isFinished, String requestTag, String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(percentNum), new Byte(isFinished?(byte)1:(byte)0), requestTag, roomId}, this, changeQuickRedirect, false, 15012, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, String.class, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Negative lesson ids and logged-out users are dropped silently, and both response
        // listeners are null, so the outcome of the post is not observed.
        if(lessonId>=0 && AppContext2.getInstance().isLogin()){
            Net.post(AppContext2.getApplication(), Coursestudentplayvideolog.Input.buildInput(getPlayBackLog(lessonId, isFinished, percentNum, roomId), requestTag), null, null);
        }
    }
}
