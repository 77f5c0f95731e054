/*
 * Base for group-title component services. On construction it stores the host container, user
 * status and course and lesson ids. It then builds a GroupTitlePlugin from the requester the
 * subclass supplies, registers a LiveRoomGroupTitleParser on that plugin as its receiver, and
 * binds the plugin to the student's group infos for this course and lesson. Plugin and parser are
 * kept for the service's lifetime, and onDestroy unregisters the parser from the plugin after the
 * parent's own teardown.
 */
package com.dradenor.yike.mvp.grouptitle.service;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.grouptitle.banshen.parser.LiveRoomGroupTitleParser;
import com.dradenor.yike.mvp.grouptitle.math.plugin.GroupTitlePlugin;

public abstract class AbsGroupTitleComponentServiceImpl extends AbsComponentService implements IGroupTitleComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup container;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    private LiveRoomGroupTitleParser parser;
    private GroupTitlePlugin plugin;

    public AbsGroupTitleComponentServiceImpl(ComponentHost componentHost, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init runs last, after every field is assigned, because it reads container, courseId and
        // lessonId and calls the subclass's configGroupTitleRequester.
        init();
    }

    public abstract IGroupTitleRequester configGroupTitleRequester();


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65540, new Class[0], void.class).isSupported) {
            return;
        }
        // Precondition: the container's context must be a LiveBaseActivity, otherwise this cast
        // throws ClassCastException.
        LiveBaseActivity liveBaseActivity = (LiveBaseActivity) container.getContext();
        plugin = new GroupTitlePlugin(liveBaseActivity, configGroupTitleRequester());
        parser = new LiveRoomGroupTitleParser(plugin);
        // The parser wraps the plugin and is registered on it before bind is called.
        plugin.registerReceiver(parser);
        // Group infos come from RoomInitInfo for this course and lesson pair.
        plugin.bind(RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos);
    }

    @CallSuper
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65541,
                new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Covers the case where a patch returned from init early and left plugin or parser null.
        if (plugin != null && parser != null) {
            plugin.unRegisterReceiver(parser);
        }
    }
}
