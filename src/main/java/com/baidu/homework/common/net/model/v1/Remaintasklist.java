/*
 * Requests the /course/main/remaintasklist path with no parameters. The reply is held as a list of
 * TaskListItem tasks, a list of TagListItem tags and an int frame. Input has no fields, so
 * buildInput, getParams and toString carry only the fixed path, method code 1 and the host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Remaintasklist implements Serializable {
    /**
     * Both lists start empty and non-null.
     */
    public List<TaskListItem> taskList = new ArrayList<TaskListItem>();
    public List<TagListItem> tagList = new ArrayList<TagListItem>();
    public int frame = 0;

    public static class Input extends InputBase {

        public final static String URL = "/course/main/remaintasklist";
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input() {
            this.__aClass = Remaintasklist.class;
            this.__url = URL;
            this.__method = 1;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7581, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Returns a new empty map on each call, since the request has no parameters of its
            // own.
            Map<String, Object> map = new HashMap<String, Object>();
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7580, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Gives just host + "/course/main/remaintasklist?", with nothing after the question
            // mark.
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.getHost5());
            s.append(URL + "?");
            return s.toString();
        }

    }

    /**
     * One tag with a type, a display name and a count, defaulting to 0, an empty string and 0.
     */
    public static class TagListItem implements Serializable {
        public int tagType = 0; // 标签id值
        public String tagName = ""; // 标签显示名
        public int num = 0; // 需要提示的个数

    }

    /**
     * One task. expiryTime is kept as a string, totalTime and progressRate as ints with no range
     * enforced here, and courseId and lessonId as longs.
     */
    public static class TaskListItem implements Serializable {
        public int taskType = 0; // 1:预科作业 2:预科Test 3:预科预习 4:预科预习Test 5:预科预复习测试 6:课后作业 7:作业答案 8:直播放课 9:直播回放 10:直播随堂测试
        public String taskName = ""; // 作业标题
        public String expiryTime = ""; // 作业的过期时间
        public int totalTime = 0; // 作业时长 秒
        public int progressRate = 0; // 进度条 只针对直播放课和直播回放类型
        public long courseId = 0; // 课程id
        public long lessonId = 0; // 班次id 同课次id
        public String subjectName = ""; // 科目名
        public String playUrl = ""; // 放课课程chapId
        public String jmpUrlForPlayback = ""; //cmc回放直播参数
        public String jmpUrlForHomeworkTest = ""; //cmc做作业参数

    }

}
