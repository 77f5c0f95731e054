package com.dradenor.yike.mvp.playback.control;

import android.widget.ImageView;

import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.media.ResultCallback16;

import java.util.ArrayList;

/**
 * A replay page: what the replay activity and its controls ask of the page they show (the members that
 * MvpPlayBackBaseFragment overrides).
 */
public interface IPlaybackFragment {

    /** Another page took this one's place in the replay activity. */
    void onReplaced();

    void studentOffStage(ResultCallback16 cb);

    void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> arrayList, ResultCallback16 cb);

    void switchFullScreen(ImageView flameIv);
}
