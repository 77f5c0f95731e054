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

/**
 * Response for one lesson's task page. Most sections below carry a show flag and an index giving
 * their position. All of them start created, so a fresh instance has every section present with
 * show set to 0.
 */
public class ChapterDetailTask implements Serializable {
  public long previewLessonId;

  /**
   * 任务开启状态 1-任务开启 2-任务过时
   */
  public long taskOpenStatus = 0;

  /**
   * 课节id
   */
  public long lessonId = 0;

  /**
   * 课节名称
   */
  public String lessonName = "";

  /**
   * 课程专属老师信息
   */
  public TeacherInfo courseTeacherInfo = new TeacherInfo();

  /**
   * 班内老师列表
   */
  public List<TeacherListItem> teacherList = new ArrayList<TeacherListItem>();
  /**
   * One teacher in the class list. teacherUid 0 is the unset default.
   */
  public static class TeacherListItem implements Serializable {
    /**
     * 老师id
     */
    public long teacherUid = 0;

    /**
     * 老师名称
     */
    public String teacherName = "";

    /**
     * 老师头像信息
     */
    public String teacherAvatar = "";
    
    /**
    * 老师详情获取点击跳转链接 
    */
    public String teacherDetailUrl = "";
    
  }


  /**
   * 预习项目
   */
  public PreviewInfo previewInfo = new PreviewInfo();
  /**
   * Preview entry. previewTaskStatus drives the button: 0 greyed out, 1 opens the detail page.
   * changeTaskStatus has no initializer and reads 0 until set.
   */
  public static class PreviewInfo implements Serializable {
    /**
     * 是否展示当前item 0不展示 1展示
     */
    public long show = 0L;

    /**
     * item位置
     */
    public long index = 0L;

    /**
     * item模块标题
     */
    public String itemTitle = "";

    /**
     * item模块副标题
     */
    public String itemSubTitle = "";

    /**
     * 预习任务按钮状态 0-灰色不能点击 1-红色点击跳详情页
     */
    public int previewTaskStatus = 0;

    /**
     * itemToast
     */
    public String itemToast = "";

    /**
     * itemUrl
     */
    public String itemUrl = "";
    
    /**
     * 任务星星数
     */
    public long taskStarCount = 0L;
    
    /**
    * 已获得星星数 
    */
    public long starHasCount = 0L;
    
    /**
     * 最终的状态
     */
    public int changeTaskStatus;
  }


  /**
   * 听课项目
   */
  public AttendClassInfo attendClassInfo = new AttendClassInfo();
  /**
   * Attend-class entry, shaped like PreviewInfo. It has the same show, index and star fields, and
   * attendClassTaskStatus is its button state.
   */
  public static class AttendClassInfo implements Serializable {
    /**
     * 是否展示当前item 0不展示 1展示
     */
    public long show = 0L;

    /**
     * item位置
     */
    public long index = 0L;

    /**
     * item模块标题
     */
    public String itemTitle = "";

    /**
     * item模块副标题
     */
    public String itemSubTitle = "";

    /**
     * 执行听课任务按钮状态 0-灰色不能点击 1-红色点击跳详情页
     */
    public int attendClassTaskStatus = 0;

    /**
     * 任务星星数
     */
    public long taskStarCount = 0L;

    /**
     * 已获得星星数
     */
    public long starHasCount = 0L;
    
    /**
     * 最终的状态
     */
    public int changeTaskStatus;
  }


  /**
   * 课堂卡片项目
   */
  public ClassCardInfo classCardInfo = new ClassCardInfo();
  /**
   * Live class card. startTime and stopTime are unix times and default to 0.
   * teacherAdvanceEnterSecond counts seconds, so 300 means the teacher enters five minutes early.
   */
  public static class ClassCardInfo implements Serializable {
    /**
     * 是否展示当前item 0不展示 1展示
     */
    public long show = 0L;

    /**
     * item位置
     */
    public long index = 0L;

    /**
     * item背景图片
     */
    public String classBackgroundImage = "";

    /**
     * item状态 0-直播未开始 1-直播结束 3-随时看 4-进入直播间
     */
    public int classStatus = 0;

    /**
     * 课堂卡片状态
     */
    public String classStatusTitle = "";

    /**
     * 课堂卡片状态提示Toast
     */
    public String iconToast = "";

    /**
     * 课前文案
     */
    public String classTime = "";

    /**
     * 直播开始时间unix时间
     */
    public long startTime = 0L;

    /**
     * 直播结束时间unix时间
     */
    public long stopTime = 0L;

    /**
     * 课堂卡片按钮文案
     */
    public String iconTitle = "";

    /**
     * 课堂卡片跳转链接
     */
    public String iconJmpUrl = "";
    
    /**
     * 老师提前多少s进直播间
     */
    public int teacherAdvanceEnterSecond = 0;
  }


  /**
   * 听课报告项目
   */
  public ReportInfo reportInfo = new ReportInfo();
  /**
   * Lecture report entry. reportStatus 1 means the report can be viewed and 0 means it cannot.
   */
  public static class ReportInfo implements Serializable {
    /**
     * 是否展示
     */
    public long show = 0L;

    /**
     * 位置
     */
    public long index = 0L;

    /**
     * 听课报告名称 听课报告
     */
    public String reportName = "";

    /**
     * 听课报告状态文字
     */
    public String reportStatusTitle = "";

    /**
     * 听课报告状态 1听课报告可查看 0听课报告不可查看
     */
    public int reportStatus = 0;

    /**
     * 听课报告状态toast
     */
    public String reportToast = "";

    /**
     * 听课报告链接地址
     */
    public String reportUrl = "";
  }


  /**
   * 课后作业项目
   */
  public HomeworkInfo homeworkInfo = new HomeworkInfo();
  /**
   * After-class homework entry. itemSubTitle and itemSubHighLightTitle carry the wording for each
   * state listed on them, while homeworkTaskStatus holds the numeric code.
   */
  public static class HomeworkInfo implements Serializable {
    /**
     * 是否显示
     */
    public long show = 0L;

    /**
     * 位置
     */
    public long index = 0L;

    /**
     * 课后作业item标题
     */
    public String itemTitle = "";

    /**
     *老师开启，未提交 (不过期)
     * 老师开启，批改中 (不过期)
     * 老师开启，批改完成 (未查看显示小红点，不过期)待修订
     * 老师开启，批改完成 (已查看，不过期)待解答
     * 老师开启，批改完成 (已查看，按钮置灰，过期)已订正
     * 老师开启，批改中，   拍照状态  (不过期)
     * 老师开启，批改完成，拍照状态  (未查看显示小红点，不过期)待修订
     * 老师开启，批改完成，拍照状态  (已查看，不过期)待解答
     */
    public String itemSubTitle = "";

    /**
     *高亮部分：
     * 老师开启，未提交  (不过期)   待完成 红色
     * 老师开启，批改中 (不过期)   待完成 红色
     * 老师开启，批改完成 (未查看显示小红点，不过期) 【得分】 待修订  黑
     * 老师开启，批改完成 (已查看，不过期)     【得分】待解答          黑
     * 老师开启，批改完成 (已查看，按钮置灰，过期) 【得分】【已订正】  黑 灰
     * 老师开启，批改中，   拍照状态  (不过期)  报告：已收到作业 蓝色
     * 老师开启，批改完成，拍照状态  (未查看显示小红点，不过期)   提醒查看 红色
     * 老师开启，批改完成，拍照状态  (已查看，不过期)       文字 黑
     */
    public String itemSubHighLightTitle = "";

    /**
     * 作业状态
     * 0-未提交
     * 1-已提交
     * 2-批改中
     * 3-批改完成，待查看
     * 4-批改完成，已查看，待解答
     * 5-老师开启，批改中，   拍照状态  (不过期)  报告：已收到作业 蓝色
     * 老师开启，批改完成，拍照状态  (未查看显示小红点，不过期)   提醒查看 红色
     * 老师开启，批改完成，拍照状态  (已查看，不过期)       文字 黑
     * 10-过期未提交
     */
    public int homeworkTaskStatus = 0;

    /**
     * item提示语
     */
    public String itemToast = "";

    /**
     * item链接地址
     */
    public String itemUrl = "";
    
    /**
     * 任务星星数
     */
    public long taskStarCount = 0L;
    
    /**
    * 已获得星星数 
    */
    public long starHasCount = 0L;
    
    /**
     * 最终的状态
     */
    public int changeTaskStatus;
  }


  /**
   * 课堂练习项目
   */
  public InClassExamInfo inClassExamInfo = new InClassExamInfo();
  /**
   * In-class exercise entry. inClassExamStatus runs from 0, not started by the teacher, to 3,
   * report available.
   */
  public static class InClassExamInfo implements Serializable {
    /**
     * 是否展示 0不展示 1展示
     */
    public long show = 0L;

    /**
     * 位置
     */
    public long index = 0L;

    /**
     * 课堂练习项目名字
     */
    public String inClassExamName = "";

    /**
     * 课堂练习状态文案
     */
    public String inClassExamStatusTitle = "";

    /**
     * 课堂练习状态 0:老师未开始1:开始学生未答题2:答题未批改3：查看报告
     */
    public int inClassExamStatus = 0;

    /**
     * 课堂练习toast
     */
    public String inClassExamToast = "";

    /**
     * 课堂练习跳转url
     */
    public String inClassExamUrl = "";
  }


  /**
   * 预习目标
   */
  public TargetInfo targetInfo = new TargetInfo();
  /**
   * Preview goals. targetList may be empty, and isILab is 1 only for lessons of the ilab project.
   */
  public static class TargetInfo implements Serializable {
    /**
     * 预习目标标题 预习目标
     */
    public String targetTitle = "";

    /**
     * 预习目标list
     */
    public List<TargetListItem> targetList = new ArrayList<TargetListItem>();
    public static class TargetListItem implements Serializable {
      /**
       * 预习目标数字
       */
      public String targetNum = "";
    }

    /**
     * 预习目标跳转链接
     */
    public String targetUrl = "";
    
    /**
    * 1是ilab项目的课节 
    */
    public long isILab = 0L;
    
  }


  /**
   * abtest列表
   */
  public List<AbtestInfoItem> abtestInfo = new ArrayList<AbtestInfoItem>();
  /**
   * One item of the A/B test list. homeworkTaskStatus uses the same codes as HomeworkInfo, and
   * isGenerate is 1 when the upper part has content.
   */
  public static class AbtestInfoItem implements Serializable {
    /**
     * 是否生成上半部分内容【有返回1】【没有返回0】
     */
    public long isGenerate = 0L;

    /**
     * 位置
     */
    public long index = 0L;

    /**
     * 是否展示当前item 0不展示 1展示
     */
    public long show = 0L;

    /**
     * 作业状态
     * 0-未提交
     * 1-已提交
     * 2-批改中
     * 3-批改完成，待查看
     * 4-批改完成，已查看，待解答
     * 5-老师开启，批改中，   拍照状态  (不过期)  报告：已收到作业 蓝色
     * 老师开启，批改完成，拍照状态  (未查看显示小红点，不过期)   提醒查看 红色
     * 老师开启，批改完成，拍照状态  (已查看，不过期)       文字 黑
     * 10-过期未提交
     */
    public int homeworkTaskStatus = 0;

    /**
     * 任务星星数
     */
    public long taskStarCount = 0L;

    /**
     * 已获得星星数
     */
    public long starHasCount = 0L;

    /**
     * 获得的分数
     */
    public long score = 0L;

    /**
     * 完成的分数
     */
    public long hasScoreCount = 0L;

    /**
     * 入口title文字
     */
    public String title = "";

    /**
     * 试卷id
     */
    public String examId = "";

    /**
     * 二级文案
     */
    public String subTitle = "";

    /**
     * 作业跳转url
     */
    public String homeworkUrl = "";

    /**
     * 未上课提示升级弹窗
     */
    public String itemToast = "";
  }
  /**
   * Request for the lesson task page. The constructor is private, so buildInput is the only way to
   * make one.
   */
  public static class Input extends InputBase {

    public static final String URL = "/stuinclass/na/course/lessontask";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Input(long lessonId, long courseId) {
      this.__aClass = ChapterDetailTask.class;
      this.__url = URL;

      this.__method = 1;

      this.lessonId = lessonId;
      this.courseId = courseId;
    }
    /**
     * lesson id
     */
    public long lessonId;
    /**
     * 课程ID
     */
    public long courseId;
    public static Input buildInput(long lessonId, long courseId) {
      // The two longs are boxed so they can be handed to the Robust patch check. With a patch in
      // place, its result replaces the new Input.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId)}, null, changeQuickRedirect, true, 6876, new Class[]{long.class, long.class}, Input.class);
      if (proxy.isSupported) {
        return (Input) proxy.result;
      }
      return new Input(lessonId, courseId);
    }
    @Override
    public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], String.class);
      if (proxy.isSupported) {
        return (String) proxy.result;
      }

      StringBuilder sb = new StringBuilder();
      sb.append(ApiHost.getHost5());
      sb.append(URL);
      // The ids are numbers, so they go in without encoding. For lessonId 12 and courseId 34 the
      // URL ends "/stuinclass/na/course/lessontask?&lessonId=12&courseId=34".
      sb.append("?&lessonId=" + lessonId);
      sb.append("&courseId=" + courseId);
      return sb.toString();
    }
    @Override
    public Map<String, Object> getParams() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6874, new Class[0], Map.class);
      if (proxy.isSupported) {
        return (Map) proxy.result;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      // Both ids go into the map autoboxed as Long.
      params.put("lessonId", lessonId);
      params.put("courseId", courseId);
      return params;
    }
  }

}
