/*
 * Submits an access token to /session/submit/decryptzyb and receives the matching user record in
 * userList. The private constructor sets __pid to "saas-passport". toString hands that value to
 * ApiHost.encrypt to obtain the base URL, then appends the path and the encoded token. getParams
 * sends the token as the single parameter. Each method first yields to a Robust patch when
 * PatchProxy reports support.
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

public class Decryptzyb implements Serializable{
    public UserList userList = new UserList();

public static class Input extends InputBase{

    public static Input buildInput(String accessToken ){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accessToken}, null, changeQuickRedirect, true, 7016, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported) {
            return (Input) proxyResult.result;
        }
        return new Input(accessToken);
    }
    private Input(String accessToken ){
        __aClass = Decryptzyb.class;
        __url = URL;
        // toString gives this value to ApiHost.encrypt to build the base URL.
        __pid = "saas-passport";
        __method = 1;
        this.accessToken = accessToken;
    }
    public static final String URL = "/session/submit/decryptzyb";
    public String accessToken;
    @Override
    public Map<String,Object>getParams(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7014, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String,Object>) proxyResult.result;
        }
        Map<String,Object>p=new HashMap<String,Object>();
        p.put("accessToken", accessToken);
        return p;
    }
    @Override
    public String toString(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7015, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The token is passed through TextUtil.encode and placed in the query string after
        // "?&accessToken=".
        return ApiHost.encrypt(__pid) + URL + "?" + "&accessToken=" + TextUtil.encode(accessToken);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}

/**
 * User record returned for the token: uid defaults to 0 and every string to empty.
 */
public static class UserList implements Serializable{
    public long uid =0;
    public String appId = "";
    public String showTitle = "";
    public String logo = "";
    public String uname = "";
    public String avatar = "";
    public String token = "";
    public String phone = "";
}
}
