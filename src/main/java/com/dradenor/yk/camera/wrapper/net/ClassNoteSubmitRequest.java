/*
 * Models the response to a class-note answer submission and builds the request that sends the
 * answer. The response starts with zero flags and a ScoreInfo holding a zero score, an empty
 * comment and a zero isShow. Input gathers nine values: the course, lesson and live-room ids, two
 * strings, the interaction id, bizType, right and the answer text. getParams puts each value under
 * its field name, and toString joins them into a query-style string.
 */
package com.dradenor.yk.camera.wrapper.net;

import androidx.annotation.NonNull;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交课堂小板书作答
 */
public class ClassNoteSubmitRequest implements Serializable {

    public  long status = 0;

    public int isRepeatAnswer = 0;

    public int creditClerk = 0;

    /**
     * Created eagerly, so the score fields can be read without a null check.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();

    public static class ScoreInfo implements Serializable{
        public int score = 0;

        public String comment = "";

        public int isShow = 0;
    }

    public static class Input extends InputBase {

        public static final String URL = "/interactproxy/api/submit";

        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        public long liveRoomId;

        public String classCommonData;

        public String pathInfo;

        public long interactId;

        public int bizType;

        public int right;

        public String classNoteAnswer;


        /**
         * Stores the arguments unchanged and checks neither null strings nor the range of the ids
         * or ints, so any such validation rests with the caller.
         */
        public Input(long courseId, long lessonId, long liveRoomId, String classCommonData, String pathInfo, long interactId, int bizType, int right, String classNoteAnswer) {
            __aClass = com.dradenor.yk.camera.wrapper.net.ClassNoteSubmitRequest.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.classCommonData = classCommonData;
            this.pathInfo = pathInfo;
            this.interactId = interactId;
            this.bizType = bizType;
            this.right = right;
            this.classNoteAnswer = classNoteAnswer;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String classCommonData, String pathInfo, long interactId, int bizType, int right, String classNoteAnswer) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            Class[] clsArr = {long.class,long.class,long.class,String.class,String.class,long.class,int.class,int.class,String.class};
            // The argument array lists the nine values in constructor order, boxing the longs and
            // ints, and it must stay aligned position by position with clsArr.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId),new Long(lessonId),new Long(liveRoomId),classCommonData,pathInfo,new Long(interactId),new Integer(bizType),new Integer(right),classNoteAnswer}, null, changeQuickRedirect, true, 81604, clsArr, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(courseId,lessonId,liveRoomId,classCommonData,pathInfo,interactId,bizType,right,classNoteAnswer);
        }

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81602, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The strings go in as given, so a null classCommonData, pathInfo or classNoteAnswer
            // becomes a null value in the map, which HashMap accepts.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId",courseId);
            map.put("lessonId",lessonId);
            map.put("liveRoomId",liveRoomId);
            map.put("classCommonData",classCommonData);
            map.put("pathInfo",pathInfo);
            map.put("interactId",interactId);
            map.put("bizType",bizType);
            map.put("right",right);
            map.put("classNoteAnswer",classNoteAnswer);
            return map;
        }

        @NonNull
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81603, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Only the three string fields pass through TextUtil.encode, while the numeric ids are
            // appended as decimal text. For courseId 1 and lessonId 2, the text after the
            // encrypted pid begins /interactproxy/api/submit?&courseId=1&lessonId=2.
            return ServiceFacade.encrypt(__pid) + URL + "?" + "&courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId + "&classCommonData=" + TextUtil.encode(classCommonData) + "&pathInfo=" + TextUtil.encode(pathInfo) + "&interactId=" + interactId + "&right=" + right + "&classNoteAnswer=" + TextUtil.encode(classNoteAnswer);
        }
    }

}
