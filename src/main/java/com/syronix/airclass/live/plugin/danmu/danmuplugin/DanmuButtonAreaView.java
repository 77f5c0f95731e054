/*
 * Builds a small danmu control strip inside a FrameLayout: a text button for sending danmu and an
 * image toggle for showing only the user's own messages. The constructor inflates the layout into
 * this view and then attaches both click handlers. Each handler forwards its tap to one
 * DanmuButtonListener that is set later. The toggle keeps its on/off state in isOnlyShowMyMsg and
 * swaps its icon on each tap, while barrageYes and barrageNo switch the send button between
 * enabled and disabled styles and show or hide the toggle.
 */
package com.syronix.airclass.live.plugin.danmu.danmuplugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.Logger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹幕功能区域
 */

public class DanmuButtonAreaView extends FrameLayout {
    /**
     * Each method first calls PatchProxy.proxy, and when the result reports isSupported the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup mRootView;
    private TextView sendBarrage;
    /**
     * Starts false, so the toggle begins off; only the toggle's click handler changes it.
     */
    private boolean isOnlyShowMyMsg = false;
    private ImageView onlyMe;

    /**
     * May stay null; both handlers check it before forwarding, so taps made before a listener is
     * set only update the view.
     */
    private DanmuButtonListener danmuButtonListener;

    public interface DanmuButtonListener {
        void onSendBarrageClick(View v);

        void onOnlyMeToggled(boolean isOnlyShowMyMsg, View v);
    }

    public void setDanmuButtonListener(DanmuButtonListener listener) {
        this.danmuButtonListener = listener;
    }

    /**
     * The inflate call attaches to this view, so mRootView is this view itself, and this removes
     * every child, including the send button and the toggle.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19891, new Class[0], void.class).isSupported) {
            return;
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
    }

    public DanmuButtonAreaView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19890, new Class[0], void.class).isSupported) {
            return;
        }
        // If inflation throws, the error is logged and the handlers are not wired, which leaves
        // sendBarrage and onlyMe null for the later methods that use them.
        try {
            mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gallery_danmu_default_button_view, this, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.bugly(e.getMessage(), e);
            return;
        }
        // Both setup steps look up their views in mRootView, so they must run after a successful
        // inflate.
        initSendBarrageEvent();
        initOnlyMeEvent();
    }

    /**
     * 弹幕输入框事件
     */
    private void initSendBarrageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19892, new Class[0], void.class).isSupported) {
            return;
        }
        sendBarrage = (TextView) mRootView.findViewById(R.id.gallery_btn_send_barrage);
        sendBarrage.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19900,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (danmuButtonListener != null) {
                    danmuButtonListener.onSendBarrageClick(v);
                }
            }
        });
    }

    /**
     * 只看我的弹幕切换事件
     */
    private void initOnlyMeEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19894, new Class[0], void.class).isSupported) {
            return;
        }
        onlyMe = (ImageView) mRootView.findViewById(R.id.gallery_only_me);
        onlyMe.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19901,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Flips the flag and picks the matching icon, gallery_danmu_on when turning on and
                // gallery_danmu_off when turning off; the listener gets the new value, which is
                // true after the first tap.
                if (!isOnlyShowMyMsg) {
                    isOnlyShowMyMsg = true;
                    onlyMe.setImageResource(R.drawable.gallery_danmu_on);
                } else {
                    isOnlyShowMyMsg = false;
                    onlyMe.setImageResource(R.drawable.gallery_danmu_off);
                }
                if (danmuButtonListener != null) {
                    danmuButtonListener.onOnlyMeToggled(isOnlyShowMyMsg, v);
                }
            }
        });
    }

    /**
     * 设置发弹幕文本
     */
    public void setSendBarrageText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19893, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Changes only the label and keeps the background, colour, icon and padding set by the
        // style methods.
        sendBarrage.setText(text);
    }

    public void sendBarrageButtonNoAllow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19897, new Class[0], void.class).isSupported) {
            return;
        }
        // Disabled style uses a dimmed background, the fixed label, white_40 text, a left
        // indicator icon 5 dp from the text, and 11 dp of side padding.
        sendBarrage.setBackgroundResource(R.drawable.gallery_danmu_round_no_allow);
        sendBarrage.setText("弹幕");
        sendBarrage.setTextColor(getResources().getColor(R.color.white_40));
        sendBarrage.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(5.0F));
        Drawable drawable = getResources().getDrawable(R.drawable.gallery_allow_send_indicate);
        sendBarrage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        sendBarrage.setPadding(ScreenDensityUtil.dpToPx(11.0F), 0, ScreenDensityUtil.dpToPx(11.0F), 0);
    }

    public void sendBarrageButtonNo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19896, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike sendBarrageButtonNoAllow, this keeps the current label and padding and removes
        // any left icon.
        sendBarrage.setBackgroundResource(R.drawable.gallery_danmu_round_no_allow);
        sendBarrage.setTextColor(getResources().getColor(R.color.white_40));
        sendBarrage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void sendBarrageButtonYes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19895, new Class[0], void.class).isSupported) {
            return;
        }
        // Enabled style clears the indicator icon that the disabled style adds and widens the side
        // padding to 27 dp.
        sendBarrage.setBackgroundResource(R.drawable.gallery_danmu_round_send);
        sendBarrage.setTextColor(getResources().getColor(R.color.white));
        sendBarrage.setText("弹幕走一波...");
        sendBarrage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sendBarrage.setPadding(ScreenDensityUtil.dpToPx(27.0F), 0, ScreenDensityUtil.dpToPx(27.0F), 0);
    }

    /**
     * 只看我的消息逻辑处理
     */
    public boolean isOnlyShowMyMsg() {
        // Still returns the toggle state while barrageNo has hidden the toggle, since hiding does
        // not reset it.
        return this.isOnlyShowMyMsg;
    }


    public void barrageYes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19898, new Class[0], void.class).isSupported) {
            return;
        }
        // Restyles the send button first, then shows the toggle again with its previous state and
        // icon.
        sendBarrageButtonYes();
        onlyMe.setVisibility(View.VISIBLE);
    }

    public void barrageNo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19899, new Class[0], void.class).isSupported) {
            return;
        }
        // GONE takes the toggle out of the layout but leaves isOnlyShowMyMsg unchanged.
        sendBarrageButtonNoAllow();
        onlyMe.setVisibility(View.GONE);
    }


}
