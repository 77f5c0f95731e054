/*
 * Hosts a courseware web view for a live or playback lesson. The constructor picks a playback or
 * live presenter, takes its view, routes page actions to web actions, and starts load-time
 * statistics. Most public methods check the isLive flag and then forward to the presenter, the
 * view or WebViewJsControl. release(), also run from onDestroy, clears that flag, cancels the
 * pending statistics runnable and drops pptInfo and presenter, so guarded calls then return null,
 * false or nothing. The static PPT_INIT_TIME is reset by each construction and is the base for
 * every load duration reported here.
 */
package com.dradenor.yike.mvp.plugin.ppt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveStatEvents2;
import com.baidu.media.StatLogger;
import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.action.LectureAction;
import com.dradenor.yike.mvp.plugin.ppt.action.PPTCoursewareReadyWebAction;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTBasePresenter;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTLivePresenter;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTPlayBackPresenter;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PPTPlugin extends PptMergeTempPluginPresenterV2 {

    /**
     * Passes a null diffConfigure, so a live presenter keeps its default status view and a corner
     * radius of 8.
     */
    public PPTPlugin(PPTInfo pptInfo, PPTRequest request) {
        this(pptInfo, request, null);
    }

    public PPTPlugin(PPTInfo pptInfo, PPTRequest request, final CourseWareComponentDiffConfigure diffConfigure) {
        super(pptInfo.mActivity);
        L.e("ppt", " ----------PPTPlugin 插件开始初始化 ------ name [ + " + this + " ] ");
        // Field initializers such as isLive = false run just after super(), so the flag must be
        // set to true here in the body.
        isLive = true;
        this.pptInfo = pptInfo;
        // Page actions are looked up by name against this plugin's web view; a LectureAction also
        // receives the plugin, and other actions run through the activity.
        pptInfo.inputActionListener = new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ReturnCallback callback) {
                try {
                    WebAction webAction = HybridActionManager.getInstance().getWebAction(pptView.getWebView(), action);
                    if (webAction != null) {
                        if (webAction instanceof LectureAction) {
                            ((LectureAction) webAction).onLectureAction(activity, params, callback, PPTPlugin.this);
                        } else {
                            // A YKBaseActivity is told about the action before the action itself
                            // runs.
                            if (activity instanceof YKBaseActivity) {
                                ((YKBaseActivity) activity).onAction(webAction);
                            }
                            // Gives the action an empty JSONObject when the page sent no params.
                            if (params == null) {
                                params = new JSONObject();
                            }
                            webAction.onAction(activity, params, callback);
                        }
                    }
                } catch (Throwable e) {
                    Logger11.error(e.getMessage(), e);
                }
            }
        };
        this.request = request;
        // 构造器内、presenter 使用初始化
        if (pptInfo.isPlayBack()) {
            presenter = new PPTPlayBackPresenter(pptInfo, request);
        } else {
            // 直播时由 diffConfigure 定制圆角和状态视图，未提供时使用默认值
            presenter = new PPTLivePresenter(pptInfo, request) {
                @Override
                public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
                    return diffConfigure == null ? super.generatePptStatusView(context) : diffConfigure.configPptStatusView(context);
                }

                @Override
                public int configPptCorner() {
                    // With no diffConfigure the corner radius is 8; otherwise the variant's
                    // configRadius() value is used.
                    return diffConfigure == null ? 8 : diffConfigure.configRadius();
                }
            };
        }
        // The plugin and the presenter share this one view.
        pptView = presenter.getPptView();
        // Schedules statRun before PPT_INIT_TIME is set; this is harmless because statRun reads
        // the time only 30 seconds later.
        recordPptTime();
        PPT_INIT_TIME = System.currentTimeMillis();
        // Start events go out for live lessons and for foreign-live playback, the same cases
        // recordDarkStat reports.
        if (!pptInfo.isPlayBack() || pptInfo.isForeignLive) {
            LiveStatEvents2.reportEvent(LiveStatEvents2.PPT_START_LOAD, pptInfo.mCourseId, pptInfo.mLessonId);
        }
        recordDarkStat(DARK_STAT_TYPE.START_LOAD, -1, -1);
        // Every layout change overwrites width and height in the same obj, so it holds only the
        // latest measured size.
        pptView.getPPTView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            JSONObject obj = new JSONObject();
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();

                try {
                    obj.put("width", width);
                    obj.put("height", height);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registers with a LiveBaseActivity under this object's runtime class.
        if (activity instanceof LiveBaseActivity) {
            activity.addPresenter(getClass(), this);
        }
    }

    private PPTInfo pptInfo;
    private PPTRequest request;
    private PPTBasePresenter presenter;
    private PPTView pptView;

    /**
     * Static, so it is shared by all instances, and each new plugin overwrites it.
     */
    public static long PPT_INIT_TIME;

    /**
     * Cost is ready time minus init time, so init 1000 and ready 4500 give 3500; if either is 0 or
     * less the cost stays -1.
     */
    private Runnable statRun = new Runnable() {
        @Override
        public void run() {
            long coursewareCost = -1;
            if (PPTCoursewareReadyWebAction.LAST_READY_TIME > 0 && PPT_INIT_TIME > 0) {
                coursewareCost = PPTCoursewareReadyWebAction.LAST_READY_TIME - PPT_INIT_TIME;
            }

            int staticType = DownPathConfig.getStaticType(pptInfo.mLessonId, pptInfo.mCourseId, RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId));
            // A missing ready time is also reported under YK_N325_3_3; YK_N325_3_1 is sent in both
            // cases with the same values.
            if(coursewareCost == -1) {
                StatLogger.report(MvpStat.YK_N325_3_3,
                        "readyTime", "" + coursewareCost,
                        "coursewareType", "" + staticType);
            }

            StatLogger.report(MvpStat.YK_N325_3_1,
                    "readyTime", "" + coursewareCost,
                    "coursewareType", "" + staticType);
        }
    };

    private boolean isLive = false;

    /**
     * Logs only when the plugin has already been released.
     */
    private boolean isLive() {
        if (!isLive) {
            L.e("ppt", " 插件是否还存活  isLive [ " + isLive + " ]  name [ + " + this + " ] ");
        }
        return isLive;
    }

    /**
     * Clears LAST_READY_TIME so a ready time left from an earlier plugin is not counted, then runs
     * statRun after 30000 ms; release() removes it through mActivity.mBaseHandler.
     */
    private void recordPptTime() {
        PPTCoursewareReadyWebAction.LAST_READY_TIME = 0;
        pptInfo.mActivity.postDelayed(statRun, 30000);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        L.e("ppt", " ----------PPTPlugin 插件开始销毁onDestroy(xxx) ------ name [ + " + this + " ] ");
        release();
    }

    /**
     * Calling release again only logs and clears isLive again, because pptInfo and presenter are
     * null-checked.
     */
    public void release() {
        L.e("ppt", " ----------PPTPlugin 插件开始销毁release() ------ name [ + " + this + " ] ");
        isLive = false;
        if (pptInfo != null) {
            if (pptInfo.mActivity != null && pptInfo.mActivity.mBaseHandler != null) {
                pptInfo.mActivity.mBaseHandler.removeCallbacks(statRun);
            }
            // The caller's PPTInfo object also loses its activity reference, not only this
            // plugin's.
            pptInfo.mActivity = null;
            pptInfo = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    public void receiverMsg(String message) {
        if(!isLive()) {
            return;
        }
        presenter.receiverMsg(message);
    }

    /**
     * Not guarded by isLive; it hands the result to the activity along with the plugin's web view,
     * if there is one.
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (pptView.getWebView() != null) {
            pptInfo.mActivity.onWebActionActivityResult(
                    pptView.getWebView(),
                    requestCode,
                    resultCode,
                    data);
        }
    }

    public FeStatusManger getFeStatusManger() {
        if(!isLive()) {
            return null;
        }
        return presenter.getFeStatusManger();
    }

    public ViewGroup getVideoArea(int type) {
        if (!isLive()) {
            return null;
        }
        return pptView.getVideoArea(type);
    }

    public void seekTo(final float time, List<String> operationIds, boolean canvasChanged) {
        if(!isLive()) {
            return;
        }
        WebViewJsControl.JSReplaySeek(pptView.getWebView(), time, operationIds, canvasChanged);
    }

    public void setSpeed(float speed) {
        if(!isLive()) {
            return;
        }
        WebViewJsControl.JSReplaySetSpeed(pptView.getWebView(), speed);
    }

    public boolean isCanCapture() {
        if(!isLive()) {
            return false;
        }
        L.e("capture", "当前课程状态是：" + pptView.getPptStatus());
        // Capture is allowed only when the view reports status 6.
        return pptView.getPptStatus() == 6;
    }

    public void loadUrl(String pptUrl) {
        if(!isLive()) {
            return;
        }
        presenter.loadUrl(pptUrl);
    }

    public void showPPTStatusView(int status) {
        if(!isLive()) {
            return;
        }
        pptView.showPPTStatusView(status);
    }

    public void showPPTStatusView(int status, View.OnClickListener onClickListener) {
        if(!isLive()) {
            return;
        }
        pptView.showPPTStatusView(status, onClickListener);
    }

    public ViewGroup getPPTView() {
        if(!isLive()) {
            return null;
        }
        return pptView.getPPTView();
    }

    public ViewGroup getPPTContainerView() {
        if(!isLive()) {
            return null;
        }
        return pptView.getPPTContainerView();
    }

    public CacheHybridWebView getWebview() {
        if(!isLive()) {
            return null;
        }
        return pptView.getWebView();
    }

    /**
     * Skips the isLive check; release() leaves pptView set, so this still returns a container
     * after release.
     */
    public FrameLayout getStageOnContainner() {
        return pptView.getStageOnContainner();
    }

    /**
     * Returns null after release().
     */
    public PPTBasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Works only with a playback presenter; after release the presenter is null, so the instanceof
     * check fails and nothing is sent.
     */
    public void notifyH5ResumePlay() {
        if(presenter instanceof PPTPlayBackPresenter) {
            if(pptView != null && pptView.getWebView() != null) {
                WebViewJsControl.jsTouchFeAction(pptView.getWebView(), FeAction.JSReplayResume, null);
            }
        }
    }

    public void notifyH5PausePlay() {
        if(presenter instanceof PPTPlayBackPresenter) {
            if(pptView != null && pptView.getWebView() != null) {
                WebViewJsControl.jsTouchFeAction(pptView.getWebView(), FeAction.JSReplayPause, null);
            }
        }
    }

    /**
     * The JSON string goes in the action slot of jsTouchFeAction, with mid as its extra argument.
     */
    public void injectCourseWareData(String jsonStr, String mid) {
        if(!isLive()) {
            return;
        }
        WebViewJsControl.jsTouchFeAction(pptView.getWebView(), jsonStr, mid);
    }

    /**
     * Ignored for live presenters; only playback forwards the signals.
     */
    public void directTransmitDataToFe(boolean live, String webSignalId, final ArrayList<SignalItem> message) {
        if(!isLive()) {
            return;
        }
        if (presenter instanceof PPTPlayBackPresenter) {
            ((PPTPlayBackPresenter) presenter).directTransmitDataToFe(live, webSignalId, message);
        }
    }

    /**
     * Returns an empty string when there is no view.
     */
    public String getRealLoadUrl() {
        return pptView != null ? pptView.getRealLoadUrl() : "";
    }

    /**
     * Pure playback returns at once; WEBGL_CHECK has no case, so it reports nothing, and status is
     * used only for COURSE_WARE_READY.
     */
    public void recordDarkStat(DARK_STAT_TYPE type, int status, final int cost) {
        if(pptInfo.isPlayBack() && !pptInfo.isForeignLive) {
            return;
        }
        int staticType = DownPathConfig.getStaticType(pptInfo.mLessonId, pptInfo.mCourseId, RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId));
        switch (type) {
            case START_LOAD:
                StatLogger.report(MvpStat.YK_N325_START_LOAD,
                        "staticType", "" + staticType);
                break;
            case APP_READY:
                StatLogger.report(MvpStat.YK_N325_APP_READY,
                        "staticType", "" + staticType);
                break;
            case COURSE_WARE_READY:
                // Duration runs from plugin init, so init 1000 and now 6000 give "5000"; loadTime
                // reads the clock again and can be slightly larger.
                String value = "" + (System.currentTimeMillis() - PPT_INIT_TIME);
                LiveStatEvents2.reportEvent(LiveStatEvents2.PPT_COURSE_WARE_READY, pptInfo.mCourseId, pptInfo.mLessonId, "duration", value, "isNew", "1");
                StatLogger.report(MvpStat.YK_N325_COURSE_WARE_READY,
                        "staticType", "" + staticType,
                        "courseWareStatus", "" + status,
                        "loadTime", "" + (System.currentTimeMillis() - PPT_INIT_TIME));
                break;
        }
    }
}
