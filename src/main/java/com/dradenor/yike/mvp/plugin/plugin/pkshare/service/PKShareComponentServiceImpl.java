/*
 * Wraps a PKSharePlugin as a room component service, so share requests from elsewhere reach the
 * plugin. The constructor builds the plugin right away from the host Activity, the given view
 * group and user, and the lesson name resolved from courseId and lessonId. onDestroy drops the
 * plugin. After that, share silently ignores calls.
 */
package com.dradenor.yike.mvp.plugin.plugin.pkshare.service;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceDescription;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.pkshare.PKSharePlugin;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;

import java.util.List;

@ServiceDescription(name = "课堂PK战绩分享")
public class PKShareComponentServiceImpl extends AbsComponentService implements IPKShareComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by init and cleared by onDestroy; share checks it, so calls made after destruction
     * are dropped.
     */
    private PKSharePlugin pkSharePlugin;

    public PKShareComponentServiceImpl(ComponentHost componentHost, ViewGroup viewGroup, UserInfo userInfo, long courseId, long lessonId) {
        super(componentHost);

        // Only the lesson name is taken from the RoomInitInfo, and it becomes the plugin's lesson
        // title.
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        init(viewGroup, userInfo, roomInitInfo.courseInfo.lessonName);
    }

    private void init(ViewGroup viewGroup, UserInfo userInfo, String lessonName) {
        if (PatchProxy.proxy(new Object[]{viewGroup, userInfo, lessonName}, this, changeQuickRedirect, false, 74392, new Class[]{ViewGroup.class, UserInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host context is cast to Activity, so a non-Activity context throws
        // ClassCastException here, inside the constructor.
        pkSharePlugin = new PKSharePlugin((Activity) controllerProvider.getContext(), viewGroup, userInfo);
        pkSharePlugin.setLessonTitle(lessonName);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 74394, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        pkSharePlugin = null;
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.pkshare.service.IPKShareComponentService
    public void share(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 74393, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is read once into a local, so the null check and the call see the same
        // reference.
        PKSharePlugin plugin = pkSharePlugin;
        if (plugin != null) {
            plugin.share(list);
        }
    }

}
