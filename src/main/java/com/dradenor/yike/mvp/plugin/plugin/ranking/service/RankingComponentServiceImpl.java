/*
 * Creates the ranking panel for one lesson and forwards each call from the component host to a
 * single RankingPlugin. At construction it removes any RankingComponent already in the host
 * container and adds a fresh one. It then builds the plugin and gives it that frame as the place
 * where ranking views go. Once onDestroy clears the plugin, the interface methods do nothing, and
 * isRankingShow returns false.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.ranking.RankingPlugin;
import com.dradenor.yike.mvp.plugin.plugin.ranking.view.BaseRankingView;

@ComponentName(name = "能量排行榜")
public class RankingComponentServiceImpl extends AbsComponentService implements IRankingComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RankingPlugin rankingPlugin;
    protected long courseId;
    protected long lessonId;
    private ViewGroup container;

    /**
     * Fields are assigned before initRankingPlugin runs because it reads container, courseId and
     * lessonId.
     */
    public RankingComponentServiceImpl(ComponentHost componentHost, ViewGroup container, long courseId, long lessonId) {
        super(componentHost);
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        initRankingPlugin();
    }

    /**
     * Precondition: the host context must be a LiveBaseActivity, or the cast below throws
     * ClassCastException.
     */
    private void initRankingPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74439, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removing earlier frames first keeps at most one RankingComponent per container when the
        // service is created again for the same container.
        tryCleanSelfComponent();
        ViewGroup tempContainer = new RankingComponent(controllerProvider.getContext());
        container.addView(tempContainer);

        // 获取自己的组id
        long groupId = RoomInitInfo.create(courseId,lessonId).studentInfo.groupInfos.groupId;

        // The listener always returns the same tempContainer, so every view the plugin shows is
        // hosted in this component's frame. The group id from RoomInitInfo lets the plugin tell
        // which group is the student's own.
        rankingPlugin = new RankingPlugin((LiveBaseActivity) controllerProvider.getContext(), new BaseRankingView.IGetLectureListener() {
            @Override
            public ViewGroup getLecture() {
                return tempContainer;
            }
        }, groupId);
    }

    /**
     * Matches children by type alone, so every RankingComponent in the container is removed,
     * including one added by another instance.
     */
    private void tryCleanSelfComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View v) {
                return v instanceof RankingComponent;
            }
        });
    }

    @Override
    public void dealCloseMsg(boolean outSchool) {
        // The boolean is passed to the patch proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{outSchool ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 74441, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin is null after onDestroy, so late close messages are ignored.
        if (rankingPlugin != null) {
            rankingPlugin.dealCloseMsg(outSchool);
        }
    }

    @Override
    public boolean isRankingShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74442, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports false once the plugin has been released.
        return rankingPlugin != null && rankingPlugin.isRankingShow();
    }

    @Override
    public void showRankingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rankingPlugin != null) {
            rankingPlugin.showRankingProgress();
        }
    }

    @Override
    public void closeRank() {
        // The null check is folded into the patch guard, so the method returns early without a
        // plugin.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74443, new Class[0], Void.TYPE).isSupported || rankingPlugin == null) {
            return;
        }
        rankingPlugin.closeRank();
    }

    /**
     * An empty FrameLayout subclass. Its type is what tryCleanSelfComponent uses to find and
     * remove this service's frame.
     */
    public static class RankingComponent extends FrameLayout {
        public RankingComponent(@NonNull Context context) {
            super(context);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74445, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Dropping the plugin after super.onDestroy turns every later interface call into a no-op.
        // It does not remove the frame from the container.
        rankingPlugin = null;

    }
}
