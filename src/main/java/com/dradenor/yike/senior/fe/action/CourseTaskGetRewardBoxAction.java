/*
 * Handles the courseTaskGetRewardBox page call. It parses the JSON payload into a reward point
 * item, settles the button texts of its goods entries, then shows a reward box dialog that matches
 * the box state. onAction deserializes the payload and stores the return callback. getGoodsStatus
 * looks at the rewardType 5 items and either fills in defaults, fetches fresh texts through
 * updateBoxData, or goes straight on; each of these paths ends in boxClick. boxClick picks a
 * dialog from rewardSatisfyStatus and rewardGetStatus, logs a stat event and shows the dialog. The
 * goods entries are changed in place before the dialog is built from them.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.HostSwitcher;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.common.net.model.v1.RewardNodeDetail;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.senior.coursetask.CourseTaskStat;
import com.dradenor.yike.senior.coursetask.listener.BoxDescChangeListener;
import com.dradenor.yike.senior.reward.RewardDialogHelper;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "courseTaskGetRewardBox")
public class CourseTaskGetRewardBoxAction extends WebAction {
    /**
     * Read by each PatchProxy.proxy check below. When a check reports the call as supported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 未解锁
     */
    private static final int AWARD_STATUS_UNOPEN = 1;
    /**
     * 解锁未开盒
     */
    private static final int AWARD_STATUS_OPENING = 2;
    /**
     * 解锁已开盒
     */
    private static final int AWARD_STATUS_OPENED = 3;

    /**
     * Set on each onAction call so that the dialog for an unlocked, unopened box can answer the
     * page once it appears. A later call overwrites it.
     */
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Also returns early when activity or the payload is null, so no dialog is attempted
        // without both.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79976, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        // The whole payload is parsed as the reward point item. courseId and courseStatus are read
        // from the same object and default to 0 when absent.
        String popupStr = jsonObject.toString();
        if (TextUtils.isEmpty(popupStr)) {
            LogcatHelper.e("CourseTaskGetRewardBoxAction.error popupStr is empty");
            return;
        }
        long courseId = jsonObject.optLong("courseId");
        int courseStatus = jsonObject.optInt("courseStatus");
        // Exceptions thrown while parsing, or on the synchronous path into boxClick, are logged
        // and swallowed. Those raised later inside the network callback are not caught here.
        try {
            // Stored before parsing and dispatch, so the callback is in place by the time the
            // dialog shows.
            this.returnCallback = returnCallback;
            CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem data = new Gson().fromJson(popupStr, new TypeToken<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem>() {
            }.getType());
            getGoodsStatus(activity, data, courseId, courseStatus);
        } catch (Exception e) {
            e.printStackTrace();
            LogcatHelper.e("CourseTaskGetRewardBoxAction.error e=[" + e.getMessage() + "]");
        }
    }

    /**
     * Decides where the goods button texts come from before the dialog is shown. Example: with
     * items of types 3, 5 (empty receiveBtnTitle) and 5 (title set), only the first type-5 item is
     * checked. Its empty title selects the default path, and the defaults are then written into
     * both type-5 items before boxClick runs.
     */
    private void getGoodsStatus(Activity activity, final CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem data, final long courseId, final int courseStatus) {
        if (PatchProxy.proxy(new Object[]{activity, data, new Long(courseId), new Integer(courseStatus)}, this, changeQuickRedirect, false, 79977, new Class[]{Activity.class, CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isContainGoodInfo = false;
        boolean isContainReceiveBtnTitle = false;
        // The loop stops at the first rewardType 5 item either way. isContainGoodInfo stays false
        // only when no such item exists, which includes an empty list.
        for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem goodEntity : data.rewardContent) {
            //判断是否有goods
            if (goodEntity.rewardType != 5) {
                continue;
            }
            // 只看第一个goods的receiveBtnTitle
            if (!TextUtils.isEmpty(goodEntity.goodsInfo.receiveBtnTitle)) {
                isContainReceiveBtnTitle = true;
                isContainGoodInfo = true;
                break;
            }
            isContainReceiveBtnTitle = false;
            isContainGoodInfo = true;
            break;

        }
        // There are three outcomes. A first goods item with no title gets defaults and the dialog
        // opens at once. One with a title waits for a fresh detail request. With no goods item,
        // the dialog opens at once.
        if (isContainGoodInfo) {
            if (!isContainReceiveBtnTitle) {
                // receiveBtnTitle为空时填入默认的按钮文案和图片
                for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem goodEntity : data.rewardContent) {
                    if (goodEntity.rewardType != 5) continue;
                    goodEntity.goodsInfo.receiveBtnTitle = "核对物流地址";
                    // The image host is resolved through HostSwitcher each time instead of being
                    // fixed in the URL.
                    String resolveHost = HostSwitcher.INSTANCE.resolveHost("img.cdn.example");
                    goodEntity.goodsInfo.receiveBtnImgUrl = "https://" + resolveHost + "/zyb_cc7c3d358578409f3b157b338d9dc6b0.png";
                    goodEntity.goodsInfo.receiveDescTitle = "结课30天后无法领取";
                }
                boxClick(activity, data, courseId, courseStatus);
                return;
            }

            // The dialog opens only when this listener fires. updateBoxData fires it on both
            // success and error, so the box still shows after a failed request.
            updateBoxData(activity, data.rewardId, new BoxDescChangeListener() {
                @Override
                public void onChange(RewardNodeDetail rewardNodeDetail) {
                    if (PatchProxy.proxy(new Object[]{rewardNodeDetail}, this, changeQuickRedirect, false, 79981, new Class[]{RewardNodeDetail.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null detail, which the error path passes, leaves the texts from the
                    // payload unchanged.
                    if (rewardNodeDetail != null) {
                        for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem currentRewardItem : data.rewardContent) {
                            if (currentRewardItem.rewardType != 5) {
                                continue;
                            }
                            // Every returned entry whose goodsId matches overwrites all three
                            // texts, so when ids repeat, the last match wins.
                            for (RewardNodeDetail.GoodsReceiveInfoItem newRewardItem : rewardNodeDetail.goodsReceiveInfo) {
                                if (currentRewardItem.goodsInfo.goodsId == newRewardItem.goodsId) {
                                    currentRewardItem.goodsInfo.receiveBtnTitle = newRewardItem.receiveBtnTitle;
                                    currentRewardItem.goodsInfo.receiveBtnImgUrl = newRewardItem.receiveBtnImgUrl;
                                    currentRewardItem.goodsInfo.receiveDescTitle = newRewardItem.receiveDescTitle;
                                }
                            }
                        }
                    }
                    boxClick(activity, data, courseId, courseStatus);
                }
            }, courseId);
        } else {
            boxClick(activity, data, courseId, courseStatus);
        }

    }


    /**
     * Chooses a dialog from the two status fields. rewardSatisfyStatus 0 gives the locked view
     * (status 1). 1 with rewardGetStatus 0 gives the open-box dialog (status 2). 1 with 1 gives
     * the opened view (status 3). Any other pair leaves the option null and the status 0, so only
     * the YK_N111_26_2 event is logged and no dialog shows.
     */
    private void boxClick(final Activity activity, final CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem data, final long courseId, final int courseStatus) {
        if (PatchProxy.proxy(new Object[]{activity, data, new Long(courseId), new Integer(courseStatus)}, this, changeQuickRedirect, false, 79979, new Class[]{Activity.class, CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseDialogOption baseDialogOption = null;
        int rewardDialogStatus = 0;
        if (data.rewardSatisfyStatus == 0) {
            // rewardLevelTypeId arrives as a string. Integer.parseInt throws NumberFormatException
            // when it is not numeric. The false flag asks for the unopened view.
            baseDialogOption = RewardDialogHelper.buildShowRewardBoxDialogOption(data.rewardContent, Integer.parseInt(data.rewardLevelTypeId), false, data.rewardStarCount);
            // Each branch's listener logs the apply click with the same event, and the hide with
            // that branch's own awardStatus string, which is "1" here.
            baseDialogOption.setOperationListener(new RewardDialog.DialogOperationListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79986, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);

                }

                @Override
                public void onHide() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79985, new Class[0], Void.TYPE).isSupported) {
                        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "1");
                    }
                }
            });
            rewardDialogStatus = AWARD_STATUS_UNOPEN;
        } else if (data.rewardSatisfyStatus == 1 && data.rewardGetStatus == 0) {
            // Unlike the two show dialogs, which get the star count, the open-box dialog receives
            // rewardId and courseId.
            baseDialogOption = RewardDialogHelper.buildOpenRewardBaxDialogOption(data.rewardContent, Integer.parseInt(data.rewardLevelTypeId), data.rewardId, courseId);
            baseDialogOption.setOperationListener(new RewardDialog.DialogOperationListener() {
                @Override
                public void onShow() {
                    // Only this branch answers the page. It calls the stored callback with an
                    // empty string when the dialog appears.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79987, new Class[0], Void.TYPE).isSupported && returnCallback != null) {
                        returnCallback.call("");
                    }
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79989, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);

                }

                @Override
                public void onHide() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79988, new Class[0], Void.TYPE).isSupported) {
                        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "2");
                    }
                }
            });
            rewardDialogStatus = AWARD_STATUS_OPENING;
        } else if (data.rewardSatisfyStatus == 1 && data.rewardGetStatus == 1) {
            baseDialogOption = RewardDialogHelper.buildShowRewardBoxDialogOption(data.rewardContent, Integer.parseInt(data.rewardLevelTypeId), true, data.rewardStarCount);
            baseDialogOption.setOperationListener(new RewardDialog.DialogOperationListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79991, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);

                }

                @Override
                public void onHide() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79990, new Class[0], Void.TYPE).isSupported) {
                        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "3");
                    }
                }
            });
            rewardDialogStatus = AWARD_STATUS_OPENED;
        }

        // Logged before the dialog is shown, and also when no branch matched; in that case
        // awardStatus is "0".
        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_26_2, courseId, courseStatus, "awardStatus", "" + rewardDialogStatus);

        if (baseDialogOption != null) {
            RewardDialogHelper.showDialog(activity, baseDialogOption);
        }
    }


    /**
     * Requests the reward node detail for courseId (sent as a decimal string) and rewardId. It
     * reports through the listener: the parsed response on success, null on error. The listener
     * must therefore accept null.
     */
    public void updateBoxData(Activity activity, String rewardId, final BoxDescChangeListener boxDescChangeListener, long courseId) {
        if (PatchProxy.proxy(new Object[]{activity, rewardId, boxDescChangeListener, new Long(courseId)}, this, changeQuickRedirect, false, 79978, new Class[]{Activity.class, String.class, BoxDescChangeListener.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        NetRequestSender.send(activity, RewardNodeDetail.Input.buildInput(courseId + "", rewardId), new Net.SuccessListener<RewardNodeDetail>() {
            @Override
            public void onResponse(RewardNodeDetail response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79982, new Class[]{RewardNodeDetail.class}, Void.TYPE).isSupported) {
                    return;
                }

                boxDescChangeListener.onChange(response);
            }
        }, new Net.ErrorListener() {

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 79984, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }

                boxDescChangeListener.onChange(null);
            }
        });
    }

}
