/*
 * RewardDialogHelper builds option objects describing reward dialogs, namely star-and-score,
 * reward box (obtained, not obtained or opening) and medal, and shows a RewardDialog for a given
 * option. It is registered with ARouter as an IRewardDialogService, and its interface methods
 * forward to the static builders and to the static showDialog. Each builder creates the matching
 * option subclass and fills its fields, and the reward-box builders share a private helper that
 * maps the numeric level to a box type. showDialog logs and returns when given a null option,
 * which is what the star builder returns when both inputs are empty.
 */
package com.dradenor.yike.senior.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.baidu.homework.router.service.IDialogOption;
import com.baidu.homework.router.service.IRewardDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.common.RewardBoxOption;
import com.dradenor.yike.senior.reward.common.RewardMedalOption;
import com.dradenor.yike.senior.reward.common.RewardStarAndScoreOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import java.util.List;

/**
 * Other modules reach this service through this route path and the IRewardDialogService interface;
 * init needs no setup.
 */
@Route(path = "/teachsenior/live/rewarddialog")
public class RewardDialogHelper implements IRewardDialogService {
    /**
     * Checked by each method's PatchProxy.isSupport call; when no redirect is reported, the method
     * body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // region dialog option
    public static BaseDialogOption buildStarAndScoreDiaologOption(String starCount, String score) {
        if(PatchProxy.isSupport(new Object[]{starCount, score}, null, changeQuickRedirect, true, 80218, new Class[]{String.class, String.class}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{starCount, score}, null, changeQuickRedirect, true, 80218, new Class[]{String.class, String.class}, BaseDialogOption.class);
        }
        // Null is returned only when both values are empty; starCount "3" with score "" still
        // builds an option whose score is "".
        if(TextUtils.isEmpty(starCount) && TextUtils.isEmpty(score)) {
            return null;
        }
        RewardStarAndScoreOption dialogOption = new RewardStarAndScoreOption();
        dialogOption.score = score;
        dialogOption.starCount = starCount;
        return dialogOption;
    }

    /**
     * Levels 1 to 5 pick a box type; any other value leaves levelType as RewardBoxOption's
     * constructor set it. The list is stored by reference.
     */
    private static BaseDialogOption buildRewardBoxDialogOption(List<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem> list, int rewardLevelType, RewardBoxOption.RewardBoxStatus status) {
        if(PatchProxy.isSupport(new Object[]{list, new Integer(rewardLevelType), status}, null, changeQuickRedirect, true, 80216, new Class[]{List.class, Integer.TYPE, RewardBoxOption.RewardBoxStatus.class}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{list, new Integer(rewardLevelType), status}, null, changeQuickRedirect, true, 80216, new Class[]{List.class, Integer.TYPE, RewardBoxOption.RewardBoxStatus.class}, BaseDialogOption.class);
        }
        RewardBoxOption boxOption = new RewardBoxOption(status);
        switch(rewardLevelType) {
            case 1:
                boxOption.levelType = RewardBoxOption.RewardBoxType.GRAY_1;
                break;
            case 2:
                boxOption.levelType = RewardBoxOption.RewardBoxType.CYAN_2;
                break;
            case 3:
                boxOption.levelType = RewardBoxOption.RewardBoxType.WHITE_3;
                break;
            case 4:
                boxOption.levelType = RewardBoxOption.RewardBoxType.YELLOW_4;
                break;
            case 5:
                boxOption.levelType = RewardBoxOption.RewardBoxType.PURPLE_5;
                break;
        }
        boxOption.rewardContent = list;
        return boxOption;
    }

    /**
     * isGet chooses the obtained or not-obtained status; difScName is the star count woven into
     * the tip.
     */
    public static BaseDialogOption buildShowRewardBoxDialogOption(List<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem> list, int rewardLevelType, boolean isGet, int difScName) {
        if(PatchProxy.isSupport(new Object[]{list, new Integer(rewardLevelType), new Byte(isGet ? (byte) 1 : (byte) 0), new Integer(difScName)}, null, changeQuickRedirect, true, 80215, new Class[]{List.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{list, new Integer(rewardLevelType), new Byte(isGet ? (byte) 1 : (byte) 0), new Integer(difScName)}, null, changeQuickRedirect, true, 80215, new Class[]{List.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, BaseDialogOption.class);
        }
        BaseDialogOption base = null;
        if(isGet){
            base = buildRewardBoxDialogOption(list, rewardLevelType, RewardBoxOption.RewardBoxStatus.BOX_OBTAINED);
        }else{
            base = buildRewardBoxDialogOption(list, rewardLevelType, RewardBoxOption.RewardBoxStatus.BOX_NOT_OBTAINED);
        }
        // For difScName 3 the tip reads "达成3星即可获得奖励，加油喔！"; zero or a negative value leaves
        // noHasTips unset. The cast holds because the private builder always returns a
        // RewardBoxOption.
        if(difScName > 0){
            ((RewardBoxOption)base).noHasTips = "达成" + difScName + "星即可获得奖励，加油喔！";
        }
        return base;
    }

    public static BaseDialogOption buildOpenRewardBaxDialogOption(List<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem> list, int rewardLevelType, String nodeId, long courseId){
        if(PatchProxy.isSupport(new Object[]{list, new Integer(rewardLevelType), nodeId, new Long(courseId)}, null, changeQuickRedirect, true, 80214, new Class[]{List.class, Integer.TYPE, String.class, Long.TYPE}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{list, new Integer(rewardLevelType), nodeId, new Long(courseId)}, null, changeQuickRedirect, true, 80214, new Class[]{List.class, Integer.TYPE, String.class, Long.TYPE}, BaseDialogOption.class);
        }
        // Same level mapping as the other box builder, in the opening state, with nodeId and
        // courseId added to the option.
        RewardBoxOption boxOption = (RewardBoxOption) buildRewardBoxDialogOption(list, rewardLevelType, RewardBoxOption.RewardBoxStatus.BOX_OPENING);
        boxOption.nodeId = nodeId;
        boxOption.courseId = courseId;
        return boxOption;
    }

    /**
     * Interface entry point that forwards to the static builder, so instance and static callers
     * get identical results.
     */
    @Override
    public BaseDialogOption buildStarAndScoreDiaologOptionForInstance(String starCount, String score){
        if(PatchProxy.isSupport(new Object[]{starCount, score}, this, changeQuickRedirect, false, 80217, new Class[]{String.class, String.class}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{starCount, score}, this, changeQuickRedirect, false, 80217, new Class[]{String.class, String.class}, BaseDialogOption.class);
        }
        return buildStarAndScoreDiaologOption(starCount, score);
    }

    public static BaseDialogOption buildMedalDialogOption(CourseTaskPopup.MedalItem medalItem){
        if(PatchProxy.isSupport(new Object[]{medalItem}, null, changeQuickRedirect, true, 80219, new Class[]{CourseTaskPopup.MedalItem.class}, BaseDialogOption.class)){
            return (BaseDialogOption) PatchProxy.accessDispatch(new Object[]{medalItem}, null, changeQuickRedirect, true, 80219, new Class[]{CourseTaskPopup.MedalItem.class}, BaseDialogOption.class);
        }
         // medalItem is stored without a null check, so a null item still yields an option, unlike
         // the star builder, which returns null.
         RewardMedalOption option = new RewardMedalOption();
         option.medal = medalItem;
         return option;
    }
    // endregion

    @Override
    public void showDialog(Activity activity, IDialogOption dialogOption){
        if(PatchProxy.isSupport(new Object[]{activity, dialogOption}, this, changeQuickRedirect, false, 80212, new Class[]{Activity.class, IDialogOption.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activity, dialogOption}, this, changeQuickRedirect, false, 80212, new Class[]{Activity.class, IDialogOption.class}, Void.TYPE);
            return;
        }
        // The argument's static type is BaseDialogOption, so this resolves to the static overload;
        // an IDialogOption that is not a BaseDialogOption throws ClassCastException here.
        showDialog(activity, (BaseDialogOption) dialogOption);
    }

    public static void showDialog(Activity activity, BaseDialogOption dialogOption){
        if(PatchProxy.isSupport(new Object[]{activity, dialogOption}, null, changeQuickRedirect, true, 80213, new Class[]{Activity.class, BaseDialogOption.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activity, dialogOption}, null, changeQuickRedirect, true, 80213, new Class[]{Activity.class, BaseDialogOption.class}, Void.TYPE);
            return;
        }
        // A null option only writes an error to logcat, and no dialog appears.
        if(dialogOption == null){
            LogcatHelper.e("RewardDialogHelper.showDialog option==null");
            return;
        }
        // The dialog is created for the given activity and shown at once; the helper keeps no
        // reference to it.
        RewardDialog dialog = new RewardDialog(activity, dialogOption);
        dialog.show();
    }

    // 无需初始化
    @Override
    public void init(Context context) {
    }
}
