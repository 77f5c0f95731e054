/*
 * Shows a countdown banner before class that displays the remaining time, switches to an urgent
 * style near the end, and calls the caller's entry listener either when the go button is tapped or
 * when the countdown finishes. The constructors inflate the layout into this FrameLayout;
 * onFinishInflate binds the child views, sets the default wording and creates the
 * ClockCountDownHelper whose adapter updates the display. Callers set the listener with
 * setClickListener, start the countdown with startTimer and stop it with release, after which
 * startTimer can no longer be used because the helper is gone.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.TimeUtils4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class GroupTipsView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the button tap and the countdown finish; while it is null, both do nothing.
     */
    private View.OnClickListener entryRoomListener;
    private RelativeLayout mRootRl;
    private Button mGo;
    private TextView mTime, mTv1, mTv2;
    private ClockCountDownHelper countDownHelper;

    public GroupTipsView(Context context) {
        super(context);
        initView();
    }

    public GroupTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71767, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflates the layout with this view as parent, so the children are attached directly to
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_group_tips_view, this);
    }

    public Button getmGo() {
        return mGo;
    }



    /**
     * Child views, the button handler and the countdown helper are set up here, so they stay null
     * until the framework calls this; startTimer and setBackground depend on it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71768, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        mRootRl = (RelativeLayout) findViewById(R.id.item_group_tips_root_rl);

        mGo = (Button) findViewById(R.id.item_group_tips_go);
        mTime = (TextView) findViewById(R.id.item_group_tips_time);
        mTv1 = (TextView) findViewById(R.id.item_group_tips_tv1);
        mTv2 = (TextView) findViewById(R.id.item_group_tips_tv2);
        mTv1.setText("距离上课还有");
        mTv2.setText("后自动进入教室");
        // The second line stays hidden until the urgent phase in countDownTime shows it.
        mTv2.setVisibility(View.GONE);
        mGo.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 71772, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (entryRoomListener != null) {
                    entryRoomListener.onClick(view);
                }

            }
        });

        countDownHelper = new ClockCountDownHelper();
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void countDownTime(long millisUntilFinished, String top) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished, top}, this,
                        changeQuickRedirect, false, 71773, new Class[]{long.class, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Each tick formats the remaining value with TimeUtils4.formatDuration; once it is
                // 10 or below, the banner switches for good to the turquoise button with white
                // text, orange time and the second line shown, and later ticks reapply the same
                // style.
                String showTime = TimeUtils4.formatDuration(millisUntilFinished);
                mTime.setText(showTime);
                if (millisUntilFinished <= 10) {
                    mGo.setBackgroundResource(R.drawable.turquoise_button_selector);
                    mGo.setTextColor(0xFFFFFFFF);
                    mTime.setTextColor(0xFFFF770F);
                    mTv2.setVisibility(View.VISIBLE);
                    mTv1.setText("快要上课啦，");
                    mTv2.setText("后自动进入教室");
                }
            }

            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 71774, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // The listener receives a null view here, unlike a tap, so it must not rely on its
                // argument.
                if (entryRoomListener != null) {
                    entryRoomListener.onClick(null);
                }

            }
        });

    }

    /**
     * Stops the helper and drops it; repeated calls do nothing more, but startTimer after this
     * would dereference null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71771, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (countDownHelper != null){
            countDownHelper.release();
            countDownHelper = null;
        }
    }

    /**
     * Colors only the root layout from the given color string, leaving the other ChangeSkinUtil
     * parameters unset; mRootRl must already be bound by onFinishInflate.
     */
    public void setBackground(String colorStr) {
        if (PatchProxy.proxy(new Object[]{colorStr}, this,
                changeQuickRedirect, false, 71769, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ChangeSkinUtil.setBgColor(mRootRl, colorStr, null, null, null, null, -1);
    }

    public void setClickListener(OnClickListener onClickListener) {
       this.entryRoomListener=onClickListener;
    }

    /**
     * Replaces the field only: the new button gets the urgent styling from later ticks but not the
     * click handler attached in onFinishInflate.
     */
    public void setmGo(Button mGo) {
        this.mGo = mGo;
    }

    /**
     * Scales endTimer by 1000 before passing it to the helper, so 90 becomes 90000.
     */
    public void startTimer(long endTimer) {
        if (PatchProxy.proxy(new Object[]{new Long(endTimer)}, this,
                changeQuickRedirect, false, 71770, new Class[]{long.class},
                Void.TYPE).isSupported) {
            return;
        }
        countDownHelper.start(endTimer * 1000L);
    }
}
