/*
 * Handles the web page's gotoTeacherCourseList action by starting TeacherCourseListActivity. The
 * teacher id, name, course type, fr and lastfrom values read from the action's JSON arguments are
 * passed to TeacherCourseListActivity.createIntent. The class is marked deprecated but still
 * carries its FeAction name.
 */
package com.baidu.homework.activity.live.teacher;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "gotoTeacherCourseList")
@Deprecated
public class GotoTeacherCourseListAction extends WebAction {
    private static final String COURSE_TYPE = "courseType";
    private static final String TEACHER_ID = "teacherId";
    private static final String TEACHER_NAME = "teacherName";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject args, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null args object skips the action entirely, and no activity is started.
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 2915, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && args != null) {
            // Missing keys fall back to the org.json defaults: 0 for teacherId and courseType, and
            // an empty string for the text values, so the list screen still starts.
            long teacherId = args.optLong("teacherId");
            String teacherName = args.optString("teacherName");
            int courseType = args.optInt("courseType");
            String from = args.optString("lastfrom");
            activity.startActivity(TeacherCourseListActivity.createIntent(activity, teacherId, teacherName, courseType, args.optString("fr"), from));
        }
    }
}
