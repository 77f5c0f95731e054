/*
 * Builds the pre-lesson download plan: it fetches the list of upcoming lessons, then fetches one
 * lesson's resource list, checks free storage, and turns that list into ordered DownloadTaskInfo
 * entries with download and unzip paths. loadPreData returns the lesson list, and an item from it
 * is passed to loadPreloadingData, whose success path runs success and then createTotalData before
 * calling back with a DownLoad. createSplitTotalData and createSliceData are alternative static
 * builders for sliced downloads. Every network path ends in exactly one callback call, with null
 * standing for any failure.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PreDownloadSurceList;
import com.baidu.homework.common.net.model.v1.PreloadLessonlist;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.GsonHolder;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ToastUtils;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.yike.mvp.container.model.ProgramPathModel;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.people.TxPeopleConstant;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载任务数据获取
 */
public class PreDownLoadModel {
    private static final String TAG = "ERLog_down_pre_model ";

    /**
     * Result passed to the loadPreloadingData callback: the lesson and course the tasks belong to
     * and the ordered task list. Its fields are public and can be changed after construction.
     */
    public static class DownLoad {
        public long lessonId;
        public long courseId;
        public List<DownloadTaskInfo> taskList;

        public DownLoad(long lessonId, long courseId, List<DownloadTaskInfo> taskList) {
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.taskList = taskList;
        }
    }

    /**
     * 创建预加载请求的任务数据
     * @param lessonId 课节ID
     * @param courseId 课程ID
     * @param taskInfos 资源信息
     * @return 下载任务列表
     */
    public static List<DownloadTaskInfo> createTotalData(long lessonId, long courseId, List<DownloadInfo> taskInfos, boolean isTestUrl, boolean reSplit, boolean isCanLoadTxPeople) {
        // Tasks whose priority ends up as 2 are put at the head of this list and all others are
        // appended, so high-priority tasks are handed over first.
        List<DownloadTaskInfo> result = new ArrayList<>();
        // Unzip paths of container and LBP CPK resources are gathered here, but only in the
        // non-split branch below, and are used only when the native container is active.
        List<ProgramPathModel> programPathList = new ArrayList<>();
        for (DownloadInfo taskInfo : taskInfos) {
            // File types 1001 and 1002 are left out entirely when isCanLoadTxPeople is false, so
            // they get neither a task nor a container path entry.
            if (!isCanLoadTxPeople && (taskInfo.fileType == 1001 || taskInfo.fileType == 1002)) {
                continue;
            }
            // With re-splitting on and a type in the mixed range, the paths are built with the
            // split flag set to true. These entries are never added to programPathList.
            if (reSplit && ResourcesType.isMixResourceRange(taskInfo.fileType)) {
                String path = DownPathConfig.getDownPath(true, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                String unpath = DownPathConfig.getUnZipPath(true, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                DownloadTaskInfo info = new DownloadTaskInfo(taskInfo.url, taskInfo.md5, path, unpath);
                info.setFileType(taskInfo.fileType);
                info.setUrls(DownloadInfo.convertCdnUrlList(taskInfo.cdnUrlList), isTestUrl);
                info.setMode(taskInfo.upgrade);
                info.setGroupId(taskInfo.resourceSize);
                info.setStartTime(taskInfo.tid);
                // Only fileType 1 tasks are marked pending. Other types keep the DownloadTaskInfo
                // default.
                if (taskInfo.fileType == 1) {
                    info.setPending(true);
                }
                // This must run before the priority check below, because it is the only step in
                // this method that sets priority 2.
                dealTaskPriority(info);

                // The head insert reverses the order among high-priority tasks. For example, input
                // A (normal), B (high), C (high) gives [C, B, A].
                if (info.getPriority() == 2) {
                    result.add(0, info);
                } else {
                    result.add(info);
                }
            } else {
                String path = DownPathConfig.getDownPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                String unpath = DownPathConfig.getUnZipPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                DownloadTaskInfo info = new DownloadTaskInfo(taskInfo.url, taskInfo.md5, path, unpath);
                info.setFileType(taskInfo.fileType);
                info.setUrls(DownloadInfo.convertCdnUrlList(taskInfo.cdnUrlList), isTestUrl);
                info.setMode(taskInfo.upgrade);
                info.setGroupId(taskInfo.resourceSize);
                info.setStartTime(taskInfo.tid);
                if (taskInfo.fileType == 1) {
                    info.setPending(true);
                }
                dealTaskPriority(info);

                if (info.getPriority() == 2) {
                    result.add(0, info);
                } else {
                    result.add(info);
                }

                //收集容器资源的解压路径
                if (ResourcesType.isContainerResource(taskInfo.fileType) ||
                        ResourcesType.isLbpCPKResource(taskInfo.fileType)) {
                    ProgramPathModel programPathModel = new ProgramPathModel();
                    programPathModel.unZipPath = unpath;
                    programPathModel.md5 = taskInfo.md5;
                    programPathModel.sourceType = taskInfo.fileType;
                    programPathList.add(programPathModel);
                }


            }
        }
        // If the native container is not in use, the collected path list is simply dropped. The
        // toasts appear only in QA or debug builds.
        if (ContainerSwitchUtils.useNativeContainer()) {
            if (LiveCommonHelper.isQaOrDebug()){
                ToastUtils.showShortToast("走底层容器");
            }

            // The whole list is serialized to JSON and registered under this lessonId. An empty
            // list is still serialized and passed on.
            String programPaths = GsonHolder.getGson().toJson(programPathList);
            NaContainerManager.getInstance().setProgramPathStrFromDown(lessonId, programPaths);
        }else {
            if (LiveCommonHelper.isQaOrDebug()){
                ToastUtils.showShortToast("走上层容器");
            }
        }

        return result;
    }

    /**
     * Both checks are independent, so one file type can get priority 2 and ignore-cache together.
     * A null task is ignored.
     */
    private static void dealTaskPriority(DownloadTaskInfo info) {
        if (info == null) {
            return;
        }
        //关于优先级
        if (ResourcesType.isInHighPriorityList(info.getFileType())) {
            //高优先级列表中的文件设为高优先级
            info.setPriority(2);
        }

        /**另外对于lbp，有些文件需要每次下载，忽略缓存比如bundle文件**/
        if (ResourcesType.isLbpBundleResource(info.getFileType())) {
            // Makes the downloader fetch these files even if a cached copy exists.
            info.setIgnoreCache(true);
        }
    }


    /**
     * 预下载切分数据
     *
     * @param lessonId 课节ID
     * @param courseId 课程ID
     * @param taskInfos 资源信息
     * @return 下载任务列表
     */
    public static List<DownloadTaskInfo> createSplitTotalData(long lessonId, long courseId, List<DownloadInfo> taskInfos, boolean isTestUrl, long tid) {
        // Mixed-range resources use split paths. The one whose tid equals the given tid gets
        // priority 2 and moves to the head, so the current slice downloads first. Neither
        // dealTaskPriority nor the pending flag is applied here.
        List<DownloadTaskInfo> result = new ArrayList<>();
        for (DownloadInfo taskInfo : taskInfos) {
            if (ResourcesType.isMixResourceRange(taskInfo.fileType)) {
                String path = DownPathConfig.getDownPath(true, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                String unpath = DownPathConfig.getUnZipPath(true, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());

                DownloadTaskInfo info = new DownloadTaskInfo(taskInfo.url, taskInfo.md5, path, unpath);
                info.setFileType(taskInfo.fileType);
                info.setUrls(DownloadInfo.convertCdnUrlList(taskInfo.cdnUrlList), isTestUrl);
                info.setMode(taskInfo.upgrade);
                info.setGroupId(taskInfo.resourceSize);
                info.setStartTime(taskInfo.tid);

                if (taskInfo.tid == tid) {
                    info.setPriority(2);
                    result.add(0, info);
                } else {
                    result.add(info);
                }
            } else {
                String path = DownPathConfig.getDownPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
                String unpath = DownPathConfig.getUnZipPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());

                DownloadTaskInfo info = new DownloadTaskInfo(taskInfo.url, taskInfo.md5, path, unpath);
                info.setFileType(taskInfo.fileType);
                info.setUrls(DownloadInfo.convertCdnUrlList(taskInfo.cdnUrlList), isTestUrl);
                info.setMode(taskInfo.upgrade);
                info.setGroupId(taskInfo.resourceSize);
                info.setStartTime(taskInfo.tid);

                // Priority is never set for these tasks in this method, so they go to the head
                // only if DownloadTaskInfo already reports 2.
                if (info.getPriority() == 2) {
                    result.add(0, info);
                } else {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * 创建包含切片文件的预加载任务数据
     *
     * @param lessonId 课节ID
     * @param courseId 课程ID
     * @param taskInfos 资源信息
     * @return 下载任务列表
     */
    public static List<DownloadTaskInfo> createSliceData(long lessonId, long courseId, List<DownloadInfo> taskInfos, @NonNull List<DownloadInfo> sliceTaskInfos, boolean isTestUrl) {
        List<DownloadTaskInfo> result = new ArrayList<>();
        // Holds the unzip directory that every slice task below is given as its unzip path.
        String unzipBasePath = "";
        for (DownloadInfo taskInfo : taskInfos) {
            String normalPath = DownPathConfig.getDownPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
            String normalUnpath = DownPathConfig.getUnZipPath(false, courseId, lessonId, taskInfo.fileType, taskInfo.fileId, taskInfo.tid, taskInfo.md5, taskInfo.getVersion());
            // A fileType 2 entry creates no task. Only its unzip path is kept, and if several such
            // entries exist, the last one wins.
            if (taskInfo.fileType == 2) {
                unzipBasePath = normalUnpath;
            } else {
                DownloadTaskInfo info = new DownloadTaskInfo(taskInfo.url, taskInfo.md5, normalPath, normalUnpath);
                info.setFileType(taskInfo.fileType);
                info.setUrls(DownloadInfo.convertCdnUrlList(taskInfo.cdnUrlList), isTestUrl);
                info.setMode(taskInfo.upgrade);
                info.setGroupId(taskInfo.resourceSize);
                if (taskInfo.fileType == 1) {
                    info.setPending(true);
                }
                dealTaskPriority(info);

                result.add(info);
            }
        }
        // Slice tasks always come after all normal tasks and are never moved to the head. Each is
        // tagged with task flag 2 and its file name, and no start time is set for them.
        for (int i = 0; i < sliceTaskInfos.size(); i++) {
            DownloadInfo te = sliceTaskInfos.get(i);
            String path = DownPathConfig.getDownPath(false, courseId, lessonId, te.fileType, te.fileId, te.tid, te.md5, te.getVersion());
            DownloadTaskInfo info = new DownloadTaskInfo(te.url, te.md5, path, unzipBasePath);
            info.setUrls(DownloadInfo.convertCdnUrlList(te.cdnUrlList), isTestUrl);
            info.setTaskFlag(2);
            info.setMode(te.upgrade);
            info.setFileName(te.name);
            info.setFileType(te.fileType);
            info.setGroupId(te.resourceSize);
            dealTaskPriority(info);
            result.add(info);
        }
        return result;
    }

    /**
     * The callback is called without a null check, so it must not be null. It receives null on a
     * request error, on too little storage, or when the response cannot be converted.
     */
    public void loadPreloadingData(Activity activity, PreloadLessonlist.FutureLessonListItem item, final ResultCallback16<DownLoad> callback) {
        NetRequestSender.request(activity,
                PreDownloadSurceList.Input.buildInput(item.lessonId),
                new Net.SuccessListener<PreDownloadSurceList>() {
                    public void onResponse(PreDownloadSurceList response) {
                        PreDownLoadManger.L.d(TAG, "预加载 接口请求成功, lessonId: " + item.lessonId);

                        // Conversion runs first, but the storage check below decides the outcome
                        // before its result is looked at.
                        RoomDownInfoList roomDownInfoList = RoomDownInfoConverter.createPreloadData(response);
                        // hasEnoughtSpace accepts a null response and returns true for it, so a
                        // null response fails only at the conversion check.
                        if (!hasEnoughtSpace(response)) {
                            PreDownLoadManger.L.e(TAG, "存储空间不够，不预下载");
                            callback.callback(null);
                        } else if (roomDownInfoList != null) {
                            success(roomDownInfoList.courseId, roomDownInfoList.lessonId, roomDownInfoList, callback);
                        } else {
                            PreDownLoadManger.L.e(TAG, "------------- new preloading 数据转换失败 -------------- ");
                            callback.callback(null);
                        }
                    }
                },
                new Net.ErrorListener() {
                    public void onErrorResponse(NetError error) {
                        PreDownLoadManger.L.e(TAG, "lessonId: " + item.lessonId +", 预加载 接口请求失败 error [  " + Log.getStackTraceString(error) + " ]");

                        callback.callback(null);
                    }
                });
    }

    /**
     * 本地是否有足够的空间
     * @param response 预下载资源列表
     * @return 空间是否足够
     */
    private boolean hasEnoughtSpace(PreDownloadSurceList response) {
        // Adds up totalResourceSize over all non-null lessons as kilobytes. For example, lessons
        // of 1200 and 800 give a need of 2000 kb.
        int lessonsNeedSpace = 0;
        if (response != null && response.lessonList != null && !response.lessonList.isEmpty()) {
            for (PreDownloadSurceList.LessonListItem item : response.lessonList) {
                if (item != null) {
                    lessonsNeedSpace += item.totalResourceSize;
                }
            }
            String msg = "当前预下载的资源大小为：" + lessonsNeedSpace + "kb";
            PreDownLoadManger.L.e("hasEnoughtSpace", msg);
            // The sum and the constant 4 are handed to StorageSpaceChecker. Only its verdict is
            // used here.
            if (!StorageSpaceChecker.spaceIsEnoughKb(lessonsNeedSpace, 4)) {
                return false;
            }
        }
        // A null response or an empty lesson list needs no space, so the result is true.
        return true;
    }

    /**
     * 是否可以课前预下载数字人请求
     * @return 是否可以下载
     */
    private boolean isCanLoadTxPeople() {
        // Three gates must all pass, in this order: the SDK config exists, the download config
        // check allows it, and the client-side stop switch for the current app id is off.
        TxPeopleConstant.Companion companion = TxPeopleConstant.Companion;
        if (companion.getSDKConfig() == null) {
            PreDownLoadManger.L.d(TAG, "课前预下载数字人请求，没有配置这个APP信息");
            return false;
        }

        boolean canDownload = companion.checkCanDownload(companion.getDownloadConfig());
        if (!canDownload) {
            PreDownLoadManger.L.d(TAG, "课前预下载数字人请求，下载前不符合拦截");
            return false;
        }

        // Loads the player config lazily if it has not been loaded yet, so hasStopTxPeople reads
        // current values.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        if (PlayerConfigUtil.hasStopTxPeople(BaseAppManager.getAppId())) {
            PreDownLoadManger.L.d(TAG, "课前预下载请求，客户端拦截");
            return false;
        }

        return true;
    }

    /**
     * Requests upcoming lessons using the stored inspection preference string. A null callback is
     * tolerated. An empty or missing future lesson list is reported as null, the same as a network
     * error.
     */
    public void loadPreData(final Activity activity, final ResultCallback16<PreloadLessonlist> callback) {
        // 处理inspection
        NetRequestSender.request(activity,
                PreloadLessonlist.Input.buildInput(LivePreferenceUtils.getString(LiveCommonPreference.KEY_INSPECTION)),
                new Net.SuccessListener<PreloadLessonlist>() {
                    public void onResponse(PreloadLessonlist response) {
                        PreDownLoadManger.L.d(TAG, "预加载 接口请求成功");

                        if (response != null && response.futureLessonList != null && !response.futureLessonList.isEmpty()) {
                            if (callback != null) {
                                callback.callback(response);
                            }
                        } else {
                            if (callback != null) {
                                callback.callback(null);
                            }
                        }
                    }
                },
                new Net.ErrorListener() {
                    public void onErrorResponse(NetError error) {
                        PreDownLoadManger.L.e(TAG, " 预加载 接口请求失败 error [  " + Log.getStackTraceString(error) + " ]");

                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
    }

    private void success(long cashCourseId, long cashLessonId, RoomDownInfoList roomDownInfoList, ResultCallback16<DownLoad> callback) {
        List<DownloadInfo> taskInfos = DownloadInfo.createPreDownData(roomDownInfoList);
        // Test URLs are always enabled for pre-download, and re-splitting follows the server's
        // resourceSplitConfig. The people-resource gate is checked once per call.
        List<DownloadTaskInfo> tasks = createTotalData(cashLessonId, cashCourseId, taskInfos, true, roomDownInfoList.resourceSplitConfig, isCanLoadTxPeople());
        // The object starts with an empty list that is replaced right away by the built tasks.
        // Course and lesson ids are set again with the same values.
        DownLoad downLoad = new DownLoad(cashLessonId, cashCourseId, new ArrayList<DownloadTaskInfo>());
        downLoad.taskList = tasks;
        downLoad.courseId = cashCourseId;
        downLoad.lessonId = cashLessonId;
        callback.callback(downLoad);
    }
}
