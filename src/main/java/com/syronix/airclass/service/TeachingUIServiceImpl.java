/*
 * Answers teaching-UI routing queries and starts the two playback screens. Each start tells the
 * live-time service, if one is registered, that a class was entered. It then builds an intent from
 * the activity's own factory, adds the video map list and extra fields, and starts it. With an
 * Activity context the start waits for the PermissionUtils2 grant callback; with any other context
 * it starts at once in a new task.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.IntentExtras;
import com.baidu.media.PermissionUtils2;
import com.baidu.media.PlayTimeRecorder;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.router.service.TeachingUIService;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.syronix.airclass.live.playback.LivePlaybackUrlActivity;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.services.in.ILiveTimeService;

import java.util.ArrayList;

@Route(path = "/teachui/service/jump")
public class TeachingUIServiceImpl implements TeachingUIService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isPlaybackBaseActivity(Activity activity) {
        // Matches PlaybackBaseActivity and any subclass of it; a null activity gives false, since
        // instanceof is false for null.
        return activity instanceof PlaybackBaseActivity;
    }

    @Override
    public boolean isLiveMainActivity(Activity activity) {
        // Always false here, so no activity is ever reported as the live main screen through this
        // service.
        return false;
    }

    @Override
    public void startPlaybackActivity(final Context context, int playbackType, long classId,
                                      long liveId, boolean resetAll, boolean isBack, ArrayList<Videomap> videoMaps,
                                      String lid, int forwardTime, int videoIndex, long startTime, String liveRoomId, int isMvp, int playType, int classType) {
        // The lookup can yield null; in that case the class-entry notice is skipped and the launch
        // still goes ahead.
        ILiveTimeService liveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (liveTimeService != null) {
            liveTimeService.onEnterClass();
        }
        // playType goes into createIntent and is also put again below under "playType", so that
        // extra holds the same value whatever createIntent does with it.
        final Intent intent = LivePlaybackActivity.createIntent(context, playbackType,classType, classId, liveId, resetAll, isBack, lid, forwardTime, videoIndex, playType);
        // The list is stored under "INPUT_VIDEO_MAP" together with "INPUT_BUNDLE", and the
        // receiving activity must read it with these same keys.
        IntentExtras.putListExtra(videoMaps, intent, "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
        intent.putExtra("startTime", startTime);
        intent.putExtra("liveRoomId", liveRoomId);
        intent.putExtra("isMvp", isMvp);
        intent.putExtra("playType", playType);
        // intent and context are final so the anonymous callback can still use them when the grant
        // arrives later.
        if (context instanceof Activity) {
            PermissionUtils2.notifyGranted((Activity) context, new PermissionUtils2.PermissionAdapter() {

                @Override
                public void onPermissionGranted() {
                    context.startActivity(intent);
                }
            });
        } else {
            // Starting an activity from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags createIntent may already have
            // set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void startPlaybackUrlActivity(final Context context, PlayInfo playInfo, boolean isAnswer, boolean resetAll,
                                         ArrayList<Videomap> videoMaps, String videoId, int type, long startTime) {
        ILiveTimeService liveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (liveTimeService != null) {
            liveTimeService.onEnterClass();
        }
        // Same flow as startPlaybackActivity, but the source comes from PlayInfo and videoId, and
        // only startTime is added as an extra.
        final Intent intent = LivePlaybackUrlActivity.createIntent(context, playInfo, isAnswer, resetAll, videoId, type);
        IntentExtras.putListExtra(videoMaps, intent, "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
        intent.putExtra("startTime", startTime);
        if (context instanceof Activity) {
            PermissionUtils2.notifyGranted((Activity) context, new PermissionUtils2.PermissionAdapter() {

                @Override
                public void onPermissionGranted() {
                    context.startActivity(intent);
                }
            });
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void uploadPlayTimeInfo() {
        // Only forwards to PlayTimeRecorder; this class keeps no play-time state of its own.
        PlayTimeRecorder.uploadPendingRecords();
    }
}
