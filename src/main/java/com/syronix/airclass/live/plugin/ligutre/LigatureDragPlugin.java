/*
 * Routes live-class messages for a matching question to a presenter that is chosen once, in the
 * constructor, from the host's lesson type. Before forwarding, dispatchData and closeMatch copy
 * the inherited signo and msgId into the presenter's index and startTime. Lifecycle calls from the
 * base class are forwarded to presenter methods. When no presenter exists, dispatch and close
 * report the failure through LiveLessonRouter instead.
 */
package com.syronix.airclass.live.plugin.ligutre;

import androidx.annotation.NonNull;

import com.baidu.media.LigatureDragPresenter;
import com.baidu.media.LigatureModel;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LiveTestRoundBase;
import com.baidu.media.LiveContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

import org.json.JSONObject;

/**
 * 连线题Plugin
 */
public class LigatureDragPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LiveContext host;
    private LigatureModel dataSource;
    private LiveTestRoundBase presenter;//实现类

    public LigatureDragPlugin(@NonNull LiveContext host, @NonNull LigatureModel dataSource) {
        super(host.mActivity);
        this.host = host;
        this.dataSource = dataSource;
        presenter = createPresenter();
    }

    /**
     * Only the four live and playback types get a LigatureDragPresenter. Any other type returns
     * null, and every method below then reports the failure or does nothing.
     */
    private LiveTestRoundBase createPresenter() {
        // When a patch supports this method, its result is returned as the presenter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20443, new Class[]{}, LiveTestRoundBase.class);
        if (proxyResult.isSupported) {
            return (LiveTestRoundBase) proxyResult.result;
        }
        switch (host.mType) {
            case LIVE_LESSON:
            case PLAY_BACK:
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return new LigatureDragPresenter(host, dataSource);
        }
        return null;
    }

    public LiveContext getHost() {
        return host;
    }

    public void dispatchData(JSONObject jsonData) {

        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 20444, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.index = signo;
            presenter.startTime = msgId;
            presenter.onMessage(jsonData);
        } else {
            LiveLessonRouter.sendLiveStat(host, signo, msgId, "显示匹配题出现错误（presenter=null）");
        }
    }

    /**
     * 关闭匹配题
     */
    public void closeMatch(int endMode) {
        if (PatchProxy.proxy(new Object[]{endMode}, this, changeQuickRedirect, false, 20445, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.startTime = msgId;
            presenter.index = signo;
            // An endMode of 1 sets the presenter's state to 3 before onEnter; any other value
            // calls onEnter with the state left unchanged.
            if (endMode == 1) {
                presenter.setState(3);
            }
            presenter.onEnter();
            return;
        }
        // Unlike dispatchData, this failure is reported through sendLiveFlag, with a final true
        // argument.
        LiveLessonRouter.sendLiveFlag(host, signo, msgId, "关闭匹配题的时候出现错误（presenter=null）", true);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20446, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The null check is needed because createPresenter returns null for unsupported lesson
        // types.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20447, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onExit();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20448, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
