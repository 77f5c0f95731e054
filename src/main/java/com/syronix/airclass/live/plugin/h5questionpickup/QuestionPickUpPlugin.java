/*
 * Connects a live lesson's question pick-up feature to a view controller and a network helper. The
 * constructor builds a PickUpController and a PickUpHelper from the LessonStateController and
 * copies the lesson, course and source ids used on submit. Answer, submit and status calls go to
 * the helper. Hide, show and text updates go to whichever controller is current, and startPickUp()
 * swaps in an H5PickUpController. Two entry points write the static
 * LessonStateController.liveState before handing a CacheHybridWebView to the controller, and
 * release() tears both collaborators down.
 */
package com.syronix.airclass.live.plugin.h5questionpickup;

import androidx.annotation.NonNull;

import com.baidu.media.PickUpHelper;
import com.baidu.media.AppLogger;
import com.baidu.media.H5PickUpController;
import com.baidu.media.LessonStateController;
import com.baidu.media.BaseLayer2;
import com.baidu.media.PickUpController;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.widget.CacheHybridWebView;

public class QuestionPickUpPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The current view controller. startPickUp() replaces it and release() sets it to null, after
     * which the controller-backed calls below do nothing.
     */
    private PickUpController animator;
    private LessonStateController config;
    private BaseLayer2 listener;
    private long lessonId;
    /**
     * Taken from the config's courseId field, which is separate from the mCourseId stored in
     * courseId; both are passed on submit.
     */
    private long sourceId;
    private PickUpHelper pickUpHelper;
    private long courseId;

    public QuestionPickUpPlugin(@NonNull LessonStateController liveStateConfig, @NonNull BaseLayer2 baseLayer) {
        super(liveStateConfig.mActivity);
        this.animator = new PickUpController(liveStateConfig);
        this.pickUpHelper = new PickUpHelper(liveStateConfig.mActivity);
        this.config = liveStateConfig;
        this.listener = baseLayer;
        this.lessonId = liveStateConfig.mLessonId;
        this.courseId = liveStateConfig.mCourseId;
        this.sourceId = liveStateConfig.courseId;
        AppLogger.logError("pickUp QuestionPickUpPlugin  init ");
    }

    public void sendAnswer(String answer, int type) {
        if (PatchProxy.proxy(new Object[]{answer, new Integer(type)}, this, changeQuickRedirect, false, 20002, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PickUpHelper helper = this.pickUpHelper;
        if (helper != null) {
            helper.answer(answer, type);
        }
    }

    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20005, new Class[0], Void.TYPE).isSupported) {
            AppLogger.logError("pickUp QuestionPickUpPlugin  hide ");
            PickUpController pickUpController = this.animator;
            if (pickUpController != null) {
                pickUpController.hide();
            }
        }
    }

    /**
     * Forwards the pick-up with the lesson, course and source ids captured in the constructor
     * appended.
     */
    public void submitPickUp(int type, long id, String content) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type), new Long(id), content}, this, changeQuickRedirect, false, 20003, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            PickUpHelper helper = this.pickUpHelper;
            if (helper != null) {
                helper.submit(type, id, content, this.lessonId, this.courseId, this.sourceId);
            }
        }
    }

    /**
     * Sets the shared static liveState before attaching, so the controller sees the new state when
     * it binds to the web view.
     */
    public void showAnimator(int liveState, CacheHybridWebView cacheHybridWebView) {
        if (PatchProxy.proxy(new Object[]{new Integer(liveState), cacheHybridWebView}, this, changeQuickRedirect, false, 20009, new Class[]{Integer.TYPE, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("pickUp QuestionPickUpPlugin  showPickUpAnimator ");
        PickUpController pickUpController = this.animator;
        if (pickUpController != null) {
            LessonStateController.liveState = liveState;
            pickUpController.attachToWebView(cacheHybridWebView);
        }
    }

    /**
     * Releases the old controller first so only one is bound at a time. It then builds an
     * H5PickUpController from the config, helper and content, sets liveState, and shows it on the
     * web view.
     */
    public void startPickUp(int liveState, CacheHybridWebView cacheHybridWebView, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(liveState), cacheHybridWebView, content}, this, changeQuickRedirect, false, 20001, new Class[]{Integer.TYPE, CacheHybridWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PickUpController previous = this.animator;
        if (previous != null) {
            previous.release();
        }
        this.animator = new H5PickUpController(this.config, this.pickUpHelper, content);
        LessonStateController.liveState = liveState;
        this.animator.showWithWebView(cacheHybridWebView);
    }

    @Override // com.syronix.airclass.live.plugin.base.BasePluginPresenter
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PickUpController pickUpController = this.animator;
        if (pickUpController != null) {
            pickUpController.release();
            this.animator = null;
        }
        this.listener = null;
        this.config = null;
        PickUpHelper helper = this.pickUpHelper;
        if (helper != null) {
            helper.release();
        }
        AppLogger.logError("pickUp QuestionPickUpPlugin  release ");
    }

    /**
     * Passes this plugin along so the helper can refer back to it.
     */
    public void sendStatus(String status, int type, String extra) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(type), extra}, this, changeQuickRedirect, false, 20004, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PickUpHelper helper = this.pickUpHelper;
        if (helper != null) {
            helper.sendStatus(this, status, type, extra);
        }
    }

    /**
     * Empty content is logged and ignored, so the current button text is kept.
     */
    public void updateButtonName(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20006, new Class[]{String.class}, Void.TYPE).isSupported) {
            AppLogger.logError("pickUp QuestionPickUpPlugin  updateButtonName content [ " + content + " ]");
            if (TextUtil.isEmpty(content)) {
                return;
            }
            PickUpController pickUpController = this.animator;
            if (pickUpController != null) {
                pickUpController.setContent(content);
            }
        }
    }

    /**
     * Follows the same rule as updateButtonName(): empty tips leave the existing tips unchanged.
     */
    public void updateTips(String tips) {
        if (!PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 20007, new Class[]{String.class}, Void.TYPE).isSupported) {
            AppLogger.logError("pickUp QuestionPickUpPlugin  updateTips tipsName [ " + tips + " ]");
            if (TextUtil.isEmpty(tips)) {
                return;
            }
            PickUpController pickUpController = this.animator;
            if (pickUpController != null) {
                pickUpController.setTips(tips);
            }
        }
    }
}
