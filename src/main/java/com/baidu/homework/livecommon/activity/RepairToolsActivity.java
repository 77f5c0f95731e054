/*
 * Log-upload screen driven by three states: idle, uploading and done. A click while idle checks
 * connectivity, starts a 2.5-second CountDownTimer, sets LogcatManager's day count to 2 and moves
 * to uploading. The timer fills the progress bar on each tick and switches to done when it
 * finishes. updateViewForState maps the current state to the icon, labels, progress bar and
 * button, and a click in any other state closes the screen.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.AppContext2;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.LogcatManager;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * 问题收集工具
 */

public class RepairToolsActivity extends LiveBaseActivity implements View.OnClickListener {
    private ImageView iconView;
    private TextView logFileLabel;
    private TextView descriptionText;
    private ProgressBar uploadProgress;
    private TextView actionButton;

    /**
     * Within this class the state only moves forward, from idle to uploading to done, and never
     * goes back.
     */
    private final int stateIdle = 1; // 未上传日志，可以上传时
    private final int stateUploading = 2; // 上传中
    private final int stateDone = 3; // 上传完成

    /**
     * The screen starts idle. Nothing here restores state, so every newly created activity begins
     * idle.
     */
    private int state = stateIdle;

    private CountDownTimer uploadTimer;

    public static Intent createIntent(Context context) {
        return new Intent(context, RepairToolsActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.livecommon_repair_tools_activity);
        initView();
        StatisticsBase.onNlogStatEvent("YK_N287_6_1");
    }

    @Override
    public void onDestroy() {
            super.onDestroy();
        // Cancelling the timer keeps onTick and onFinish from touching views of a destroyed
        // activity.
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
    }

    private void initView() {
            if (AppContext2.isYkEnabled()) {
            setTitleText(R.string.feed_back_tip_title);
        } else {
            setTitleText("修复工具");
        }
        // 上传进度按 2.5 秒计时展示
        uploadTimer = new CountDownTimer(2500, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                    uploadProgress.setProgress((int) ((1.0f - millisUntilFinished / 2500f) * 100));
            }

            @Override
            public void onFinish() {
                    state = stateDone;
                updateViewForState();
            }
        };
        iconView = (ImageView) findViewWithId(R.id.icon_img_view);
        logFileLabel = (TextView) findViewWithId(R.id.upload_log_label);
        descriptionText = (TextView) findViewWithId(R.id.description_tv);
        descriptionText.setText("以下功能请在" + AppMatrixFacade.getAppName2() + "团队指导下使用，日志中仅包含" + AppMatrixFacade
                .getAppName2() + "的故障记录，技术数据及其他必要的系统信息");
        uploadProgress = (ProgressBar) findViewWithId(R.id.upload_status_progress);
        actionButton = (TextView) findViewWithId(R.id.action_button);
        actionButton.setOnClickListener(this);

        // A maximum of 100 matches the percentage computed in onTick.
        uploadProgress.setMax(100);
        uploadProgress.setProgress(0);
        updateViewForState();
    }

    private void updateViewForState() {
            if (state == stateIdle) {
            iconView.setImageResource(R.drawable.live_upload_file_icon);
            logFileLabel.setText("日志文件");
            descriptionText.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            actionButton.setText("上传日志");
        } else if (state == stateUploading) {
            descriptionText.setVisibility(View.GONE);
            // The action button is hidden while uploading, so onClick's else branch can in
            // practice only run in the done state.
            actionButton.setVisibility(View.GONE);
            uploadProgress.setVisibility(View.VISIBLE);
        } else if (state == stateDone) {
            descriptionText.setVisibility(View.GONE);
            logFileLabel.setText("上传日志完成");
            iconView.setImageResource(R.drawable.live_upload_file_done_icon);
            uploadProgress.setVisibility(View.GONE);
            actionButton.setText("确认");
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
            if (state == stateIdle) {
            StatisticsBase.onNlogStatEvent("YK_N287_7_2");
            // Without a connection, the method returns before the state changes, so the screen
            // stays idle and the user can try again.
            if (NetUtils.isNetworkConnected()) {
                uploadTimer.start();
                LogcatManager logcatManager = LogcatManager.getInstance();
                // Any exception from setDays is swallowed. The timer has already started, so the
                // progress still runs through to done.
                try {
                    logcatManager.setDays(2);
                } catch (Exception e) {
                }
            } else {
                ToastUtils.showShortToast("当前无网络，请稍后重试");
                return;
            }
            state = stateUploading;
            updateViewForState();
        } else {
            // In the done state, the confirm button simply closes the screen.
            finish();
        }
    }
}
