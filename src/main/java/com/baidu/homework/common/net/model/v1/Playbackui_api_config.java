/*
 * Models the request for a student's playback configuration and its response. The response holds a
 * list of named switches, each with a status and a free-form configVal, plus a score object that
 * starts non-null. The nested Input takes three numeric ids through buildInput and exposes them as
 * a parameter map or a URL. Each public entry point first checks the Robust PatchProxy and returns
 * its result when isSupported is set.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Playbackui_api_config implements Serializable {

    public List<SwitchConfigListItem> switchConfigList = new ArrayList<SwitchConfigListItem>();
    public StudentInfo studentInfo = new StudentInfo();


 public static class StudentInfo implements Serializable {
  public int courseScore = 0; //互动课得分
 }

 public static class SwitchConfigListItem implements Serializable {
  public String name = "";  //开关名称
  public int status = 0;  //开关状态
  public String configVal = "";  //配置详情，若名称=easeMobChatSwitch时 配置imChatSwitch开关名称的值为json{"gatewayChatSwitch":"1", "roomHistoryInfo":"1", "sendMsg":"1"}

 }

 public static class Input extends InputBase {
  public final static String URL = "/playbackui/student/config";
  /**
   * Unlike the other request models, this one takes ids as longs and sets __pid explicitly. That
   * __pid is what toString passes to ApiHost.encrypt to build its prefix.
   */
  private Input(long lessonId,long courseId,long liveRoomId) {
   this.__aClass = Playbackui_api_config.class;
   this.__url = "/playbackui/student/config";
   this.__pid= "";
   this.__method = 1;
   this.lessonId = lessonId;
   this.courseId = courseId;
   this.liveRoomId = liveRoomId;
  }

  public static Input buildInput(long lessonId,long courseId,long liveRoomId) {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId,courseId,liveRoomId}, null,changeQuickRedirect, true, 7521, new Class[]{long.class,long.class,long.class}, Input.class);
   if (proxyResult.isSupported) {
    return (Input) proxyResult.result;
   }
   return new Input( lessonId,courseId,liveRoomId);
  }
  public static ChangeQuickRedirect changeQuickRedirect;
  public long lessonId = 0;  //课程ID
  public long courseId = 0;  //课程ID
  public long liveRoomId = 0;  //直播间ID


  @Override
  public Map<String, Object> getParams() {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7519, new Class[0], Map.class);
   if (proxyResult.isSupported) {
    return (Map) proxyResult.result;
   }
   // Each long id is boxed into the new map, so an id that was never set is sent as 0.
   Map<String, Object> finalParams = new HashMap();
   finalParams.put("lessonId", lessonId);
   finalParams.put("courseId", courseId);
   finalParams.put("liveRoomId", liveRoomId);



   return finalParams;
  }
  @Override
  public String toString(){
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7520, new Class[0], String.class);
   if (proxyResult.isSupported) {
    return (String) proxyResult.result;
   }
   // Example: ids 12, 3 and 7 give the encrypt prefix +
   // "/playbackui/student/config?&lessonId=12&courseId=3&liveRoomId=7". The numbers need no
   // encoding, so none is applied.
   StringBuilder builder = new StringBuilder();
   builder.append(ApiHost.encrypt(__pid));
   builder.append("/playbackui/student/config?");
   builder.append("&lessonId=");
   builder.append(lessonId);
   builder.append("&courseId=");
   builder.append(courseId);
   builder.append("&liveRoomId=");
   builder.append(liveRoomId);


   return builder.toString();
  }
 }

 }
