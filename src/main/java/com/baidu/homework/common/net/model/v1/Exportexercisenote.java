/*
 * Models a request to export exercise notes, and a reply describing the produced file and a task,
 * with a name, url, icon, description, comment, taskId and taskStatus. The nested Input carries
 * two strings, noteIds and courseIds, and is obtained only from buildInput. getParams returns them
 * as a map, and toString returns them as a query string on the host from
 * LiveCommonHelper.getHost5. Every method defers to PatchProxy.proxy when its result reports
 * isSupported.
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

public class Exportexercisenote implements Serializable {
    public String comment = "";
    public String fileDesc = "";
    public String fileIcon = "";
    public String fileName = "";
    public String fileUrl = "";
    /**
     * The two task fields start at 0, and the five strings start empty, so a fresh reply has no
     * null values.
     */
    public int taskId = 0;
    public int taskStatus = 0;

    public static class Input extends InputBase {
        public String courseIds;
        public String noteIds;
        /**
         * Private, so callers go through buildInput. The outer class is bound as the reply type.
         */
        private Input(String noteIds, String courseIds) {
            this.__aClass = Exportexercisenote.class;
            this.__url = URL;
            this.__method = 1;
            this.noteIds = noteIds;
            this.courseIds = courseIds;
        }
        public static Input buildInput(String noteIds, String courseIds) {
            // Both arguments are Strings, so they go into the Object array without boxing.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{noteIds, courseIds}, null, changeQuickRedirect, true, 7076, new Class[]{String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(noteIds, courseIds);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // The values are stored raw; encoding happens only in toString.
            hashMap.put("noteIds", this.noteIds);
            hashMap.put("courseIds", this.courseIds);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7075, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL).append("?");
            // Both values are encoded, giving e.g. host + URL + "?&noteIds=...&courseIds=...".
            sb.append("&noteIds=").append(TextUtil.encode(this.noteIds));
            sb.append("&courseIds=").append(TextUtil.encode(this.courseIds));
            return sb.toString();
        }
        
        /**
         * A compile-time constant that the constructor above reads before it is declared.
         */
        public static final String URL = "/course/exercise/exportexercisenote";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
