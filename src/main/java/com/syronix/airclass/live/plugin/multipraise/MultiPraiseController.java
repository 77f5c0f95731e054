/*
 * Connects the multi-praise feature to the live-lesson plugin lifecycle. createPresenter builds a
 * MultiPraisePresenter, keeps it, and returns a MultiPraiseParser wrapped around it as the signal
 * consumer. The other methods forward listener, pause, resume, hide and release calls to that
 * stored presenter, and they do nothing while none exists, so createPresenter must run first. Each
 * method starts with a PatchProxy check that returns early when a patched implementation handles
 * the call.
 */
package com.syronix.airclass.live.plugin.multipraise;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.LectureZoneProvider;
import com.baidu.media.LiveLessonParams;
import com.baidu.media.MultiPraiseParser;
import com.baidu.media.PraiseListener;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class MultiPraiseController extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MultiPraiseController(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    /**
     * Null until createPresenter runs, and every forwarding method checks it. Calls made before
     * then, setListener included, are dropped rather than queued.
     */
    private MultiPraisePresenter presenter;

    public void setListener(PraiseListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 20871, new Class[]{PraiseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null)
            presenter.setListener(l);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding and releasing both end in presenter.release(), which only drops the praise view.
        // The presenter itself stays and rebuilds the view on its next message.
        if (presenter != null)
            presenter.release();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public AbstractSignalConsumer createPresenter(LiveLessonParams params, LectureZoneProvider mPageSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, mPageSource}, this, changeQuickRedirect, false, 20870, new Class[]{LiveLessonParams.class, LectureZoneProvider.class}, AbstractSignalConsumer.class);
        if (result.isSupported) {
            return (AbstractSignalConsumer) result.result;
        }
        // Each call replaces the stored presenter, so later forwarding calls reach only the newest
        // one.
        presenter = new MultiPraisePresenter(params, mPageSource);
        return new MultiPraiseParser(presenter);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null)
            presenter.release();
    }
}
