/*
 * Component service that builds one SpeakAlonePlugin in its constructor and forwards each
 * ISpeakAloneService call to it. It also relays host resume and stop events, so the plugin can
 * pass them on to its recording view. The parent for the recording view comes from the
 * ContainerManager singleton's content. The activity comes from controllerProvider's context.
 */
package com.dradenor.yike.mvp.plugin.speakalone;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class SpeakAloneService extends AbsComponentService implements ISpeakAloneService {
    private final ViewGroup interactViewParent;
    private long mInteractId = 0;
    private SpeakAlonePlugin plugin;

    private UserStatusManager statusManager;
    private final long courseId;
    private final long lessonId;

    public SpeakAloneService(ComponentHost mHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                             ViewGroup viewGroup,
                             UserStatusManager statusManager,
                             long courseId,
                             long lessonId) {
        super(mHost);
        this.statusManager = statusManager;
        // The interaction parent is ContainerManager's content view cast to ViewGroup, and
        // initPlugin later hands it to the plugin as the parent of the recording view.
        this.interactViewParent = (ViewGroup) ContainerManager.getInstance().getContent();;
        this.courseId = courseId;
        this.lessonId = lessonId;

        // Must run after the ids, status manager and parent are assigned, because initPlugin reads
        // those fields. Called earlier, it would pass zero ids and null references to the plugin.
        initPlugin(mvpVideoPlayerPresenter);
    }

    private void initPlugin(MvpVideoPlayerPresenter mvpVideoPlayerPresenter) {
        // The host context must be an Activity, or this cast throws ClassCastException and no
        // plugin is created.
        plugin = new SpeakAlonePlugin((Activity) controllerProvider.getContext(),
                mvpVideoPlayerPresenter,
                statusManager,
                courseId,
                lessonId,
                interactViewParent);
    }


    @Override
    public int checkVolumeLevel() {
        // Returns 0 without a plugin; the plugin itself also returns 0 until a preview has created
        // its view.
        return plugin != null ? plugin.checkVolumeLevel() : 0;
    }

    @Override
    public void closeRecord(SpeakAloneRequest requester, int errNo, String errMsg) {
        if (plugin != null) {
            plugin.closeRecord(requester, errNo, errMsg);
        }
    }

    @Override
    public void killRecord(long interactId) {
        if (plugin != null) {
            plugin.killRecord(interactId);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // The base class handles resume first, and then the plugin resumes its view if one exists.
        super.onResume(owner);
        if (plugin != null) {
            plugin.onLifeResume();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // The base class handles stop first, and then the plugin stops its view if one exists.
        super.onStop(owner);
        Log.d("speakALone", "onStop");
        if (plugin != null) {
            plugin.onLifeStop();
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        // Only the base handling and a debug log run on start; the plugin receives no start event.
        Log.d("speakALone", "onStart");
    }

    @Override
    public void startPreviewAndUp(StartPreviewAndUpBean requester) {
        // This is the only forwarded call that makes the plugin create its view; startRecord,
        // updatePreviewFrame and closeRecord are ignored until it has run.
        if (plugin != null) {
            plugin.startPreviewAndUp(requester);
        }
    }

    @Override
    public void startRecord(String encodeUrl, int maxRecordSeconds, int serialNumber) {
        if (plugin != null) {
            plugin.startRecord(encodeUrl, maxRecordSeconds, serialNumber);
        }
    }

    @Override
    public void updatePreviewFrame(StartPreviewAndUpBean requester) {
        if (plugin != null) {
            plugin.updatePreviewFrame(requester);
        }
    }
}
