/*
 * Models the request for a lesson's video map and its response. The response side holds a list of
 * entries, and VideomapInfoItem groups per-room switches with three lists of timed items:
 * knowledge-map points and two kinds of exercise records. The nested Input takes ids from
 * buildInput and adds two fixed version fields. Those values are exposed to the networking layer
 * as a parameter map or a full URL. Each public entry point first checks the Robust PatchProxy and
 * returns its result when isSupported is set.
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

public class Playback_videomap implements Serializable {

    public List<Videomap> videomapInfo = new ArrayList<Videomap>();


 /**
  * The int switches use 0 for off and 1 for on, per their inline comments, and every switch starts
  * at 0 (chatSwitch through the int default). All three lists start empty rather than null, so
  * they can be iterated without checks.
  */
 public static class VideomapInfoItem implements Serializable {
  public long liveRoomId = 0;
  public int msgShow = 0;//消息互动开关：0=关闭；1=打开
  public int watermarkStatus = 0;//水印开关：0=关闭；1=打开
  public int signSwitch = 0;//综合打卡：0=关闭；1=打开
  public int notCanWatch = 0;//无法观看：0=可以观看，1-无法观看
  public String notCanWatchToast = "";//无法观看时跳出弹窗说明
  public int knowledgeMapSwitch = 0;//知识图谱开关：0=关闭；1=打开
  public List<KnowledgeMapItem> knowledgeMap = new ArrayList<KnowledgeMapItem>();
  public List<ExerciseNewListItem> exerciseNewList = new ArrayList<ExerciseNewListItem>();
  public List<ExerciseListItem> exerciseList = new ArrayList<ExerciseListItem>();
  public int chatSwitch;//课中截图开关：0=关闭；1=打开

  /**
   * Marks a single point on the timeline at t seconds. type is an open-ended category code that
   * may gain new values, so code reading it should tolerate unknown numbers.
   */
  public static class KnowledgeMapItem implements Serializable {
   public int t = 0; //时间戳(单位：秒)
   public int type = 0;//类型：0-概念联系，1-原理剖析，2-创新思维，3-实验，4-例题.......等类型值持续添加
   public String title = "";//标题
   public String titlePrefix = "";//标题前缀
   public String titleContent = "";//文本内容
   public String pid = "";//题目ID
  }

  /**
   * Covers a span from startTime to endTime. hideDot picks between two ways of drawing the
   * error-state markers.
   */
  public static class ExerciseNewListItem implements Serializable {
   public int startTime = 0;//段落开始时间
   public int endTime = 0;//段落结束时间
   public int exerciseId = 0;//习题数据id
   public int errorRed = 0;//错题小红点,0-无，1-有
   public int exerciseType = 0;//习题类型:1 单选 2 多选3 判断 4填空
   public String exerciseTypeName = "";// 习题类型名称如："随堂小测-选择题"
   public String exerciseString = "";//习题内容
   public int hideDot = 0;//错题状态点位展现类型 0展现右上角的多个点位 1展现左上角的一个点位
  }

  public static class ExerciseListItem implements Serializable {
   public int exerciseId = 0;// 题目ID
   public String options = "";// 选项
   public String answer = "";// 回答
   public int courseCredit = 0;//课堂积分
   public int startTime = 0;// 开始时间（秒）
   public int endTime = 0;// 结束时间（秒）
   public int errorRed = 0;// 最近四小时是否有未查看错题 0：无 1：有
   public int type = 0;//1单3判4填
   public String tid = "";//针对学生课件答题卡
  }

 }

 public static class Input extends InputBase {
  public final static String URL = "/playbackui/student/videomap";
  /**
   * Private, so code outside this class can only create an Input through buildInput. It also fixes
   * the response class and path that the base class reads.
   */
  private Input(String lessonId,String courseId,String from,String liveRoomId,long fixUid) {
   this.__aClass = Playback_videomap.class;
   this.__url = "/playbackui/student/videomap";
   this.__method = 1;
   this.lessonId = lessonId;
   this.courseId = courseId;
   this.from = from;
   this.liveRoomId = liveRoomId;
   this.fixUid = fixUid;
  }

  public static Input buildInput(String lessonId,String courseId,String from,String liveRoomId,long fixUid) {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId,courseId,from,liveRoomId,fixUid}, null,changeQuickRedirect, true, 7518, new Class[]{String.class,String.class,String.class,String.class,long.class}, Input.class);
   if (proxyResult.isSupported) {
    return (Input) proxyResult.result;
   }
   return new Input( lessonId,courseId,from,liveRoomId,fixUid);
  }
  public static ChangeQuickRedirect changeQuickRedirect;
  public String lessonId;
  public String courseId;
  public String from;
  public String liveRoomId;
  public long fixUid ;
  /**
   * lcsVersion and protoVersion are not constructor arguments, so they keep these defaults unless
   * a caller assigns the public fields after buildInput. Both getParams and toString read the
   * fields at call time.
   */
  public String lcsVersion = "6"; // 史上新版本Lcs版本号
  public String protoVersion = "2";



  @Override
  public Map<String, Object> getParams() {
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7516, new Class[0], Map.class);
   if (proxyResult.isSupported) {
    return (Map) proxyResult.result;
   }
   // A new map is built on each call. fixUid is boxed to a Long under the key fixuid.
   Map<String, Object> finalParams = new HashMap();
   finalParams.put("lessonId", lessonId);
   finalParams.put("courseId", courseId);
   finalParams.put("from", from);
   finalParams.put("liveRoomId", liveRoomId);
   finalParams.put("fixuid", fixUid);
   // The key is lcsversion in lower case even though the field is lcsVersion, and toString uses
   // the same spelling, so both request forms agree.
   finalParams.put("lcsversion", lcsVersion);
   finalParams.put("protoVersion", protoVersion);



   return finalParams;
  }
  @Override
  public String toString(){
   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7517, new Class[0], String.class);
   if (proxyResult.isSupported) {
    return (String) proxyResult.result;
   }
   // Example: lessonId "12", courseId "3", from "a", liveRoomId "7", fixUid 5 give host +
   // "/playbackui/student/videomap?&lessonId=12&courseId=3&from=a&liveRoomId=7&fixuid=5&lcsversion=6&protoVersion=2".
   // The version fields and fixUid are appended without TextUtil.encode.
   StringBuilder builder = new StringBuilder();
   builder.append(ApiHost.getHost5());
   builder.append("/playbackui/student/videomap?");
   builder.append("&lessonId=");
   builder.append(TextUtil.encode(lessonId));
   builder.append("&courseId=");
   builder.append(TextUtil.encode(courseId));
   builder.append("&from=");
   builder.append(TextUtil.encode(from));
   builder.append("&liveRoomId=");
   builder.append(TextUtil.encode(liveRoomId));
   builder.append("&fixuid=");
   builder.append(fixUid);
   builder.append("&lcsversion=");
   builder.append(lcsVersion);
   builder.append("&protoVersion=");
   builder.append(protoVersion);


   return builder.toString();
  }
 }

 }
