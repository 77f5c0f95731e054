/*
 * A card view that inflates its own layout and styles the inherited likeViewHolder by view type.
 * initView builds the base view with that layout and applies a starting style, and refreshView
 * later records the type and restyles the holder with the given text. Each overriding method first
 * asks PatchProxy, and returns at once if it reports the call as supported.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;

public class InputCollectViewV2 extends InputCollectView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG = "InputCollectViewV2";

    public InputCollectViewV2(Context context) {
        super(context);
    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reame_good_input_view_v2;
    }

    @Override
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23859, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes getLayoutId so the base class inflates this variant's layout.
        super.initView(context, getLayoutId());
        // Starts with the same drawable and color that refreshView applies for type 1.
        likeViewHolder.initHolder(R.drawable.ucenter_clover_bg_insufficient, "111", R.color.color_FF856B);
    }

    @Override
    public void refreshView(int viewType, String ad_info_text) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), ad_info_text}, this, changeQuickRedirect, false, 23860, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in the inherited field so the last applied type stays readable after restyling.
        curViewType = viewType;
        // Only type 1 gets the insufficient background and FF856B color; any other value, such as
        // 0 or 2, falls to the default style.
        if (curViewType == 1) {
            likeViewHolder.updateHolder(R.drawable.ucenter_clover_bg_insufficient, ad_info_text, R.color.color_FF856B);
        } else {
            likeViewHolder.updateHolder(R.drawable.ucenter_clover_bg, ad_info_text, R.color.color_DF8109);
        }
    }
}
