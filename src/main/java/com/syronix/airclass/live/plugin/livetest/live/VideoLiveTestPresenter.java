/*
 * Drives the in-class test prompt during a live lesson. Exam status arrives either as a
 * Lessonstatus.ExamInfo through onFailed or as JSON through onMessage, and it decides whether to
 * show a modal dialog, show the left-corner entrance, or finish the test. load builds the dialog
 * and closeTestAction tears it down; closeTestAction's argument chooses between falling back to
 * the entrance and ending the test. testPopupShown stops both inbound paths from showing the
 * prompt again until finishTest or onResume clears it. Subclasses supply the entrance, the test
 * page launch and the exam-state bookkeeping through the abstract hooks.
 */
package com.syronix.airclass.live.plugin.livetest.live;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.media.H5PluginAdapter;
import com.baidu.media.LeftTestEntrance;
import com.baidu.media.LessonType;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.EventBus;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LiveLog;
import com.baidu.media.LiveTestCardView;
import com.baidu.media.LiveTestPage;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.LiveWebViewPage;
import com.baidu.media.PopupContainer;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.dialogs.MDialog;

import org.json.JSONObject;

public abstract class VideoLiveTestPresenter extends H5PluginAdapter<LiveTestPresenter, PopupContainer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only read in this class, by onBackPressed and showAnswerLookTips; nothing here assigns it,
     * so subclasses must set it.
     */
    protected boolean testActive = false;
    /**
     * Set true by onExit and false by onDestroy; showAnswerLookTips shows the tips only while it
     * is true.
     */
    private boolean visible = true;
    private LiveTestPage testPage;
    /**
     * Set after the first dialog or entrance is shown, so later status updates only log. Cleared
     * by finishTest and onResume.
     */
    private boolean testPopupShown = false;
    /**
     * closeTestAction sets this before dismissing, so the cancel listener in load does nothing
     * once the test was closed another way. load clears it just before showing a new dialog.
     */
    private boolean testClosed = false;

    private MDialog testDialog;

    /**
     * createLeftEntrance runs during this class's field initialization, before any subclass
     * constructor body, so an override cannot rely on subclass fields set there. onResume nulls
     * this field and nothing here recreates it.
     */
    private LeftTestEntrance leftEntrance = createLeftEntrance();
    private VideoLiveTestView testView;

    public VideoLiveTestPresenter(@NonNull LiveTestPresenter baseParams, @NonNull PopupContainer model) {
        super(baseParams, model);
        // Placeholder view; load replaces it with a fresh view built from host each time it shows
        // the dialog.
        testView = new VideoLiveTestView(baseParams);
        testPopupShown = false;
    }

    public abstract LeftTestEntrance createLeftEntrance();

    public abstract void startTestPage();

    public abstract void updateExamInfo(Lessonstatus.ExamInfo info);

    public abstract void parseExamInfo(JSONObject json);

    public abstract void resetTestState();

    public abstract void onTestEnded();

    /**
     * Marks the model as class-testing before the subclass opens the test page, matching the
     * dialog's answer button path.
     */
    public void onLeftEntranceClick() {
        LessonStatReporter.reportWithIds("KZ_N51_38_2");
        LiveLessonRouter.sendLiveTag(host, index,  startTime, "左下角堂堂测入口被点击，即将展示堂堂测");
        LiveLog.log("LiveTestView.onLeftEntranceClick ");
        StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_SUSPENSION", "lessonId", host.mLessonId + "");
        setClassTesting(true);
        startTestPage();
    }

    private void load() {
        // Only builds a dialog when none is showing; otherwise the whole call is a no-op.
        if (testDialog == null || !testDialog.isShowing()) {

            LessonStatReporter.reportWithIds("KZ_N51_37_1");
            testView = new VideoLiveTestView(host);
            testView.setTestTitleVisibility(true);
            testView.setTestTimeSize(28);
            testView.setBtnVisibility(true);
            testView.setBtnText("立即答题");

            // Math live lessons get an explicit close button and a non-cancelable dialog (see the
            // builder below). Other lesson types close the dialog by tapping outside it instead.
            if (host != null && host.mType == LessonType.MATH_LIVE) {
                testView.setTestCloseVisible(true);
                testView.setiDialogCloseBtnClickListener(new VideoLiveTestView.CloseClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveLog.log("LiveTestView showDialog click close btn");
                        closeTestAction(2);
                        LiveLessonRouter.sendLiveTag(host, index,  startTime, "用户点击右上角的关闭按钮，关闭堂堂测入口");
                    }
                });
            }

            testView.setiDialogBtnClickListener(new VideoLiveTestView.BtnClickListener() {
                @Override
                public void onClick(View v) {
                    LessonStatReporter.reportWithIds("KZ_N51_37_2");
                    LiveLog.log("LiveTestView showDialog click 立即答题");
                    LiveLessonRouter.sendLiveTag(host, index,  startTime, "用户点击立即答题按钮");
                    StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_START", "lessonId", host.mLessonId + "");
                    setClassTesting(true);
                    startTestPage();
                    // After the page starts, closeTestAction(2) dismisses the dialog and brings
                    // the left entrance back as a way to reopen the test.
                    closeTestAction(2);
                }
            });
            if (!host.hasNoTestItem()) {
                // Elapsed seconds, so startTime is treated as seconds. For example, a server time
                // of 1,000,500,000 ms gives 1,000,500 s; with startTime 1,000,380 the view shows
                // 120.
                testView.setUsedTime(DateUtils.getApproximateServerTimeMillis() / 1000L - host.getTestItem().startTime);
                testView.setTestQuestionNum(host.getTestItem().exerciseNum);
            }

            MDialog.Builder builder = new MDialog.Builder(host.mActivity);
            builder.customView(testView, false);
            if (host != null && host.mType == LessonType.MATH_LIVE) {
                builder.cancelable(false);
            } else {
                builder.cancelable(true).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!testClosed) {
                            LiveLessonRouter.sendLiveTag(host, index,  startTime, "用户点击堂堂测入口的以外区域，堂堂测dialog入口隐藏");
                            LiveLog.log("LiveTestView showDialog click cancel");
                            closeTestAction(2);
                        }
                    }
                });
            }

            // A leftover dialog that exists but is not showing is dismissed and dropped before it
            // is replaced.
            if (testDialog != null) {
                testDialog.dismiss();
                testDialog = null;
            }

            testClosed = false;
            testDialog = builder.build();
            testDialog.show();
        }
    }

    /**
     * from 1 ends the test: it closes the entrance and calls finishTest. from 2 shows the entrance
     * again. Any other value only releases the view and removes the dialog.
     */
    private void closeTestAction(int from) {
        if (testView != null) {
            // Released but kept referenced; load builds a new view before the next dialog.
            testView.release();
        }

        testClosed = true; // 标记已关闭，取消回调不再重复处理
        if (testDialog != null) {
            if (testDialog.isShowing()) {
                testDialog.dismiss();
            }
            testDialog = null;
        }

        if (from == 1) {
            closeLeftEntrance();
            finishTest();
        } else if (from == 2) {
            showLeftEntrance();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while a test is active.
        return testActive;
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onExit() {
        super.onExit();
        visible = true;
        showAnswerLookTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visible = false;
    }

    // 处理短连接下发的堂堂测状态
    @Override
    public void onFailed(Object o) {
        // Only ExamInfo payloads are handled. status 2 ends the test, status 1 opens it, and any
        // other status only updates state and logs.
        if (o == null || !(o instanceof Lessonstatus.ExamInfo)) {
            return;
        }
        Lessonstatus.ExamInfo examInfo = (Lessonstatus.ExamInfo) o;
        updateExamInfo(examInfo);
        int status = examInfo.status;
        int userStatus = examInfo.userStatus; // 做题状态
        int userInto = examInfo.userInto;

        LiveLog.log("LiveQuestionPresenter.show status=[" + status + "] " +
            "userStatus=[" + userStatus + "] userInto=[" + userInto + "]");


        if (status == 2) {
            if(model != null) {
                model.onClose();
            }
            finishTest();
        } else if (status == 1) {

            LiveLessonRouter.sendLiveTag(host, 0,  0L, "从短连接过来，要打开堂堂测");
            // userInto 1 opens the dialog. Otherwise userStatus 0 shows the left entrance and
            // userStatus 1 finishes the test. The first prompt sets testPopupShown, so repeats
            // only log.
            if (userInto == 1) {
                if (!testPopupShown) {
                    load();
                    testPopupShown = true;
                } else {
                    LiveLog.log("LiveQuestionPresenter.show showTestProject = true, will not show again from scs");
                }

            } else {
                if (userStatus == 0) {
                    LessonStatReporter.reportWithIds("KZ_N51_38_1");
                    if (!testPopupShown) {
                        showLeftEntrance();
                        testPopupShown = true;
                    } else {
                        LiveLog.log("LiveQuestionPresenter.show showTestProject = true, will not show again from scs");
                    }

                } else if (userStatus ==1) { // 已完成做题状态
                    finishTest();
                }
            }

            // Runs for every status 1 update, even when the prompt was suppressed or the test was
            // just finished.
            if(model != null) {
                model.onShow();
            }
        }

    }

    @Override
    public void onMessage(JSONObject msg) {
        super.onMessage(msg);
        // Only the first message, until the flag is cleared, parses the exam info and pops the
        // dialog; later ones are only logged.
        if (!testPopupShown) {
            parseExamInfo(msg);
            StatisticsBase.onNlogStatEvent("LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED");
            model.updateAttr();
            model.closeLowestLevel(true);
            load();
            testPopupShown = true;
        } else {
            LiveLog.log("LiveQuestionPresenter.show showTestProject = true, will not show again from lcs");
        }

    }

    @Override
    public void onStart() {
        model.dismissTestPopuWindow();
        if (!host.hasNoTestItem()) {
            StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_RESULT", "lessonId", host.mLessonId + "");
            // submitState 0 means the test is not open yet, so only a toast appears. Otherwise the
            // model hides itself and a page opens: the result URL when host has one, else the
            // exercise URL.
            if (host.getTestItem().submitState == 0) {
                testView.showCircleToast(host.mActivity, host.mActivity.getResources().getString(R.string.test_not_open));
            } else {
                model.showOrHideSelf(false);

                if (host.hasResultUrl()) {
                    // testPage is reused once created, so its type comes from whichever branch
                    // created it first; a later call passes the other URL to that same page.
                    if (testPage == null) { // 不用反复创建
                        testPage = new LiveWebViewPage();
                    }
                    testPage.show(host.mActivity, host.getTestItem().resultUrl);
                } else {
                        if (testPage == null) { // 不用反复创建
                            testPage = new LiveTestCardView();
                        }

                        testPage.show(host.mActivity, host.getTestItem().exerciseUrl);
                    }
                }
            }

        // Logged on every onStart, whether or not a test item exists.
        StatisticsBase.onNlogStatEvent("LIVE_LIVETEST_CLICKED", "lesson_id", host.mLessonId + "");
    }

    @Override
    public void onResume() {
        // Releases and nulls every view, unregisters from EventBus and clears testPopupShown.
        // Because leftEntrance stays null, a later showLeftEntrance only sends the failure flag.
        if (leftEntrance != null) {
            leftEntrance.release();
            leftEntrance = null;
        }

        if (testView != null) {
            testView.release();
            testView = null;
        }

        // A dialog that is not showing is left referenced here.
        if (testDialog != null && testDialog.isShowing()) {
            testDialog.dismiss();
            testDialog = null;
        }

        if (testPage != null) {
            testPage.release();
            testPage = null;
        }
        EventBus.unregister(this);
        testPopupShown = false;
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        LiveLog.log("LiveTestView.closeTest from=[1  status: " +
                (host.getTestItem().submitState == 1) + "]");
        // Closes the dialog and entrance and finishes the test. onTestEnded then runs only when
        // the item is not already submitted (submitState != 1).
        closeTestAction(1);
        LiveLessonRouter.sendLiveStatWithOffset(host, index, startTime, 3, "VideoLiveTestPresenter-hideFromLcs-lcs");
        if (host.getTestItem().submitState == 1) {
            return;
        }

        onTestEnded();

    }

    /**
     * Clears class-testing, may show the answer tips, lets the subclass reset its state, and
     * clears testPopupShown so the next status can prompt again.
     */
    public void finishTest() {
        setClassTesting(false);
        showAnswerLookTips();
        resetTestState();
        testPopupShown = false;
    }

    public void setClassTesting(boolean isTesting) {
        model.setIsClassTesting(isTesting);
    }

    private void showLeftEntrance() {
        if (leftEntrance != null) {
            leftEntrance.show();
        } else {
            LiveLessonRouter.sendLiveFlag(host, index,  startTime, "展示左下角堂堂测入口失败(leftTestEnterView=null)", true);
        }
    }

    public void closeLeftEntrance() {
        if (leftEntrance != null) {
            leftEntrance.close();
        }
    }

    /**
     * Marking submitState 1 makes a later onDestroy2 skip onTestEnded.
     */
    public void skipTest() {
        if (!host.hasNoTestItem()) {
            host.getTestItem().submitState = 1;
        }

        closeLeftEntrance();
        finishTest();
        setClassTesting(false);
    }

    private void showAnswerLookTips() {
        // Shown only while the preference flag is false, the page is visible and a test is active.
        if (!LivePreferenceUtils.getBoolean(LiveLessonPreference.KEY_LIVE_TEST_ANSWER_LOOK_TIPS) && visible && testActive) {
            model.showOrHideSelf(true);
        }
    }
}
