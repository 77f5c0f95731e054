package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.syronix.airclass.live.plugin.livetest.live.VideoLiveTestPresenter;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;

/**
 * The in-class test of a live math lesson: the test item carries the primary-math page address,
 * and starting the test shows that page as an H5 plugin of the room (plugin id: the test's new exam
 * id); when the test ends before the student submitted, the page is hidden.
 */
public class MathLiveTestPresenter extends VideoLiveTestPresenter {
    private final H5PluginController pluginController;

    public MathLiveTestPresenter(@NonNull LiveTestPresenter liveTestInfo, @NonNull PopupContainer container,
                                 H5PluginController pluginController) {
        super(liveTestInfo, container);
        this.pluginController = pluginController;
    }

    @Override
    public LeftTestEntrance createLeftEntrance() {
        return new LiveTestEntryView(this, model.getParentView());
    }

    @Override
    public void startTestPage() {
        String url = host.getTestItem().exerciseUrl;
        LiveLog.log("MathLiveTestPresenter.startTestPage url=[" + url + "]");
        if (pluginController == null || TextUtils.isEmpty(url)) {
            return;
        }
        pluginController.show(url, host.getTestItem().newExamId);
    }

    @Override
    public void updateExamInfo(Lessonstatus.ExamInfo info) {
        host.applyPrimaryExamInfo(info);
    }

    @Override
    public void parseExamInfo(JSONObject json) {
        host.parseMsgJson(json);
    }

    @Override
    public void resetTestState() {
        testActive = false;
    }

    @Override
    public void onTestEnded() {
        String url = host.getTestItem().exerciseUrl;
        if (pluginController != null && !TextUtils.isEmpty(url)) {
            pluginController.hide(url, host.getTestItem().newExamId);
        }
    }
}
