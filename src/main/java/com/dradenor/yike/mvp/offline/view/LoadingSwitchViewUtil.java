/*
 * Switches an activity area between a loading view and other state views. It adds one rule to its
 * superclass for the main view: the main view stays shown under the loading view and is hidden for
 * every other view type. All the constructors end in the SwitchViewUtil form, which keeps that
 * helper for showView.
 */
package com.dradenor.yike.mvp.offline.view;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingSwitchViewUtil extends SwitchListViewUtil {

    private SwitchViewUtil mSwitchViewUtil;

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadingSwitchViewUtil(Activity activity, int realId, View.OnClickListener onClickListener) {
        // Looks up realId in the activity's current content, so the activity's content view must
        // already be set.
        this(activity, activity.findViewById(realId), onClickListener);
    }

    public LoadingSwitchViewUtil(Activity activity, View view, View.OnClickListener onClickListener) {
        this(activity, new SwitchViewUtil(activity, view), onClickListener);
    }

    public LoadingSwitchViewUtil(Activity activity, SwitchViewUtil switchViewUtil, View.OnClickListener onClickListener) {
        super(activity, switchViewUtil, onClickListener);
        mSwitchViewUtil = switchViewUtil;
    }

    /** Uses the view inflated from layoutId for this type from now on. */
    public void setLayoutIdForType(ViewType type, int layoutId) {
        // The layout is inflated with no parent, so layout params on the XML root are not applied.
        setViewForType(type, View.inflate(mActivity, layoutId, null));
    }

    @Override
    public void showView(ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 67756, new Class[]{ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hide flag is set before super.showView performs the switch.
        if (viewType == ViewType.LOADING_VIEW) {
            mSwitchViewUtil.setHideMainView(false);
            // swallow clicks while loading
            setViewOnClickListener(viewType, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            mSwitchViewUtil.setHideMainView(true);
        }
        super.showView(viewType);
    }
}
