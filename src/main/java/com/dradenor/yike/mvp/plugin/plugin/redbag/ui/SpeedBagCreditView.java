/*
 * Shows a single countdown digit as an image that plays an animation and hides itself when the
 * animation ends. The constructors inflate the layout into this view and load a default animation
 * whose end listener sets visibility to GONE. onFinishInflate looks up the image views and applies
 * the currency skin. setNumber makes the view visible, swaps the digit image and starts the
 * animation. release detaches the listener and stops any running animation.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class SpeedBagCreditView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Animation animation;
    private Context mContext;

    private ImageView imageview;
    private ImageView ivCurrency;
    /**
     * Indexed by digit, so entry n is the drawable for n; setNumber relies on this order.
     */
    private int[] mCountDownRes = {R.drawable.mvp_count_down_0, R.drawable.mvp_count_down_1,
            R.drawable.mvp_count_down_2, R.drawable.mvp_count_down_3,
            R.drawable.mvp_count_down_4, R.drawable.mvp_count_down_5,
            R.drawable.mvp_count_down_6, R.drawable.mvp_count_down_7,
            R.drawable.mvp_count_down_8, R.drawable.mvp_count_down_9};

    public SpeedBagCreditView(Context context) {
        this(context, null);
    }

    public SpeedBagCreditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedBagCreditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater lf = LayoutInflater.from(context);
        // Inflates with attach set to true, so the layout's children become children of this
        // LinearLayout.
        lf.inflate(R.layout.zm_redbag_credit_view, this, true);
        // Default countdown animation; a later setAnim call replaces it along with its hide-on-end
        // listener.
        setAnim(R.anim.mvp_room_screen_speed_live_count_down_num_anim);
    }


    private void changeCurrencySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String currencyRbImg = ChangeSkinUtil.getInClassByJsonObject().currencyView.redBagView.rBClickCurrencyImg;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, ivCurrency, currencyRbImg);
    }

    /**
     * The only place imageview and ivCurrency are assigned, so setNumber and the skin change
     * depend on this having run.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.imageview = findViewById(R.id.img_ani_num);
        ivCurrency = findViewById(R.id.redbag_currency);
        changeCurrencySkin();
    }

    /**
     * Removing the listener first keeps the end callback from hiding the view once it has been
     * released.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animation.setAnimationListener(null);
        clearAnimation();
    }

    /**
     * Loads a new Animation for every call and attaches a listener that hides this view when it
     * ends, so each digit disappears once its animation finishes.
     */
    public void setAnim(int anim) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(anim)}, this, changeQuickRedirect, false, 74536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        animation = AnimationUtils.loadAnimation(mContext, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74541, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Values outside 0–9 are ignored. For example, 3 shows the view with mvp_count_down_3 and
     * plays the animation, and the end listener then sets the view to GONE.
     */
    public void setNumber(int number) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(number)}, this, changeQuickRedirect, false, 74539, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || number > 9 || number < 0) {
            return;
        }
        setVisibility(VISIBLE);
        imageview.setImageResource(mCountDownRes[number]);
        startAnimation(animation);
    }


}
