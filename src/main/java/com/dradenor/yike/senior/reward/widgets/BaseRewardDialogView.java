/*
 * Base for reward dialog content views, each rendering one BaseDialogOption subtype T. After
 * inflation it calls the subclass's initView, so subclasses can look up their child views there.
 * It also holds the Activity and RewardDialogDelegate, both set from outside, which subclasses use
 * for page jumps and click callbacks.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;

public abstract class BaseRewardDialogView<T extends BaseDialogOption> extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity mActivity;
    protected RewardDialogDelegate mDelegate;

    public abstract void initView();

    public abstract void setOption(T t);

    public BaseRewardDialogView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children are in place before initView looks them up.
        super.onFinishInflate();
        initView();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setDialogDelegate(RewardDialogDelegate rewardDialogDelegate) {
        this.mDelegate = rewardDialogDelegate;
    }

    public BaseRewardDialogView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseRewardDialogView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
