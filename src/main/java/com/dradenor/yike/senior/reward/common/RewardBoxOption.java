/*
 * Dialog option for a reward box whose behaviour depends on its status. Only the opening status
 * installs a ShowInterceptor that asks the server to grant the box's reward. The interceptor reads
 * nodeId and courseId when it runs, so they may be filled in after construction. The status also
 * picks the dialog style, and each reward item in rewardContent that has an image URL yields one
 * download task.
 */
package com.dradenor.yike.senior.reward.common;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.common.net.model.v1.TaskGetReward;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.reward.download.ResDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励宝箱数据
 */

public class RewardBoxOption extends BaseDialogOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 奖励宝箱状态
    // 未获得
    // 可开启
    // 已获得
    public RewardBoxStatus boxStatus;

    public enum RewardBoxStatus {
        BOX_NOT_OBTAINED, // 没有领过
        BOX_OPENING, // 开启动画
        BOX_OBTAINED; // 领过
    }

    // 宝箱类型
    public RewardBoxType levelType;

    public enum RewardBoxType {
        GRAY_1,
        CYAN_2,
        WHITE_3,
        YELLOW_4,
        PURPLE_5
    }

    public String noHasTips = "";

    // 宝箱奖励项
    public List<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem> rewardContent;

    // 这个节点id
    public String nodeId;

    // 所属课程id
    public long courseId = -1;


    public RewardBoxOption(RewardBoxStatus status) {
        boxStatus = status;

        // 如果状态是可开启动画，需要添加一个拦截器
        if (status == RewardBoxStatus.BOX_OPENING) {
            // Other statuses leave mShowInterceptor null, so no request is made for them.
            mShowInterceptor = new ShowInterceptor() {
                @Override
                public void run(Context context, CallBack callBack) {
                    if (PatchProxy.proxy(new Object[]{context, callBack}, this, changeQuickRedirect, false, 80229, new Class[]{Context.class, CallBack.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null callback ends the run silently, with no request sent.
                    if (null == callBack) {
                        return;
                    }

                    // For example, nodeId null or "", or courseId still -1, reports onFail without
                    // touching the network.
                    if (TextUtils.isEmpty(nodeId) || courseId == -1) {
                        callBack.onFail();
                    } else {
                        requestOpenBox(context, callBack);
                    }
                }
            };
        }
    }

    private void requestOpenBox(Context context, final ShowInterceptor.CallBack callBack) {
        if (PatchProxy.proxy(new Object[]{context, callBack}, this, changeQuickRedirect, false, 80225, new Class[]{Context.class, ShowInterceptor.CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is built from the current nodeId and courseId. The response body is ignored,
        // so any successful reply counts as success and any NetError counts as failure.
        NetRequestSender.sendRequest(context, TaskGetReward.Input.buildInput(nodeId, courseId), new Net.SuccessListener<Object>() {
            @Override
            public void onResponse(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 80230, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80231, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public int getDialogStyleRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80226, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 未获得状态使用单独的样式
        if (boxStatus == RewardBoxStatus.BOX_NOT_OBTAINED) {
            return R.style.ContinueDialogTheme_1;
        }

        return super.getDialogStyleRes();
    }

    @Override
    public List<ResDownloadTask> getDownloadTask(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 80227, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null or empty rewardContent yields null, not an empty list. A non-empty list whose items
        // all lack URLs yields an empty list; for example, two items of an unmapped reward type
        // give [].
        if (rewardContent != null && rewardContent.size() > 0) {
            List<ResDownloadTask> tasks = new ArrayList<>();
            for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem item : rewardContent) {
                String itemUrl = getContentItemImageUrl(item);
                // Null items and items without an image URL are skipped, so the task count can be
                // smaller than rewardContent.size().
                if (item != null && !TextUtils.isEmpty(itemUrl)) {
                    tasks.add(new ResDownloadTask(context, itemUrl));
                }
            }
            return tasks;
        }

        return null;
    }

    private String getContentItemImageUrl(CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem item) {
        if (item == null) {
            return null;
        }

        // Each handled rewardType reads the image URL from its own info object: 1 uses scoreInfo,
        // 2 medalInfo, 4 couponInfo and 5 goodsInfo. Any other value, including 3, returns null.
        switch (item.rewardType) {
            case 1:
                if (item.scoreInfo != null) {
                    return item.scoreInfo.scoreImageUrl;
                }
                // A handled type whose info object is null breaks out here and returns null below.
                break;
            case 2:
                if (item.medalInfo != null) {
                    return item.medalInfo.medalImageUrl;
                }
                break;
            case 4:
                if (item.couponInfo != null) {
                    return item.couponInfo.couponIconUrl;
                }
                break;
            case 5:
                if (item.goodsInfo != null) {
                    return item.goodsInfo.goodsImageUrl;
                }
                break;
            default:
                return null;
        }

        return null;
    }

    @Override
    public int getViewResId() {
        return R.layout.view_box_dialog;
    }

}
