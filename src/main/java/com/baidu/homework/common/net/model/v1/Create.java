/*
 * Request model for /ibserver/iot-writing/guidance/api/create, taking a single dataInfo string and
 * expecting a response of six string fields that start empty. Unlike the getHost5-based requests
 * here, its base URL comes from ApiHostConfig.getUrl, called with the __pid value the constructor
 * assigns. toString therefore depends on that field. getParams sends dataInfo as the only
 * parameter, and each method returns a Robust patch's result when PatchProxy reports support.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Create implements Serializable{
    public String sessionId = "";
    public String topic = "";
    public String requirement = "";
    public String illustration = "";
    public String ttsParam = "";
    public String ext = "";

public static class Input extends InputBase{

    public static Input buildInput(String dataInfo ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataInfo}, null, changeQuickRedirect, true, 7007, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(dataInfo);
    }
    private Input(String dataInfo ){
        __aClass = Create.class;
        __url = URL;
        // toString passes this __pid to ApiHostConfig.getUrl to choose the base URL.
        __pid = "";
        __method = 1;
        this.dataInfo = dataInfo;
    }
    public static final String URL = "/ibserver/iot-writing/guidance/api/create";
    public String dataInfo;
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7005, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        p.put("dataInfo", dataInfo);
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7006, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The result is that base URL, the path, "?&dataInfo=" and dataInfo passed through
        // TextUtil.encode.
        return ApiHostConfig.getUrl(__pid) + URL + "?" + "&dataInfo=" + TextUtil.encode(dataInfo);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
}
