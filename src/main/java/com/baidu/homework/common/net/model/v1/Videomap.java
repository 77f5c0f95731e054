/*
 * Describes the lesson video-map response and the request that fetches it by lesson id, course id
 * and source. The response carries switches for messages, sign-in, chat, outline and watermark. It
 * also holds two exercise lists, the outline entries, node data and a PlaybackMsg block with chat
 * limits and hot words. Every list, nested object and string field starts non-null, so a response
 * that omits them still reads without null checks. Input follows the same pattern as the other
 * request models: a private constructor reached through buildInput, getParams for raw values and
 * toString for an encoded query on LiveCommonHelper.getHost5().
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频云图
 */

public class Videomap implements Serializable {

    /**
     * Playback block of the response. policyId starts at 1 and banMsg at 0, so when values are
     * absent the existing signalling is used and messages are not blocked.
     */
    public static class PlaybackMsg implements Serializable {
        public int classId;
        public LcsConfigModel lcsConfig = new LcsConfigModel();
        /**
         * =1 现有的信令（默认值）
         * =2 新信令
         */
        public int policyId = 1;
        /**
         * 长班课专用，助教id
         */
        public int assistantUid = 0;
        /**
         * 热门词
         */
        public ArrayList<HotWordItem> hotWord = new ArrayList<>();
        /**
         * chatInterval时长（单位：秒钟）内，可以发送chatWordCount字
         */
        public int chatInterval;
        /**
         * Works together with chatInterval. For example, chatInterval 10 and chatWordCount 50
         * allow 50 characters every 10 seconds. Both start at 0.
         */
        public int chatWordCount;
        /**
         * 是否屏蔽消息：0-否 1-是
         */
        public int banMsg = 0;
    }

    /**
     * The no-argument constructor fills in empty strings, so an item built that way never holds
     * null. The three-argument form stores whatever it is given, nulls included.
     */
    public static class HotWordItem implements Serializable {
        public String word;
        public String color;
        public String inner;
        public HotWordItem() {
            this.word = "";
            this.color = "";
            this.inner = "";
        }
        public HotWordItem(String word, String color, String inner) {
            this.word = word;
            this.color = color;
            this.inner = inner;
        }
    }

    /**
     * nodeId and nodeName are meaningful only when isNode is 1.
     */
    public static class NodeData implements Serializable {
        /**
         * 1=节点字段有效，0=无效
         */
        public int isNode = 0;
        public int nodeId = 0;
        public String nodeName = "";
    }

    /**
     * All fields start at 0 or the empty string.
     */
    public static class KnowledgeMapItem implements Serializable {
        public int t = 0;
        public String title = "";
        public String pid = "";
        public String titlePrefix = "";
        public String titleContent = "";
        public String type = "";
    }

    public static class ExerciseListItem implements Serializable {
        public long exerciseId = 0;
        public String options = "";
        public String answer = ""; //答案 (单选A,多选AB,文本"ABC")
        // 老师点亮该图标的时间点
        public int courseCredit = 0;

        //练习开始时间, 负数为结束小节
        public long startTime = 0;
        public long endTime = 0;
        public int errorRed = 0; // 是否显示错题集角标：1:显示,0不显示
    }


    /**
     * Entry type of exerciseNewList, kept separate from ExerciseListItem in exerciseList. All
     * numeric fields start at 0 and all strings start empty.
     */
    public static class ExerciseNewListItem implements Serializable {

        public long startTime = 0;

        public long endTime = 0;

        public int errorRed = 0;

        public long exerciseId = 0;

        // 用于区分练习是否已提交，在加载视频云图时一起返回
        public String exerciseString = "";

        // 展示在界面上的exercise名字
        public String exerciseTypeName = "";

        // 统计科目使用 1=选择 4=翻译 5=跟读 7口语测评
        public int exerciseType = 0;

        // 0 不隐藏, 1 隐藏
        public int hideDot = 0;
    }


    public long liveRoomId = 0;

    public int liveStage;  //当前产品id

    public int msgShow = 0;            //是否有消息 0无 1有

    public int signSwitch = 0;        //是否有签到按钮

    public int notCanWatch = 0;    //课程禁屏，老师关闭大纲展示，app视频页显示提示语

    public int chatSwitch;//是否开启聊天消息发送 0-不开启，1-开启

    public int knowledgeMapSwitch = 0;//大纲信息是否显示 1 开关打开显示 0 开关关闭不显示

    //	练习列表
    public List<ExerciseListItem> exerciseList = new ArrayList<ExerciseListItem>();

    // 带trainType的练习列表
    public List<ExerciseNewListItem> exerciseNewList = new ArrayList<>();

    public List<KnowledgeMapItem> knowledgeMap = new ArrayList<KnowledgeMapItem>();

    //app，若notCanWatch=1，提示语是什么
    public String notCanWatchToast = "";

    /**
     * Defaults to 1, which the inline note maps to no watermark. The other switches here default
     * to 0.
     */
    public int watermarkStatus = 1; //是否展示水印 0-展示  1-不展示

    /**
     * 新增关于课程字段返回
     */
    public Lessonstatus.NodeData nodeData = new Lessonstatus.NodeData();
    /**
     * 课程级通用信息（json格式，业务方具体自定义json字段）
     */
    public String classCommonData = "";

    /**
     * 老师支持历史消息查看信息
     */
    public int t007MsgFlag = 0;

    /**
     * playback数据信息
     */
    public PlaybackMsg t007Msg = new PlaybackMsg();

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /course/lesson/videomap
         */
        public final static String URL = "/course/lesson/videomap";

        /**
         * lessonId and courseId stay numeric; from is the only string, and toString later encodes
         * it.
         */
        private Input(long lessonId, long courseId, String from) {
            this.__aClass = Videomap.class;
            this.__url = "/course/lesson/videomap";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.from = from;
        }

        public static Input buildInput(long lessonId, long courseId, String from) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), from}, null, changeQuickRedirect, true, 7956, new Class[]{long.class, long.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(lessonId, courseId, from);
        }

        public long lessonId;

        public long courseId;

        public String from;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7954, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // The longs go in boxed and unencoded, so lessonId 12 becomes Long 12. A null from is
            // stored as null.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("from", from);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7955, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // For lessonId 12, courseId 34 and from f this yields getHost5() +
            // /course/lesson/videomap?&lessonId=12&courseId=34&from= + encode(f). The ids are
            // appended as digits without encoding.
            return LiveCommonHelper.getHost5() + "/course/lesson/videomap?&lessonId=" + lessonId + "&courseId=" + courseId + "&from=" + TextUtil.encode(from);
        }
    }
}
