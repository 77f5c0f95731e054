/*
 * Shows a group praise panel over the lecture zone from LectureZoneProvider. show inflates the
 * panel once, sets the title, starts the animation and a 6-second countdown whose finish calls
 * hide. The close button reports the click to the presenter and hides as well. hide stops the
 * animation, cancels the countdown and detaches the panel on a later UI pass. Because it nulls
 * rootView, the next show inflates a fresh panel. setStudents must be called with a non-empty list
 * before the first show, because initView sizes the grid from it.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.StudentBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.multipraise.MultiPraisePresenter;
import com.syronix.airclass.live.plugin.multipraise.adapter.MultiPraiseViewAdapter;
import com.syronix.airclass.live.plugin.multipraise.widget.MultiPraiseAnimatorView;
import com.syronix.airclass.live.plugin.multipraise.widget.MultiSpaceItemDecoration;

import java.util.List;

/**
 * 集体夸夸控制器
 */
public class MultiPraiseController2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the ViewGroup the panel is added to; show skips everything when it returns null.
     */
    private LectureZoneProvider host;
    private MultiPraisePresenter presenter;
    private ViewGroup parentView;
    /**
     * Null before the first show and after each hide. This is the signal initView uses to inflate
     * a new panel.
     */
    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    /**
     * Nulled by hide, and assigned again only when initView inflates a new panel.
     */
    private MultiPraiseAnimatorView animatorView;
    private MultiPraiseViewAdapter adapter;
    private List<StudentBean> students;
    private Activity activity;

    private TextView titleText;
    /**
     * At most one timer is kept; show cancels the previous one before creating a new one.
     */
    private CountDownTimer countDownTimer;
    private TextView countdownText;

    /**
     * Stores collaborators only; no view is built until show.
     */
    public MultiPraiseController2(LectureZoneProvider host, Activity activity, MultiPraisePresenter presenter) {
        this.host = host;
        this.presenter = presenter;
        this.activity = activity;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating only when rootView is null keeps repeated show calls from stacking panels
        // until hide runs.
        if (rootView == null) {
            parentView = this.host.captureLectureZone();

            // With a null parent, the root element's layout attributes from the XML are not
            // applied; addView below then uses the parent's default layout params.
            rootView = (ViewGroup) LayoutInflater.from(activity).inflate(2131559917, null);
            recyclerView = rootView.findViewById(R.id.multi_praise_recyclerview);
            closeButton = rootView.findViewById(R.id.close_item);
            animatorView = rootView.findViewById(R.id.praise_animator_view);
            titleText = rootView.findViewById(R.id.multi_praise_title_tv);
            countdownText = rootView.findViewById(R.id.countdown_time_tv);
            closeButton.setOnClickListener(this);
            int maxCol = 5;
            // Columns are min(5, student count): 3 students give 3 columns, and 8 students give 5
            // columns over 2 rows. An empty list gives 0, which GridLayoutManager rejects, and a
            // null list fails on size().
            GridLayoutManager layoutManager = new GridLayoutManager(activity, Math.min(maxCol, students.size()), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MultiPraiseViewAdapter(activity, students);
            recyclerView.setAdapter(adapter);

            // Tablets get the wider spacing values; a null presenter falls back to the phone
            // values.
            if (presenter != null && presenter.isTablet()){
                recyclerView.addItemDecoration(new MultiSpaceItemDecoration(12, 28));
            }else {
                recyclerView.addItemDecoration(new MultiSpaceItemDecoration(6, 10));
            }
            parentView.addView(rootView);
            animatorView.setAnimatorDrawable(2131235667);
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation is stopped outside the try block, and every step is null-checked, so hide
        // can be called repeatedly or before show.
        if (animatorView != null) {
            animatorView.stop();
            animatorView = null;
        }
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (parentView != null) {
                final ViewGroup oldRoot = rootView;
                // rootView is cleared at once so a show arriving before the posted removal builds
                // a new panel.
                rootView = null;
                // Removal is posted to the parent's UI queue. The runnable detaches the old panel
                // from whatever parent it has at that moment and does nothing if it is already
                // detached.
                parentView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20890, new Class[0], Void.TYPE).isSupported || oldRoot == null) {
                            return;
                        }
                        if (null != oldRoot.getParent()) {
                            ((ViewGroup) oldRoot.getParent()).removeView(oldRoot);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String str) {
        // Null or empty text is ignored. titleText exists only after the first show, so calling
        // this earlier with text fails.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20884, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        titleText.setText(str + "");
    }

    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the close button is handled. The presenter is told about the click before the panel
        // is hidden.
        int id = v.getId();
        if (id == R.id.close_item) {
            presenter.reportCloseClicked();
            hide();
        }
    }

    public void show(String talkId) {
        // Returns without showing when there is no activity, no host or no lecture zone to attach
        // to.
        if (PatchProxy.proxy(new Object[]{talkId}, this, changeQuickRedirect, false, 20883, new Class[]{String.class}, Void.TYPE).isSupported || activity == null  || this.host == null || this.host.captureLectureZone() == null) {
            return;
        }
        initView();
        rootView.setVisibility(View.VISIBLE);
        // The talkId text becomes the title when it is not empty.
        if (!TextUtils.isEmpty(talkId)) {
            setTitle(talkId + "");
        }
        animatorView.start();

        // 6s倒计时逻辑
        int duration = 6;
        // Cancelling the old timer restarts the count from 6 on a repeated show, so two timers
        // cannot both call hide.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 6000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // 间隔回调
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 20888, new Class[]{Long.TYPE}, Void.TYPE).isSupported || countdownText == null) {
                    return;
                }
                // Integer division truncates the remaining time, so 4800 ms shows "4s".
                countdownText.setText((millisUntilFinished / 1000L) + "s");
            }

            // 倒计时完成
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20889, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // hide also cancels and clears this timer.
                hide();
            }
        };
        countDownTimer.start();
    }

}
