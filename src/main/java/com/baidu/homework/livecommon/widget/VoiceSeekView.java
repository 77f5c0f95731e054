/*
 * A compound row that plays a voice clip, with a play button, a seek bar and a duration label.
 * Callers feed it state: setMax and setProgress move the bar, and setDuration shows seconds as
 * m:ss. setPlayStatus swaps the button icon and the loading spinner on the main thread.
 * invalidateWidth sizes the row to the clip length once a reference view has been laid out. A tap
 * on the row container is forwarded to the play button's click, and isSeekBarChanging records
 * whether the user is dragging the bar.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;

public class VoiceSeekView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    RelativeLayout relativeLayout;
    BanSeekBar seekBar;
    ImageView playButton;
    MediaPlayer mediaPlay;
    /**
     * The status values setPlayStatus accepts; any other value leaves mPlayStatus and the icon
     * unchanged.
     */
    public static final int STATUS_STOP = 0;
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_LOAD = 2;
    /**
     * Changed only inside the runnable that setPlayStatus posts, so isPlay shows a new status only
     * after the main looper has run that runnable.
     */
    int mPlayStatus = STATUS_STOP;
    private TextView armLong;
    Timer timer;
    boolean isSeekBarChanging;
    /**
     * Holds the last value passed to setProgress; getCurrentPosition returns this value, not the
     * bar's own progress.
     */
    public int currentPosition = 0;

    SeekViewListener seekViewListener;
    RotateAnimation rotate;
    /**
     * Static, so all instances share one main-thread handler; status changes from any thread are
     * applied through it.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    private String getFormatString(int second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect, false, 15653, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Formats seconds as m:ss. For example, 7 gives "0:07", 45 gives "0:45", and 125 gives
        // m=2, s=5, so "2:05". A negative value takes this branch without the zero pad, so -5
        // gives "0:-5".
        if (second < 60) {
            return "0" + ":" + (second >= 0 && second < 10 ? "0" : "") + second;
        } else if (second >= 60) {
            int m = second / 60;
            int s = second % 60;
            if (s < 10) {
                return m + ":" + "0" + s;
            }
            return m + ":" + s + "";
        }
        return second + "";
    }

    View.OnClickListener seekBarOnclick;

    public VoiceSeekView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15646, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // The layout must be inflated into this view before the findViewById lookups below, which
        // search its children.
        inflate(getContext(), R.layout.view_play_voice, this);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_play_parent);
        timer = new Timer();
        seekBar = (BanSeekBar) findViewById(R.id.mm_seekbar);
        seekBar.banClick(true);
        armLong = (TextView) findViewById(R.id.tv_arm_consult_record_timelong_cs);

        playButton = (ImageView) findViewById(R.id.voice_play_btn);
        // Clicks on the container are forwarded through performClick, so the whole row acts as the
        // play button.
        seekBarOnclick = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (!PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15655, new Class[]{View.class}, Void.TYPE).isSupported) {
                    playButton.performClick();
                }
            }
        };
        relativeLayout.setOnClickListener(seekBarOnclick);

        playButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15656, new Class[]{View.class}, Void.TYPE);
            }
        });

        seekBar.setOnBanSeekBarChangeListener(new BanSeekBar.OnBanSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBanTouch() {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15658, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 15659, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    // Set at the start of a drag and cleared at its end, so the flag is true only
                    // while the user holds the thumb.
                    isSeekBarChanging = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 15660, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    isSeekBarChanging = false;
                }
            }
        });
    }

    public void setMadiaPlay(MediaPlayer mediaPlay) {
        // Only stores the reference; nothing in this class starts, stops or releases the player.
        this.mediaPlay = mediaPlay;

    }

    public void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 15648, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seekBar.setMax(max);
    }

    public int getMax() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15649, new Class[0], Integer.TYPE);
        // Returns the proxied value when PatchProxy supports the call, otherwise the bar's current
        // max.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : seekBar.getMax();
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * 进行时间设置
     */
    public void setDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 15650, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration is read as whole seconds and shown in the m:ss form of getFormatString.
        armLong.setText(getFormatString(duration));
    }

    public void setProgress(int playTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(playTime)}, this, changeQuickRedirect, false, 15647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps currentPosition and the bar's progress the same value.
        this.currentPosition = playTime;
        seekBar.setProgress(playTime);
    }

    void invalidateWidth(final int width, final int maxTime) {
        // Only clips shorter than 60 s are resized; for 60 or more the layout params are left
        // alone. Up to 10 s the row gets 2/5 of the width. From 11 to 59 s it grows linearly from
        // 2/5 toward the full width over 50 s.
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(maxTime)}, this, changeQuickRedirect, false, 15652, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && maxTime < 60) {
            // The -1 is always replaced in the next block, since maxTime is already below 60 here.
            int leastWidth = maxTime <= 10 ? (width * 2) / 5 : -1;
            if (maxTime > 10 && maxTime < 60) {
                int leastWidth0 = (width * 2) / 5;
                // With integer division, width 500 and maxTime 35 give a base of 200, plus
                // 300*25/50 = 150, so 350; maxTime 59 gives 200 + 294 = 494.
                leastWidth = leastWidth0 + (((width - leastWidth0) * (maxTime - 10)) / 50);
            }
            ViewGroup.LayoutParams parmas = getLayoutParams();
            parmas.width = leastWidth;
            // This needs getLayoutParams() to be non-null, which holds once
            // the view has been added to a parent.
            parmas.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(parmas);
        }
    }

    public void invalidateWidth(final View view, final int maxTime) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(maxTime)}, this, changeQuickRedirect, false, 15651, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Waits for the next global layout of the reference view so that its width has been
            // measured.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15661, new Class[0], Void.TYPE).isSupported) {
                        // The listener removes itself before the resize, so the layout that
                        // setLayoutParams causes does not run this again.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        invalidateWidth(view.getWidth(), maxTime);
                    }
                }
            });
        }
    }

    public void setPlayStatus(final int status) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 15645, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The change is posted even when called on the main thread, so the icon always changes
            // on a later looper pass.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15654, new Class[0], Void.TYPE).isSupported) {
                        if (status == STATUS_STOP) {
                            mPlayStatus = STATUS_STOP;
                            playButton.setImageResource(R.drawable.voice_play_icon);
                            playButton.clearAnimation();
                        } else if (status == STATUS_PLAY) {
                            playButton.setImageResource(R.drawable.voice_pause_icon);
                            playButton.clearAnimation();
                            mPlayStatus = STATUS_PLAY;
                        } else if (status == STATUS_LOAD) {
                            mPlayStatus = STATUS_LOAD;
                            playButton.setImageResource(R.drawable.record_voice_loading);
                            // The rotation is built once and reused for every load: a full turn
                            // around the centre every 1.5 s at constant speed, repeating until
                            // clearAnimation runs for STOP or PLAY.
                            if (rotate == null) {
                                rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(1500);
                                rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
                                rotate.setFillAfter(true);
                                rotate.setStartOffset(0);
                            }
                            playButton.startAnimation(rotate);
                        }
                    }
                }
            });
        }
    }

    public boolean isPlay() {
        // Only PLAY counts as playing; LOAD and STOP both return false.
        return mPlayStatus == STATUS_PLAY;
    }

    public VoiceSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceSeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this constructor is
     * limited to that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VoiceSeekView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public interface SeekViewListener {

    }

    public void setSeekViewListener(SeekViewListener seekViewListener) {

    }
}
