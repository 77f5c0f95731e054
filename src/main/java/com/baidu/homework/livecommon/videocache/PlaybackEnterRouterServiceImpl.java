/*
 * Serves a routed three-screen playback request by opening playback with the URI's full string
 * form, with no lesson key and no source tag; init does nothing.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.PlaybackRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenPlaybackService;

@Route(path = "/teaching_ui/service/playback/3ScreenPlayback")
public class PlaybackEnterRouterServiceImpl implements I3ScreenPlaybackService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // When a patch handles this method, the proxy result reports it as supported and the body
        // below is skipped; otherwise uri must be non-null, since its string form is the jump URL.
        if (!PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15148, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            PlaybackRouter.openPlayback(activity, null, uri.toString(), null);
        }
    }

    @Override
    public void init(Context context) {

    }
}
