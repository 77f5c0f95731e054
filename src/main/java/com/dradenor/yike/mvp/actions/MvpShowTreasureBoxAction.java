/*
 * Shows a queue of reward boxes one after another for the page's showTreasureBox call. onAction
 * resets the index field to 0 and shows the first entry of the data array. The callback's onClose
 * advances index and shows the next entry with the same callback, so the entries appear strictly
 * in order. After the last one closes, the page's ReturnCallback is called with an empty string.
 * Each entry's playform picks the form: 1 opens an MvpRewardBoxDialogHelper dialog and 2 opens a
 * BoxManager box.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.box.BoxManager;
import com.dradenor.yike.mvp.dialog.MvpRewardBoxDialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "showTreasureBox")
public class MvpShowTreasureBoxAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Position in the current data array; onAction and the close callback share it, and each new
     * call resets it.
     */
    private int index = 0;

    /**
     * playform defaults to 1; any value other than 1 or 2 shows nothing and never calls callBack,
     * so no later entry is shown and the page gets no reply.
     */
    private void showDialog(Activity activity, JSONObject params, MvpRewardBoxDialogHelper.DialogCallBack callBack) {
        if(PatchProxy.proxy(new Object[]{activity, params, callBack}, this, changeQuickRedirect, false, 60479, new Class[]{Activity.class, JSONObject.class, MvpRewardBoxDialogHelper.DialogCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        int playForm = params.optInt("playform", 1);
        if (playForm == 1) {
            MvpRewardBoxDialogHelper dialogHelper = new MvpRewardBoxDialogHelper();
            dialogHelper.init(activity);
            HybridLogger.logError("Show dialog [ " + params + " ] ");
            dialogHelper.show(params.optString("content"), params.optString("lessonId"), params.optString("courseId"), callBack);
        } else if (playForm == 2) {
            try {
                // The box is built only for an activity that has not finished; any exception while
                // creating or showing it is caught and printed.
                if (!ActivityUtils2.isActivityFinished(activity)) {
                    new BoxManager(activity, params.optString("courseId"), params.optString("lessonId"),
                            params.optString("liveRoomId"), params.optString("groupId"), false).show(callBack);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 60478, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("MvpShowTreasureBoxAction params [ " + json + " ] ");
        if (json != null) {
            final JSONArray dataArr = json.optJSONArray("data");
            // A null or empty data array shows nothing, and returnCallback is never called.
            if (dataArr != null && dataArr.length() > 0) {
                index = 0;
                showDialog(activity, dataArr.optJSONObject(index), new MvpRewardBoxDialogHelper.DialogCallBack() {

                    @Override
                    public void onClose(boolean status) {
                        if(PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60481, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With three entries, the first two closes move index to 1 and 2 and show
                        // those entries; the third close makes it 3, equal to the length, so the
                        // page is answered.
                        index++;
                        if (index < dataArr.length()) {
                            showDialog(activity, dataArr.optJSONObject(index), this);
                        } else {
                            if (returnCallback != null) {
                                returnCallback.call("");
                            }
                        }
                    }
                });
            }

        }
    }
}
