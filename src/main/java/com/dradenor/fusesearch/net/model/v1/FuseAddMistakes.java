/*
 * Models one request to /parent/notebook/fuseaddmistakes and its reply, which holds an addedAmount
 * count and a wid string. Input takes sid, tid, an int questionType and questionContent, and can
 * only be made through buildInput. getParams and toString each turn the same four values into
 * output, a map in one case and a URL on FuseLibHostConfig.getHost() in the other, and both first
 * give PatchProxy.proxy the chance to return a replacement result.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FuseAddMistakes implements Serializable {
    public int addedAmount;
    public String wid;

    /**
     * Starts the reply at zero and an empty string so unset fields are not null.
     */
    public FuseAddMistakes() {
        this.addedAmount = 0;
        this.wid = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String questionContent;
        public int questionType;
        public String sid;
        public String tid;
        public static final String URL = "/parent/notebook/fuseaddmistakes";

        private Input(String sid, String tid, int questionType, String questionContent) {
            this.__aClass = FuseAddMistakes.class;
            this.__url = URL;
            this.__method = 1;
            this.sid = sid;
            this.tid = tid;
            this.questionType = questionType;
            this.questionContent = questionContent;
        }

        public static Input buildInput(String sid, String tid, int questionType, String questionContent) {
            // questionType is boxed into the argument array, and its slot in the Class array is
            // Integer.TYPE so the signature given to the proxy matches the int parameter.
            Object[] objArr = {sid, tid, new Integer(questionType), questionContent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49175, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, tid, questionType, questionContent);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49173, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The three strings go in unchanged, null included; only questionType is converted.
            Map<String, Object> map = new HashMap<>();
            map.put("sid", this.sid);
            map.put("tid", this.tid);
            // Boxed with Integer.valueOf because the map holds Object values.
            map.put("questionType", Integer.valueOf(this.questionType));
            map.put("questionContent", this.questionContent);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49174, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: sid s, tid t, questionType 2 and content c give the host, then
            // /parent/notebook/fuseaddmistakes?&sid=, encoded s, &tid=, encoded t,
            // &questionType=2, &questionContent= and encoded c.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost());
            sb.append(URL);
            sb.append("?");
            sb.append("&sid=");
            sb.append(TextUtil.encode(this.sid));
            sb.append("&tid=");
            sb.append(TextUtil.encode(this.tid));
            sb.append("&questionType=");
            // The int is appended as decimal text and not passed through TextUtil.encode.
            sb.append(this.questionType);
            sb.append("&questionContent=");
            sb.append(TextUtil.encode(this.questionContent));
            return sb.toString();
        }
    }
}
