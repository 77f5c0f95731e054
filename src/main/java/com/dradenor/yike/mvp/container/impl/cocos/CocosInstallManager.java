/*
 * Copies downloaded courseware into the runtime's assets directory for one resource type, then
 * reports the result to an IStatusListener. moveTaskForNaCocosEngine starts the chain: on a
 * background worker it clears the target assets directory except for kept names, moves the course
 * source into it, then moves the LBPRecord unpack directory. Each finished step posts nextStep to
 * the main-thread handler, which runs installNextOne and ends in installSuccess. The isInstalling
 * flag, statusListener, downData and handler are shared by every step. cancelInstall and
 * clearResource reset this state, so steps already queued do nothing.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.DebugLog2;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dradenor.yike.mvp.container.util.CocosFileUtils;
import com.dradenor.yike.mvp.container.util.CocosFileUtils.MoveCallback;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CPK组件安装管理器,负责把cocos课件资源移动到Runtime目录.
 */
public class CocosInstallManager {

    private static final String TAG = "CocosInstall";
    /** cocos cpk包安装状态监听 */
    private IStatusListener statusListener;
    /** cocos 课件包 资源信息 */
    private BaseDownData downData;
    private Activity activity;
    /**
     * Walked by installNextOne using installIndex. While it is null, the next step goes straight
     * to installSuccess.
     */
    private ArrayList<CpkInfo> cpkInfoList;
    /** 当前安装到哪个index */
    private int installIndex = Integer.MAX_VALUE;
    /** 是否正在安装 */
    private boolean isInstalling = false;
    /**
     * Bound to the main looper, so listener callbacks that go through it run on the main thread
     * even though the file work runs on worker threads. After clearResource sets it to null,
     * nextStep and the clear-failure path post nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /** resourceType到bundle名称的映射 */
    private static Map<Integer, String> bundleMap = new ConcurrentHashMap();

    /**
     * 设置Bundle名称
     */
    public static void setBundleMap(int resourceType, String name) {
        // The map is static and clearResource sets it to null, so this check recreates it, as a
        // HashMap, for the next caller.
        if (bundleMap == null) {
            bundleMap = new HashMap<Integer, String>();
        }

        // Every instance shares this map. A repeated resourceType replaces the name stored before.
        bundleMap.put(resourceType, name);
    }

    /**
     * installSuccess calls onInstallSuccess on the main thread. The clear-failure path in
     * moveTaskForNaCocosEngine is the only caller of onInstallFailure.
     */
    public interface IStatusListener {

        /**
         * 安装成功回调
         */
        void onInstallSuccess();

        /**
         * 安装失败回调
         *
         * @param errorMsg 错误信息
         */
        void onInstallFailure(String errorMsg);

    }

    /**
     * CPK 包信息
     */
    public static class CpkInfo {

        /** 本地文件路径 */
        public String cpkFilePath;
        /** CPK组件的Package ID */
        public String cocosId;
        /** CPK组件的Version */
        public String version;
        /** 对应的resourceType */
        public int resourceType;

        @Override
        public String toString() {
            // resourceType is left out of this text.
            return "CpkInfo{cpkFilePath='" + cpkFilePath + "', cocosId='" + cocosId + "', version='" + version + "'}";
        }

    }

    public CocosInstallManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 取消安装
     */
    public void cancelInstall() {
        // Queued runnables are not removed here. They do nothing because isInstalling is now
        // false, and no listener is left to call.
        if (cpkInfoList != null) {
            cpkInfoList.clear();
            cpkInfoList = null;
        }
        statusListener = null;
        isInstalling = false;
        installIndex = Integer.MAX_VALUE;
    }

    /**
     * 清空资源
     */
    public void clearResource() {
        if (isInstalling) {
            cancelInstall();
        }
        if (cpkInfoList != null) {
            cpkInfoList.clear();
            cpkInfoList = null;
        }
        downData = null;
        statusListener = null;

        if (null != handler) {
            // Passing null drops every runnable and message still queued on this handler. Setting
            // the field to null then blocks new posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The map is static, so this clears the bundle names for all instances, not just this one.
        if (bundleMap != null) {
            bundleMap.clear();
            bundleMap = null;
        }

        activity = null;
    }

    /**
     * 先清理原生engine目录，再把课件资源和LBPRecord移动进去
     */
    public void moveTaskForNaCocosEngine(final int taskType, final IStatusListener statusListener) {
        // The listener and flag are set before any background work starts, so the worker's
        // callbacks see them.
        this.statusListener = statusListener;
        isInstalling = true;
        clearPrePPTResForNaEngine(taskType, new MoveCallback() {
            @Override
            public void onMoveSuccess() {
                ContainerUtil.L.e(TAG, "keyan-NaEngine preClassPPT clear success");
                // This runs on the worker thread that did the clear. keepJsonFiles is false for
                // the course bundle.
                moveBundleData(taskType, getTargetNaCocosPath(taskType), getSourcePathByType(taskType), new MoveCallback() {
                    @Override
                    public void onMoveSuccess() {
                        ContainerUtil.L.e(TAG, "keyan-NaEngine PPT移动成功");
                        // The LBPRecord move runs synchronously on this same worker thread and
                        // ends by calling nextStep.
                        moveLBPBundleData(getTargetNaCocosPath(taskType), false);
                    }

                    @Override
                    public void onMoveError(String errMsg) {
                        ContainerUtil.L.e(TAG, errMsg);
                        DebugLog2.logDebug(errMsg);
                        // A failed bundle move still ends in a success report. For example, with
                        // downData null the source path is null, moveBundleData reports
                        // "课件资源为null", and then nextStep leads to installSuccess.
                        nextStep();  // 移动失败，需要继续下一个
                    }
                }, false);
            }

            @Override
            public void onMoveError(final String errMsg) {
                // A failed clear skips the bundle move and reports the failure to the listener.
                ContainerUtil.L.e(TAG, "keyan-NaEngine preClassPPT clear error");
                // The failure is posted to the main thread. With the handler already cleared, the
                // listener is never told.
                if (null != handler) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Covers a cancel that happens after the post but before the runnable
                            // runs.
                            if (!isInstalling) {
                                return;
                            }
                            isInstalling = false;
                            if (CocosInstallManager.this.statusListener != null) {
                                CocosInstallManager.this.statusListener.onInstallFailure(errMsg);
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * 处理安装下一个cpk
     */
    private void installNextOne() {
        if (!isInstalling) {
            return;
        }

        // 开始我们的安装过 程
        if (cpkInfoList != null && installIndex < cpkInfoList.size()) {
            // This path is taken only when installIndex has been set below the list size. Its
            // starting value of Integer.MAX_VALUE always fails this check.
            installOne(cpkInfoList.get(installIndex));
        } else {
            installSuccess();
        }
    }

    /**
     * 依次安装下载完成的cpk包
     *
     * @param cpkInfo cpk资源组件
     */
    private void installOne(final CpkInfo cpkInfo) {
        ContainerUtil.L.e(TAG, "keyan-install cpk：" + cpkInfo.cpkFilePath);
        installCPK(cpkInfo);
    }

    /**
     * 设置课程信息
     */
    public void setDownData(BaseDownData downData) {
        this.downData = downData;
    }

    /**
     * 设置课程信息
     */
    public void setDownData(long courseId, long lessonId) {
        // Only the two ids are set, and they are all that getSourcePathByType and
        // moveLBPBundleData read.
        this.downData = new BaseDownData();
        this.downData.courseId = courseId;
        this.downData.lessonId = lessonId;
    }


    /**
     * 根据resourceType获取对应的目录
     */
    final String getSourcePathByType(int resourceType) {
        // Resource type 102 maps to the lecture directory plus "/cocos". Types 80, 83 and 87 map
        // to the lecture directory itself. Any other type, a null downData or a null lecture path
        // gives null. For example, a lecture path P with type 102 gives "P/cocos".
        String sourcePath;
        if (null != downData) {
            sourcePath = DownPathConfig.getLectureResourceByCourseAndLesson(downData.courseId, downData.lessonId);
            ContainerUtil.L.e(TAG, "keyan-cpk installSuccess：课程包路径:" + sourcePath);

            if (sourcePath != null) {
                if (resourceType == 102) {
                    //cocos源包容器里的目录
                    return sourcePath + "/cocos";
                } else if (resourceType == 80
                        || resourceType == 83
                        || resourceType == 87) {
                    return sourcePath;
                }
            }

        }

        return null;
    }

    /**
     * Runtime中对应资源类型的assets目录
     *
     * @param resourceType 资源类型
     */
    final String getTargetNaCocosPath(int resourceType) {
        // The result is never null, because string concatenation turns a null prefix into the text
        // "null".
        return DownPathConfig.getContainerResource(resourceType) + "/assets";
    }

    /**
     * 安装成功
     */
    private void installSuccess() {
        // The listener is called while isInstalling is still true. The state is reset after it
        // returns.
        if (statusListener != null) {
            statusListener.onInstallSuccess();
        }
        isInstalling = false;
        if (cpkInfoList != null) {
            cpkInfoList.clear();
            cpkInfoList = null;
        }
    }

    /**
     * 执行实际的安装操作
     *
     * @param cpkInfo cpk资源组件
     */
    private void installCPK(final CpkInfo cpkInfo) {
    }

    /**
     * 清理目录时需要保留的文件
     */
    private static List<String> keepCpkFile() {
        // These top-level names survive when the assets directory is cleared. A new list is built
        // on each call.
        List<String> cpkFile = new ArrayList<>();
        cpkFile.add("internal");
        cpkFile.add("main");
        cpkFile.add("resources");
        return cpkFile;
    }


    /**
     * 删除原生engine的目录
     *
     * @param moveCallback 清理结果回调
     */
    private void clearPrePPTResForNaEngine(final int task, final MoveCallback moveCallback) {
        // The callback runs on the worker thread, not the main thread. Callers that touch the
        // listener must post to the handler first.
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                //先清理，再移动
                String path = getTargetNaCocosPath(task);
                if (CocosFileUtils.deleteFile(new File(path), keepCpkFile())) {
                    moveCallback.onMoveSuccess();
                } else {
                    moveCallback.onMoveError("clear preClass ppt res error");
                }
            }
        });

    }

    /**
     * 原生engine的目录
     */
    private void clearPrePPTResForNaEngine(final MoveCallback moveCallback) {
        // This overload is fixed to the assets directory of resource type 83.
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                String path = getTargetNaCocosPath(83);
                if (CocosFileUtils.deleteFile(new File(path), keepCpkFile())) {
                    moveCallback.onMoveSuccess();
                } else {
                    moveCallback.onMoveError("clear preClass ppt res error");
                }
            }
        });

    }

    /**
     * ppt总目录移动到Runtime中对应类型的bundle目录下面
     *
     * @param resourceType         题目类型
     * @param targetDir            Runtime中相匹配的bundle的目录
     * @param sourcePath           ppt资源总路径
     * @param isMoveSubFileSuccess 移动结果回调
     * @param keepJsonFiles        是否保留jsbundle文件
     */
    final void moveBundleData(int resourceType,
                              String targetDir,
                              String sourcePath,
                              final MoveCallback isMoveSubFileSuccess,
                              final boolean keepJsonFiles) {

        // When both paths are null, the missing target directory is the error that gets reported.
        if (targetDir == null || sourcePath == null) {
            ContainerUtil.L.e(TAG, "moveBundleData,targetPath:" + targetDir + ",sourcePath" + sourcePath);
            if (targetDir == null) {
                isMoveSubFileSuccess.onMoveError("Runtime目录不存在");
            } else {
                isMoveSubFileSuccess.onMoveError("课件资源为null");
            }

            return;
        }

        //预警提示
        if (resourceType == 102) {
            // For type 102, a missing cocos source directory counts as success, so a course
            // without a cocos board still goes on to the LBPRecord move.
            if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                isMoveSubFileSuccess.onMoveSuccess();
                ContainerUtil.L.e(TAG, "keyan-cpk cource目录不存在，课件有问题或者课件中没有cocos题版:");
                return;
            }
        }
        ContainerUtil.L.e(TAG, "keyan-cpk installSuccess：需要移动bundle的目标目录:" + targetDir);

        if (null != sourcePath) {
            ContainerUtil.L.e(TAG, "keyan-cpk moveBundleData：cource目录:" + sourcePath);
            // moveSubFile runs on a worker thread, and the callback is called on that thread.
            TaskUtils.doRapidWork(new Worker() {
                @Override
                public void work() {
                    ContainerUtil.L.e(TAG, "start moveData on background");

                    // 将整个包所有文件移动到runtime中对应的目录
                    if (CocosFileUtils.moveSubFile(new File(sourcePath),
                            new File(targetDir), keepJsonFiles)) {
                        isMoveSubFileSuccess.onMoveSuccess();
                    } else {
                        isMoveSubFileSuccess.onMoveError("bundle移动失败或文件移动不全");
                    }
                }
            });
        }
    }

    /**
     * 移动LBPRecord目录到Runtime中
     *
     * @param targetDir           Runtime中LBPRecord的目录
     * @param keepJsonFiles       是否保留json文件
     */
    final void moveLBPBundleData(String targetDir,
                                 boolean keepJsonFiles) {

        // This return posts no nextStep, so the run sends no callback to the listener.
        if (targetDir == null || null == downData) {
            return;
        }

        // The LBPRecord source is found from the course and lesson ids alone.
        String sourcePath = LecturePathManager.getParentLBPRecordBundleUnzipPath(downData.courseId, downData.lessonId);

        // 将LBPRecord移动到Runtime中
        if (CocosFileUtils.moveSubFile(new File(sourcePath), new File(targetDir), keepJsonFiles)) {
            ContainerUtil.L.e(TAG, "keyan-cpk move final ok");
            nextStep();
        } else {
            ContainerUtil.L.e(TAG, "keyan-cpk moveLBPBundleData：move error ResourceType:");
            DebugLog2.logDebug("题版类型bundle移动失败");
            // 单个失败并不影响整体，继续下一个
            nextStep();
        }
    }

    /**
     * 进行下一步
     */
    final void nextStep() {
        // Posting moves installNextOne from the worker thread onto the main looper. Once
        // clearResource has nulled the handler, the chain stops here.
        if (null != handler) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        installNextOne();
                    }
                });
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }


}
