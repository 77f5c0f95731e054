/*
 * Supplies the group configuration that AbsHxGroupStudentsComponentServiceImpl reads for this
 * layout: six members, each shown as a HalfHxLiveUserAvatarView, streamed as
 * StreamSource.RTC_MEETING, with no dividers. The configure object holds state across calls. The
 * container width and the per-item width are worked out on the first
 * configLayoutGroupStudentItemView call and cached, so later items reuse them. Item 0 is wrapped
 * in a padded frame, and its slot is wider than the others by twice that padding.
 */
package com.dradenor.yike.mvp.students.others.half.hx.service;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.baidu.media.ComponentAlias;
import com.baidu.media.ComponentHost;
import com.baidu.media.StreamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.half.hx.component.HalfHxLiveUserAvatarView;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.AbsHxGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

@ComponentAlias(name = "半身小英小组")
public class HalfHxGroupStudentsComponentServiceImpl extends AbsHxGroupStudentsComponentServiceImpl {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HalfHxGroupStudentsComponentServiceImpl(ComponentHost componentHost, final MvpVideoPlayerPresenter playerPresenter, final ViewGroup groupStudentsContainer, final UserStatusManager userStatusManager, long activeTime, long classId) {
        super(componentHost, playerPresenter, groupStudentsContainer, userStatusManager, activeTime, classId);
    }

    @Override
    public HxGroupStudentComponentDiffConfigure configDiffConfigure(final Context context) {
        // Unless a patch supplies the result, every call builds a new configure object with its
        // own empty width cache.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77889, new Class[]{Context.class}, HxGroupStudentComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (HxGroupStudentComponentDiffConfigure) proxy.result;
        }
        return new HxGroupStudentComponentDiffConfigure() {

            // Inset of item 0 inside its wrapper frame, and also the top and bottom margin of
            // every later item.
            private int firstItemPadding = ScreenDensityUtil.dpToPx(5);
            // Left margin for items 2 and onward; item 1 uses a fixed 3dp instead.
            private int itemMargin = ScreenDensityUtil.dpToPx(4);
            // Used only for the fallback width, where it is subtracted once for each side.
            private int roomMainMargin = InClassSizeUtils.getDimen(2131166371);
            // A value of 0 means not yet worked out; once it is nonzero it is never measured
            // again.
            private int groupContainerW = 0; //容器宽度
            //当动态获取不到容器宽度，给个默认值
            private int defaultGroupContainerW = InClassSizeUtils.getLiveDisplayArea().getWidth() - roomMainMargin * 2;
            // Cached member width; it stays 0 until calculateItemWidth first runs.
            private int itemRealWidth = 0; //小组成员布局的宽度

            @Override
            public int configGroupStudentsSize() {
                // Also the divisor in calculateItemWidth.
                return 6;
            }

            @Override
            public <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77890, new Class[]{Context.class}, BaseVideoAvatarView.class);
                if (proxy.isSupported) {
                    return (AvatarView) proxy.result;
                }
                return (AvatarView) new HalfHxLiveUserAvatarView(context);
            }

            /**
             * 计算每个成员View的宽度
             *
             * @param groupStudentsContainer 容器
             * @return 每个子View的宽度
             */
            private int calculateItemWidth(ViewGroup groupStudentsContainer) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupStudentsContainer}, this, changeQuickRedirect, false, 77891, new Class[]{ViewGroup.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Returning early keeps every item the same width, even if the container is
                // resized later.
                if (itemRealWidth != 0) {
                    return itemRealWidth;
                }
                if (groupContainerW == 0) {
                    ViewGroup.LayoutParams layoutParams = groupStudentsContainer.getLayoutParams();
                    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is at least 0; a
                    // MATCH_PARENT (-1) or WRAP_CONTENT (-2) layout width therefore loses in the
                    // max below.
                    groupStudentsContainer.measure(0, 0);
                    //取组件的LayoutParams和measure方法得到的宽取大值
                    groupContainerW = Math.max(layoutParams.width, groupStudentsContainer.getMeasuredWidth());
                    // The display-area fallback applies only when both sources give 0, for example
                    // a MATCH_PARENT width with nothing measured.
                    if (groupContainerW == 0) {
                        groupContainerW = Math.max(groupContainerW, defaultGroupContainerW);
                    }
                }
                // Removes item 0's padding on both sides, item 1's 3dp gap and four itemMargin
                // gaps, then divides by 6 with integer division. At 2 px per dp with a 700 px
                // container: (700 - 20 - 6 - 32) / 6 = 642 / 6 = 107 px.
                itemRealWidth = (groupContainerW - (firstItemPadding * 2) - ScreenDensityUtil.dpToPx(3) - (itemMargin * 4)) / configGroupStudentsSize();
                return itemRealWidth;
            }

            @Override
            public View configLayoutGroupStudentItemView(ViewGroup groupStudentsContainer, int index) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupStudentsContainer, new Integer(index)}, this, changeQuickRedirect, false, 77892, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                // Called only to fill itemRealWidth, which the params below read.
                calculateItemWidth(groupStudentsContainer);
                // context is the one captured from configDiffConfigure. With a null parent, the
                // inflated root's own layout params are ignored, so the params set below decide
                // its size.
                FrameLayout itemView = (FrameLayout) LayoutInflater.from(context).inflate(2131558999, null);

                RCRelativeLayout rootView = itemView.findViewById(2131365926);
                rootView.setRadius(ScreenDensityUtil.dpToPx(4));

                // By default the inflated item is the view added to the container.
                View innerChildView = itemView;

                //第一个成员外层再包一层布局
                if (index == 0) {
                    FrameLayout groupMetaStudentView = (FrameLayout) LayoutInflater.from(context).inflate(2131558968, null);
                    FrameLayout.LayoutParams metaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    metaLayoutParams.gravity = Gravity.CENTER;
                    // The item fills the wrapper minus firstItemPadding on every side, so item 0's
                    // slot is widened by twice that padding below.
                    metaLayoutParams.setMargins(firstItemPadding, firstItemPadding, firstItemPadding, firstItemPadding);

                    groupMetaStudentView.addView(itemView, metaLayoutParams);
                    innerChildView = groupMetaStudentView;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                // Later items get vertical margins equal to firstItemPadding, which matches the
                // inset of item 0's inner item.
                if (index != 0) {
                    params.width = itemRealWidth;
                    params.topMargin = params.bottomMargin = firstItemPadding;
                    if (1 == index) {
                        params.leftMargin = ScreenDensityUtil.dpToPx(3);
                    } else {
                        params.leftMargin = itemMargin;
                    }
                } else {
                    // With the numbers above, 107 + 2 * 10 = 127 px, which leaves 107 px for the
                    // inner item.
                    params.width = itemRealWidth + firstItemPadding * 2;
                }
                // Views are appended, so the order of calls sets their position; index only
                // chooses the sizing.
                groupStudentsContainer.addView(innerChildView, params);


                // Returns the wrapper frame for item 0 and the inflated item for every other
                // index.
                return innerChildView;
            }

            @Override
            public StreamSource configPushStreamMode() {
                return StreamSource.RTC_MEETING;
            }

            @Override
            public View configGroupItemDivider(Context context, int index) {
                // Null means no divider view between items.
                return null;
            }

        };
    }

    @Override
    public void pullStreamPrimarySpeak(String streamId) {

    }
}
