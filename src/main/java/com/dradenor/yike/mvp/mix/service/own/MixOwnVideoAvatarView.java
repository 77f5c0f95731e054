/*
 * Drives the local user's own video tile in a mixed classroom layout, built on
 * TeacherVideoAvatarView. Mic, link-mic, forbid and playback events switch the tile between the
 * main video, default image, on-stage and no-permission states, while ownNameView shows the name,
 * score, inspiration and mic level. Layout ids and colors come from an anonymous AvatarViewConfig,
 * partly read from the avatar size held by RcdInClassSizeUtils. currentForbidStatus is shared
 * state that decides whether an open mic is shown as open. Most methods first ask PatchProxy and,
 * when it reports the call supported, return its result or return early.
 */
package com.dradenor.yike.mvp.mix.service.own;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ConfigKeys;
import com.baidu.media.GsonHolder;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.record.service.own.IScoreAnim;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.record.uiconfig.RoomConfig;
import com.dradenor.yike.mvp.record.uiconfig.UiConfigFileUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.OwnNameView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 自己混合视频
 */
public class MixOwnVideoAvatarView extends TeacherVideoAvatarView implements IScoreAnim {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the two-argument constructor, yet addNameView, resetAnswerAnimatorStatus, the
     * answer animators and showQuitAnswerAnimator all read it, so those paths need that
     * constructor.
     */
    private TeachingInitroom data;

    /**
     * Created and attached in initLayout and handed to score animations through getAnimContainer;
     * it is null until initLayout runs.
     */
    private FrameLayout scoreAnimContainer;
    /**
     * Parsed lazily from the per-course, per-lesson config file on the first answer animation. If
     * parsing yields null, the next call reads the file again.
     */
    private RoomConfig roomConfig;
    public boolean lastMicStatesIsOpen;// 上一个麦克风真实状态
    /**
     * Holds 0 or 1 as set by updateForbidOwnDefaultView; 1 means the user is forbidden, and
     * setPrimaryMicState then shows an open mic as closed.
     */
    private int currentForbidStatus = 0;
    public boolean lastCameraStatesIsOpen = true;//上一个相机真实状态 默认开启

    public MixOwnVideoAvatarView(Context context) {
        super(context);
    }

    public MixOwnVideoAvatarView(Context context, TeachingInitroom data) {
        super(context);
        this.data = data;
    }

    public MixOwnVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning -1 gives no default label for any type.
     */
    @Override
    public int getDefaultLabelId(int type) {
        return -1;
    }

    @Override
    public void addNameView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.addNameView();
        TeachingInitroom teachingInitroom = this.data;
        TeachingInitroom.StudentTplConf.Domain domain = teachingInitroom.studentTplConf.selfDomain;
        // A missing self domain, or an inspire switch other than 1, hides the score; otherwise the
        // inspiration badge shows the course score.
        if (domain == null || domain.showSwitch.inspire != 1) {
            this.ownNameView.scoreShow(false);
        } else {
            this.ownNameView.updateInspiration(domain.inspireType, teachingInitroom.studentInfo.courseScore, getResources());
        }
    }

    @Override
    public FrameLayout getAnimContainer() {
        return this.scoreAnimContainer;
    }

    @Override
    public TeacherVideoAvatarView.AvatarViewConfig configAvatarViewConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67309, new Class[0], TeacherVideoAvatarView.AvatarViewConfig.class);
        // The anonymous config supplies fixed layout and icon resources; only the radius and
        // background colors are computed.
        return proxy.isSupported ? (TeacherVideoAvatarView.AvatarViewConfig) proxy.result : new TeacherVideoAvatarView.AvatarViewConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configDecorLayout() {
                return 2131559538;
            }

            @Override
            public OwnNameView.AvatarResConfig configOwnAvatarConfig() {
                return OwnNameView.AvatarResConfig.MIX;
            }

            @Override
            public int configNameContainerLayout() {
                return 2131559537;
            }

            @Override
            public float configRadiusDp() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67326, new Class[0], Float.TYPE);
                // Widens the outer view's int corner radius to float, so a missing avatar size
                // gives 0f.
                return proxy2.isSupported ? ((Float) proxy2.result).floatValue() : MixOwnVideoAvatarView.this.configRadiusDp();
            }

            @Override
            public int configNoPermissionLayout() {
                return 2131558973;
            }

            @Override
            public int configFastModeIcon() {
                return 2131232113;
            }

            @Override
            public int configFastModeIconBgColor() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67325, new Class[0], Integer.TYPE);
                // Reuses the normal icon background, so fast mode and normal mode share one color.
                return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : configSelfIconNormalBgColor();
            }

            @Override
            public int configSelfIconNormalBgColor() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67324, new Class[0], Integer.TYPE);
                if (proxy2.isSupported) {
                    return ((Integer) proxy2.result).intValue();
                }
                Size myAvatarSize = RcdInClassSizeUtils.getInstance().getMyAvatarSize();
                // A configured color string goes through transColor. A parse exception is logged
                // and falls through to the fixed default below, as does a missing or empty color.
                if (myAvatarSize != null && !TextUtils.isEmpty(myAvatarSize.bgColr)) {
                    String bgColr = myAvatarSize.getBgColr();
                    try {
                        return RcdInClassSizeUtils.transColor(bgColr);
                    } catch (Exception e) {
                        MixOwnVideoAvatarView.this.log.e("configFastModeIconBgColor", "背景色解析出错");
                        e.printStackTrace();
                    }
                }
                return Color.parseColor("#FF4C3AC7");
            }

            @Override
            public boolean forceVisibleScore() {
                return false;
            }

            @Override
            public int configSelfDefaultIcon() {
                return 2131235217;
            }

            @Override
            public int configSelfLinkIcon() {
                return 2131234463;
            }
        };
    }

    /**
     * Exposes the inherited surface layout so callers can reach the video surface directly.
     */
    public FrameLayout getSurfaceViewLayout() {
        return this.mSurfaceLayout;
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initLayout();
        // The container is added after the parent layout, so it draws above the parent's children
        // and fills the view.
        this.scoreAnimContainer = new FrameLayout(this.mContext);
        addView(this.scoreAnimContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getMainBgColor returns null when no color is configured, so the default view keeps its
        // inherited background in that case.
        String mainBgColor = getMainBgColor();
        if (!TextUtils.isEmpty(mainBgColor)) {
            this.defaultView.setBackgroundColor(Color.parseColor(mainBgColor));
        }
    }

    @Override
    public void resetAnswerAnimatorStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetAnswerAnimatorStatus();
        // While micingStatus is 1 (set by setMicing(true)) the score visibility is left as it is;
        // otherwise the SCORE_PERMISSION switch for this course and lesson decides it.
        if (this.micingStatus == 1 || this.ownNameView == null) {
            return;
        }
        TeachingInitroom.CourseInfo courseInfo = this.data.courseInfo;
        this.ownNameView.scoreShow(SwitchConfigs.isSwitchEnabled(courseInfo.courseId, courseInfo.lessonId, ConfigKeys.SCORE_PERMISSION));
    }

    @Override
    public void setMicing(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMicing(z);
        // true maps to micing status 1 and false to 0, so setMicingStatus picks the view.
        if (z) {
            setMicingStatus(1);
        } else {
            setMicingStatus(0);
        }
    }

    @Override
    public void setMicingStatus(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.micingStatus = i;
        // 0 returns to the live main view. 1 and 2 first drop the surface and then show the
        // default image. Any other value is stored with no view change.
        if (i == 0) {
            changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        } else if (i == 1 || i == 2) {
            removeSurfaceView();
            changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void setMultiLinkMic(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMultiLinkMic(z);
        // Joining multi-link removes the own surface before handing the tile to
        // changeMyself(true).
        if (z) {
            removeSurfaceView();
            changeMyself(true);
            return;
        }
        // Boolean.TRUE.equals treats a null playing value as not playing. When playback is on, the
        // tile shows the default view refreshed from userItem instead of the live picture. The
        // context must be a FragmentActivity for the cast to work.
        if (Boolean.TRUE.equals(LivingRoomViewModel.getInstance((FragmentActivity) getContext()).playing.getValue())) {
            changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            updateOwnDefaultView(this.userItem);
        } else {
            changeMyself(false);
        }
    }

    @Override
    public void setPersonalLinkMic(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 0 puts the tile on stage, 1 shows the main view and 2 shows the no-permission view;
        // other values change nothing.
        if (i == 0) {
            changeStatus(TeacherVideoAvatarView.TeacherType.ON_STAGE);
        } else if (i == 1) {
            changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        } else if (i == 2) {
            changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
        }
    }

    /**
     * Marks on the name view that primary speaking has ended; nothing happens before the name view
     * exists.
     */
    public void setPrimaryMicEndFlag() {
        OwnNameView ownNameView = this.ownNameView;
        if (ownNameView == null) {
            return;
        }
        ownNameView.hasEndPrimarySpeak = true;
    }

    public void setPrimaryMicSound(float f, UserStatusManager.UserItem userItem) {
        // Mic level is forwarded only for a non-null user whose forbidStatus is 0, so a forbidden
        // user's level meter stays still.
        if (PatchProxy.proxy(new Object[]{new Float(f), userItem}, this, changeQuickRedirect, false, 67321, new Class[]{Float.TYPE, UserStatusManager.UserItem.class}, Void.TYPE).isSupported || this.ownNameView == null || userItem == null || userItem.forbidStatus != 0) {
            return;
        }
        this.ownNameView.dealMicSound(f);
    }

    @Override
    public void setPrimaryMicState(boolean micOpen, boolean lastMicStatesIsOpen) {
        Object[] objArr = {Byte.valueOf(micOpen ? (byte) 1 : (byte) 0), Byte.valueOf(lastMicStatesIsOpen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Boolean.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 67320, new Class[]{cls, cls}, Void.TYPE).isSupported && this.ownNameView != null) {
            // The field keeps the caller's raw value; only the value passed to dealMicState is
            // adjusted for the forbid state.
            this.lastMicStatesIsOpen = lastMicStatesIsOpen;
            // while forbidden, an open mic is not shown as open
            if (micOpen && lastMicStatesIsOpen) {
                // Example: micOpen true, last true and currentForbidStatus 1 give
                // dealMicState(true, false); with status 0 it gets (true, true).
                lastMicStatesIsOpen = this.currentForbidStatus == 0;
            }
            this.ownNameView.dealMicState(micOpen, lastMicStatesIsOpen);
        }
    }

    @Override
    public void showAnswerFinishAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This reads config.json-style UI data from disk on the main call path only once, then the
        // cached object is reused.
        if (this.roomConfig == null) {
            TeachingInitroom.CourseInfo courseInfo = this.data.courseInfo;
            this.roomConfig = GsonHolder.getGson().fromJson(UiConfigFileUtils.readFileToString(UiConfigFileUtils.getConfigFile(courseInfo.courseId, courseInfo.lessonId)), RoomConfig.class);
        }
        RoomConfig roomConfig = this.roomConfig;
        // A missing room section, or templateSize 0, skips the whole animation, including the
        // parent's.
        if (roomConfig == null || roomConfig.room == null || roomConfig.room.templateSize == 0) {
            return;
        }
        super.showAnswerFinishAnimator();
        OwnNameView ownNameView = this.ownNameView;
        // The score is hidden only when the parent chose the finished-result animation.
        if (ownNameView == null || ownNameView.mAnimationType != LottieAnimationType.RESULT_FINISH_VIEW) {
            return;
        }
        this.ownNameView.scoreShow(false);
    }

    @Override
    public void showAnswerNoFinishAnimator(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67318, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The lazy config load and the templateSize gate are the same as in
        // showAnswerFinishAnimator.
        if (this.roomConfig == null) {
            TeachingInitroom.CourseInfo courseInfo = this.data.courseInfo;
            this.roomConfig = GsonHolder.getGson().fromJson(UiConfigFileUtils.readFileToString(UiConfigFileUtils.getConfigFile(courseInfo.courseId, courseInfo.lessonId)), RoomConfig.class);
        }
        RoomConfig roomConfig = this.roomConfig;
        if (roomConfig == null || roomConfig.room == null || roomConfig.room.templateSize == 0) {
            return;
        }
        super.showAnswerNoFinishAnimator(z);
        OwnNameView ownNameView = this.ownNameView;
        // The score is hidden only when the parent chose the not-finished animation.
        if (ownNameView == null || ownNameView.mAnimationType != LottieAnimationType.RESULT_NO_FINISH_VIEW) {
            return;
        }
        this.ownNameView.scoreShow(false);
    }

    @Override
    public void showQuitAnswerAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.ownNameView == null) {
            return;
        }
        this.ownNameView.showOutLottieView();
        // After the exit animation starts, the score visibility is restored from the
        // SCORE_PERMISSION switch, but only for the not-finished animation type.
        if (this.ownNameView == null || this.ownNameView.mAnimationType != LottieAnimationType.RESULT_NO_FINISH_VIEW) {
            return;
        }
        TeachingInitroom.CourseInfo courseInfo = this.data.courseInfo;
        this.ownNameView.scoreShow(SwitchConfigs.isSwitchEnabled(courseInfo.courseId, courseInfo.lessonId, ConfigKeys.SCORE_PERMISSION));
    }

    public void unForbidOwn(UserStatusManager.UserItem userItem, boolean z) {
        if (PatchProxy.proxy(new Object[]{userItem, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67323, new Class[]{UserStatusManager.UserItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The log runs before the null check, so a null user is still logged and then ignored.
        this.log.e("speech", "自己被解禁 相机权限：" + z);
        if (userItem == null) {
            return;
        }
        // During playback the tile shows the fast-mode icon on the default view whatever z says.
        // Otherwise z picks the main view (true) or the no-permission view (false).
        if (Boolean.TRUE.equals(LivingRoomViewModel.getInstance((FragmentActivity) getContext()).playing.getValue())) {
            if (this.mImageBg != null) {
                this.mImageBg.setImageResource(this.avatarViewConfig.configFastModeIcon());
            }
            changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        } else if (z) {
            changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        } else {
            changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
        }
    }

    public void updateForbidOwnDefaultView(UserStatusManager.UserItem userItem, boolean z) {
        if (PatchProxy.proxy(new Object[]{userItem, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67322, new Class[]{UserStatusManager.UserItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The camera permission is checked up front because only the forbid branch uses it to
        // decide whether to swap in the forbid icon.
        boolean hasCameraPermissions = PermissionCheckUtil.hasCameraPermissions((Activity) this.mContext);
        if (userItem != null) {
            // A null userItem does nothing. A forbidStatus other than 1 acts only when the user
            // was forbidden before, so repeated unforbid events are ignored.
            if (userItem.forbidStatus == 1) {
                this.log.e("speech", "自己被禁");
                if (this.mImageBg != null && hasCameraPermissions) {
                    changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    this.mImageBg.setImageResource(this.avatarViewConfig.configForbidIcon());
                }
                // With a false second argument the forbid adjustment in setPrimaryMicState has no
                // effect, so calling it before the status is stored is harmless.
                setPrimaryMicState(true, false);
                this.currentForbidStatus = userItem.forbidStatus;
            } else if (this.currentForbidStatus == 1) {
                // The status is cleared before setPrimaryMicState(true, true) below. If it were
                // cleared later, that call would still see 1 and show the mic as closed.
                this.currentForbidStatus = 0;
                this.log.e("speech", "自己被解禁");
                // During playback with z false, only the image switches to the fast-mode icon.
                // Otherwise the tile returns to the main view with the skin's default icon.
                if (Boolean.TRUE.equals(LivingRoomViewModel.getInstance((FragmentActivity) getContext()).playing.getValue()) && !z) {
                    if (this.mImageBg != null) {
                        this.mImageBg.setImageResource(this.avatarViewConfig.configFastModeIcon());
                    }
                } else {
                    changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
                    changeOwnDefaultIconBySkin(Boolean.FALSE);
                }
                setPrimaryMicState(true, true);
            }
        }
    }

    @Override
    public String getMainBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67310, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Size myAvatarSize = RcdInClassSizeUtils.getInstance().getMyAvatarSize();
        // Returns null for a missing avatar size or an empty color, and otherwise the color
        // normalized by transColorToString.
        if (myAvatarSize == null || TextUtils.isEmpty(myAvatarSize.bgColr)) {
            return null;
        }
        return RcdInClassSizeUtils.transColorToString(myAvatarSize.getBgColr());
    }

    public int configRadiusDp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67311, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Size myAvatarSize = RcdInClassSizeUtils.getInstance().getMyAvatarSize();
        // A missing avatar size gives radius 0, meaning square corners; otherwise the configured
        // corner value is used as given.
        return myAvatarSize == null ? 0 : myAvatarSize.corner;
    }
}
