/*
 * Builds the request to the classroom classing endpoint for one lesson of one course; the outer
 * class declares no response fields of its own. Input.buildInput takes both ids as strings.
 * toString encodes them into the query string after the host and path. getParams returns them
 * unencoded under the keys lessonId and courseId.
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

public class Classing implements Serializable {
  public static class Input extends InputBase {

    public static final String URL = "/icourse/classroom/classing";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private, so Input objects come only from buildInput; __method is set to 0 and __pid is not
     * assigned here, unlike the card course request.
     */
    private Input(String lessonId, String courseId) {
      this.__aClass = Classing.class;
      this.__url = URL;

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
      // Returns a hot patch's Input when one is installed for this factory; otherwise falls
      // through to the private constructor.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 6892, new Class[]{String.class, String.class}, Input.class);
      if (proxy.isSupported) {
        return (Input) proxy.result;
      }
      return new Input(lessonId, courseId);
    }
    @Override
    public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6891, new Class[0], String.class);
      if (proxy.isSupported) {
        return (String) proxy.result;
      }

      StringBuilder sb = new StringBuilder();
      sb.append(ApiHost.getHost5());
      sb.append(URL);
      // The query starts with "?&", so the URL reads host +
      // "/icourse/classroom/classing?&lessonId=" + encoded id + "&courseId=" + encoded id.
      sb.append("?&lessonId=" + TextUtil.encode(lessonId));
      sb.append("&courseId=" + TextUtil.encode(courseId));
      return sb.toString();
    }
    @Override
    public Map<String, Object> getParams() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6890, new Class[0], Map.class);
      if (proxy.isSupported) {
        return (Map) proxy.result;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("lessonId", lessonId);
      params.put("courseId", courseId);
      return params;
    }
  }

}
