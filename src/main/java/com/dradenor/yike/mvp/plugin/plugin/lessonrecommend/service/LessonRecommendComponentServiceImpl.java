/*
 * Wires the lesson recommendation feature into a room component. Construction builds a plugin for
 * the current lesson and student group, pairs it with a parser and registers the parser on the
 * plugin. close dismisses the plugin's dialog. onDestroy unregisters the parser and drops the
 * plugin, after which close has no effect.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendParser;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendPlugin;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.LessonRecommendRequster;

@ComponentName(name = "课程推荐")
public class LessonRecommendComponentServiceImpl extends AbsComponentService implements ILessonRecommendComponentService {
    /**
     * Patch hook checked by each PatchProxy call; a patch that reports the call as supported makes
     * the method return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 课程推荐插件
     */
    private LessonRecommendPlugin plugin;

    private LessonRecommendParser parser;

    public LessonRecommendComponentServiceImpl(ComponentHost host, ViewGroup container,long courseId,long lessionId) {
        super(host);
        init(container,courseId,lessionId);
    }

    private void init(ViewGroup container,long courseId,long lessionId) {

        if (PatchProxy.proxy(new Object[]{container, courseId, lessionId}, this, changeQuickRedirect, false, 74156, new Class[]{ViewGroup.class, long.class, long.class}, Void.TYPE).isSupported){
            return;
        }

        // The student's group id is read from the room info created for this course and lesson,
        // and is passed with the lesson id into the plugin's LessonData.
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessionId);

        long groupId = roomInitInfo.studentInfo.groupInfos.groupId;
        Activity activity = (Activity) getControllerProvider().getContext();

        // The anonymous requester returns the container captured from the constructor as the
        // parent view.
        plugin = new LessonRecommendPlugin(activity, new LessonRecommendPlugin.LessonData(groupId,lessionId), new LessonRecommendRequster() {
            @Override
            public ViewGroup getParetView() {
                return container;
            }
        });

        parser = new LessonRecommendParser(plugin);

        // onDestroy must unregister this same parser instance.
        plugin.registerReceiver(parser);
    }

    @Override
    public void close() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74157, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // plugin is null after onDestroy, so a later close does nothing.
        if (plugin != null) {
            plugin.closeDialog();
        }
    }




    @Override
    public void onDestroy(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74158, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported){
            return;
        }

        super.onDestroy(owner);
        if (this.plugin != null){
            plugin.unRegisterReceiver(parser);
        }
        this.plugin = null;
    }


}
