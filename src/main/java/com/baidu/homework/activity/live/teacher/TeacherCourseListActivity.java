/*
 * Lists one teacher's courses of a given type in a pull-to-refresh list, ten per page.
 * receiveInputBundleParameter copies the teacher id, name, course type and source strings from the
 * intent that createIntent builds. initView sets the title and the list, and onCreate then loads
 * the first page through loadCourses. For course type 2, each successful load starts refreshTask,
 * which redraws the adapter once a second until onDestroy removes it.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.R;
import com.baidu.media.CommonClassAdapter;
import com.baidu.media.EmptyViewManager;
import com.baidu.media.LiveStatLogger;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassData;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Courselistv1;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

import java.util.List;

public class TeacherCourseListActivity extends LiveBaseActivity {

    CommonClassAdapter courseAdapter;
    ListPullView listPullView;
    DialogUtil dialogUtil;
    /**
     * Offset sent with the next request: reset to 0 for a reload and advanced by 10 for a next
     * page.
     */
    private int pageOffset = 0;
    private long teacherId;
    private int courseType;
    private String teacherName = "";

    private String lastFrom = "";

    /**
     * 当前页来源
     */
    private String from = "";

    /**
     * The extra keys written here must match those read in receiveInputBundleParameter; lastFrom
     * is stored under the lowercase key "lastfrom".
     */
    public static Intent createIntent(Context context, long teacherId, String teacherName, int courseType, 
                                      String from, String lastFrom) {
        Intent intent = new Intent(context, TeacherCourseListActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("courseType", courseType);
        intent.putExtra("from", from);
        intent.putExtra("lastfrom", lastFrom);
        return intent;
    }

    private void initView() {
        dialogUtil = new DialogUtil();
        dialogUtil.setUseSkin(false);

        // The title suffix depends only on whether courseType is 2.
        setTitleText(teacherName + (courseType == 2 ? "的长期班课" : "的专题课"));
        listPullView = (ListPullView) this.findViewById(R.id.list_pullview);
        listPullView.setUseSkin(false);
        listPullView.getListView().setVerticalScrollBarEnabled(false);
        listPullView.getListView().setFadingEdgeLength(0);
        listPullView.getListView().setDividerHeight(0);
        listPullView.getListView().setDivider(null);
        listPullView.prepareLoad(10);

        // Both empty messages use the same string resource.
        EmptyViewManager emptyManager = new EmptyViewManager(this, listPullView);
        emptyManager.setEmptyMessage(getString(R.string.popup_common_class_teacher_course_list_empty_tips));
        emptyManager.setEmptyMessageAlt(getString(R.string.popup_common_class_teacher_course_list_empty_tips));
        emptyManager.setupViews();

        // The adapter receives the values that from and lastFrom hold at this point.
        courseAdapter = new CommonClassAdapter(this, from, lastFrom);
        listPullView.getListView().setAdapter(courseAdapter);
        listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean isNext) {
                loadCourses(isNext);
            }
        });
    }

    /**
     * Removing pending posts before re-posting leaves at most one copy queued, even if
     * scheduleRefresh ran several times; the loop then repeats every 1000 ms.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            TeacherCourseListActivity.this.mBaseHandler.removeCallbacks(refreshTask);
            courseAdapter.notifyDataSetChanged();
            TeacherCourseListActivity.this.mBaseHandler.postDelayed(refreshTask, 1000L);
        }
    };

    void scheduleRefresh() {
        // No refresh starts while mBaseHandler is null.
        if (mBaseHandler != null) {
            mBaseHandler.postDelayed(refreshTask, 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_view_default);
        initView();
        loadCourses(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second loop so it no longer touches the adapter after the activity is
        // destroyed.
        if (mBaseHandler != null) {
            mBaseHandler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Paging works by offset with a page size of 10: a reload asks from 0, and each next page asks
     * from 10 more than the last request.
     */
    void loadCourses(final boolean isNext) {
        if (isNext) {
            pageOffset += 10;
        } else {
            pageOffset = 0;
        }

        final long requestTime = DateUtils.getApproximateServerTimeMillis();

        // Besides the offset and the limit, only courseType, teacherId and from vary here; the
        // other arguments are fixed.
        final InputBase base = Courselistv1.Input.buildInput(pageOffset, 10, -1,
                -1, -1, courseType,
                -1, 1, teacherId, from, 0, 0);
        Net.post(TeacherCourseListActivity.this, base,
                new Net.SuccessListener<Courselistv1>() {

                    @Override
                    public void onResponse(Courselistv1 response) {
                        dialogUtil.dismissWaitingDialog();
                        // The response is converted to a list of CommonClassData before it reaches
                        // the adapter.
                        List<CommonClassData> dataList = CommonClassData.convertListFromIndexV1(response);
                        if (isNext) {
                            courseAdapter.addItems(dataList);
                        } else {
                            courseAdapter.setData(dataList);
                        }
                        courseAdapter.notifyDataSetChanged();

                        // Each successful load of type 2 posts the refresh again; the
                        // removeCallbacks at the start of refreshTask keeps those copies from
                        // stacking.
                        if (courseType == 2) {
                            scheduleRefresh();
                        }
                        listPullView.refresh(courseAdapter.getCount() == 0,
                                false,  response.hasMore == 1);
                    }
                }, new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError error) {
                        LiveStatLogger.logNetError(base.toString(), error, requestTime);
                        dialogUtil.dismissWaitingDialog();
                        // On error the shown rows stay, the error flag is true and no more pages
                        // are offered.
                        listPullView.refresh(courseAdapter.getCount() == 0,
                                true, false);
                        DialogUtil.showToast(TeacherCourseListActivity.this,
                                R.string.live_network_error, false);
                    }
                });

    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        super.receiveInputBundleParameter(intent);
        // Without an intent there is nothing to show, so the activity finishes.
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras fall back to id 0, type -1 and empty strings, so none of these fields is
        // left null.
        teacherId = intent.getLongExtra("teacherId", 0);
        courseType = intent.getIntExtra("courseType", -1);
        teacherName = intent.getStringExtra("teacherName") != null ? intent.getStringExtra("teacherName") : "";
        lastFrom = intent.getStringExtra("lastfrom") != null ? intent.getStringExtra("lastfrom") : "";
        from = intent.getStringExtra("from") != null ? intent.getStringExtra("from") : "";
    }
}
