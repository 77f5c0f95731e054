/*
 * A card view subclass that fills its holder with one fixed resource set when initialised, then
 * switches between two resource sets on each refresh depending on the view type. Each overridden
 * method with a patch check first offers the call to the Robust PatchProxy and returns early when
 * a patch reports it handled it.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputLikeViewV2 extends InputLikeView implements View.OnClickListener {
    String TAG = "InputLikeViewV2";
    public static ChangeQuickRedirect changeQuickRedirect;

    public InputLikeViewV2(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23867, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the id from getLayoutId, so a subclass that overrides getLayoutId changes what is
        // handed to the parent here.
        super.initView(context, getLayoutId());
        likeViewHolder.j7i9(2131235828, "111", 2131099869);
    }

    @Override
    public void refreshView(int curViewType, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(curViewType), title}, this, changeQuickRedirect, false, 23868, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curViewType = curViewType;
        // Only the value 1 selects the first pair of resources; any other value, including 0 or a
        // negative one, takes the else branch.
        if (curViewType == 1) {
            likeViewHolder.pxja(2131235828,  title, 2131099869);
        } else {
            likeViewHolder.pxja(2131235826,  title, 2131099884);
        }
    }

    public InputLikeViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLikeViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(){
        return 2131560007;
    }
}
