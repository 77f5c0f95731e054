/*
 * Renders the newer home-page course card. A frame view inflates the layout and owns the
 * window-lifecycle hooks, while a nested holder caches the child views and fills them from a
 * course record. Each bind stores the record and shows or hides the subject tag and the action
 * button depending on whether their strings are empty. It also installs a click listener that logs
 * an event and opens the jump URL, and toggles a Lottie live animation. Statuses 2 and 3 count as
 * live, so the animation starts on bind and again on reattach, and detaching pauses and hides it.
 */
package com.dradenor.yike.senior.homepagecourse.card2.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;

public class CourseNewCardView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the field initializer so it is ready when the constructor calls init; the lifecycle
     * hooks below read its courseInfo field and call its animation methods directly.
     */
    private ViewHolder viewHolder = new ViewHolder();

    public CourseNewCardView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View curView = LayoutInflater.from(getContext()).inflate(R.layout.component_home_page_course_new_card_view, this, false);
        addView(curView);
        viewHolder.init(this);
    }

    public void bind(CardNewCourseInfo.CardCourseInfo courseInfo, boolean isFirst) {
        // isFirst is passed through to the holder, which uses it only inside the click listener.
        if (!PatchProxy.proxy(new Object[]{courseInfo, new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80159, new Class[]{CardNewCourseInfo.CardCourseInfo.class, boolean.class}, Void.TYPE).isSupported && viewHolder != null) {
            viewHolder.bind(courseInfo, isFirst);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80160, new Class[0], Void.TYPE).isSupported) {
            // Works as a pair with onAttachedToWindow: the animation is paused and hidden here,
            // and resumed there only when the stored status still qualifies.
            super.onDetachedFromWindow();

            if (viewHolder != null) {
                viewHolder.stopLivingAnim();
            }
        }
    }

    /**
     * Starts the live animation again when a live card returns to the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A card that was never bound has no record and so nothing to restart; this status test
        // must stay in step with the switch in bind.
        if (viewHolder != null && viewHolder.courseInfo != null
                && (viewHolder.courseInfo.courseStatus == 2 || viewHolder.courseInfo.courseStatus == 3)) {
            viewHolder.startLivingAnim();
        }
    }

    public static class ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView tvTitle;//外层title
        private TextView tvTag;//课程科目

        private TextView tvContent;//标题
        private TextView tvDesc;//描述
        private LottieAnimationView animationView;//直播动效
        private TextView tvBrief;//任务简介文本

        private TextView tvGoRoom;//状态按钮
        private RCRelativeLayout cardLayout;//卡片背景容器（可点击）

        private CardNewCourseInfo.CardCourseInfo courseInfo;

        /**
         * Only looks up views; no listener is set here because bind installs the click handler
         * each time.
         */
        void init(View root) {
            if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 80161, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            tvTitle = root.findViewById(R.id.tv_course_new_card_view_title);
            tvTag = root.findViewById(R.id.tv_course_new_card_view_subject);
            tvContent = root.findViewById(R.id.tv_course_new_card_view_content);
            tvDesc = root.findViewById(R.id.tv_course_new_card_view_desc);
            animationView = root.findViewById(R.id.course_status_living_view);
            tvBrief = root.findViewById(R.id.tv_course_new_card_view_desc_2);
            tvGoRoom = root.findViewById(R.id.tv_course_new_card_view_go_room_2);
            // The card background, not the root frame, is the click target.
            cardLayout = root.findViewById(R.id.course_new_card_view);
        }

        private void bind(CardNewCourseInfo.CardCourseInfo courseInfo, final boolean isFirst) {
            if (PatchProxy.proxy(new Object[]{courseInfo, new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80162, new Class[]{CardNewCourseInfo.CardCourseInfo.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            this.courseInfo = courseInfo;
            tvTitle.setText(courseInfo.outlineTitle);

            // An empty or null subject removes the tag with GONE, so it takes no space.
            if (TextUtils.isEmpty(courseInfo.subject)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(courseInfo.subject);
            }
            tvContent.setText(courseInfo.cardTitle);
            tvDesc.setText(courseInfo.cardDesc);
            tvBrief.setText(courseInfo.taskbrief);
            // An empty button text uses INVISIBLE rather than GONE, so the button keeps its space
            // in the layout.
            if (TextUtils.isEmpty(courseInfo.taskbutton)) {
                tvGoRoom.setVisibility(View.INVISIBLE);
            } else {
                tvGoRoom.setVisibility(View.VISIBLE);
                tvGoRoom.setText(courseInfo.taskbutton);
            }

            // The listener is replaced on every bind. Inside the lambda, this is the holder, so
            // this.courseInfo is the latest bound record, while isFirst is the value captured from
            // this bind call.
            cardLayout.setOnClickListener(v -> {
                if (!PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), v}, this, changeQuickRedirect, false, 80165, new Class[]{boolean.class, View.class}, Void.TYPE).isSupported) {
                    if (this.courseInfo != null) {
                        // Each value is turned into text by concatenating it with an empty string;
                        // isFirst is logged as "1" or "0".
                        Statistics.INSTANCE.onNlogEvent("ANN_003", Constants.ActionType.CLICK, "is_no", this.courseInfo.hasMoreCourse + "", "courseID", this.courseInfo.courseId + "", "lessonID", this.courseInfo.lessonId + "", "isFirst", isFirst ? "1" : "0", "UID", LiveCommonHelper.getInstance().getUid3() + "");
                        Activity activity = ActivityUtils2.getActivityFromView(v);
                        if (activity == null) {
                            activity = BaseAppManager.getTopActivity();
                        }
                        PageJumpHelper.pageJump(activity, this.courseInfo.jumpUrl);
                    }
                }
            });
            // For example, status 2 or 3 starts the live animation, while 0, 1 or any other value
            // stops and hides it.
            switch (courseInfo.courseStatus) {
                case 2:
                case 3:
                    startLivingAnim();
                    break;
                default:
                    stopLivingAnim();
                    break;
            }
        }

        private void startLivingAnim() {
            // Skips when the view is missing or already animating, so repeated binds and
            // reattachments leave a running animation alone.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80163, new Class[0], Void.TYPE).isSupported && animationView != null && !animationView.isAnimating()) {
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }
        }

        private void stopLivingAnim() {
            // Hides and pauses the animation whether or not it is currently running.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80164, new Class[0], Void.TYPE).isSupported && animationView != null) {
                animationView.setVisibility(View.GONE);
                animationView.pauseAnimation();
            }
        }
    }
}
