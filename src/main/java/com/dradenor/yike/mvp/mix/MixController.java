/*
 * Controller for the mix room. On construction it reads the cached init-room style config for the
 * course and lesson, then creates and installs a player component only when the teacher stream is
 * given as a URL. It also turns on log monitoring when a remote switch matches. The same cached
 * config decides whether the guide is shown, and onDestroy releases the log monitor again.
 */
package com.dradenor.yike.mvp.mix;

import com.baidu.media.ControllerProvider;
import com.baidu.media.SwitchKey;
import com.baidu.media.SwitchConfig2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.page.MixInClassFragment;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.util.DeerLogMonitor;
import com.dradenor.yike.mvp.util.L;

public class MixController extends MvpController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless the teacher stream type is 1, and also when reading the config throws;
     * callers of the getter must handle null.
     */
    private PlayControllerComponentService playControllerComponentService;

    public MixController(IActivity activity, MvpData data) {
        super(activity, data);

        // Cached init-room data for this lesson; if it or any nested config field is missing, the
        // catch below swallows the exception and no player component is created.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(data.courseId, data.lessonId);
        try {
            StyleConfigDTO styleConfigDTO = initroom.studentTplConf.styleConfigDTO;
            int teacherStreamconfType = styleConfigDTO.teacherStreamconf.type;
            L.e("stream_sdk", "teacherStreamconfType(0 流, 1 url): " + teacherStreamconfType + "\t同组学生极速模式的形态：" + styleConfigDTO.fastmodeStudentStream + "\t自己极速模式流形态：" + styleConfigDTO.fastmodeOwnStream);

            // Type 1 is the URL form, as the log above notes (0 stream, 1 url): type 1 creates and
            // installs the component, while type 0 leaves the field null.
            if (teacherStreamconfType == 1) {
                // 老师流为url形态时建立播放器组件
                playControllerComponentService = new PlayControllerComponentService(ControllerProvider.getInstance(), data.courseId, data.lessonId, data.mUserStatusManager);
                // Installed right away from the constructor, with the global ControllerProvider as
                // host.
                playControllerComponentService.install();
            }

        } catch (Exception ignored) {
        }

        //开关命中时打开日志监听
        if (SwitchConfig2.getSwitch(SwitchKey.logcatPrintSwitch).match == 1L) {
            // Only a switch whose match is exactly 1 enables the monitor, yet onDestroy releases
            // it either way.
            DeerLogMonitor.Companion.getInstance().init();
        }
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66886, new Class[0], BasePageFragment.class);
        if (result.isSupported) {
            return (BasePageFragment) result.result;
        }
        // Creates a new fragment on every call.
        return new MixInClassFragment();
    }

    public PlayControllerComponentService getPlayControllerComponentService() {
        return playControllerComponentService;
    }

    @Override
    public boolean needShowGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66887, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final InitRoomCache initRoomCache = InitRoomCache.getInstance();
        final TeachingInitroom teachingInitroom = initRoomCache.getValue(mData.courseId, mData.lessonId);
        try {
            StyleConfigDTO styleConfigDTO = teachingInitroom.studentTplConf.styleConfigDTO;
            // Guide visibility follows the configured show switch.
            return StyleConfigDTO.isSwitchOn(styleConfigDTO.guideConfig.showSwitch);
        } catch (Exception ignored) {
            // Missing config defaults to showing the guide.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The log monitor is released after the base teardown, even if its init never ran.
        DeerLogMonitor.Companion.getInstance().release();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Each resume asks the base controller to show the real name.
        showRealName(true);
    }

    @Override
    public boolean isMixRoom(long courseId, long lessonId) {
        // Always true for this controller, whatever ids are passed.
        return true;
    }
}
