/*
 * Supplies the group-students strip for a recorded lesson as a component service: it fills the
 * classroom's other-student slots with avatar views, hands lookups to a MathGroupStudentsPlugin,
 * and plays answer-result animations on those avatars. The constructor reads the slot list, builds
 * diffConfigure, and then init creates the plugin and registers two listeners: one for interaction
 * results on UserStatusManager, and one for video events on the presenter under key. Interaction
 * results arrive through GroupStudentsInteractResultListener and become Lottie animations posted
 * on handler, with per-avatar delays and one pending quit pass held in outAnimatorRunnable.
 * onDestroy unregisters both listeners, cancels that pass and detaches container, while release
 * hands teardown to the plugin.
 */
package com.dradenor.yike.mvp.plugin.record.group;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.GroupStudentsHelper;
import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.students.others.math.MathGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.math.monitors.MathGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.students.others.math.plugin.MathGroupStudentsPlugin;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import java.util.List;

@ServiceName(name = "录播小组")
public class RcdGroupStudentComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {
    /**
     * Every method below starts with the same PatchProxy guard. When a redirect supplied through
     * this field reports isSupported, its result is returned and the method body is skipped;
     * otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "RcdGroupStudentComponentServiceImpl";
    /**
     * Negated hash of the runtime class name, used as the listener key both when registering with
     * videoPlayerPresenter and when removing in onDestroy, so the two calls must keep using this
     * same field.
     */
    private final int key = -getClass().getName().hashCode();
    /**
     * Built in initMathGroupStudentsVideoListener, then released and cleared in onDestroy.
     */
    private AbsPreviewModeStudentVideoListenerImpl mathGroupStudentsVideoListener;
    /**
     * Holds the single pending delayed quit pass, so a new request or a reset can cancel it with
     * removeCallbacks before anything else is scheduled.
     */
    private Runnable outAnimatorRunnable;
    private MathGroupStudentsPlugin plugin;
    /**
     * Created with the instance so it already exists when init registers it; onDestroy unregisters
     * it and sets it to null.
     */
    private GroupStudentsInteractResultListener groupStudentsInteractResultListener = new GroupStudentsInteractResultListener();
    /**
     * Slot frames taken from IClassRoomContainerService. It stays null when that service is
     * absent, and then the configured group size is 0 and no avatars are built.
     */
    private List<FrameLayout> otherStudentsContainer;
    protected MathGroupStudentComponentDiffConfigure diffConfigure;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected ViewGroup container;
    protected UserStatusManager userStatusManager;

    /**
     * Builds the layout rules for the strip: the group size is the number of slots, each avatar is
     * an RcdLiveStudentAvatarView, and items are separated by an image divider. The returned
     * object reads the otherStudentsContainer field on each call rather than keeping its own
     * count.
     */
    public MathGroupStudentComponentDiffConfigure configDiffConfigure() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75492, new Class[0], MathGroupStudentComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (MathGroupStudentComponentDiffConfigure) proxy.result;
        }
        return new MathGroupStudentComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configGroupStudentsSize() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75507, new Class[0], Integer.TYPE);
                if (proxy2.isSupported) {
                    return ((Integer) proxy2.result).intValue();
                }
                if (RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer != null) {
                    return RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer.size();
                }
                return 0;
            }

            @Override
            public <AvatarView extends LiveStudentAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 75506, new Class[]{Context.class}, LiveStudentAvatarView.class);
                if (proxy2.isSupported) {
                    return (AvatarView) proxy2.result;
                }
                return (AvatarView) new RcdLiveStudentAvatarView(context);
            }

            @Override
            public View configGroupItemDivider(Context context) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 75508, new Class[]{Context.class}, View.class);
                if (proxy2.isSupported) {
                    return (View) proxy2.result;
                }
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.math_group_students_item_space);
                // The divider sits centred between items.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams);
                return imageView;
            }
        };
    }

    /**
     * Order matters here. otherStudentsContainer is read before diffConfigure is built and before
     * init, because both the configure object and the plugin's slot setup read it. diffConfigure
     * is set before init because the plugin's configDiffConfigure override returns that field.
     */
    public RcdGroupStudentComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager) {
        super(componentHost);
        IClassRoomContainerService iClassRoomContainerService = componentHost.getManager(IClassRoomContainerService.class);
        if (iClassRoomContainerService != null) {
            this.otherStudentsContainer = iClassRoomContainerService.getOtherStusContainerList();
        }
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        // prepareHandler is called before init registers the listeners whose callbacks lead to
        // posts on handler.
        prepareHandler();
        this.diffConfigure = configDiffConfigure();
        init();
    }

    /**
     * Creates the plugin over the same presenter, container and status manager, then registers the
     * interaction listener, and finally the video listener. The video listener comes last because
     * it takes plugin as a constructor argument.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.plugin = new MathGroupStudentsPlugin(this.controllerProvider.getContext(), this.videoPlayerPresenter, this.container, this.userStatusManager) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean selfInitStudentsViews() {
                boolean z = false;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75499, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer != null && RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer.size() > 0) {
                    z = true;
                    for (int i = 0; i < RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer.size(); i++) {
                        LiveStudentAvatarView configStudentAvatarView = RcdGroupStudentComponentServiceImpl.this.diffConfigure.configStudentAvatarView(RcdGroupStudentComponentServiceImpl.this.container.getContext());
                        // Each avatar fills its slot.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer.get(i).addView(configStudentAvatarView, layoutParams);
                        // avatar image takes 30/62 of the slot height
                        configStudentAvatarView.setImageHeight(RcdGroupStudentComponentServiceImpl.this.otherStudentsContainer.get(i).getLayoutParams().height * 30 / 62);
                        this.mOtherStudentViews[i] = configStudentAvatarView;
                    }
                }
                return z;
            }

            @Override
            public MathGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
                return RcdGroupStudentComponentServiceImpl.this.diffConfigure;
            }
        };
        this.userStatusManager.addInteractResultListener(this.groupStudentsInteractResultListener);
        initMathGroupStudentsVideoListener();
    }

    private void initMathGroupStudentsVideoListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plugin is passed in here, so init must have assigned it before this method runs.
        this.mathGroupStudentsVideoListener = new MathGroupStudentsVideoListenerImpl(this.controllerProvider.getContext(), this.videoPlayerPresenter, this.userStatusManager, this.plugin) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRestoreStudentState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (RcdGroupStudentComponentServiceImpl.this.plugin != null) {
                    RcdGroupStudentComponentServiceImpl.this.plugin.flushStudentsData();
                }
                super.onRestoreStudentState();
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView queryStudentAvatarView(long uid) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 75500, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (proxy.isSupported) {
                    return (AvatarView) proxy.result;
                }
                return RcdGroupStudentComponentServiceImpl.this.queryUserAvatarView(uid);
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return this.ownerVideoAvatarView;
            }
        };
        // Registered under key; onDestroy removes it again with removeListernr(key).
        this.videoPlayerPresenter.addListeners(this.key, this.mathGroupStudentsVideoListener);
    }

    /**
     * This method and borrowAvatar both pass this service itself to GroupStudentsHelper and return
     * what the helper computes.
     */
    @Override
    public int getMemberShowType() {
        return GroupStudentsHelper.getMaxCount(this);
    }

    @Override
    public BaseAvatarView borrowAvatar(long uid) {
        return GroupStudentsHelper.getAvatarView(this, uid);
    }

    @Override
    public <AvatarView extends BaseAvatarView> void returnUserAvatarView(AvatarView avatarView) {
    }

    @Override
    public FrameLayout findAvatarContainer(long uid) {
        return null;
    }

    @Override
    public void pullStreamPrimarySpeak(String hxUserId) {
    }

    /**
     * Cancels any pending quit pass. Then, 150 ms later, it clears the Lottie state of every
     * avatar that currently has an animation type; avatars with no type are left alone.
     */
    private void resetAnswerAnimatorStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Runnable runnable = this.outAnimatorRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75504, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                for (LiveStudentAvatarView liveStudentAvatarView : RcdGroupStudentComponentServiceImpl.this.plugin.getStudentViews()) {
                    if (liveStudentAvatarView != null && liveStudentAvatarView.mAnimationType != null) {
                        liveStudentAvatarView.resetLottieStatus();
                    }
                }
            }
        }, 150L);
    }

    /**
     * Shows the finished mark on the single avatar matching uid. When the lookup returns null, as
     * for an unknown uid or a missing plugin, nothing happens.
     */
    private void showAnswerFinishAnimator(long uid) {
        LiveStudentAvatarView liveStudentAvatarView;
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 75482, new Class[]{Long.TYPE}, Void.TYPE).isSupported || (liveStudentAvatarView = (LiveStudentAvatarView) queryUserAvatarView(uid)) == null) {
            return;
        }
        liveStudentAvatarView.showLottieView(LottieAnimationType.RESULT_FINISH_VIEW);
    }

    private void showAnswerNoFinishAnimator(long uid, boolean isAutoQuit) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Byte(isAutoQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75484, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((LiveStudentAvatarView) queryUserAvatarView(uid)).showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
    }

    /**
     * Marks every online avatar that is not already finished as not finished, staggered by slot
     * index: slot 0 at 0 ms, slot 1 at 30 ms, slot 3 at 90 ms. Empty slots, avatars without a
     * userItem and avatars with onlineStatus 0 are skipped. The finished check runs now, not when
     * each runnable fires.
     */
    private void showAnswerNoFinishAnimator(final boolean isAutoQuit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75483, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final LiveStudentAvatarView[] studentViews = this.plugin.getStudentViews();
        for (int i = 0; i < studentViews.length; i++) {
            final LiveStudentAvatarView liveStudentAvatarView = studentViews[i];
            if (liveStudentAvatarView != null && liveStudentAvatarView.userItem != null && liveStudentAvatarView.userItem.onlineStatus != 0 && liveStudentAvatarView.mAnimationType != LottieAnimationType.RESULT_FINISH_VIEW) {
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75502, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        liveStudentAvatarView.showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
                    }
                }, i * 30);
            }
        }
        if (isAutoQuit) {
            // play the quit animation two seconds later
            if (this.outAnimatorRunnable != null) {
                this.handler.removeCallbacks(this.outAnimatorRunnable);
            }
            this.outAnimatorRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75503, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    RcdGroupStudentComponentServiceImpl.this.showQuitAnswerAnimator();
                }
            };
            this.handler.postDelayed(this.outAnimatorRunnable, 2000L);
        }
    }

    /**
     * Posts a delayed exit animation of the given type on one avatar; the null check runs when the
     * runnable fires, not when it is posted.
     */
    private void showOutAnswerAnimator(final LiveStudentAvatarView otherStudentView, final LottieAnimationType type, long delay) {
        if (PatchProxy.proxy(new Object[]{otherStudentView, type, new Long(delay)}, this, changeQuickRedirect, false, 75487, new Class[]{LiveStudentAvatarView.class, LottieAnimationType.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75505, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveStudentAvatarView liveStudentAvatarView = otherStudentView;
                if (liveStudentAvatarView != null) {
                    liveStudentAvatarView.showOutLottieView(type);
                }
            }
        }, delay);
    }

    /**
     * Plays the exit animation on every avatar that has an animation type. Avatars showing
     * finished exit as finished, any other type exits as not finished, and avatars with no type
     * are skipped. Delays follow the slot index, so index 2 starts at 60 ms.
     */
    private void showQuitAnswerAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveStudentAvatarView[] studentViews = this.plugin.getStudentViews();
        for (int i = 0; i < studentViews.length; i++) {
            LiveStudentAvatarView liveStudentAvatarView = studentViews[i];
            if (liveStudentAvatarView != null) {
                LottieAnimationType lottieAnimationType = liveStudentAvatarView.mAnimationType;
                if (lottieAnimationType != null) {
                    if (lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                        showOutAnswerAnimator(liveStudentAvatarView, LottieAnimationType.RESULT_FINISH_VIEW, i * 30);
                    } else {
                        showOutAnswerAnimator(liveStudentAvatarView, LottieAnimationType.RESULT_NO_FINISH_VIEW, i * 30);
                    }
                }
            }
        }
    }

    /**
     * Delegates to diffConfigure, so it equals the slot count while the service is live and 0 once
     * onDestroy has cleared diffConfigure; being final, subclasses cannot change it.
     */
    @Override
    public final int configGroupStudentsSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75488, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        MathGroupStudentComponentDiffConfigure mathGroupStudentComponentDiffConfigure = this.diffConfigure;
        if (mathGroupStudentComponentDiffConfigure == null) {
            return 0;
        }
        return mathGroupStudentComponentDiffConfigure.configGroupStudentsSize();
    }

    @Override
    public ViewGroup queryGroupStudentContainer() {
        return this.container;
    }

    /**
     * Returns null when there is no plugin; otherwise the plugin resolves the index.
     */
    @Override
    public UserStatusManager.UserItem queryStudentInfoByPosition(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 75491, new Class[]{Integer.TYPE}, UserStatusManager.UserItem.class);
        if (proxy.isSupported) {
            return (UserStatusManager.UserItem) proxy.result;
        }
        MathGroupStudentsPlugin mathGroupStudentsPlugin = this.plugin;
        if (mathGroupStudentsPlugin == null) {
            return null;
        }
        return mathGroupStudentsPlugin.queryStudentInfoByPosition(index);
    }

    /**
     * Both overloads resolve avatars through the plugin, by numeric uid here and by hxUserId
     * below, and both return null when there is no plugin. The result is an unchecked cast to the
     * caller's AvatarView type.
     */
    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 75489, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        MathGroupStudentsPlugin mathGroupStudentsPlugin = this.plugin;
        if (mathGroupStudentsPlugin != null) {
            return (AvatarView) mathGroupStudentsPlugin.queryUserAvatarView(uid);
        }
        return null;
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String hxUserId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hxUserId}, this, changeQuickRedirect, false, 75490, new Class[]{String.class}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        MathGroupStudentsPlugin mathGroupStudentsPlugin = this.plugin;
        if (mathGroupStudentsPlugin != null) {
            return (AvatarView) mathGroupStudentsPlugin.queryUserAvatarView(hxUserId);
        }
        return null;
    }

    /**
     * Teardown order: cancel the pending quit pass, stop interaction results, remove the video
     * listener by key and release it, then detach and empty container. Afterwards container and
     * diffConfigure are null, so queryGroupStudentContainer returns null and
     * configGroupStudentsSize returns 0.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75494, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        Handler handler = this.handler;
        if (handler != null) {
            Runnable runnable = this.outAnimatorRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                this.outAnimatorRunnable = null;
            }
        }
        UserStatusManager userStatusManager = this.userStatusManager;
        if (userStatusManager != null) {
            userStatusManager.removeInteractResultListener(this.groupStudentsInteractResultListener);
            this.groupStudentsInteractResultListener = null;
        }
        MvpVideoPlayerPresenter mvpVideoPlayerPresenter = this.videoPlayerPresenter;
        if (mvpVideoPlayerPresenter != null) {
            mvpVideoPlayerPresenter.removeListernr(this.key);
        }
        AbsPreviewModeStudentVideoListenerImpl absPreviewModeStudentVideoListenerImpl = this.mathGroupStudentsVideoListener;
        if (absPreviewModeStudentVideoListenerImpl != null) {
            absPreviewModeStudentVideoListenerImpl.release();
            this.mathGroupStudentsVideoListener = null;
        }
        this.diffConfigure = null;
        if (this.container != null) {
            // Removal from the parent and removeAllViews are wrapped so that a failure is printed
            // and teardown ends without throwing. In that case container keeps its reference,
            // because it is set to null only after both steps succeed.
            try {
                ViewGroup viewGroup = (ViewGroup) this.container.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.container);
                }
                this.container.removeAllViews();
                this.container = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plugin's teardown runs only while both plugin and container exist, so it is skipped
        // once onDestroy has nulled container. The container's context is cast to LifecycleOwner,
        // so it must be one, or the cast throws ClassCastException.
        super.release();
        MathGroupStudentsPlugin mathGroupStudentsPlugin = this.plugin;
        if (mathGroupStudentsPlugin == null || this.container == null) {
            return;
        }
        mathGroupStudentsPlugin.onDestroy((LifecycleOwner) this.container.getContext());
    }

    /**
     * Receives interaction results from UserStatusManager and maps each animation type to one
     * routine. Finished targets the avatar for the given uid, not-finished covers the whole strip
     * and ignores uid, exit plays the quit pass now, and reset clears states after a short delay.
     * Any other type is logged and ignored.
     */
    public class GroupStudentsInteractResultListener implements UserStatusManager.IUserInteractResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyUserInteractResult(long uid, LottieAnimationType lottieAnimationType, boolean isAutoQuit) {
            if (PatchProxy.proxy(new Object[]{new Long(uid), lottieAnimationType, new Byte(isAutoQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75509, new Class[]{Long.TYPE, LottieAnimationType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LivingRoomLogger.debug(RcdGroupStudentComponentServiceImpl.TAG, "LottieAnimationType 执行作答动画 uid:" + uid + "----Type:" + lottieAnimationType.name() + "----isAutoQuit:" + isAutoQuit);
            switch (lottieAnimationType) {
                case RESULT_FINISH_VIEW:
                    RcdGroupStudentComponentServiceImpl.this.showAnswerFinishAnimator(uid);
                    return;
                case RESULT_NO_FINISH_VIEW:
                    RcdGroupStudentComponentServiceImpl.this.showAnswerNoFinishAnimator(isAutoQuit);
                    return;
                case RESULT_EXIT_ANIMATOR:
                    RcdGroupStudentComponentServiceImpl.this.showQuitAnswerAnimator();
                    return;
                case RESULT_RESET_VIEW:
                    RcdGroupStudentComponentServiceImpl.this.resetAnswerAnimatorStatus();
                    return;
                default:
                    return;
            }
        }
    }
}
