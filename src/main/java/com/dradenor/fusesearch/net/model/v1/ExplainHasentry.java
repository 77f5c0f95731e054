/*
 * Models one request to /superplat/explain/hasentry and its reply: Input carries a questions
 * string and an sid, and the outer class holds the reply as a list of ListItem records. Callers
 * get an Input through buildInput, then getParams gives the key-value map and toString gives a
 * full URL built on FuseLibHostConfig.getHost(). Each Input method first calls PatchProxy.proxy
 * with changeQuickRedirect and, when the result reports isSupported, returns that result in place
 * of running its own body.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplainHasentry implements Serializable {

    /**
     * Filled with an empty ArrayList by the constructor, so a new instance holds zero items rather
     * than null.
     */
    public List<ListItem> list;

    public ExplainHasentry() {
        this.list = new ArrayList();
    }

    public static class Input extends InputBase {
        /**
         * Static and shared by every Input; PatchProxy.proxy reads it to decide whether a
         * replacement answers the call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String questions;
        public String sid;
        public static final String URL = "/superplat/explain/hasentry";

        /**
         * Private, so code outside ExplainHasentry has to go through buildInput, which runs the
         * proxy check before constructing.
         */
        private Input(String questions, String sid) {
            this.__aClass = ExplainHasentry.class;
            this.__url = URL;
            this.__method = 1;
            this.questions = questions;
            this.sid = sid;
        }

        public static Input buildInput(String questions, String sid) {
            Object[] objArr = {questions, sid};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // The target is null and the static flag true because buildInput has no instance; when
            // isSupported is false control falls through to the constructor.
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49172, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(questions, sid);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49170, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map on each call; a null field is stored as a null value, since HashMap
            // accepts null values.
            Map<String, Object> map = new HashMap<>();
            map.put("questions", this.questions);
            map.put("sid", this.sid);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49171, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: for questions q and sid s the text is the host, then
            // /superplat/explain/hasentry?&questions= followed by TextUtil.encode(q), then &sid=
            // followed by TextUtil.encode(s).
            sb.append(FuseLibHostConfig.getHost());
            sb.append(URL);
            sb.append("?");
            sb.append("&questions=");
            sb.append(TextUtil.encode(this.questions));
            sb.append("&sid=");
            sb.append(TextUtil.encode(this.sid));
            return sb.toString();
        }
    }

    public static class ListItem implements Serializable {
        public String errorFormula;
        public String question;
        public int style;
        public String platId;
        public int playNum;
        public String avatar;

        /**
         * Every field starts as an empty string or zero rather than null.
         */
        public ListItem() {
            this.errorFormula = "";
            this.question = "";
            this.style = 0;
            this.platId = "";
            this.playNum = 0;
            this.avatar = "";
        }
    }
}
