/*
 * Bundles a signal consumer, a biz JSON object and app info into one value for a container.
 * Instances come only from create, because the constructor is private. Fields are public and
 * stored as given, with no null checks.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;

import org.json.JSONObject;

public class ContainerParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AbsSimpleContainerSignalConsumer consumer;
    public JSONObject biz;
    public BaseAppInfo appInfo;

    private ContainerParam(AbsSimpleContainerSignalConsumer consumer, JSONObject biz,
                           BaseAppInfo appInfo) {
        this.consumer = consumer;
        this.biz = biz;
        this.appInfo = appInfo;
    }

    public static ContainerParam create(AbsSimpleContainerSignalConsumer consumer, JSONObject biz,
                                        BaseAppInfo appInfo) {
        // When PatchProxy reports the call as supported, its result is cast and returned instead
        // of a new instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consumer, biz, appInfo}, null, changeQuickRedirect, true, 64206, new Class[]{AbsSimpleContainerSignalConsumer.class, JSONObject.class, BaseAppInfo.class}, ContainerParam.class);
        if (proxyResult.isSupported) {
            return (ContainerParam) proxyResult.result;
        }
        return new ContainerParam(consumer, biz, appInfo);
    }
}
