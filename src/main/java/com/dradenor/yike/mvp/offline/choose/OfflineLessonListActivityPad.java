/*
 * Shows a full-screen lesson picker for offline download with no open or close animation. jump()
 * passes a course id and Uri as intent extras, onCreate reads them back and hosts an
 * OfflineLessonListFragment built from them, and a tap on the cancel label or the mask closes the
 * screen.
 */
package com.dradenor.yike.mvp.offline.choose;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity;

public class OfflineLessonListActivityPad extends OfflineBaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by jump() and onCreate; renaming one side alone makes onCreate fall back
     * to its defaults.
     */
    private static final String PARAM_COURSE = "courseId";
    private static final String PARAM_URI = "uri";
    
    private long courseId;
    private Uri uri;

    private OfflineLessonListFragment fragment;

    private void initView() {
        TextView cancelView = findViewById(R.id.offline_cancel);
        TextView titleView = findViewById(R.id.offline_choose_lesson_tv);
        titleView.setText("选择下载章节");
        findViewById(R.id.offline_mask).setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Built after onCreate has read the extras, so the fragment gets the real course id and
        // Uri; commitAllowingStateLoss does not throw if the state was already saved.
        fragment = OfflineLessonListFragment.Companion.newInstance(courseId, uri);
        getSupportFragmentManager().beginTransaction().replace(R.id.offline_container, fragment).commitAllowingStateLoss();
    }

    public static void jump(Activity activity, long courseId, Uri uri) {
        Intent intent = new Intent(activity, OfflineLessonListActivityPad.class);
        intent.putExtra(PARAM_COURSE, courseId);
        intent.putExtra(PARAM_URI, uri);
        activity.startActivity(intent);
        // Zero for both enter and exit resources turns the transition off; finish() does the same
        // when closing.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_choose_lesson, null);

        setContentBackground(0);

        setDisplay();

        // Missing extras give course id 0 and a null Uri.
        courseId = getIntent().getLongExtra(PARAM_COURSE, 0);
        uri = getIntent().getParcelableExtra(PARAM_URI);
        initView();
    }

    private void setDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        // The window is sized to the display's full pixel width and height, e.g. 1200 by 1920 on a
        // display of that size.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = dm.heightPixels;
        lp.width = dm.widthPixels;
        getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.offline_cancel) {
            finish();
        } else if (view.getId() == R.id.offline_mask) {
            finish();
        }
    }
}
