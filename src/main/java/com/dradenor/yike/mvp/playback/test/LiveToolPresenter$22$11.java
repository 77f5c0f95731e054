/*
 * On click, looks up the hybrid WebAction registered under "mvpresumeplay" and invokes it with the
 * owning activity and empty JSON parameters. Any JSONException is caught and printed.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveToolPresenter$22$11 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LiveToolPresenter$22 owner;

    LiveToolPresenter$22$11(LiveToolPresenter$22 liveToolPresenter$22) {
        this.owner = liveToolPresenter$22;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68847, new Class[]{View.class}, Void.TYPE).isSupported) {
            // This is the same lookup the pause button uses, with only the action key changed.
            WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "mvpresumeplay");
            JSONObject jSONObject = new JSONObject();
            try {
                // An empty JSONObject is enough for this action; the null third argument matches
                // the other hybrid-action buttons.
                webAction.onAction(this.owner.activity, jSONObject, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
