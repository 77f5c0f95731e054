/*
 * Drives a floating pick-up button that stands in for the courseware while it is hidden. show
 * hides the courseware and the chat bar and displays a QuestionPickUpView. That view's click
 * listener brings both back, switches the screen mode and hides the sport model. The other methods
 * forward animations, texts and visibility to the same view and do nothing once it is released.
 * The view, its parent, the question info and the listener are instance state that release clears,
 * while the question type goes into a static field on QuestionPickUpInfo before the view shows or
 * animates.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ChatLog;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.ChatControllerBarModel;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.QuestionPickUpView;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.sport.service.ISportModelService;

/**
 * 具体控制
 */

public class MixFloatingButtonComponentServiceImpl extends AbsComponentService implements IFloatingButtonComponentService {

    private static final String Tag = "MixFloatingButton";

    /**
     * Static hook handed to every PatchProxy guard in this class. When the guard's result reports
     * isSupported, the method returns early, with that result where it has one, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * view工具类
     */
    private QuestionPickUpView questionPickUpView;

    /**
     * Container the pick-up view is built in, kept so that realShow can build the view again when
     * questionPickUpView is null.
     */
    private ViewGroup parentView;

    /**
     * Source of lessonId and courseId and the input for a rebuilt view; release clears it.
     */
    private QuestionPickUpInfo info;

    /**
     * Cast to FragmentActivity in show and in the click listener, so it must be one or those calls
     * throw ClassCastException.
     */
    private Activity mActivity;

    private long lessonId;

    private long courseId;

    /**
     * Anchor view from the latest show call; release clears it.
     */
    private View tagView;

    /**
     * Created on the first display and reused by every later show while the view is not showing.
     */
    private View.OnClickListener clickListener;

    /**
     * Builds the view at once, so the button exists before any show call; info and viewGroup must
     * be non-null, as the annotations require.
     */
    public MixFloatingButtonComponentServiceImpl(ComponentHost host, @NonNull QuestionPickUpInfo info, @NonNull ViewGroup viewGroup, Activity activity) {
        super(host);
        this.parentView = viewGroup;
        questionPickUpView = new QuestionPickUpView(info, viewGroup);
        prepareHandler();
        this.info = info;
        this.lessonId = info.mLessonId;
        this.courseId = info.mCourseId;
        this.mActivity = activity;
        ChatLog.logError("MixFloatingButton init ");
    }

    private boolean currentIsStream() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75300, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        try {
            return teachingInitroom.studentTplConf.styleConfigDTO.teacherStreamconf.type.intValue() == 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sets up the single listener the button uses; each click reverses what show did and then
     * adapts the screen layout.
     */
    private void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The body runs only when no patch handles the click.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75302, new Class[]{View.class}, Void.TYPE).isSupported) {
                    ChatLog.logError("MixFloatingButtonclick float button");
                    // Courseware and chat bar are restored together, and only when the courseware
                    // service is registered; show had hidden both.
                    ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                    if (courseWareComponentService != null) {
                        //显示ppt
                        courseWareComponentService.visibilityCourseWareComponent(true);
                        ChatControllerBarModel.of((FragmentActivity) mActivity).getBarVisible().setValue(true);
                    }
                    //切换成全屏或者半屏
                    ILivingRoomComponentAnimExecutorDispatchComponentService dispatchComponentService =
                            ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                    //如果不是全屏响应回调
                    if (dispatchComponentService != null) {
                        // Outside full screen the dispatcher is asked to switch with false; in
                        // full screen the container service is told fullScreen(true) instead, and
                        // nothing happens if either service is missing.
                        if (!dispatchComponentService.isInFullScreenStatus()) {
                            dispatchComponentService.switchBetweenFullAndNormal(false);
                        } else {
                            //全屏通知操作按钮进行弹窗
                            IClassRoomContainerService classRoomContainerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                            if (null != classRoomContainerService) {
                                classRoomContainerService.fullScreen(true);
                            }
                        }
                    }
                    //运动课运动按钮隐藏
                    ISportModelService iSportModelService = ControllerProvider.getInstance().getManager(ISportModelService.class);
                    // The sport model is hidden on every click, whatever the screen mode.
                    if (null != iSportModelService) {
                        iSportModelService.hideSportModel(true);
                    }
                }
            }
        };
    }

    /**
     * Shared body of show. It always hides the courseware, but attaches the view and listener only
     * when the view is not already showing, so repeated calls just refresh the texts and the
     * animation.
     */
    private void realShow(int questionType, View tagView, String buttonTxt, String stateName) {
        if (PatchProxy.proxy(new Object[]{new Integer(questionType), tagView, buttonTxt, stateName}, this, changeQuickRedirect, false, 75290, new Class[]{Integer.TYPE, View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tagView = tagView;
        ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWareComponentService != null) {
            //隐藏ppt
            courseWareComponentService.visibilityCourseWareComponent(false);
        }

        if (questionPickUpView == null) {
            questionPickUpView = new QuestionPickUpView(info, parentView);
        }
        if (!questionPickUpView.isShowing) {
            // The static question type is set before show so that it matches this call; being
            // static, it is shared by every instance.
            QuestionPickUpInfo.questionType = questionType;
            questionPickUpView.show(tagView);
            if (null == clickListener) {
                initClickListener();
            }
            questionPickUpView
                    .setClickListener(clickListener);
        }

        // Empty texts leave the current button and status labels unchanged.
        if (!TextUtil.isEmpty(buttonTxt)) {
            updateButtonName(buttonTxt);
        }

        if (!TextUtil.isEmpty(stateName)) {
            updateStatusName(stateName);
        }

        // Type 1006 also slides the button along X from 150 to 0 with a duration of 500, on every
        // call, even when the view was already showing.
        if (questionType == 1006) {
            showPickUpTranslationXAnimator(questionType, 150, 0, 500);
        }

    }

    /**
     * Skips empty text and a released view, but logs the text in every case.
     */
    private void updateStatusName(String statusName) {
        if (PatchProxy.proxy(new Object[]{statusName}, this, changeQuickRedirect, false, 75291, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog.logError("MixFloatingButton updateStatusName content [ " + statusName + " ]");
        if (!TextUtil.isEmpty(statusName) && questionPickUpView != null) {
            questionPickUpView.updateStatusTv(statusName);
        }
    }

    @Override
    public void hide(boolean state) {
        // The boolean is boxed as a Byte of 1 or 0 for the guard; the view receives the original
        // value.
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 75292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog.logError("MixFloatingButton hide ");
        if (questionPickUpView != null) {
            questionPickUpView.hide(state);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super release runs first. Afterwards the view is released and every reference is
        // dropped, so later calls other than show find questionPickUpView null and do nothing.
        super.release();
        if (questionPickUpView != null) {
            questionPickUpView.release();
            questionPickUpView = null;
        }
        info = null;
        parentView = null;
        clickListener = null;
        tagView = null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 75298, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (questionPickUpView != null) {
            questionPickUpView.setVisible(visible);
        }
    }

    @Override
    public void show(int questionType, View tagView, String buttonName, String statusName) {
        if (PatchProxy.proxy(new Object[]{new Integer(questionType), tagView, buttonName, statusName}, this, changeQuickRedirect, false, 75289, new Class[]{Integer.TYPE, View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog.logError("MixFloatingButton show ");
        // The chat bar is hidden after realShow; the click listener sets it visible again.
        realShow(questionType, tagView, buttonName, statusName);
        ChatControllerBarModel.of((FragmentActivity) mActivity).getBarVisible().setValue(false);
    }

    @Override
    public void showPickUpAnimator(int questionType, View tagView) {
        if (!PatchProxy.proxy(new Object[]{new Integer(questionType), tagView}, this, changeQuickRedirect, false, 75294, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            ChatLog.logError("MixFloatingButton showPickUpAnimator ");
            if (questionPickUpView != null) {
                // The static question type is updated only when the view exists.
                QuestionPickUpInfo.questionType = questionType;
                questionPickUpView.showPickUpAnimator(tagView);
            }
        }
    }

    @Override
    public void showPickUpTranslationXAnimator(int questionType, float startTranslationX, float endTranslationX, long duration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(questionType), new Float(startTranslationX), new Float(endTranslationX), new Long(duration)}, this, changeQuickRedirect, false, 75295, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            ChatLog.logError("MixFloatingButton showPickUpTranslationXAnimator questionType [ " + questionType + " ]");
            if (questionPickUpView != null) {
                // questionType goes to the view directly here and does not touch the static field.
                questionPickUpView.showTranslationXAnimator(questionType, startTranslationX, endTranslationX, duration);
            }
        }
    }

    @Override
    public void showScaleAnimator(int questionType, View tagView) {
        if (!PatchProxy.proxy(new Object[]{new Integer(questionType), tagView}, this, changeQuickRedirect, false, 75293, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            ChatLog.logError("MixFloatingButton showScaleAnimator ");
            if (questionPickUpView != null) {
                QuestionPickUpInfo.questionType = questionType;
                questionPickUpView.showScaleAnimator(tagView);
            }
        }
    }

    @Override
    public void updateButtonName(String tipsName) {
        if (!PatchProxy.proxy(new Object[]{tipsName}, this, changeQuickRedirect, false, 75296, new Class[]{String.class}, Void.TYPE).isSupported) {
            ChatLog.logError("MixFloatingButton updateButtonName content [ " + tipsName + " ]");
            if (!TextUtil.isEmpty(tipsName) && questionPickUpView != null) {
                questionPickUpView.updateTv(tipsName);
            }
        }
    }

    @Override
    public void updateTips(String tipsName) {
        if (!PatchProxy.proxy(new Object[]{tipsName}, this, changeQuickRedirect, false, 75297, new Class[]{String.class}, Void.TYPE).isSupported) {
            ChatLog.logError("MixFloatingButton updateTips tipsName [ " + tipsName + " ]");
            if (null != questionPickUpView) {
                // Unlike the name and status updates, the tips text is passed on even when it is
                // empty.
                questionPickUpView.showTips(tipsName);
            }
        }
    }
}
