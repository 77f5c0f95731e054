/*
 * Request model for /course/student/playvideolog, which sends a playback log string and a from
 * value and declares no response fields of its own. buildInput passes both strings to the private
 * constructor. The constructor stores them alongside the response class, path and method code.
 * getParams and toString later read those stored values. Each method defers to a Robust patch when
 * PatchProxy reports one.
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

public class Coursestudentplayvideolog implements Serializable{

public static class Input extends InputBase{

    /**
     * Arguments are not checked; null values are stored as given.
     */
    public static Input buildInput(String playbackLog,String from ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{playbackLog,from}, null, changeQuickRedirect, true, 7000, new Class[]{String.class,String.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(playbackLog,from);
    }
    private Input(String playbackLog,String from ){
        __aClass = Coursestudentplayvideolog.class;
        __url = URL;
        __method = 1;
        this.playbackLog = playbackLog;
        this.from = from;
    }
    public static final String URL = "/course/student/playvideolog";
    public String playbackLog;
    public String from;
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6998, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        // HashMap accepts null values, so a null argument still yields a key mapped to null.
        p.put("playbackLog", playbackLog);
            p.put("from", from);
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each value goes through TextUtil.encode before being joined, giving the getHost5 value +
        // "/course/student/playvideolog?&playbackLog=...&from=...", with '&' directly after '?'.
        return ApiHost.getHost5() + URL + "?" + "&playbackLog=" + TextUtil.encode(playbackLog)+ "&from=" + TextUtil.encode(from);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
}
