/*
 * Describes the voice fetch endpoint: the outer class is an empty response type, and the nested
 * Input carries a single voiceId. Both static builders produce the same kind of Input from the id,
 * each behind its own Robust hook. getParams returns the id in a map. toString returns a URL whose
 * host comes from LiveCommonHelper, with the id passed through TextUtil.encode.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImGetVoice implements Serializable {


    public static class Input extends InputBase {

        public static final String URL = "/im/basic/getvoice";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String voiceId;

        /**
         * Private, so callers go through a builder; it sets the response class, the path and
         * method code 1 on the inherited fields.
         */
        private Input(String voiceId) {
            this.__aClass = ImGetVoice.class;
            this.__url = URL;
            this.__method = 1;
            this.voiceId = voiceId;
        }

        public static Input buildInput(String voiceId) {
            // Robust hot-fix hook: an installed patch may supply the result
            Class[] clsArr = new Class[]{String.class};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceId}, null, changeQuickRedirect, true, 7274, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(voiceId);
        }

        /**
         * Returns the same Input as buildInput when no patch handles it, with the same path and
         * method; its separate hook lets a patch change one builder without the other.
         */
        public static Input buildWebSocketInput(String voiceId) {
            Class[] clsArr = new Class[]{String.class};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceId}, null, changeQuickRedirect, true, 7275, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(voiceId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7272, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // voiceId is stored raw here, and a null id stays null.
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("voiceId", this.voiceId);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7273, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(LiveCommonHelper.getHost5());
            stringBuilder.append(URL);
            // For voiceId v1, the result is host + /im/basic/getvoice?&voiceId= followed by the
            // encoded id.
            stringBuilder.append("?");
            stringBuilder.append("&voiceId=");
            stringBuilder.append(TextUtil.encode(this.voiceId));
            return stringBuilder.toString();
        }
    }


}
