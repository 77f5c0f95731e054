/*
 * Turns a BaseEvent into a JSON string with one Gson instance per serializer, unless a Robust
 * patch set in changeQuickRedirect claims the call and returns its own string.
 */
package com.syronix.rlog.logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GsonEventSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson 数据序列化引擎
     */
    private Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    GsonEventSerializer() {
    }

    /**
     * 将事件序列化为 json 字符串
     *
     * @param event 事件
     * @return json 字符串
     */
    String toJson(BaseEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43406, new Class[]{BaseEvent.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return gson.toJson(event);
    }
}
