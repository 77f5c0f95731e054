/*
 * Shows state pages such as loading, error, no network and empty over a main content view.
 * showView routes MAIN_VIEW to showMainView, which detaches the overlay. Any other new type
 * detaches the previous overlay and runs initView. initView takes the custom view registered for
 * that type, or builds a default one, wires its click and back listeners, and adds it next to
 * mainView or to the activity content. lastView tracks what is shown. Listeners and custom views
 * are read only when an overlay is initialised, so set them before showView. release nulls the
 * maps and the activity and is meant to be the final call.
 */
package com.dradenor.yike.mvp.view.load;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.view.load.defaults.MvpDefaultView;
import com.dradenor.yike.mvp.view.load.defaults.MvpEmptyView;
import com.dradenor.yike.mvp.view.load.defaults.MvpLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.MvpNoBackGroupLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.MvpNoNetErrorView;
import com.dradenor.yike.mvp.view.load.defaults.MvpRequestErrorView;

import java.util.Collection;
import java.util.HashMap;

/**
 * MVP 直播，通用页面 View 类
 */
public class MvpViewUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "view_util";
    private static final TaggedLogger logger = new TaggedLogger("mvp", true);

    /**
     * Custom overlays from setCustomView, one per type. They are reused across shows, so remove()
     * detaches them without releasing them.
     */
    private HashMap<ViewType, IMvpView> mvpViews = new HashMap<>();
    /**
     * Click listener per type, read by initListener. A listener set while its overlay is already
     * shown reaches that overlay only after it is shown again.
     */
    private HashMap<ViewType, View.OnClickListener> listenerMap = new HashMap<>();
    private Activity activity;
    private View.OnClickListener mBackListener;
    /**
     * The attached overlay. It is null before the first showView and after showMainView.
     */
    private IMvpView lastView;
    private View mainView;
    private String errorCode;

    public MvpViewUtil(@NonNull Activity activity, View mainView) {
        this.activity = activity;
        this.mainView = mainView;
    }

    public MvpViewUtil(@NonNull Activity activity) {
        this.activity = activity;
    }

    private void addView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        logger.error(TAG, "addView");

        ViewGroup parentView;
        // Without mainView, the overlay goes into the activity content frame. With mainView, it
        // goes into mainView's parent as a later child, so in a FrameLayout it draws above
        // mainView.
        if (mainView == null) {
            parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            parentView = (ViewGroup) mainView.getParent();
        }

        // With no parent, QA or debug builds throw. Other builds only log, and the overlay stays
        // unattached even though lastView already points to it.
        if (parentView != null) {
            parentView.addView(view);
        } else {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException(" 添加的 View 没有父布局 ");
            } else {
                logger.error(TAG, "addView fail mainView is not has parentView");
            }
        }
    }

    private IMvpView getDefaultView(ViewType viewType) {
        MvpDefaultView view;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 79027, new Class[]{ViewType.class}, IMvpView.class);
        if (proxyResult.isSupported) {
            return (IMvpView) proxyResult.result;
        }

        // The two error views receive this instance rather than the activity. NO_LOGIN_VIEW and
        // every type not listed, such as RECORD_MAIN_LOADING, fall back to MvpEmptyView. A null
        // type throws NullPointerException at the switch.
        switch (viewType) {
            case ERROR_VIEW:
                view = new MvpRequestErrorView(this);
                break;
            case NO_NETWORK_VIEW:
                view = new MvpNoNetErrorView(this);
                break;
            case LOADING_VIEW:
                view = new MvpLoadingView(activity);
                break;
            case LOADING_BACKGROUND_VIEW:
                view = new MvpNoBackGroupLoadingView(activity);
                break;
            case EMPTY_VIEW:
                view = new MvpEmptyView(activity);
                break;
            case NO_LOGIN_VIEW:
                view = new MvpEmptyView(activity);
                break;
            default:
                view = new MvpEmptyView(activity);
                break;
        }
        logger.error(TAG, "initView getView [ " + view + " ]");
        return view;
    }

    /**
     * 设置对应页面监听
     *
     * @param viewType
     */
    private void initListener(ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 79025, new Class[]{ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "initListener viewType [ " + viewType + " ]");
        View.OnClickListener listener = listenerMap.get(viewType);
        // Default views take both listeners through setters. A custom view gets the type's
        // listener on its root and is made clickable, so taps are absorbed by the overlay even
        // when the listener is null.
        if (lastView instanceof MvpDefaultView) {
            //是系统的默认页面，需要将页面的方法重新赋值
            logger.error(TAG, "initListener is MvpDefaultView");
            ((MvpDefaultView) lastView).setViewListener(listener);
            ((MvpDefaultView) lastView).setBackListener(mBackListener);
        } else {
            //自定义页面
            logger.error(TAG, "initListener is custom View");
            View view = lastView.getView();
            view.setClickable(true);
            view.setOnClickListener(listener);
        }
    }

    private void initView(ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 79024, new Class[]{ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "initView viewType [ " + viewType + " ]");
        // lastView must be assigned before initListener and addView, because both read it.
        lastView = mvpViews.get(viewType);
        if (lastView == null) {
            lastView = getDefaultView(viewType);
        }

        //设置事件监听
        initListener(viewType);

        //把新生成的页面加入到父布局中
        lastView.getView().setVisibility(View.VISIBLE);
        // The visibility reset above is needed because remove() sets cached custom views to GONE
        // before they are reused.
        addView(lastView.getView());
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewType getCurrentViewType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79023, new Class[0], ViewType.class);
        if (proxyResult.isSupported) {
            return (ViewType) proxyResult.result;
        }
        if (lastView != null) {
            return lastView.getType();
        }
        return null;
    }

    /**
     * A null code is reported as "", so callers never get null.
     */
    public String getErrorCode() {
        if (errorCode == null) {
            return "";
        }
        return errorCode;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "release ");
        // The current overlay is detached first. The loop then detaches and releases every cached
        // custom view exactly once, since remove() skips release for views still in mvpViews.
        remove(lastView);
        if (mvpViews != null) {
            Collection<IMvpView> collection = mvpViews.values();
            for (IMvpView view : collection) {
                remove(view);
                view.release();
            }
            mvpViews.clear();
            // After this, mvpViews is null, so remove() would release any view passed to it.
            mvpViews = null;
        }

        if (listenerMap != null) {
            listenerMap.clear();
            listenerMap = null;
        }
        activity = null;
    }

    /**
     * Null is accepted, so callers can pass lastView without checking it.
     */
    private void remove(IMvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79028, new Class[]{IMvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        logger.error(TAG, "remove mvpView [ " + view + " ]");
        View removeView = view.getView();
        //防止有个显示的过程
        removeView.setVisibility(View.GONE);
        ViewParent parent = removeView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(removeView);
        }
        // Cached custom overlays are kept for reuse; others are released even when the view had
        // no parent.
        if (mvpViews == null || !mvpViews.containsValue(view)) {
            view.release();
        }
    }

    public void setBackListener(View.OnClickListener mBackListener) {
        this.mBackListener = mBackListener;
    }

    public void setCustomView(@NonNull IMvpView mvpView) {
        if (PatchProxy.proxy(new Object[]{mvpView}, this, changeQuickRedirect, false, 79020, new Class[]{IMvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "setCustomView mvpView [ " + mvpView + " ]");
        ViewType viewType = mvpView.getType();
        // Replacing a custom view for the same type releases the old instance before storing the
        // new one.
        IMvpView tempView = mvpViews.get(viewType);
        if (tempView != null) {
            //移除已经设置好的
            tempView.release();
            mvpViews.remove(viewType);
        }
        mvpViews.put(viewType, mvpView);
    }

    public void setEmptyViewListener(View.OnClickListener emptyViewListener) {
        if (PatchProxy.proxy(new Object[]{emptyViewListener}, this, changeQuickRedirect, false, 79018, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerMap.put(ViewType.EMPTY_VIEW, emptyViewListener);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorViewListener(View.OnClickListener errorViewListener) {
        if (PatchProxy.proxy(new Object[]{errorViewListener}, this, changeQuickRedirect, false, 79016, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerMap.put(ViewType.ERROR_VIEW, errorViewListener);
    }

    public void setLoadingViewListener(View.OnClickListener loadingViewListener) {
        if (PatchProxy.proxy(new Object[]{loadingViewListener}, this, changeQuickRedirect, false, 79017, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerMap.put(ViewType.LOADING_VIEW, loadingViewListener);
    }

    public void setNoNetViewListener(View.OnClickListener onNetWorkListener) {
        if (PatchProxy.proxy(new Object[]{onNetWorkListener}, this, changeQuickRedirect, false, 79019, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listenerMap.put(ViewType.NO_NETWORK_VIEW, onNetWorkListener);
    }

    public void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "showMainView");
        // Clearing lastView afterwards makes the next showView initialise its type from scratch,
        // even if it matches the overlay just removed.
        remove(lastView);

        // Only visibility is restored here; showView never hides mainView.
        if (mainView != null) {
            mainView.setVisibility(View.VISIBLE);
        }
        lastView = null;
    }

    public void showView(ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 79021, new Class[]{ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewType == ViewType.MAIN_VIEW) {
            showMainView();
            return;
        }
        // Example: with LOADING_VIEW shown, showView(ERROR_VIEW) removes the loading view
        // (releasing it if it is a default view) and then builds and adds the error view. Calling
        // showView(ERROR_VIEW) again changes nothing.
        if (lastView != null) {
            if (viewType != lastView.getType()) {
                logger.error(TAG, "showView type 不一致，重新 init");
                remove(lastView);
                initView(viewType);
            } else {
                //已经初始化过了，不需要处理
                LogcatHelper.e("不处理");
            }
        } else {
            logger.error(TAG, "lastView is null initView");
            initView(viewType);
        }
    }
}
