/*
 * Scheduled by showTips; when run it logs and calls dismissTips, which does nothing once the
 * activity is finishing.
 */
package com.baidu.homework.activity.live.main.gradeDialog.adapter;

import com.baidu.media.Task;

public class TipsDismissTask extends Task {

    final LiveSelectXuebuAdapter adapter;

    TipsDismissTask(LiveSelectXuebuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void work() {
        LiveSelectXuebuAdapter.LOG.e("LiveSelectXuebuAdapter", " 年级tips气泡3s自动消失");
        adapter.dismissTips();
    }
}
