/*
 * Holds the player for PlayActivity. newInstance packs the loaded DownloadState, lesson id, online
 * flag and origin into the fragment's arguments. createStreamPlayer builds a StreamPlayer that
 * renders through a new SurfaceViewRenderer and the inherited surfaceView, using options taken
 * from the video's size and encryption flag.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.content.Context;
import android.os.Bundle;

import com.baidu.media.DownloadState;
import com.baidu.media.LivePlayerController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.dradenor.streamplayer.StreamPlayer;

import org.webrtc.SurfaceViewRenderer;

public class PlayFragment extends PlayBaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceViewRenderer surfaceRenderer;

    public static PlayFragment newInstance(DownloadState videoInfo, long lessonId, boolean online, String from) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoInfo, new Long(lessonId), new Byte(online ? (byte) 1 : 0), from},
                null, changeQuickRedirect, true, 19214, new Class[]{DownloadState.class, Long.TYPE, Boolean.TYPE, String.class}, PlayFragment.class);
        if (result.isSupported) {
            return (PlayFragment) result.result;
        }
        PlayFragment fragment = new PlayFragment();
        Bundle data = new Bundle();
        // videoInfo is stored as a Serializable under INPUT_VIDEO_INFO; the other values use
        // INPUT_LESSON_ID, INPUT_ONLINE and INPUT_FROM.
        data.putSerializable("INPUT_VIDEO_INFO", videoInfo);
        data.putLong("INPUT_LESSON_ID", lessonId);
        data.putBoolean("INPUT_ONLINE", online);
        data.putString("INPUT_FROM", from);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public StreamPlayer createStreamPlayer() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19215, new Class[0], StreamPlayer.class);
        if (result.isSupported) {
            return (StreamPlayer) result.result;
        }
        // Each call creates a new renderer and stores it in the field, replacing any earlier one.
        SurfaceViewRenderer surfaceRenderer = new SurfaceViewRenderer(getContext());
        this.surfaceRenderer = surfaceRenderer;
        Context context = getContext();
        SurfaceViewRenderer surfaceView = this.surfaceView;
        SurfaceViewRenderer surfaceRenderer2 = this.surfaceRenderer;
        DownloadState downloadState = this.videoInfo;
        // Height is passed before width. videoInfo must be non-null here, which PlayActivity
        // ensures by creating this fragment only after onReady finds a url.
        return StreamPlayer.GetInstance(context, surfaceView, surfaceRenderer2, LivePlayerController.buildOptions(downloadState.videoHeight, downloadState.videoWidth, downloadState.encrypted, 1));
    }

    @Override
    public void initPlayerLayout() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupContent();
    }

    private void setupContent() {
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_play_base_zyb;
    }

    @Override
    public void onChatClick() {
    }

    @Override
    public void onStatusAction(PlayerSurfaceStatusLayout.PlayerSurfaceStatus playerSurfaceStatus) {
    }
}
