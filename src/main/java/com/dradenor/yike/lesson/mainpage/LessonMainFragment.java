/*
 * Loads a course's details and shows its name and lessons. onViewCreated reads the course id from
 * the arguments and hands the list to ListLoadHelper, with this fragment as its refresh listener.
 * It then calls refreshContentData, which shows loading, posts the course detail request and fills
 * the title and a plain text list from the reply. Errors show the helper's error page.
 */
package com.dradenor.yike.lesson.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Studentcoursedetailv1;
import com.dradenor.yike.lesson.common.helper.ListLoadHelper;
import com.dradenor.yike.lesson.common.helper.ListLoadRefreshListener;
import com.rennoren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课节主页: the course's name and its lessons (name and time) from the course detail, shown in the
 * single-fragment container. A failed load shows the error page, whose tap loads again.
 */
public class LessonMainFragment extends Fragment implements ListLoadRefreshListener {
    /**
     * Argument key of the course id, read as a long.
     */
    public static final String INPUT_COURSE_ID = "courseId";

    private TextView titleView;
    private ListView lessonList;
    private ListLoadHelper loadHelper;
    private long courseId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lesson_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the id is 0, and the request is still sent with it.
        courseId = getArguments() == null ? 0 : getArguments().getLong(INPUT_COURSE_ID);
        titleView = view.findViewById(R.id.lesson_main_title);
        lessonList = view.findViewById(R.id.lesson_main_list);
        loadHelper = new ListLoadHelper(getActivity(), lessonList, this);
        refreshContentData();
    }

    @Override
    public void refreshContentData() {
        loadHelper.showLoading();
        Net.post(getActivity(), Studentcoursedetailv1.Input.buildInput(courseId, 0), new Net.SuccessListener<Studentcoursedetailv1>() {
            @Override
            public void onResponse(Studentcoursedetailv1 response) {
                // The reply can come after the fragment has left its activity; returning then
                // avoids touching dead views and requireContext, which would throw.
                if (!isAdded()) {
                    return;
                }
                loadHelper.dismissLoading();
                titleView.setText(response.courseName);
                List<String> lessons = new ArrayList<>();
                for (Studentcoursedetailv1.LessonItem lesson : response.lesson) {
                    // One row per lesson: its name, two spaces, then its time.
                    lessons.add(lesson.lessonName + "  " + lesson.lessonTime);
                }
                // A new adapter on each load replaces the whole list, so a reload never adds rows
                // twice.
                lessonList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lessons));
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Errors after the fragment is gone are ignored for the same reason as above.
                if (isAdded()) {
                    loadHelper.showErrorPage();
                }
            }
        });
    }
}
