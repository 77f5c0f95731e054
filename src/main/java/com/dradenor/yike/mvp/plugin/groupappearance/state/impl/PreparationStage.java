/*
 * Runs the preparation screen that follows a confirmation: it shows a randomly chosen title,
 * widens the list container to a scaled width and slides the list in from above, then fills an
 * AnimatorListView with student items from the manager's shared LCS data. Each updateGroup
 * refreshes that list. Once the teacher has stopped and GroupAppearLcsData.isAutoSuccess holds, it
 * plays a closing Lottie animation and sound, and the end of that animation calls nextStep. The
 * list's own success callback can also call nextStep, but only after the teacher has stopped.
 * isSuccess makes the closing sequence run once. nextGroup releases the whole manager three
 * seconds later, and destroy frees the views, player and handler.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.state.BaseGroupState;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.RandomTitle;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.UIScaleUtil;
import com.dradenor.yike.mvp.plugin.groupappearance.state.view.AnimatorListView;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.util.LottieClearUtil;
import com.dradenor.yike.mvp.util.MediaPlayerHelper;

public class PreparationStage extends BaseGroupState {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag passed with every message this stage writes through GroupStateManager.L.
     */
    private static final String TAG = "prepar";
    private Handler handler;
    private AnimatorListView animatorListView;
    private ViewGroup mRecyclerRoot;
    private ViewGroup mRecyclerContent;
    private TextView title;
    private FrameLayout recyclerView;
    private RandomTitle randomTitle;
    private LottieAnimationView mJgAnimation;
    private MediaPlayerHelper playerHelper;
    /**
     * Guards the closing sequence so repeated updateGroup calls start it at most once; it is only
     * ever set to true, never reset.
     */
    private volatile boolean isSuccess;

    public PreparationStage(GroupStateManager manager) {
        super(manager);
        // Main-looper handler so the delayed manager release in nextGroup runs on the UI thread;
        // destroy clears it.
        this.handler = new Handler(Looper.getMainLooper());
        this.isSuccess = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mvp_group_appear_prep_layout;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playerHelper = new MediaPlayerHelper(((BaseInfo) appearInfo).mActivity);
        this.randomTitle = new RandomTitle();
        this.mRecyclerRoot = (ViewGroup) this.rootView.findViewById(R.id.group_appear_root);
        this.mRecyclerContent = (ViewGroup) this.rootView.findViewById(R.id.group_appear_recycler_vp);
        this.title = (TextView) this.rootView.findViewById(R.id.group_appear_title);
        this.recyclerView = (FrameLayout) this.rootView.findViewById(R.id.group_appear_recycler_root);
        this.mJgAnimation = (LottieAnimationView) this.rootView.findViewById(R.id.group_appear_jg_animation);
        ImageView mTopBg = (ImageView) this.rootView.findViewById(R.id.group_appear_jg_img);
        // The title text is chosen by RandomTitle each time this stage is built, so it can differ
        // between groups.
        this.title.setText(this.randomTitle.getRandomText());
        // Posting to the root view delays the resize until queued UI work has run; the container
        // width becomes UIScaleUtil.getScaleWidth(480), and requestLayout makes it take effect.
        this.mRecyclerRoot.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72335, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ViewGroup.LayoutParams lp1 = recyclerView.getLayoutParams();
                lp1.width = UIScaleUtil.getScaleWidth(480);
                recyclerView.requestLayout();
                GroupStateManager.L.e(TAG," mTopBg width " + lp1.width);
            }
        });
        // The list view is given the activity, the container it draws into, and the inherited
        // request, whose use list size also feeds the success check in updateGroup.
        animatorListView = new AnimatorListView(this.activity, mRecyclerContent, request);
        // When the list reports success, the stage advances only if the teacher has already
        // stopped; otherwise nothing happens here.
        animatorListView.setSuccessCallback(new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72336, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (manager.getLcsData().isTeacherStop()) {
                    GroupStateManager.L.e(TAG," ui 更新完成, 老师结束了，下一步 ");
                    nextStep();
                }
            }
        });
        // Plays the entry sound each time the list reports a student entering; the null check
        // matters because destroy nulls playerHelper.
        animatorListView.setStudentEnterCallback(new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72337, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (playerHelper != null) {
                    playerHelper.play(R.raw.mvp_group_start_people_in);
                }
            }
        });
    }

    @Override
    public void updateGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupAppearLcsData lcsData = manager.getLcsData();
        boolean isTeacherStop = lcsData.isTeacherStop();
        // Success is judged from the list view's current data and the number of entries in
        // request.getUseList(); the rule itself lives in GroupAppearLcsData.
        boolean isAutoSuccess = GroupAppearLcsData.isAutoSuccess(animatorListView.getDataList(), request.getUseList().size());
        // Both conditions must hold. For example, if the teacher has stopped but isAutoSuccess is
        // false, only the list refresh below runs, and the check repeats on the next update.
        if (isTeacherStop && isAutoSuccess) {
            GroupStateManager.L.e(TAG," 老师结束了，并且都准备好了，则开始结束动画 ");
            showResultAnimator();
        }
        // The list is refreshed on every update, even after the closing sequence has started.
        animatorListView.update(lcsData.getStudentItems(), lcsData);
    }

    @Override
    public void layoutChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Layout changes are forwarded so the list view can redraw its items.
        animatorListView.updateView();
    }

    private void showResultAnimator() {
        // Returns early once isSuccess is set, so the stat event, sound, animation and end
        // listener happen only once per stage.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72329, new Class[0], Void.TYPE).isSupported 
        || isSuccess) {
            return;
        }
        StatLogger.logEvent(MvpStat.YK_N294_190_1, "interact_id", appearInfo.interactid + "", "liveRoomId", appearInfo.roomId + "", "groupID", appearInfo.groupId + "", "gesture_type", appearInfo.getAiType() + "");
        // Set before anything starts, so a call arriving during the animation is already turned
        // away.
        isSuccess = true;
        playerHelper.play(R.raw.mvp_group_start_let_us_go);
        mJgAnimation.setVisibility(View.VISIBLE);
        mJgAnimation.playAnimation();
        // The listener is added right after playAnimation; when the animation ends, the stage
        // moves on through nextStep.
        mJgAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72340, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG," 结果动画结束，开始下一步 ");
                nextStep();
            }
        });
    }

    @Override
    public void showGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the prompt if a sound is already playing, so it does not cut off one that is still
        // running.
        if(!playerHelper.isPlaying()){
            playerHelper.play(R.raw.mvp_record);
        }
        StatLogger.logEvent(MvpStat.YK_N294_188_1, "interact_id", appearInfo.interactid + "", "liveRoomId", appearInfo.roomId + "", "groupID", appearInfo.groupId + "", "gesture_type", appearInfo.getAiType() + "");
        // Posted so it runs after the view is attached. The list is first made INVISIBLE so it
        // does not appear at its final spot before sliding; layoutAnimator makes it visible when
        // the slide starts.
        this.rootView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72338, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mRecyclerRoot.setVisibility(View.INVISIBLE);
                layoutAnimator(new ResultCallback16<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72339, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The first fill of student items waits until the slide has finished, so
                        // the entries appear in a list that is already in place.
                        GroupAppearLcsData lcsData = manager.getLcsData();
                        animatorListView.update(lcsData.getStudentItems(), lcsData);
                    }
                });
            }
        });
    }

    @Override
    public void nextGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the manager after three seconds; the null check covers a manager that is no
        // longer set, and destroy removes the task if it runs first.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72344, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (manager == null) {
                    return;
                }
                manager.release();
            }
        }, 3000);
    }

    private void layoutAnimator(ResultCallback16<Object> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 72330, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        AnimationSet mAnimationSet = new AnimationSet(true);
        // The slide distance equals the parent's height. For a parent 600 px tall, the list starts
        // at y -600 and moves to 0 over 350 ms.
        int height = this.parentView.getHeight();
        // slides the list down from above the parent into place
        Animation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setDuration(350L);
        // fillAfter keeps the list at its end position once the animation finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72341, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Visibility is restored at the first frame, undoing the INVISIBLE set in
                // showGroup just before the slide.
                mRecyclerRoot.setVisibility(View.VISIBLE);
                GroupStateManager.L.e(TAG," onAnimationStart ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72342, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG," onAnimationEnd ");
                // The callback is optional; with null, the slide still runs and simply reports
                // nothing.
                if (callback != null) {
                    callback.callback(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72343, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupStateManager.L.e(TAG," onAnimationRepeat ");
            }
        });
        mAnimationSet.addAnimation(translateAnimation);
        this.mRecyclerRoot.startAnimation(mAnimationSet);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each resource is released and nulled, so a second destroy call does nothing; clearing
        // the handler also drops a pending manager release from nextGroup.
        if (this.mJgAnimation != null) {
            LottieClearUtil.releaseLottie(this.mJgAnimation);
            this.mJgAnimation = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.animatorListView != null) {
            this.animatorListView.release();
            this.animatorListView = null;
        }
        if (this.playerHelper != null) {
            this.playerHelper.release();
            this.playerHelper = null;
        }
        if(this.randomTitle != null){
            this.randomTitle.release();
            this.randomTitle = null;
        }
    }
}
