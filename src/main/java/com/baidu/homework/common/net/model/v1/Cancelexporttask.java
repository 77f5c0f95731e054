/*
 * Builds the request that cancels an export task. buildInput wraps an int taskId in Input, and
 * getParams returns it under "taskId". toString appends it, unencoded, to the AppContext2 host and
 * the cancelexporttask path. The outer class has no fields and only names the response type
 * recorded in __aClass. Every method defers to PatchProxy when a patch supports it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Cancelexporttask implements Serializable {
    public static class Input extends InputBase {
        /**
         * Kept as an int, so ids above Integer.MAX_VALUE cannot be expressed.
         */
        public int taskId;
        public final static String URL = "/course/exercise/cancelexporttask";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(int taskId) {
            this.__aClass = Cancelexporttask.class;
            this.__url = URL;
            this.__method = 1;
            this.taskId = taskId;
        }

        /**
         * 取消中的导出任务
         *
         * @param taskId 任务id
         */
        public static com.baidu.homework.common.net.model.v1.Cancelexporttask.Input buildInput(int taskId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 6866, new Class[]{int.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Cancelexporttask.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Cancelexporttask.Input( taskId);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<>();
                // Boxed to Integer.
                params.put("taskId", taskId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: taskId 7 gives host + "/course/exercise/cancelexporttask?&taskId=7"; a
                // negative id is printed with its minus sign.
                return AppContext2.getHost() + URL + "?&taskId=" + taskId;
            }
        }

    }


}
