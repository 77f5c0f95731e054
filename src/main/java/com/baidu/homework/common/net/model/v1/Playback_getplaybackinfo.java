/*
 * Models the request for a lesson's playback info and the response it maps to. The outer class
 * receives the parsed list of PlaybackInfo entries plus a routing flag. The nested Input carries
 * the query values that the networking layer reads through __aClass, __url, __method, getParams
 * and toString. Each public entry point first asks the Robust PatchProxy whether a replacement is
 * installed, and if isSupported is set it returns that result instead of running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Playback_getplaybackinfo implements Serializable {

    public List<PlaybackInfo> playbackInfo = new ArrayList<PlaybackInfo>();//录播相关信息
    public int mixRoomTutorType = 0; //路由变量8:老师上新直播架构



 public static class Input extends InputBase {
  public final static String URL = "/course/playback/getplaybackinfo";
  /**
   * Private, so code outside this class can only create an Input through buildInput and its patch
   * check. It also binds the response class and path that the base class reads.
   */
  private Input(String lessonId,String from,String liveRoomId,long fixUid) {
   this.__aClass = Playback_getplaybackinfo.class;
   this.__url = "/course/playback/getplaybackinfo";
   this.__method = 1;
   this.lessonId = lessonId;
   this.from = from;
   this.liveRoomId = liveRoomId;
   this.fixUid = fixUid;
  }

  public static Input buildInput(String lessonId,String from,String liveRoomId,long fixUid) {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId,from,liveRoomId,fixUid}, null,changeQuickRedirect, true, 7515, new Class[]{String.class,String.class,String.class,long.class}, Input.class);
   if (proxyResult.isSupported) {
    return (Input) proxyResult.result;
   }
   return new Input( lessonId,from,liveRoomId,fixUid);
  }
  public static ChangeQuickRedirect changeQuickRedirect;
  public String lessonId; //课程编号
  public String from;
  public String liveRoomId;
  public long fixUid;



  @Override
  public Map<String, Object> getParams() {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7513, new Class[0], Map.class);
   if (proxyResult.isSupported) {
    return (Map) proxyResult.result;
   }
   // A new map is built on each call, so callers may change it freely. fixUid is boxed to a Long
   // and sent under the lower-case key fixuid, the same spelling toString uses.
   Map<String, Object> finalParams = new HashMap();
   finalParams.put("lessonId", lessonId);
   finalParams.put("from", from);
   finalParams.put("liveRoomId", liveRoomId);
   finalParams.put("fixuid", fixUid);


   return finalParams;
  }
  @Override
  public String toString(){
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7514, new Class[0], String.class);
   if (proxyResult.isSupported) {
    return (String) proxyResult.result;
   }
   // Builds the full URL, e.g. host +
   // "/course/playback/getplaybackinfo?&lessonId=12&from=a&liveRoomId=7&fixuid=5". String values
   // pass through TextUtil.encode, while fixUid is appended as a plain number.
   StringBuilder builder = new StringBuilder();
   builder.append(ApiHost.getHost5());
   builder.append("/course/playback/getplaybackinfo?");
   builder.append("&lessonId=");
   builder.append(TextUtil.encode(lessonId));
   builder.append("&from=");
   builder.append(TextUtil.encode(from));
   builder.append("&liveRoomId=");
   builder.append(TextUtil.encode(liveRoomId));
   builder.append("&fixuid=");
   builder.append(fixUid);


   return builder.toString();
  }
 }

 }
