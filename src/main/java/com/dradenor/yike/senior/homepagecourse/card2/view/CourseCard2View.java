/*
 * Renders one home-page course card. The frame view inflates its layout once at construction and
 * hands the inflated tree to a nested holder, which caches the child views. Each bind call is
 * forwarded to the holder after a display event is logged with the course status. The holder keeps
 * the last bound course, so a click anywhere on the card opens that course's jump URL and logs a
 * click event. Status 1 switches the button label and runs a frame animation, which is also
 * stopped when the view leaves the window.
 */
package com.dradenor.yike.senior.homepagecourse.card2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.homepagecourse.card2.model.CourseCardInfo;

/**
 * [首页课程卡片]
 *
 * Deprecated：已经废弃，用CourseNewCardView
 */
@Deprecated
public class CourseCard2View extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the field initializer, so it already exists when the constructor calls init.
     */
    private ViewHolder viewHolder = new ViewHolder();

    public CourseCard2View(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Every method here starts with the same PatchProxy.proxy call, each carrying its own
        // integer; when the result reports isSupported, the method body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with attachToRoot false and then added explicitly, so the layout's root keeps
        // its own layout params inside this frame; the holder then searches this frame, which
        // contains that root.
        View curView = LayoutInflater.from(getContext()).inflate(R.layout.component_home_page_course_card_2_view, this, false);
        addView(curView);
        viewHolder.init(this);
    }

    public void bind(CourseCardInfo.BriefCourseInfo courseInfo) {
        if (!PatchProxy.proxy(new Object[]{courseInfo}, this, changeQuickRedirect, false, 80149, new Class[]{CourseCardInfo.BriefCourseInfo.class}, Void.TYPE).isSupported) {
            // The display event is logged before the holder is updated and reads courseStatus
            // directly, so courseInfo must be non-null here.
            StatisticsBase.onNlogStatEvent("YK_N329_1_1", "enStatus", String.valueOf(courseInfo.courseStatus));
            if (viewHolder != null) {
                viewHolder.bind(courseInfo);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80150, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            if (viewHolder != null) {
                // Stops any running frame animation and hides its icon once the card is off the
                // window; a later bind with status 1 starts it again.
                viewHolder.stopLivingAnim();
            }
        }
    }

    public static class ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView tvTitle;
        private TextView tvDesc;
        private View btnGo;
        private TextView tvGo;
        private ImageView ivGo;

        /**
         * Last bound course; it is null until the first bind, and the click handler does nothing
         * while it is null.
         */
        private CourseCardInfo.BriefCourseInfo courseInfo;

        void init(View root) {
            if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 80151, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            tvTitle = root.findViewById(R.id.tv_course_card_2_view_title);
            tvDesc = root.findViewById(R.id.tv_course_card_2_view_desc);

            btnGo = root.findViewById(R.id.tv_course_card_2_view_go);
            tvGo = root.findViewById(R.id.tv_course_card_2_view_go_title);
            ivGo = root.findViewById(R.id.iv_course_card_2_view_go_livng_anim);

            // The listener is set once on the whole card and reads the courseInfo field at click
            // time, so it always acts on the most recent bind.
            root.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80157, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (courseInfo != null) {
                        // Prefers the activity hosting the clicked view and falls back to the
                        // app's top activity when none is found.
                        Activity activity = ActivityUtils2.getActivityFromView(v);
                        if (activity == null) {
                            activity = BaseAppManager.getTopActivity();
                        }
                        PageJumpHelper.pageJump(activity, courseInfo.jumpUrl);
                        StatisticsBase.onNlogStatEvent("YK_N329_1_2", "enStatus", String.valueOf(courseInfo.courseStatus));
                    }
                }
            });
        }

        private void bind(CourseCardInfo.BriefCourseInfo courseInfo) {
            if (PatchProxy.proxy(new Object[]{courseInfo}, this, changeQuickRedirect, false, 80152, new Class[]{CourseCardInfo.BriefCourseInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stored before the views are filled, so the click listener already sees the new
            // course.
            this.courseInfo = courseInfo;
            tvTitle.setText("我的课程");
            tvDesc.setText(courseInfo.title);
            // Status 1 shows the live label and starts the animation; any other value, for example
            // 0 or 2, shows the study label and hides the animation icon.
            if (courseInfo.courseStatus == 1) {
                tvGo.setText("直播中");
                startLivingAnim();
            } else {
                tvGo.setText("去学习");
                stopLivingAnim();
            }
        }

        private void startLivingAnim() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80153, new Class[0], Void.TYPE).isSupported) {
                ivGo.setVisibility(View.VISIBLE);
                // The cast assumes the icon's drawable is an AnimationDrawable or null; a drawable
                // of any other type would throw here.
                AnimationDrawable drawable = (AnimationDrawable) ivGo.getDrawable();
                // AnimationDrawable.start does nothing while the animation is running, so stopping
                // it first makes each live bind restart the frames from the first one.
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                if (drawable != null) {
                    drawable.start();
                }
            }
        }

        private void stopLivingAnim() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80154, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AnimationDrawable drawable = (AnimationDrawable) ivGo.getDrawable();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            // Hidden with GONE after stopping, so the icon takes no space in the button.
            ivGo.setVisibility(View.GONE);
        }
    }
}
