/*
 * Builds and drives the loading screen shown while a course package downloads, unzips and the
 * classroom is entered. The constructor fills the tip and animation lists, then inflates the
 * layout, applies a skin or a random bundled animation, starts a handler loop that swaps the tip
 * text, and registers with the download manager. The manager then calls statusChange, setProgress
 * and speedChange. statusChange stores the status and base text that speedChange appends a speed
 * to, and setProgress widens a progress mask in proportion to the bottom image's width, which is
 * measured once after the first layout. release unregisters, empties the handler queue and drops
 * the views and lists.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.TaggedLogger;
import com.baidu.media.VoiceRecorder;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.SafeHandler;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.IDownView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 【Live 下载View】
 */
public class LiveDownView implements IDownView, DownStatus.IDownLoadStatusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("live_down", true);
    private static final String TAG = "dowing ";
    /**
     * Message code for the tip rotation. The handler reposts it after each swap, so a single
     * message keeps the loop running until release empties the queue.
     */
    private static final int MAG_SEND = 10;
    private static final int TEXT_CHANGE_TIME = 5000;
    /**
     * A zero speed must last longer than this many ms during DOWNLOAD before the slow-network
     * notice replaces the speed text.
     */
    private static final int SPEED_POOR_NOTIFY_TIME = 1000 * 5;
    private ViewGroup rootView;
    private TextView mText, mTipsTv, mRate;
    private RoundCornerImageView mProgress;
    private ImageView mBotIv;
    private ImageView mBackgroupIv;
    private LiveDownManger liveDownManger;
    private DownStatus.Status status;
    private String curText;
    private LiveBaseActivity activity;
    private LottieAnimationView loadingAnim;
    /**
     * Tips not yet shown in the current round. getRandomStr moves each picked tip into
     * usedTipsList and refills from it once this list is empty, so every tip appears once per
     * round.
     */
    private ArrayList<String> tipsList = new ArrayList<>();
    private ArrayList<String> usedTipsList = new ArrayList<>();
    private MyHandler handler;
    /**
     * Last percent drawn, from 0 to 100. updatePercent only ever raises it, and the first layout
     * pass reads it to size the mask.
     */
    private int mPercent = 0;
    /**
     * Width of mBotIv in px. It stays 0 until the first global layout, so progress drawn before
     * then sets the mask width to 0.
     */
    private int ivWidth = 0;
    private String[] contentTips = {"课程包正在下载中...", "课程包正在解压中...", "正在进入教室..."};
    /**
     * Animation resource ids that changeSkin picks from at random when no online skin applies.
     */
    private ArrayList<Integer> animatorList = new ArrayList<>();
    /**
     * Starts at -1 so the first progress update always passes the time check in updatePercent.
     */
    private long lastUpdateTime = -1;
    /**
     * Time when the current run of zero speeds began, or -1 when no such run is active.
     * isSpeedPoor marks that a run is active.
     */
    private long lastSpeedPoorTime = -1;
    private boolean isSpeedPoor = false;
    /**
     * Progress redraws are throttled. A rise smaller than INTERVAL_DIFF points within
     * INTERVAL_TIME ms of the last redraw is dropped, unless it reaches 100.
     */
    private static final int INTERVAL_TIME = 500;

    private static final int INTERVAL_DIFF = 5;

    /**
     * Handler tied to the activity through SafeHandler that rotates the tip text. It reads and
     * writes the outer view's fields directly.
     */
    public static class MyHandler extends SafeHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LiveDownView liveDownView;

        public MyHandler(LiveBaseActivity activity, LiveDownView liveDownView) {
            super(activity);
            this.liveDownView = liveDownView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 76957, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // When getActivity returns null, returning here without reposting ends the rotation
            // loop.
            if (getActivity() == null) return;
            switch (msg.what) {
                case MAG_SEND:
                    String content = liveDownView.getRandomStr();
                    liveDownView.mTipsTv.setText(content + "");
                    // Reposting from inside the handler is what makes the rotation repeat every
                    // TEXT_CHANGE_TIME ms.
                    sendEmptyMessageDelayed(MAG_SEND, TEXT_CHANGE_TIME);
                    break;
            }
        }
    }

    /**
     * Order matters. The handler must exist before initView posts to it, and initData must fill
     * animatorList and tipsList before initView's changeSkin and getRandomStr read them.
     */
    public LiveDownView(LiveBaseActivity activity, LiveDownManger liveDownManger) {
        this.liveDownManger = liveDownManger;
        this.activity = activity;
        handler = new MyHandler(activity, this);
        initData();
        initView();
    }

    /**
     * Uses the online skin only when it is enabled, a skin path exists and the skin names a
     * loading animation or a background. In every other case, including an enabled skin with both
     * names empty, it falls through to a random bundled animation.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ChangeSkinUtil.isOnlineSkinType()) {
            String preSkinPath = ChangeSkinUtil.getPreSkinPath();
            PreSkin.DownloadPage downloadPage = ChangeSkinUtil.getPreByJsonObject().downloadPage;
            if (!TextUtils.isEmpty(preSkinPath) && (!TextUtils.isEmpty(downloadPage.loadingLot)
                    || !TextUtils.isEmpty(downloadPage.downloadPageBgImg))) {
                Log.e("changeSkin", "change downLoad Skin");
                if (!TextUtils.isEmpty(downloadPage.loadingLot)) {
                    String loadLottiePath = ChangeSkinUtil.loadLottie(preSkinPath, downloadPage.loadingLot);
                    if (!TextUtils.isEmpty(loadLottiePath)) {
                        try {
                            loadingAnim.setImageAssetsFolder("images");
                            // The file is parsed in the background, so a parse failure reaches
                            // this listener, not the catch.
                            loadingAnim.setFailureListener(Throwable::printStackTrace);
                            loadingAnim.setAnimationFromJson(loadLottiePath, "loadingLot");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(downloadPage.downloadPageBgImg)) {
                    // The background is read from the skin folder as the configured name plus
                    // ".png".
                    Bitmap bitmap = ChangeSkinUtil.loadPic(preSkinPath + File.separator + downloadPage.downloadPageBgImg + ".png");
                    mBackgroupIv.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                }
                // Returning here skips the random bundled animation, so the skin's settings stay
                // in place.
                return;
            }
        }
        // Math.random() is below 1, so the index runs from 0 to size-1. With the five ids from
        // initData, each is picked about equally often.
        int anim = (int) (animatorList.size() * Math.random());
        Integer integer = animatorList.get(anim);
        // Three of the ids need their own image asset folders. Any other id uses images/.
        if (integer == 2131755245) {
            loadingAnim.setImageAssetsFolder("mvp_kaiche_loading/");
        } else if (integer == 2131755249) {
            loadingAnim.setImageAssetsFolder("mvp_tiaoshen_loading/");
        } else if (integer == 2131755248) {
            loadingAnim.setImageAssetsFolder("mvp_tiao_loading/");
        } else {
            loadingAnim.setImageAssetsFolder("images/");
        }
        loadingAnim.setAnimation(integer);
    }

    @Override
    public DownType getDownType() {
        return DownType.LOADING;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(2131559647, null);
        loadingAnim = rootView.findViewById(2131363921);
        mBackgroupIv = rootView.findViewById(2131365339);
        mText = rootView.findViewById(2131363927);
        mTipsTv = rootView.findViewById(2131363928);
        mRate = rootView.findViewById(2131363925);
        mProgress = rootView.findViewById(2131363923);
        mBotIv = rootView.findViewById(2131363920);
        loadingAnim.clearAnimation();
        changeSkin();
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.playAnimation();
        // The first swap happens after 3000 ms, and MyHandler then reposts every TEXT_CHANGE_TIME.
        // The tip set at the end of initView covers the wait.
        handler.sendEmptyMessageDelayed(MAG_SEND, 3000);

        // Returning true consumes every touch on the progress mask, so touches there do not reach
        // the views below it.
        mProgress.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The bottom image has no width until it is laid out. The first layout pass measures it,
        // applies any percent already received, and then removes the listener so it runs only
        // once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76956, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (rootView == null) return;
                ivWidth = mBotIv.getWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
                // This is roughly ivWidth * percent. For example, a width of 600 at 30 percent
                // gives about 180 px.
                layoutParams.width = ivWidth - (int) (ivWidth * (1.0F - mPercent / 100.0F));
                mProgress.setLayoutParams(layoutParams);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //5.注册下载状态监听器
        liveDownManger.addDownStatusChangeListener(this);

        // Shows a tip at once, so the text is not empty before the first delayed swap.
        mTipsTv.setText("" + getRandomStr());
    }

    /**
     * Returns an empty string when no tip is available or the list handling throws. The exception
     * is logged.
     */
    private String getRandomStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76952, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        String str = "";
        try {
            if (tipsList.isEmpty()) {
                tipsList.addAll(usedTipsList);
                usedTipsList.clear();
            }

            int listSize = tipsList.size();
            int random = (int) (listSize * Math.random());
            // The bounds check covers the case where both lists are empty: listSize 0 yields index
            // 0, which is not below 0, so nothing is removed.
            if (random >= 0 && random < listSize) {
                str = tipsList.remove(random);
                usedTipsList.add(str);
            }
        } catch (Exception e) {
            logger.e(TAG, "getRandomStr error [ " + Log.getStackTraceString(e) + "]");
        }
        return str;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only tipsList is seeded. usedTipsList starts empty and fills as tips are shown.
        String[] tips = {"课前预习，可以帮助你更好地掌握知识哦~", "脑图是记录笔记的好帮手！", "要紧跟老师的步伐，积极参与互动哦~", "做完练习后，要记得检查哦~", "笔记记得好，知识学得牢", "需要帮助的时候，班班是你最坚强的后盾！"};
        tipsList.clear();
        for (int i = 0; i < tips.length; i++) {
            tipsList.add(tips[i]);
        }
        animatorList.add(2131755249);
        animatorList.add(2131755248);
        animatorList.add(2131755245);
        animatorList.add(2131755247);
        animatorList.add(2131755250);
    }

    @Override
    public void setProgress(final int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 76950, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updatePercent(progress);
    }

    /**
     * 百分比和可以变化的进度条遮罩
     */
    private void updatePercent(int percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 76951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values above 100 are clamped, so the label and mask never exceed full width.
        if (percent > 100) {
            percent = 100;
        }
        // A percent that is not higher than mPercent is ignored, so the drawn progress never moves
        // backwards.
        if (percent > mPercent) {
            // For example, with mPercent at 40, a call with 43 that arrives 200 ms after the last
            // redraw is dropped. A call with 45, or with 43 after 500 ms, is drawn, and 100 is
            // always drawn.
            if ((System.currentTimeMillis() - lastUpdateTime) < INTERVAL_TIME && percent - mPercent < INTERVAL_DIFF && percent < 100) {
                return;
            }
            mPercent = percent;
            lastUpdateTime = System.currentTimeMillis();
            // "%2d" pads single digits, so 5 renders as " 5%".
            mRate.setText(String.format(Locale.CHINA, "%2d%%", mPercent));
            float percnet = mPercent / 100.0F;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            layoutParams.width = ivWidth - (int) (ivWidth * (1.0F - percnet));
            mProgress.setLayoutParams(layoutParams);
            mProgress.postInvalidate();
        }
    }

    @Override
    public void statusChange(DownStatus.Status state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 76948, new Class[]{DownStatus.Status.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any state other than the three listed leaves the content empty, which clears the label
        // and the base text used by speedChange.
        String content = "";
        switch (state) {
            case DOWNLOAD:
                content = contentTips[0];
                break;
            case UNZIP:
                content = contentTips[1];
                break;
            case REQUEST:
                content = contentTips[2];
                break;
        }
        mText.setText(content);
        // speedChange reads status to decide whether to show a speed, and reads curText as the
        // text to append it to.
        status = state;
        curText = content;
    }

    @Override
    public void speedChange(final long speed, final String speedDesc) {
        // The patch check is inverted here: the body runs only when no patch handles the call.
        if (!PatchProxy.proxy(new Object[]{new Long(speed), speedDesc}, this, changeQuickRedirect, false, 76949, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            // Logs at most about once per 3000 ms, so frequent speed callbacks do not flood the
            // log.
            VoiceRecorder.LogThrottle.logThrottled(TAG, "speed " + speed + " text " + speedDesc + " status " + status, 3000);
            if (status == DownStatus.Status.DOWNLOAD) {
                // For example, a first zero at t=0 records the time, and zeros up to 5 s later
                // still show the base text plus speed. A zero after that shows the slow-network
                // notice, and any positive speed ends the run.
                if (speed == 0) {
                    //当发现速度为0时 先记录时间 但是看作连续为0的话如果有一次有速度则不能显示
                    if (!isSpeedPoor) {
                        lastSpeedPoorTime = System.currentTimeMillis();
                    }
                    isSpeedPoor = true;
                    if ((System.currentTimeMillis() - lastSpeedPoorTime) > SPEED_POOR_NOTIFY_TIME) {
                        mText.setText("下载速度比平时慢，请检查您的网络～");
                    } else {
                        mText.setText(curText + "（" + speedDesc + "/s）");
                    }
                } else if (speed > 0) {
                    mText.setText(curText + "（" + speedDesc + "/s）");
                    lastSpeedPoorTime = -1;
                    isSpeedPoor = false;
                } else {
                    // A negative speed ends a zero run without changing the text.
                    lastSpeedPoorTime = -1;
                    isSpeedPoor = false;
                }
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e(TAG, "下载view 释放资源...");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        if (loadingAnim != null) {
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }
        if (liveDownManger != null) {
            liveDownManger.removeListener(this);
            liveDownManger = null;
        }
        if (handler != null) {
            // Passing null removes every pending message, including the reposted tip swap, so the
            // rotation stops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (tipsList != null) {
            tipsList.clear();
            tipsList = null;
        }
        if (usedTipsList != null) {
            usedTipsList.clear();
            usedTipsList = null;
        }
        activity = null;
    }
}
