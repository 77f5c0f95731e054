/*
 * Avatar view for another student in a recorded-lesson group; it adds a score badge to the base
 * avatar and gives a frame for score animations. setData passes the user item to the base view and
 * then refreshes the badge, so the badge follows each new user. changeStatus turns every non-empty
 * state into the main view. The score views are looked up lazily on the first updateScore that has
 * a user item, and the icon skin is applied only at that first lookup. The lottie hooks are empty,
 * so this view plays no lottie animation of its own.
 */
package com.dradenor.yike.mvp.plugin.record.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.record.service.own.IScoreAnim;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.load.OtherResultAnim;

public class RcdLiveStudentAvatarView extends LiveStudentAvatarView implements IScoreAnim {

    /**
     * Redirect hook read by each PatchProxy.proxy guard below; when the proxy reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached by updateScore; stays null until the first update that has a user item.
     */
    private TextView mTvScore;
    private ImageView mIvScore;

    public RcdLiveStudentAvatarView(Context context) {
        super(context);
    }

    public RcdLiveStudentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @LayoutRes
    @Override
    public int configLayoutId() {
        return R.layout.view_live_avatar_single_2;
    }

    @Override
    public void changeStatus(OtherStuType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 75511, new Class[]{OtherStuType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every non-empty state is shown as the main view
        if (type != OtherStuType.EMPTY_VIEW) {
            type = OtherStuType.MAIN_VIEW;
        }
        super.changeStatus(type);
    }

    @Override
    public void changeStatus(Object type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 75515, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bridges the untyped overload to the typed one; an argument that is not an OtherStuType
        // throws ClassCastException here.
        changeStatus((OtherStuType) type);
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initLayout();
    }

    @Override
    public void setData(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 75512, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(userItem);
        // The badge is refreshed each time data is set, after the base view has handled the item.
        updateScore();
    }

    @Override
    public OtherResultAnim configAnswerResultAnimRes() {
        return OtherResultAnim.HALF;
    }

    @DrawableRes
    @Override
    public int configDefaultAvatarDrawable() {
        return R.drawable.mix_default_img_single;
    }

    @Override
    public FrameLayout getAnimContainer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75514, new Class[0], FrameLayout.class);
        // Returns the live_frame_animation child that score animations are added into; the score
        // component reaches it through IScoreAnim.
        return proxy.isSupported ? (FrameLayout) proxy.result : (FrameLayout) findViewById(R.id.live_frame_animation);
    }

    @Override
    public void showLottieView(LottieAnimationType type) {
    }

    @Override
    public void showOutLottieView(LottieAnimationType type) {
    }

    @Override
    public void updateScore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateScore();
        // With no user item there is nothing to show, so the views are not looked up yet.
        if (this.userItem == null) {
            return;
        }
        if (this.mTvScore == null) {
            this.mTvScore = (TextView) findViewById(R.id.iv_user_score_text);
        }
        if (this.mIvScore == null) {
            this.mIvScore = (ImageView) findViewById(R.id.iv_user_score_icon);
            // The currency icon skin is applied only here, so only once per view.
            ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, this.mIvScore, ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg40);
        }
        // Caps the display at two digits: a score of 150 shows "99", and a score of 7 shows "7".
        this.mTvScore.setText(this.userItem.score > 99 ? "99" : this.userItem.score + "");
    }

    @Override
    public void updateSpeakLottieView(boolean z) {
    }
}
