/*
 * Base for the group-appearance screen states. The constructor takes the shared info, request and
 * parent container from GroupStateManager, inflates the subclass layout through initView, and
 * registers a display-mode observer that passes each change to layoutChange. show, update,
 * nextStep and release do the common view work and bookkeeping, then call the subclass hooks
 * showGroup, updateGroup, nextGroup and destroy. After release every shared field is nulled, so an
 * instance serves one run from construction to release and is not shown again.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearRequest;

/**
 * state 基类，提供一些公共接口
 */
public abstract class BaseGroupState implements IGroupState {

    private static final String TAG = "groupState";
    /**
     * This is the Robust hotfix hook. Each public method first asks PatchProxy and returns early
     * when a patch reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity activity;
    protected GroupStateManager manager;
    public ViewGroup rootView;
    protected GroupAppearInfo appearInfo;// 出现消息数据
    protected GroupAppearRequest request;// 用户注册数据
    protected ViewGroup parentView;// rootView 父容器
    private Observer<LivingRoomViewModel.DisplayMode> fullScreenLiveDataO;
    /**
     * Set on the first nextStep call and never reset, so nextGroup runs at most once per state
     * instance.
     */
    private boolean isGoNext = false;

    public BaseGroupState(GroupStateManager manager) {
        this.manager = manager;
        this.appearInfo = manager.getAppearInfo();
        this.request = manager.getAppearRequest();
        // These fields are assigned before initView so the subclass init can read activity,
        // appearInfo and request. By Java construction order, the subclass's own field
        // initializers have not yet run when init executes.
        this.parentView = request.getParentView();
        this.activity = appearInfo.mActivity;

        initView();

        fullScreenLiveDataO = new Observer<LivingRoomViewModel.DisplayMode>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.DisplayMode displayMode) {
                if (PatchProxy.proxy(new Object[]{displayMode}, this, changeQuickRedirect, false, 72305, new Class[]{LivingRoomViewModel.DisplayMode.class}, Void.TYPE).isSupported) {
                    return;
                }
                layoutChange();
            }
        };
        // The activity is used as the LifecycleOwner, so it must be a FragmentActivity or the cast
        // throws. release removes the observer early instead of waiting for the activity's
        // lifecycle to end.
        LivingRoomViewModel.getInstance(appearInfo.mActivity).displayMode.observe((FragmentActivity)activity,
                fullScreenLiveDataO);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; it is attached to parentView only in show.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(getLayoutId(), null);
        init();
        GroupStateManager.L.e(TAG, " initView");
    }

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void nextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 防止下一步多次调用
        if (!isGoNext) {
            GroupStateManager.L.e(TAG, " nextStep ");
            isGoNext = true;
            nextGroup();
        } else {
            GroupStateManager.L.e(TAG, " nextStep is go , so return  ");
        }
    }

    public abstract void nextGroup();

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupStateManager.L.e(TAG, " release " + this.getClass().getSimpleName());
        // Subclass cleanup runs first, while rootView and the shared fields are still set.
        destroy();

        this.rootView.setVisibility(View.GONE);
        ViewGroup p = (ViewGroup) this.rootView.getParent();
        if (p != null) {
            p.removeView(this.rootView);
        }

        if (this.rootView != null) {
            this.rootView.removeAllViews();
            this.rootView = null;
        }

        if (fullScreenLiveDataO != null) {
            LivingRoomViewModel.getInstance(appearInfo.mActivity).displayMode.removeObserver(fullScreenLiveDataO);
            fullScreenLiveDataO = null;
        }

        this.appearInfo = null;
        this.request = null;
        this.manager = null;
        this.activity = null;
    }

    public abstract void destroy();

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView.setVisibility(View.VISIBLE);
        ViewGroup p = (ViewGroup) rootView.getParent();
        // addView throws if the view still has a parent, so any earlier attachment is removed
        // first.
        if (p != null) {
            p.removeView(rootView);
        }
        this.parentView.addView(this.rootView);
        // showGroup runs only after the view is attached and visible.
        showGroup();
    }

    public abstract void showGroup();

    @Override
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupStateManager.L.e(TAG, " update ");
        updateGroup();
    }

    /**
     * Empty by default; subclasses override it to react to the display-mode changes delivered by
     * the observer.
     */
    public void layoutChange() {
    }

    public abstract void updateGroup();

}
