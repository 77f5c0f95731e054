/*
 * Contract the fetcher uses to push signal events and recovery data into the content container.
 * The dispatcher's bridge forwards each call to the container and returns false when none is
 * available.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;

/**
 * 内容容器 {@link com.dradenor.yike.mvp.container.ContainerManager}
 */
public interface IContainerBridge  {


    boolean injectCreate(SignalModel signalModel);

    boolean injectDestroy(SignalModel signalModel);


    boolean injectFlipPage(SignalModel signalModel, String page, boolean isPageEvent);

    boolean injectReset(SignalModel signalModel);

    boolean injectUpdate(SignalModel signalModel);

    boolean injectSignalForFilter(SignalModel signalModel);


    void injectSignals(SignalRecoverResp recoverResp);


    void injectDelegate(IContainerBridge.Delegate delegate);

    /**
     * The dispatcher's reset installs a delegate that blocks or unblocks the fetcher and registers
     * consumers, and release clears it by passing null.
     */
    public interface Delegate {
        void onBlock(boolean block);
        void register(AbsContainerSignalConsumer containerSignalConsumer);
    }
}
