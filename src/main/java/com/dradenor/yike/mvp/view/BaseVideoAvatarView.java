/*
 * Abstract base for avatar tiles that show a video stream, adding stream identity, mic state and a
 * SurfaceView slot to BaseAvatarView. setData copies streamId and uid from the user item, and
 * clearData resets them together with the mic fields. addSurfaceView detaches any earlier surface
 * before placing a new one in mSurfaceLayout. The three mic setters act only on the local user's
 * tile (isMine), and each drops the current surface after updating micing. mRcRelativeLayout and
 * mSurfaceLayout are not assigned here, so a subclass has to set them before setStrokeBar or
 * addSurfaceView is called.
 */
package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * 类描述：视频头像view：逻辑类
 */
public abstract class BaseVideoAvatarView<T> extends BaseAvatarView<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RCRelativeLayout mRcRelativeLayout;
    public RCRelativeLayout mNameRelativeLayout;
    public FrameLayout mSurfaceLayout;
    /**
     * 当前的角色状态
     */
    public T currentType;

    /**
     * Only the value 1 counts as mic-linked in isStudentMicING; clearData resets it to 0.
     */
    public int micingStatus;
    public String streamId;
    /**
     * 0 when no user is bound; setData copies the item's uid here.
     */
    public long uid = 0;
    /**
     * Gates setMicing, setMultiLinkMic and setPersonalLinkMic: while false they return without
     * effect. It is reset by clearData and never set to true in this class.
     */
    public boolean isMine = false;
    public boolean micing = false;
    @Deprecated
    public SurfaceView surfaceView;

    /**
     * Empty default; a concrete view builds its layout here, and this runs from the base
     * constructor.
     */
    @Override
    public void initLayout() {

    }

    public BaseVideoAvatarView(Context context) {
        super(context);
    }

    public BaseVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call clears userItem; currentType and surfaceView are not reset here.
        super.clearData();
        this.streamId = null;
        this.uid = 0;
        this.micingStatus = 0;
        this.isMine = false;
        this.micing = false;
    }

    @Override
    public void setData(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 78830, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(userItem);
        // A null item leaves every field unchanged, since the super call also ignores null.
        if (userItem != null) {
            this.streamId = userItem.streamId;
            this.uid = userItem.uid;
        }
    }

    /**
     * 移除遮罩
     */
    public void removeCoverMicTipView() {

    }


    public void setStrokeBar(int width, int color) {
        if (PatchProxy.proxy(new Object[]{width, color}, this, changeQuickRedirect, false, 78831, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A width of 0 or less leaves both the stroke width and the stroke color unchanged.
        if (width > 0) {
            this.mRcRelativeLayout.setStrokeWidth(width);
            this.mRcRelativeLayout.setStrokeColor(color);
        }

    }

    /**
     * 获得当前学生角色状态
     */
    public T getStudenStatus() {
        return this.currentType;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * 添加surfaceview
     */
    public void addSurfaceView(SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 78832, new Class[]{SurfaceView.class}, Void.TYPE).isSupported || surfaceView == null) {
            return;
        }
        // Detaching the earlier surface first keeps at most one surface in mSurfaceLayout; passing
        // the same view again removes it and then adds it back.
        removeSurfaceView();
        this.surfaceView = surfaceView;
        // A View can have only one parent, so a surface still attached elsewhere is pulled from
        // that parent; the cast assumes the parent is a ViewGroup.
        ViewGroup prevSurfaceParent = (ViewGroup) surfaceView.getParent();
        if (prevSurfaceParent != null) {
            prevSurfaceParent.removeView(surfaceView);
        }
        log.e("addsurfaceview()", "streamid: " + streamId + ", surfaceview: " + surfaceView);
        mSurfaceLayout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除surfaceview
     */
    public void removeSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (surfaceView != null) {
            // removeChildView detaches the surface from whatever parent holds it, not only from
            // mSurfaceLayout.
            removeChildView(surfaceView);
            surfaceView = null;
        }
    }

    public void setMicingStatus(int micingStatus) {
        this.micingStatus = micingStatus;
    }

    /**
     * 是否正在连麦中
     */
    public boolean isStudentMicING() {
        return micingStatus == 1;
    }


    /**
     * 更新连麦状态
     */
    public void setMicing(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78834, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMine) {
            return;
        }
        this.micing = status;
        // The surface is dropped on every accepted call, even if status is unchanged, so video
        // needs another addSurfaceView call afterwards.
        removeSurfaceView();
    }

    /**
     * 获取上麦状态
     */
    public boolean isMicing() {
        return this.micing;
    }

    /**
     * 全麦时的是否上麦需要
     */
    public void setMultiLinkMic(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78835, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMine) {
            return;
        }
        // Same effect as setMicing: it stores the flag and drops the surface.
        this.micing = status;
        removeSurfaceView();
    }

    /**
     * 私麦时麦克风设置
     */
    public void setPersonalLinkMic(int micStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(micStatus)}, this, changeQuickRedirect, false, 78836, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMine) {
            return;
        }
        // Status 0 means on mic: 0 sets micing to true, and 1 or any other value sets it to false.
        this.micing = micStatus == 0;
        removeSurfaceView();
    }


}
