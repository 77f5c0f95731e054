/*
 * Assembles a nested JSON command step by step and turns it into an H5PluginData. Three objects
 * are filled independently: the root takes optype and showMutex, webBundle takes url and pid, and
 * display takes layout, level and area keys. Only build() links them and passes the serialized
 * root to H5ParseDataHelper.parseH5Data. Setters may run in any order, and a repeated setter
 * overwrites its key.
 */
package com.syronix.plugin.model;

import com.baidu.media.ToastUtil;
import com.syronix.plugin.helper.H5ParseDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class H5DataBuilder {
    JSONObject jsonObject;
    JSONObject webBundle;
    JSONObject display;

    public H5DataBuilder() {
        jsonObject = new JSONObject();
        webBundle = new JSONObject();
        display = new JSONObject();
    }

    public H5DataBuilder opType(int optype){
        try {
            jsonObject.put(H5PluginData.KEY_OPTYPE,optype);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder mutex(int mutex){
        try {
            jsonObject.put(H5PluginData.KEY_MUTEX,mutex);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder showLevelTop(){
        try {
            // The last of showLevelTop and showLevelBottom wins, since 30 and -30 go under the
            // same key.
            display.put(H5LayoutData.KEY_LEVEL,30);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder showLevelBottom(){
        try {
            display.put(H5LayoutData.KEY_LEVEL,-30);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Keys from an earlier call stay: area1 true writes displayLive and area1 false writes
     * displaytype, so switching leaves both set. Example: showArea(false, true) gives liveArea 0
     * and displaytype 3; showArea(true, true) gives liveArea 1 and displayLive 0.
     */
    public H5DataBuilder showArea(boolean area1 ,boolean area2){
        try {
            if (area1) {
                display.put(H5LayoutData.KEY_LIVE_AREA, H5LayoutData.LIVE_AREA_LECTURE);
                if (area2) {
                    display.put(H5LayoutData.KEY_DISPLAY_LIVE, 0);
                } else {
                    display.put(H5LayoutData.KEY_DISPLAY_LIVE, 1);
                }
            } else {
                display.put(H5LayoutData.KEY_LIVE_AREA, H5LayoutData.LIVE_AREA_DEFAULT);
                if (area2) {
                    display.put(H5LayoutData.KEY_DISPLAY_TYPE, 3);
                } else {
                    display.put(H5LayoutData.KEY_DISPLAY_TYPE, 2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder pid(int pid){
        try {
            webBundle.put(H5PluginData.KEY_PID,pid);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder layoutParam(int align, int rate, int w, int h) {
        try {
            display.put(H5LayoutData.KEY_ALIGN, align);
            display.put(H5LayoutData.KEY_RATE,rate);
            display.put(H5LayoutData.KEY_WIDTH,w);
            display.put(H5LayoutData.KEY_HEIGHT,h);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5DataBuilder url(String url){
        try {
            webBundle.put(H5PluginData.KEY_URL,url);
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public H5PluginData build(){
        // opt returns null for an absent key, and url(null) also leaves url absent because
        // org.json's put removes a key given null. A missing url or optype passes a notice to
        // ToastUtil.showToast and yields null, so callers must check the result.
        if (webBundle.opt(H5PluginData.KEY_URL)==null||jsonObject.opt(H5PluginData.KEY_OPTYPE)==null){
            ToastUtil.showToast("数据不全，必选url和optype");
            return null;
        }
        // If anything in the try throws JSONException, this default instance (opType 1, empty url)
        // is returned rather than null.
        H5PluginData data = new H5PluginData();
        try {
            // Nesting mutates the builder's own objects, so a second build() re-nests the same
            // display and webBundle.
            webBundle.put(H5PluginData.KEY_DISPLAY,display);
            jsonObject.put(H5PluginData.KEY_WEB_BUNDLE,webBundle);
            data = H5ParseDataHelper.parseH5Data(jsonObject.toString());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
