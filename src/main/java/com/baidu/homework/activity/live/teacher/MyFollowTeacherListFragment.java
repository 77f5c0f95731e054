/*
 * Shows the signed-in user's followed teachers in a pull-to-refresh list, ten per page. initView
 * reads the entry source from the arguments and builds the list, the adapter and the click
 * handling, and for source 1 an empty view as well. loadTeachers fills the adapter from the
 * Attentionlist request: a fresh load replaces the rows and a next-page pull appends to them. Each
 * onResume reloads the first page when a user is logged in, and every load reads and moves the
 * shared pageOffset.
 */
package com.baidu.homework.activity.live.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.homework.R;
import com.baidu.media.AppContext2;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.StatsReporter;
import com.baidu.media.StorageUtils;
import com.baidu.media.TeacherListAdapter;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Attentionlist;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

public class MyFollowTeacherListFragment extends TitleFragment {
    ListPullView listPullView;
    DialogUtil dialogUtil;
    TeacherListAdapter teacherAdapter;
    /**
     * Offset of the page last requested; loadTeachers resets it to 0 or advances it by the page
     * size of 10 before each request.
     */
    private int pageOffset = 0;

    /**
     * 用户从哪儿进入的该页面
     */
    int inputFrom;

    @Override
    public int getMainLayoutId() {
        return R.layout.pull_view_default;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments inputFrom keeps its default of 0, so the non-1 click handling applies
        // and no empty view is set.
        if (getArguments() != null) {
            inputFrom = getArguments().getInt("INPUT_FROM", 0);
        }
        initViews();
        StatisticsBase.onNlogStatEvent("LIVE_SHOW_MY_FOLLOW_TEACHER_LIST");
    }

    private void initViews() {
        // Bails out before any view is built when there is no activity; the fields below then stay
        // null.
        if (getActivity() == null) {
            return;
        }

        dialogUtil = new DialogUtil();
        dialogUtil.setUseSkin(false);

        setTitleBarVisible(false);
        listPullView = (ListPullView) mRootView.findViewById(R.id.list_pullview);
        listPullView.setUseSkin(false);
        listPullView.getListView().setVerticalScrollBarEnabled(false);
        listPullView.getListView().setFadingEdgeLength(0);
        listPullView.getListView().setDividerHeight(0);
        listPullView.getListView().setDivider(null);
        // 10 matches the page size that loadTeachers asks for.
        listPullView.prepareLoad(10);


        teacherAdapter = new TeacherListAdapter(getActivity(), R.layout.teacher_list_item);
        listPullView.getListView().setAdapter(teacherAdapter);
        listPullView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Positions at or past the adapter count are ignored, so only teacher rows react
                // to clicks.
                if (position >= teacherAdapter.getCount()) {
                    return;
                }
                // Both branches open the teacher's detail URL, prefixed by
                // StatsReporter.prependBaseUrl, when it is non-empty; they differ only in the
                // intent used when there is no URL.
                if (inputFrom == 1) {

                    if (!TextUtil.isEmpty(teacherAdapter.getTeacher(position).teacherDetailUrl)) {

                        StorageUtils.openUrl(getActivity(),
                                StatsReporter.prependBaseUrl(teacherAdapter
                                        .getTeacher(position).teacherDetailUrl));
                    } else {
                        // Source 1 opens the detail screen through createUserIntent with just the
                        // uid and name.
                        startActivity(TeacherDetailActivity
                                .createUserIntent(getActivity(), teacherAdapter.getTeacher(position).teacherUid,
                                        teacherAdapter.getTeacher(position).teacherName));
                    }
                } else {
                    if (!TextUtil.isEmpty(teacherAdapter.getTeacher(position).teacherDetailUrl)) {

                        StorageUtils.openUrl(getActivity(),
                                StatsReporter.prependBaseUrl(teacherAdapter
                                        .getTeacher(position).teacherDetailUrl));
                    } else {
                        // Other sources pass "from_live_class" as both source values and an empty
                        // last string.
                        startActivity(TeacherDetailActivity
                                .createIntent(getActivity(), teacherAdapter.getTeacher(position).teacherUid,
                                        teacherAdapter.getTeacher(position).teacherName,
                                        "from_live_class", "from_live_class", ""));
                    }

                }
            }
        });

        // Pull gestures route to loadTeachers: isNext false reloads from offset 0, and true
        // fetches the following page.
        listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean isNext) {
                loadTeachers(isNext);
            }
        });

        // Only source 1 gets an empty view, and its button leaves for the index activity.
        if (inputFrom == 1) {
            View emptyView = View.inflate(getActivity(), R.layout.my_course_page_empty_with_btn_view, null);
            View toAllTeacherButton = emptyView.findViewById(R.id.my_course_btn);
            toAllTeacherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_type", 1);
                    // Creating the intent through ServiceProvider may throw; the exception is
                    // printed and swallowed, and the statistics event below is still logged.
                    try {
                        startActivity(ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INDEX_ACTIVITY,bundle));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatisticsBase.onNlogStatEvent("LIVE_FOLLOW_TEACHER_TO_MAIN");
                }
            });
            listPullView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the first page current when the fragment comes back to
        // the front; logged-out users get no request.
        if (AppContext2.getInstance().isLogin()) {
            loadTeachers(false);
        }
    }

    /**
     * Example: the first load uses offset 0, and two next pulls then request offsets 10 and 20,
     * each with a limit of 10. The offset moves before the request is sent, whatever its outcome.
     */
    void loadTeachers(final boolean isNext) {
        if (isNext) {
            pageOffset += 10;
        } else {
            pageOffset = 0;
        }

        // Captured before posting so that an error log records when the request started.
        final long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis();

        final Attentionlist.Input input = Attentionlist.Input.buildInput(pageOffset, 10);

        Net.post(getActivity(), input, new Net.SuccessListener<Attentionlist>() {
            @Override
            public void onResponse(Attentionlist response) {
                dialogUtil.dismissWaitingDialog();
                // A next page appends; a fresh load replaces the whole list.
                if (isNext) {
                    teacherAdapter.appendData(response.teacherList);
                } else {
                    teacherAdapter.setData(response.teacherList);
                }
                teacherAdapter.notifyDataSetChanged();
                // Tells the pull view whether the list is empty and, through hasMore == 1, whether
                // another page can be loaded; the middle false marks success.
                listPullView.refresh(teacherAdapter.getCount() == 0,
                                false, response.hasMore == 1);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // The logged input is the one that was sent with this request.
                LiveStatLogger.logNetError(input.toString(), error, approximateServerTimeMillis);
                dialogUtil.dismissWaitingDialog();
                // On failure the list keeps its current rows, the middle flag is true and no
                // further page is offered.
                listPullView.refresh(teacherAdapter.getCount() == 0,
                                true, false);
                DialogUtil.showToast(getActivity(), R.string.live_network_error, false);
            }
        });
    }

}
