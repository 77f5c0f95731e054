/*
 * Launches the landscape AI live-class screen on top of LiveAiActivity, and stops the MVP live
 * process once the screen is truly finished.
 */
package com.dradenor.course_ai;

import android.content.Context;
import android.content.Intent;

import com.baidu.media.PageTrack;
import com.baidu.media.ServiceLocator2;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

@PageTrack(needVerify = true, pageType = "aiLivePage")
public class LiveAiProcessActivity extends LiveAiActivity {

    public static Intent createIntent(Context context, long courseId, long lessonId) {
        Intent intent = new Intent(context, LiveAiProcessActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, so the process
        // is stopped only on a real finish.
        if (isFinishing()) {
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);

        }
    }
}
