/*
 * Returns null for every lifecycle-stage parameter and provides a static helper that merges
 * business fields onto the common parameters from CommonParamUtil. The helper first lets a patch
 * answer through PatchProxy. Otherwise it fetches the common set and copies each business key onto
 * it, so when a name appears in both, the business value wins.
 */
package com.dradenor.yike.mvp.container.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公参实现
 */
public class DefaultLifeParamGetterImpl implements ILifeParamGetter {

    /**
     * Patch hook passed to the PatchProxy.proxy call in appendBizParam2CommonParam; the getters do
     * not use it.
     */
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

    /**
     * 将自定义参数拼到公参上
     */
    public static JSONObject appendBizParam2CommonParam(JSONObject biz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{biz}, null, changeQuickRedirect, true, 64641, new Class[]{JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        //普通公参加工
        JSONObject publicParams = CommonParamUtil.getInstance().getCommonParam();
        // A null biz returns the common parameters as fetched, with nothing added.
        if (biz != null) {
            try {
                Iterator it = biz.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = biz.opt(key);
                    // put replaces an existing key, so common {uid:1} plus biz {uid:2, a:3} gives
                    // {uid:2, a:3}.
                    publicParams.put(key, value);
                }
            } catch (JSONException e) {
                // A JSONException stops the copy midway: keys already copied stay, and the partly
                // merged object is still returned.
                e.printStackTrace();
            }
        }
        return publicParams;
    }
}
