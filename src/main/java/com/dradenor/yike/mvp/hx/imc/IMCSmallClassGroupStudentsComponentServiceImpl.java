/*
 * Supplies the small-class variant of the group student strip. configDiffConfigure hands the
 * inherited component a configuration that fixes six student slots and puts transparent
 * fixed-width spacers between equal-width item views. Each item view is inflated with 8dp rounded
 * corners. The configuration also selects the RTC meeting push mode and builds avatars as
 * HxLiveUserAvatarView. pullStreamPrimarySpeak is overridden with an empty body, so the call does
 * nothing for this class.
 */
package com.dradenor.yike.mvp.hx.imc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.ComponentHost;
import com.baidu.media.StreamSource;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.AbsHxGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class IMCSmallClassGroupStudentsComponentServiceImpl extends AbsHxGroupStudentsComponentServiceImpl {
    public IMCSmallClassGroupStudentsComponentServiceImpl(ComponentHost controllerProvider,
                                                          MvpVideoPlayerPresenter videoPlayerPresenter,
                                                          ViewGroup stuVideoContainer,
                                                          UserStatusManager statusManager,
                                                          long classId, long lessonId) {
        super(controllerProvider, videoPlayerPresenter, stuVideoContainer, statusManager, classId, lessonId);
    }

    @Override
    public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
        // A new configuration object is created on every call, and none is cached.
        return new IMCSmallClassGroupDiffConfigureImp();
    }

    /**
     * The private constructor means only code inside the outer class can create instances.
     */
    public static class IMCSmallClassGroupDiffConfigureImp implements HxGroupStudentComponentDiffConfigure {

        private IMCSmallClassGroupDiffConfigureImp() {
        }

        @Override
        public int configGroupStudentsSize() {
            return 6;
        }

        @Override
        public View configGroupItemDivider(Context context, int index) {
            int width = InClassSizeUtils.getDimen(R.dimen.live_width_in_class_stu_group_item_divider);
            // A plain TextView with a transparent background serves only as a spacer: its width
            // comes from a dimension resource and its height matches the parent.
            View divider = new TextView(context);
            divider.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(dividerParams);
            return divider;
        }

        @Override
        public View configLayoutGroupStudentItemView(ViewGroup container, int index) {
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            childParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // Width 0 with weight 1 makes every item take an equal share of the space left after
            // the fixed-width dividers; for example, 600px left over gives six items 100px each.
            childParams.width = 0;
            childParams.weight = 1;
            childParams.gravity = Gravity.CENTER;
            // Inflating with a null parent means the root's layout params are replaced by
            // childParams at addView. The layout's root must be a FrameLayout or the cast throws.
            View view = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_hx_small_class_student_item, null);
            RCRelativeLayout relativeLayout = view.findViewById(R.id.live_ll_hx_stu_item);
            // 8dp is converted to pixels for the current screen density before it is used as the
            // corner radius.
            relativeLayout.setRadius(ScreenDensityUtil.dpToPx(8.0F));
            // The item is attached to the container here, so the view returned is already in the
            // hierarchy.
            container.addView(view, childParams);
            return view;
        }

        @Override
        public StreamSource configPushStreamMode() {
            return StreamSource.RTC_MEETING;
        }

        @Override
        public <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
            // Unchecked cast: the caller's AvatarView type must be HxLiveUserAvatarView or one of
            // its supertypes, otherwise a ClassCastException occurs where the result is assigned.
            return (AvatarView) new HxLiveUserAvatarView(context);
        }
    }
    @Override
    public void pullStreamPrimarySpeak(String roomId) {

    }
}
