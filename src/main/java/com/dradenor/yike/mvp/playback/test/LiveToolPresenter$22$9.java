/*
 * On click, sends the next playback speed from the presenter's speed array to the "mvpvideofast"
 * hybrid action. The presenter holds a curSpeed index that persists between clicks, so each click
 * steps through the array and wraps around.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveToolPresenter$22$9 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$9(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68858, new Class[]{View.class}, Void.TYPE).isSupported) {
            WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "mvpvideofast");
            JSONObject jSONObject = new JSONObject();
            try {
                // curSpeed is post-incremented, so the current entry is sent before the index
                // moves. With a speed array of length 3 and curSpeed at 4, index 1 is sent and
                // curSpeed becomes 5. The index is never reset and wraps only through the modulo.
                LiveToolPresenter presenter = this.owner.presenter;
                // cycles through the speed table on each click
                webAction.onAction(this.owner.activity, jSONObject.put("speed", presenter.speed[presenter.curSpeed++ % presenter.speed.length]), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
