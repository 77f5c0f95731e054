/*
 * Builds and drives the student avatar area of a group class. At construction it takes a list of
 * FrameLayout slots from the container service and builds a configuration object. It then creates
 * a group-students plugin whose hooks fill each slot with an avatar view and its surface layout.
 * Callers borrow, query and return avatar views through the plugin, and a uid tag on a slot
 * records which borrowed view belongs there. Answer results from the user status manager are
 * routed by animation type to Lottie animations posted with staggered delays on the shared
 * handler, and with the meeting-mode switch on, meeting updates toggle mic icons.
 */
package com.dradenor.yike.mvp.mix.group;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.StreamSource;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.mix.service.group.OnPraiseClickListener;
import com.dradenor.yike.mvp.plugin.group.MixGroupStudentsPlugin;
import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * handler, controllerProvider and prepareHandler are not declared here, so they come from
 * AbsComponentService; every animation method below posts to that handler.
 */
public class MixStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {

    /**
     * Used only as the log tag when an answer result arrives.
     */
    private static final String TAG = "MixGroupStudentsComponentServiceImpl";
    /**
     * Every method passes this to PatchProxy.proxy first and returns at once when the result
     * reports isSupported, using result.result as the return value where the method returns
     * something.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /****普通模式  小组课 学生部分的 容器**/
    protected ViewGroup container;
    /********************************  组件相关  *****************************/
    private MixGroupStudentsPlugin plugin;
    /********************************  视频播放相关  *****************************/
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    private AbsPreviewModeStudentVideoListenerImpl mathGroupStudentsVideoListener;
    /********************************  差异化配置  *****************************/
    protected HxGroupStudentComponentDiffConfigure diffConfigure;
    /***************************** others ****************************/
    Map<Long, FrameLayout> otherStudentsContainerMap = new HashMap<>();
    /**
     * Identifies this component's listener on the video presenter; onDestroy passes it to
     * removeListernr.
     */
    private final int key;
    private IClassRoomContainerService ccs;
    /**
     * Stays null when the container service is missing; then selfInitStudentsViews returns false,
     * the slot count is 0, and notifyBorrowed and returnUserAvatarView do nothing.
     */
    private List<FrameLayout> otherStudentsContainer; // 1,2,3 容器拿到后不做释放
    /**
     * Room data cached for this course and lesson; its studentTplConf supplies the inspiration
     * settings and the member show type.
     */
    private TeachingInitroom data;
    /**
     * Created in init and released in onDestroy; the praise button on each avatar sends its
     * requests through it.
     */
    private PraiseReq praiseReq;

    private final long courseId;// 课程id
    private final long lessonId;// 班id
    protected UserStatusManager userStatusManager;
    /**
     * Assigned only when the meeting-mode switch reads 1 at init time.
     */
    private UserStatusManager.IMeetingUserStatesChangeListener meetingUserStatesChangeListener;  // 音视频关闭回调

    /********************************  作答动画  *****************************/
    private GroupStudentsInteractResultListener groupStudentsInteractResultListener;
    /**
     * At most one is kept: each auto-quit replaces the pending one, and reset and onDestroy cancel
     * it.
     */
    private Runnable outAnimatorRunnable; // 清楚 取消答题动画 runnable

    /**
     * The order of steps matters: the slot list and room data must be set before
     * configDiffConfigure and init. The configuration counts the slots, the plugin receives data,
     * and the plugin's hooks read diffConfigure and the slot list.
     */
    public MixStudentsComponentServiceImpl(ComponentHost componentHost,
                                           final MvpVideoPlayerPresenter videoPlayerPresenter,
                                           final ViewGroup container,
                                           UserStatusManager userStatusManager,
                                           long courseId,
                                           long lessonId) {
        super(componentHost);
        // The hash of the runtime class name, negated, so the same subclass always produces the
        // same key.
        this.key = -getClass().getName().hashCode();
        this.groupStudentsInteractResultListener = new GroupStudentsInteractResultListener();

        this.courseId = courseId;
        this.lessonId = lessonId;
        // getManager may give null, which leaves otherStudentsContainer null.
        ccs = componentHost.getManager(IClassRoomContainerService.class);
        if (ccs != null) {
            otherStudentsContainer = ccs.getOtherStusContainerList();
        }
        this.data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        prepareHandler();
        diffConfigure = configDiffConfigure();
        init();
    }


    /**
     * Creates the praise request helper and the plugin subclass, then registers the answer-result
     * listener and, in meeting mode, the meeting-state listener; onDestroy undoes both
     * registrations.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host context is cast to Activity, so this service must be hosted by an Activity or
        // construction throws ClassCastException.
        praiseReq = new PraiseReq((Activity) controllerProvider.getContext());
        // Anonymous plugin subclass whose hooks bind the plugin to this service's slots,
        // configuration and room data.
        this.plugin = new MixGroupStudentsPlugin(controllerProvider.getContext(), videoPlayerPresenter, container, data, userStatusManager) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
                // The plugin and this service share one configuration object, so both see the same
                // slot count and avatar factory.
                return MixStudentsComponentServiceImpl.this.diffConfigure;
            }

            // After the plugin's own bookkeeping, finds the slot that is the borrowed view's
            // parent and tags it with the uid, which is how returnUserAvatarView later finds where
            // to put the view back.
            @Override
            public void notifyBorrowed(long uid, MixStudentAvatarView borrowedView) {
                if (PatchProxy.proxy(new Object[]{new Long(uid), borrowedView}, this, changeQuickRedirect, false, 66956, new Class[]{Long.TYPE, MixStudentAvatarView.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.notifyBorrowed(uid, borrowedView);
                // With no slot list there is nothing to tag.
                if (otherStudentsContainer == null) {
                    return;
                }
                for (FrameLayout container : otherStudentsContainer) {
                    // Only works if the view is still attached to its slot when this runs; a view
                    // already detached leaves no tag, and returning it later does nothing.
                    if (borrowedView.getParent() == container) {
                        container.setTag(R.id.tag_uid_borrowed, uid);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean selfInitStudentsViews() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66957, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (otherStudentsContainer == null || otherStudentsContainer.size() <= 0) {
                    return false;
                } else {
                    for (int i = 0; i < otherStudentsContainer.size(); i++) {
                        // A new avatar from the shared configuration, which comes with its own
                        // empty surface FrameLayout.
                        final MixStudentAvatarView otherStudentView = MixStudentsComponentServiceImpl.this.diffConfigure.configStudentAvatarView(MixStudentsComponentServiceImpl.this.controllerProvider.getContext());
                        // 直播里面的学生是 全填充父窗口的模式。
                        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        // Rounds the slot's corners with the configured radius; setCorner does
                        // nothing for a radius of 0 or less.
                        setCorner(otherStudentsContainer.get(i), RcdInClassSizeUtils.getInstance().getOtherAvatarSize().corner);
                        // The surface layout is added before the avatar view, so it sits
                        // underneath the avatar in drawing order.
                        otherStudentsContainer.get(i).addView(otherStudentView.mSurfaceLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        otherStudentsContainer.get(i).addView(otherStudentView, vlp);

                        //灵感素材位置信息
                        if (MixStudentsComponentServiceImpl.this.data.studentTplConf.memberDomain != null && MixStudentsComponentServiceImpl.this.data.studentTplConf.memberDomain.showSwitch.inspire != 0) {
                            otherStudentView.inspirationId = MixStudentsComponentServiceImpl.this.data.studentTplConf.memberDomain.inspireType;
                        } else {
                            otherStudentView.inspirationId = 0;
                        }
                        // Uses the slot's layout-param height, not its measured height, in integer
                        // math: a 124 px slot gives 124 * 30 / 62 = 60, while MATCH_PARENT (-1)
                        // gives 0.
                        otherStudentView.setImageHeight(otherStudentsContainer.get(i).getLayoutParams().height * 30 / 62);
                        // The plugin's array is indexed by slot position, so its length must be at
                        // least the number of slots.
                        mOtherStudentViews[i] = otherStudentView;

                        // Praise taps pass the uid and the tapped view to the praise helper; they
                        // are dropped if the helper is null.
                        otherStudentView.setOnPraiseListener(new OnPraiseClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void requestPraise(long uid) {
                                if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 66958, new Class[]{Long.TYPE}, Void.TYPE).isSupported || praiseReq == null) {
                                    return;
                                }
                                praiseReq.praiseReq(uid, otherStudentView);
                            }
                        });
                        // The refresh button's tag must hold the stream id as a String; the cast
                        // throws for any other tag type.
                        otherStudentView.setOnRefreshClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66959, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                String sid = (String) v.getTag();
                                // groupStudentsVideoListener belongs to the plugin, and the pull
                                // is skipped when it is not set.
                                if (groupStudentsVideoListener != null) {
                                    groupStudentsVideoListener.pullUserStream(sid);
                                }
                            }
                        });
                    }
                    return true;
                }
            }
        };
        // Registered for every lesson, so answer results reach GroupStudentsInteractResultListener
        // whether or not meeting mode is on.
        this.userStatusManager.addInteractResultListener(groupStudentsInteractResultListener);
        // onDestroy reads the same switch again to decide whether to unregister, so the value must
        // stay the same for the removal to match this registration.
        int meetingMode = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE);//开启会议模式
        if (meetingMode == 1) {//开启会议模式
            userStatusManager.addMeetingUserStatesChangeListener(meetingUserStatesChangeListener = new UserStatusManager.IMeetingUserStatesChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMeetingUserStates(MeetingLcsData meetingUserStatesBean) {
                    if (PatchProxy.proxy(new Object[]{meetingUserStatesBean}, this, changeQuickRedirect, false, 66960, new Class[]{MeetingLcsData.class}, Void.TYPE).isSupported || meetingUserStatesBean == null) {
                        return;
                    }
                    meetingUserStatesChange(meetingUserStatesBean);
                }
            });
        }
    }

    /**
     * Looks up the avatar by student uid and ignores students without a view. Online status 1
     * shows the mic icon, on when the mic status is 1, and any other online status hides it. For
     * example, online 1 with mic 0 shows the icon in its off state.
     */
    private void meetingUserStatesChange(MeetingLcsData meetingUserStatesBean) {
        if (PatchProxy.proxy(new Object[]{meetingUserStatesBean}, this, changeQuickRedirect, false, 66935, new Class[]{MeetingLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        MixStudentAvatarView studentViewByUid = (MixStudentAvatarView) plugin.queryUserAvatarView(meetingUserStatesBean.getStudentUid());
        if (studentViewByUid == null) {
            return;
        }
        if (meetingUserStatesBean.getOnlineStatus() == 1) {
            studentViewByUid.showMicImageTypeByMeeting(meetingUserStatesBean.getMicStatus() == 1);
        } else {
            studentViewByUid.hideMicImageTypeByMeeting();
        }
    }

    /**
     * 重置 作答动画逻辑
     */
    private void resetAnswerAnimatorStatus() {
        // Cancels any pending auto-quit exit, so an exit animation cannot play after the reset,
        // then resets the animations 150 ms later.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.outAnimatorRunnable != null) {
            handler.removeCallbacks(this.outAnimatorRunnable);
        }
        // The reset runs after a short delay rather than at once; the runnable is not kept, so it
        // cannot be cancelled.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66963, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 重置动画状态
                final MixStudentAvatarView[] mStudentViews = plugin.getStudentViews();
                for (int i = 0; i < mStudentViews.length; i++) {
                    final MixStudentAvatarView view = mStudentViews[i];
                    // Only views that have an animation set are reset; the others are left as they
                    // are.
                    if (view != null && view.mAnimationType != null) {
                        view.resetLottieStatus();
                    }
                }
            }
        }, 150);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setCorner(FrameLayout layout, float radius) {
        // Returns when the radius is not above 0, which includes NaN because the test is negated.
        if (PatchProxy.proxy(new Object[]{layout, new Float(radius)}, this, changeQuickRedirect, false, 66947, new Class[]{FrameLayout.class, Float.TYPE}, Void.TYPE).isSupported || !(radius > 0f)) {
            return;
        }
        // The dp-to-px conversion is done once; the outline provider reuses the pixel value.
        final int cornerRadius = ScreenDensityUtil.dpToPx(radius);
        layout.setOutlineProvider(new ViewOutlineProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 66969, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The outline is built from the view's size at the moment it is queried, so a
                // resized slot keeps rounded corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Clipping to the outline also clips the surface layout and the avatar children to the
        // rounded shape.
        layout.setClipToOutline(true);
    }


    /**
     * 回调执行 作答完成动画
     */

    private void showAnswerFinishAnimator(long uid) {
        // Plays the finish animation on the avatar matching uid; an unknown uid is ignored.
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 66931, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final MixStudentAvatarView studentViewByUid = (MixStudentAvatarView) plugin.queryUserAvatarView(uid);
        if (studentViewByUid != null) {
            studentViewByUid.showLottieView(LottieAnimationType.RESULT_FINISH_VIEW);
        }
    }

    /**
     * 回调执行 无作答动画
     */
    private void showAnswerNoFinishAnimator(long uid, boolean isAutoQuit) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Byte(isAutoQuit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 66933, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        plugin.getStudentViews()[1].showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
    }

    private void showAnswerNoFinishAnimator(boolean isAutoQuit) {
        // Applies to all avatars, not one uid: every online student (status not 0) whose view is
        // not already showing the finish animation gets the not-finished animation.
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoQuit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 66932, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final MixStudentAvatarView[] studentViews = plugin.getStudentViews();
        for (int i = 0; i < studentViews.length; i++) {
            final MixStudentAvatarView studentView = studentViews[i];
            if (studentView != null && studentView.userItem != null && studentView.userItem.onlineStatus != 0 && studentView.mAnimationType != LottieAnimationType.RESULT_FINISH_VIEW) {
                // Start times are staggered by array index, so views 0, 1 and 2 start at 0, 30 and
                // 60 ms; views that already finished keep their finish animation.
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66961, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        studentView.showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
                    }
                }, i * 30);
            }
        }
        // On auto-quit, the exit animations are scheduled 2000 ms later, replacing any pending
        // exit so only the latest one runs.
        if (isAutoQuit) {
            if (outAnimatorRunnable != null) {
                handler.removeCallbacks(outAnimatorRunnable);
            }
            outAnimatorRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66962, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showQuitAnswerAnimator();
                }
            };
            handler.postDelayed(outAnimatorRunnable, 2000);
        }
    }

    /**
     * 显示退出
     */
    private void showQuitAnswerAnimator() {
        // Plays an exit animation on every view that has an animation set. A finish view gets the
        // finish exit and any other type gets the not-finished exit, staggered by 30 ms per index.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MixStudentAvatarView[] otherStudents = plugin.getStudentViews();
        for (int i = 0; i < otherStudents.length; i++) {
            final MixStudentAvatarView otherStudent = otherStudents[i];
            if (otherStudent != null && otherStudent.mAnimationType != null) {
                if (otherStudent.mAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                    showOutAnswerAnimator(otherStudent, LottieAnimationType.RESULT_FINISH_VIEW, i * 30);
                } else {
                    showOutAnswerAnimator(otherStudent, LottieAnimationType.RESULT_NO_FINISH_VIEW, i * 30);
                }
            }
        }
    }

    private void showOutAnswerAnimator(final MixStudentAvatarView otherStudentView, final LottieAnimationType type, long postTimes) {
        // Posts the exit after postTimes milliseconds; the null check inside the runnable lets
        // callers pass a missing view.
        if (PatchProxy.proxy(new Object[]{otherStudentView, type, new Long(postTimes)}, this, changeQuickRedirect, false, 66937, new Class[]{MixStudentAvatarView.class, LottieAnimationType.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66964, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (otherStudentView != null) {
                    otherStudentView.showOutLottieView(type);
                }
            }
        }, postTimes);
    }


    /********************************  对外方法  *****************************/

    /********************************  组件使用相关  *****************************/

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView borrowAvatar(long uid) {
        // Hands out the plugin's avatar for uid, or null before the plugin exists; slot tagging
        // happens in the notifyBorrowed override set up in init.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 66940, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        }
        return plugin != null ? plugin.borrowAvatar(uid) : null;
    }

    /**
     * 小组课  组装 使用各自组件布局 的组件配置
     */
    public HxGroupStudentComponentDiffConfigure configDiffConfigure() {
        // Builds the configuration shared with the plugin. It sets the slot count from this
        // service's slot list, uses no inflated item layout, and makes avatars with this course
        // and lesson. Dividers are transparent, and every group pushes RTC_MEETING streams.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66945, new Class[0], HxGroupStudentComponentDiffConfigure.class);
        if (result.isSupported) {
            return (HxGroupStudentComponentDiffConfigure) result.result;
        }
        return new HxGroupStudentComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configGroupStudentsSize() {
                // Equals the size of the slot list, or 0 when the container service gave none.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66966, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                } else if (otherStudentsContainer != null) {
                    return otherStudentsContainer.size();
                } else {
                    return 0;
                }
            }

            @Override
            public View configLayoutGroupStudentItemView(ViewGroup container, int pos) {
                return null; // 小组课数量固定不用inflate
            }

            @Override
            public <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(final Context context) {
                // Each avatar is made with this course and lesson and given a new FrameLayout as
                // its surface layout; selfInitStudentsViews puts that layout under the avatar in
                // its slot.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66965, new Class[]{Context.class}, BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                MixStudentAvatarView mixStudentAvatarView = new MixStudentAvatarView(context, courseId, lessonId) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void setData(UserStatusManager.UserItem data) {
                        // setData only adds the patch hook and otherwise defers to the parent
                        // class.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 66968, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.setData(data);
                    }
                };
                mixStudentAvatarView.mSurfaceLayout = new FrameLayout(context);
                return (AvatarView) mixStudentAvatarView;
            }

            @Override
            public View configGroupItemDivider(Context context, int pos) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(pos)}, this, changeQuickRedirect, false, 66967, new Class[]{Context.class, Integer.TYPE}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // The divider is a transparent TextView as wide as the ykc_space_100 dimension and
                // as tall as its parent; it uses LinearLayout params, so its parent must accept
                // those.
                int padding = InClassSizeUtils.getDimen(R.dimen.ykc_space_100);
                View view = new TextView(context);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setLayoutParams(new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public StreamSource configPushStreamMode() {
                return StreamSource.RTC_MEETING;
            }
        };
    }

    /********************************  实现组件对外接口  *****************************/

    // 1.关于班内组件的容器和尺寸(集合圈)
    @Override
    public final int configGroupStudentsSize() {
        // Gives 0 once onDestroy has cleared diffConfigure, and otherwise the configuration's slot
        // count.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66938, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (diffConfigure == null) {
            return 0;
        } else {
            return diffConfigure.configGroupStudentsSize();
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid) {
        // Delegates the uid lookup to the plugin; null until the plugin exists.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 66939, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        } else if (this.plugin != null) {
            return this.plugin.queryUserAvatarView(uid);
        } else {
            return null;
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String sid) {
        // Same as the uid lookup but keyed by stream id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 66941, new Class[]{String.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (AvatarView) result.result;
        } else if (this.plugin != null) {
            return this.plugin.queryUserAvatarView(sid);
        } else {
            return null;
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> void returnUserAvatarView(final AvatarView avatarView) {
        // Finds every slot whose borrow tag equals the view's user uid, moves the view back into
        // that slot at full size, and clears the tag. When no slot carries the uid, nothing
        // happens. If two slots carry the same uid, the view ends up in the later one.
        if (PatchProxy.proxy(new Object[]{avatarView}, this, changeQuickRedirect, false, 66942, new Class[]{BaseAvatarView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (otherStudentsContainer == null) {
            return;
        }
        for (FrameLayout container : otherStudentsContainer) {
            Object tag = container.getTag(R.id.tag_uid_borrowed);
            // avatarView.userItem is read only after a tagged slot is found, but it must be set by
            // then or this throws.
            if (tag != null && (tag instanceof Long) && ((Long) tag).longValue() == avatarView.userItem.uid) {
                ViewGroup parent = (ViewGroup) avatarView.getParent();
                if (parent != null) {
                    parent.removeView(avatarView);
                }
                // Added as the last child, so the returned view draws above the slot's surface
                // layout.
                container.addView(avatarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.setTag(R.id.tag_uid_borrowed, null);
            }
        }
    }

    @Override
    public void pullStreamPrimarySpeak(String echoId) {
        // Forwards the echo id to the plugin's primary stream pull; does nothing before the plugin
        // exists.
        if (PatchProxy.proxy(new Object[]{echoId}, this, changeQuickRedirect, false, 66943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.plugin != null) {
            this.plugin.pullStreamPrimary(echoId);
        }
    }

    @Override
    public UserStatusManager.UserItem queryStudentInfoByPosition(int position) {
        // Gives the plugin's user at that position, or null when there is no plugin.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66944, new Class[]{Integer.TYPE}, UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        }
        return this.plugin == null ? null : this.plugin.queryStudentInfoByPosition(position);
    }

    @Override
    public int getMemberShowType() {
        // Defaults to 1; any exception from the chain of fields, such as a missing studentTplConf
        // or memberDomain, leaves that default in place.
        int memberShowType = 1;
        try {
            memberShowType = data.studentTplConf.memberDomain.memberShowType;
        } catch (Exception e) {
            //ignore
        }
        return memberShowType;

    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        if (this.plugin != null && this.container != null) {
            this.plugin.onDestroy((LifecycleOwner) this.container.getContext());
        }
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.forceFinishNoneAnyFeedback();
        MixStudentAvatarView[] studentViews = this.plugin.getStudentViews();
        for (int j = 0; j < studentViews.length; j++) {
            final MixStudentAvatarView studentView = studentViews[j];
            if (studentView != null && studentView.mAnimationType != null) {
                studentView.resetLottieStatus();
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66948, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Only the stored auto-quit runnable is removed here; the staggered runnables posted by
        // the animation methods are not kept in fields.
        if (this.handler != null && this.outAnimatorRunnable != null) {
            this.handler.removeCallbacks(outAnimatorRunnable);
            this.outAnimatorRunnable = null;
        }
        // 移除了这个接口监听
        if (userStatusManager != null) {
            userStatusManager.removeInteractResultListener(groupStudentsInteractResultListener);
            groupStudentsInteractResultListener = null;
            int meetingMode = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE);//开启会议模式
            if (meetingMode == 1) {//开启会议模式
                // Removal follows the switch read again now, so it matches the registration only
                // if the switch still reads 1.
                userStatusManager.removeMeetingUserStatesChangeListener(meetingUserStatesChangeListener);
                meetingUserStatesChangeListener = null;
            }
        }
        if (videoPlayerPresenter != null) {
            // The same key was derived from the class name in the constructor.
            this.videoPlayerPresenter.removeListernr(this.key);
        }
        if (this.mathGroupStudentsVideoListener != null) {
            this.mathGroupStudentsVideoListener.release();
            this.mathGroupStudentsVideoListener = null;
        }
        if (praiseReq != null) {
            praiseReq.release();
        }
        // From here configGroupStudentsSize returns 0.
        diffConfigure = null;
        if (container != null) {
            // Any exception from detaching is printed and swallowed; in that case container keeps
            // its reference.
            try {
                ViewGroup parent = (ViewGroup) (container.getParent());
                if (parent != null) {
                    parent.removeView(container);
                }
                container.removeAllViews();
                container = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewGroup queryGroupStudentContainer() {
        // Null after onDestroy.
        return this.container;
    }

    @Override
    public FrameLayout findAvatarContainer(long uid) {
        // Always null; this service offers no slot lookup by uid.
        return null;
    }

    /****************************** 作答动画 ***************************/

    public class GroupStudentsInteractResultListener implements UserStatusManager.IUserInteractResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyUserInteractResult(final long uid, LottieAnimationType animationType, boolean isAutoQuit) {
            // Routes each answer result by animation type. Only the finish type uses uid; the
            // not-finished, exit and reset types act on all avatars, and other types are ignored.
            // animationType must not be null, since the log line calls name() on it before the
            // switch.
            if (PatchProxy.proxy(new Object[]{new Long(uid), animationType, new Byte(isAutoQuit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 66970, new Class[]{Long.TYPE, LottieAnimationType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LivingRoomLogger.debug(TAG, "LottieAnimationType 执行作答动画 uid:" + uid + "----Type:" + animationType.name() + "----isAutoQuit:" + isAutoQuit);
            switch (animationType) {
                case RESULT_FINISH_VIEW:
                    showAnswerFinishAnimator(uid);
                    return;
                case RESULT_NO_FINISH_VIEW:
                    showAnswerNoFinishAnimator(isAutoQuit);
                    return;
                case RESULT_EXIT_ANIMATOR:
                    showQuitAnswerAnimator();
                    return;
                case RESULT_RESET_VIEW:
                    resetAnswerAnimatorStatus();
                    return;
                default:
                    return;
            }
        }
    }
}
