/*
 * Handles a page's "commentReply" action by opening an input dialog addressed to an optional
 * nickname and returning the typed text. The text goes back as a JSON string {"data": text} once
 * input arrives. Dismissing the dialog sends nothing back, and onAction and onInput each let
 * PatchProxy handle the call first.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.lesson.teachermsg.InputDialog;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "commentReply")
public class CommentReplyAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject actionData, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity,actionData,returnCallback},this,
                changeQuickRedirect,false,5528,new Class[]{Activity.class,JSONObject.class,HybridWebView.ReturnCallback.class},Void.TYPE).isSupported){
            return;
        }
        // optString gives an empty string for an absent key, and the isEmpty check below also
        // turns a null into "", so the dialog never gets null.
        String atNickname=actionData.optString("atNickname");
        // The dialog receives an empty string and the nickname, or "" when there is no nickname.
        InputDialog.createDialog(new InputDialog.InputCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInput(String s) {
                if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,5529,new Class[]{String.class},Void.TYPE).isSupported){
                    return;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("data", s);
                    // Passes the serialized string rather than the JSONObject; for example, input
                    // "hi" is returned as {"data":"hi"}.
                    returnCallback.call(data.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // Left empty: closing the dialog without input gives the page no reply.
            @Override
            public void onDismiss(String s) {

            }
        },activity,"",TextUtils.isEmpty(atNickname) ? "" : atNickname).show();
    }
}
