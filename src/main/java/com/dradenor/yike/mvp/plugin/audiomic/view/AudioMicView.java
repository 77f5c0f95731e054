/*
 * Drives the bottom audio-mic panel of a live class: it lazily inflates a main panel and a small
 * arrow tab, and turns push and request callbacks into a button status plus the current on-mic
 * member. The public methods set status or micingUser and then redraw through updateMainView,
 * which refreshes avatar, button and tip text in that order. Button taps go to the
 * AudioMicRequester, and the outcome comes back through handSuccess, handFailed and the two cancel
 * callbacks. The arrow tab moves between mainParent, where it sits above the panel, and
 * arrowParent when the panel is collapsed, and isMin records which. release drops both inflated
 * roots so that later calls rebuild them.
 */
package com.dradenor.yike.mvp.plugin.audiomic.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.audiomic.AudioMicPlugin;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBtnStatus;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;
import com.dradenor.yike.mvp.plugin.audiomic.requester.AudioMicRequester;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class AudioMicView {

    private static final String TAG = "AudioMicView";

    /**
     * Every method below first offers its call to PatchProxy with this redirect; when the result
     * reports isSupported, the redirected code has already run and the method returns at once, or
     * returns the supplied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 正在连麦的人 非空则正在连麦
     */
    private AudioMicMemberBean micingUser = null;


    /**
     * Receives hand-up and cancel taps; the click handler checks it for null, so with a null
     * requester those taps change nothing.
     */
    private final AudioMicRequester requester;

    /**
     * Zero means not read yet: updateMicingBtn fills it on first use and reads it again while it
     * stays 0. Only the Micing case uses it.
     */
    private int skinType = 0;//皮肤类型



    /**
     * Holds the main panel and, while expanded, the arrow tab; its context is also used to inflate
     * both.
     */
    private ViewGroup mainParent;

    private View mainView;

    /**
     * Panel height in pixels, read once. It is both the panel's height and the expanded tab's
     * bottom margin, so the tab sits right on top of the panel.
     */
    private final int mainViewHeight;

    /**
     * Receives the arrow tab only while collapsed, with a bottom margin of zero.
     */
    private ViewGroup arrowParent;

    /**
     * Root of the arrow tab; null until initPullUpView runs and again after release.
     */
    private View mRootPullUpView;

    private TextView tvTips;

    private RecyclingImageView ivAvatar;

    private LottieAnimationView lvMic;

    /**
     * Up arrow, visible only while collapsed; mIvPullDown is its opposite, and updatePullUpView
     * keeps exactly one of the two visible.
     */
    private View mIvPullUp;

    private View mIvPullDown;

    /**
     * Set only in updatePullUpView; the tab's click handler reads it to choose show or hide.
     */
    boolean isMin = false;//是否已经收起


    /**
     * Only stores references and reads the height; nothing is inflated until showMainView or a
     * push callback needs the panel.
     */
    public AudioMicView(ViewGroup mainLayout, ViewGroup viewGroup, AudioMicRequester requester) {
        this.mainParent = mainLayout;
        this.arrowParent = viewGroup;
        this.mainViewHeight = (int) ScreenDensityUtil.getDimension2(R.dimen.audio_mic_view_main_height);
        this.requester = requester;
    }

    /**
     * Spinner shown in place of tvHand while a request is pending.
     */
    private ImageView ivHandLoading;

    private TextView tvHand;//按钮文字

    private LinearLayout llHandBtn;

    private FrameLayout flRootLayout;

    private RelativeLayout rlAvatar;
    /**
     * Applies online skin colours to the panel background, the button text and the button's normal
     * and disabled backgrounds. With no online skin, or an empty one, the layout's own drawables
     * stay.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin.AudioMicView skin = ChangeSkinUtil.getInClassByJsonObject().audioLinkMic;
            if (!skin.isEmpty()) {
                // The cast requires the layout root's background to be a GradientDrawable; its
                // colour is changed in place.
                GradientDrawable mainBg = (GradientDrawable) flRootLayout.getBackground();
                mainBg.setColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicBgColor));
                flRootLayout.setBackground(mainBg);
                tvHand.setTextColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicTextColor));
                ChangeSkinUtil.setBgColor(llHandBtn, skin.audioLinkMicBtnNormalBgColor, null, null, skin.audioLinkMicBtnDisableBgColor, null, 80f);
            }
        }
    }

    /**
     * Builds whatever is missing. On first use, or after release, the tab is placed in the
     * expanded position above the panel.
     */
    private void checkMainViewAvailable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //判断是否已经加入view
        if (null == mainView) {
            initMainView();
        }
        if (null == mRootPullUpView) {
            initPullUpView();
            updatePullUpView(false);
        }
    }

    /**
     * Detaches a view from its current parent so it can be added again, since Android refuses to
     * add a view that already has a parent. Null or detached views are left alone.
     */
    private void checkViewParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 70210, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) parent;
        rootView.removeView(view);
    }

    /**
     * Stops and hides the on-mic Lottie animation; it does nothing before the panel is inflated.
     */
    private void clearMicingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lvMic != null) {
            lvMic.pauseAnimation();
            lvMic.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses: hides the panel, then moves the tab into arrowParent with its up arrow showing.
     * If the panel was never built, it is inflated and attached first so it can be hidden.
     */
    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mainView) {
            initMainView();
        }
        mainView.setVisibility(View.GONE);
        updatePullUpView(true);//显示上箭头
    }

    /**
     * Inflates the panel only once, but detaches and re-adds it on every call, so repeated calls
     * keep one copy in mainParent and reapply the skin each time. Because it is inflated with a
     * null parent, the XML layout params are dropped and initMainViewLp supplies them when it is
     * added.
     */
    private void initMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mainView) {
            mainView = LayoutInflater.from(mainParent.getContext()).inflate(R.layout.audio_mic_main_view, null);
            flRootLayout = mainView.findViewById(R.id.fl_audio_mic_root_layout);
            rlAvatar = mainView.findViewById(R.id.rl_audio_mic_avatar);
            ivAvatar = mainView.findViewById(R.id.iv_audio_mic_avatar);
            lvMic = mainView.findViewById(R.id.lv_audio_mic_mic);
            tvTips = mainView.findViewById(R.id.tv_audio_mic_tips);
            llHandBtn = mainView.findViewById(R.id.ll_audio_mic_hand_btn);
            ivHandLoading = mainView.findViewById(R.id.iv_audio_mic_hand_loading);
            tvHand = mainView.findViewById(R.id.tv_audio_mic_hand);
            // Only Handable and HandCancelable react. In Handing, Publishing, Micing and
            // HandCanceling a tap does nothing.
            llHandBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70227, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (status) {
                        case Handable:
                            if (requester != null) {
                                // Status stays Handable here; handing(), handSuccess() and
                                // handFailed() are the methods that move it on.
                                requester.onHandUpClick();
                            }
                            break;
                        case HandCancelable:
                            if (requester != null) {
                                // Switches to HandCanceling and redraws before sending the
                                // request, so the button shows the spinner and ignores taps until
                                // cancelHandUpSuccess or cancelHandUpFailed sets a new status.
                                status = AudioMicBtnStatus.HandCanceling;
                                updateMicingBtn();
                                requester.onCancelHandUpClick();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // The panel may still sit in mainParent from an earlier call, so it is detached before
        // being added again.
        checkViewParent(mainView);
        mainParent.addView(mainView, initMainViewLp());
        //换肤一次--初始view
        changeSkin();
    }//初始化主功能界面

    private FrameLayout.LayoutParams initMainViewLp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70209, new Class[0], FrameLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (FrameLayout.LayoutParams) proxyResult.result;
        }
        // Full width and mainViewHeight tall, anchored to the bottom centre with no margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mainViewHeight);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = 0;
        return lp;
    }

    /**
     * Inflates the tab once and wires its tap to toggle between show and hide. It does not attach
     * the tab; updatePullUpView does that.
     */
    private void initPullUpView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70206, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null == mRootPullUpView) {
            mRootPullUpView = LayoutInflater.from(mainParent.getContext()).inflate(R.layout.audio_mic_pull_up_layout, null);
            mIvPullUp = mRootPullUpView.findViewById(R.id.iv_audio_mic_pull_up);
            mIvPullDown = mRootPullUpView.findViewById(R.id.iv_audio_mic_pull_down);
            mRootPullUpView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70228, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isMin) {
                        // isMin true means collapsed, so a tap expands; otherwise a tap collapses.
                        show();
                    } else {
                        hide();
                    }
                }
            });
        }
    }//初始化pullUp

    /**
     * Sizes the tab from dimens and anchors it bottom centre; the margin decides where it sits.
     * Example: with a panel height of 120 px, the expanded tab gets bottomMargin 120 and rests on
     * the panel's top edge, while the collapsed tab gets 0 and rests at the bottom of arrowParent.
     */
    private ViewGroup.LayoutParams initPullUpViewLp(boolean isMin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isMin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70208, new Class[]{boolean.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (ViewGroup.LayoutParams) proxyResult.result;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) ScreenDensityUtil.getDimension2(R.dimen.audio_mic_view_pull_item_width)
                , (int) ScreenDensityUtil.getDimension2(R.dimen.audio_mic_view_pull_item_height));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = isMin ? 0 : mainViewHeight;
        return lp;
    }

    /**
     * Stops the spinner and brings the label back. It checks only ivHandLoading, because both
     * views come from the same inflate.
     */
    private void resetHandLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ivHandLoading != null) {
            ivHandLoading.clearAnimation();
            ivHandLoading.setVisibility(View.GONE);
            tvHand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the button as enabled or disabled. A non-empty online skin takes priority and returns
     * early with a new rounded drawable and a matching text colour. Otherwise the bundled
     * drawables are used, and the disabled case leaves the text colour untouched, which is why the
     * Micing branch may set its own.
     */
    private void setBtnResource(boolean canHand) {
        if (PatchProxy.proxy(new Object[]{new Byte(canHand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70198, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == llHandBtn || null == tvHand) {
            return;
        }
        if (ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin.AudioMicView skin = ChangeSkinUtil.getInClassByJsonObject().audioLinkMic;
            if (!skin.isEmpty()) {
                GradientDrawable drawable = new GradientDrawable();
                // The corner radius of 80 matches the one changeSkin uses for the button
                // background.
                drawable.setCornerRadius(80f);
                if (canHand) {
                    drawable.setColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicBtnNormalBgColor));
                    llHandBtn.setBackground(drawable);
                    tvHand.setTextColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicTextColor));
                } else {
                    drawable.setColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicBtnDisableBgColor));
                    llHandBtn.setBackground(drawable);
                    tvHand.setTextColor(ChangeSkinUtil.Color.parseColor(skin.audioLinkMicTextDisableColor));
                }
                return;
            }
        }
        if (canHand) {
            llHandBtn.setBackgroundResource(R.drawable.live_audio_mic_image_btn_enable);
            tvHand.setTextColor(tvHand.getResources().getColor(R.color.white));
        } else {
            llHandBtn.setBackgroundResource(R.drawable.live_audio_mic_image_btn_disable);
        }
    }

    /**
     * Expands: shows the panel and moves the tab back into mainParent above it, with the down
     * arrow showing.
     */
    private void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainView.setVisibility(View.VISIBLE);
        updatePullUpView(false);
    }

    /**
     * Swaps the button label for a spinning icon; the rotation animation is loaded from resources
     * on each call.
     */
    private void startHandLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ivHandLoading != null) {
            ivHandLoading.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(LiveCommonHelper.getApplication(), R.anim.audio_mic_loading_anim);
            ivHandLoading.startAnimation(anim);
            tvHand.setVisibility(View.GONE);
        }
    }//开始连麦呐喊图标动画


    /**
     * Shows and plays the Lottie wave beside the avatar while someone is on mic.
     */
    private void startMicingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lvMic != null) {
            lvMic.setVisibility(View.VISIBLE);
            lvMic.playAnimation();
        }
    }

    /**
     * While anyone is on mic, shows that member's avatar, with the default image as placeholder
     * and error image, and runs the wave. Otherwise every status shows the default image and the
     * wave stops. The early return keeps clearMicingAnim from undoing startMicingAnim.
     */
    private void updateAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ivAvatar == null) {
            return;
        }
        if (micingUser != null) {
            ivAvatar.bind(micingUser.avatar, R.drawable.live_audio_mic_avatar_defaut, R.drawable.live_audio_mic_avatar_defaut);
            startMicingAnim();
            return;
        }
        switch (status) {
            case Handable:
                ivAvatar.setImageResource(R.drawable.live_audio_mic_avatar_defaut);
                break;
            case Handing:
                ivAvatar.setImageResource(R.drawable.live_audio_mic_avatar_defaut);
                break;
            case HandCancelable:
                ivAvatar.setImageResource(R.drawable.live_audio_mic_avatar_defaut);
                break;
            case Publishing:
                ivAvatar.setImageResource(R.drawable.live_audio_mic_avatar_defaut);
                break;
            case Micing:
            default:
                ivAvatar.setImageResource(R.drawable.live_audio_mic_avatar_defaut);
                break;
        }
        clearMicingAnim();
    }

    /**
     * Redraws all three parts from status and micingUser, so callers set those fields first.
     */
    private void updateMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //头像部分
        updateAvatar();

        //连麦操作部分
        updateMicingBtn();

        //提示部分
        updateMicTips();

    }

    @SuppressLint("StringFormatInvalid")
    private void updateMicTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tvTips == null) {
            return;
        }
        if (micingUser != null) {
            if (micingUser.uid == LiveCommonHelper.getInstance().getUid3()) {
                tvTips.setText(R.string.audio_mic_tip_self_mic);
            } else {
                // Names over 7 characters are cut. For example, a 10-character name keeps its
                // first 7 characters and gains "...", which again gives 10 characters.
                if (micingUser.uname != null && micingUser.uname.length() > 7) {
                    tvTips.setText(String.format(LiveCommonHelper.getApplication().getString(R.string.audio_mic_tip_other_mic)
                            , micingUser.uname.substring(0, 7) + "..."));
                } else {
                    tvTips.setText(String.format(LiveCommonHelper.getApplication().getString(R.string.audio_mic_tip_other_mic)
                            , micingUser.uname));
                }
            }
            return;
        }
        switch (status) {
            case Handable:
                tvTips.setText(R.string.audio_mic_tip_hand_none);
                break;
            case Handing:
                tvTips.setText(R.string.audio_mic_tip_hand_none);
                break;
            case HandCancelable:
                tvTips.setText(R.string.audio_mic_tip_hand_none);
                break;
            case Publishing:
                tvTips.setText(R.string.audio_mic_tip_hand_none);
                break;
            case Micing:
                tvTips.setText(R.string.audio_mic_tip_self_mic);
                break;
            default:
                break;
        }
    }

    /**
     * 更新连麦按钮状态
     */
    private void updateMicingBtn() {
        // Maps status to the button's colour, label and spinner. Handable and HandCancelable are
        // enabled with a label; Handing, Publishing and HandCanceling are disabled and show the
        // spinner; Micing is disabled with the on-mic label.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (skinType == 0) {
            skinType = ChangeSkinUtil.getSkinsDownloadType();
        }
        switch (status) {
            case Handable:
                setBtnResource(true);
                if (tvHand != null) {
                    //控件未初始化时为空
                    tvHand.setText(R.string.audio_mic_hand_normal);
                }
                resetHandLoading();
                break;
            case Handing:
                setBtnResource(false);
                startHandLoading();
                break;
            case HandCancelable:
                setBtnResource(true);
                tvHand.setText(R.string.audio_mic_hand_canceled);
                resetHandLoading();
                break;
            case Publishing:
                setBtnResource(false);
                startHandLoading();
                break;
            case Micing:
                setBtnResource(false);
                tvHand.setText(R.string.audio_mic_hand_mic);
                // Only when skinType is not 1 does Micing force the bundled disabled text colour;
                // otherwise the colour from setBtnResource stays.
                if (skinType != 1) {
                    tvHand.setTextColor(tvHand.getResources().getColor(R.color.live_audio_mic_btn_disable_text_color));
                }
                resetHandLoading();
                break;
            case HandCanceling:
                setBtnResource(false);
                startHandLoading();
                break;
            default:
                break;
        }
    }

    /**
     * 形态切换:
     * 最小化-or-正常
     *
     * @param isMin TRUE为最小化,FALSE为正常.
     */
    private void updatePullUpView(boolean isMin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70207, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the tab if needed, records the mode, then detaches the tab from whichever parent
        // holds it and adds it to the parent for this mode. The detach must come first because the
        // tab changes parents between modes.
        if (null == mRootPullUpView) {
            initPullUpView();
        }
        this.isMin = isMin;
        checkViewParent(mRootPullUpView);
        ViewGroup.LayoutParams lp = initPullUpViewLp(isMin);
        if (isMin) {
            arrowParent.addView(mRootPullUpView, lp);
            mIvPullDown.setVisibility(View.GONE);
            mIvPullUp.setVisibility(View.VISIBLE);
        } else {
            mainParent.addView(mRootPullUpView, lp);
            mIvPullDown.setVisibility(View.VISIBLE);
            mIvPullUp.setVisibility(View.GONE);
        }
    }

    /*================================提供给外部调用的方法================================*/

    /**
     * [请求失败] 取消举手失败
     */
    public void cancelHandUpFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns to HandCancelable so the user can try cancelling again; only the button is
        // redrawn.
        status = AudioMicBtnStatus.HandCancelable;
        updateMicingBtn();
    }

    /**
     * [请求成功] 取消举手成功
     */
    public void cancelHandUpSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //按钮改为可举功能,主界面显示为默认头像
        status = AudioMicBtnStatus.Handable;
        // Redraws the avatar and the button but not the tip text. If a member is still on mic,
        // their avatar keeps showing.
        updateAvatar();
        updateMicingBtn();

    }

    /**
     * [收到推送] 选人开关麦 [操作者] 选人
     */
    public void choseed(AudioMicMemberBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70214, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, or a push about any other member, changes nothing. For the current user,
        // the status becomes Publishing and the panel is built if needed before the redraw.
        if (bean == null) {
            return;
        }
        //不是我 不处理
        if (bean.uid == LiveCommonHelper.getInstance().getUid3()) {
            //完成选人上麦
            status = AudioMicBtnStatus.Publishing;
            checkMainViewAvailable();
            updateMainView();
        }
    }

    /**
     * [生命周期] [关闭]
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as release.
        release();
    }

    /**
     * [请求错误] 举手失败
     */
    public void handFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to Handable, redraws only the button and shows a failure toast.
        status = AudioMicBtnStatus.Handable;
        updateMicingBtn();
        ToastUtils.showShortResToast(R.string.audio_mic_hand_failed);
    }

    /**
     * [请求成功] 发起举手
     */
    public void handSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hand-up was accepted, so the button becomes the cancel action.
        status = AudioMicBtnStatus.HandCancelable;
        updateMicingBtn();
    }

    /**
     * [界面] 正在举手呐喊中...
     */
    public void handing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike micOn and choseed, this does not build the panel; the redraw helpers skip views
        // that are still null.
        status = AudioMicBtnStatus.Handing;
        updateMainView();
    }

    /**
     * [判断] 是否正在举手
     */
    public boolean isHandsUp() {
        // HandCanceling and Publishing do not count, so a cancel that is still in flight reads as
        // not raised.
        return status == AudioMicBtnStatus.HandCancelable || status == AudioMicBtnStatus.Handing;
    }


    /**
     * [收到推送] 开关麦 [操作者] 本人或主讲
     */
    public void micOff(AudioMicMemberBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70223, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //点击自己按钮或着老师将自己踢下麦
        if ((bean != null && bean.uid == LiveCommonHelper.getInstance().getUid3()) || (status == AudioMicBtnStatus.Micing)) {
            //完成停止连麦
            status = AudioMicBtnStatus.Handable;
            ToastUtils.showShortToast("连麦已结束");
        }
        // Cleared for any bean, null included, so the panel always falls back to the default
        // avatar and status-based tip.
        micingUser = null;
        checkMainViewAvailable();
        updateMainView();

    }

    /**
     * [收到推送] 开关麦 [操作者] 本人或主讲
     */
    public void micOn(AudioMicMemberBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70215, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Any member going on mic becomes micingUser, but only the current user moves status to
        // Micing.
        this.micingUser = bean;
        if (bean.uid == LiveCommonHelper.getInstance().getUid3()) {
            //完成上麦
            status = AudioMicBtnStatus.Micing;
            ToastUtils.showShortToast("你已上麦，请积极发言哦！");
        }
        checkMainViewAvailable();
        updateMainView();
    }


    /**
     * [生命周期] [释放资源]
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //清除view的parent
        checkViewParent(mainView);
        checkViewParent(mRootPullUpView);
        status = AudioMicBtnStatus.Handable;
        micingUser = null;
        mRootPullUpView = null;
        mainView = null;

    }

    /**
     * [生命周期] [显示]
     */
    public void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AudioMicPlugin.L.e(TAG, "显示主视图");
        // Builds or re-adds the panel, makes it visible, puts the tab above it, resets status to
        // Handable and redraws.
        initMainView();
        mainView.setVisibility(View.VISIBLE);
        initPullUpView();
        updatePullUpView(false);
        status = AudioMicBtnStatus.Handable;
        updateMainView();
    }

    /**
     * Button state. It starts as Handable and is reset to Handable by release and showMainView.
     * The click handler, updateAvatar, updateMicTips, updateMicingBtn and isHandsUp all read it.
     */
    private AudioMicBtnStatus status = AudioMicBtnStatus.Handable;
}
