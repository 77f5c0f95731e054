/*
 * Carries the evaluation guide settings, two int codes and an H5 address that default to 0, 0 and
 * empty, and renders them as a readable string.
 */
package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Describe:测评引导配置
 */
public class CourseEvaluateConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 样式
     */
    public int style  = 0;
    /**
     * 触发事件
     */
    public int triggerEvent = 0;
    //测评H5地址
    public String evaluateUrl = "";

    @Override
    public String toString() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13335, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CourseEvaluateConfig{" +
                "style=" + style +
                ", triggerEvent=" + triggerEvent +
                ", evaluateUrl='" + evaluateUrl + '\'' +
                '}';
    }
}
