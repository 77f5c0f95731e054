/*
 * Shows a lesson's knowledge points as a list and opens playback when a point is tapped. The
 * lesson arrives as the input_data extra set by createIntent. readIntentData takes the list of
 * points from it, and initView then hands that list to a KeyPointAdapter. A tap logs a statistics
 * event and passes the tapped value and the lesson to PlaybackUtil.jumpToPlayback.
 */
package com.baidu.homework.activity.live.lesson.detail.chapterkeypoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.PlaybackUtil;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/basework/live/keypoint")
public class KeyPointActivity extends LiveBaseActivity {
    @Autowired(name = "input_data")
    Lessondetail lessondetail;

    private KeyPointAdapter adapter;
    private ListView listView;

    private List<Lessondetail.KnowledgeMapItem> knowledgeList = new ArrayList<Lessondetail.KnowledgeMapItem>();

    /**
     * The lesson travels as the input_data extra, which readIntentData reads back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, Lessondetail lessondetail, long chapterId) {
        Intent intent = new Intent(context, KeyPointActivity.class);
        intent.putExtra("input_data", lessondetail);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypoint_activity);

        // Must run before initView, because initView builds the adapter from knowledgeList and the
        // click handler reads lessondetail.
        readIntentData();

        initView();

        // Logs the courseId of the lesson read above, turned into a string by concatenation.
        StatisticsBase.onNlogStatEvent("KZ_N2_0_1",
                new String[] {"courseID", "" + lessondetail.courseId, "pageId", "KZ_N2"});

        //页面落地统计
        StatisticsBase.onNlogStatEvent("YK_N325_35_1", new String[] {"pos", "KeyPointActivity"});
    }

    //初始化IntentData
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            lessondetail = (Lessondetail) intent.getSerializableExtra("input_data");
            // The adapter receives this same list object, not a copy.
            knowledgeList = lessondetail.knowledgeMap;
        }
    }

    private void initView() {
        setTitleText("本章目录");
        setRightButtonText("目录");
        setRightInVisible(false);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new KeyPointAdapter(this, knowledgeList);

        // The listener is set before the adapter is attached to the list view, and the adapter
        // reads it when a row is tapped.
        adapter.setItemClickListener(new KeyPointItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StatisticsBase.onNlogStatEvent("KZ_N2_1_2",
                        new String[] {"courseID", "" + lessondetail.courseId, "pageId", "KZ_N2"});
                // Here position is the value the adapter passes to onItemClick, which is the
                // item's t value rather than its row index.
                PlaybackUtil.jumpToPlayback(KeyPointActivity.this, position, lessondetail.jmpUrlForPlayback, lessondetail);
            }
        });

        listView.setAdapter(adapter);
    }

    public interface KeyPointItemClickListener {
        void onItemClick(int position);
    }
}
