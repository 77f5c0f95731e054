/*
 * Describes the voice send endpoint: the outer class is the response, with pid, voiceLen and
 * voiceSize preset to an empty string and zeros. The nested Input carries the voiceLen, voiceSize
 * and voiceFrom values. Either static builder creates an Input, and both build identical Inputs
 * unless a Robust patch handles one of them. getParams gives the three values as boxed Integers,
 * and toString gives a URL whose host comes from LiveCommonHelper.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImSendVoice implements Serializable {
    /**
     * Preset so that a freshly constructed response reads an empty pid rather than null, and zero
     * length and size.
     */
    public String pid = "";
    public int voiceLen = 0;
    public int voiceSize = 0;

    public static class Input extends InputBase {

        public static final String URL = "/im/basic/sendvoice";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int voiceSize;
        public int voiceLen;
        public int voiceFrom;

        /**
         * Parameters run len, size, from while the fields are declared size, len, from; the body
         * maps them by name. Since all three are int, swapping the first two arguments at a call
         * site compiles without complaint.
         */
        private Input(int len, int size, int from) {
            this.__aClass = ImSendVoice.class;
            this.__url = URL;
            this.__method = 1;
            this.voiceLen = len;
            this.voiceSize = size;
            this.voiceFrom = from;
        }

        public static Input buildInput(int len, int size, int from) {
            // Robust hot-fix hook: an installed patch may supply the result
            Class[] clsArr = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE};
            // The ints are boxed and their types listed in clsArr because the proxy call takes an
            // Object array; no instance is passed since the method is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(len), new Integer(size), new Integer(from)}, null, changeQuickRedirect, true, 7278, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(len, size, from);
        }

        /**
         * Takes the same inputs and gives the same result as buildInput when unpatched; its own
         * hook lets a patch alter this builder alone.
         */
        public static Input buildWebSocketInput(int len, int size, int from) {
            Class[] clsArr = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(len), new Integer(size), new Integer(from)}, null, changeQuickRedirect, true, 7279, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(len, size, from);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7276, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call, keyed by the field names; HashMap gives no key
            // order, unlike toString.
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("voiceLen", Integer.valueOf(this.voiceLen));
            hashMap.put("voiceSize", Integer.valueOf(this.voiceSize));
            hashMap.put("voiceFrom", Integer.valueOf(this.voiceFrom));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7277, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(LiveCommonHelper.getHost5());
            stringBuilder.append(URL);
            // With len 3, size 2048 and from 1, the text is host +
            // /im/basic/sendvoice?&voiceLen=3&voiceSize=2048&voiceFrom=1; the int values are
            // appended without encoding.
            stringBuilder.append("?");
            stringBuilder.append("&voiceLen=");
            stringBuilder.append(this.voiceLen);
            stringBuilder.append("&voiceSize=");
            stringBuilder.append(this.voiceSize);
            stringBuilder.append("&voiceFrom=");
            stringBuilder.append(this.voiceFrom);
            return stringBuilder.toString();
        }
    }


}
