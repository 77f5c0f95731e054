/*
 * Wires the exit-room feature into a live-room component host. The constructor runs init. init
 * builds the inputer from the host's activity, a requester that closes that activity with the
 * lesson and course ids as its result, and a RoomExitPlugin. It then registers a RoomExitParser
 * with the plugin so that exit messages reach it. onDestroy unregisters that parser and drops the
 * plugin.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.service;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.RoomExitParser;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.RoomExitPlugin;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitInputer;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitRequester;

@ComponentInfo(name = "退出直播间")
public class ExitLiveRoomComponentServiceImpl extends AbsComponentService implements IExitLiveRoomComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomExitPlugin plugin;
    private RoomExitParser parser;
    public ExitLiveRoomComponentServiceImpl(ComponentHost componentHost, long courseId, long lessonId) {
        super(componentHost);
        init(courseId, lessonId);
    }

    /**
     * The arrays below are the arguments and parameter types passed to the Robust redirect, which
     * skips this body when it reports the call as handled.
     */
    private void init(long courseId, long lessonId) {
        Object[] objArr = {new Long(courseId), new Long(lessonId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Long.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 73782, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The host context is cast to LiveBaseActivity, so a host whose context is any other type
        // fails here with a ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        long groupId = RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos.groupId;
        RoomExitInputer inputer = new RoomExitInputer(activity, lessonId, courseId, groupId);
        RoomExitRequester requester = new RoomExitRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void resetRoom() {

            }

            @Override
            public void exitRoom() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73784, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The check avoids setting a result on an activity that has already finished.
                if (ActivityUtils2.isActivityFinished(activity)) {
                    return;
                }
                Intent data = new Intent();
                // The caller receives the lesson and course ids as extras along with result code
                // 8713, and then the activity finishes.
                data.putExtra("live_class_lesson_id", lessonId);
                data.putExtra("live_class_course_id", courseId);
                activity.setResult(8713, data);
                activity.finish();
            }
        };
        plugin = new RoomExitPlugin(inputer, requester);
        parser = new RoomExitParser(plugin);
        // Registering gives the parser to the plugin so its codes are delivered. onDestroy undoes
        // this with the same parser instance.
        plugin.registerReceiver(parser);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73783, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // plugin is null only after an earlier onDestroy, so a repeated call skips unregistering.
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
