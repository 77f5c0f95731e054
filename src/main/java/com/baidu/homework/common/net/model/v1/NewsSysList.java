/*
 * Models a paged read of system messages. NewsSysList carries the paging fields and a list of
 * ListItem records. Its Input holds a timestamp, a row count and a grade, and exposes them both as
 * a parameter map and as a query string on the base host. Each Input method checks PatchProxy
 * first and returns a supported patched result instead of running its own body. Instances come
 * only from the two static builders, which both pass the same three values to the private
 * constructor.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.MessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSysList implements Serializable {

    // 消息记录
    public int hasMore = 0;
    public long minTime = 0; // 拉取的消息中最小的时间戳
    public int total = 0;
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public long mid = 0;
        public long createTime = 0; // 消息下发时间戳
        public String key = "";
        public String sender = ""; // 发送人
        public String title = ""; // 标题
        public String content = ""; // 消息内容
        public int count = 0; // 数量
        public MessageType msgType = MessageType.UNDEFINED; // 消息类型
        public String url = ""; // 页面接口
        public String button = ""; // 按钮
    }

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/course/news/syslist";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long time;
        /**
         * 拉取条数
         */
        public int rn;

        public int grade;
        /**
         * Stores the three arguments unchanged; nothing checks the range of rn or grade.
         */
        private Input(long time, int rn, int grade) {
            this.__aClass = NewsSysList.class;
            this.__url = URL;
            this.__method = 1;
            this.time = time;
            this.rn = rn;
            this.grade = grade;

        }
        public static Input buildInput(long time, int rn, int grade) {
            // The primitives are boxed into the argument array, while the Class array lists long,
            // int, int so that it matches this builder's exact signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Integer(rn), new Integer(grade)}, null, changeQuickRedirect, true, 7438, new Class[]{long.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(time, rn, grade);
        }

        public static Input buildWebSocketInput(long time, int rn, int grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Integer(rn), new Integer(grade)}, null, changeQuickRedirect, true, 7439, new Class[]{long.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(time, rn, grade);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7436, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The values are boxed as Long and Integer, under the same key names that toString
            // uses in the query.
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("time", time);
            mParam.put("rn", rn);
            mParam.put("grade", grade);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7437, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer param = new StringBuffer();
            param.append(HostConfig2.getBaseHost());
            param.append(URL);
            // Each parameter is appended with a leading ampersand, so the query begins with ?&.
            // For time 0, rn 20 and grade 3, the tail reads ?&time=0&rn=20&grade=3.
            param.append("?");
            param.append("&time=").append(time);
            param.append("&rn=").append(rn);
            param.append("&grade=").append(grade);
            return param.toString();
        }
    }
}
