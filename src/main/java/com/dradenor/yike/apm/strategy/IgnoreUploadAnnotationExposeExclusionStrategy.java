/*
 * Gson exclusion strategy that drops any field named exactly "id" and never excludes a whole
 * class; ZYBLiveAPMGsonUtil installs it on its shared Gson, so such fields are left out of both
 * produced and parsed JSON.
 */
package com.dradenor.yike.apm.strategy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: gson解析排除策略
 *
 */
public class IgnoreUploadAnnotationExposeExclusionStrategy implements ExclusionStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳过名为 id 的字段
     *
     * @param f 字段对象
     * @return 是否跳过该字段
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 58697, new Class[]{FieldAttributes.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Case-sensitive exact match: "id" is skipped, but "ID" or "userId" are kept.
        return f.getName().equals("id");
    }

    /**
     * true, 跳过这个类的 gson 解析
     */
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
