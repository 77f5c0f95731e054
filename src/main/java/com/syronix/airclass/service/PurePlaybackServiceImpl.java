/*
 * Routed service that starts the plain video player. startPurePlayback notifies the live time
 * service when one exists, builds a PlayActivity intent and starts it. invokeService maps URI
 * parameters onto that call.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.UriParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;

/**
 * 描述: 纯视频播放
 */
@Route(path = "/teaching_ui/page/playback/purePlayback")
public class PurePlaybackServiceImpl implements IPurePlaybackService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startPurePlayback(Context context, String sourceUrl, String videoName, String videoPlayKey, String isEncrypt, int playStatus, int currentTime, String liveShow, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, sourceUrl, videoName, videoPlayKey, isEncrypt, new Integer(playStatus), new Integer(currentTime), liveShow, new Integer(requestCode)}, this, changeQuickRedirect, false, 22117, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ILiveTimeService timeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (timeService != null) {
            timeService.onEnterClass();
        }

        Intent intent = PlayActivity.createIntent(context,sourceUrl,videoName,videoPlayKey,isEncrypt,playStatus,currentTime,liveShow);
        try {
            // A nonzero request code with an Activity context starts the activity for a result; a
            // zero code or a non-Activity context starts it plainly, and no result comes back.
            if (requestCode != 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from starting the activity is printed and goes no further, so callers
            // get no signal that the launch failed.
            e.printStackTrace();
        }
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 22118, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // URI keys differ from parameter names: isEncryption feeds isEncrypt, currentTime feeds
        // the seek position, and from feeds liveShow.
        String sourceUrl = UriParams.getStringParam(uri, "sourceUrl");
        String videoName = UriParams.getStringParam(uri, "videoName");
        String key = UriParams.getStringParam(uri, "videoPlayKey");
        String isEncryption = UriParams.getStringParam(uri, "isEncryption");
        // An absent playStatus or currentTime falls back to 0, so a URI with neither passes status
        // 0 and time 0.
        int playStatus = UriParams.getIntParam(uri, "playStatus", 0);
        int seekTo = UriParams.getIntParam(uri, "currentTime", 0);
        String from = UriParams.getStringParam(uri, "from");
        // Request code 0 means this URI path always uses plain startActivity.
        startPurePlayback(activity, sourceUrl, videoName, key, isEncryption, playStatus, seekTo, from, 0);
    }

    @Override
    public void init(Context context) {
    }
}
