/*
 * Drives the answer-result animations on a group of student avatar views during a live class, and
 * exposes those views and their user data to other components. The constructor gets a diff
 * configuration from the subclass and hands it to a MathGroupStudentsPlugin that owns the views.
 * It then registers an interaction-result listener on UserStatusManager and a video listener on
 * the player presenter. Interaction results reach GroupStudentsInteractResultListener, which
 * dispatches to methods that post staggered runnables on the inherited handler; the one pending
 * auto-quit runnable is kept in outAnimatorRunnable so a newer request, a reset or onDestroy can
 * cancel it. Lookups by uid, tip or position go to the plugin and give null once it is absent.
 */
package com.dradenor.yike.mvp.students.others.math.service;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.baidu.media.ComponentHost;
import com.baidu.media.GroupStudentsHelper;
import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.students.others.math.MathGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.math.monitors.MathGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.students.others.math.plugin.MathGroupStudentsPlugin;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;
import com.dradenor.yike.mvp.view.LottieAnimationType;

public abstract class AbsMathGroupStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {


    /**
     * Robust hook shared by the methods of this class: when a loaded patch reports isSupported for
     * a method's id, that method returns the patch's result and skips its own body; with no patch
     * each method runs its body as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MathGroupStudentsComponentServiceImpl";

    public static class MathGroupRoundComponent extends RCRelativeLayout {
        public MathGroupRoundComponent(Context context) {
            super(context);
        }
    }

    /**
     * Listener key for the video presenter, derived from the runtime class name, so each concrete
     * subclass registers under its own key and onDestroy removes by that same key; two live
     * instances of the same subclass compute the same key.
     */
    private final int key = -getClass().getName().hashCode();
    private MathGroupStudentsPlugin plugin;
    protected MathGroupStudentComponentDiffConfigure diffConfigure;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected ViewGroup container;
    protected UserStatusManager userStatusManager;
    /**
     * Created eagerly so init can register it; onDestroy unregisters it and then sets the field to
     * null.
     */
    private GroupStudentsInteractResultListener groupStudentsInteractResultListener = new GroupStudentsInteractResultListener();
    private AbsPreviewModeStudentVideoListenerImpl mathGroupStudentsVideoListener;
    /**
     * Holds at most one pending delayed auto-quit; it is cancelled before a replacement is posted,
     * on reset and on destroy.
     */
    private Runnable outAnimatorRunnable;


    /**
     * Order matters: diffConfigure must be assigned before init, because the plugin built there
     * answers configDiffConfigure with this field. configDiffConfigure is abstract and runs inside
     * this constructor, before subclass field initializers, so implementations must not read their
     * own instance fields.
     */
    public AbsMathGroupStudentsComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter player, ViewGroup container, UserStatusManager userStatusManager) {
        super(host);
        this.videoPlayerPresenter = player;
        this.container = container;
        this.userStatusManager = userStatusManager;
        prepareHandler();
        diffConfigure = configDiffConfigure();
        init();
    }

    /**
     * Builds the plugin from the host context, then registers the interaction listener and the
     * video listener; the video listener is given the plugin, so the plugin has to exist first.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.plugin = new MathGroupStudentsPlugin(controllerProvider.getContext(), videoPlayerPresenter, this.container, this.userStatusManager) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MathGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
                return AbsMathGroupStudentsComponentServiceImpl.this.diffConfigure;
            }

        };
        userStatusManager.addInteractResultListener(groupStudentsInteractResultListener);
        initMathGroupStudentsVideoListener();

    }

    /**
     * Wraps the plugin in a video listener whose student avatar lookups route back through this
     * service, and registers it on the presenter under key.
     */
    private void initMathGroupStudentsVideoListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mathGroupStudentsVideoListener = new MathGroupStudentsVideoListenerImpl(controllerProvider.getContext(), videoPlayerPresenter, userStatusManager, plugin) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRestoreStudentState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78004, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Refreshes the plugin's student data before the base restore logic runs, so that
                // logic works on current data; the refresh is skipped if the plugin is null.
                if (AbsMathGroupStudentsComponentServiceImpl.this.plugin != null) {
                    AbsMathGroupStudentsComponentServiceImpl.this.plugin.flushStudentsData();
                }
                super.onRestoreStudentState();
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return ownerVideoAvatarView;
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView queryStudentAvatarView(long uid) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 78003, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (proxy.isSupported) {
                    return (AvatarView) proxy.result;
                }

                // Goes through this service's uid lookup, which asks the plugin.
                return AbsMathGroupStudentsComponentServiceImpl.this.queryUserAvatarView(uid);
            }
        };
        videoPlayerPresenter.addListeners(key, mathGroupStudentsVideoListener);
    }

    /**
     * Cancels any pending auto-quit so it cannot play after the reset, then 150 ms later resets
     * the Lottie state of every view that currently has an animation type; views without one are
     * left as they are.
     */
    private void resetAnswerAnimatorStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.outAnimatorRunnable != null) {
            handler.removeCallbacks(this.outAnimatorRunnable);
        }

        handler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78007, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveStudentAvatarView[] mathGroupStudentViews = plugin.getStudentViews();
                for (int i = 0; i < mathGroupStudentViews.length; i++) {
                    LiveStudentAvatarView view = mathGroupStudentViews[i];
                    if (view != null && view.mAnimationType != null) {
                        view.resetLottieStatus();
                    }
                }
            }
        }, 150);
    }

    /**
     * Registered with UserStatusManager in init and removed in onDestroy.
     */
    public class GroupStudentsInteractResultListener implements UserStatusManager.IUserInteractResultListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyUserInteractResult(long uid, LottieAnimationType type, boolean exitAnimator) {
            if (PatchProxy.proxy(new Object[]{new Long(uid), type, new Byte(exitAnimator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78009, new Class[]{Long.TYPE, LottieAnimationType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // type must be non-null, since name() is called on it here before the switch.
            LivingRoomLogger.debug(TAG, "LottieAnimationType 执行作答动画 uid:" + uid + "----Type:" + type.name() + "----isAutoQuit:" + exitAnimator);
            // RESULT_FINISH_VIEW targets only the avatar for uid, while RESULT_NO_FINISH_VIEW
            // ignores uid and marks the whole group, with exitAnimator deciding whether an
            // auto-quit follows; other types are ignored.
            switch (type) {
                case RESULT_FINISH_VIEW:
                    showAnswerFinishAnimator(uid);
                    break;
                case RESULT_NO_FINISH_VIEW:
                    showAnswerNoFinishAnimator(exitAnimator);
                    break;
                case RESULT_EXIT_ANIMATOR:
                    showQuitAnswerAnimator();
                    break;
                case RESULT_RESET_VIEW:
                    resetAnswerAnimatorStatus();
                    break;
                default:
                    break;
            }
        }
    }

    private void showAnswerFinishAnimator(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 77987, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin's result is cast to LiveStudentAvatarView, so the plugin must return that
        // type; an unknown uid gives null and nothing is shown.
        LiveStudentAvatarView studentAvatarView = (LiveStudentAvatarView) queryUserAvatarView(uid);
        if (studentAvatarView != null) {
            studentAvatarView.showLottieView(LottieAnimationType.RESULT_FINISH_VIEW);
        }
    }

    private void showAnswerNoFinishAnimator(long uid, boolean exitAnimator) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Byte(exitAnimator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77989, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveStudentAvatarView liveStudentAvatarView = (LiveStudentAvatarView) queryUserAvatarView(uid);
        liveStudentAvatarView.showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
    }

    private void showAnswerNoFinishAnimator(boolean exitAnimator) {
        if (PatchProxy.proxy(new Object[]{new Byte(exitAnimator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77988, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Marks each shown student who is online (onlineStatus not 0) and has not already
        // finished; views with no userItem are skipped.
        LiveStudentAvatarView[] mathGroupStudentViews = plugin.getStudentViews();
        for (int i = 0; i < mathGroupStudentViews.length; i++) {
            final LiveStudentAvatarView avatarView = mathGroupStudentViews[i];
            if (avatarView != null && avatarView.userItem != null) {
                if (avatarView.userItem.onlineStatus != 0 && avatarView.mAnimationType != LottieAnimationType.RESULT_FINISH_VIEW) {
                    // The delay uses the slot index, not a count of animated views, so if only
                    // slots 0, 2 and 4 qualify they start at 0, 60 and 120 ms.
                    final int index = i;
                    // stagger the animations by 30ms per position
                    handler.postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78005, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            avatarView.showLottieView(LottieAnimationType.RESULT_NO_FINISH_VIEW);
                        }
                    }, index * 30);
                }
            }

        }

        // With exitAnimator, any earlier pending auto-quit is dropped and a new one runs
        // showQuitAnswerAnimator 2000 ms later, after the staggered marks above have started.
        if (exitAnimator) {
            if (outAnimatorRunnable != null) {
                handler.removeCallbacks(outAnimatorRunnable);
            }
            outAnimatorRunnable = new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78006, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showQuitAnswerAnimator();
                }
            };
            handler.postDelayed(outAnimatorRunnable, 2000);
        }
    }


    /**
     * Plays the exit animation for every view that has an animation type: views whose type is
     * RESULT_FINISH_VIEW get the finished exit, any other type gets the not-finished exit. Starts
     * are delayed 30 ms per slot index, so with five slots the last one starts at 120 ms.
     */
    private void showQuitAnswerAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveStudentAvatarView[] mathGroupStudentViews = plugin.getStudentViews();
        for (int i = 0; i < mathGroupStudentViews.length; i++) {
            LiveStudentAvatarView view = mathGroupStudentViews[i];
            if (view != null && view.mAnimationType != null) {
                if (view.mAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                    final LottieAnimationType type = LottieAnimationType.RESULT_FINISH_VIEW;
                    showOutAnswerAnimator(view, type, i * 30);
                } else {
                    final LottieAnimationType type = LottieAnimationType.RESULT_NO_FINISH_VIEW;
                    showOutAnswerAnimator(view, type, i * 30);
                }
            }
        }
    }

    /**
     * Posts the exit animation after startDelay ms; the null check runs when the runnable fires,
     * not when it is posted.
     */
    private void showOutAnswerAnimator(final LiveStudentAvatarView otherStudentView, final LottieAnimationType type, long startDelay) {
        if (PatchProxy.proxy(new Object[]{otherStudentView, type, new Long(startDelay)}, this, changeQuickRedirect, false, 77992, new Class[]{LiveStudentAvatarView.class, LottieAnimationType.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78008, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (otherStudentView != null) {
                    otherStudentView.showOutLottieView(type);
                }
            }
        }, startDelay);
    }

    /**
     * Final, so subclasses set the slot count only through configDiffConfigure.
     */
    @Override
    public final int configGroupStudentsSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77993, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Gives 0 once onDestroy has cleared diffConfigure; otherwise the subclass configuration
        // decides.
        return diffConfigure == null ? 0 : diffConfigure.configGroupStudentsSize();
    }

    /**
     * Called once from the constructor; the returned instance is shared with the plugin and read
     * by configGroupStudentsSize.
     */
    public abstract MathGroupStudentComponentDiffConfigure configDiffConfigure();


    @Override
    public BaseAvatarView borrowAvatar(long uid) {
        return GroupStudentsHelper.getAvatarView(this, uid);
    }

    @Override
    public <AvatarView extends BaseAvatarView> void returnUserAvatarView(AvatarView mAvatarView) {

    }


    @Override
    public int getMemberShowType() {
        return GroupStudentsHelper.getMaxCount(this);
    }

    /**
     * Tears down in order: base service, pending auto-quit, interaction listener, video listener
     * (removed by key, then released), configuration, container. The plugin is not destroyed here;
     * that is done in release.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77998, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);

        if (handler != null && outAnimatorRunnable != null) {
            handler.removeCallbacks(outAnimatorRunnable);
            outAnimatorRunnable = null;
        }

        if (userStatusManager != null) {
            userStatusManager.removeInteractResultListener(groupStudentsInteractResultListener);
            groupStudentsInteractResultListener = null;
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(key);
        }
        if (mathGroupStudentsVideoListener != null) {
            mathGroupStudentsVideoListener.release();
            mathGroupStudentsVideoListener = null;
        }
        diffConfigure = null;
        // Detaching casts the parent to ViewGroup; any exception is printed and swallowed, and
        // then container keeps its reference.
        if (container != null) {
            try {
                ViewParent parent = container.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(container);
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
        return container;
    }

    @Override
    public FrameLayout findAvatarContainer(long uid) {
        return null;
    }

    @Override
    public UserStatusManager.UserItem queryStudentInfoByPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 77996, new Class[]{Integer.TYPE}, UserStatusManager.UserItem.class);
        if (proxy.isSupported) {
            return (UserStatusManager.UserItem) proxy.result;
        }
        // Null when the plugin is absent; otherwise the plugin decides what an out-of-range
        // position gives.
        return plugin == null ? null : plugin.queryStudentInfoByPosition(position);
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 77994, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        return plugin != null ? plugin.queryUserAvatarView(uid) : null;
    }

    /**
     * The plugin is destroyed only while container is still set, so a call after onDestroy (which
     * nulls container) skips that step. The container's Context must be a LifecycleOwner, or the
     * cast throws.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        if (plugin != null && container != null) {
            plugin.onDestroy((LifecycleOwner) container.getContext());
        }
    }

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String tip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 77995, new Class[]{String.class}, BaseAvatarView.class);
        if (proxy.isSupported) {
            return (AvatarView) proxy.result;
        }
        // Same as the uid lookup but keyed by a tip string; null when the plugin is absent.
        return plugin != null ? plugin.queryUserAvatarView(tip) : null;
    }
}
