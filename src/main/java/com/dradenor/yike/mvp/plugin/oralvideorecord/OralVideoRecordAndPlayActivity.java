/*
 * Hosts the oral video flow. It reads course, lesson and audio/video recording settings from its
 * launch intent into a VideoRecordConfig, registers that config with the VideoRecordHelper
 * singleton, and swaps a record fragment and a play fragment in one container. The fragment on
 * screen, as IOnFragmentExit, is asked first on each back press. Launch values survive recreation:
 * they are copied from the intent into the saved state, then back into the intent before
 * initRecorder reads them. uploadRecordVideoAndFinish returns the image path, video path and
 * duration as the result, and onDestroy releases the helper, the shared player manager and the
 * statistics group.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.media.ImmersiveUtils;
import com.baidu.media.PlayerManager;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOnFragmentExit;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordConfig;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

public class OralVideoRecordAndPlayActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String INPUT_COURSE_ID = "course_id";
    private static final String INPUT_LESSON_ID = "lesson_id";
    private static final String INPUT_AUDIO_SAMPLERATE = "audio_samplerate";
    private static final String INPUT_AUDIO_CHANNELS = "audio_channels";
    private static final String INPUT_VIDEO_FPS = "video_fps";
    private static final String INPUT_LAST_FILE_ID = "last_file_id";

    /**
     * True while the record fragment is the one shown; onStart uses it to rebuild the record view
     * when the activity comes back from the background.
     */
    private boolean isRecordShow = true;

    /**
     * True until the first onStop, so onStart skips the rebuild on the first start, when onCreate
     * has already shown the record view.
     */
    private boolean isFirstCreate = true;

    /**
     * Fragment now on screen; it gets first say on back presses.
     */
    private IOnFragmentExit mOnFragmentExit;
    private MvpOralExitDialogHelper mDialogHelper = null;

    private VideoRecordConfig videoRecordConfig;

    public static Intent createIntent(
            Context ctx,
            String courseId,
            String lessonId,
            int audioSamplerate,
            int audioChannels,
            int videoFps,
            String lastFileId) {

        // Builds the launch intent under the same keys that initRecorder and the saved-state code
        // use, and adds a landscape flag as well.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, courseId, lessonId, new Integer(audioSamplerate), new Integer(audioChannels), new Integer(videoFps), lastFileId}, null, changeQuickRedirect, true, 73003, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(ctx, OralVideoRecordAndPlayActivity.class);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        intent.putExtra(INPUT_AUDIO_SAMPLERATE, audioSamplerate);
        intent.putExtra(INPUT_AUDIO_CHANNELS, audioChannels);
        intent.putExtra(INPUT_VIDEO_FPS, videoFps);
        intent.putExtra(INPUT_LAST_FILE_ID, lastFileId);

        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        return intent;
    }

    private void initRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoRecordConfig = new VideoRecordConfig();
        videoRecordConfig.courseId = getIntent().getStringExtra(INPUT_COURSE_ID);
        videoRecordConfig.lessonId = getIntent().getStringExtra(INPUT_LESSON_ID);
        // A missing int extra falls back to the value already in a fresh VideoRecordConfig; a
        // missing string extra gives null.
        videoRecordConfig.audioSamplerate = getIntent().getIntExtra(INPUT_AUDIO_SAMPLERATE, videoRecordConfig.audioSamplerate);
        videoRecordConfig.audioChannels = getIntent().getIntExtra(INPUT_AUDIO_CHANNELS, videoRecordConfig.audioChannels);
        videoRecordConfig.videoFps = getIntent().getIntExtra(INPUT_VIDEO_FPS, videoRecordConfig.videoFps);
        videoRecordConfig.lastFileId = getIntent().getStringExtra(INPUT_LAST_FILE_ID);
        // Registers the config with the helper singleton, where the play presenter and
        // uploadRecordVideoAndFinish later read it.
        VideoRecordHelper.getInstance().init(videoRecordConfig);

        // Course and lesson ids are attached to the default statistics group, which onDestroy
        // clears.
        StatLogger.putParam(StatLogger.defaultGroup, "courseId", videoRecordConfig.courseId);
        StatLogger.putParam(StatLogger.defaultGroup, "lessonId", videoRecordConfig.lessonId);
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Applies custom enter and exit animations on each finish, including the one from
        // uploadRecordVideoAndFinish.
        overridePendingTransition(2130771974, 2130771976);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back goes to the system only when no fragment is set or its onExit returns false,
        // meaning it did not handle the press itself.
        if (mOnFragmentExit == null || !mOnFragmentExit.onExit()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 73004, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Drops saved fragment state before super.onCreate so the fragment manager does not
        // restore old fragments; a fresh record fragment is created below instead.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Copies the launch values saved in onSaveInstanceState back into the intent, so
        // initRecorder sees the same values after recreation.
        if (savedInstanceState != null) {
            Intent intent = getIntent();
            intent.putExtra(INPUT_COURSE_ID, savedInstanceState.getString(INPUT_COURSE_ID));
            intent.putExtra(INPUT_LESSON_ID, savedInstanceState.getString(INPUT_LESSON_ID));
            intent.putExtra(INPUT_AUDIO_SAMPLERATE, savedInstanceState.getInt(INPUT_AUDIO_SAMPLERATE));
            intent.putExtra(INPUT_AUDIO_CHANNELS, savedInstanceState.getInt(INPUT_AUDIO_CHANNELS));
            intent.putExtra(INPUT_VIDEO_FPS, savedInstanceState.getInt(INPUT_VIDEO_FPS));
            intent.putExtra(INPUT_LAST_FILE_ID, savedInstanceState.getString(INPUT_LAST_FILE_ID));
        }


        // Keeps the screen on and lays the window out full screen, past the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        setContentView(2131559674, true);
        setTitleVisible(false);


        initRecorder();
        // isRecordShow is true on a fresh instance, so the record view is always the first one
        // shown.
        if (isRecordShow) {
            isFirstCreate = true;
            showVideoRecordView();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 73005, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putString(INPUT_COURSE_ID, getIntent().getStringExtra(INPUT_COURSE_ID));
        outState.putString(INPUT_LESSON_ID, getIntent().getStringExtra(INPUT_LESSON_ID));
        // The int defaults use the values initRecorder stored, so this relies on onCreate having
        // set videoRecordConfig.
        outState.putInt(INPUT_AUDIO_SAMPLERATE, getIntent().getIntExtra(INPUT_AUDIO_SAMPLERATE, videoRecordConfig.audioSamplerate));
        outState.putInt(INPUT_AUDIO_CHANNELS, getIntent().getIntExtra(INPUT_AUDIO_CHANNELS, videoRecordConfig.audioChannels));
        outState.putInt(INPUT_VIDEO_FPS, getIntent().getIntExtra(INPUT_VIDEO_FPS, videoRecordConfig.videoFps));
        outState.putString(INPUT_LAST_FILE_ID, getIntent().getStringExtra(INPUT_LAST_FILE_ID));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        VideoRecordHelper.L.e(getClass().getSimpleName(), "onDestroy");
        // Releases the helper singleton that initRecorder set up.
        VideoRecordHelper.getInstance().release();

        if (mDialogHelper != null) {
            mDialogHelper.dismiss();
            mDialogHelper = null;
        }

        StatLogger.clear(StatLogger.defaultGroup);
        // Releases the player manager singleton that OralVideoPlayPresenter set up in
        // initPresenter.
        PlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        VideoRecordHelper.L.e(getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        VideoRecordHelper.L.e(getClass().getSimpleName(), "onResume");

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        VideoRecordHelper.L.e(getClass().getSimpleName(), "onStart");

        // After a stop, the next start rebuilds the record fragment if recording was the current
        // view; the play view is left as it was.
        if (!isFirstCreate) {//不是第一次进入（打开应用/切换应用）
            if (isRecordShow) {
                showVideoRecordView();
            }
        }

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        VideoRecordHelper.L.e(getClass().getSimpleName(), "onStop");

        // Any later onStart is a return from the background, not the first start.
        isFirstCreate = false;
    }


    /**
     * 退出弹窗
     */
    public void showDialog(String title, String desc, String btnText, OnDialogBtnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, desc, btnText, listener}, this, changeQuickRedirect, false, 73007, new Class[]{String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // One helper is reused; a request made while its dialog is already showing is dropped, so
        // the first dialog's texts and listener stay.
        if (mDialogHelper == null) {
            mDialogHelper = new MvpOralExitDialogHelper();
        } else {
            if (mDialogHelper.isShowing()) {
                return;
            }
        }
        // Set up again each time with this activity, new texts and listener; touches outside do
        // not cancel it.
        mDialogHelper.init(this);
        mDialogHelper.setOutsideTouchCancel(false);
        mDialogHelper.updateAttrs(title, desc, btnText);
        mDialogHelper.setListener(listener);
        mDialogHelper.show();
    }


    public void showVideoPlayView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OralVideoPlayFragment newFragment = OralVideoPlayFragment.newInstance();
        // Replaces whatever is in the shared container; commitAllowingStateLoss lets the swap
        // happen even after state has been saved, though it is then not part of the saved state.
        getSupportFragmentManager().beginTransaction().replace(2131365437, newFragment).commitAllowingStateLoss();
        // Back presses now go to the play fragment, and clearing isRecordShow stops onStart from
        // swapping the record view back in.
        mOnFragmentExit = newFragment;

        isRecordShow = false;
    }

    public void showVideoRecordView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OralVideoRecordFragment newFragment = OralVideoRecordFragment.newInstance();

        getSupportFragmentManager().beginTransaction().replace(2131365437, newFragment).commitAllowingStateLoss();
        mOnFragmentExit = newFragment;

        isRecordShow = true;
    }

    public void uploadRecordVideoAndFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoRecordConfig value = VideoRecordHelper.getInstance().getRecordConfig();
        // A result is set only when both the image and video paths are non-empty; otherwise the
        // activity finishes with the default cancelled result.
        if (value != null && !TextUtils.isEmpty(value.imagePath) && !TextUtils.isEmpty(value.videoPath)) {
            VideoRecordHelper.getInstance().saveCurrentVideoInfo();

            Intent intent = new Intent();
            intent.putExtra("returnImagePath", value.imagePath);
            intent.putExtra("returnFilePath", value.videoPath);
            // videoDuration is the value OralVideoPlayPresenter wrote into the config it took from
            // the helper at the first frame.
            intent.putExtra("returnVideoDuration", value.videoDuration);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }
}
