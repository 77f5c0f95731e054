/*
 * Loads grades and their courses from the GradeAndClass.json asset into an ordered grade list and
 * a per-grade course map, dropping some grade ids according to the primaryOnly flag. The static
 * name helpers map a few ids to fixed labels and otherwise look the name up in a provider,
 * building one when none is passed. Every method first consults PatchProxy and returns the proxy's
 * result instead when it reports isSupported.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeClassProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<KeyValuePair2<Integer, String>> grades = new ArrayList();
    private boolean primaryOnly;
    private SparseArray<List<KeyValuePair2<Integer, String>>> coursesByGrade = new SparseArray<>();

    public GradeClassProvider(Context context, boolean primaryOnly) {
        this.primaryOnly = primaryOnly;
        // Loading runs inside the constructor, so each new provider reads and parses the asset
        // again.
        loadFromAssets(context);
    }

    public static long getLastGradeChangeTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13554, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME);
    }

    public static String getStageName(Context context, int grade, GradeClassProvider provider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(grade), provider}, null, changeQuickRedirect, true, 13550, new Class[]{Context.class, Integer.TYPE, GradeClassProvider.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no provider passed in, a primaryOnly one is built here, which parses the asset
        // again on every such call.
        if (provider == null) {
            provider = new GradeClassProvider(context, true);
        }
        // Id 1 is answered before the lookup because a primaryOnly provider drops id 1 from its
        // grade list, so the lookup would miss it.
        if (grade == 1) {
            return "小学";
        }
        String gradeNameById = provider.getGradeNameById(grade);
        return !TextUtils.isEmpty(gradeNameById) ? gradeNameById : "其他";
    }

    public static String getGradeName(Context context, int grade, GradeClassProvider provider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(grade), provider}, null, changeQuickRedirect, true, 13551, new Class[]{Context.class, Integer.TYPE, GradeClassProvider.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (grade == 2) {
            return "初一";
        }
        if (grade == 3) {
            return "初二";
        }
        if (grade == 4) {
            return "初三";
        }
        if (grade == 61) {
            return "学前班";
        }
        // Ids other than 2, 3, 4 and 61 go to getStageName, which builds a provider if provider is
        // null.
        return getStageName(context, grade, provider);
    }

    private boolean isExcludedGrade(int grade) {
        // With primaryOnly false, ids 11 to 16 and 61 are excluded; with primaryOnly true, only id
        // 1 is. For example, id 13 is kept only by a primaryOnly provider.
        if (!this.primaryOnly && ((grade >= 11 && grade <= 16) || grade == 61)) {
            return true;
        }
        if (this.primaryOnly && grade == 1) {
            return true;
        }
        return false;
    }

    private void loadFromAssets(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13548, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String json = new String(FileUtils.readInputStream(context.getAssets().open("GradeAndClass.json")), Charset.forName("UTF-8"));
            JSONArray gradeArray = new JSONArray(json);
            for (int i = 0; i < gradeArray.length(); i++) {
                JSONObject gradeObject = gradeArray.getJSONObject(i);
                int gradeId = gradeObject.getInt("id");
                if (!isExcludedGrade(gradeId)) {
                    String name = gradeObject.getString("name");
                    this.grades.add(new KeyValuePair2<>(Integer.valueOf(gradeId), name));
                    JSONArray courseArray = gradeObject.getJSONArray("Course");
                    ArrayList courses = new ArrayList();
                    for (int j = 0; j < courseArray.length(); j++) {
                        JSONObject courseObject = courseArray.getJSONObject(j);
                        int courseId = courseObject.getInt("id");
                        String courseName = courseObject.getString("name");
                        courses.add(new KeyValuePair2(Integer.valueOf(courseId), courseName));
                    }
                    this.coursesByGrade.put(gradeObject.getInt("id"), courses);
                }
            }
            // Id 61 is excluded only when primaryOnly is false, so the extra 61 entry with its
            // single course is appended only for primaryOnly providers. If the asset also lists
            // 61, grades then holds it twice and this put replaces its courses.
            if (isExcludedGrade(61)) {
                return;
            }
            this.grades.add(new KeyValuePair2<>(61, "学前班"));
            ArrayList preschoolCourses = new ArrayList();
            preschoolCourses.add(new KeyValuePair2(2, "数学"));
            this.coursesByGrade.put(61, preschoolCourses);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGradeNameById(int grade) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(grade)}, this, changeQuickRedirect, false, 13545, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Linear scan in load order; the first matching id wins, and no match returns null.
        for (KeyValuePair2<Integer, String> keyValuePair2 : this.grades) {
            if (keyValuePair2.getKey().intValue() == grade) {
                return keyValuePair2.getValue();
            }
        }
        return null;
    }

    public List<KeyValuePair2<Integer, String>> getGrades() {
        // Returns the internal list itself, so changes made by the caller alter this provider's
        // grades.
        return this.grades;
    }
}
