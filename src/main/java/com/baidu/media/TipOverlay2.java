/*
 * Shows a dismissible icon-and-message tip inside a host ViewGroup, timed from a RangeConfig.
 * show() attaches the view invisibly and schedules a show message range.start seconds later. The
 * main-looper handler then plays the show animation and schedules a hide range.end seconds after
 * that, or 5 seconds when no config is attached. When the hide animation ends, the view is set
 * GONE and its removal is posted. The close button hides the tip early, and release() cancels
 * animations, clears pending messages and detaches the view.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TipOverlay2 implements View.OnClickListener, Animation.AnimationListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup container;
    private View tipView;
    private ImageView icon;
    private TextView message;
    /**
     * Both animations report to this object, which ties visibility changes to their start and end.
     */
    private Animation showAnimation,hideAnimation;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Handler message codes. msgHide is also removed on close and on release to cancel a pending
     * auto-hide.
     */
    private final int msgShow=1,msgHide=2;
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20178, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Skips work once the view is detached, for example after release() or a finished
            // hide, so stale delayed messages do nothing.
            if(tipView==null||tipView.getParent()==null)
                return;
            switch (msg.what){
                case msgShow:
                    tipView.startAnimation(showAnimation);
                    int duration=5000;
                    if(msg.obj!=null)
                        duration=(((RangeConfig)msg.obj).end)*1000;
                    handler.sendEmptyMessageDelayed(msgHide,duration);
                    break;
                case msgHide:
                    tipView.startAnimation(hideAnimation);
                    break;
            }
        }
    };
    /**
     * Lesson identifier attached to each statistics event; callers assign it directly.
     */
    public long lessonId;
    public TipOverlay2(ViewGroup container){
        // A null container leaves the overlay inert: no animations or views are created, and
        // show() returns early.
        if(container==null)
            return;
        this.container=container;
        showAnimation=AnimationUtils.loadAnimation(container.getContext(),R.anim.anim_tip_show);
        hideAnimation=AnimationUtils.loadAnimation(container.getContext(),R.anim.anim_tip_hide);
        hideAnimation.setAnimationListener(this);
        showAnimation.setAnimationListener(this);
        initView();
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(container==null||container.getContext()==null)
            return;
        // Inflated without a parent. It is attached later in show() using layoutParams:
        // wrap-content width, full height.
        tipView= LayoutInflater.from(container.getContext()).inflate(R.layout.layout_tip_overlay2,null);
        icon= tipView.findViewById(R.id.tip_overlay_icon);
        message= tipView.findViewById(R.id.tip_overlay_message);
        tipView.findViewById(R.id.tip_overlay_close).setOnClickListener(this);
        layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(showAnimation!=null) {
            showAnimation.cancel();
            showAnimation = null;
        }
        if(hideAnimation!=null) {
            hideAnimation.cancel();
            hideAnimation = null;
        }
        // Drops pending show and hide messages so that no delayed animation fires after release.
        handler.removeMessages(msgShow);
        handler.removeMessages(msgHide);
        if(container!=null&&tipView!=null)
            container.removeView(tipView);
        // With the container nulled, later show() calls return early and a posted removal runnable
        // skips its work.
        container=null;
    }

    public void show(RangeConfig range){
        if (PatchProxy.proxy(new Object[]{range}, this, changeQuickRedirect, false, 20171, new Class[]{RangeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if(container==null)
            return;
        // Runs on the UI thread on a later pass. It re-checks the container because release() may
        // run before this executes.
        container.post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20177, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                if(range==null||container==null)
                    return;
                if(tipView==null)
                    initView();
                // Attached invisible so nothing shows until the show animation starts;
                // onAnimationStart then makes it VISIBLE.
                if(tipView.getParent()==null){
                    container.addView(tipView,layoutParams);
                    tipView.setVisibility(View.INVISIBLE);
                }
                message.setText(range.label);
                // range.priority is used as a drawable resource id for the icon.
                icon.setImageResource(range.priority);
                Message msg=new Message();
                msg.what=msgShow;
                msg.obj=range;
                // range.start is a delay in seconds: start 2 shows the tip 2000 ms later. The
                // config rides along so the handler can read the hide delay.
                handler.sendMessageDelayed(msg,(range.start)*1000);
                // Logged when the tip is scheduled, not when it appears, with retryCount reported
                // as sceneType.
                StatisticsBase.onNlogStatEvent("KZ_N51_47_1",new String[]{"sceneType",""+range.retryCount,"lessonID",""+lessonId});
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20172, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Identity comparison tells the two animations apart, since this listener is registered on
        // both.
        if(animation==showAnimation){
            if(tipView!=null)
                tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20173, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if(animation==hideAnimation){
            if(tipView!=null) {
                tipView.setVisibility(View.GONE);
                // Removal is posted to a later UI pass instead of changing the view hierarchy
                // inside the animation callback.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20179, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if(container!=null)
                            container.removeView(tipView);
                    }
                });
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20174, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the tip is attached. Cancelling msgHide stops the scheduled auto-hide
        // from replaying the hide animation.
        if(tipView!=null&&tipView.getParent()!=null) {
            tipView.startAnimation(hideAnimation);
            handler.removeMessages(msgHide);
            StatisticsBase.onNlogStatEvent("KZ_N51_48_2",new String[]{"lessonID",""+lessonId});
        }
    }
}
