/*
 * Fetches cart tips from /discovery/na/lec/carttips with no parameters and reads back a count and
 * a URL. Input is built only through buildInput, because its constructor is private. getParams
 * returns an empty map, and toString gives the getHost5 value plus the path and a trailing '?'.
 * Each method returns a Robust patch's result when PatchProxy reports support.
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

public class DiscoveryLecCarttips implements Serializable{
    /**
     * Unlike most response models here, these fields have no initializer, so carturl is null and
     * leccartnum is 0 until set.
     */
    public int leccartnum;
    public String carturl;

public static class Input extends InputBase{

    public static Input buildInput(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7023, new Class[0], Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input();
    }
    private Input(){
        __aClass = DiscoveryLecCarttips.class;
        __url = URL;
        __method = 1;
    }
    public static final String URL = "/discovery/na/lec/carttips";
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7021, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        // A new empty map on each call; nothing is sent as parameters.
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7022, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ApiHost.getHost5() + URL + "?";
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
}
