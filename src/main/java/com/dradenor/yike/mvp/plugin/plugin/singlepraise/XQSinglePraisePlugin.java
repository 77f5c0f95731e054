/*
 * Wires the praise feature into the plugin lifecycle. Construction builds the presenter and its
 * parser and registers the parser as a signal receiver. show lets callers display praise directly
 * without a signal model. onDestroy releases the presenter and unregisters that same parser. The
 * presenter field is shared by the signal path and direct calls, so after onDestroy nulls it,
 * direct show calls do nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

public class XQSinglePraisePlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SinglePraiseInput mInput;
    private AbstractSignalConsumer parser;
    private XQSinglePraisePresenter presenter;

    public XQSinglePraisePlugin(SinglePraiseInput singlePraiseInput) {
        super(singlePraiseInput.mActivity);
        this.mInput = singlePraiseInput;
        // Because this runs in the constructor, presenter and parser are both set once
        // construction returns, unless a patch result replaces createRegisterPraise.
        registerReceiver(createRegisterPraise());
    }

    public AbstractSignalConsumer createRegisterPraise() {
        // A supported patch result replaces the whole method and leaves the presenter and parser
        // fields unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74651, new Class[0], AbstractSignalConsumer.class);
        if (result.isSupported) {
            return (AbstractSignalConsumer) result.result;
        }
        this.presenter = new XQSinglePraisePresenter(this.mInput);
        XQSinglePraiseParser xQSinglePraiseParser = new XQSinglePraiseParser(this.presenter);
        this.parser = xQSinglePraiseParser;
        return xQSinglePraiseParser;
    }

    public void show(SinglePraiseInfo singlePraiseInfo) {
        XQSinglePraisePresenter xQSinglePraisePresenter;
        if (PatchProxy.proxy(new Object[]{singlePraiseInfo}, this, changeQuickRedirect, false, 74652, new Class[]{SinglePraiseInfo.class}, void.class).isSupported || (xQSinglePraisePresenter = this.presenter) == null) {
            return;
        }
        // A null signal model is passed, so the view skips its end-of-consumption trace for these
        // direct calls.
        xQSinglePraisePresenter.show(singlePraiseInfo, null);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 74653, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        XQSinglePraisePresenter xQSinglePraisePresenter = this.presenter;
        if (xQSinglePraisePresenter != null) {
            xQSinglePraisePresenter.release();
            this.presenter = null;
        }
        // Unregistering uses the stored parser, which is the same instance registered in the
        // constructor.
        unRegisterReceiver(this.parser);
    }
}
