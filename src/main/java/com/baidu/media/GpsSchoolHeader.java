package com.baidu.media;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.util.List;

/**
 * Header row of the school picker's top level: the schools near the device's location. It shows
 * "locating" while the position is looked up, then the nearby schools (tapping one selects it in
 * the picker), or a failure line that starts a new lookup when tapped.
 */
public class GpsSchoolHeader {
    private final UserSchoolChooseActivity activity;
    private final LinearLayout headerView;
    private final TextView titleView;
    private final LinearLayout schoolContainer;

    public GpsSchoolHeader(UserSchoolChooseActivity activity) {
        this.activity = activity;
        headerView = new LinearLayout(activity);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        titleView = SchoolListAdapter.createRow(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(0xFF999999);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, activity.getResources().getDisplayMetrics()));
        headerView.addView(titleView);
        schoolContainer = new LinearLayout(activity);
        schoolContainer.setOrientation(LinearLayout.VERTICAL);
        headerView.addView(schoolContainer);
        confirmLocation();
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The location lookup runs: shows the waiting line. */
    public void confirmLocation() {
        schoolContainer.removeAllViews();
        titleView.setText("正在定位附近的学校…");
        titleView.setOnClickListener(null);
    }

    /** The nearby schools; an empty list shows the failure line. */
    public void showSchools(List<SchoolItem> schools) {
        if (schools == null || schools.isEmpty()) {
            showError();
            return;
        }
        titleView.setText("附近的学校");
        titleView.setOnClickListener(null);
        schoolContainer.removeAllViews();
        for (final SchoolItem school : schools) {
            TextView row = SchoolListAdapter.createRow(activity);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics())));
            row.setText(school.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSchoolSelected(school);
                }
            });
            schoolContainer.addView(row);
        }
    }

    /** The location or the nearby list could not be had: tapping the line tries again. */
    public void showError() {
        schoolContainer.removeAllViews();
        titleView.setText("定位失败，点击重新定位");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation();
                activity.requestLocation();
            }
        });
    }
}
