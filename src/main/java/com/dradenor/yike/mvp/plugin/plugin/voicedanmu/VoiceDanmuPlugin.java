/*
 * Runs a voice-barrage interaction. show builds a DanmuVoiceView on demand from the stored info
 * and request, turns voice input on and records show statistics. hide releases the view, may show
 * a toast, traces signal consumption and stops the info. Messages from VoiceDanmuStrategy and
 * volume updates reach the view only while it exists. The lifecycle callbacks forward resume and
 * pause to the view, and onDestroy releases the view, info and strategy and drops the request.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.SignalModel;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.service.IMvpSignalTrace;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View.DanmuVoiceView;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuData;
import com.dradenor.yike.mvp.util.InteractShowStat;

public class VoiceDanmuPlugin extends PluginPresenterV2 implements VoiceDanmuStrategy.ReceiverMsgListener {

    private static final String TAG = "VoiceSdk ";
    public static TaggedLogger L = new TaggedLogger("VoiceDanmuPlugin", true);

    private DanmuVoiceView danmakuView;
    private VoiceDanmuInfo danmuInfo;
    private VoiceDanmuStrategy strategy;
    public VoiceDanmuRequest request;

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        L.e("onResume", "弹幕插件 onResume ...");
        if (danmakuView != null) {
            danmakuView.onResume();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        L.e(TAG, "弹幕插件 onPause ...");
        if (danmakuView != null) {
            danmakuView.onPause();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        L.e(TAG, "弹幕插件 release ...");
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (danmuInfo != null) {
            danmuInfo.release();
            danmuInfo = null;
        }
        if (strategy != null) {
            strategy.release();
            strategy = null;
        }
        request = null;
    }

    /**
     * danmakuInfo must be non-null, since its mActivity is passed to the superclass.
     */
    public VoiceDanmuPlugin(VoiceDanmuInfo danmakuInfo, VoiceDanmuRequest danmuRequest) {
        super(danmakuInfo.mActivity);
        this.danmuInfo = danmakuInfo;
        this.request = danmuRequest;
    }

    /**
     * Creates the view at most once per show cycle, and only while danmuInfo is set. After
     * onDestroy clears danmuInfo, danmakuView stays null.
     */
    public void check() {
        if (danmakuView == null && danmuInfo != null) {
            L.e("check", "danmakuView is null , so init");
            danmakuView = new DanmuVoiceView(danmuInfo, request);
        }
    }

    /**
     * 显示弹幕互动
     */
    public void show() {
        L.e("show", "弹幕插件 show...");

        // Must run before onDestroy, because request is used here without a check and onDestroy
        // sets it to null.
        request.onShow();
        VoiceDanmuInfo danmuInfo = getDanmuInfo();
        if (danmuInfo != null) {
            // statShow is recorded before the view is built and statShowSuccess after voice input
            // is on. A failure in between leaves only the first record. The interact id becomes a
            // string by appending an empty string.
            InteractShowStat.statShow(danmuInfo.getInteractId() + "", "voice_barrage", 1);
        }

        check();
        // Relies on check having created the view, which needs a non-null danmuInfo.
        danmakuView.setOpenVoiceInput(true);

        if (danmuInfo != null) {
            InteractShowStat.statShowSuccess(danmuInfo.getInteractId() + "", "voice_barrage");
        }
    }

    /**
     * 隐藏弹幕互动
     */
    public void hide(boolean fromSystem, SignalModel signalModel) {
        L.e("hide", "弹幕插件 hide...");
        request.onHide();

        if (danmakuView != null) {
            // The teacher-ended toast appears only when the hide was not system-initiated and a
            // view was open.
            if (!fromSystem) {
                ToastUtils.showShortToast("老师已结束互动");
            }

            danmakuView.release();
            danmakuView = null;

            // Tracing runs only when a view was released. A missing service is skipped, and any
            // exception is swallowed so the hide still completes.
            try {
                IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (iMvpSignalTrace != null) {
                    iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
                }
            } catch (Exception e) {

            }

        }
        // stop runs even when no view was open, unlike the release branch above.
        if (danmuInfo != null) {
            danmuInfo.stop();
        }
    }

    public VoiceDanmuInfo getDanmuInfo() {
        return danmuInfo;
    }

    public void setStrategy(VoiceDanmuStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void receiverMsg(VoiceDanmuData param) {
        // Null messages are dropped. Data arriving while no view exists is discarded rather than
        // queued.
        if (param == null) {
            return;
        }
        if (danmakuView != null) {
            danmakuView.addDanmuData(param.uid, param.content, param.uname, param.avatar);
        }
    }

    /**
     * @param second 音量
     */
    public void updateSelfVolume(float second) {
        // The value, named second but documented as volume, is passed through unchanged and
        // ignored when there is no view.
        if (danmakuView != null) {
            danmakuView.updateSelfVolume(second);
        }
    }

}
