/*
 * Runs the in-room class practice quiz. show() takes a pushed JSON payload, parses it into the
 * inputer and picks a portrait (new) flow or a landscape flow. The portrait flow shows a start
 * prompt. The landscape flow shows either an answer-now dialog or a completed dialog, plus a
 * floating left entry that can reopen the quiz. enterTest opens the H5 page: the portrait flow
 * uses a page jump or a hybrid activity, and the landscape flow uses the H5 plugin controller.
 * Long-connection calls (hideFormLcs, commitFromLcs), bus event 34 and submitSuccess update
 * hasSubmit and showTestProject and tear views down through closeDialog. The static
 * canConsumeLcsMsg is set when the hybrid activity starts and is cleared on resume, at which point
 * the request is told testing has ended.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.EventSubscriber;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PopupManager;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.live.web.ProcessLiveCacheHybridActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePresenter;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview.ILeftTestEnterView;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview.MathLeftEnterView;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.widget.AnswerLiveTestView;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.widget.CommitLiveTestView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播房间互动：堂堂练
 */
public class ClassPracticePresenter extends BasePresenter<LiveTestInfo, LiveTestRequest>  implements ProcessLiveCacheHybridActivity.HomeKeyListener {

    private static final String TAG = "ClassPractice";
    /**
     * Static logger shared by every instance; all log lines in this presenter go through it under
     * the "ClassPractice" tag.
     */
    public static TaggedLogger L = new TaggedLogger("ClassPractice", true);
    //进入答题页后为 true，回到页面时通知结束测试
    public static boolean canConsumeLcsMsg = false;
    //互动id
    private long interactId;

    //是否提交过作答
    private boolean hasSubmit = false;

    /**
     * 是否可以重做，配置 canredo 为 1 时可以
     */
    private boolean canRedo = false;

    //答题弹窗是否已展示，防止重复展示
    private boolean showTestProject = false;
    /**
     * Content of the landscape answer-now dialog; showTestDialog creates it lazily, and
     * closeDialog and release release it and set it to null.
     */
    private AnswerLiveTestView answerLiveTestView;
    /**
     * Content of the completed dialog; showCommitDialog creates it lazily, and closeDialog
     * releases it and sets it to null.
     */
    private CommitLiveTestView commitLiveTestView;
    /**
     * Floating left entry, built by createLeftTestEnterView to match isPortrait.
     * closeLeftEnterView only hides it, so showLeftSupernatant can show it again. closeAll and
     * showCommitDialog release it and set it to null.
     */
    private ILeftTestEnterView leftTestEnterView;

    /**
     * Hosts both the answer and the commit view; both show paths check isShowViewDialog first, so
     * a second dialog is not stacked on an open one.
     */
    SheetDialogFactory dialogUtil = new SheetDialogFactory();
    /**
     * closeDialog modes: CLOSE_FROM_LCS hides the left entry and clears showTestProject, while
     * CLOSE_FROM_USER keeps showTestProject and shows the left entry again.
     */
    private static final int CLOSE_FROM_LCS = 1;
    private static final int CLOSE_FROM_USER = 2;
    // 竖屏堂堂练
    public boolean isPortrait = false;
    /**
     * True whenever the payload has a displayType key, whatever its value. In this mode
     * hideFormLcs goes straight to closeAll, and submitSuccess leaves the service active.
     */
    private boolean isNewModel;

    private boolean gotoTest;
    /**
     * Portrait start prompt; it is created once and re-initialised on each showNewDialog.
     */
    private MvpExitDialogHelper mDialogHelper;
    /**
     * Used only by the landscape path; when it is null, enterTest and autoSubmit skip their plugin
     * steps.
     */
    protected H5PluginController h5PluginController;

    public ClassPracticePresenter(@NonNull LiveTestInfo inputer, @NonNull LiveTestRequest request, H5PluginController h5PluginController) {
        super(inputer, request);
        try {
            // Any null along this lookup chain throws, and the catch below leaves canRedo at its
            // default false.
            StyleConfigDTO styleConfDTO = InitRoomCache.getInstance().getValue(inputer.mCourseId, inputer.mLessonId).studentTplConf.styleConfigDTO;
            if (styleConfDTO.classtestConfDTO.canredo == 1) {
                canRedo = true;
            } else {
                canRedo = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.h5PluginController = h5PluginController;
        showTestProject = false;
        // Needed for onSubmitEvent to receive bus events; closeAll and release undo it.
        EventBus.register(this);
    }

    /**
     * 自动提交
     * 两个目的 ：1 提交 2 关闭web
     */
    public void autoSubmit() {
        // The portrait path posts the JavaScript call as event type 42 and then falls through to
        // the plugin close below rather than returning.
        if (isPortrait) {
            L.e("autoSubmit", "新的堂堂练收卷 ");
            // 通知页面通过 window.noticeSubmitClassTest() 收卷
            EventBus.post(new AnnounceTextEvent<>(
                    42,
                    "javascript:if(window&&window.noticeSubmitClassTest){window.noticeSubmitClassTest()}void(0);"));
        }

        // 通知 H5 插件提交并关闭
        if (h5PluginController == null) {
            return;
        }
        // Stays empty when there is no test item or its h5Url is blank; in that case no close
        // request is sent.
        String url = "";
        if (inputer != null && inputer.getTestItem() != null) {
            url = inputer.getTestItem().h5Url;
        }
        L.e("autoSubmit", "autoSubmit url=[" + url + "]");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // createCloseData returns null if building the JSON fails, and that null is passed to
        // optPlugin unchanged.
        String data = createCloseData(url, inputer.getTestItem().pid);
        h5PluginController.optPlugin(data);
    }

    /**
     * Full teardown used by the new model: deactivates the service, finishes a foreign hybrid
     * page, releases the left entry, dismisses the prompt and unregisters from the bus.
     */
    public void closeAll() {
        if (request != null) {
            request.setServiceUnActive();
        }
        ApplicationService manager = ServiceProvider.get(ApplicationService.class);
        if (manager != null) {
            Activity topActivity = manager.getTopActivity();
            // Only a LiveCacheHybridActivity on top that is not the room activity itself is
            // finished, with a "teacher closed the question" toast.
            if (topActivity != null && topActivity != inputer.mActivity && (topActivity instanceof LiveCacheHybridActivity)) {
                ToastUtils.showShortToast("老师关题了");
                topActivity.finish();
            }
        }

        if (leftTestEnterView != null) {
            leftTestEnterView.close();
            leftTestEnterView.release();
            leftTestEnterView = null;
        }

        if (mDialogHelper != null && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
        }
        EventBus.unregister(this);
        // Reset so that a later enterTest in redo mode sends hasSubmit=0.
        hasSubmit = false;
    }

    public void closeLeftEnterView() {
        if (leftTestEnterView != null) {
            leftTestEnterView.close();
        }
    }

    /**
     * Submits, then closes in user mode so the left entry comes back, then marks the quiz
     * submitted so a redo URL carries hasSubmit=1.
     */
    public void commitFromLcs() {
        autoSubmit();
        closeDialog(CLOSE_FROM_USER);
        hasSubmit = true;
    }

    /**
     * 生成关闭 H5 插件的数据
     */
    public String createCloseData(String url, int pid) {
        JSONObject closeData = new JSONObject();
        try {
            closeData.put("optype", 3);
            JSONObject webBundle = new JSONObject();
            webBundle.put("url", url);
            webBundle.put("pid", pid);
            closeData.put("webBudelData", webBundle);
            JSONObject data = new JSONObject();
            data.put("close", 1);
            closeData.put("data", data);
            return closeData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 关闭提示框
     *
     * @param fromDomain 区分是长连接消息关闭还是用户关闭，影响浮层显示
     */
    private void closeDialog(int fromDomain) {
        // Both views are released and both dialog kinds are dismissed before fromDomain is
        // checked; any value other than the two constants does only this teardown.
        if (answerLiveTestView != null) {
            answerLiveTestView.release();
            answerLiveTestView = null;
        }
        if (commitLiveTestView != null) {
            commitLiveTestView.release();
            commitLiveTestView = null;
        }
        if (dialogUtil.isShowViewDialog()) {
            dialogUtil.dismissViewDialog();
        }
        if (mDialogHelper != null && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
        }
        if (fromDomain == CLOSE_FROM_LCS) {
            closeLeftEnterView();
            showTestProject = false;
        } else if (fromDomain == CLOSE_FROM_USER) {
            showLeftSupernatant();
        }
    }

    /**
     * 展示提交完成的弹窗
     */
    private void showCommitDialog() {
        // The view is reused if it already exists; its texts and listeners are reset on every
        // call.
        if (commitLiveTestView == null) {
            commitLiveTestView = new CommitLiveTestView(inputer);
        }
        if (leftTestEnterView != null) {
            leftTestEnterView.close();
            leftTestEnterView.release();
        }
        // The left entry is cleared here. A later CLOSE_FROM_USER therefore has nothing to show
        // until show or showTestDialog recreates it.
        leftTestEnterView = null;
        commitLiveTestView.setTestTitleVisibility(true);
        commitLiveTestView.setTestTimeSize(24);
        commitLiveTestView.setTestQuestionNum(inputer.getTestItem().exerciseNum);
        commitLiveTestView.setBtnVisibility(true);
        commitLiveTestView.setTestMsgTvVisibility(true);
        // Math live and math playback get an empty message and a "view analysis" button; other
        // types say results are not recorded and offer "practise again".
        if (inputer.mType  == PluginType.MATH_LIVE || inputer.mType == PluginType.MATH_PLAY_BACK) {
            commitLiveTestView.setTestMsgTv("");
            commitLiveTestView.setContentTv("堂堂练已完成");
            commitLiveTestView.setBtnText("查看解析");
        } else {
            commitLiveTestView.setTestMsgTv("练习不记录答题结果");
            commitLiveTestView.setContentTv("堂堂练已完成");
            commitLiveTestView.setBtnText("再练一次");
        }

        commitLiveTestView.setiDialogBtnClickListener(new CommitLiveTestView.IDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("doItAgain", "再练一次/查看解析点击");
                // Reopens the quiz first and then tears the dialog down in user mode.
                enterTest();
                closeDialog(CLOSE_FROM_USER);
            }
        });

        commitLiveTestView.setiDialogCloseListener(new CommitLiveTestView.IDialogCloseListener() {
            @Override
            public void close() {
                closeDialog(CLOSE_FROM_USER);
            }
        });
        if (!dialogUtil.isShowViewDialog()) {
            dialogUtil.viewDialog(inputer.mActivity).view(commitLiveTestView).canceledOnTouchOutside(false).show();
        }
    }

    public ILeftTestEnterView createLeftTestEnterView() {
        if (isPortrait) {
            // Both entry views are rooted in the request's courseware root and get this presenter
            // as their callback target.
            return new MixLeftEnterView(this, request.getCourseWareRoot());
        } else {
            return new MathLeftEnterView(this, request.getCourseWareRoot());
        }
    }

    public void onLeftEntranceClick() {
        // Reports the click and opens the quiz without touching any open dialog.
        LessonStatReporter.reportWithIds("KZ_N51_38_2");
        L.e("onLeftEntranceClick", "左侧进入堂堂测按钮点击");
        StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_SUSPENSION", "lessonId" , "" + inputer.mLessonId);
        enterTest();
    }

    /**
     * 展示左侧浮层入口
     */
    private void showLeftSupernatant() {
        if (leftTestEnterView != null) {
            leftTestEnterView.show();
            // Other popups are hidden so they do not overlap the floating entry.
            PopupManager.getInstance().hideAllPopups(null);
        }
    }

    /**
     * 展示堂堂测弹窗
     */
    private void showTestDialog(long courseId, long lessonId) {
        // The dialog is shown before it is configured. Its listeners are set before the
        // isIllegalData check, so with illegal data the dialog still works but gets no time or
        // question count.
        LessonStatReporter.reportWithIds("KZ_N51_37_1");
        if (answerLiveTestView == null) {
            answerLiveTestView = new AnswerLiveTestView(inputer);
        }
        if (leftTestEnterView == null) {
            leftTestEnterView = createLeftTestEnterView();
        }
        // Other popups are hidden so they do not cover the quiz dialog.
        PopupManager.getInstance().hideAllPopups(null);
        if (!dialogUtil.isShowViewDialog()) {
            dialogUtil.viewDialog(inputer.mActivity)
                    .canceledOnTouchOutside(false)
                    .view(answerLiveTestView)
                    .show();
        }
        answerLiveTestView.setTestTitleVisibility(true);
        answerLiveTestView.setTestTimeSize(28);
        answerLiveTestView.setBtnVisibility(true);

        answerLiveTestView.setBtnText("立即答题");
        //展示弹窗右上方的关闭按钮
        answerLiveTestView.setTestCloseVisible(true);
        answerLiveTestView.setiDialogCloseBtnClickListener(new AnswerLiveTestView.IDialogCloseBtnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("closeDialog", "开始答题对话框关闭按钮点击");
                closeDialog(CLOSE_FROM_USER);
            }
        });
        answerLiveTestView.setiDialogBtnClickListener(new AnswerLiveTestView.IDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                LessonStatReporter.reportWithIds("KZ_N51_37_2");
                L.e("enterTestClick", "立即答题按钮点击");
                StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_START", "lessonId" , "" + inputer.mLessonId);
                enterTest();
                closeDialog(CLOSE_FROM_USER);
            }
        });
        // With illegal data there is no usable test item to read a time or question count from.
        if (inputer.isIllegalData()) {
            return;
        }
        boolean isOnOpen = false;
        try {
            // A failed lookup or parse counts as switched off, which selects the shared-clock
            // mode.
            StyleConfigDTO styleConfDTO = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO;
            isOnOpen = StyleConfigDTO.isSwitchOn(styleConfDTO.inclassexamDTO.gotoStyle);
        } catch (Exception e) {
            isOnOpen = false;
        }
        if (isOnOpen) {
            //记录开始作答时间，单独计时模式
            inputer.getTestItem().startTime = DateUtils.getApproximateServerTimeMillis()/1000;
            answerLiveTestView.setUsedTime(0L);
        } else {
            // Shared clock: if the server time is 1000 s and startTime is 940 s, the used time
            // shown is 60 s.
            answerLiveTestView.setUsedTime((DateUtils.getApproximateServerTimeMillis() / 1000 - inputer.getTestItem().startTime));
        }
        answerLiveTestView.setTestQuestionNum(inputer.getTestItem().exerciseNum);
    }

    // 打开堂堂练 H5 页面
    public void enterTest() {
        long liveRoomId = inputer.mLiveRoomId;
        if (isPortrait) {
            L.e("enterTest", "进入新的堂堂测 ");
            String url = "";
            // Added only when redo is allowed. With canRedo true and hasSubmit false the URL gets
            // "&hasSubmit=0&lessonId=..&courseId=..&liveRoomId=..", and with canRedo false the
            // hasSubmit part is left out.
            String hasSubmitParam = canRedo? ("&hasSubmit=" + (hasSubmit ? "1" : "0")) : "";
            url = inputer.getTestItem().h5Url + hasSubmitParam +  "&lessonId=" + inputer.mLessonId + "&courseId=" + inputer.mCourseId + "&liveRoomId=" + liveRoomId;
            L.e("enterTest", "打开的url是：" + url);

            // Outside the live process the page jump sets no testing flag. Inside it, the hybrid
            // activity is started, and canConsumeLcsMsg lets the next onResume report that testing
            // has ended.
            if (!YKPocess.isLiveProcess()) {
                PageJumpHelper.pageJump(inputer.mActivity,url);
            } else {
                Intent intent = new Intent(inputer.mActivity, ProcessLiveCacheHybridActivity.class);
                intent.putExtra("url", url);
                inputer.mActivity.startActivity(intent);
                canConsumeLcsMsg = true;
                if (request != null) {
                    request.notiTesting(true);
                    // Registered only when a request exists, so home-key presses in the hybrid
                    // page reach onTestHomeKey.
                    ProcessLiveCacheHybridActivity.HomeKeyListenerHolder.setListener(this);
                }
            }
            // The portrait path never falls through to the plugin path below.
            return;
        }
        if (h5PluginController == null) {
            return;
        }
        String url = "";
        if (inputer != null && inputer.getTestItem() != null) {
            // Only liveRoomId is appended here; the lesson, course, class and message ids travel
            // in the JSON data instead.
            url = inputer.getTestItem().h5Url + "&liveRoomId=" + liveRoomId;
        }
        L.e("enterTest", "url=[" + url + "]");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //通过 H5 插件打开测试页面
        H5PluginData data = new H5PluginData();
        // opType 1 opens the plugin, as opposed to optype 3 in createCloseData, which closes it.
        // Layout level 0 is set before showing.
        data.opType = 1;
        data.pid = inputer.getTestItem().pid;
        data.url = url;
        data.layoutData.level = 0;
        try {
            JSONObject webData = new JSONObject();
            webData.put("lessonId", inputer.mLessonId);
            webData.put("courseId", inputer.mCourseId);
            webData.put("classId", inputer.mClassId);
            webData.put("msg_id", inputer.msg_id);
            data.data = webData.toString();
        } catch (JSONException e) {
            // If building the JSON fails, data.data stays unset but the page is still shown.
            e.printStackTrace();
        }
        h5PluginController.show(data);
    }

    @Override
    public void release() {
        super.release();
        // The holder is static, so it is cleared here to stop home-key callbacks reaching a
        // released presenter.
        ProcessLiveCacheHybridActivity.HomeKeyListenerHolder.setListener(null);
        if (leftTestEnterView != null) {
            leftTestEnterView.release();
            leftTestEnterView = null;
        }

        if (answerLiveTestView != null) {
            answerLiveTestView.release();
            answerLiveTestView = null;
        }
        // LCS mode also dismisses dialogs and clears showTestProject, so a later show can display
        // the answer dialog again.
        closeDialog(CLOSE_FROM_LCS);
        if (leftTestEnterView != null) {
            leftTestEnterView.close();
            leftTestEnterView.release();
        }
        EventBus.unregister(this);
        showTestProject = false;
    }

    public void hideFormLcs() {
        // 新模式直接全部关闭
        if (isNewModel) {
            closeAll();
            return;
        }
        // Logs a literal 1, which equals CLOSE_FROM_LCS.
        L.e("hideFormLcs", "LiveTestView.closeTest from=[" + 1 + "]");
        closeDialog(CLOSE_FROM_LCS);
        // userStatus is set to 1 by updateTestState2Finish; a quiz already marked finished is not
        // submitted again.
        if (inputer.getTestItem().userStatus != 1) {
            autoSubmit();
        }
    }

    /**
     * Delivered on the main thread; only event type 34 is handled, marking the quiz finished, and
     * other types are ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(AnnounceTextEvent event) {
        L.e("onSubmitEvent", "liveTest.onSubmitEvent eventType=[" + event.getEventType() + "]");
        switch (event.getEventType()) {
            case 34:
                updateTestState2Finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTestHomeKey() {
        if (request != null) {
            request.onTestAppBackGround();
        }
    }

    @Override
    public void show(JSONObject testObui, long interactId, long courseId, long lessonId) {
        // Order matters: the flags are derived and the item is parsed before any branch below
        // reads getTestItem.
        super.show(testObui);
        hasSubmit = false;
        this.interactId = interactId;

        // Examples: displayType 1 makes both flags true; displayType 0 makes new model true and
        // portrait false; no key makes both false.
        if (testObui.has("displayType")) {
            isNewModel = true;
        } else {
            isNewModel = false;
        }
        if (testObui.has("displayType") && testObui.optInt("displayType") == 1) {
            isPortrait = true;
        }else {
            isPortrait = false;
        }
        //解析推送数据
        parseLiveTestItem(testObui);
        // The portrait flow ignores showTestProject; showNewDialog does its own already-showing
        // check.
        if (isPortrait) {
            StatisticsBase.onNlogStatEvent("LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED");
            if (leftTestEnterView == null) {
                leftTestEnterView = createLeftTestEnterView();
            }
            showNewDialog();
        } else if (!isPortrait && (inputer.getTestItem().isSubmit == 1 || RedBagUtils.receivedRedBag(courseId, lessonId, interactId))) {
            //已经提交作答，或者收到了红包消息，认为收到过结果了，防止收到两条
            showCommitDialog();
        } else if (!showTestProject) {
            StatisticsBase.onNlogStatEvent("LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED");
            showTestDialog(courseId, lessonId);
            showTestProject = true;
        } else {
            L.e("show", "正在展示中，不再次展示");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onResume", "");
        // The flag is static, so whichever instance resumes first after the hybrid activity
        // consumes it and reports testing as false.
        if (canConsumeLcsMsg) {
            canConsumeLcsMsg = false;
            if (request != null) {
                request.notiTesting(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("onPause", "");
    }

    @Override
    public void setIntesting(boolean intesting) {
        if (request != null) {
            request.notiTesting(intesting);
        }
    }

    /**
     * 解析堂堂练数据
     */
    public void parseLiveTestItem(JSONObject data) {
        // Parsing fills the test item that every later branch reads.
        if (inputer != null) {
            inputer.parseMathLiveTestItem(data);
        }
    }

    public void onLiveTestFinish() {
    }

    public void setServiceActive() {
        request.setServiceActive();
    }

    /**
     * Setting userStatus to 1 stops hideFormLcs from auto-submitting later. The left entry stays
     * only in portrait, and clearing showTestProject lets the next show reopen the dialog.
     */
    private void updateTestState2Finish() {
        if (!inputer.isIllegalData()) {
            inputer.getTestItem().userStatus = 1;
            inputer.isSubmit = true;
        }
        if (!isPortrait) {
            closeLeftEnterView();
        }
        showTestProject = false;
    }

    /**
     * Stops if the activity is gone or finishing, or if the prompt is already on screen. Otherwise
     * it re-initialises the helper against the current activity on every call.
     */
    private void showNewDialog() {
        LessonStatReporter.reportWithIds("KZ_N51_37_1");
        Activity activity = inputer.mActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialogHelper == null) {
            mDialogHelper = new MvpExitDialogHelper();
        } else {
            if (mDialogHelper.isShowing()) {
                L.e("showDialog", "正在展示中，不再展示弹窗");
                return;
            }
        }
        mDialogHelper.init(activity);
        mDialogHelper.setOutsideTouchCancel(false);
        mDialogHelper.setCloseBtnVisible(true);
        mDialogHelper.updateAttrs("练习已经开始了～", "提示", null, "进入练习");
        mDialogHelper.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                LessonStatReporter.reportWithIds("KZ_N51_37_2");
                L.e("enterTestClick", "进入测试按钮点击");
                StatisticsBase.onNlogStatEvent("CLASSROOM_TEST_ENTRY_START", "lessonId", "" + inputer.mLessonId);
                enterTest();
                closeDialog(CLOSE_FROM_USER);
            }

            // Left empty: cancel does nothing, and only confirm or the close button leave the
            // prompt.
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onCloseBtnClick() {
                L.e("closeBtnClick", "关闭按钮点击");
                closeDialog(CLOSE_FROM_USER);
            }
        });
        mDialogHelper.show();
    }

    /**
     * Marks the quiz finished and notifies the request. The old model deactivates the service
     * here, while the new model leaves that to closeAll. hasSubmit set to true makes a redo URL
     * carry hasSubmit=1.
     */
    public void submitSuccess() {
        updateTestState2Finish();
        request.onSubmit();
        if (!isNewModel) {
            request.setServiceUnActive();
        }
        hasSubmit = true;
    }

}
