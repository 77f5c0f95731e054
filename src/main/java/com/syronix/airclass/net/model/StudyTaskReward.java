/*
 * Describes the reward for a study task and builds the request that fetches it. Input.buildInput
 * packs a task id and a companion string into a request; its params and query string carry both
 * values, and its __aClass tells the request layer to read the reply into StudyTaskReward. Every
 * method first offers the call to Robust's PatchProxy, and when an installed patch handles it, the
 * patch's result replaces the normal body.
 */
package com.syronix.airclass.net.model;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StudyTaskReward implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields start at 0 or the empty string, so a freshly built object has no nulls.
     */
    public int type = 0;
    public long quantity = 0;
    public String imageUrl = "";    //奖励图片
    public String reward = "";  //奖励描述
    public String desc = "";    //奖励描述
    public String rewardContent = "";
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput; the fixed fields set the reply type,
         * the path and the request method code.
         */
        private Input(Long taskId, String xunjian) {
            __aClass = StudyTaskReward.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.taskId = taskId;
            this.__xunjian__ = xunjian;
        }

        public Long taskId;
        public String __xunjian__;

        /**
         * Built once when Input is first loaded, so the app id is read at that moment and later
         * changes to it are not seen.
         */
        public static final String URL = "/mcourse/" + BaseAppInfo.getInstance().getAppId() + "/task/reward";

        public static Input buildInput(Long taskId, String xunjian){
            // When a patch handles the call, its Input is returned and no new instance is made.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] {taskId, xunjian}, null, changeQuickRedirect, true, 21765, new Class[] {Long.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(taskId, xunjian);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21763, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("__xunjian__", __xunjian__);
            return params;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21764, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Writes the encrypted pid, then the path, then the query; for taskId 7 and xunjian
            // "a" the tail after the path reads "?&taskId=7&__xunjian__=a".
            StringBuilder urlBuilder = new StringBuilder().append(ApiHost.encrypt(__pid)).append(URL);
            urlBuilder.append("?");
            urlBuilder.append("&taskId=").append(taskId);
            urlBuilder.append("&__xunjian__=").append(__xunjian__);
            return urlBuilder.toString();
        }
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21762, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only type, quantity, imageUrl, reward and desc appear, each after an @name= prefix.
        return "@type=" + type
                + "@quantity=" + quantity
                + "@imageUrl=" + imageUrl
                + "@reward=" + reward
                + "@desc=" + desc;
    }
}
