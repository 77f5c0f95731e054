/*
 * Describes the sign-in check reply, which holds a list of images, a score, a default image and
 * the last image used, and builds its request. Input.buildInput takes the lesson and course ids as
 * strings. toString encodes both into the URL, while getParams passes them raw under the same
 * keys.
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

public class Checkinfo implements Serializable {
  /**
   * 图片列表
   */
  public List<ImgsItem> imgs = new ArrayList<ImgsItem>();
  /**
   * Each entry holds a small image, a large image, a name and a description; all are empty strings
   * when not filled.
   */
  public static class ImgsItem implements Serializable {
    public String img = "";
    public String bigImg = "";
    public String name = "";
    public String desc = "";
  }

  /**
   * 虚拟得分
   */
  public long score = 0;

  /**
   * 默认提示句子
   */
  public String defaultImg = "";

  /**
   * 上次使用图片
   */
  public String lastImg = "";

  public static class Input extends InputBase {

    public static final String URL = "/icourse/signin/checkinfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Input(String lessonId, String courseId) {
      this.__aClass = Checkinfo.class;
      this.__url = URL;

      // Set to 0, unlike the 1 used by the card course and chat notice requests.
      this.__method = 0;

      this.lessonId = lessonId;
      this.courseId = courseId;
    }
    /**
     * 课节id
     */
    public String lessonId;
    /**
     * 课程id
     */
    public String courseId;
    public static Input buildInput(String lessonId, String courseId) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 6884, new Class[]{String.class, String.class}, Input.class);
      if (proxy.isSupported) {
        return (Input) proxy.result;
      }
      return new Input(lessonId, courseId);
    }
    @Override
    public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], String.class);
      if (proxy.isSupported) {
        return (String) proxy.result;
      }

      StringBuilder sb = new StringBuilder();
      sb.append(ApiHost.getHost5());
      sb.append(URL);
      // Both ids go through TextUtil.encode; for lessonId "12" and courseId "34" the URL ends with
      // "/icourse/signin/checkinfo?&lessonId=12&courseId=34" if encoding leaves digits unchanged.
      sb.append("?&lessonId=" + TextUtil.encode(lessonId));
      sb.append("&courseId=" + TextUtil.encode(courseId));
      return sb.toString();
    }
    @Override
    public Map<String, Object> getParams() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6882, new Class[0], Map.class);
      if (proxy.isSupported) {
        return (Map) proxy.result;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      // Values are the raw strings, so a null id is stored as null rather than encoded.
      params.put("lessonId", lessonId);
      params.put("courseId", courseId);
      return params;
    }
  }

}
