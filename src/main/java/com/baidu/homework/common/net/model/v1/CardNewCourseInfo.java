/*
 * Describes the course card reply for the card-course-info endpoint and builds the request for it.
 * Input.buildInput wraps the student's local cache string. The network layer then reads toString
 * for the full URL and getParams for the same value as a map. The parsed reply fills isShowCourse,
 * localCacheInfo and the nested CardCourseInfo. Every request method first asks the Robust
 * PatchProxy whether a hot patch handles the call, and returns that result if so.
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

public class CardNewCourseInfo implements Serializable {
  /**
   * 发布状态-未发布
   */
  public static final int COURSE_STATUS_UN = 1;

  /**
   * 发布状态-准备中
   */
  public static final int COURSE_STATUS_PREPARE = 2;

  /**
   * 发布状态-正上课
   */
  public static final int COURSE_STATUS_LIVING = 3;


  /**
   * 是否显示课程（0：不显示，1：显示）
   */
  public long isShowCourse = 0;

  /** 
  * 学生端本地缓存信息 
  */
  public String localCacheInfo = "";
  /**
   * Starts as an empty instance, so a newly built object never holds null here.
   */
  public CardCourseInfo cardCourseInfo = new CardCourseInfo();
  public static class CardCourseInfo implements Serializable {
      /**
      * 课程大纲标题 
      */
      public String outlineTitle = "";
      
      /**
      * 课程id 
      */
      public long courseId = 0;
      
      /**
      * 互动小课的lessonId 
      */
      public long lessonId = 0;
      
      /**
      * 课程名称 
      */
      public String subject = "";
      
      /**
      * 课程卡片标题 
      */
      public String cardTitle = "";
      
      /**
      * 课程卡片描述 
      */
      public String cardDesc = "";
      
      /**
      * 课程状态描述 
      */
      public String taskbrief = "";
      
      /**
      * 课程行动按钮文案 
      */
      public String taskbutton = "";
      
      /**
      * 课程发布状态(1:课程未发布 2:课程发布未上课 3:正在上课)
      */
      public int courseStatus = 0;
      
      /**
      * 课程行动按钮点击跳转链接 
      */
      public String jumpUrl = "";
      
      /**
      * 是否显示更多课程入口(0：不显示，1：显示) 
      */
      public int hasMoreCourse;
      
  }
  public static class Input extends InputBase {
      
      public static final String URL = "/frontcourse/teach/summary/cardcourseinfo";
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Private, so instances come only from buildInput; __pid stays empty and __method is set to
       * 1, whereas Checkinfo and Classing use 0.
       */
      private Input(String localCacheInfo) {
          this.__aClass = CardNewCourseInfo.class;
          this.__url = URL;
          this.__pid = "";
          this.__method = 1;
          
          this.localCacheInfo = localCacheInfo;
      }
      /**
      * 学生端本地缓存信息 
      */
      public String localCacheInfo;
      public static Input buildInput(String localCacheInfo) {
          // When a patch registered in changeQuickRedirect claims this call, its result is
          // returned and the constructor below is skipped; otherwise isSupported is false and
          // execution falls through.
          PatchProxyResult proxy = PatchProxy.proxy(new Object[]{localCacheInfo}, null, changeQuickRedirect, true, 6872, new Class[]{String.class}, Input.class);
          if (proxy.isSupported) {
              return (Input) proxy.result;
          }
          return new Input(localCacheInfo);
      }
      @Override
      public String toString() {
          PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6871, new Class[0], String.class);
          if (proxy.isSupported) {
              return (String) proxy.result;
          }
          StringBuilder sb = new StringBuilder();
          sb.append(ApiHost.getHost(__pid));
          sb.append(URL);
          // The value is passed through TextUtil.encode before it enters the URL, and the query
          // begins with "?&", giving host + URL + "?&localCacheInfo=" + encoded text.
          sb.append("?&localCacheInfo=" + TextUtil.encode(this.localCacheInfo));
          return sb.toString();
      }
      @Override
      public Map<String, Object> getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6870, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        
          // The map carries the raw, unencoded string, unlike the URL form built by toString.
          params.put("localCacheInfo", this.localCacheInfo);
        
        return params;
      }
  }

}
