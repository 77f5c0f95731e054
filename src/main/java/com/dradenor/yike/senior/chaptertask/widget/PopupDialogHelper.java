/*
 * Shows a course task's reward dialogs one at a time: first one per entry in the task list, then
 * one per entry in the medal list. The next index is requested from the current dialog's onHide
 * callback, so the index, the popup data and the activity travel through the anonymous listeners
 * rather than through fields. When a chain runs past its list, the star chain hands off to the
 * medal chain. When the medal chain runs out, or the input is null, the end listener's
 * showPopupEnd is called if one is set. Both listeners are read when the callbacks fire, so they
 * should be set before showPopup.
 */
package com.dradenor.yike.senior.chaptertask.widget;

import android.app.Activity;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.dradenor.yike.senior.reward.RewardDialogHelper;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

public class PopupDialogHelper {
    public static TaggedLogger log = new TaggedLogger("CourseTask", true);
    private static final String SUB_TAG = "PopupDialogHelper ";
    /**
     * A null listener means the end of the sequence is reported to no one; it is checked at each
     * end point.
     */
    private IPopupDialogListener listener;
    private IPopupDialogClickListener clickListener;

    public void setListener(IPopupDialogListener listener) {
        this.listener = listener;
    }

    public void setClickListener(IPopupDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface IPopupDialogListener {
        //所有弹窗展示完毕
        void showPopupEnd();
    }
    public interface IPopupDialogClickListener {
        //点击了应用按钮
        void onApplyClick();
    }
    /**
     * A null popup or activity skips every dialog but still reports the end, so a caller waiting
     * on showPopupEnd does not hang. An empty star list goes straight to the medal chain.
     */
    public void showPopup(CourseTaskPopup taskPopup, Activity activity){
        if (taskPopup == null || activity == null){
            log.e(SUB_TAG,"数据是空，不展示弹窗");
            if (listener!=null){
                listener.showPopupEnd();
            }
            return;
        }
        log.e(SUB_TAG,"开始判断星星弹窗是否弹出");
        if (taskPopup.task.size() > 0){
            showStarPopup(0,taskPopup,activity);
        }else {
            log.e(SUB_TAG,"无星星弹窗");
            showMedalPopup(taskPopup,activity);
        }
    }
    /**
     * Recursive step over the star list. For example, with two entries, index 0 is shown; its
     * onHide shows index 1; that onHide calls this with 2, which is not below the size, so the
     * medal chain starts.
     */
    private void showStarPopup(final int index,final CourseTaskPopup taskPopup, final Activity activity) {
        if (index < taskPopup.task.size()){
            log.e(SUB_TAG,"星星弹窗，弹出 index = "+index);
            // Kept in a local so the anonymous listener can capture it.
            int next = index+1;
            BaseDialogOption option = RewardDialogHelper.buildStarAndScoreDiaologOption(taskPopup.task.get(index).starTips,"");
            // When the builder returns no option, this entry is skipped and the next index is
            // tried at once, so the chain keeps moving without a dialog.
            if (option != null) {
                option.setOperationListener(new RewardDialog.DialogOperationListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onHide() {
                        showStarPopup(next,taskPopup,activity);
                    }

                    @Override
                    public void onApplyClick() {
                        // Apply presses are forwarded only from star dialogs; the medal listener
                        // below does not override this callback.
                        if (clickListener!=null){
                            clickListener.onApplyClick();
                        }
                    }
                });
                RewardDialogHelper.showDialog(activity, option);
            }else {
                showStarPopup(next,taskPopup,activity);
            }
        }else{
            log.e(SUB_TAG,"星星弹窗超过size：index = "+index+", size = "+taskPopup.task.size());
            showMedalPopup(taskPopup,activity);
        }
    }

    /**
     * Starts the medal chain at index 0, or ends the whole sequence when there are no medals.
     */
    private void showMedalPopup(CourseTaskPopup taskPopup, Activity activity) {
        log.e(SUB_TAG,"开始判断勋章弹窗是否弹出");
        if (taskPopup.medal.size() > 0){
            showMedalPopup(0,taskPopup,activity);
        }else{
            log.e(SUB_TAG,"无勋章弹窗");
            if (listener!=null){
                listener.showPopupEnd();
            }
        }
    }
    /**
     * Same hide-driven stepping as the star chain. Past the last medal, the end is reported.
     */
    private void showMedalPopup(final int index,final CourseTaskPopup taskPopup, final Activity activity) {
        if (index < taskPopup.medal.size()){
            log.e(SUB_TAG,"勋章弹窗，弹出 index = "+index);
            int next = index+1;
            BaseDialogOption option = RewardDialogHelper.buildMedalDialogOption(taskPopup.medal.get(index));
            option.setOperationListener(new RewardDialog.DialogOperationListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {
                    showMedalPopup(next,taskPopup,activity);
                }
            });
            RewardDialogHelper.showDialog(activity, option);
        }else {
            log.e(SUB_TAG,"勋章弹窗超过size：index = "+index+", size = "+taskPopup.medal.size());
            if (listener!=null){
                listener.showPopupEnd();
            }
        }
    }
}
