/*
 * Request for /course/lesson/delcollect keyed by a course id; the response holds a single integer
 * result that starts at 0. Both builders hand the id to the private constructor, which stores it
 * with the response class, path and method code for getParams and toString to read. The id is a
 * String here, so toString encodes it with TextUtil.encode rather than concatenating a number.
 * Each method returns a Robust patch's result when PatchProxy reports support.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Delcollect implements Serializable{
    public int result =0;

public static class Input extends InputBase{

    public static Input buildInput(String courseId ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect, true, 7019, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(courseId);
    }    public static Input buildWebSocketInput(String courseId ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect, true, 7020, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(courseId);
    }
    private Input(String courseId ){
        __aClass = Delcollect.class;
        __url = URL;
        __method = 1;
        this.courseId = courseId;
    }
    public static final String URL = "/course/lesson/delcollect";
    public String courseId;
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7017, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        // A null courseId is stored as a null map value, since HashMap allows it.
        p.put("courseId", courseId);
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7018, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: courseId "88" becomes the getHost5 value +
        // "/course/lesson/delcollect?&courseId=" followed by "88" passed through TextUtil.encode.
        return ApiHost.getHost5() + URL + "?" + "&courseId=" + TextUtil.encode(courseId);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
}
