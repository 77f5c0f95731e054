/*
 * Opens the system dialer pre-filled with the number the page sends; ACTION_DIAL shows the number
 * without placing the call.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开拨号界面，拨打H5传入的电话号码
 */
@FeAction(name = "saleCallPhone")
public class SaleCallPhoneAction extends WebAction {

    @Override
    public void onAction(Activity act, JSONObject json, HybridWebView.ReturnCallback ret) throws JSONException {
        if(act == null || json == null) {
            return;
        }
        // getString throws JSONException when phoneNumber is missing. Because this call sits
        // outside the try, that exception reaches the caller instead of being caught below.
        String phoneNumber = json.getString("phoneNumber");
        try{
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            act.startActivity(intent);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity act, HybridWebView view, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(act, view, requestCode, resultCode, data);
    }
}
