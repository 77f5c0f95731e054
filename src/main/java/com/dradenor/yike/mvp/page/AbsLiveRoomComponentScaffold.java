/*
 * A base FrameLayout for the live room that does all its setup in the constructor. It copies
 * course, lesson, preload and X5 settings from MvpData. It then runs the subclass layout hook and
 * binds component containers by view id. Next it runs the service install hook and a
 * service-installed-end step, and finally reports the student's device and permission status. It
 * also tracks delayed runnables and removes them from the message queue when the view detaches.
 */
package com.dradenor.yike.mvp.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.baidu.homework.R;
import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.page.node.BizServiceInstalledEndComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.ArrayList;
import java.util.List;

public class AbsLiveRoomComponentScaffold extends FrameLayout {
    protected ViewGroup roomRealRootContainer;
    protected ViewGroup mPPTContainer;
    protected ViewGroup mOtherStudentLayout;
    protected ViewGroup mFlLeftLayout;
    protected ViewGroup mVideoLayout;
    protected ViewGroup mBookRootContainer;
    protected ViewGroup teacherComponent;
    protected ViewGroup chatFuncComponent;
    protected ViewGroup chatMessageComponent;
    protected ViewGroup groupTitleComponent;
    protected ViewGroup ownerAvatarComponent;
    private TaggedLogger log = new TaggedLogger(TAG, true);

    protected long courseId;
    protected long lessonId;
    protected PreLoadData preLoadData;
    protected boolean useX5Kit;
    protected MvpVideoPlayerPresenter mVideoPresenter;
    protected UserStatusManager userStatusManager;
    protected MvpData mvpData;

    public AbsLiveRoomComponentScaffold(@NonNull Context context, MvpVideoPlayerPresenter mVideoPresenter, UserStatusManager userStatusManager, MvpData mvpData, ViewGroup mBookRootContainer) {
        super(context);
        this.mVideoPresenter = mVideoPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;

        this.courseId = mvpData.courseId;
        this.lessonId = mvpData.lessonId;
        this.preLoadData = mvpData.preLoadData;
        this.useX5Kit = mvpData.useX5Kit;
        // When null is passed, mBookRootContainer stays null.
        if (mBookRootContainer != null) {
            this.mBookRootContainer = mBookRootContainer;
        }
        // These hooks run from the superclass constructor, so subclass field initializers have not
        // run yet when they execute.
        render(getContext());
        onRequestInstallService();
        // Runs after the subclass service hook, so services installed there already exist at this
        // point.
        new BizServiceInstalledEndComponentServiceImpl(ControllerProvider.getInstance()).install();
        reportActionStatus();
    }

    private void render(Context context) {
        onRequestLayout(context);
        requestBindComponent();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Only runnables registered through pushDelay are cancelled here; anything else posted
            // to this view stays queued.
            for (Runnable runnable : delayActions) {
                removeCallbacks(runnable);
            }
            delayActions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加延时管理
     */
    public Runnable pushDelay(Runnable pushRunnable) {
        // pushDelay does not post anything; the caller still posts the returned runnable.
        // Registering the same runnable twice keeps a single entry.
        if (delayActions.contains(pushRunnable)) {
            return pushRunnable;
        }
        delayActions.add(pushRunnable);
        return pushRunnable;
    }

    /**
     * 移除延时管理
     */
    public void removeDelay(Runnable popRunnable) {
        // Removal uses equals, so a different instance with the same body is not removed.
        if (delayActions.contains(popRunnable)) {
            delayActions.remove(popRunnable);
        }
    }

    private List<Runnable> delayActions = new ArrayList<>();

    public void onRequestInstallService() {

    }

    /**
     * 上报提交学生状态接口
     */
    public void reportActionStatus() {
        boolean isLowPerfomance;
        // The view's context must be a LiveBaseActivity, otherwise this cast throws.
        LiveBaseActivity mMvpActivity = (LiveBaseActivity) getContext();
        boolean isDevLowPerFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(mMvpActivity);
        // Low performance is true if either the device-level fast mode or the lesson's fast mode
        // is on.
        if (isDevLowPerFastMode || MvpDevPerCheckHelper.isFastMode(lessonId)) {
            isLowPerfomance = true;
        } else {
            isLowPerfomance = false;
        }

        boolean isAudioPermissionOpen = PermissionCheckUtil.hasAudioPermissions(mMvpActivity);
        boolean isCameraPermissionOpen = PermissionCheckUtil.hasCameraPermissions(mMvpActivity);
        List<AiConcernSubmit.Action> actions = new ArrayList<>();
        // Each action pairs a numeric code with "1" or "0". Code 6 is inverted and sends "0" when
        // device fast mode is on. Example: device fast mode on, camera granted, audio denied gives
        // (1,"1"), (2,"1"), (5,"0"), (6,"0").
        actions.add(new AiConcernSubmit.Action(1, String.valueOf(isLowPerfomance ? 1 : 0)));
        actions.add(new AiConcernSubmit.Action(2, String.valueOf(isCameraPermissionOpen ? 1 : 0)));
        actions.add(new AiConcernSubmit.Action(5, String.valueOf(isAudioPermissionOpen ? 1 : 0)));
        actions.add(new AiConcernSubmit.Action(6, String.valueOf(isDevLowPerFastMode ? 0 : 1)));
        AiModel.submitUserStatus(courseId, lessonId, mvpData.liveRoomId, AiModel.generateSubmitContent(actions.toArray(new AiConcernSubmit.Action[0])));
    }

    /**
     * Re-sends code 5, the same code reportActionStatus uses for audio permission, on its own. It
     * sends "1" or "0" for each emitted value.
     */
    protected Observer<Boolean> recordO = new Observer<Boolean>() {
        @Override
        public void onChanged(@androidx.annotation.Nullable Boolean b) {
            if (b) {
                AiModel.submitUserStatus(courseId, lessonId, mvpData.liveRoomId, AiModel.generateSubmitContent(new AiConcernSubmit.Action(5, "1")));
            } else {
                AiModel.submitUserStatus(courseId, lessonId, mvpData.liveRoomId, AiModel.generateSubmitContent(new AiConcernSubmit.Action(5, "0")));

            }
        }
    };

    /**
     * Subclasses inflate their views here; the view ids looked up in requestBindComponent must
     * exist in what they add.
     */
    public void onRequestLayout(Context context) {

    }

    private IntelligentConcernToastView mToastView;

    private final static String TAG = "LR-C-Scaffold";

    /**
     * 请注意，这里的绑定是要去寻找布局进行绑定，所以是根据xml的id进行寻址绑定，请在自定义时层级补全对应的视图id，否则会有NPE异常
     */
    public void requestBindComponent() {
        // The scaffold itself serves as the room root. Each lookup below returns null when its id
        // is absent from the inflated hierarchy.
        roomRealRootContainer = this;
        mPPTContainer = findViewById(R.id.fl_lesson_layout);
        mOtherStudentLayout = findViewById(R.id.fl_other_student_layout);
        mFlLeftLayout = findViewById(R.id.fl_left_layout);
        mVideoLayout = findViewById(R.id.fl_video_layout);
        teacherComponent = findViewById(R.id.academic_teacher_view);
        chatFuncComponent = findViewById(R.id.chat_func_component);
        chatMessageComponent = findViewById(R.id.chat_message_component);
        groupTitleComponent = findViewById(R.id.group_title_component);
        ownerAvatarComponent = findViewById(R.id.owner_avatar_component);
    }
}
