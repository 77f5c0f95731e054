/*
 * Concrete group-student service that plugs a fixed configuration into the base service: six
 * seats, RTC_MEETING push mode, HxLiveUserAvatarView avatars, equally weighted rounded item views
 * and transparent spacer dividers. The base constructor calls configDiffConfigure once and keeps
 * the result, which the plugin then reads. pullStreamPrimarySpeak does nothing in this variant.
 */
package com.dradenor.yike.mvp.students.others.hx.service;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.StreamSource;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

@ServiceName(name = "\u5c0f\u82f1\u5c0f\u7ec4")
public class HxGroupStudentsComponentServiceImpl extends AbsHxGroupStudentsComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HxGroupStudentsComponentServiceImpl(ComponentHost controllerProvider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider, videoPlayerPresenter, container, userStatusManager, courseId, lessonId);
    }

    /**
     * Has no instance fields, so each configDiffConfigure call can hand out a new instance without
     * sharing state.
     */
    public static class HxGroupStudentComponentDiffConfigureImp implements HxGroupStudentComponentDiffConfigure {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int configGroupStudentsSize() {
            // The base service's configGroupStudentsSize returns this 6.
            return 6;
        }

        @Override
        public StreamSource configPushStreamMode() {
            return StreamSource.RTC_MEETING;
        }

        @Override
        public <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77970, new Class[]{Context.class}, BaseVideoAvatarView.class);
            // Builds a new HxLiveUserAvatarView per call and casts it to the caller's AvatarView
            // type, so the caller must ask for a type that HxLiveUserAvatarView satisfies.
            return proxy.isSupported ? (AvatarView) proxy.result : (AvatarView) new HxLiveUserAvatarView(context);
        }

        @Override
        public View configLayoutGroupStudentItemView(ViewGroup container, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 77971, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Width 0 with weight 1 makes every item share the row equally. With six seats, each
            // item gets one sixth of the row's width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.CENTER;
            // Inflating with a null root leaves the inflated view without parent layout params, so
            // the weighted params built above are the ones used when it is added to container.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.democlass_avatar_multi_avatar_item, (ViewGroup) null);
            ((RCRelativeLayout) frameLayout.findViewById(R.id.rl_avatar_item)).setRadius(ScreenDensityUtil.dpToPx(8.0f));
            // The item is added to container here, so callers must not add the returned view
            // again; a view that already has a parent throws IllegalStateException on addView.
            container.addView(frameLayout, layoutParams);
            return frameLayout;
        }

        @Override
        public View configGroupItemDivider(Context context, int dividerWidth) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(dividerWidth)}, this, changeQuickRedirect, false, 77972, new Class[]{Context.class, Integer.TYPE}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // The spacer width comes from the a17 dimension through InClassSizeUtils; the
            // dividerWidth argument is not read.
            int dimen = InClassSizeUtils.getDimen(R.dimen.a17);
            TextView textView = new TextView(context);
            // Color 0 is fully transparent, so the TextView only takes up space between seats.
            textView.setBackgroundColor(0);
            textView.setLayoutParams(new LinearLayout.LayoutParams(dimen, ViewGroup.LayoutParams.MATCH_PARENT));
            return textView;
        }
    }

    @Override
    public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77969, new Class[]{Context.class}, HxGroupStudentComponentDiffConfigure.class);
        // Returns a new configuration object on every call; the base constructor calls it once and
        // stores the result.
        return proxy.isSupported ? (HxGroupStudentComponentDiffConfigure) proxy.result : new HxGroupStudentComponentDiffConfigureImp();
    }

    @Override
    public void pullStreamPrimarySpeak(String streamId) {
    }
}
