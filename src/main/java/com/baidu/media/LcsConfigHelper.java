/*
 * Holds the long-connection configuration in one shared instance that is created eagerly.
 * setConfigModel stores the model and the LcsConfig derived from it, and both getters return null
 * until it has been called. A static helper builds the JSON parameters for a lesson.
 */
package com.baidu.media;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LcsConfigHelper {

    public static int CONFIG_FLAG = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static LcsConfigHelper INSTANCE = new LcsConfigHelper();

    public static int RETRY_COUNT = 6;

    public static String SUBJECT_TYPE = "fudao";

    public static int TIMEOUT_SECONDS = 7;
    private LcsConfig lcsConfig;
    private LcsConfigModel configModel;

    /**
     * For buildLessonParams(10, 20) the result holds "role":"2", "courseid":10, "lessonid":20 and
     * "multiMic":1. If a put throws, the error is printed and the keys added so far are still
     * returned.
     */
    public static String buildLessonParams(long j2, long j3) {
        // When a Robust patch is active, its result is returned in place of this body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(j2), new Long(j3)}, null, changeQuickRedirect, true, 14049, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("role", "2");
            jSONObject.put("courseid", j2);
            jSONObject.put("lessonid", j3);
            jSONObject.put("multiMic", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static LcsConfigHelper getInstance() {
        return INSTANCE;
    }

    public LcsConfigModel getConfigModel() {
        return this.configModel;
    }

    public LcsConfig getLcsConfig() {
        return this.lcsConfig;
    }

    public void setConfigModel(LcsConfigModel lcsConfigModel) {
        if (PatchProxy.proxy(new Object[]{lcsConfigModel}, this, changeQuickRedirect, false, 14048, new Class[]{LcsConfigModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil2.logger.e("LcsConfigHelper", "设置长连接参数：" + lcsConfigModel);
        this.configModel = lcsConfigModel;
        // Replaced on each call from the new model, after which the getters return this pair.
        this.lcsConfig = LogUtil2.toLcsConfig(lcsConfigModel);
    }
}
