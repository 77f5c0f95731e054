/*
 * Fetches the list of pre-class skin packages from the network once and queues each package as a
 * zip download, with an unzip target, on the shared DownloadManager4 service. A single instance,
 * reached through getInstance(), keeps a request status and the list of queued tasks across calls.
 * preLoadSkins starts the request. On success it builds the tasks, configures and starts the
 * service, then adds the tasks. A failed request or clear() resets the status and releases the
 * service, but only when the service holds no tasks.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.content.Context;

import com.baidu.media.DownloadManager4;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TaskState;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PreclassSkinData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PreSkinDownLoadManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("skin_download", true);

    private static final String TAG = "pre_skin_down";

    /**
     * Guards preLoadSkins, which only starts a request at 0. The success callback sets 2 even when
     * the response has no skins, so only clear() or a failed request (both set 0) allow another
     * request.
     */
    private int status = 0;  //0：初始状态，1：正在请求中，2：请求成功

    private boolean isComplete = false; //是否完成

    /**
     * Holds the tasks built from each successful response. It grows with every response and is
     * emptied only when stopService finds the download service has no tasks; realComplete reads
     * it.
     */
    private LinkedList<DownloadTaskInfo> taskInfoList = new LinkedList<>();

    /**
     * The holder creates the instance when getInstance() first touches it, so class initialisation
     * yields one shared instance.
     */
    public static class SingletonHolder {
        static PreSkinDownLoadManager instance = new PreSkinDownLoadManager();

        private SingletonHolder() {
        }
    }

    public static PreSkinDownLoadManager getInstance() {
        return PreSkinDownLoadManager.SingletonHolder.instance;
    }

    /**
     * The log fires only when the service is not running yet, but the configuration is applied and
     * start(true) is called either way. onResponse calls this before it adds the tasks.
     */
    public void startService() {
        // When PatchProxy reports the call as handled, the method body is skipped; every method
        // here opens with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77078, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!DownloadManager4.getInstance().isServiceAlive()) {
            L.e(TAG, "预加载: 服务器启动...");
        }

        // The check interval is 24*60*60*1000 = 86,400,000 ms, one day. Tasks are not split and
        // are neither retried nor redownloaded automatically.
        DownloadManager4.getInstance().getDownloadConfig()
                .setNetworkPolicy3g(3)
                .setNetworkPolicy4g(3)
                .setNetworkPolicy5g(3)
                .setNetworkPolicy2g(3)
                .setCheckInterval(24 * 60 * 60 * 1000L)
                .setSplitTask(false)
                .setAutoRetry(false)
                .setAutoRedownload(false)
                .apply()

                //启动服务
                .start(true);
    }

    //真实计算是否完成
    private boolean realComplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77079, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when at least one task was queued and every task reports COMPLETE. An empty or
        // null list counts as not complete, and the first unfinished task ends the loop with
        // false.
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            for (DownloadTaskInfo info : taskInfoList) {
                if (info.getStatus() != TaskState.COMPLETE) {
                    return false;  //未下载完成
                }
            }
            return true;  //完成
        }
        return false;  //未下载完成
    }

    private void stopService() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77081, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        boolean isServiceClose = false;

        // With any task still present in the service, this returns without touching the local list
        // or flags.
        List<DownloadTaskInfo> list = DownloadManager4.getInstance().getTasks();
        if (list == null || list.size() <= 0) {
            isServiceClose = true;
        } else {
            //有任务
            return;
        }

        if (isServiceClose) {
            L.d(TAG, "预加载: 服务器关闭...");
            // After release, the local task list and completion flag are reset so a later response
            // starts from an empty list.
            DownloadManager4.getInstance().release();//释放
            if (taskInfoList != null) {
                taskInfoList.clear();
            }

            isComplete = false;
        }
    }

    //清除请求过程中，销毁
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77082, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Resetting status before stopService lets the next preLoadSkins send a new request, even
        // when the service stays up because tasks remain.
        status = 0;
        stopService();
    }

    public void preLoadSkins(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77080, new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Any call while a request is in flight (1) or after a response arrived (2) is dropped.
        if (status != 0) {
            return;
        }

        PreclassSkinData.Input requestBuilder = PreclassSkinData.Input.buildInput();

        L.i(TAG, "请求课前皮肤资源");
        status = 1;
        NetRequestSender.send(
                context,
                requestBuilder,
                new Net.SuccessListener<PreclassSkinData>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(PreclassSkinData response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 77084, new Class[]{PreclassSkinData.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        L.i(TAG, "请求课前皮肤资源成功，开始准备下载");
                        status = 2;
                        if (response != null) {
                            List<PreclassSkinData.SkinsItem> list = response.skins;
                            // A null response or an empty skins list leaves status at 2 and starts
                            // no download service.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            //开启下载服务

                            PathConcatHelper pathConcatHelper = new PathConcatHelper();
                            // Two helpers build the directories: addParentPath(true) for the zip
                            // files and addParentPath(false) for the unzip targets. Each is
                            // extended with the pre-skin type, and checkExist is called on each
                            // before its total path is read.
                            pathConcatHelper.addParentPath(true);
                            pathConcatHelper.addPreSkinType();
                            pathConcatHelper.checkExist();  //zip路径

                            PathConcatHelper pathUnzip_Helper = new PathConcatHelper();
                            pathUnzip_Helper.addParentPath(false);
                            pathUnzip_Helper.addPreSkinType();
                            pathUnzip_Helper.checkExist();  //解压路径


                            for (PreclassSkinData.SkinsItem skin : response.skins) {
                                // Both names come from the skin's md5. A skin with md5 abc is
                                // saved as zipDir/abc.zip and unpacked into unzipDir/abc, so two
                                // skins with the same md5 share both paths.
                                String skinToTalPath = pathConcatHelper.getTotalPath() + File.separator + skin.md5 + ".zip";

                                String unzip_path = pathUnzip_Helper.getTotalPath() + File.separator + skin.md5;

                                DownloadTaskInfo taskInfo = new DownloadTaskInfo(skin.url, "", skinToTalPath);
                                taskInfo.setUnzipPath(unzip_path);
                                taskInfo.setMode(0);

                                taskInfoList.add(taskInfo);
                            }

                            // The service is configured and started before the tasks are handed
                            // over. addTasks receives the whole accumulated list, including tasks
                            // from any earlier response that were not yet cleared.
                            PreSkinDownLoadManager.this.startService();

                            DownloadManager4.getInstance().addTasks(taskInfoList);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 77086, new Class[]{NetError.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        // A failed request returns status to 0 so preLoadSkins can try again, and
                        // stopService releases the service if nothing is queued.
                        status = 0;
                        stopService();
                    }
                });
    }

}
