/*
 * Installs an answer-owner widget at the bottom centre of a given container, moves a user avatar
 * view into it, and hands the avatar back to the group students service when done. install must
 * run before bindOwnerView, because binding only reaches the widget when one exists. While the
 * widget is attached, chat is disabled. A one-time layout pass sizes the widget so it fits below
 * the teacher avatar component. uninstall removes any such widget from the container and drops the
 * reference.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService;
import com.dradenor.yike.mvp.ssr.utils.SsrAvatarComponentHandler;
import com.dradenor.yike.mvp.ssr.utils.SsrInteractingOwnerAvatarComponentMonitor;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * Implements the raw interface, so bindOwnerView can return this controller for chaining.
 */
public class SsrAnswerOwnerController implements ISsrAnswerOwnerController {

    private static final String TAG = "SsrAnswerOwnerController";
    /**
     * Container passed to install; uninstall searches it for widgets to remove.
     */
    private ViewGroup container;
    /**
     * Widget currently installed, or null before install and after uninstall.
     */
    SsrAnswerOwnerWidget widget;
    /**
     * Last avatar bound, kept so returnOwnerAvatarView can give it back even if no widget existed
     * at bind time.
     */
    private HxLiveUserAvatarView userAvatarView;

    public SsrAnswerOwnerController() {

        avatarComponentHandler = new SsrAvatarComponentHandler();
        monitor = new SsrInteractingOwnerAvatarComponentMonitor();
    }

    public void install(ViewGroup container) {
        this.container = container;

        // Clears any widget left from an earlier install in this container, so repeated calls
        // leave only one.
        uninstall();

        // Default params for a container that is neither a RelativeLayout nor a FrameLayout: wrap
        // content, with no bottom alignment or margin.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params = lp;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = InClassSizeUtils.getDimen(R.dimen.ssr_answer_owner_margin_bottom);
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params = lp;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lp.bottomMargin = InClassSizeUtils.getDimen(R.dimen.ssr_answer_owner_margin_bottom);
        }

        widget = new SsrAnswerOwnerWidget(container.getContext());
        // This listener ties chat and sizing to attachment: attach disables chat and starts
        // sizing, and detach undoes both.
        widget.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            // Held so clearListener can remove the same layout listener from either the layout
            // callback or detach.
            private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

            @Override
            public void onViewAttachedToWindow(final View view) {
                IChatComponentService chatService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                if (chatService != null) {
                    chatService.enableChatFunction(false);
                }
                widget.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Wait until the widget has a real on-screen position before sizing it
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // A zero y means layout has not placed the widget yet; returning keeps the
                        // listener registered for the next pass.
                        if (location[1] == 0) {
                            return;
                        }
                        // Removed before the service checks so sizing runs at most once per
                        // attach, even when the teacher avatar is unavailable.
                        clearListener();

                        ISsrTeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ISsrTeacherAvatarComponentService.class);
                        if (service == null) {
                            return;
                        }

                        int[] teacherAvatarLocation = new int[2];
                        View teacherAvatarComponentView = service.querySsrTeacherAvatarComponent();
                        if (teacherAvatarComponentView == null) {
                            return;
                        }
                        teacherAvatarComponentView.getLocationOnScreen(teacherAvatarLocation);

                        // Video chat width scaled by 106/111 in integer math, e.g. 222 gives 212.
                        int maxWidth = InClassSizeUtils.getVideoChatSize().getWidth() * 106 / 111;

                        int tApos = teacherAvatarLocation[1];
                        int tHeight = teacherAvatarComponentView.getHeight();
                        // The teacher avatar's bottom edge uses the larger of its laid-out height
                        // and the size the service reports, e.g. top 100 with heights 80 and 90
                        // gives 190; the widget's own top y is passed as the anchor.
                        int oldTHeight = service.getTeacherAvatarSize().getHeight();
                        widget.updateOwnerComponentSize(maxWidth
                                , tApos + Math.max(tHeight, oldTHeight)
                                , location[1]

                        );
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                try {
                    // With this listener removed after detach, a later re-attach of the same
                    // widget will not disable chat or resize again.
                    widget.removeOnAttachStateChangeListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                IChatComponentService chatService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                if (chatService != null) {
                    chatService.enableChatFunction(true);
                }
                clearListener();
            }

            // Removal is skipped when no layout listener was ever added; exceptions from the view
            // tree observer are printed, not thrown.
            void clearListener() {
                try {
                    if (onGlobalLayoutListener != null) {
                        widget.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        container.addView(widget, params);
    }

    private SsrAvatarComponentHandler avatarComponentHandler;

    @Override
    public SsrAnswerOwnerController bindOwnerView(HxLiveUserAvatarView view) {
        this.userAvatarView = view;
        if (widget != null) {
            SsrLog.d(TAG, "答疑绑Avatar视图， 隐藏简介信息");
            // Monitoring starts here with false; returnOwnerAvatarView removes it with true.
            monitor.startMonitor(userAvatarView, false);
            widget.bindOwnerView(view);
        }
        return this;
    }

    @Override
    public void returnOwnerAvatarView() {
        // Nothing to return if no avatar was ever bound.
        if (userAvatarView == null) {
            SsrLog.e(TAG, "returnOwnerAvatarView() -> userAvatarView is null, return.");
            return;
        }

        // Hands the avatar back through the group students service when it is registered; the
        // monitor is removed either way.
        IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (service != null) {
            service.returnUserAvatarView(userAvatarView);
        }
        if (userAvatarView != null) {
            SsrLog.d(TAG, "答疑结束，归还Avatar视图， 显示简介信息");
            monitor.removeMonitor(userAvatarView, true);
        }

    }

    public void uninstall() {
        // Matches children by type rather than by the held widget reference.
        ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof SsrAnswerOwnerWidget;
            }
        });

        // Also releases the avatar component handler created in the constructor.
        avatarComponentHandler.release();

        widget = null;
    }

    private SsrInteractingOwnerAvatarComponentMonitor monitor;

}
