/*
 * Default ILifeParamGetter that returns null for all four lifecycle stages. A subclass overrides
 * only the stages that need parameters.
 */
package com.dradenor.yike.mvp.container.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class LifeParamGetterAdapter implements ILifeParamGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public JSONObject getBootParam() {
        return null;
    }

    @Override
    public JSONObject getResumeParam() {
        return null;
    }

    @Override
    public JSONObject getPauseParam() {
        return null;
    }

    @Override
    public JSONObject getDestroyParam() {
        return null;
    }
}
