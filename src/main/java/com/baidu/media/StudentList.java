/*
 * Builds a StudentList from a JSON string holding an integer "type" and a "list" array of student
 * objects. fromJson copies the list type into each StudentInfo and fills uid, avatar, ornament and
 * comment text from optional fields. An entry with no studentName takes the current user's name
 * instead. Malformed JSON is logged rather than thrown, so the caller gets a list that may be
 * partial or empty.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生列表
 */
public class StudentList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not set by fromJson; it stays null there.
     */
    public ClassInfo owner;         //所属课节
    public int type;                //列表类型
    public ArrayList<StudentInfo> students = new ArrayList<StudentInfo>();
    public static class StudentInfo {
        public long uid;
        public String avatarUrl;    //学生头像
        public String studentName;  //学生姓名

        public String ornament;     //头像挂件
        public int type;            //列表类型
        public String content;      //评论内容
        StudentInfo(long uid, String studentName, String url, String ornament, int type) {
            this.studentName = studentName;
            this.avatarUrl = url;
            this.uid = uid;
            this.ornament = ornament;
            this.type = type;
        }
    }

    public static StudentList fromJson(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 21248, new Class[]{String.class}, StudentList.class);
        if (proxyResult.isSupported) {
            return (StudentList) proxyResult.result;
        }
        StudentList list = new StudentList();
        try {
            JSONObject object = new JSONObject (json);
            list.type = object.getInt("type");
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i ++) {
                JSONObject student = array.getJSONObject(i);
                // optString yields an empty string for a missing key, so an entry like
                // {"studentUid":5} takes the fallback: the user's studentName is used only if real
                // names are shown and it is non-empty, otherwise getUname().
                String studentName = student.optString("studentName");
                if (TextUtils.isEmpty(studentName)) {
                    studentName = LiveCommonHelper.getInstance().getUserInfo().studentName;
                    if (!RealNameCheck.isRealNameShown() || TextUtils.isEmpty(studentName)) {
                        studentName = LiveCommonHelper.getInstance().getUname();
                    }
                }
                StudentInfo info = new StudentInfo(student.optLong("studentUid"),
                        studentName,
                        student.optString("studentAvatar"), student.optString("ornament"), list.type);
                info.content = student.optString("content");
                list.students.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger11.logError(e.getMessage(), e);
        }
        return list;
    }
}
