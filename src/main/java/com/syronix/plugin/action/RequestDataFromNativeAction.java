/*
 * Builds a JSON object of native data for the H5 page and returns it through the callback. For a
 * plugin web view, the base object comes from the config's reaquestDataFromNative if set, else
 * from the model's rawData, else from its data string, else it is empty. Device and microphone
 * fields are then added. The Activity-based overload starts from an empty object and merges
 * room-wide attributes from the common library service.
 */
package com.syronix.plugin.action;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.ICommonLibService;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.common.CommonParams;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向H5返回原生数据（设备信息、麦克风状态等）
 */
@FeAction(name = "requestDataFromNative")
public class RequestDataFromNativeAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43123, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        try {

            H5PluginConfig tag;
            if (hybridWebView.getParent() != null) {
                // The config is stored as the tag of the web view's parent view. A detached web
                // view yields null, and the method then falls through to an empty base object.
                tag = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
            } else {
                tag = null;
            }
            JSONObject nativeDataJson;
            if (tag != null) {
                nativeDataJson = tag.reaquestDataFromNative;
            } else {
                nativeDataJson = null;
            }
            H5PluginLog.e("[requestDataFromNative] nativeDataJson :" + nativeDataJson);

            boolean deerTag = false;
            JSONObject data;
            if (nativeDataJson != null) {
                // The config's own object is used directly, so the fields added below are written
                // into it and stay there for later calls.
                data = nativeDataJson;
                deerTag = data.optBoolean("deer");
            } else {
                H5PluginConfig config = null;
                if (hybridWebView.getParent() != null) {
                    config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
                }
                if (config != null && config.lcsModel != null) {
                    // rawData takes precedence over data when both are set. The deer flag is read
                    // only from nativeDataJson or data, never from rawData.
                    if (!TextUtils.isEmpty(config.lcsModel.rawData)) {
                        data = new JSONObject(config.lcsModel.rawData);
                        H5PluginLog.e("[requestDataFromNative] smallClass h5plugin:dealRequestDataFromNative rawData=[" + data + "]");
                    } else {
                        if (TextUtils.isEmpty(config.lcsModel.data)) {
                            data = new JSONObject();
                        } else {
                            data = new JSONObject(config.lcsModel.data);
                            deerTag = data.optBoolean("deer");
                        }
                    }
                } else {
                    data = new JSONObject();
                }
            }

            // These puts run after the base object is chosen, so they replace any keys of the same
            // name it carried. For example, a stored deviceW of 100 is replaced by the current
            // screen width.
            data.put("deviceOs", 1);
            data.put("deviceOsv", Build.VERSION.RELEASE);
            data.put("deviceW", ScreenUtil.getScreenWidth());
            data.put("deviceH", ScreenUtil.getScreenHeight());
            data.put("H5WebPageV", 1.1);
            data.put("H5Version", 1.0);
            data.put("micStatus", CommonParams.getMicStatus());

            // deer is written back only when it was true. A false or missing flag leaves the base
            // object's own value as it was.
            if (deerTag) {
                data.put("deer", true);
            }

            H5PluginLog.e("[requestDataFromNative] WebActionHelper.dealRequestDataFromNative data=[" + data + "]");
            callback.call(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 静态调用时附带房间公共信息
    @Override
    public void onAction(Activity activity, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, msg, callback}, this, changeQuickRedirect, false, 43124, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        // The base implementation is an empty method, so this call adds nothing.
        super.onAction(activity, msg, callback);
        HashMap<String, Object> commonAttrs = ServiceLocator2.getInstance().getService(ICommonLibService.class).getRoomCommonInfo(activity);
        JSONObject data = new JSONObject();
        data.put("deviceOs", 1);
        data.put("deviceOsv", Build.VERSION.RELEASE);
        data.put("deviceW", ScreenUtil.getScreenWidth());
        data.put("deviceH", ScreenUtil.getScreenHeight());
        data.put("H5WebPageV", 1.1);
        data.put("H5Version", 1.0);
        data.put("micStatus", CommonParams.getMicStatus());

        // Room attributes are put after the device fields, so a room key with the same name, such
        // as micStatus, overrides the device value.
        if (null != commonAttrs && commonAttrs.size() > 0) {
            for (Map.Entry<String, Object> entry : commonAttrs.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }

        callback.call(data.toString());
        H5PluginLog.e("h5plugin: WebActionHelper.dealRequestDataFromNative data=[" + data + "]");
    }
}
