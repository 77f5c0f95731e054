/*
 * Manages the on-screen state of a lesson's resource download. It keeps one IDownView at a time
 * inside a root ViewGroup: loading, download/unzip/request error, cleaning, clean success or a 4G
 * traffic prompt. It forwards progress to that view and speed and status to a DownStatus, and
 * passes start and load requests back to the ILiveDownListener given at construction. Each show
 * method follows the same order: getView picks or reuses a view, error text is set and a stat
 * event is sent, then show attaches the view. release() tears down the views and nulls the root,
 * status, activity and listener, after which show, the status calls and the main-thread posts do
 * nothing.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.baidu.media.NamedValue;
import com.baidu.media.LogEvent;
import com.baidu.media.Logger3;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveBaseErrorView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveCleanSuccessView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveCleaningView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveDownErrorView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveDownView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveRequestErrorView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.LiveUnzipError;
import com.dradenor.yike.mvp.resourcedown.core.download.view.impl.TrafficRemindView;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.util.StatUtil;

/**
 * LiveDownManger 下载的控制层管理
 */
public class LiveDownManger {
    private static final String TAG = "LiveDownManger";
    /**
     * Passed to PatchProxy.proxy at the top of most methods; when the returned result reports
     * isSupported, the method returns at once (or returns the proxied result) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the current view, because show() empties it before adding one; it becomes null in
     * release(), and several methods treat null as "released" and stop.
     */
    private ViewGroup mRootView;  //lesson下载进度的根页面，
    /**
     * The view currently chosen; getView reuses it when the requested type matches and replaces it
     * otherwise.
     */
    private IDownView downView;
    /**
     * Receives speed and status updates and owns the status listeners; it is null after release,
     * so those calls are then ignored.
     */
    private DownStatus downStatus;
    private ILiveDownListener liveDownListener;
    public static final Logger3 L = new Logger3("DownloadLog", true);
    /**
     * Lets setDownTimeout and showUnZip be called from any thread while their view changes run on
     * the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiveBaseActivity activity;
    private BaseDownData data;

    /**
     * The value "104" changes behaviour: showLoadingView(true) cleans files before downloading,
     * and the failure views show storage-space text, so it must be set through setErrorCode before
     * those calls.
     */
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * data is dereferenced at once for its activity, so it must not be null; the DownStatus is
     * created here and lives until release().
     */
    public LiveDownManger(BaseDownData data, @NonNull ViewGroup mRootView, @NonNull ILiveDownListener liveDownListener) {
        this.activity = data.activity;
        this.data = data;
        this.mRootView = mRootView;
        this.liveDownListener = liveDownListener;
        downStatus = new DownStatus();
    }

    /**
     * Sends a stat event tagged with course and lesson ids, a whether_playback value that StatUtil
     * derives from two flags, and download_type. Playback is true when the activity implements
     * IPlaybackActivity, and mix mode is true only when a cached StepInfo exists and reports a mix
     * room. For example, course 12, lesson 34 with lectureSwitch false sends "12", "34", the
     * derived value and "0".
     */
    private void buryPoint(NamedValue logEvent) {
        if (PatchProxy.proxy(new Object[]{logEvent}, this, changeQuickRedirect, false, 76923, new Class[]{NamedValue.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isPlayback = activity instanceof IPlaybackActivity;
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(data.courseId, data.lessonId);
        boolean isMixMode = false;
        if (stepInfo != null && stepInfo.isMixRoom()) {
            isMixMode = true;
        }
        int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayback, isMixMode);
        StatEventGroup.send(logEvent, "courseID", this.data.courseId + "", "lessonID"
                , this.data.lessonId + "", "whether_playback", whetherPlayBackValue + "", "download_type", data.lectureSwitch ? "1" : "0");
    }

    /**
     * 释放资源
     */
    public void release() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "释放资源...");
        // The current view is detached and released first, so its own release runs before the root
        // is cleared and dropped.
        remove(downView);
        if (null != mRootView) {
            mRootView.removeAllViews();
            mRootView = null;
        }
        if (null != downStatus) {
            downStatus.release();
            downStatus = null;
        }
        // The 4G permission is read and written through TrafficRemindView rather than this
        // instance, so it is reset explicitly here.
        TrafficRemindView.setIsDownLoadUse4G(false);
        activity = null;
        liveDownListener = null;

    }

    /**
     * 显示下载中的view
     */
    public void showLoadingView(boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76919, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "显示下载view...");
        // If a loading view is already current it is reused rather than rebuilt, so its shown
        // progress is kept; any other view is removed first.
        getView(DownType.LOADING, true);
        show();
        // Only a first call starts work; loadEntryData and showUnZip pass false and just display
        // the loading view.
        if (isFirst) {
            // With error code "104" the files are cleaned first, and the download starts from the
            // cleaning callback; any other code, including null, starts the download directly.
            if (data != null && errorCode != null && errorCode.equals("104")) {
                cleanAndReload();
            } else {
                startDownLoad();
            }
        }
    }

    /**
     * 清理文件后再加载
     */
    private void cleanAndReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback ignores its argument and always calls startDownLoad, so the download starts
        // once cleaning reports back, whatever it passes.
        SpaceCheckStrategy.cleanFileTask(new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 76932, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveDownManger.this.startDownLoad();
            }
        }, data.courseId, true);
    }

    /**
     * The room-entry guard found the lesson's temporary data not updated in time: the download
     * failure view shows (on the main thread; nothing once released).
     */
    public void setDownTimeout() {
        // The null check on mRootView makes a post that runs after release() do nothing.
        mainHandler.post(() -> {
            if (mRootView != null) {
                showDownFailView();
            }
        });
    }

    /**
     * The room-entry guard's last step: the loading view shows the unpacking of the resources (on
     * the main thread; nothing once released).
     */
    public void showUnZip() {
        mainHandler.post(() -> {
            if (mRootView != null) {
                showLoadingView(false);
                // The status goes to UNZIP after the loading view is in place, so listeners on
                // DownStatus see the change with the view already shown.
                updateStatus(DownStatus.Status.UNZIP);
            }
        });
    }

    /**
     * 开始下载
     */
    public void startDownLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "暂停下载...");
        // The listener is null after release(), so a late call, such as the cleaning callback
        // firing after teardown, does nothing.
        if (this.liveDownListener != null) {
            this.liveDownListener.startLoad();
        }
    }

    /**
     * 显示清理中的view
     */
    public void showCleaningView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "显示清理中view...");
        getView(DownType.CLEANING, true);
        show();
    }

    /**
     * 显示清理成功的view
     */
    public void showCleanSuccessView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "显示清理成功view...");
        getView(DownType.CLEAN_SUCCESS, true);
        // The stat event is sent even when show() then returns early because the root is already
        // released.
        buryPoint(MvpStat.YK_N298_9_1);//清理成功时打点
        show();
    }

    /**
     * 查看是否开启4g下载
     */
    public boolean isUse4gDownLoad() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76918, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns the shared flag that TrafficRemindView holds; release() and netChange4gShowView
        // reset it to false.
        return TrafficRemindView.isIsDownLoadUse4G();
    }

    /**
     * 网络切换到4g时，正在下载则显示4g流量提示
     */
    public void netChange4gShowView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "显示4g提示...");
        // The current type is read before the flag is reset, because the prompt is only shown
        // while the loading view is up. For example, a switch to 4G during LOADING replaces it
        // with the traffic view, while in an error view the flag is only cleared.
        DownType type = downView != null ? downView.getDownType() : null;
        TrafficRemindView.setIsDownLoadUse4G(false);
        if (type == DownType.LOADING) {
            show4gTrafficRemindView();
        }
    }

    /**
     * 显示无法请求的错误view
     */
    public void showNetRequestFailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every failure view stores false under KEY_ENTER_ROOM_NO_ERROR before showing, so the
        // failure stays recorded even if the view is never attached.
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
        L.e(TAG, "显示网络请求失败view...");
        getView(DownType.REQUEST_ERROR, true);
        buryPoint(MvpStat.YK_N298_3_1);//请求接口失败报失败时打点
        show();
    }

    /**
     * 显示下载失败
     */
    public void showDownFailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
        L.e(TAG, "显示下载失败view...");
        getView(DownType.DOWN_ERROR, true);
        // The text is set after getView has created or reused the error view and before show()
        // attaches it. When errorCode is null the view keeps its own default text, and only
        // LiveBaseErrorView instances are changed.
        if (downView != null && errorCode != null) {
            if (errorCode.equals("104")) {
                if (downView instanceof LiveBaseErrorView) {
                    ((LiveBaseErrorView) downView).errorText = "下载失败，存储空间不足，释放空间后重试吧～"; //存储空间满的定制提示语
                }
            } else {
                if (downView instanceof LiveBaseErrorView) { //其他的定制提示语
                    ((LiveBaseErrorView) downView).errorText = "下载失败，网络不稳定，尝试更换网络重试吧～";
                }
            }
        }
        buryPoint(MvpStat.YK_N298_1_1);//下载失败时打点埋点打上
        show();


    }

    /**
     * 显示4G流量提示信息
     */
    public void show4gTrafficRemindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " 显示4g下载view... ");
        getView(DownType.TRAFFIC_REMAIND, true);
        show();
    }

    /**
     * 显示解压失败的view
     */
    public void showUnZipFailView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
        L.e(TAG, "显示解压失败view...");
        getView(DownType.UNZIP_ERROR, true);
        // Unlike the download failure, only code "104" changes the unzip error text; other codes
        // keep the view's default.
        if (downView != null && errorCode != null) {
            if (errorCode.equals("104")) {
                if (downView instanceof LiveBaseErrorView) {
                    ((LiveBaseErrorView) downView).errorText = "解压失败，存储空间不足，释放空间后重试吧～"; //存储空间满的定制提示语
                }
            }
        }
        buryPoint(MvpStat.YK_N298_2_1);//解压失败时打点埋点打上
        show();
    }

    /**
     * 根据type显示对应 的下载view
     *
     * @param isRemove 是否删除原来的view
     */
    public IDownView getView(DownType type, boolean isRemove) {
        // A null type returns the current view unchanged. A matching type returns the same
        // instance without removing it. Otherwise the old view is removed and released when
        // isRemove is true, and a new one is built with the activity and this manager. With
        // isRemove false the old view is only dropped from the field and stays in the root until
        // show() clears it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Byte(isRemove ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 76928, new Class[]{DownType.class, Boolean.TYPE}, IDownView.class);
        if (result.isSupported) {
            return (IDownView) result.result;
        }
        if (null == type) {
            return downView;
        }

        if (null != downView) {
            if (type == downView.getDownType()) {
                return downView;
            }
            if (isRemove) {
                remove(downView);
            }
        }

        switch (type) {
            case LOADING:
                downView = new LiveDownView(activity, this);
                break;
            case DOWN_ERROR:
                downView = new LiveDownErrorView(activity, this);
                break;
            case UNZIP_ERROR:
                downView = new LiveUnzipError(activity, this);
                break;
            case REQUEST_ERROR:
                downView = new LiveRequestErrorView(activity, this);
                break;
            case TRAFFIC_REMAIND:
                downView = new TrafficRemindView(activity, this);
                break;
            case CLEANING:
                downView = new LiveCleaningView(activity, this);
                break;
            case CLEAN_SUCCESS:
                downView = new LiveCleanSuccessView(activity, this);
                break;
            default:
                break;
        }
        return downView;
    }

    /**
     * 显示
     */
    public void show() {
        // Nothing is attached once released. With no view chosen yet, a loading view is created as
        // the default.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76913, new Class[0], Void.TYPE).isSupported || mRootView == null) {
            return;
        }
        if (null == downView) {
            downView = new LiveDownView(activity, this);
        }
        View view = downView.getView();
        if (null == view) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Clearing the root first leaves a single child, and it also detaches a re-shown view from
        // the root so addView does not throw for a view that already has a parent.
        mRootView.removeAllViews();
        mRootView.addView(view);
    }

    /**
     * Null is ignored. The view is detached from whatever ViewGroup parent it has, then asked to
     * release itself, so a removed view must not be shown again.
     */
    public void remove(IDownView downView) {
        if (PatchProxy.proxy(new Object[]{downView}, this, changeQuickRedirect, false, 76914, new Class[]{IDownView.class}, Void.TYPE).isSupported || downView == null) {
            return;
        }
        View view = downView.getView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        downView.release();
    }

    public void setProgress(int precent) {
        // Progress goes only to the current view; with no view yet, the value is dropped.
        if (PatchProxy.proxy(new Object[]{new Integer(precent)}, this, changeQuickRedirect, false, 76917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || downView == null) {
            return;
        }

        downView.setProgress(precent);
    }

    public void loadEntryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view is shown without starting a download, marked REQUEST and filled to 100,
        // and only then is the listener asked to load data, so status listeners see REQUEST before
        // loading begins.
        showLoadingView(false);
        updateStatus(DownStatus.Status.REQUEST);
        setProgress(100);
        ILiveDownListener iLiveDownListener = this.liveDownListener;
        if (null != iLiveDownListener) {
            iLiveDownListener.loadData();
        }
    }

    public void updateSpeed(long speed, String speedStr) {
        // Both the raw speed and its formatted text are passed on; DownStatus decides how they are
        // used.
        if (PatchProxy.proxy(new Object[]{new Long(speed), speedStr}, this, changeQuickRedirect, false, 76912, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported || downStatus == null) {
            return;
        }
        downStatus.updateSpeed(speed, speedStr);
    }

    public void updateStatus(DownStatus.Status status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 76911, new Class[]{DownStatus.Status.class}, Void.TYPE).isSupported || downStatus == null) {
            return;
        }
        downStatus.updateStatus(status);
    }

    public void addDownStatusChangeListener(DownStatus.IDownLoadStatusChangeListener iDownLoadStatusChangeListener) {
        // A listener added after release() is silently ignored because downStatus is then null.
        if (PatchProxy.proxy(new Object[]{iDownLoadStatusChangeListener}, this, changeQuickRedirect, false, 76909, new Class[]{DownStatus.IDownLoadStatusChangeListener.class}, Void.TYPE).isSupported || downStatus == null) {
            return;
        }
        downStatus.addListener(iDownLoadStatusChangeListener);
    }

    public void removeListener(DownStatus.IDownLoadStatusChangeListener iDownLoadStatusChangeListener) {
        if (PatchProxy.proxy(new Object[]{iDownLoadStatusChangeListener}, this, changeQuickRedirect, false, 76910, new Class[]{DownStatus.IDownLoadStatusChangeListener.class}, Void.TYPE).isSupported || downStatus == null) {
            return;
        }
        downStatus.removeListener(iDownLoadStatusChangeListener);
    }

    /**
     * 获取当前页面的courseId
     */
    public long getCourseId() {
        // Returns 0 when data is null instead of throwing.
        if (null == data) {
            return 0;
        }
        return data.courseId;
    }

    /**
     * 获取当前lessonId
     */
    public long getLessonId() {
        if (null == data) {
            return 0;
        }
        return data.lessonId;
    }

    /**
     * 获取错误类型ErrorCode
     */
    public String getErrorCode() {
        // Returns an empty string instead of null, so callers can call equals on the result
        // directly.
        return errorCode == null ? "" : errorCode;
    }

    /**
     * 加载数据的监听
     */
    public interface ILiveDownListener {
        void loadData();

        void startLoad();
    }

}
