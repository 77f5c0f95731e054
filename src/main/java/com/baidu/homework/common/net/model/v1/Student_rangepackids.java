/*
 * Fetches the signalling packets between two pack ids for a lesson and models the returned list.
 * buildInput takes the lesson, course and both bounds as strings. getParams maps them unchanged,
 * and toString encodes each one into a URL on the ServiceFacade.getHost4 host. Each returned item
 * pairs a packId and ts with a Data record holding sig_no, t, pageId, lessonId and a data string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Student_rangepackids implements Serializable {

    /**
     * One packet in the reply. data is created eagerly, so a fresh item holds a Data object rather
     * than null.
     */
    public static class RangePackIdsItem implements Serializable{

        public static class Data implements Serializable {
            public long sig_no = 0;
            public long t = 0;
            public String pageId = "";
            public long lessonId = 0;
            public String data = "";
        }

        public long packId = 0;
        public long ts = 0;
        public Data data = new Data();
    }

    /**
     * Empty by default, so a fresh instance reads as a range with no packets.
     */
    public List<RangePackIdsItem> rangePackIds = new ArrayList<RangePackIdsItem>();

    /**
     * 获得某个区间内信令包
     * 
     * @param lessonId 课次ID
     * @param courseId 课程ID
     * @param startPackId 起始包号
     * @param stopPackId 结束包号
     */
    public static class Input extends InputBase {
        public final static String URL = "/liveui/student/classroom/rangepackids";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All four ids are kept as strings exactly as given. __method is 0, as in
         * Stuattendancetime.
         */
        private Input(String lessonId,String courseId,String startPackId,String stopPackId) {
            __aClass = Student_rangepackids.class;
            __url = URL;
            __method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.startPackId = startPackId;
            this.stopPackId = stopPackId;
        }
        public String lessonId;
        public String courseId;
        public String startPackId;
        public String stopPackId;
        /**
         * Returns a patched Input when the hook supplies one; otherwise it returns a new Input
         * with the four strings in the same order.
         */
        public static com.baidu.homework.common.net.model.v1.Student_rangepackids.Input buildInput(String lessonId, String courseId, String startPackId, String stopPackId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, startPackId, stopPackId}, null, changeQuickRedirect, true,
                    7719, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, startPackId, stopPackId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7717,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // The strings go into the map unencoded; encoding happens only in toString.
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("lessonId", this.lessonId);
            mParams.put("courseId", this.courseId);
            mParams.put("startPackId", this.startPackId);
            mParams.put("stopPackId", this.stopPackId);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7718,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Each of the four strings passes through TextUtil.encode, and the host comes from
            // ServiceFacade.getHost4 rather than getHost5.
            return ServiceFacade.getHost4() + URL + "?"
            + "&lessonId=" + TextUtil.encode(this.lessonId)
            + "&courseId=" + TextUtil.encode(this.courseId)
            + "&startPackId=" + TextUtil.encode(this.startPackId)
            + "&stopPackId=" + TextUtil.encode(this.stopPackId);

        }
    }
}
