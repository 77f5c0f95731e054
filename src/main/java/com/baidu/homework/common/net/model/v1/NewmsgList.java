/*
 * Holds the response for a paged message list and builds its request. Each ListItem carries an id,
 * a receive time, a read mark, a MessageType and a Detail. The Detail nests a User, an Nt with
 * title, content and url, and an Lc with reply, url and a Refer of image and content, all
 * defaulting to "" or fresh objects. buildInput takes the message type, the last message id of the
 * previous page, a mark, a latest flag and the page size rn. getParams and toString expose the
 * same five values; the URL form runs lastMsgId through TextUtil.encode. Each public Input method
 * first asks the Robust PatchProxy hook.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.MessageType;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewmsgList implements Serializable {

    /**
     * 消息列表
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    /**
     * 是否还有更多消息
     */
    public boolean hasMore = false;

    public static class ListItem implements Serializable {

        public String messageId = "";
        /**
         * 接收时间
         */
        public long rcvTime = 0;
        /**
         * 已读标记
         */
        public int mark = 0;

        /**
         * Defaults to MessageType.UNDEFINED rather than null, so code that reads mType on a fresh
         * item always gets a value.
         */
        public MessageType mType = MessageType.UNDEFINED;


        /**
         * Every nested object is created eagerly, so chains such as detail.lc.refer.content are
         * non-null on a fresh instance.
         */
        public Detail detail = new Detail();

        public static class Detail implements Serializable {

            public Lc lc = new Lc();
            public Nt nt = new Nt();

            public User user = new User();

            public static class User implements Serializable {

                /**
                 * 名字
                 */
                public String uname = "";
                /**
                 * 头像图片链接
                 */
                public String avatar = "";
            }

            public static class Nt implements Serializable {

                /**
                 * 通知标题
                 */
                public String title = "";
                public String content = "";
                public String url = "";
            }

            public static class Lc implements Serializable {

                /**
                 * 回复内容
                 */
                public String reply = "";
                public String url = "";

                public Refer refer = new Refer();

                public static class Refer implements Serializable {

                    /**
                     * 引用图片链接
                     */
                    public String image = "";

                    /**
                     * 引用内容
                     */
                    public String content = "";
                }
            }
        }
    }

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Fields are assigned by position. type, mark, latest and rn are all ints, so swapping two
         * of them in a call still compiles but sends the wrong values.
         */
        private Input(int type, String lastMsgId, int mark, int latest, int rn) {
            __aClass = NewmsgList.class;
            __url = URL;
            // Uses the same "saas-msg" pid as the delete and read-all requests, and toString reads
            // it to build the host.
            __pid = "saas-msg";
            __method = 1;

            this.type = type;

            this.lastMsgId = lastMsgId;

            this.mark = mark;

            this.latest = latest;

            this.rn = rn;

        }
        /**
         * 请求消息类型
         */
        public int type;
        /**
         * Static final, so the constructor above can read it even though it is declared later.
         */
        public final static String URL = "/message/news/list";
        /**
         * 上次请求列表中最后一条的messageId
         */
        public String lastMsgId;
        public int mark;
        /**
         * 是否是刷新列表
         */
        public int latest;
        /**
         * 每次返回的数量
         */
        public int rn;

        public static Input buildInput(int type, String lastMsgId, int mark, int latest, int rn) {


            Input input;

            /*Patch Code Block*/
            {
                // The four ints are boxed, and lastMsgId is passed as is. The Class array lists
                // int, String, int, int, int in parameter order.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), lastMsgId, new Integer(mark), new Integer(latest), new Integer(rn)}, null, changeQuickRedirect, true, 7420, new Class[]{int.class, String.class, int.class, int.class, int.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(type, lastMsgId, mark, latest, rn);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7418, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            mbParams1.put("type", type);

            // lastMsgId goes in raw and may be null, because nothing checks it; only the URL form
            // is encoded.
            mbParams1.put("lastMsgId", lastMsgId);

            mbParams1.put("mark", mark);

            mbParams1.put("latest", latest);

            mbParams1.put("rn", rn);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7419, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.encrypt(__pid) + URL + "?&type=" + type +
                    "&lastMsgId=" + TextUtil.encode(lastMsgId) +
                    "&mark=" + mark +
                    "&latest=" + latest +
                    "&rn=" + rn;
            // For example, type 1, lastMsgId "a", mark 0, latest 1 and rn 20 give the encrypted
            // host + "/message/news/list?&type=1&lastMsgId=" + TextUtil.encode("a") +
            // "&mark=0&latest=1&rn=20".
            return url;
        }
    }

}
