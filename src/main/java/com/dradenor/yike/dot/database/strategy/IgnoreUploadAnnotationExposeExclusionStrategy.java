package com.dradenor.yike.dot.database.strategy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IgnoreUploadAnnotationExposeExclusionStrategy implements ExclusionStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IgnoreUploadAnnotationExposeExclusionStrategy() {

    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 59459, new Class[]{FieldAttributes.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches on the field name alone, so an "id" field inside any nested object is skipped as
        // well.
        return f.getName().equals("id");
    }

    @Override public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
