/*
 * Models a hotfix lookup. Input sends codeMD5 and jarTime, and the response carries md5, url,
 * version and jarTime. The outer class and the nested Input each declare their own static
 * changeQuickRedirect. The outer toString checks only its own field, while Input's methods check
 * Input's. Each public entry point returns the Robust PatchProxy result when isSupported is set,
 * and otherwise runs its own body.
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

public class PlutoHotfix implements Serializable {

    /**
     * Separate from Input.changeQuickRedirect, so a patch for one class does not redirect the
     * other.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String md5 = "";
    public String url = "";
    public String version = "";
    public int jarTime = 0;



 @Override
 public String toString() {
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7528, new Class[0], String.class);
  if (proxyResult.isSupported) {
   return (String) proxyResult.result;
  }
  // Renders all four response fields for logging, e.g. PlutoHotfix{md5='ab', url='u', version='1',
  // jarTime=3}.
  return "PlutoHotfix{" +
   "md5='" + md5 + '\'' +
   ", url='" + url + '\'' +
   ", version='" + version + '\'' +
   ", jarTime=" + jarTime +
   '}';
 }
 public static class Input extends InputBase {
  public final static String URL = "/pluto/app/hotfix";
  /**
   * Unlike Playbackui_api_config, this constructor does not assign __pid. Whatever InputBase holds
   * in __pid is what toString hands to ApiHost.encrypt.
   */
  private Input(String codeMD5,int jarTime) {
   this.__aClass = PlutoHotfix.class;
   this.__url = "/pluto/app/hotfix";
   this.__method = 1;
   this.codeMD5 = codeMD5;
   this.jarTime = jarTime;
  }

  public static Input buildInput(String codeMD5,int jarTime) {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{codeMD5,jarTime}, null,changeQuickRedirect, true, 7531, new Class[]{String.class,int.class}, Input.class);
   if (proxyResult.isSupported) {
    return (Input) proxyResult.result;
   }
   return new Input( codeMD5,jarTime);
  }
  public static ChangeQuickRedirect changeQuickRedirect;
  public String codeMD5;
  public int jarTime;


  @Override
  public Map<String, Object> getParams() {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7529, new Class[0], Map.class);
   if (proxyResult.isSupported) {
    return (Map) proxyResult.result;
   }
   // A new map is built on each call, with jarTime boxed to an Integer.
   Map<String, Object> finalParams = new HashMap();
   finalParams.put("codeMD5", codeMD5);
   finalParams.put("jarTime", jarTime);



   return finalParams;
  }
  @Override
  public String toString(){
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7530, new Class[0], String.class);
   if (proxyResult.isSupported) {
    return (String) proxyResult.result;
   }
   // Example: codeMD5 "ab" and jarTime 3 give the encrypt prefix +
   // "/pluto/app/hotfix?&codeMD5=ab&jarTime=3". Only codeMD5 passes through TextUtil.encode.
   StringBuilder builder = new StringBuilder();
   builder.append(ApiHost.encrypt(__pid));
   builder.append("/pluto/app/hotfix?");
   builder.append("&codeMD5=");
   builder.append(TextUtil.encode(codeMD5));
   builder.append("&jarTime=");
   builder.append(jarTime);


   return builder.toString();
  }
 }

 }
