/*
 * Shows the teacher avatar above three mutually exclusive question-answer status views (the
 * photo-question entry, the queue rank, and "explaining to me"), plus a separate "chatting
 * privately with another student" tip. The room drives it through the nested controller. The
 * controller's constructor calls initData before the first triggerUpdate, so room data is cached
 * for the right course and lesson. Status is read from the cached RoomInitInfo student extra data.
 * A LiveData signal on SsrViewModel, fired after a successful submit, makes the view re-read that
 * data and fetch the queue rank. Tapping the photo entry runs a hybrid camera-upload action, whose
 * callback passes the picture id and size to SsrTeacherAvatarSubmit.
 */
package com.dradenor.yike.mvp.ssr.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.action.HybridActionManager;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.ssr.model.AnswerRankOrder;
import com.dradenor.yike.mvp.ssr.model.SsrViewModel;
import com.dradenor.yike.mvp.ssr.utils.SsrEvent;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ssr 老师头像及答疑状态组件。
 */
public class SsrTeacherAvatarComponent extends TeacherAvatarComponent {

    /**
     * Package-private so SsrTeacherAvatarSubmit can read the ids for its request; both stay 0
     * until initData runs.
     */
    long courseId;
    long lessonId;

    private TextView answerTipsForOther; // “和其他同学私聊中文案”
    private ViewGroup sectionCamera; // “拍照提问入口” （与其他状态互斥）
    private ViewGroup sectionRank; // ”答疑排名“ （与其他状态互斥）
    private TextView rankTv; // 排名文字

    private ViewGroup sectionAnswerForSelf; // 给我讲题中
    /**
     * Child avatar inflated from the layout; other code reaches it through
     * getTeacherAvatarComponent.
     */
    private TeacherAvatarComponent teacherAvatarComponent;

    /**
     * 初始化数据
     */
    private void initData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;

        // Runs after the ids are stored, so an empty cache is filled by RoomInitInfo.create with
        // these ids rather than zeros.
        tryGetInitRoomData();
    }

    private void init() {
        addView(View.inflate(getContext(), R.layout.ssr_widget_teacher_avatar, null));
        teacherAvatarComponent = findViewById(R.id.widget_teacher_avatar);
        ViewGroup.LayoutParams layoutParams = teacherAvatarComponent.getLayoutParams();

        // The height takes the video chat size's width, so if the video tile is 200 wide, the
        // avatar box is full width and 200 high.
        Size videoSize = InClassSizeUtils.getVideoChatSize();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = videoSize.getWidth();
        teacherAvatarComponent.setLayoutParams(layoutParams);

        sectionCamera = findViewById(R.id.section_camera);
        sectionRank = findViewById(R.id.section_rank);
        rankTv = findViewById(R.id.ssr_rank_text);

        answerTipsForOther = findViewById(R.id.tips_for_other);

        sectionAnswerForSelf = findViewById(R.id.section_answer_for_self);

        // Needs sectionCamera to be found already, since the click listener is set on it.
        handleCameraAskAction();

    }

    private void handleCameraAskAction() {
        sectionCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SsrEvent.onEvent(SsrEvent.YK_N425_3_2);

                // On a low-performance device the student gets a dialog and the method returns, so
                // no upload starts; the view's context must be an Activity for the cast.
                if (DeviceChecker.isNotRecommendedSupportDevice(v.getContext())) {
                    SsrLog.d(TAG, "拍照提问点击，低性能设备");
                    MvpDevPerDialogHelper.showDialog((Activity) v.getContext(),
                            null,
                            "当前设备性能低，暂不支持答疑，\n请您更换设备后体验答疑功能",
                            null,
                            "知道啦");

                    SsrEvent.onEvent(SsrEvent.YK_N425_7_3);

                    return;
                }

                // Looks up the camera-upload action by name; it is later run with empty JSON
                // params and the callback below.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "liveCameraUpload");
                try {
                    // The callback name carries the current time, so each tap registers under a
                    // distinct name.
                    HybridWebView.ReturnCallback returnCallback = new HybridWebView.ReturnCallback("funPrefix_answerQuestion_" + System.currentTimeMillis(), null) {
                        @Override
                        public void call(String params) {
                            try {
                                // The string result is parsed and handed to the JSON overload;
                                // malformed JSON is printed and dropped.
                                call(new JSONObject(params));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void call(JSONObject params) {
                            SsrLog.d(TAG, "回调得到上传图片数据：" + GsonHolder.getGson().toJson(params));
                            try {
                                // Width and height default to 0 when absent, but getString throws
                                // if "pid" is missing, so the catch below skips the submit.
                                int width = params.optInt("width", 0);
                                int height = params.optInt("height", 0);

                                // 提交
                                SsrTeacherAvatarSubmit submitter = new SsrTeacherAvatarSubmit(SsrTeacherAvatarComponent.this);
                                // A new submitter per upload holds this component, which gives it
                                // access to the ids and the room data cache.
                                submitter.submit(v.getContext(), params.getString("pid"), width, height);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    ((YKBaseActivity) v.getContext()).onAction(webAction);
                    // The context must be a YKBaseActivity; the activity is told about the action
                    // before it runs, and any exception here, including a failed cast, is printed
                    // and swallowed.
                    webAction.onAction((Activity) v.getContext(), new JSONObject(), returnCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Lazily filled cache that is shared with the submit success listener, which writes queue data
     * into it.
     */
    private RoomInitInfo initRoomData;

    /**
     * Returns the cached data, or creates it from the current ids and caches it; it is final and
     * package-private so the success listener can reach it.
     */
    final RoomInitInfo tryGetInitRoomData() {
        RoomInitInfo data = initRoomData;
        if (data == null) { // 取不到就当场再取一次
            data = RoomInitInfo.create(this.courseId, this.lessonId);
            initRoomData = data;
        }
        return data;
    }

    /**
     * 根据当前数据更新显示状态
     */
    private void updateCurrentStatus(long courseId, long lessonId) {
        TeachingInitroom.StudentInfo.StuExtData data = tryGetInitRoomData().studentInfo.stuExtData;
        boolean isTempStudent = (0 < data.isExampleStudent);
        // Only a value of exactly 1 selects the rank view; any other value shows the
        // photo-question entry.
        boolean showRank = (1 == data.hasSubmitQuestion);
        int rankNum = data.answerQueueNum;

        // 确定要展示的view
        if (showRank) {
            // The count shown is never below 2: a queue number of 0 or 1 reads as 2, and 5 reads
            // as 5.
            rankTv.setText("前面排有" + ((rankNum >= 2) ? rankNum : 2) + "个人");
        }

        // Picking one view also hides the "explaining to me" section.
        visibleStatusSth(showRank ? sectionRank : sectionCamera);
    }

    /**
     * 管理互斥状态view的可视
     *
     * @param status 要显示的view
     */
    private void visibleStatusSth(View status) {
        // Only these three views are exclusive; the private-chat tip is set separately in
        // triggerUpdate. Null entries are skipped, and a view not in the list hides all three.
        final View[] views = {sectionCamera, sectionRank, sectionAnswerForSelf};
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            if (view != null) {
                view.setVisibility((status == view) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private Observer answerRankOrderChangedO;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // <editor-fold desc="// viewMode数据监听">

        SsrViewModel viewModel = SsrViewModel.get((FragmentActivity) getContext());
        // A new observer is made on each attach and removed on detach, so reattaching does not
        // stack observers; the context must be both a FragmentActivity and a LifecycleOwner.
        answerRankOrderChangedO = new Observer<SsrViewModel.Void>() {
            @Override
            public void onChanged(SsrViewModel.Void o) {
                SsrLog.d(TAG, "答疑-排名被触发 - liveData");
                // 是否提问过问题？
                if (1 == tryGetInitRoomData().studentInfo.stuExtData.hasSubmitQuestion) {
                    SsrLog.d(TAG, "答疑-提交过问题 - 开始拉取排名");
                    // The status is first refreshed from cached data so the rank view shows at
                    // once, then the fetch updates the count.
                    updateCurrentStatus(courseId, lessonId);
                    fetchAnswerRankOrder();
                } else {
                    SsrLog.d(TAG, "答疑-没有提交过问题 - 不拉取排名");
                }
            }
        };
        // Observes against the activity's lifecycle, so LiveData also drops the observer when the
        // activity is destroyed.
        viewModel.answerRankOrderChangedLiveData.observe(((LifecycleOwner) getContext()),
                answerRankOrderChangedO);

        // </editor-fold>
    }

    private void fetchAnswerRankOrder() {
        // Nothing is sent once the activity is finishing.
        if (ActivityUtils2.isContextFinished(getContext())) {
            return;
        }

        // The count is reset before the request; until a response arrives, any status refresh
        // shows the minimum of 2.
        tryGetInitRoomData().studentInfo.stuExtData.answerQueueNum = 0; // 先置为0人

        // Uses the application context for the request and passes no error listener, so on failure
        // the count stays at 0.
        NetRequestSender.sendRequest(getContext().getApplicationContext(),
                AnswerRankOrder.Input.buildInput(courseId,
                    lessonId,
                    71),
                new Net.SuccessListener<AnswerRankOrder>() {
                    @Override
                    public void onResponse(AnswerRankOrder response) {
                        // A response that arrives after the activity has finished is ignored.
                        if (ActivityUtils2.isContextFinished(getContext())) {
                            return;
                        }
                        try {
                            if (response != null) {
                                SsrLog.d(TAG, "拉取排队结果 answerQueueNum: " + response.answerQueueNum);
                            }

                            RoomInitInfo data = tryGetInitRoomData();
                            // 更新数据
                            if (data != null) { // 有数据时更新排队人数
                                // Copies the submit flag as well, so if the server reports no
                                // question, updateCurrentStatus switches back to the photo entry;
                                // any exception here is printed and the view is left as it was.
                                data.studentInfo.stuExtData.answerQueueNum = response.answerQueueNum;
                                data.studentInfo.stuExtData.hasSubmitQuestion = response.hasSubmitQuestion;
                            }
                            updateCurrentStatus(courseId, lessonId);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }, null);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // <editor-fold desc="// viewMode数据监听">

        if (answerRankOrderChangedO != null) {
            // Fetches the view model again from the context to remove the same observer added on
            // attach.
            SsrViewModel viewModel = SsrViewModel.get((FragmentActivity) getContext());
            viewModel.answerRankOrderChangedLiveData.removeObserver(answerRankOrderChangedO);
        }

        // </editor-fold>
    }

    /**
     * data.isForMe() is read only when isPrivateChat is true, so data may be null for a
     * non-private update. In a private chat aimed at this student, the "explaining to me" view is
     * shown; in every other case the status is recomputed from room data.
     */
    public void triggerUpdate(long courseId, long lessonId, SsrAnswerModel data, boolean isPrivateChat) {

        // <editor-fold desc="// 设置显示状态">
        answerTipsForOther.setText("和其他同学私聊中");
        answerTipsForOther.setVisibility((isPrivateChat && !data.isForMe()) ? View.VISIBLE : View.GONE);
        // </editor-fold>

        if (isPrivateChat) { // 私聊刷新

            if (data.isForMe()) {
                visibleStatusSth(sectionAnswerForSelf);
            } else {
                updateCurrentStatus(courseId, lessonId);
            }

        } else {
            updateCurrentStatus(courseId, lessonId);
        }

    }

    /**
     * Same tip logic as the answer overload. In a private chat aimed at this student, the status
     * views are left unchanged; otherwise the status is recomputed from room data.
     */
    public void triggerUpdate(long courseId, long lessonId, SsrLianMainModel data, boolean isPrivateChat) {

        // <editor-fold desc="// 设置显示状态">
        answerTipsForOther.setText("和其他同学私聊中");
        answerTipsForOther.setVisibility((isPrivateChat && !data.isForMe()) ? View.VISIBLE : View.GONE);
        // </editor-fold>

        if (isPrivateChat) { // 私聊刷新

            if (data.isForMe()) {

            } else {
                updateCurrentStatus(courseId, lessonId);
            }

        } else {
            updateCurrentStatus(courseId, lessonId);
        }

    }

    public TeacherAvatarComponent getTeacherAvatarComponent() {
        return teacherAvatarComponent;
    }

    /**
     * init inflates and binds the child views; the ids and room data come later through the
     * controller.
     */
    public SsrTeacherAvatarComponent(@NonNull Context context) {
        super(context);
        init();
    }

    public SsrTeacherAvatarComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Log tag shared with the submit listeners.
     */
    private static final String TAG = "tac";

    /**
     * 提供给room的触发view状态更新的封装
     */
    public static class SsrTeacherAvatarViewComponentController {

        private SsrTeacherAvatarComponent widget;
        private long courseId;
        private long lessonId;

        /**
         * Tolerates a null widget. Otherwise it loads room data first, then runs an initial
         * non-private update with a null model so the status comes from that data.
         */
        public SsrTeacherAvatarViewComponentController(long courseId,
                                                       long lessonId,
                                                       SsrTeacherAvatarComponent widget) {

            this.courseId = courseId;
            this.lessonId = lessonId;

            this.widget = widget;
            if (widget != null) {
                this.widget.initData(courseId, lessonId);
                this.widget.triggerUpdate(courseId, lessonId, (SsrLianMainModel) null, false);
            }
        }

        /**
         * Forwards the update with the ids stored at construction.
         */
        public void triggerUpdate(SsrAnswerModel data, boolean isPrivateChat) {

            if (widget != null) {
                this.widget.triggerUpdate(this.courseId, this.lessonId, data, isPrivateChat);
            }
        }

        public void triggerUpdate(SsrLianMainModel data, boolean isPrivateChat) {
            if (widget != null) {
                this.widget.triggerUpdate(this.courseId, this.lessonId, data, isPrivateChat);
            }
        }

    }
}
