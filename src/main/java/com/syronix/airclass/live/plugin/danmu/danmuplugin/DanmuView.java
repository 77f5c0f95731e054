/*
 * A RelativeLayout that stacks a full-size scrolling danmaku view under a send-button area
 * anchored bottom-right, and feeds chat messages into the danmaku view as coloured, time-spaced
 * items. Tapping the send button checks the presenter's shut-up type and opens a reusable edit
 * popup, whose countdown callbacks disable and re-enable the button through canBarrageSend.
 * upDateShutUpTv records the current shut-up state, which those countdown callbacks read. onResume
 * and onPause forward to the danmaku view, and release tears everything down and drops the shared
 * references.
 */
package com.syronix.airclass.live.plugin.danmu.danmuplugin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ChatDanmuPlugin;
import com.baidu.media.ChatRoomCallback;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.SoftKeyboardHelper;
import com.baidu.media.ToastUtils;
import com.dradenor.yike.danmu.controller.DrawHandler;
import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.DanmakuTimer;
import com.dradenor.yike.danmu.danmaku.model.IDanmakus;
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext;
import com.dradenor.yike.danmu.danmaku.model.android.Danmakus;
import com.dradenor.yike.danmu.danmaku.parser.BaseDanmakuParser;
import com.dradenor.yike.danmu.widget.DanmakuView;

import java.util.HashMap;

/**
 * 弹幕 view （利用DrawHandler）
 */
@Deprecated
public class DanmuView extends RelativeLayout {
    /**
     * Set to null by release, so every method that uses it checks for null first.
     */
    public DanmakuView mDanmakuView;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;

    private int fontColorFromTeacher = Color.parseColor("#FF8855");
    private int fontColorFromSelf = Color.parseColor("#FFE13B");
    private int fontColorFromOthers = Color.parseColor("#FFFFFF");
    private int shadowColor = Color.parseColor("#80000000");
    private int fontColorFromSystem = Color.parseColor("#08DEF9");

    private int upOnToastOffset = 0;
    /**
     * Time of the last scheduled remote danmaku, used to space remote items at least intervalTime
     * apart; resetDanmu and release set it back to 0.
     */
    private long preTime = 0;
    /**
     * Minimum gap before the next remote danmaku; each addStringDanmu call recomputes it from the
     * length of the item it just added.
     */
    private long intervalTime = 800;
    /**
     * Set false by the popup countdown's onStart and true again by onFinish, so send clicks are
     * ignored while a countdown runs.
     */
    private boolean canBarrageSend = true;//是否可以发弹幕
    /**
     * Last value passed to upDateShutUpTv; the countdown callbacks read it to decide how to style
     * the send button.
     */
    private int shuttingUp = 0;//禁言类型

    private ChatRoomInfo input;
    private ChatDanmuPlugin presenter;
    private ChatRoomCallback request;
    private DanmuButtonAreaView danmuButtonAreaView;
    //监听键盘
    private SoftKeyboardHelper keyBoardUtil;
    private DanmuEditPopup sendAndEditPopupWindow;

    public DanmuView(@NonNull ChatDanmuPlugin presenter, ChatRoomCallback request) {
        // super must run before any field is assigned, so the activity is read straight from the
        // presenter's room info here.
        super(((ChatRoomInfo) presenter.getRoomInfo()).mActivity);
        input = presenter.getRoomInfo();
        this.presenter = presenter;
        this.request = request;
        initView();
    }

    public ChatRoomInfo getInput() {
        return input;
    }

    private void initView() {
        // 初始化弹幕
        mDanmakuView = new DanmakuView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = ScreenDensityUtil.dpToPx(10);
        addView(mDanmakuView, lp);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 3); // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(1, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f).setMaximumLines(maxLinesPair).setDanmakuMargin(20);

        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // Playback starts only once preparation reports completion, so nothing is drawn
                // before the view is ready.
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // The parser yields an empty collection, so the view starts blank and every item
            // arrives later through addDanmaku.
            mParser = new BaseDanmakuParser() {
                @Override
                public IDanmakus parse() {
                    return new Danmakus();
                }
            };
            // The callback is registered above before prepare is called, so its prepared event can
            // start playback.
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

        //添加输入弹幕按钮界面
        addDanmubutton();
    }

    private void addDanmubutton() {
        danmuButtonAreaView = new DanmuButtonAreaView(getContext());
        LayoutParams areaViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        areaViewLp.addRule(ALIGN_PARENT_RIGHT);
        areaViewLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(danmuButtonAreaView, areaViewLp);

        danmuButtonAreaView.setDanmuButtonListener(new DanmuButtonAreaView.DanmuButtonListener() {
            @Override
            public void onSendBarrageClick(View view) {
                if (!canBarrageSend) return; //频繁点击保护
                StatisticsBase.onNlogStatEvent("KZ_N35_6_2", new String[]{"course_id", input.mCourseId + "", "lesson_id", input.mLessonId + ""});
                //直播弹幕 禁言判断
                if (presenter.getShutUpType() == 1) {
                    showToast("暂时不能发言哦");
                } else if (presenter.getShutUpType() == 2) {
                    showToast("暂时不能发言哦");
                } else if (presenter.getShutUpType() == 0) {
                    request.hideController();
                    showEditPopupWindow();
                }
            }

            @Override
            public void onOnlyMeToggled(boolean isChecked, View v) {
                StatisticsBase.onNlogStatEvent("KZ_N35_7_2", new String[]{"course_id", input.mCourseId + "", "lesson_id", input.mLessonId + ""});
                // Turning the toggle on clears what is already on screen; this listener filters
                // nothing itself, and the flag is exposed through isOnlyShowMyMsg.
                if (isChecked) {
                    showToast("屏蔽其他同学");
                    resetDanmu();
                } else {
                    showToast("查看全部消息");
                }
            }
        });
    }

    public boolean isOnlyShowMyMsg() {
        return danmuButtonAreaView.isOnlyShowMyMsg();
    }

    /**
     * 设置软键盘高度，计算Toast的偏移量
     *
     * @param softHeight 软键盘高度
     */
    public void setSoftHeight(int softHeight) {
        // The offset is the screen height minus the keyboard height minus 110dp in pixels; for
        // example, with 3 pixels per dp, 1920 - 600 - 120 - 210 = 990.
        upOnToastOffset = ScreenDensityUtil.getScreenHeight() - softHeight - ScreenDensityUtil.dpToPx(40) - ScreenDensityUtil.dpToPx(70);
    }

    public void onResume() {
        // The view resumes only when it is prepared and currently paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            if (mDanmakuView.isPaused())
                mDanmakuView.resume();
        }
    }

    public void onPause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    /**
     * After release, addStringDanmu returns early because mDanmakuView is null.
     */
    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (keyBoardUtil != null) {
            keyBoardUtil.detach();
            keyBoardUtil = null;
        }
        if (sendAndEditPopupWindow != null) {
            sendAndEditPopupWindow.dismiss();
            // The popup is dismissed and its countdown is cancelled before the reference is
            // dropped.
            sendAndEditPopupWindow.cancelCountdown();
            sendAndEditPopupWindow = null;
        }
        input = null;
        presenter = null;
        preTime = 0;
    }

    public void resetDanmu() {
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
            // Clearing preTime lets the next remote item appear at the current time instead of
            // after the old schedule.
            preTime = 0;
        }
    }

    //弹通知
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * 字符串消息
     *
     * @param item 列表条目
     */
    public void addStringDanmu(Pullmessage.ListItem item, boolean hasSend) {
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(1);
        // Nothing is added if the factory returns no item or the view has been released.
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.padding = 5;
        if (hasSend) {
            danmaku.priority = 1; // 一定会显示, 一般用于本机发送的弹幕
        } else {
            danmaku.priority = 0;
        }
        // Remote messages are marked live, and locally sent ones are not.
        danmaku.isLive = !hasSend;

        //时间排序
        long presentTime = mDanmakuView.getCurrentTime();
        if (!hasSend) {
            // Example: at current time 5000 with preTime 4600 and interval 800, the gap of 400 is
            // too small, so the item is set to 5400 and preTime becomes 5400. A call at 5100 then
            // gives 6200.
            if (presentTime - preTime < intervalTime) {
                presentTime = preTime + intervalTime;
            }
            preTime = presentTime;
        } else {
            // Local items skip the spacing queue and leave preTime untouched, so they never delay
            // remote ones.
            presentTime += 200;//本地发送的弹幕稍微延后显示
        }
        danmaku.setTime(presentTime);

        danmaku.textSize = ScreenDensityUtil.spToPx(14);
        if (hasSend) {
            danmaku.text = "我：" + item.content;
            danmaku.textColor = this.fontColorFromSelf;
        } else {
            // utype 1 is a classmate shown with their name, 2 and 3 are labelled as teacher, and
            // any other value is labelled as a system notice.
            if (item.utype == 1) {
                danmaku.text = item.uname + "：" + item.content;
                danmaku.textColor = this.fontColorFromOthers;
            } else if (item.utype == 2 || item.utype == 3) {
                danmaku.text = "老师：" + item.content;
                danmaku.textColor = this.fontColorFromTeacher;
            } else {
                danmaku.text = "系统通知：" + item.content;
                danmaku.textColor = this.fontColorFromSystem;
            }
        }
        // 按文字长度调整弹幕间隔
        int danmuTextLength = danmaku.text.length();
        // The length includes the sender prefix, so lengths of 1 or 2 occur only with an empty or
        // very short name and content. The gap computed here applies to the next remote item, not
        // to this one.
        if (danmuTextLength <= 1) {
            intervalTime = 40;
        } else if (danmuTextLength <= 2) {
            intervalTime = 200;
        } else {
            intervalTime = 800;
        }
        danmaku.textShadowColor = shadowColor;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Detaches the keyboard helper when the popup closes but keeps the reference;
     * showEditPopupWindow creates a fresh helper each time.
     */
    public class KeyboardDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (keyBoardUtil != null) {
                keyBoardUtil.detach();
            }
        }
    }

    public void showEditPopupWindow() {
        // The popup and its state listener are built once and reused on later calls until release
        // clears the reference.
        if (sendAndEditPopupWindow == null) {
            sendAndEditPopupWindow = new DanmuEditPopup(input.mActivity, presenter, this, input);
            sendAndEditPopupWindow.setOnDismissListener(new KeyboardDismissListener());
            sendAndEditPopupWindow.setStateListener(new DanmuEditPopup.InputStateListener() {
                @Override
                public void onStart() {
                    canBarrageSend = false;
                }

                @Override
                public void onTick(long seconds) {
                    if (shuttingUp == 0) {
                        // The value is divided by 1000 for display, so 5000 shows as "5s后再来".
                        danmuButtonAreaView.setSendBarrageText(seconds / 1000 + "s后再来");
                        danmuButtonAreaView.sendBarrageButtonNo();
                    } else {
                        danmuButtonAreaView.sendBarrageButtonNoAllow();
                    }
                }

                @Override
                public void onFinish() {
                    // canBarrageSend is restored even when shut up, but the button is re-enabled
                    // only when shuttingUp is 0.
                    if (shuttingUp == 0) {
                        danmuButtonAreaView.sendBarrageButtonYes();
                    }
                    canBarrageSend = true;
                }
            });
        }

        // The no-limits layout flag is cleared on the activity window before the keyboard helper
        // is attached and the popup is shown.
        input.mActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        keyBoardUtil = new SoftKeyboardHelper(
                input.mActivity, sendAndEditPopupWindow);
        keyBoardUtil.attach();
        sendAndEditPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    public void dismissEditPopupWindow() {
        if (sendAndEditPopupWindow != null && sendAndEditPopupWindow.isShowing())
            sendAndEditPopupWindow.dismiss();
    }

    /**
     * Case 0 shows the danmaku and enables sending. Cases 1, 3 and 4 clear, hide and disable. Case
     * 2 only disables the button and leaves the danmaku visible, and any other value is only
     * stored.
     */
    public void upDateShutUpTv(int shuttingUp) {
        this.shuttingUp = shuttingUp;
        switch (shuttingUp) {
            case 0://允许发言且消息正常
                if (mDanmakuView != null)
                    mDanmakuView.show();
                if (danmuButtonAreaView != null)
                    danmuButtonAreaView.barrageYes();
                break;
            case 1://老师禁全体同学发言
                if (mDanmakuView != null) {
                    resetDanmu();
                    mDanmakuView.hide();
                }
                if (danmuButtonAreaView != null)
                    danmuButtonAreaView.barrageNo();
                break;
            case 2://老师禁自己发言
                if (danmuButtonAreaView != null)
                    danmuButtonAreaView.barrageNo();
                break;
            case 3:
                if (mDanmakuView != null) {
                    resetDanmu();
                    mDanmakuView.hide();
                }
                if (danmuButtonAreaView != null)
                    danmuButtonAreaView.barrageNo();
                break;
            case 4:
                if (mDanmakuView != null) {
                    resetDanmu();
                    mDanmakuView.hide();
                }
                if (danmuButtonAreaView != null)
                    danmuButtonAreaView.barrageNo();
                break;
        }
    }
}
