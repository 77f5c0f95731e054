/*
 * Supplies network speed data to the page. When isFirstEnter is 1, it replies with a random
 * totalRxBytes between the page's minRxBytes and maxRxBytes and a fixed timeInterval of 1000. On
 * any other call, NetWorkInfoBean.parseRes fills the reply from the reading
 * NetStateChecker.getNetSpeed takes for the app's uid.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.data.NetWorkInfoBean;
import com.dradenor.highschool.aisdk.util.NetStateChecker;
import com.dradenor.highschool.aisdk.util.ParseNumUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网速
 */
@FeAction(name = "AI_NetworkSpeed")
public class NetworkSpeedAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51338, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        int isFirstEnter = action.optInt("isFirstEnter", 0);

        // getApplicationInfo().uid is the Linux user id Android assigned to this app, and it is
        // the only input to the speed reading.
        NetWorkInfoBean netWorkInfo = NetStateChecker.getNetSpeed(activity.getApplicationInfo().uid);
        JSONObject result = new JSONObject();

        //首次进入时返回区间内随机的接收字节数和固定的时间间隔
        if (isFirstEnter == 1) {
            // With no bounds in the request, the range is 200 to 400. Whether the upper bound can
            // be returned depends on randomInt.
            int totalRxBytes = ParseNumUtil.randomInt(action.optInt("minRxBytes", 200), action.optInt("maxRxBytes", 400));
            result.put("totalRxBytes", totalRxBytes);
            result.put("timeInterval", 1000);
        } else {
            netWorkInfo.parseRes(result);
        }
        returnCallback.call(result);
    }
}
