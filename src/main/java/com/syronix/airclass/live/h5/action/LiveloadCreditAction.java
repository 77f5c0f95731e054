/*
 * Shows a star-and-score reward dialog when the web page sends loadCredit. The star description is
 * passed as given, and the score becomes a label with a fixed suffix. The dialog service is looked
 * up by route through ServiceLocator3 on every call.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.ServiceLocator3;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.IRewardDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadCredit")
public class LiveloadCreditAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Needs both an activity to host the dialog and a payload.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18651, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || jsonObject == null) {
            return;
        }
        try {
            int optInt = jsonObject.optInt("score");
            String optString = jsonObject.optString("starCountDesc");
            // A score of 3 gives "3" plus the suffix. A score of 0, a negative score or a missing
            // score gives an empty label.
            String str = optInt > 0 ? optInt + "学分" : "";
            IRewardDialogService iRewardDialogService = (IRewardDialogService) ServiceLocator3.getInstance().build("/teachsenior/live/rewarddialog").navigation();
            iRewardDialogService.showDialog(activity, iRewardDialogService.buildStarAndScoreDiaologOptionForInstance(optString, str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
