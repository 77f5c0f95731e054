/*
 * Turns praise signals into the on-screen praise display. onPraiseMessage reads a student list and
 * optional text from the JSON message, gives them to a MultiPraiseController2 view and shows it,
 * notifying the listener first. release hides and drops that view, and initView recreates it when
 * the next message arrives. The constructor records the lesson parameters and the device's
 * smallest screen width, which isTablet compares against 600 dp.
 */
package com.syronix.airclass.live.plugin.multipraise;

import com.baidu.media.LectureZoneProvider;
import com.baidu.media.LiveLessonParams;
import com.baidu.media.Logger11;
import com.baidu.media.MultiPraiseController2;
import com.baidu.media.PraiseListener;
import com.baidu.homework.common.net.model.v1.StudentBean;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MultiPraisePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LiveLessonParams liveContext;
    private PraiseListener listener;
    private int screenWidthDp;
    private LectureZoneProvider pageSource;
    private MultiPraiseController2 praiseView;

    public MultiPraisePresenter(LiveLessonParams params, LectureZoneProvider mPageSource) {
        // With no params or no activity, every field stays null. reportCloseClicked then logs
        // lesson id "0", and initView passes a null activity to the view.
        if (params == null || params.mActivity == null)
            return;
        pageSource = mPageSource;
        liveContext = params;
        screenWidthDp = liveContext.mActivity.getResources().getConfiguration().smallestScreenWidthDp;
        praiseView = new MultiPraiseController2(mPageSource, liveContext.mActivity, this);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (praiseView == null) {
            praiseView = new MultiPraiseController2(pageSource, liveContext == null ? null : liveContext.mActivity, this);
        }
    }

    public void onPause() {
    }

    public boolean isTablet() {
        // smallestScreenWidthDp is the smaller screen side, so rotation does not change the
        // answer. For example, 360 gives false and 768 gives true.
        return screenWidthDp >= 600;
    }

    public void setListener(PraiseListener l) {
        listener = l;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (praiseView != null) {
            praiseView.hide();
            // Nulling the view makes the next onPraiseMessage build a fresh one through initView.
            praiseView = null;
        }
    }

    public void onResume() {
    }

    public void reportCloseClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_PRAISE_CLOSE_CLICKED", new String[]{"lessonId", liveContext == null ? "0" : "" + liveContext.mLessonId});
    }

    public void onPraiseMessage(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 20879, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
            return;
        if (object == null) {
            return;
        }
        initView();
        try {
            List<StudentBean> list = null;
            // studentList is read as text and parsed by Gson into an ArrayList of StudentBean. A
            // missing key, an empty array or a JSON null leaves nothing to show, and the message
            // is ignored.
            if (object.has("studentList")) {
                String param = object.getString("studentList");
                Type listType = new TypeToken<ArrayList<StudentBean>>() {
                }.getType();
                Gson gson = new Gson();
                list = gson.fromJson(param, listType);
            }
            if (list == null || list.size() == 0)
                return;
            praiseView.setStudents(list);
            String content = "";
            if (object.has("content"))
                content = object.getString("content");
            // The listener hears onShowing after the students are set and before show() runs.
            // content defaults to an empty string when the key is absent.
            if (listener != null)
                listener.onShowing();
            praiseView.show(content);
        } catch (Exception e) {
            Logger11.error(e.getMessage());
            e.printStackTrace();
        }
    }
}
