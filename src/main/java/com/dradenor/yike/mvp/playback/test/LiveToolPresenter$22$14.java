/*
 * On click, moves a seek target stored on the owning LiveToolPresenter forward by 10. It then asks
 * the "mvpvideoseek" hybrid action to seek there, taking the target modulo the video duration so
 * repeated clicks loop back toward the start.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveToolPresenter$22$14 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$14(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68850, new Class[]{View.class}, Void.TYPE).isSupported) {
            WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "mvpvideoseek");
            JSONObject jSONObject = new JSONObject();
            try {
                // seekTime lives on the presenter and persists across clicks. It is raised before
                // the duration check, so it keeps growing even when no seek is sent.
                this.owner.presenter.seekTime += 10;
                int duration = FeVideoPlayer.getInstance().getDuration(null);
                // A zero or negative duration skips the seek, which also keeps the modulo below
                // from dividing by zero.
                if (duration > 0) {
                    // With a duration of 25 and seekTime reaching 30, the parameters sent are
                    // {"seektime":5}.
                    webAction.onAction(this.owner.activity, jSONObject.put("seektime", this.owner.presenter.seekTime % duration), null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
