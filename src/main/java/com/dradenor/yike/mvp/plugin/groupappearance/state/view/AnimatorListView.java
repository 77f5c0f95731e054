/*
 * dataList and itemViews are kept parallel: the view at index i shows the member at index i, and
 * both the rebind pass and the end of a pop-in depend on that pairing. pendingEnters counts
 * pop-ins that have started but not yet ended. The success callback fires either directly from
 * update, when no pop-in is outstanding, or from the end of the last pop-in, provided it was not
 * cancelled. release cancels every running animation and clears all state, and from then on update
 * and updateView do nothing.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearRequest;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The row of group members on the group appearance preparation page. Each update adds the members
 * not shown yet, one after the other with a pop-in animation (the enter callback fires for each, to
 * play the arrival sound), refreshes the names, avatars and ready marks of those already shown, and
 * reports through the success callback once the row has finished animating. Six slots fit the row;
 * a slot is a sixth of the row's width less 50 dp.
 */
public class AnimatorListView {
    private static final String TAG = "AnimatorListView";
    /** Time between two arrivals and length of one pop-in. */
    private static final long ENTER_INTERVAL = 300L;
    private static final long ENTER_DURATION = 300L;
    /**
     * Members who are not ready are shown at half opacity.
     */
    private static final float NOT_READY_ALPHA = 0.5f;

    /**
     * A horizontal row with its content centred, attached to the parent in the constructor.
     */
    final LinearLayout mTargetList;
    /**
     * Slot width in px; while it is still 0, createItem falls back to the 48 dp avatar size.
     */
    int width;

    private final Activity activity;
    private final List<GroupAppearLcsData.GroupStudentItem> dataList = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Tracked so that release can cancel pop-ins that are still running.
     */
    private final List<Animator> running = new ArrayList<>();
    /**
     * Views whose pop-in is running; bindItem leaves their alpha alone so the animation is not
     * overridden.
     */
    private final Set<View> entering = new HashSet<>();
    private ResultCallback16<Object> successCallback;
    private ResultCallback16<Object> studentEnterCallback;
    private int pendingEnters;
    /**
     * Also stops an end listener that runs during release from reporting success.
     */
    private boolean released;

    /**
     * The row fills the parent's width and wraps its height.
     */
    public AnimatorListView(Activity activity, ViewGroup parent, GroupAppearRequest request) {
        this.activity = activity;
        this.mTargetList = new LinearLayout(activity);
        this.mTargetList.setOrientation(LinearLayout.HORIZONTAL);
        this.mTargetList.setGravity(Gravity.CENTER);
        parent.addView(mTargetList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Called each time an update has finished animating. */
    public void setSuccessCallback(ResultCallback16<Object> callback) {
        this.successCallback = callback;
    }

    /** Called as each new member pops in. */
    public void setStudentEnterCallback(ResultCallback16<Object> callback) {
        this.studentEnterCallback = callback;
    }

    /** The members shown so far, in arrival order. */
    public List<GroupAppearLcsData.GroupStudentItem> getDataList() {
        return dataList;
    }

    /**
     * With null items the ready-mark pass is skipped. Members already shown are never removed by
     * an update, only added to or refreshed.
     */
    public void update(List<GroupAppearLcsData.GroupStudentItem> items, GroupAppearLcsData lcsData) {
        if (released) {
            return;
        }
        // Ready marks of members already shown follow the latest data.
        if (items != null) {
            for (GroupAppearLcsData.GroupStudentItem item : items) {
                // Each shown member with a matching uid takes the new ready value; null entries in
                // items are skipped.
                for (GroupAppearLcsData.GroupStudentItem shown : dataList) {
                    if (item != null && shown.uid == item.uid) {
                        shown.isReady = item.isReady;
                    }
                }
            }
        }
        // Also refreshes names and avatars of members already shown.
        List<GroupAppearLcsData.GroupStudentItem> newItems = GroupAppearLcsData.getNewData(items, dataList);
        // Rebinds only the slots that already existed, since new members are bound one by one
        // below.
        for (int i = 0; i < dataList.size() && i < itemViews.size(); i++) {
            bindItem(itemViews.get(i), dataList.get(i));
        }
        if (newItems == null || newItems.isEmpty()) {
            GroupStateManager.L.e(TAG, "update: no new member, shown " + dataList.size());
            // If pop-ins are still running, the last of them reports success when it ends instead.
            if (pendingEnters == 0) {
                notifySuccess();
            }
            return;
        }
        // getNewData hands back the incoming list itself when nothing was shown yet.
        List<GroupAppearLcsData.GroupStudentItem> toAdd = new ArrayList<>(newItems);
        GroupStateManager.L.e(TAG, "update: new members " + toAdd.size());
        // Staggers the new members: the first starts at 0 ms, the second at 300 and the third at
        // 600, so the third is fully in at 900 ms.
        long delay = 0;
        for (GroupAppearLcsData.GroupStudentItem item : toAdd) {
            // A null entry is skipped without using up a delay step.
            if (item == null) {
                continue;
            }
            // Data and view are appended together to keep the index pairing.
            dataList.add(item);
            View view = createItem();
            bindItem(view, item);
            itemViews.add(view);
            mTargetList.addView(view);
            mTargetList.post(new AnimatorListView$3(this, view));
            enter(view, delay, item.isReady ? 1f : NOT_READY_ALPHA);
            delay += ENTER_INTERVAL;
        }
        // Reached with nothing pending only when every new entry was null; otherwise the end
        // listener reports success.
        if (pendingEnters == 0) {
            notifySuccess();
        }
    }

    /** The row was laid out again (size change): the slots are measured anew. */
    public void updateView() {
        if (released) {
            return;
        }
        for (View view : itemViews) {
            mTargetList.post(new AnimatorListView$3(this, view));
        }
    }

    /**
     * released is set before cancelling so that end listeners triggered by the cancels do not
     * report success.
     */
    public void release() {
        released = true;
        // Iterates over a copy because each end listener removes its own set from running.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        entering.clear();
        mTargetList.removeAllViews();
        ViewGroup parent = (ViewGroup) mTargetList.getParent();
        if (parent != null) {
            parent.removeView(mTargetList);
        }
        itemViews.clear();
        dataList.clear();
        // Callbacks are dropped so nothing fires after release.
        successCallback = null;
        studentEnterCallback = null;
    }

    /**
     * bindItem finds the children through the "avatar" and "name" tags set here.
     */
    private View createItem() {
        int avatarSize = ScreenDensityUtil.dpToPx(48.0f);
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each slot has 4 dp of margin on both sides.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width > 0 ? width : avatarSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = itemParams.rightMargin = ScreenDensityUtil.dpToPx(4.0f);
        item.setLayoutParams(itemParams);

        RoundRecyclingImageView avatar = new RoundRecyclingImageView(activity);
        avatar.setTag("avatar");
        item.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        TextView name = new TextView(activity);
        name.setTag("name");
        name.setTextColor(Color.WHITE);
        name.setTextSize(12);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = ScreenDensityUtil.dpToPx(4.0f);
        item.addView(name, nameParams);
        // Hidden until its pop-in starts.
        item.setAlpha(0f);
        return item;
    }

    /**
     * An empty avatar URL leaves the previous image in place, and a null name is shown as empty
     * text.
     */
    private void bindItem(View view, GroupAppearLcsData.GroupStudentItem item) {
        RoundRecyclingImageView avatar = view.findViewWithTag("avatar");
        TextView name = view.findViewWithTag("name");
        if (avatar != null && !TextUtils.isEmpty(item.avatar)) {
            avatar.bind(item.avatar);
        }
        if (name != null) {
            name.setText(item.name == null ? "" : item.name);
        }
        // A member still popping in gets its final look when the pop-in ends.
        if (!entering.contains(view)) {
            view.setAlpha(item.isReady ? 1f : NOT_READY_ALPHA);
        }
    }

    /**
     * Counts the pop-in as pending and marks the view as entering before the animation starts,
     * which the end listener later undoes.
     */
    private void enter(final View view, long delay, float targetAlpha) {
        pendingEnters++;
        entering.add(view);
        // Set explicitly because animators with a start delay do not apply their start values
        // until the delay has passed, so without this the view would sit at full size while
        // waiting.
        view.setScaleX(0f);
        view.setScaleY(0f);
        final AnimatorSet set = new AnimatorSet();
        // Scales 0 → 1.1 → 1 for an overshoot while fading in to the target alpha.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, targetAlpha));
        set.setDuration(ENTER_DURATION);
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Fires when the delay has passed, so each member's arrival sound follows the
                // stagger.
                if (studentEnterCallback != null) {
                    studentEnterCallback.callback(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            // Also runs after a cancel, which is flagged first; pendingEnters is decremented
            // either way so the count stays correct.
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(set);
                entering.remove(view);
                int index = itemViews.indexOf(view);
                // Re-reads the ready state so a change made during the pop-in takes effect. The
                // bounds check covers lists emptied by release.
                if (!cancelled && index >= 0 && index < dataList.size()) {
                    view.setAlpha(dataList.get(index).isReady ? 1f : NOT_READY_ALPHA);
                }
                pendingEnters--;
                if (!cancelled && !released && pendingEnters == 0) {
                    notifySuccess();
                }
            }
        });
        running.add(set);
        set.start();
    }

    /**
     * Does nothing when no callback is set.
     */
    private void notifySuccess() {
        if (successCallback != null) {
            successCallback.callback(null);
        }
    }
}
