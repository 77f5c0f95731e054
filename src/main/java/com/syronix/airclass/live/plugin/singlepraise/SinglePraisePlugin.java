/*
 * Creates a SinglePraisePresenter from its params when createPresenter is called and keeps it in
 * praiseManager. The caller receives that presenter wrapped in a WhetherMessageHandler, and
 * release frees and clears it.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SinglePraiseParams;
import com.baidu.media.WhetherMessageHandler;
import com.baidu.media.SinglePraisePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

/**
 * 表扬单插件
 */
public class SinglePraisePlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SinglePraisePresenter praiseManager;

    private SinglePraiseParams pluginContext;

    public SinglePraisePlugin(SinglePraiseParams pluginContext) {
        // pluginContext must be non-null, because its activity is read before the field is stored.
        super(pluginContext.mActivity);
        this.pluginContext = pluginContext;
    }

    public AbstractSignalConsumer createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21226, new Class[0], AbstractSignalConsumer.class);
        if(result.isSupported){
            return (AbstractSignalConsumer) result.result;
        }
        // Each call replaces praiseManager with a new presenter, so release only reaches the most
        // recent one.
        praiseManager = new SinglePraisePresenter(pluginContext);
        return new WhetherMessageHandler(praiseManager);
    }

    @Override
    public void release() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21227, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(praiseManager != null) {
            // Nulling after release turns a second release call into a no-op.
            praiseManager.release();
            praiseManager = null;
        }
    }
}
