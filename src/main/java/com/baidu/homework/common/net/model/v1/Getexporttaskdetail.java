/*
 * Queries the state of one export task by its int id and holds the reply: status, file link, name,
 * icon, description and a status note. The nested Input sends taskId as the only entry of
 * getParams and as the query of the host-prefixed URL built by toString. Each Input method returns
 * a PatchProxy result instead of its own when isSupported is true. All reply strings start empty
 * rather than null.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getexporttaskdetail implements Serializable {

    public int taskId = 0; // 任务id
    public int taskStatus = 0; // 任务状态
    /**
     * Stays "" rather than null when the reply gives no link.
     */
    public String fileUrl = ""; // 下载链接
    public String fileName = ""; // 文件名
    public String fileIcon = ""; // 文件icon
    public String fileDesc = ""; // 文件描述
    public String comment = ""; // 状态说明

    /**
     * 查询导出任务详情
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input(int taskId) {
            __aClass = Getexporttaskdetail.class;
            __url = URL;
            __method = 1;
            this.taskId = taskId;
        }
        public int taskId;
        public static Input buildInput(int taskId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(taskId)}, null, changeQuickRedirect, true, 7141, new Class[]{Integer.TYPE}, Input.class);
            // The only factory for Input, since the constructor is private.
            return proxy.isSupported ? (Input) proxy.result : new Input(taskId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("taskId", taskId);
            // A single-entry map whose key matches the query name that toString uses.
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("taskId");
            sb.append("=");
            // For taskId 9 the result is host + "/course/exercise/getexporttaskdetail?&taskId=9".
            // A negative id is appended with its minus sign.
            sb.append(taskId);
            return sb.toString();
        }
        public static final String URL = "/course/exercise/getexporttaskdetail";
    }
}
