/*
 * Calls /discovery/na/lec/pushnotify with no parameters and reads a single integer res from the
 * response. The private constructor ties the request to this response class and path, and
 * buildInput is the only way to create one. On the unpatched path getParams returns an empty map,
 * and toString renders the getHost5 value, the path and a bare '?'. Each method yields to a Robust
 * patch when PatchProxy reports support.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DiscoveryPushNotify implements Serializable{
    /**
     * No initializer, so res is 0 until set.
     */
    public int res;

public static class Input extends InputBase{

    public static Input buildInput(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7026, new Class[0], Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input();
    }
    private Input(){
        __aClass = DiscoveryPushNotify.class;
        __url = URL;
        __method = 1;
    }
    public static final String URL = "/discovery/na/lec/pushnotify";
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7024, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ApiHost.getHost5() + URL + "?";
    }
    /**
     * Static and shared by all instances; every PatchProxy.proxy call in Input reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
}
