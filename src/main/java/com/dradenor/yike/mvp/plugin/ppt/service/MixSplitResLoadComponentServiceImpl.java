/*
 * Downloads the split resources a course lesson needs while class runs, and shows loading and
 * error overlays in a host ViewGroup while one resource is awaited. startDown adds the base (1001)
 * and teacher (1002) model items from the preloading cache to the cached DownloadInfoList and
 * passes the list to GuardDownLoadDispatcher. startDownByTid holds a signal and callback, shows
 * loading, and downloads one tid; when that tid unzips, it delivers the held signal through
 * continueDispatchSignal. On failure an error view's retry calls startDownByTid again or cleans
 * files first. Each method first calls PatchProxy.proxy and returns at once when the result
 * reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.media.AppContext2;
import com.baidu.media.AppLogger;
import com.baidu.media.ComponentHost;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.TaskInfo;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.people.TxPeopleConstant;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoCache;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoList;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fields tid, lastModel, lastSignalType and loadSuccessCallback are shared by startDownByTid,
 * the error view's retry button, cleanAndReload and continueDispatchSignal, so a retry always
 * reuses whatever startDownByTid stored last.
 */
public class MixSplitResLoadComponentServiceImpl extends AbsComponentService implements IMixSplitResLoadComponentService {
    /**
     * Static hook read by every PatchProxy.proxy call in this class and its anonymous classes;
     * each anonymous class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not read by name; the retry button and the by-tid error handler compare against the literal
     * 1 instead.
     */
    private static final int NETERROR = 1;
    private static final String Tag = "MixSplitResLoad";
    /**
     * Passed to showError when space is short or unzipping fails; the retry button sends any type
     * other than 1 through cleanAndReload.
     */
    private static final int STORAGEERROR = 2;
    private long courseId;
    /**
     * Set to true only by the onComplete listener that startDown registers; once true, startDown
     * and onResume return early.
     */
    private boolean downloadComplete;
    /**
     * True while loadErrorView is attached to parentView; dismissErrorView does nothing when it is
     * false.
     */
    private boolean showError;
    private ILoadSuccessCallback loadSuccessCallback;
    private ImageView loadingIcon;
    private View loadErrorView;
    /**
     * Signal held until its resource is unzipped; startDownByTid sets it and
     * continueDispatchSignal clears it once delivered.
     */
    private SignalModel lastModel;
    /**
     * True while loadingView is attached; dismissLoading does nothing when it is false.
     */
    private boolean showLoading;
    private int lastSignalType;
    private View loadingView;
    /**
     * Tid passed to the last startDownByTid, reused by the error view's retry.
     */
    private long tid;
    private long lessonId;
    private boolean startDownByTidStart = false;
    private ViewGroup parentView;

    /**
     * parentView hosts both overlays and is cleared in onDestroy, after which dismissAllView and
     * showError return early.
     */
    public MixSplitResLoadComponentServiceImpl(ComponentHost componentHost, @NonNull ViewGroup viewGroup, long courseId, long lessonId) {
        super(componentHost);
        parentView = viewGroup;
        prepareHandler();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * A null task counts as enough space, so by-tid errors without task info are reported as
     * network errors. Otherwise getGroupId() / 1024 goes to StorageSpaceChecker; for a group id of
     * 2048 the checker receives 2.
     */
    private boolean checkStorageEnough(TaskInfo downloadTaskInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75312, new Class[]{DownloadTaskInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return downloadTaskInfo != null ? StorageSpaceChecker.spaceSubDownLoadIsEnough(downloadTaskInfo.getGroupId() / 1024) : true;
    }

    /**
     * Asks SpaceCheckStrategy to clean files for this course, then restarts the by-tid download
     * from its callback.
     */
    private void cleanAndReload(final long tid, final SignalModel signalModel, final int lastSignalType) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(tid), signalModel, Integer.valueOf(lastSignalType)}, this, changeQuickRedirect, false, 75313, new Class[]{Long.TYPE, SignalModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpaceCheckStrategy.cleanFileTask(new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 75340, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the loadSuccessCallback field when the clean finishes, not at the time of
                // the request, so if dismissAllView or onDestroy cleared it meanwhile, the restart
                // gets a null callback.
                MixSplitResLoadComponentServiceImpl.this.startDownByTid(tid, signalModel, lastSignalType, MixSplitResLoadComponentServiceImpl.this.loadSuccessCallback);
            }
        }, this.courseId, true);
    }

    /**
     * Does nothing when no signal is held or the callback has been cleared. The held model is
     * cleared once delivered, so a second call does nothing.
     */
    private void continueDispatchSignal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75315, new Class[0], Void.TYPE).isSupported || this.lastModel == null) {
            return;
        }
        AppLogger.debug("MixSplitResLoadcontinueDispatchSignal");
        if (this.loadSuccessCallback != null) {
            this.loadSuccessCallback.onLoadSuccess(this.lastModel);
            // Cleared only after a delivery; with a null callback the model stays held, so a later
            // call with a callback set can still deliver it.
            this.lastModel = null;
        }
    }

    /**
     * Maps one source item to a download entry. fileId comes from the parent courseware item, so
     * every source in the same item gets the same fileId.
     */
    private DownloadInfo getDownloadInfo(SourceListItem sourceListItem, TeachingPreloading.CourseWareItem courseWareItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceListItem, courseWareItem}, this, changeQuickRedirect, false, 75318, new Class[]{SourceListItem.class, TeachingPreloading.CourseWareItem.class}, DownloadInfo.class);
        if (proxy.isSupported) {
            return (DownloadInfo) proxy.result;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.url = getValidUrl(sourceListItem.url, sourceListItem.cdnUrlList);
        // Concatenating with "" turns h5AppVersion into its string form, so a value of 3 is stored
        // as "3".
        downloadInfo.version = sourceListItem.h5AppVersion + "";
        downloadInfo.fileType = sourceListItem.sourceType;
        downloadInfo.appType = sourceListItem.appType;
        downloadInfo.md5 = sourceListItem.digest;
        downloadInfo.cdnUrlList = sourceListItem.cdnUrlList;
        downloadInfo.fileId = generateFileId(courseWareItem);
        downloadInfo.tid = sourceListItem.tid;
        downloadInfo.resourceSize = sourceListItem.resourceSize;
        return downloadInfo;
    }

    /**
     * Returns str unless it is null or empty and the CDN list has at least one entry. Example: ""
     * with CDN urls [a, b] gives a; null with an empty or null list gives null.
     */
    public static String getValidUrl(String str, List<SourceListItem.CdnUrl> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, list}, null, changeQuickRedirect, true, 75316, new Class[]{String.class, List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (TextUtils.isEmpty(str) && list != null && list.size() > 0) ? list.get(0).url : str;
    }

    /**
     * Three gates in order: the SDK config must exist, the download config must pass
     * checkCanDownload, and the client switch from PlayerConfigUtil must not block this app id.
     * The first gate that fails returns false.
     */
    private boolean isCanLoadTxPeople() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75307, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TxPeopleConstant.Companion.getSDKConfig() == null) {
            AppLogger.debug("MixSplitResLoad课中下载没有这个APP的配置信息");
            return false;
        }
        if (!TxPeopleConstant.Companion.checkCanDownload(TxPeopleConstant.Companion.getDownloadConfig())) {
            AppLogger.debug("MixSplitResLoad设备列表或存储空间不符合");
            return false;
        }
        // Loads the player config the first time so that hasStopTxPeople reads set values.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        if (!PlayerConfigUtil.hasStopTxPeople(BaseAppManager.getAppId())) {
            return true;
        }
        AppLogger.debug("MixSplitResLoad客户端开关拦截数字人");
        return false;
    }

    /**
     * Delegates directly to the shared dispatcher.
     */
    @Override
    public boolean checkNeedDownInClass(long firstId, long secondId, long thirdId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(firstId), Long.valueOf(secondId), Long.valueOf(thirdId)}, this, changeQuickRedirect, false, 75309, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return GuardDownLoadDispatcher.getInstance().checkNeedDownInClass(firstId, secondId, thirdId);
    }

    /**
     * Removes both overlays and drops the callback, so a later unzip success for the awaited tid
     * no longer delivers the held signal. lastModel itself is left in place.
     */
    @Override
    public void dismissAllView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75311, new Class[0], Void.TYPE).isSupported || parentView == null) {
            return;
        }
        dismissLoading();
        dismissErrorView();
        AppLogger.debug("MixSplitResLoad题目已经结束，下载完成不再回调");
        loadSuccessCallback = null;
    }

    @Override
    public void dismissErrorView() {
        // The showError guard means removeView runs only while the error view is attached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75306, new Class[0], Void.TYPE).isSupported || !showError) {
            return;
        }
        parentView.removeView(loadErrorView);
        loadErrorView = null;
        showError = false;
    }

    @Override
    public void dismissLoading() {
        // The loading animation is cleared before the view is removed, so the icon is not left
        // animating after it is detached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75304, new Class[0], Void.TYPE).isSupported || !showLoading) {
            return;
        }
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
        parentView.removeView(loadingView);
        loadingView = null;
        showLoading = false;
    }

    /**
     * Builds the file id from the item's live room ids, each prefixed with "_". For ids [12, 34]
     * the result is "_12_34". A null or empty list gives "empty_file", so all such items share
     * that id.
     */
    public String generateFileId(TeachingPreloading.CourseWareItem courseWareItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseWareItem}, this, changeQuickRedirect, false, 75317, new Class[]{TeachingPreloading.CourseWareItem.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (courseWareItem.liveRoomIdList == null || courseWareItem.liveRoomIdList.size() == 0) {
            return "empty_file";
        }
        StringBuilder sb = new StringBuilder();
        for (Long l : courseWareItem.liveRoomIdList) {
            sb.append("_");
            sb.append(l.longValue());
        }
        return sb.toString();
    }

    @Override
    public boolean getDownloadComplete() {
        return downloadComplete;
    }

    /**
     * Drops the view references and the callback; listeners already added to the dispatcher are
     * not removed here.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75319, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        parentView = null;
        loadingView = null;
        loadErrorView = null;
        loadingIcon = null;
        startDownByTidStart = false;
        loadSuccessCallback = null;
    }

    /**
     * Each resume before completion posts a new delayed startDown. Repeated posts do not start
     * twice while the dispatcher reports isLive, and none of them do anything after
     * downloadComplete is set.
     */
    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 75314, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        AppLogger.debug("MixSplitResLoad教室内分包下载开始");
        if (this.downloadComplete) {
            return;
        }
        // The download starts 5000 ms after resume.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75341, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MixSplitResLoadComponentServiceImpl.this.startDown();
            }
        }, 5000L);
    }

    /**
     * Replaces any loading or error overlay with a new error view. STORAGEERROR selects the
     * storage message and any other type selects the network message.
     */
    @Override
    public void showError(final int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 75305, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || parentView == null) {
            return;
        }
        AppLogger.debug("MixSplitResLoad showError type = " + type + " 显示下载失败提示的View");
        dismissLoading();
        dismissErrorView();
        this.loadErrorView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.mvp_sknin_loadding_error_view, (ViewGroup) null);
        // The retry button below captures type, so the action it takes is fixed when the view is
        // built.
        TextView textView = (TextView) this.loadErrorView.findViewById(R.id.txtError);
        if (type == STORAGEERROR) {
            textView.setText(R.string.detail_dialog_msg_storage_error);
        } else {
            textView.setText(R.string.detail_dialog_msg_network_error);
        }
        ((TextView) this.loadErrorView.findViewById(R.id.ll_button)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75323, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppLogger.debug("MixSplitResLoad showError 点击事件 type = " + type);
                // The view is only hidden here; it stays attached, with showError still true,
                // until dismissErrorView or the next showError removes it.
                MixSplitResLoadComponentServiceImpl.this.loadErrorView.setVisibility(View.GONE);
                // Type 1 retries the same tid directly. Any other type, including STORAGEERROR,
                // frees space through cleanAndReload first and retries from its callback.
                if (type == 1) {
                    MixSplitResLoadComponentServiceImpl.this.startDownByTid(MixSplitResLoadComponentServiceImpl.this.tid, MixSplitResLoadComponentServiceImpl.this.lastModel, MixSplitResLoadComponentServiceImpl.this.lastSignalType, MixSplitResLoadComponentServiceImpl.this.loadSuccessCallback);
                } else {
                    MixSplitResLoadComponentServiceImpl.this.cleanAndReload(MixSplitResLoadComponentServiceImpl.this.tid, MixSplitResLoadComponentServiceImpl.this.lastModel, MixSplitResLoadComponentServiceImpl.this.lastSignalType);
                }
            }
        });
        // The icon and the group toggle each other: tapping the icon shows the group and hides the
        // icon, and the close button does the reverse.
        final ViewGroup viewGroup = (ViewGroup) this.loadErrorView.findViewById(2131364966);
        final ImageView imageView = (ImageView) this.loadErrorView.findViewById(2131364396);
        ImageView closeImageView = (ImageView) this.loadErrorView.findViewById(2131364395);
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75324, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                viewGroup.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75325, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                viewGroup.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        });
        // Attached only after all listeners are set; the flag set next lets dismissErrorView
        // remove it later.
        parentView.addView(this.loadErrorView);
        showError = true;
    }

    /**
     * Requires parentView to be set. Calling dismissLoading first keeps at most one loading view
     * attached.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
        this.loadingView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.mvp_skin_loading, (ViewGroup) null);
        this.loadingIcon = (ImageView) this.loadingView.findViewById(R.id.loadingIcon);
        this.loadingIcon.startAnimation(AnimationUtils.loadAnimation(AppContext2.getApplication(), 2130772189));
        parentView.addView(this.loadingView);
        showLoading = true;
    }

    /**
     * Returns early when the split download has finished or the dispatcher already reports a live
     * task, so overlapping calls from onResume and the by-tid onComplete do not start a second
     * run.
     */
    @Override
    public void startDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.downloadComplete) {
            AppLogger.debug("MixSplitResLoadstartDown分包已经完成下载");
            return;
        }
        if (GuardDownLoadDispatcher.getInstance().isLive()) {
            AppLogger.debug("MixSplitResLoadstartDown已有分包下载任务进行中");
            return;
        }
        AppLogger.debug("MixSplitResLoadstartDown");
        // The cached list is used as is when isCanLoadTxPeople fails; only the merge below depends
        // on that check.
        DownloadInfoList valueForce = DownloadInfoCache.getInstance().getValueForce(this.courseId, this.lessonId);
        if (isCanLoadTxPeople()) {
            AppLogger.debug("MixSplitResLoad开始构建下载链接");
            TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue(this.courseId, this.lessonId);
            if (teachingPreloading != null && teachingPreloading.courseWare != null) {
                ArrayList arrayList = new ArrayList();
                HashMap hashMap = new HashMap();
                DownloadInfo teacherModelInfo = null;
                long totalSize = 0;
                DownloadInfo baseModelInfo = null;
                // Scans every courseware item's sources for base (1001) and teacher (1002) model
                // entries. Each match is added to arrayList, recorded tid→sourceType in hashMap,
                // and counted in totalSize.
                for (TeachingPreloading.CourseWareItem courseWareItem : teachingPreloading.courseWare) {
                    List<SourceListItem> list = courseWareItem.sourceList;
                    if (list != null) {
                        AppLogger.debug("MixSplitResLoad开始构建下载链接" + list.size());
                        Iterator<SourceListItem> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            SourceListItem next = iterator.next();
                            // 1001: base model resource
                            if (next.sourceType == 1001) {
                                DownloadInfo baseInfo = getDownloadInfo(next, courseWareItem);
                                arrayList.add(baseInfo);
                                // A repeated tid overwrites its map entry, but arrayList keeps
                                // every match, so the list can hold more entries than the map.
                                hashMap.put(Long.valueOf(next.tid), Integer.valueOf(next.sourceType));
                                totalSize += next.resourceSize;
                                AppLogger.debug("MixSplitResLoad获取到基础模型");
                                // Only the last match of each kind is kept; these two locals serve
                                // just to test below whether anything matched.
                                baseModelInfo = baseInfo;
                            }
                            // 1002: teacher model resource
                            if (next.sourceType == 1002) {
                                DownloadInfo teacherInfo = getDownloadInfo(next, courseWareItem);
                                arrayList.add(teacherInfo);
                                hashMap.put(Long.valueOf(next.tid), Integer.valueOf(next.sourceType));
                                totalSize += next.resourceSize;
                                AppLogger.debug("MixSplitResLoad获取到老师模型");
                                teacherModelInfo = teacherInfo;
                            }
                        }
                    }
                }
                // With no cached list, a new one is built from all matched items. With a cached
                // list, matched items whose tid is not yet in it are appended, and
                // totalResourceSize grows by their sizes.
                if (baseModelInfo != null || teacherModelInfo != null) {
                    if (valueForce == null) {
                        AppLogger.debug("MixSplitResLoad添加数据up");
                        valueForce = new DownloadInfoList(arrayList, hashMap, totalSize);
                    } else {
                        AppLogger.debug("MixSplitResLoad添加数据down");
                        if (valueForce.downloadInfoList == null) {
                            valueForce.downloadInfoList = new ArrayList();
                        }
                        if (valueForce.tidTypeMap == null) {
                            valueForce.tidTypeMap = new HashMap();
                        }
                        for (Object item : arrayList) {
                            DownloadInfo info = (DownloadInfo) item;
                            // Checking the map before adding also drops repeats within arrayList.
                            // If two new entries share tid 7, the first adds 7 to the map and the
                            // second is skipped, so its size is not counted twice.
                            if (!valueForce.tidTypeMap.containsKey(Long.valueOf(info.tid))) {
                                valueForce.downloadInfoList.add(info);
                                valueForce.tidTypeMap.put(Long.valueOf(info.tid), Integer.valueOf(info.fileType));
                                valueForce.totalResourceSize += info.resourceSize;
                            }
                        }
                    }
                }
            }
        }
        // Nothing is downloaded when there is no cached list and nothing matched, or when the list
        // field is null.
        if (valueForce == null || valueForce.downloadInfoList == null) {
            return;
        }
        AppLogger.debug("MixSplitResLoad列表不为空");
        // Starts the full split download; each call to startDown also registers another listener
        // on the dispatcher.
        GuardDownLoadDispatcher.getInstance().loadDownSplitData(this.lessonId, this.courseId, valueForce.downloadInfoList, true);
        GuardDownLoadDispatcher.getInstance().addSliceListener(new DownloadListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On overall completion the cached list for this course and lesson is replaced with
            // null, the component is marked complete, and the dispatcher service is stopped. The
            // Boolean argument is not checked.
            @Override
            public void onComplete(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 75329, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onComplete(bool);
                AppLogger.debug("MixSplitResLoad教室内分包下载完成");
                DownloadInfoCache.getInstance().storeValue(MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, null);
                MixSplitResLoadComponentServiceImpl.this.downloadComplete = true;
                GuardDownLoadDispatcher.getInstance().stopService();
            }

            @Override
            public void onDownComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75327, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onDownComplete();
            }

            @Override
            public synchronized void onDownError(TaskInfo downloadTaskInfo, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo, exc}, this, changeQuickRedirect, false, 75330, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownError(downloadTaskInfo, exc);
                if (downloadTaskInfo != null) {
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_007(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                    AppLogger.debug("MixSplitResLoad教室内分包下载失败，URL：" + downloadTaskInfo.getCurrentUrl() + ",error:" + exc.toString());
                }
            }

            @Override
            public synchronized void onDownStart(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75326, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownStart(downloadTaskInfo);
                if (downloadTaskInfo != null) {
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_005(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                }
            }

            @Override
            public void onDownSuccess(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75328, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownSuccess(downloadTaskInfo);
            }

            @Override
            public void unZipFail(TaskInfo downloadTaskInfo, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo, exc}, this, changeQuickRedirect, false, 75332, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.unZipFail(downloadTaskInfo, exc);
                if (downloadTaskInfo != null) {
                    AppLogger.debug("MixSplitResLoad教室内分包解压失败，URL：" + downloadTaskInfo.getCurrentUrl() + ",error:" + exc.toString());
                }
            }

            @Override
            public void unZipSuccess(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75331, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.unZipSuccess(downloadTaskInfo);
                if (downloadTaskInfo != null) {
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_006(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                }
            }
        });
    }

    /**
     * The held signal, its type, the tid and the callback are stored before any check, so they
     * stay current for retry and continueDispatchSignal even when the method returns early below.
     */
    @Override
    public void startDownByTid(final long tid, final SignalModel lastModel, final int lastSignalType, final ILoadSuccessCallback loadSuccessCallback) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(tid), lastModel, Integer.valueOf(lastSignalType), loadSuccessCallback}, this, changeQuickRedirect, false, 75310, new Class[]{Long.TYPE, SignalModel.class, Integer.TYPE, ILoadSuccessCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.lastModel = lastModel;
        this.lastSignalType = lastSignalType;
        this.tid = tid;
        this.loadSuccessCallback = loadSuccessCallback;
        AppLogger.debug("MixSplitResLoadstartDownByTid:" + tid);
        DownloadInfoList valueForce = DownloadInfoCache.getInstance().getValueForce(this.courseId, this.lessonId);
        // With no cached entries the method returns without showing loading or starting a
        // download, and the held signal is not delivered here.
        if (valueForce == null || valueForce.downloadInfoList == null || valueForce.downloadInfoList.size() <= 0) {
            return;
        }
        this.startDownByTidStart = true;
        showLoading();
        // Exactly one of the two loadDownSplitDataByTid calls runs: before the listener is added
        // when guardIsOpen is false, after it when true.
        if (!GuardDownLoadDispatcher.guardIsOpen()) {
            GuardDownLoadDispatcher.getInstance().loadDownSplitDataByTid(this.lessonId, this.courseId, valueForce.downloadInfoList, true, valueForce.totalResourceSize, tid);
        }
        GuardDownLoadDispatcher.getInstance().addSliceListener(new DownloadListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 75336, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onComplete(bool);
                AppLogger.debug("MixSplitResLoad教室内分包指定tid资源下载完成，tid:" + tid);
                GuardDownLoadDispatcher.getInstance().stopService();
                MixSplitResLoadComponentServiceImpl.this.loadSuccessCallback = null;
                MixSplitResLoadComponentServiceImpl.this.startDown();
            }

            @Override
            public void onDownComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75334, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onDownComplete();
            }

            @Override
            public synchronized void onDownError(TaskInfo downloadTaskInfo, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo, exc}, this, changeQuickRedirect, false, 75337, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownError(downloadTaskInfo, exc);
                // The log line sits in a try block so a null downloadTaskInfo or exc cannot stop
                // the handler before the checks below.
                try {
                    AppLogger.debug("MixSplitResLoadstartDownByTid 教室内分包下载失败，URL：" + downloadTaskInfo.getCurrentUrl() + ",taskInfo.getTid:" + downloadTaskInfo.getStartTime() + ",tid=" + tid + ",error:" + exc.toString());
                } catch (Exception unused) {
                }
                // Only errors whose getStartTime equals the awaited tid change the UI. Example:
                // with tid 42, a task reporting 42 on a device short of space shows STORAGEERROR;
                // with enough space it shows type 1, whose retry calls startDownByTid directly.
                if (downloadTaskInfo != null && downloadTaskInfo.getStartTime() == tid) {
                    if (!MixSplitResLoadComponentServiceImpl.this.checkStorageEnough(downloadTaskInfo)) {
                        MixSplitResLoadComponentServiceImpl.this.showError(MixSplitResLoadComponentServiceImpl.STORAGEERROR);
                    } else {
                        MixSplitResLoadComponentServiceImpl.this.showError(1);
                    }
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_004(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                }
            }

            @Override
            public synchronized void onDownStart(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75333, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownStart(downloadTaskInfo);
                if (downloadTaskInfo != null) {
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_002(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                }
            }

            @Override
            public void onDownSuccess(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75335, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownSuccess(downloadTaskInfo);
            }

            @Override
            public void unZipFail(TaskInfo downloadTaskInfo, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo, exc}, this, changeQuickRedirect, false, 75339, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.unZipFail(downloadTaskInfo, exc);
                // An unzip failure on the awaited tid is shown as a storage error, so its retry
                // goes through cleanAndReload.
                if (downloadTaskInfo != null && downloadTaskInfo.getStartTime() == tid) {
                    AppLogger.debug("MixSplitResLoad教室内分包解压失败，URL：" + downloadTaskInfo.getCurrentUrl() + ",error:" + exc.toString());
                    MixSplitResLoadComponentServiceImpl.this.showError(MixSplitResLoadComponentServiceImpl.STORAGEERROR);
                }
            }

            @Override
            public void unZipSuccess(TaskInfo downloadTaskInfo) {
                if (PatchProxy.proxy(new Object[]{downloadTaskInfo}, this, changeQuickRedirect, false, 75338, new Class[]{DownloadTaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.unZipSuccess(downloadTaskInfo);
                // When the awaited tid is unzipped, loading is removed and the held signal is
                // handed to the callback, if one is still set.
                if (downloadTaskInfo != null && downloadTaskInfo.getStartTime() == tid) {
                    AppLogger.debug("MixSplitResLoadtid:" + tid + ",解压完成继续发题");
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_003(), MixSplitResLoadComponentServiceImpl.this.courseId, MixSplitResLoadComponentServiceImpl.this.lessonId, downloadTaskInfo.getStartTime());
                    MixSplitResLoadComponentServiceImpl.this.dismissLoading();
                    MixSplitResLoadComponentServiceImpl.this.continueDispatchSignal();
                }
            }
        });
        // Runs when guardIsOpen is true, after the listener is registered, and uses the same
        // cached list and total size as the branch above.
        if (GuardDownLoadDispatcher.guardIsOpen()) {
            GuardDownLoadDispatcher.getInstance().loadDownSplitDataByTid(this.lessonId, this.courseId, valueForce.downloadInfoList, true, valueForce.totalResourceSize, tid);
        }
    }
}
