/*
 * Queries the server for a lesson's current branch state and drives the branch view to match.
 * requestBranchStatus first checks the cached init-room course info. When branching is switched
 * off, it closes a branch that BranchStatusManage reports as op type 1 and sends nothing.
 * Otherwise it sends a CheckbranchStatus request. A successful reply goes to updateInfo, which
 * records the op type, opens the view for type 1 or closes it for type 5; errors are only logged.
 * Opening and closing go through the IBranchStatusSyncService obtained from ControllerProvider.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.media.ControllerProvider;
import com.baidu.media.NetRequestSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.CheckbranchStatus;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;

import java.util.concurrent.atomic.AtomicInteger;

public class BranchStatusChecker {
    private static final String TAG = "BranchStatusChecker";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前服务器返回的状态信息
     **/
    private final AtomicInteger mOpType = new AtomicInteger();

    /**
     * 请求状态信息
     *
     * @param context
     * @param lessonId      课节id
     * @param courseId      课程id
     * @param stuCourseId   学生课程id
     */
    public void requestBranchStatus(Context context, long lessonId, long courseId, long stuCourseId) {
        if(PatchProxy.proxy(new Object[]{context,new Long(lessonId), new Long(courseId), new Long(stuCourseId)}, this, changeQuickRedirect, false, 73737, new Class[]{Context.class,Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null context ends the call with only a log entry, and no request is sent.
        if (context == null) {
            BranchLog.log.e(TAG, "无上下文，停止轮询");
            return;
        }
        // A missing cache entry or courseInfo counts as switched on, so the request is still sent;
        // only an explicit isBranchSwitch of 0 blocks it.
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue_2(lessonId, courseId);
        //分支开关关闭时不请求
        if ((teachingInitroom != null && teachingInitroom.courseInfo != null) && teachingInitroom.courseInfo.isBranchSwitch == 0) {
            // Example: with the switch at 0 and a stored op type of 1, the open branch is closed;
            // with any other stored type the call just returns.
            if (BranchStatusManage.getInstance().provideOptype() == 1) {
                closeBranch();
            }
            return;
        }

        //发送请求
        NetRequestSender.sendRequest(context, CheckbranchStatus.Input.buildInput(lessonId, courseId, stuCourseId),
                new Net.SuccessListener<CheckbranchStatus>() {

                    // The success callback runs after requestBranchStatus has returned and hands
                    // the parsed response to updateInfo.
                    @Override
                    public void onResponse(CheckbranchStatus checkstatus) {
                        if (PatchProxy.proxy(new Object[]{checkstatus}, this, changeQuickRedirect, false, 73743, new Class[]{CheckbranchStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BranchLog.log.e(TAG, "请求成功");
                        updateInfo(checkstatus);
                    }

                }, new Net.ErrorListener() {

                    // A failed request is only logged; mOpType and the branch view stay as they
                    // were.
                    @Override
                    public void onErrorResponse(NetError e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 73745, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BranchLog.log.e(TAG, "请求出错，e = " + e.toString());
                    }
                });
    }

    /**
     * 处理接口返回信息
     *
     * @param checkstatus
     */
    private void updateInfo(final CheckbranchStatus checkstatus) {
        if (PatchProxy.proxy(new Object[]{checkstatus}, this, changeQuickRedirect, false, 73738, new Class[]{CheckbranchStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkstatus == null) {
            return;
        }

        // A response without branchStatusContinue is ignored, and mOpType keeps its previous
        // value.
        CheckbranchStatus.BranchStatusContinue statusContinue = checkstatus.branchStatusContinue;
        if (statusContinue != null) {
            final int opType = statusContinue.opType;
            mOpType.set(opType);

            // Type 1 opens the view with the response data. Type 5 closes it only while the
            // manager still reports 1. Any other value is only recorded.
            switch (opType) {
                case 1:
                    syncBranchStatus(checkstatus);
                    break;
                case 5:
                    if (BranchStatusManage.getInstance().provideOptype() == 1) {
                        closeBranch();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 同步状态到分支视图
     *
     * @param syncStatus 当前状态
     */
    public void syncBranchStatus(CheckbranchStatus syncStatus) {
        if (PatchProxy.proxy(new Object[]{syncStatus}, this, changeQuickRedirect, false, 73739, new Class[]{CheckbranchStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (syncStatus == null) {
                BranchLog.log.e(TAG, "syncBranchStatus, syncStatus is null");
                return;
            }
            CheckbranchStatus.BranchStatusContinue statusContinue = syncStatus.branchStatusContinue;

            if (statusContinue != null) {
                // Copies eight response fields into a BranchData; opType is 1 when this is reached
                // from updateInfo.
                BranchData data = new BranchData(statusContinue.picUrl, statusContinue.opType, statusContinue.bgcolor,
                        statusContinue.videoUrl, statusContinue.endTimeDuration, statusContinue.sourceType, statusContinue.startTime, statusContinue.kouboType);
                IBranchStatusSyncService service = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
                // With no registered service, nothing happens. The configured radius is truncated
                // to an int, so 12.7 becomes 12.
                if (service != null) {
                    service.openBranchView(data, (int) service.onConfigRadiusDp());
                }
            }
        } catch (Exception e) {
            BranchLog.log.e(TAG, "syncBranchStatus, 异常");
        }
    }

    /**
     * 通知关闭分支视图
     */
    public void closeBranch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Closing only needs a BranchData tagged with op type 5; the other fields are empty
            // strings and zeros.
            BranchData data = new BranchData("", 5, "", "", 0, 0, 0L, 0);
            IBranchStatusSyncService service = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
            if (service != null) {
                service.closeBranchView(data);
            }
        } catch (Exception e) {
            BranchLog.log.e(TAG, "closeBranch, 异常");
        }
    }

    /**
     * Only logs, since the checker holds no state beyond mOpType.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73741, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        BranchLog.log.e(TAG, "release....");
    }

}
